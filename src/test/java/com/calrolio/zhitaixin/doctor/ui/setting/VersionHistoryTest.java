/*
 * Follows the about screen from SettingActivity, and checks the paged version history and the
 * detail screen. Each started activity is taken from the shadow's intent and built again by
 * Robolectric. History rows show "V" before the version name, with the newest first and ten to a
 * page.
 */
package com.calrolio.zhitaixin.doctor.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrolio.zhitaixin.doctor.AppTest;
import com.calrolio.zhitaixin.doctor.R;

import com.calrolio.zhitaixin.doctor.ui.feedback.FeedbackTest;

import app.settings.VersionHistoryLoadMoreListener;
import model.VersionModel;

import org.junit.Test;
import org.robolectric.Robolectric;

public class VersionHistoryTest extends AppTest {

    /**
     * Throws ClassCastException if the view is not a TextView, and NullPointerException if no view
     * has the id.
     */
    static String text(android.view.View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void aboutUsShowsTheVersionAndOpensTheHistory() throws Exception {
        signIn(addDoctor());
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.about_us).performClick();
        Intent about = shadowOf(setting).getNextStartedActivity();
        assertEquals(AboutUsActivity.class.getName(), about.getComponent().getClassName());

        AboutUsActivity aboutUs = Robolectric.buildActivity(AboutUsActivity.class, about).setup().get();
        // The app's own version name 1.0 is shown with a "V" in front.
        assertEquals("V1.0", text(aboutUs.getWindow().getDecorView(), R.id.tvVersion));
        aboutUs.findViewById(R.id.tvVersionDesc).performClick();
        assertEquals(VersionHistoryActivity.class.getName(), shadowOf(aboutUs).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void historyPagesNewestFirstAndOpensTheDetail() throws Exception {
        for (int i = 1; i <= 12; i++) {
            // Each version is one day (86400000 ms) later than the one before, so 1.12 is the
            // newest, and the times stay in the year the detail check expects.
            server.settings.addVersion("1." + i, 1600000000000L + i * 86400000L, "更新" + i, "");
        }
        signIn(addDoctor());
        VersionHistoryActivity history = Robolectric.buildActivity(VersionHistoryActivity.class).setup().get();
        RecyclerView list = history.findViewById(R.id.rvVersionHistory);
        // The first page holds 10 of the 12, newest first, so row 0 is V1.12.
        waitUntil(() -> list.getAdapter().getItemCount() == 10);
        assertEquals("V1.12", text(FeedbackTest.cell(list, 0), R.id.tvVersionName));

        // Loading more appends the second, last page.
        new VersionHistoryLoadMoreListener(history).onLoadMore(history.refreshLayout);
        // The second page adds the remaining 2, giving 12.
        waitUntil(() -> list.getAdapter().getItemCount() == 12);
        // The adapter item holds the raw name without "V"; 1.1, the oldest, comes last.
        assertEquals("1.1", ((VersionModel) history.historyAdapter.getItem(11)).versionName);

        FeedbackTest.cell(list, 0).performClick();
        Intent detail = shadowOf(history).getNextStartedActivity();
        assertEquals(VersionDetailActivity.class.getName(), detail.getComponent().getClassName());
        VersionDetailActivity detailPage = Robolectric.buildActivity(VersionDetailActivity.class, detail).setup().get();
        android.view.View root = detailPage.getWindow().getDecorView();
        assertEquals("V1.12", text(root, R.id.tvVersionName));
        // The time is formatted with the year first, followed by a dash.
        assertTrue(text(root, R.id.tvUpdateTime).startsWith("更新时间 2020-"));
        assertEquals("更新12", text(root, R.id.tvUpdateContent));
    }
}
