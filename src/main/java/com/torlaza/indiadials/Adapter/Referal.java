/*
 * Shows a list of contacts, each with a name, a category and one action button chosen by time2. A
 * WhatsApp button appears when time2 reads "whatsapp" in any letter case; otherwise a call button
 * appears. The WhatsApp button opens a WhatsApp chat link for the number in time1 if the WhatsApp
 * app is installed. The call button hands that number to the registered OnItemClickListener with
 * type 1, leaving the call itself to the caller.
 */
package com.torlaza.indiadials.Adapter;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.torlaza.indiadials.R;
import com.torlaza.indiadials.api.api;
import com.torlaza.indiadials.model.DashboardGame;

import java.util.List;
import java.util.Locale;

public class Referal extends RecyclerView.Adapter<Referal.UserViewHolder> {
    private Context mCtx;
    private List<DashboardGame> userList;
    private OnItemClickListener mListener;
    private api api;

    String para;

    public Referal(Context mCtx, List<DashboardGame> userList, String para) {
        this.mCtx = mCtx;
        this.userList = userList;  this.para=para;
    }
    public void set_list(List<DashboardGame> userList) {
        this.userList = userList; notifyDataSetChanged();
    }
    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }
    @Override
    public UserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mCtx).inflate(R.layout.referal, parent, false);
        return new UserViewHolder(view,mListener);
    }
    @Override
    public void onBindViewHolder(UserViewHolder holder, final int position) {
        final DashboardGame data = userList.get(position);

        holder.TextName.setText(data.getGame_name());
        // Locale.ROOT makes the lowercase conversion independent of the device language, so
        // "WhatsApp" and "WHATSAPP" match in every locale.
        if (data.getTime2().toLowerCase(Locale.ROOT).equals("whatsapp"))
        {
            // Each branch sets the visibility of both buttons, because a recycled row may still
            // show the other button.
            holder.TextWhatsapp.setVisibility(View.VISIBLE);
            holder.TextCall.setVisibility(View.GONE);
            holder.TextWhatsapp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // time1 is taken as a number without a country code. "+91 " is put in front,
                    // and the result is appended to the chat link as is, space included.
                    String contact="+91 "+data.getTime1();

                    String url = "https://api.whatsapp.com/send?phone="+ contact ;

                    try {
                        PackageManager pm = mCtx.getPackageManager();
                        // Used only as an installation check: it throws NameNotFoundException when
                        // the WhatsApp package is absent, which skips the start and shows a toast
                        // instead.
                        pm.getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES);
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i.setData(Uri.parse(url));

                        mCtx.startActivity(i);
                    } catch (PackageManager.NameNotFoundException e) {
                        Toast.makeText(v.getContext(), "Whatsapp app not installed in your phone", Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }
                }
            });
        }
        else{
            holder.TextWhatsapp.setVisibility(View.GONE);
            holder.TextCall.setVisibility(View.VISIBLE);
            holder.TextCall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // mListener must be set through setOnItemClickListener before this tap, since
                    // it is called without a null check. Type 1 marks a call request.
                    mListener.onViewClick(data.getTime1(), 1);
                }
            });
        }
        holder.TextCategory.setText(data.getResult());


    }
    @Override
    public int getItemCount() {
        return userList.size();
    }
    public interface OnItemClickListener {
        /**
         * value carries the phone number from time1, and type tells the listener what to do with
         * it.
         */
        void onViewClick(String value, int type);
    }
    class UserViewHolder extends RecyclerView.ViewHolder {
        TextView TextName,TextCall,TextWhatsapp,TextCategory;

        public UserViewHolder(View itemView, OnItemClickListener listner) {
            super(itemView);
            TextName = itemView.findViewById(R.id.datetime);
            TextCall = itemView.findViewById(R.id.call);
            TextWhatsapp = itemView.findViewById(R.id.whatsapp);
            TextCategory= itemView.findViewById(R.id.category);


        }
    }


}
