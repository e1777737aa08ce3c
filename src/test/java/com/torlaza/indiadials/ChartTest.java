package com.torlaza.indiadials;

import static com.torlaza.indiadials.BackendTest.text;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torlaza.indiadials.model.DashboardGameResult;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChartTest {
    @Test
    public void chartListsTheRowsOfTheGameItWasOpenedFor() {
        // The extras as GReferal puts them: the game's chart rows as a Serializable list.
        ArrayList<DashboardGameResult> rows = new Gson().fromJson(
                "[{date:'2026-12-10',one:'128',two:'15',three:'357'},{date:'2026-12-11',one:'',two:'',three:'490'}]",
                new TypeToken<ArrayList<DashboardGameResult>>() {}.getType());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Chart.class)
                .putExtra("ins", "0").putExtra("list", rows).putExtra("gamename", "Milan Day");

        Chart chart = Robolectric.buildActivity(Chart.class, intent).setup().get();

        assertEquals("Milan Day", text(chart.getWindow().getDecorView(), R.id.gamename));
        RecyclerView list = chart.findViewById(R.id.list);
        assertEquals(2, list.getChildCount());
        View first = list.getChildAt(0), second = list.getChildAt(1);
        assertEquals("2026-12-10", text(first, R.id.date));
        assertEquals("1\n2\n8", text(first, R.id.one));
        assertEquals("15", text(first, R.id.two));
        assertEquals("3\n5\n7", text(first, R.id.three));
        // Empty values leave their cells blank.
        assertEquals("", text(second, R.id.one));
        assertEquals("4\n9\n0", text(second, R.id.three));
    }
}
