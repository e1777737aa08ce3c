/*
 * Shows one row per result with a date and three values. The one and three values are written down
 * the row one character per line, and the two value is shown as is. set_list replaces the list and
 * redraws every row.
 */
package com.torlaza.indiadials.Adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torlaza.indiadials.R;
import com.torlaza.indiadials.api.api;
import com.torlaza.indiadials.model.DashboardGameResult;

import java.util.List;

public class GameResult extends RecyclerView.Adapter<GameResult.UserViewHolder> {
    private Context mCtx;
    private List<DashboardGameResult> userList;
    private OnItemClickListener mListener;
    private api api;
    String ins;
    public GameResult(Context mCtx, List<DashboardGameResult> userList, String ins) {
        this.mCtx = mCtx;
        this.userList = userList;   this.ins=ins;
    }
    /**
     * Keeps the new list by reference and redraws every row, since no per-item change is reported.
     */
    public void set_list(List<DashboardGameResult> userList) {
        this.userList = userList; notifyDataSetChanged();
    }
    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }
    @Override
    public UserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mCtx).inflate(R.layout.chart_new, parent, false);
        return new UserViewHolder(view,mListener);
    }
    @Override
    public void onBindViewHolder(UserViewHolder holder, final int position) {
        final DashboardGameResult data = userList.get(position);
        // split("") breaks the string into single characters, so "123" becomes ["1","2","3"]. An
        // empty string gives one empty element, which is why the isEmpty checks guard the indexing
        // below.
        String[] oneDigits =  data.getOne().split("");

        String[] threeDigits =  data.getThree().split("");

        holder.TextDate.setText(data.getDate());

        // A non-empty value must have at least three characters, since indices 0 to 2 are read. A
        // longer value shows only its first three characters, and "123" shows as 1, 2 and 3 on
        // separate lines.
        if (!TextUtils.isEmpty(data.getOne())) {
            holder.Textone.setText(oneDigits[0]+"\n"+oneDigits[1]+"\n"+oneDigits[2]);
        } else {
            holder.Textone.setText("");
        }
        if (!TextUtils.isEmpty(data.getThree())) {
            holder.Textthree.setText(threeDigits[0]+"\n"+threeDigits[1]+"\n"+threeDigits[2]);
        } else {
            holder.Textthree.setText("");
        }
        // An empty value clears the text that a recycled row last showed.
        if (!TextUtils.isEmpty(data.getTwo())) {
            holder.Texttwo.setText(data.getTwo());
        } else {
            holder.Texttwo.setText("");
        }



        }


    @Override
    public int getItemCount() {
        return userList.size();
    }
    public interface OnItemClickListener {
        void onViewClick(int pos , String value, int type);
    }
    class UserViewHolder extends RecyclerView.ViewHolder {
        TextView TextDate,Textone,Texttwo,Textthree;
        ImageView ImageViews;
        public UserViewHolder(View itemView, OnItemClickListener listner) {
            super(itemView);
            TextDate = itemView.findViewById(R.id.date);
            Textone = itemView.findViewById(R.id.one);
            Texttwo = itemView.findViewById(R.id.two);
            Textthree= itemView.findViewById(R.id.three);
        }
    }

}
