/*
 * Shows a game's name and its open and close times straight from the Intent extras "gamename",
 * "opentime" and "closetime", with no request.
 */
package com.torlaza.indiadials;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/** Shows the game that GReferal opened: its name and its open and close time. */
public class GameStage extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_stage);

        TextView name = findViewById(R.id.gamename);
        TextView open = findViewById(R.id.opentime);
        TextView close = findViewById(R.id.closetime);
        name.setText(getIntent().getStringExtra("gamename"));
        // A missing extra concatenates as the text null, e.g. "Open Time : null".
        open.setText("Open Time : " + getIntent().getStringExtra("opentime"));
        close.setText("Close Time : " + getIntent().getStringExtra("closetime"));
    }
}
