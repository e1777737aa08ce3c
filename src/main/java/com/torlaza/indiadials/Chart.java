/*
 * Shows one game's result chart from Intent extras only: the name from "gamename" goes in the
 * title, and the rows from "list" are handed, with the "ins" string, to a GameResult adapter in a
 * vertical RecyclerView.
 */
package com.torlaza.indiadials;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torlaza.indiadials.Adapter.GameResult;
import com.torlaza.indiadials.model.DashboardGameResult;

import java.util.List;

public class Chart extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chart);

        TextView name = findViewById(R.id.gamename);
        name.setText(getIntent().getStringExtra("gamename"));

        RecyclerView list = findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(this));
        // Unchecked cast: the sender must put a serializable List of DashboardGameResult under
        // "list".
        list.setAdapter(new GameResult(this, (List<DashboardGameResult>) getIntent().getSerializableExtra("list"),
                getIntent().getStringExtra("ins")));
    }
}
