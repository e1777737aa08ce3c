/*
 * Checks the dashboard's three lists against the test backend after sign-in with the clock at
 * noon, so market status is the same on every run. row waits until a list holds its expected rows.
 * The tests then click a row's views and check toasts, vibration and which screen was started, if
 * any.
 */
package com.torlaza.indiadials;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Vibrator;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The stand-in's games: Kalyan Morning open until 23:00, Sridevi closed at 09:00, Milan Night off; Starline in the second list. */
public class DashboardTest extends BackendTest {
    Dashboard dashboard;

    @Before
    public void signInAtNoon() throws Exception {
        // Set before dashboard(), so the clock already reads noon when the rows are bound.
        noon();
        dashboard = dashboard();
    }

    /**
     * Waits until exactly count rows are laid out, then returns the view at position; getChildAt
     * counts laid-out views, not adapter items.
     */
    View row(int list, int count, int position) throws InterruptedException {
        RecyclerView rows = dashboard.findViewById(list);
        idleUntil(() -> rows.getChildCount() == count);
        return rows.getChildAt(position);
    }

    /**
     * null when nothing started since the last read, since each read consumes one start.
     */
    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void gameRowsShowTheirMarketAndPlayOnAClosedOrOffMarketVibrates() throws Exception {
        // All three come from the same list, so the second and third waits pass at once.
        View open = row(R.id.games, 3, 0), closed = row(R.id.games, 3, 1), off = row(R.id.games, 3, 2);
        assertEquals("128-15-357", text(open, R.id.result));
        assertEquals("Result Time : 11:00", text(open, R.id.time1));
        assertEquals("Running", text(open, R.id.availble));
        // The cast needs a ColorDrawable background; green marks a running market.
        assertEquals(Color.parseColor("#4CAF50"), ((ColorDrawable) open.findViewById(R.id.availble).getBackground()).getColor());
        assertEquals("Market Close", text(closed, R.id.availble));
        assertEquals("Market Off", text(off, R.id.availble));

        Vibrator vibrator = (Vibrator) dashboard.getSystemService(Context.VIBRATOR_SERVICE);
        // A closed market toasts its status and vibrates instead of opening a screen.
        closed.findViewById(R.id.play).performClick();
        assertEquals("Market Close", ShadowToast.getTextOfLatestToast());
        assertEquals(100, shadowOf(vibrator).getMilliseconds());
        off.findViewById(R.id.play).performClick();
        assertEquals("Market Off", ShadowToast.getTextOfLatestToast());
        // Neither the closed nor the off click started a screen.
        assertNull(nextStarted());
    }

    @Test
    public void playOnAnOpenMarketOpensTheGameScreenOfItsList() throws Exception {
        row(R.id.games, 3, 0).findViewById(R.id.play).performClick();
        // next checks the started screen is GameStage and builds it from that Intent, so the texts
        // come from the extras the row passed.
        GameStage game = next(GameStage.class);
        assertEquals("Kalyan Morning", text(game.getWindow().getDecorView(), R.id.gamename));
        assertEquals("Open Time : 10:00", text(game.getWindow().getDecorView(), R.id.opentime));
        assertEquals("Close Time : 23:00", text(game.getWindow().getDecorView(), R.id.closetime));

        // The second list's row opens GGameStage instead, with the same extras.
        row(R.id.games2, 1, 0).findViewById(R.id.play).performClick();
        assertEquals("Starline", text(next(GGameStage.class).getWindow().getDecorView(), R.id.gamename));
    }

    @Test
    public void theChartIconOpensChartWithTheGamesRows() throws Exception {
        row(R.id.games, 3, 0).findViewById(R.id.chart).performClick();
        Chart chart = next(Chart.class);

        assertEquals("Kalyan Morning", text(chart.getWindow().getDecorView(), R.id.gamename));
        RecyclerView rows = chart.findViewById(R.id.list);
        // The test backend sends two chart rows for this game.
        assertEquals(2, rows.getChildCount());
        View first = rows.getChildAt(0), second = rows.getChildAt(1);
        assertEquals("2026-12-10", text(first, R.id.date));
        // The one and three cells show their digits one per line, while the middle value stays on
        // one line.
        assertEquals("1\n2\n8", text(first, R.id.one));
        assertEquals("15", text(first, R.id.two));
        assertEquals("3\n5\n7", text(first, R.id.three));
        // A value still empty leaves its cell blank.
        assertEquals("4\n9\n0", text(second, R.id.one));
        assertEquals("", text(second, R.id.three));
        // The first row's holder, recycled for the second row, shows its empty value blank too.
        rows.getAdapter().bindViewHolder(rows.getChildViewHolder(first), 1);
        assertEquals("", text(first, R.id.three));
    }

    @Test
    public void contactsOpenWhatsAppWhenItIsInstalledOrTheDialer() throws Exception {
        View whatsapp = row(R.id.contacts, 2, 0).findViewById(R.id.whatsapp), call = row(R.id.contacts, 2, 1).findViewById(R.id.call);
        // A WhatsApp contact hides its call button.
        assertEquals(View.GONE, row(R.id.contacts, 2, 0).findViewById(R.id.call).getVisibility());
        assertEquals("Agent", text(row(R.id.contacts, 2, 0), R.id.category));

        whatsapp.performClick();
        // Without com.whatsapp installed, the click only toasts and starts nothing.
        assertEquals("Whatsapp app not installed in your phone", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
        PackageInfo app = new PackageInfo();
        app.packageName = "com.whatsapp";
        // Registering a package named com.whatsapp with the shadow package manager is enough for
        // the app to treat it as installed.
        shadowOf(dashboard.getPackageManager()).installPackage(app);
        whatsapp.performClick();
        // The number follows +91 and a space in the link.
        assertEquals("https://api.whatsapp.com/send?phone=+91 9988776655", nextStarted().getDataString());

        call.performClick();
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:9000012345", dial.getDataString());
    }
}
