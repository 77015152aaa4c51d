/*
 * Checks the feedback history screen, which shows the signed-in doctor's feedback and the replies
 * to it as one chat-like list fetched from the test server. The first test seeds one feedback with
 * a picture and a reply, plus another doctor's feedback, and checks that only the doctor's own two
 * rows appear. The second test checks that the newest page loads first and that pulling down puts
 * the older page in front.
 */
package com.calrolio.zhitaixin.doctor.ui.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrolio.zhitaixin.doctor.AppTest;
import com.calrolio.zhitaixin.doctor.R;

import backend.Accounts;
import backend.Settings;
import model.FeedbackItem;

import org.junit.Test;
import org.robolectric.Robolectric;

public class FeedbackHistoryTest extends AppTest {

    /**
     * Base time in milliseconds. The tests add offsets to it, so the order of the entries is
     * fixed.
     */
    static final long T0 = 1700000000000L;

    @Test
    public void feedbackAndRepliesShowAsAChat() throws Exception {
        Accounts.Doctor doctor = addDoctor();
        Settings.Feedback feedback = server.settings.addFeedback(doctor, 2, "打开报告时闪退", T0);
        feedback.images.add(server.address() + "/files/0-photo.jpg");
        server.settings.reply(feedback, "已修复，请更新", T0 + 3600000L);
        // Feedback from a second doctor. The count of 2 below shows that it is left out of this
        // doctor's history.
        server.settings.addFeedback(server.accounts.addDoctor("13800000002", "x", "李医生"), 4, "别人的反馈", T0);
        signIn(doctor);

        FeedbackHistoryActivity page = Robolectric.buildActivity(FeedbackHistoryActivity.class).setup().get();
        RecyclerView list = page.findViewById(R.id.rvHistory);
        // Two rows are expected: the feedback and its reply. The wait is needed because the list
        // loads over the network.
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        View mine = FeedbackTest.cell(list, 0);
        // The row text is the label for feedback type 2, followed directly by the content.
        assertEquals(page.getString(R.string.system_bug) + "打开报告时闪退", ((TextView) mine.findViewById(R.id.tvContent)).getText().toString());
        assertEquals(View.VISIBLE, mine.findViewById(R.id.rvImage).getVisibility());
        View reply = FeedbackTest.cell(list, 1);
        assertEquals("已修复，请更新", ((TextView) reply.findViewById(R.id.tvContent)).getText().toString());
        assertEquals(View.VISIBLE, reply.findViewById(R.id.tvTime).getVisibility());
        // isMine is what tells the doctor's own entries apart from the replies.
        assertTrue(((FeedbackItem) page.historyAdapter.getItem(0)).isMine);
        assertFalse(((FeedbackItem) page.historyAdapter.getItem(1)).isMine);
    }

    @Test
    public void pullingDownPrependsOlderPages() throws Exception {
        Accounts.Doctor doctor = addDoctor();
        // Text-only feedback: the server sends no image list with it.
        for (int i = 0; i < 35; i++) {
            // The entries are one minute apart, so entry i is always older than entry i+1.
            server.settings.addFeedback(doctor, 0, "反馈" + i, T0 + i * 60000L);
        }
        signIn(doctor);

        FeedbackHistoryActivity page = Robolectric.buildActivity(FeedbackHistoryActivity.class).setup().get();
        // The first page holds 30 entries, the newest ones (5 to 34), with the oldest of them at
        // the top.
        waitUntil(() -> page.historyAdapter.getItemCount() == 30);
        assertEquals("反馈5", ((FeedbackItem) page.historyAdapter.getItem(0)).content);
        assertEquals("反馈34", ((FeedbackItem) page.historyAdapter.getItem(29)).content);

        // autoRefresh plays the pull-down animation. Idling the main looper for two seconds lets
        // it reach the point where the older page is requested.
        page.refreshLayout.autoRefresh();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        // The remaining five entries (0 to 4) go in front of the existing rows, giving 35 rows in
        // time order.
        waitUntil(() -> page.historyAdapter.getItemCount() == 35);
        assertEquals("反馈0", ((FeedbackItem) page.historyAdapter.getItem(0)).content);
        assertEquals("反馈34", ((FeedbackItem) page.historyAdapter.getItem(34)).content);
    }
}
