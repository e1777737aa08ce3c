package com.torlaza.indiadials.Adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torlaza.indiadials.R;
import com.torlaza.indiadials.model.MessageModel;

import java.util.ArrayList;

public class MessageRVAdapter extends RecyclerView.Adapter {

    // the constructor for our RecyclerView adapter.
    public MessageRVAdapter(ArrayList<MessageModel> messageModalArrayList, Context context) {
        this.messageModalArrayList = messageModalArrayList;
        this.context = context;
    }

    private ArrayList<MessageModel> messageModalArrayList;
    private Context context;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // View type 0 is a user bubble and 1 is a bot bubble, matching getItemViewType.
        switch (viewType) {
            case 0:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.user_msg, parent, false);
                return new UserViewHolder(view);
            case 1:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bot_msg, parent, false);
                return new BotViewHolder(view);
        }
        // Reached only for type -1, which getItemViewType gives to any other sender name.
        return null;

    }

    @Override
    // below method is use to set the data to out text view.
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MessageModel modal = messageModalArrayList.get(position);
        // The sender strings must match getItemViewType exactly, or the cast picks the wrong
        // holder class.
        switch (modal.getSender()) {
            case "user":
                ((UserViewHolder) holder).userTV.setText(Html.fromHtml(modal.getMessage()));
                break;
            case "Tellpals Bot":
                ((BotViewHolder) holder).botTV.setText(modal.getMessage());
                break;
        }

    }

    @Override
    // below method is use to set the
    // size of our array list
    public int getItemCount() {
        return messageModalArrayList.size();
    }

    @Override
    // method to get view types of item.
    public int getItemViewType(int position) {
        // The comparison is exact and case-sensitive.
        switch (messageModalArrayList.get(position).getSender()) {
            case "user":
                return 0;
            case "Tellpals Bot":
                return 1;
        }
        return -1;
    }

    // view holder class to create a variable for our text view.
    public static class UserViewHolder extends RecyclerView.ViewHolder {
        // creating a variable for our text view.
        TextView userTV;

        public UserViewHolder(View itemView) {
            super(itemView);
            userTV = itemView.findViewById(R.id.idTVUser);
        }
    }

    // View holders class for our bot chat
    // message and we are extending it to recycler view.
    public static class BotViewHolder extends RecyclerView.ViewHolder {
        // creating a variable for our text view.
        TextView botTV;

        public BotViewHolder(View itemView) {
            super(itemView);
            botTV = itemView.findViewById(R.id.idTVBot);
        }
    }
}
