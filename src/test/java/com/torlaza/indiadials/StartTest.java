/*
 * Checks sign-in end to end: the right password stores the backend's values and opens a dashboard
 * with both games lists filled, and a wrong one shows the backend's message and starts nothing.
 */
package com.torlaza.indiadials;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import androidx.recyclerview.widget.RecyclerView;

import com.torlaza.indiadials.storage.ShareprefManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class StartTest extends BackendTest {
    @Test
    public void signingInStoresTheBackendsValuesAndOpensTheDashboardWithItsGames() throws Exception {
        Dashboard dashboard = dashboard();

        // USERNAME and MW come from the sign-in reply's data map, stored key by key.
        assertEquals(RAVI, ShareprefManager.getExamData("USERNAME", dashboard));
        assertEquals("50", ShareprefManager.getExamData("MW", dashboard));
        RecyclerView games = dashboard.findViewById(R.id.games), games2 = dashboard.findViewById(R.id.games2);
        // Both lists are awaited because their requests answer independently.
        idleUntil(() -> games.getChildCount() == 3 && games2.getChildCount() == 1);
        assertEquals("Kalyan Morning", text(games.getChildAt(0), R.id.gamename1));
        assertEquals("Starline", text(games2.getChildAt(0), R.id.gamename1));
    }

    @Test
    public void aWrongPasswordShowsTheBackendsMessageAndStaysOnTheLauncher() throws Exception {
        Login login = signIn(RAVI, "wrong");

        assertEquals("Wrong phone number or password", ShadowToast.getTextOfLatestToast());
        // Login finishes only after a successful sign-in.
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
