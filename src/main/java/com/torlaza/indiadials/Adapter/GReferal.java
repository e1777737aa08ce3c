/*
 * Shows a list of games as rows with name, result, result time and a status badge, and sends taps
 * to a chart screen or a play screen. For each row, onBindViewHolder works out from the market
 * status and close time whether the market is off, open or closed. The play button's listener acts
 * on that result as it stood when the row was bound. The para string given to the constructor
 * picks which play screen opens. set_list swaps the whole list and redraws every row.
 */
package com.torlaza.indiadials.Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.torlaza.indiadials.Chart;
import com.torlaza.indiadials.GGameStage;
import com.torlaza.indiadials.GameStage;
import com.torlaza.indiadials.R;
import com.torlaza.indiadials.api.api;
import com.torlaza.indiadials.model.DashboardGame;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class GReferal extends RecyclerView.Adapter<GReferal.UserViewHolder> {
    private Context mCtx;
    private List<DashboardGame> userList;
    private OnItemClickListener mListener;
    private api api;
    /**
     * Chooses the play screen: "1" opens GameStage and is passed on to it, and any other value
     * opens GGameStage. It must be non-null by the time a play tap reaches the open-market branch,
     * since equals is called on it.
     */
    String para=null;

    public GReferal(Context mCtx, List<DashboardGame> userList,String para) {
        this.mCtx = mCtx;
        this.userList = userList;   this.para=para;
    }
    /**
     * Keeps the given list by reference and redraws all rows, since no per-item change is
     * reported.
     */
    public void set_list(List<DashboardGame> userList) {
        this.userList = userList; notifyDataSetChanged();
    }
    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }
    @Override
    public UserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mCtx).inflate(R.layout.greferal, parent, false);
        return new UserViewHolder(view,mListener);
    }
    @Override
    public void onBindViewHolder(UserViewHolder holder, final int position) {
        final DashboardGame data = userList.get(position);

        holder.TextName.setText(data.getGame_name());
        holder.TextResult.setText(data.getResult());
        holder.Texttime1.setText("Result Time : "+data.getTime1());


        // Empty means undecided. It is set to "1" for open or "2" for closed only when the close
        // time parses, and "Market Off" rows keep it empty.
        String marketState="";
        String pattern = "HH:mm";
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);

// A status of "0" marks the market off. Any other value goes on to the time check, and that value
// itself becomes the badge text when the market is open.
if (!data.getMarket_status().equals("0")) {
    try
    {
        // Both times are parsed with the same HH:mm pattern, so they land on the same calendar day
        // and only the time of day is compared.
        Date closeTime = sdf.parse(data.getClose_time());


        Calendar rightNow = Calendar.getInstance();
        String Hr=String.valueOf(rightNow.get(Calendar.HOUR_OF_DAY));
        String Mm=String.valueOf(rightNow.get(Calendar.MINUTE));
        // The current time is rebuilt from hour and minute only, so seconds and the date drop out
        // of the comparison.
        Date now = sdf.parse(Hr+":"+Mm);

        // Example: a close time of "14:30" at 14:05 gives open ("1", green badge). At 14:30 or
        // later before() is false, so the row counts as closed ("2", red badge).
        if (now.before(closeTime)) {
            marketState="1";
            holder.TextStatus.setText(data.getMarket_status());
            holder.TextStatus.setBackgroundColor(Color.parseColor("#4CAF50"));
        } else {
            marketState="2";
            holder.TextStatus.setText("Market Close");
            holder.TextStatus.setBackgroundColor(Color.parseColor("#BD2014"));
        }
    }
    catch
            (ParseException e)
    {
        // If the close time cannot be parsed, marketState stays empty and the badge keeps whatever
        // a recycled row last showed; a later tap is then handled as open.
        e.printStackTrace();
    }
}
else
{   holder.TextStatus.setText("Market Off");
    holder.TextStatus.setBackgroundColor(Color.parseColor("#BD2014"));
}


        // Opens the chart screen with the row's chart data. The list is sent as a Serializable
        // extra, so its runtime type must be serializable or the cast fails on tap.
        holder.ImageChart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mCtx,Chart.class);
                intent.putExtra("ins", "0");
                intent.putExtra("list", (Serializable)data.getChart());
                intent.putExtra("gamename",data.getGame_name());
                // NEW_TASK lets startActivity work when mCtx is not an Activity context.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mCtx.startActivity(intent);
            }
        });
        // The click listener below needs an effectively final copy of marketState.
        String finalMarketState = marketState;
        holder.ImagePlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Checks run in order: market off first, then closed at bind time, then the para
                // choice of screen.
                if (!data.getMarket_status().equals("0"))
                {
                    if (finalMarketState.equals("2")) {
                        Toast.makeText(mCtx, "Market Close", Toast.LENGTH_SHORT).show();
                        Vibrator vibe = (Vibrator)mCtx.getSystemService(Context.VIBRATOR_SERVICE);
                        vibe.vibrate(100);
                    }
                    else
                    {     if (para.equals("1"))
                    {
                        Intent intent = new Intent(mCtx,GameStage.class);
                        intent.putExtra("gamename",data.getGame_name());
                        intent.putExtra("opentime",data.getOpen_time());
                        intent.putExtra("closetime",data.getClose_time());
                        intent.putExtra("para",para);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mCtx.startActivity(intent);
                    }
                    else
                   {
                       Intent intent = new Intent(mCtx,GGameStage.class);
                       intent.putExtra("gamename",data.getGame_name());
                       intent.putExtra("opentime",data.getOpen_time());
                       intent.putExtra("closetime",data.getClose_time());
                       intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                       mCtx.startActivity(intent);
                   }
                    }
                }
                else
                {
                    Vibrator vibe = (Vibrator)mCtx.getSystemService(Context.VIBRATOR_SERVICE);
                    vibe.vibrate(100);
                    Toast.makeText(mCtx, "Market Off", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }
    @Override
    public int getItemCount() {
        return userList.size();
    }
    public interface OnItemClickListener {
        void onViewClick(int pos , String value, int type);
    }
    class UserViewHolder extends RecyclerView.ViewHolder {
        TextView TextName,Texttime1,Texttime2,TextResult,TextStatus;
        ImageView ImagePlay,ImageChart;
        public UserViewHolder(View itemView, OnItemClickListener listner) {
            super(itemView);

            TextName = itemView.findViewById(R.id.gamename1);
            Texttime1 = itemView.findViewById(R.id.time1);
            Texttime2 = itemView.findViewById(R.id.time2);
            TextResult= itemView.findViewById(R.id.result);
            TextStatus= itemView.findViewById(R.id.availble);
            ImagePlay= itemView.findViewById(R.id.play);
            ImageChart= itemView.findViewById(R.id.chart);


        }
    }

}
