package com.torlaza.indiadials;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;
import java.time.ZoneOffset;
import java.util.Calendar;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

import backend.Backend;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Runs the app against the backend stand-in, started anew for each test on a free port of this machine. */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTest {
    static final String RAVI = "9876543210", ASHA = "9123456780";
    Backend backend;

    @Before
    public void startBackend() throws Exception {
        // Port 0 lets the backend take a free port, so tests do not collide with anything already
        // listening.
        backend = new Backend(0);
        // Must be set before any screen builds its service, since RetrofitClient reads this
        // property on every call.
        System.setProperty("indiadials.backend", "http://localhost:" + backend.port() + "/");
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** Restarts the backend on its port, which forgets every sign-in: it then answers 401. */
    void restartBackend() throws Exception {
        // Reusing the port keeps the configured address valid while every earlier token is gone.
        int port = backend.port();
        backend.stop();
        backend = new Backend(port);
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Runs the main thread's work until done holds, as the backend's answers arrive. */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // Up to 500 rounds of at least 10 ms each, so about 5 s plus idling, before failing with
        // the last toast as a hint.
        for (int i = 0; !done.getAsBoolean(); i++) {
            assertTrue("timed out; last toast: " + ShadowToast.getTextOfLatestToast(), i < 500);
            // The sleep gives Retrofit's background thread time to answer; idleFor then runs what
            // it posted to the main looper.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /** The screen that the app started next, after asserting which one it is. */
    static Intent started(Class<?> screen) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // getNextStartedActivity consumes the intent, so each start can be checked only once.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Starts the screen that the app started next, as Android would. */
    static <T extends Activity> T next(Class<T> screen) {
        // Passing the started intent keeps its extras, which the screens read in onCreate.
        return Robolectric.buildActivity(screen, started(screen)).setup().get();
    }

    static void enter(Activity screen, int id, String value) {
        ((TextView) screen.findViewById(id)).setText(value);
    }

    /** Sets the default time zone so that the clock reads noon, for the checks of open and close times. */
    static void noon() {
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        // Seconds are ignored, so the clock reads noon to the minute.
        int minutes = utc.get(Calendar.HOUR_OF_DAY) * 60 + utc.get(Calendar.MINUTE);
        // Offset = 720 − minutes, in minutes: at 09:30 UTC (570) it is +02:30, at 20:00 UTC (1200)
        // it is −08:00, both giving 12:00 local.
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofTotalSeconds((12 * 60 - minutes) * 60)));
    }

    /** Signs in at the launcher that the manifest names and waits for the backend's answer. */
    static Login signIn(String mobile, String password) throws InterruptedException {
        Context app = RuntimeEnvironment.getApplication();
        // Going through the launch intent checks that the manifest still names Login as the
        // launcher.
        Intent start = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(Login.class.getName(), start.getComponent().getClassName());
        Login login = Robolectric.buildActivity(Login.class, start).setup().get();
        enter(login, R.id.mobile, mobile);
        enter(login, R.id.password, password);
        login.findViewById(R.id.login).performClick();
        // Either outcome ends the wait: finishing means success, while a toast means a refusal or
        // an error.
        idleUntil(() -> login.isFinishing() || ShadowToast.getLatestToast() != null);
        return login;
    }

    /** Signs in as Ravi and opens the dashboard. */
    static Dashboard dashboard() throws InterruptedException {
        // The password must match the one the backend holds for RAVI.
        signIn(RAVI, "ravi@123");
        return next(Dashboard.class);
    }
}
