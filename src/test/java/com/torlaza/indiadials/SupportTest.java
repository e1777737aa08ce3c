/*
 * Checks Support's question picker: picking a spinner entry adds the question and then the reply
 * as chat bubbles, waited for by count, and a stopped backend yields a fixed bot text. The JVM
 * proxy properties point at the backend for each test and are cleared after it.
 */
package com.torlaza.indiadials;

import static org.junit.Assert.assertEquals;

import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Support's chat URL stays as written: the stand-in is the JVM's HTTP proxy, as it would be on a network. */
public class SupportTest extends BackendTest {
    /**
     * Map.of has no set order, so replies are looked up by the question text the spinner shows,
     * not by position.
     */
    static final Map<String, String> ANSWERS = Map.of(
            "How do I add points?", "Ask a friend who plays to transfer points to your phone number.",
            "When are withdrawals paid?", "Withdrawals made inside the withdraw window are paid the same day.");

    @Before
    public void proxyThroughTheBackend() {
        // JUnit runs BackendTest's @Before first, so backend.port() is already known here.
        System.setProperty("http.proxyHost", "localhost");
        System.setProperty("http.proxyPort", String.valueOf(backend.port()));
    }

    @After
    public void noProxy() {
        // Cleared so later tests in the same JVM do not route through a stopped backend.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    static Support support() throws InterruptedException {
        // Reached through sign-in, so Support starts with the questions stored then.
        dashboard().findViewById(R.id.support).performClick();
        return next(Support.class);
    }

    /** Picks the question at position in the spinner and waits until the chat holds count bubbles. */
    static String pick(Support support, int position, int count) throws InterruptedException {
        Spinner questions = support.findViewById(R.id.idEdtMessage);
        RecyclerView chat = support.findViewById(R.id.idRVChats);
        // Selecting fires the spinner's listener, which sends the question; count covers both
        // bubbles of each exchange, e.g. 2 after the first pick and 4 after the second.
        questions.setSelection(position);
        String question = questions.getItemAtPosition(position).toString();
        idleUntil(() -> chat.getChildCount() == count);
        return question;
    }

    @Test
    public void eachPickedQuestionGetsTheBotsReplyInOrder() throws Exception {
        Support support = support();
        Spinner questions = support.findViewById(R.id.idEdtMessage);
        // The prompt at 0 plus the two questions stored at sign-in.
        assertEquals(3, questions.getCount());
        assertEquals("Select Query", questions.getItemAtPosition(0));

        String first = pick(support, 1, 2);
        String second = pick(support, 2, 4);

        RecyclerView chat = support.findViewById(R.id.idRVChats);
        assertEquals(first, text(chat.getChildAt(0), R.id.idTVUser));
        assertEquals(ANSWERS.get(first), text(chat.getChildAt(1), R.id.idTVBot));
        assertEquals(second, text(chat.getChildAt(2), R.id.idTVUser));
        assertEquals(ANSWERS.get(second), text(chat.getChildAt(3), R.id.idTVBot));
        assertEquals(0, questions.getSelectedItemPosition());
    }

    @Test
    public void aFailedRequestShowsNoInternetConnection() throws Exception {
        Support support = support();
        // With the backend gone, the proxied request fails.
        backend.stop();

        pick(support, 1, 2);

        RecyclerView chat = support.findViewById(R.id.idRVChats);
        assertEquals("No Internet Connection", text(chat.getChildAt(1), R.id.idTVBot));
    }
}
