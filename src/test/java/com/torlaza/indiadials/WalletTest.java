/*
 * Checks transfers and withdrawals against the test backend: each screen is opened from Wallet,
 * refusals are recognized by their exact toast, and the sender's history is read from a newly
 * started Wallet. restartBackend drops the sign-in, after which every request ends in the Server
 * Error toast.
 */
package com.torlaza.indiadials;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.time.LocalDate;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class WalletTest extends BackendTest {
    /** Signs in as Ravi and opens Wallet from the dashboard. */
    static Wallet wallet() throws InterruptedException {
        dashboard().findViewById(R.id.wallet).performClick();
        return next(Wallet.class);
    }

    /**
     * Clicks button and returns the started screen, after asserting its class.
     */
    static <T extends Activity> T open(Wallet wallet, int button, Class<T> screen) {
        wallet.findViewById(button).performClick();
        return next(screen);
    }

    static void submitAndWaitFor(Activity screen, String toast) throws InterruptedException {
        screen.findViewById(R.id.submit).performClick();
        // A toast left from before with the same text satisfies this at once, so equal toasts in a
        // row need ShadowToast.reset between them.
        idleUntil(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    static View historyRow(Wallet wallet, int count, int position) throws InterruptedException {
        RecyclerView history = wallet.findViewById(R.id.history);
        idleUntil(() -> history.getChildCount() == count);
        return history.getChildAt(position);
    }

    @Test
    public void transferMovesThePointsAndTheSendersHistoryShowsIt() throws Exception {
        TransferPoint transfer = open(wallet(), R.id.transfer, TransferPoint.class);
        enter(transfer, R.id.name, ASHA);
        enter(transfer, R.id.email, "120");
        submitAndWaitFor(transfer, "120 points transferred");
        // A successful transfer starts TransferPoint again; this checks and consumes that start so
        // next(Wallet.class) below finds the Wallet.
        started(TransferPoint.class);

        // back starts a new Wallet, whose onCreate loads the updated history.
        transfer.findViewById(R.id.back).performClick();
        View row = historyRow(next(Wallet.class), 1, 0);
        assertEquals("Transferred to " + ASHA, text(row, R.id.remark));
        assertEquals("-120", text(row, R.id.amount));
        // LocalDate prints as yyyy-MM-dd, ten characters, and two spaces follow it, making the 12
        // compared.
        assertEquals(LocalDate.now() + "  ", text(row, R.id.date).substring(0, 12));
        // Ravi had 500: 400 more are too many now.
        enter(transfer, R.id.email, "400");
        submitAndWaitFor(transfer, "Not enough points");
    }

    @Test
    public void transferRefusals() throws Exception {
        TransferPoint transfer = open(wallet(), R.id.transfer, TransferPoint.class);
        // Nine digits, one short of a phone number.
        enter(transfer, R.id.name, "912345678");
        enter(transfer, R.id.email, "20");
        submitAndWaitFor(transfer, "Invaild Phone Number");
        enter(transfer, R.id.name, ASHA);
        enter(transfer, R.id.email, "5");
        submitAndWaitFor(transfer, "Minimum Transfer Amount  is 10 Rs");
        // A well-formed number that no user has.
        enter(transfer, R.id.name, "9000000001");
        enter(transfer, R.id.email, "20");
        submitAndWaitFor(transfer, "No user has the phone number 9000000001");
        enter(transfer, R.id.email, "12.5");
        submitAndWaitFor(transfer, "Invalid Point / Amount");
        enter(transfer, R.id.email, "20");
        // The same valid transfer now fails only because the sign-in is gone.
        restartBackend();
        submitAndWaitFor(transfer, "Server Error !");
        // Clears the transfer's Server Error toast, so the wait below passes only on the toast
        // from the new Wallet's history request.
        ShadowToast.reset();
        transfer.findViewById(R.id.back).performClick();
        next(Wallet.class);
        idleUntil(() -> "Server Error !".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void withdrawInsideTheWindowIsRecordedAndBelowTheMinimumIsRefused() throws Exception {
        // Set before sign-in so the clock reads noon, inside the withdraw window.
        noon();
        // Kept so Wallet can be opened from it a second time below.
        Dashboard dashboard = dashboard();
        dashboard.findViewById(R.id.wallet).performClick();
        WithdrawPoint withdraw = open(next(Wallet.class), R.id.withdraw, WithdrawPoint.class);
        // 40 is below the minimum of 50 named in the refusal.
        enter(withdraw, R.id.name, "40");
        submitAndWaitFor(withdraw, "Minimum Point Withdraw is 50 Rs");
        enter(withdraw, R.id.name, "60");
        submitAndWaitFor(withdraw, "Withdraw of 60 points requested");
        // Success starts WithdrawPoint again; it is consumed here before the next Wallet start.
        started(WithdrawPoint.class);

        dashboard.findViewById(R.id.wallet).performClick();
        View row = historyRow(next(Wallet.class), 1, 0);
        assertEquals("Withdraw", text(row, R.id.remark));
        assertEquals("-60", text(row, R.id.amount));
        // The withdraw screen is still open; its next submit meets the forgotten sign-in.
        restartBackend();
        submitAndWaitFor(withdraw, "Server Error !");
    }
}
