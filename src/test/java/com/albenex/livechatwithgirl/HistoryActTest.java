/*
 * Checks the call history screen for profile 4: its one entry shows the other user's header, a
 * friend request can be sent once and gets a different answer the second time, and a report goes
 * out only with a reason chosen in the dialog it is submitted from. Profile 7 has no calls and
 * shows the empty state.
 */
package com.albenex.livechatwithgirl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.albenex.livechatwithgirl.Activity.HistoryAct;
import com.albenex.livechatwithgirl.Helper.Preference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HistoryActTest {

    @Test
    public void listSendRequestTwiceAndReport() {
        Api.start();
        Preference.putInt(RuntimeEnvironment.getApplication(), "ProfileId", 4);
        HistoryAct history = Robolectric.buildActivity(HistoryAct.class).setup().get();
        RecyclerView list = history.findViewById(R.id.historyList);
        Wait.until(() -> list.getChildCount() == 1);
        View tom = list.getChildAt(0);
        assertEquals("Tom", ((TextView) tom.findViewById(R.id.nickName)).getText().toString());
        assertEquals("30 male, Dublin", ((TextView) tom.findViewById(R.id.location)).getText().toString());

        tom.findViewById(R.id.btnSendRequest).performClick();
        // The result dialog appears only after the server answers, so the wait also checks that it
        // has its continue button, not just that some dialog exists.
        Wait.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btnContinue) != null);
        Dialog sent = ShadowDialog.getLatestDialog();
        assertEquals("Friend request sent to Tom", ((TextView) sent.findViewById(R.id.text)).getText().toString());
        sent.findViewById(R.id.btnContinue).performClick();
        tom.findViewById(R.id.btnSendRequest).performClick();
        // The second send must open a new dialog; comparing with the first keeps the wait from
        // passing on the old one.
        Wait.until(() -> ShadowDialog.getLatestDialog() != sent && ShadowDialog.getLatestDialog().findViewById(R.id.btnContinue) != null);
        assertEquals("Friend request already sent", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.text)).getText().toString());

        tom.findViewById(R.id.btnReportUser).performClick();
        Dialog closed = ShadowDialog.getLatestDialog();
        // A reason is chosen and the dialog closed without submitting, to check the choice does
        // not carry over to the next dialog.
        closed.findViewById(R.id.reason1).performClick();
        closed.findViewById(R.id.btnClose).performClick();
        tom.findViewById(R.id.btnReportUser).performClick();
        Dialog report = ShadowDialog.getLatestDialog();
        report.findViewById(R.id.btnSubmit).performClick();
        // no reason in this dialog (the closed one's is gone): nothing is sent, no loader comes up
        assertSame(report, ShadowDialog.getLatestDialog());
        report.findViewById(R.id.reason2).performClick();
        // Choosing a reason shows its selection mark.
        assertEquals(View.VISIBLE, report.findViewById(R.id.reasonSelect2).getVisibility());
        report.findViewById(R.id.btnSubmit).performClick();
        // This submit opens a loader, so the latest dialog is no longer the report dialog.
        assertNotSame(report, ShadowDialog.getLatestDialog());
        // The report dialog closes once the server has answered.
        Wait.until(() -> !report.isShowing());
        // the first report the server took: the empty Submit sent nothing
        assertEquals("Reported for Pornography", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void showsTheEmptyStateWithoutCalls() {
        Api.start();
        Preference.putInt(RuntimeEnvironment.getApplication(), "ProfileId", 7);
        HistoryAct history = Robolectric.buildActivity(HistoryAct.class).setup().get();
        Wait.until(() -> history.findViewById(R.id.noData).getVisibility() == View.VISIBLE);
    }
}
