/*
 * Covers the main screen and its start path. The splash restores a saved session and forwards the
 * push payload to main, and main routes the payload to its target screen by action_type. The
 * bottom menu and the pager stay in step, and back must be pressed twice to leave. A newer server
 * version is offered in a dialog, downloaded, and handed to the installer. Permissions are granted
 * before each test, so main's permission request starts no screen that would hide the screen under
 * test.
 */
package com.calrolio.zhitaixin.doctor.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.baidu.android.pushservice.PushManager;
import com.calrolio.zhitaixin.doctor.AppTest;
import com.calrolio.zhitaixin.doctor.R;
import com.calrolio.zhitaixin.doctor.ui.blood.ConsultActivity;
import com.calrolio.zhitaixin.doctor.ui.guard.GuardManagerActivity;
import com.calrolio.zhitaixin.doctor.ui.report.ReportDetailActivity;
import com.calrolio.zhitaixin.doctor.utils.AppUtils;

import java.io.File;
import java.time.Duration;

import app.dialog.UpdateDialog;
import app.util.AppPrefs;
import backend.Accounts;
import model.ReportModel;
import session.UserSession;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class MainActivityTest extends AppTest {

    /** The permissions main asks for are granted: its request would show as a started screen. */
    @Before
    public void grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(AppUtils.APP_PERMISSIONS);
    }

    /**
     * A null push leaves out the payload extra. setup drives the activity through create, start
     * and resume before returning it.
     */
    MainActivity open(String push) {
        Intent intent = new Intent();
        if (push != null) {
            intent.putExtra("intent_custom_string", push);
        }
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    @Test
    public void splashWithSavedSessionOpensMainWhichRoutesThePush() throws Exception {
        Accounts.Doctor doctor = addDoctor();
        signIn(doctor);
        // Drops the session from memory, so the splash has to restore it from what signIn saved.
        UserSession.instance = null;
        // Reset so the assertion at the end proves that main started push work.
        PushManager.started = false;
        Intent start = new Intent().putExtra("intent_custom_string", "{\"action_type\":16,\"action_id\":\"77\"}");
        FirstActivity splash = Robolectric.buildActivity(FirstActivity.class, start).setup().get();
        assertEquals(doctor.doctorId, UserSession.getInstance().doctorId);
        // One second of looper time lets the splash's delayed navigation run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // Main is built from the splash's own intent, so the test checks that the payload extra
        // passes through.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        Intent consult = shadowOf(main).getNextStartedActivity();
        assertEquals(ConsultActivity.class.getName(), consult.getComponent().getClassName());
        assertEquals("77", consult.getStringExtra("intent_clinic_order_id"));
        assertTrue(consult.getBooleanExtra("intent_is_need_request", false));
        // Push work starts with the doctor's session.
        assertTrue(PushManager.started);
        // The first start is recorded: login shows no privacy dialog any more.
        assertFalse(AppPrefs.preferences.getBoolean("first_start_up", true));
    }

    @Test
    public void pushPayloadsOpenTheirScreens() throws Exception {
        signIn(addDoctor());
        // action_type 10 opens the report detail with a ReportModel whose reportId is the
        // payload's action_id, "R9".
        Intent report = shadowOf(open("{\"action_type\":10,\"action_id\":\"R9\"}")).getNextStartedActivity();
        assertEquals(ReportDetailActivity.class.getName(), report.getComponent().getClassName());
        assertEquals("R9", ((ReportModel) report.getParcelableExtra("intent_report_model")).reportId);

        Intent guard = shadowOf(open("{\"action_type\":26}")).getNextStartedActivity();
        assertEquals(GuardManagerActivity.class.getName(), guard.getComponent().getClassName());

        // Unknown or broken payloads open nothing.
        assertNull(shadowOf(open("{\"action_type\":99}")).getNextStartedActivity());
        // A payload that cannot be parsed is ignored, with no exception and no screen started.
        assertNull(shadowOf(open("not json")).getNextStartedActivity());
    }

    @Test
    public void menuAndPagerStayInStepAndBackTwiceQuits() throws Exception {
        signIn(addDoctor());
        MainActivity main = open(null);
        assertEquals(R.id.rbHome, main.menuGroup.getCheckedRadioButtonId());
        assertSame(main.homeFragment, main.currentFragment);

        main.findViewById(R.id.rbMine).performClick();
        // The mine tab is pager page 1.
        assertEquals(1, main.viewPager.getCurrentItem());
        assertSame(main.mineFragment, main.currentFragment);
        // Works the other way too: turning the pager changes the checked menu button and the
        // current fragment.
        main.viewPager.setCurrentItem(0);
        assertEquals(R.id.rbHome, main.menuGroup.getCheckedRadioButtonId());
        assertSame(main.homeFragment, main.currentFragment);

        main.onBackPressed();
        assertFalse(main.isFinishing());
        // Only the second press finishes the activity.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void newerVersionIsOfferedDownloadedAndInstalled() throws Exception {
        signIn(addDoctor());
        // The server serves these five bytes at /files/doctor.apk, and the new version points at
        // that address.
        server.files.stored.put("/files/doctor.apk", new byte[]{1, 2, 3, 4, 5});
        server.settings.addVersion("2.0", 2000L, "新功能", server.address() + "/files/doctor.apk");
        Application app = RuntimeEnvironment.getApplication();
        // With install permission granted, the flow goes straight to the installer instead of the
        // settings screen.
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        // As on a device, the app's external files lie on the external storage the installer may read.
        ShadowEnvironment.setExternalStorageDirectory(app.getExternalFilesDir(null).toPath());
        MainActivity main = open(null);

        waitUntil(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof UpdateDialog));
        UpdateDialog dialog = (UpdateDialog) ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof UpdateDialog).findFirst().get();
        assertEquals("新功能", dialog.contentView.getText().toString());
        // Accepting starts the download, and the background progress dialog shows until it ends.
        dialog.positiveView.performClick();
        assertTrue(main.backgroundDialog.alertDialog.isShowing());

        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertFalse(main.backgroundDialog.alertDialog.isShowing());
        // The saved file's path is kept in preferences under apkPathKey, and its length must equal
        // the five bytes served.
        assertEquals(5, new File(AppPrefs.preferences.getString(AppUtils.apkPathKey, null)).length());
    }
}
