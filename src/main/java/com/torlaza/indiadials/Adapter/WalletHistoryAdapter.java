/*
 * Shows a wallet history as rows of remark, amount and date-time, one row per payment record in
 * the list given to the constructor or to set_list.
 */
package com.torlaza.indiadials.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torlaza.indiadials.R;
import com.torlaza.indiadials.api.api;
import com.torlaza.indiadials.model.PaymentResponseData;

import java.util.List;

public class WalletHistoryAdapter extends RecyclerView.Adapter<WalletHistoryAdapter.UserViewHolder> {
    private Context mCtx;
    private List<PaymentResponseData> userList;
    private OnItemClickListener mListener;
    private api api;
    public WalletHistoryAdapter(Context mCtx, List<PaymentResponseData> userList) {
        this.mCtx = mCtx;
        this.userList = userList;
    }
    /**
     * Keeps the new list by reference and redraws every row, since no per-item change is reported.
     */
    public void set_list(List<PaymentResponseData> userList) {
        this.userList = userList; notifyDataSetChanged();
    }
    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }
    @Override
    public UserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mCtx).inflate(R.layout.wallet_data, parent, false);
        return new UserViewHolder(view,mListener);
    }
    @Override
    public void onBindViewHolder(UserViewHolder holder, final int position) {
        final PaymentResponseData data = userList.get(position);
        holder.TextRemark.setText(data.getRemark());
        holder.TextAmount.setText(data.getAmount());
        // Date and time are joined with two spaces into one line of text.
        holder.TextDate.setText(data.getDate()+"  "+data.getTime());

    }
    @Override
    public int getItemCount() {
        // The row count follows the current list, so the constructor and set_list expect a
        // non-null list.
        return userList.size();
    }
    public interface OnItemClickListener {
        void onViewClick(int pos , String value, int type);
    }
    /**
     * Holds the three text views, looked up once when the row is created, so binding only sets
     * their text.
     */
    class UserViewHolder extends RecyclerView.ViewHolder {
        TextView TextRemark,TextDate,TextAmount;
        public UserViewHolder(View itemView, OnItemClickListener listner) {
            super(itemView);
            TextRemark = itemView.findViewById(R.id.remark);
            TextDate = itemView.findViewById(R.id.date);
            TextAmount = itemView.findViewById(R.id.amount);

        }
    }

}
