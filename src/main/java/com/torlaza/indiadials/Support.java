/*
 * Shows a support chat in which the user picks a canned question from a spinner instead of typing.
 * Each pick is added to a message list as a user message and sent as a GET request through a
 * Volley queue. The reply text, or a fallback text, is then added as a bot message. The question
 * choices come from a string set saved under "questions" in the "Login" preferences, with a
 * placeholder entry in front that is ignored when selected. The message list is shared between the
 * activity and the RecyclerView adapter, so every add is followed by notifyDataSetChanged to
 * redraw it.
 */
package com.torlaza.indiadials;

import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.torlaza.indiadials.Adapter.MessageRVAdapter;
import com.torlaza.indiadials.model.MessageModel;

import java.util.ArrayList;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class Support extends AppCompatActivity {

    private RecyclerView chatsRV;
    private Spinner userMsgSpinner;
    /**
     * Backing list for the adapter. Messages are only appended, in the order they are sent or
     * received, and the adapter reads this same list.
     */
    private ArrayList<MessageModel> messageModalArrayList;
    /**
     * Second argument of every MessageModel this activity creates: USER_KEY for picked questions,
     * BOT_KEY for replies and fallback texts.
     */
    private final String USER_KEY = "user";
    private final String BOT_KEY = "Tellpals Bot";
    private boolean isDataload;
    private MessageRVAdapter messageRVAdapter;
    private ImageButton sendMsgIB;
    /**
     * One queue for all chat requests, created in onCreate; its cache is emptied once there.
     */
    private RequestQueue mRequestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support);
        chatsRV = findViewById(R.id.idRVChats);

        userMsgSpinner = findViewById(R.id.idEdtMessage);

        SharedPreferences sh = getSharedPreferences("Login", MODE_PRIVATE);
        // A Set has no defined order, so the questions can appear in the spinner in a different
        // order from the one they were saved in.
        Set<String> list = sh.getStringSet("questions",null);

      ArrayList<String> arrayList = new ArrayList<>(list.size()+1);

      // Position 0 is a placeholder. The listener ignores it and resets to it after each send, so
      // picking the same question twice in a row still counts as a new selection.
      arrayList.add("Select Query");
      arrayList.addAll(list);

        ArrayAdapter spinnerArrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, arrayList);


        spinnerArrayAdapter.setDropDownViewResource(R.layout.spinner_item_deisgn);
        userMsgSpinner.setAdapter(spinnerArrayAdapter);

         mRequestQueue = Volley.newRequestQueue(this);
      mRequestQueue.getCache().clear();
        messageModalArrayList = new ArrayList<>();
        Log.d("list is",arrayList.toString());

        userMsgSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // The spinner also reports its initial selection, and matching the placeholder
                // text skips it. A saved question whose text is exactly "Select Query" would be
                // skipped too.
                if(parent.getSelectedItem().toString().equals("Select Query"))
                {
                    return;
                }


                sendMessage(parent.getSelectedItem().toString());
                userMsgSpinner.setSelection(0);


            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        messageRVAdapter = new MessageRVAdapter(messageModalArrayList, this);
        LinearLayoutManager manager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        // Stacking from the end keeps the newest messages anchored at the bottom, as in a chat.
        manager.setStackFromEnd(true);
        chatsRV.setLayoutManager(manager);
        chatsRV.setAdapter(messageRVAdapter);

    }

    private void sendMessage(String userMsg) {
         // The query hint view is hidden on the first send and stays hidden afterwards.
         TextView tv = findViewById(R.id.query);
         tv.setVisibility(TextView.GONE);
        messageModalArrayList.add(new MessageModel(userMsg, USER_KEY));
        messageRVAdapter.notifyDataSetChanged();
        // A fresh layout manager is installed on each send, applying stack-from-end again so the
        // list is laid out from the bottom after the new message.
        LinearLayoutManager manager = new LinearLayoutManager(Support.this, RecyclerView.VERTICAL, false);
        manager.setStackFromEnd(true);
        chatsRV.setLayoutManager(manager);
        // url to send our message to
        String url = "http://api.brainshop.ai/get?bid=BRAINSHOP_BID&key=BRAINSHOP_API_KEY&uid=[uid]&msg="+Uri.encode(userMsg);

        // Uri.encode in the url above percent-encodes the question, e.g. "Add money?" is sent as
        // Add%20money%3F. The request has no body, and Volley hands the parsed JSON object to the
        // listener on the main thread.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // on below line we are extracting data from our response.
                    String botResponse = response.getString("cnt");
                    // The reply text is read from the "cnt" field. If that field is missing, a
                    // JSONException is thrown and the catch posts "No response" instead.
                    messageModalArrayList.add(new MessageModel(botResponse, BOT_KEY));

                    // notifying data change on adapter.
                    LinearLayoutManager manager = new LinearLayoutManager(Support.this, RecyclerView.VERTICAL, false);
                    manager.setStackFromEnd(true);
                    chatsRV.setLayoutManager(manager);
                    messageRVAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                    // if we do not extract data from json object properly.
                    // below line of code is use to handle json exception
                    messageModalArrayList.add(new MessageModel("No response", BOT_KEY));
                    messageRVAdapter.notifyDataSetChanged();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // this is the error listener method which
                // we will call if we get any error from API.
                messageModalArrayList.add(new MessageModel("No Internet Connection", BOT_KEY));
                messageRVAdapter.notifyDataSetChanged();
                Log.d("abc", String.valueOf(error.getMessage()));
            }
        });

        // Adding the request to the queue starts it asynchronously, so the user's message is
        // already shown before the reply arrives.
        mRequestQueue.add(jsonObjectRequest);
    }
}
