/*
 * Checks that confirming on UnregisterActivity opens the notice dialog at once, with no wait
 * needed. The test then taps the dialog's positive button, which sets RESULT_OK and finishes the
 * activity.
 */
package com.calrolio.zhitaixin.doctor.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.calrolio.zhitaixin.doctor.AppTest;
import com.calrolio.zhitaixin.doctor.R;

import app.dialog.TwoButtonDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class UnregisterTest extends AppTest {

    @Test
    public void confirmingShowsTheNoticeAndReturnsOk() throws Exception {
        signIn(addDoctor());
        UnregisterActivity page = Robolectric.buildActivity(UnregisterActivity.class).setup().get();
        page.findViewById(R.id.tvConfirm).performClick();

        TwoButtonDialog notice = (TwoButtonDialog) ShadowDialog.getLatestDialog();
        assertEquals("注销申请已提交，我司会在7个工作日内完成账号注销审核！", notice.titleView.getText().toString());
        notice.positiveView.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertTrue(page.isFinishing());
    }
}
