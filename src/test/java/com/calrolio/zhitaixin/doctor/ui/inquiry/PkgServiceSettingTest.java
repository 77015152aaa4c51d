/*
 * Robolectric tests of the package-service screen, where the doctor prices the monthly and
 * quarterly packages seeded on the server. The screen can be opened through the settings screen,
 * whose intent carries the loaded packages, or bare, in which case it loads them itself. Prices
 * are edited per row of a `RecyclerView`. Confirm validates every price, sends them, then finishes
 * with the edited list as the result, while the checkbox toggles the server's `monthSwitch` on its
 * own.
 */
package com.calrolio.zhitaixin.doctor.ui.inquiry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.calrolio.zhitaixin.doctor.AppTest;
import com.calrolio.zhitaixin.doctor.R;

import java.util.ArrayList;

import app.inquiry.MonthPkgItem;
import backend.Accounts;
import backend.Inquiries;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

public class PkgServiceSettingTest extends AppTest {

    Inquiries.Setting setting;
    Inquiries.Package month;
    Inquiries.Package quarter;

    /**
     * Two packages at 99 and 259 give rows 0 and 1, and a `monthSwitch` of 0 makes the screen's
     * checkbox start checked.
     */
    @Before
    public void seed() throws Exception {
        Accounts.Doctor doctor = addDoctor();
        signIn(doctor);
        setting = server.inquiries.settingOf(doctor);
        setting.monthSwitch = 0;
        month = server.inquiries.addPackage(doctor, "包月服务", 99f);
        quarter = server.inquiries.addPackage(doctor, "包季服务", 259f);
    }

    /** Opens the screen from the settings screen, as the doctor does. */
    PkgServiceSettingActivity openFromSettings() {
        InquirySettingActivity settings = Robolectric.buildActivity(InquirySettingActivity.class).setup().get();
        // The tap is only made after `packageServices` is non-null, so the started intent carries
        // the loaded packages rather than nothing.
        waitUntil(() -> settings.packageServices != null);
        settings.findViewById(R.id.tvPkgService).performClick();
        Intent intent = shadowOf(settings).getNextStartedActivity();
        return Robolectric.buildActivity(PkgServiceSettingActivity.class, intent).setup().get();
    }

    /**
     * The title is tapped before the price field is returned, as a doctor would tap it before
     * editing a row.
     */
    EditText priceOf(PkgServiceSettingActivity activity, int row) {
        View item = activity.pkgInfoList.getChildAt(row);
        item.findViewById(R.id.layoutTitle).performClick();
        return item.findViewById(R.id.etMoney);
    }

    @Test
    public void packagePricesAreSavedAndReturned() {
        PkgServiceSettingActivity activity = openFromSettings();
        assertTrue(((CheckBox) activity.findViewById(R.id.cbPkgService)).isChecked());
        assertEquals(2, activity.pkgInfoList.getChildCount());

        priceOf(activity, 0).setText("120");
        activity.findViewById(R.id.tvConfirm).performClick();
        waitUntil(() -> activity.isFinishing());
        assertEquals(120f, month.currentPrice, 0.001);
        // Only row 0 was edited, so the quarterly package keeps 259 on the server.
        assertEquals(259f, quarter.currentPrice, 0.001);
        // The caller gets the edited list back as parcelable `MonthPkgItem`s under
        // `intent_pkg_service_model`.
        ArrayList<MonthPkgItem> back = shadowOf(activity).getResultIntent().getParcelableArrayListExtra("intent_pkg_service_model");
        assertEquals(120f, back.get(0).currentPrice, 0.001);
    }

    @Test
    public void emptyPriceIsRefusedAndUncheckingSwitchesOff() {
        // Opened without an intent, so the screen fetches the packages itself, and the test first
        // waits for the adapter to hold both.
        PkgServiceSettingActivity activity = Robolectric.buildActivity(PkgServiceSettingActivity.class).setup().get();
        waitUntil(() -> activity.pkgAdapter.getItemCount() == 2);
        RecyclerView list = activity.pkgInfoList;
        // The adapter can hold both items before the rows are laid out, so the attached children
        // are awaited separately.
        waitUntil(() -> list.getChildCount() == 2);

        // A lone decimal point is not a price yet, like an empty field.
        EditText price = priceOf(activity, 1);
        price.setText(".");
        price.setText("");
        activity.findViewById(R.id.tvConfirm).performClick();
        // The refusal names the package whose price is missing, here the quarterly one in row 1.
        waitUntil(() -> activity.getString(R.string.enter_correct_price, "包季服务").equals(toastText()));
        // No packages are sent while any price is invalid.
        assertFalse(server.received.contains("/doctor/my/updateDoctorMonthInquiryInfo.do"));

        ((CheckBox) activity.findViewById(R.id.cbPkgService)).performClick();
        // Unchecking sets `monthSwitch` to 1 on the server.
        waitUntil(() -> setting.monthSwitch == 1);
        activity.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void aRecycledRowEditsOnlyThePackageItShows() {
        PkgServiceSettingActivity activity = Robolectric.buildActivity(PkgServiceSettingActivity.class).setup().get();
        waitUntil(() -> activity.pkgAdapter.getItemCount() == 2);
        // One holder is bound to item 0 and then rebound to item 1, as a recycled row would be.
        RecyclerView.ViewHolder row = activity.pkgAdapter.createViewHolder(activity.pkgInfoList, 0);
        activity.pkgAdapter.onBindViewHolder(row, 0);
        activity.pkgAdapter.onBindViewHolder(row, 1);
        ((EditText) row.itemView.findViewById(R.id.etMoney)).setText("300");

        assertEquals(99f, ((MonthPkgItem) activity.pkgAdapter.getItem(0)).currentPrice, 0.001);
        // Typing after the rebind changes only item 1 to 300; item 0 keeps 99, so the earlier
        // binding no longer writes to its item.
        assertEquals(300f, ((MonthPkgItem) activity.pkgAdapter.getItem(1)).currentPrice, 0.001);
    }
}
