/*
 * Tests TempSettingActivity against the templates that the fake server keeps per doctor. Each test
 * sets the doctor field, then calls open, which signs in and waits for the first loads. The radio
 * buttons set tempState (0 normal, 1 suspect, 2 exception) and reload currentAdapter, ten rows to
 * a page. Deleting, editing and returning through back all go through the activity, and a saved
 * edit reloads the list from its first page.
 */
package com.calrolio.zhitaixin.doctor.ui.temp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrolio.zhitaixin.doctor.AppTest;
import com.calrolio.zhitaixin.doctor.R;

import app.dialog.ConfirmDialog;
import backend.Accounts;
import model.TemplateItem;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

public class TempSettingActivityTest extends AppTest {

    /**
     * Set by each test before open, which signs this doctor in.
     */
    Accounts.Doctor doctor;

    TempSettingActivity open() throws Exception {
        signIn(doctor);
        // As the report screens start it for request 801.
        TempSettingActivity activity = Robolectric.buildActivity(TempSettingActivity.class, new Intent()).setup().get();
        waitForReplies();// its opening loads land before the doctor acts
        return activity;
    }

    /**
     * A RecyclerView makes view holders only after layout, so it is measured and laid out at
     * 480×2000 first; without that, findViewHolderForAdapterPosition gives null.
     */
    static RecyclerView.ViewHolder row(TempSettingActivity activity, int position) {
        activity.recyclerView.measure(0, 0);
        activity.recyclerView.layout(0, 0, 480, 2000);
        return activity.recyclerView.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void tabsListTheirTemplatesAndDeleteRemovesOne() throws Exception {
        doctor = addDoctor();
        server.reports.addTemplate(doctor, 0, "正常一", "反应型", true);
        server.reports.addTemplate(doctor, 0, "正常二", "无异常", false);
        // Two normal templates and one suspect one; the screen opens on the normal tab.
        server.reports.addTemplate(doctor, 1, "可疑一", "建议复查", false);
        TempSettingActivity activity = open();
        waitUntil(() -> activity.currentAdapter.getItemCount() == 2);
        assertEquals("正常一", ((TextView) row(activity, 0).itemView.findViewById(R.id.tvTempTitle)).getText().toString());

        activity.findViewById(R.id.rbTempSuspect).performClick();
        waitUntil(() -> activity.tempState == 1 && activity.currentAdapter.getItemCount() == 1);

        activity.findViewById(R.id.rbTempNormal).performClick();
        waitUntil(() -> activity.tempState == 0 && activity.currentAdapter.getItemCount() == 2);
        waitForReplies();// the tab's reload lands before the delete
        // Deletes the second row, 正常二, and confirms it, which leaves 2 of the 3 templates on the
        // server.
        row(activity, 1).itemView.findViewById(R.id.ivDelete).performClick();
        ((ConfirmDialog) ShadowDialog.getLatestDialog()).positiveView.performClick();
        waitUntil(() -> activity.currentAdapter.getItemCount() == 1);
        assertEquals(2, server.reports.templates.size());
        assertEquals("正常一", ((TemplateItem) activity.currentAdapter.getItem(0)).title);

        // Back tells the report screen that its templates changed.
        activity.findViewById(R.id.tb_left).performClick();
        // Back returns RESULT_OK even though the only change was a delete.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void itemOpensEditorAndSavedEditReloadsTheList() throws Exception {
        doctor = addDoctor();
        for (int i = 1; i <= 12; i++) {
            server.reports.addTemplate(doctor, 2, "异常" + i, "内容" + i, false);
        }
        TempSettingActivity activity = open();
        activity.findViewById(R.id.rbTempException).performClick();
        // Ten a page: the next page comes with load-more.
        waitUntil(() -> activity.tempState == 2 && activity.currentAdapter.getItemCount() == 10);
        // The second page brings the last two templates.
        new template.TempListLoadMoreListener(activity).onLoadMore(activity.refreshLayout);
        waitUntil(() -> activity.currentAdapter.getItemCount() == 12);

        row(activity, 0).itemView.performClick();
        ShadowActivity.IntentForResult edit = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(EditTempActivity.class.getName(), edit.intent.getComponent().getClassName());
        // Request code 101 is the code the reply below must arrive under.
        assertEquals(101, edit.requestCode);
        assertEquals("异常1", ((TemplateItem) edit.intent.getParcelableExtra("intent_temp_model")).title);

        // Changes the title on the server directly, in place of an edit saved in the editor.
        server.reports.templates.get(0).title = "异常一";
        shadowOf(activity).receiveResult(edit.intent, Activity.RESULT_OK, null);
        waitUntil(() -> "异常一".equals(((TemplateItem) activity.currentAdapter.getItem(0)).title));
        // The reload starts again at the first page, so the list holds 10 rows, not 12.
        assertEquals(10, activity.currentAdapter.getItemCount());
    }
}
