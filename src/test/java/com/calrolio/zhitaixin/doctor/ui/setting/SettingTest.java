/*
 * Exercises SettingActivity for a signed-in doctor. Logout clears the token and returns RESULT_OK.
 * Clearing the cache empties the cache dir and updates the shown size. The policy links open
 * WebViewActivity with addresses from a single platform-config request. The update check either
 * downloads a newer APK and asks for install permission, or reports that the app is already on the
 * latest version.
 */
package com.calrolio.zhitaixin.doctor.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.calrolio.zhitaixin.doctor.AppTest;
import com.calrolio.zhitaixin.doctor.R;
import com.calrolio.zhitaixin.doctor.ui.WebViewActivity;
import com.calrolio.zhitaixin.doctor.utils.AppUtils;

import java.io.File;
import java.io.FileOutputStream;

import app.dialog.DialogHelper;
import app.dialog.TwoButtonDialog;
import app.dialog.UpdateDialog;
import app.util.AppPrefs;
import session.UserSession;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class SettingTest extends AppTest {

    /**
     * Signs in a fresh doctor before building the screen; the cache test builds its own, because
     * its file must exist before the size is shown.
     */
    SettingActivity open() throws Exception {
        signIn(addDoctor());
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    @Test
    public void logOutClearsTheSessionAndTellsTheCaller() throws Exception {
        SettingActivity setting = open();
        setting.findViewById(R.id.btn_logout).performClick();

        // Logout is checked straight after the click without waiting, so the session is cleared
        // synchronously.
        assertNull(UserSession.getInstance().token);
        assertEquals(Activity.RESULT_OK, shadowOf(setting).getResultCode());
        assertTrue(setting.isFinishing());
    }

    @Test
    public void clearCacheDeletesTheFilesAndShowsTheNewSize() throws Exception {
        signIn(addDoctor());
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "img.bin");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            // 3 × 1024 = 3072 bytes shows as "3.00K", which is kilobytes with two decimals; an
            // empty cache shows "0K" without decimals.
            out.write(new byte[3 * 1024]);
        }
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TextView size = setting.findViewById(R.id.tv_cache_size);
        assertEquals("3.00K", size.getText().toString());

        setting.findViewById(R.id.clear_cache).performClick();
        // Deletion finishes inside the click, while the toast is awaited.
        assertFalse(cached.exists());
        assertEquals("0K", size.getText().toString());
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals(setting.getString(R.string.clear_success), toastText());
    }

    @Test
    public void policiesOpenTheAddressesOfThePlatformConfig() throws Exception {
        // A static field lives across tests in the same JVM, so it is set to null before this test
        // runs.
        DialogHelper.privacyPolicyText = null;
        server.accounts.platConfig.put("privacy_policy_doctor", "https://example.org/privacy.html")
                .put("doctor_service_agreement", "https://example.org/agreement.html");
        SettingActivity setting = open();

        setting.findViewById(R.id.tvPrivacy).performClick();
        // peek waits without taking the intent; getNext then takes it, so the next getNext sees
        // only the agreement's intent.
        waitUntil(() -> shadowOf(setting).peekNextStartedActivity() != null);
        Intent web = shadowOf(setting).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://example.org/privacy.html", web.getStringExtra("intent_web_data"));

        // The addresses are kept: the agreement opens without asking the server again.
        setting.findViewById(R.id.tvUserAgreement).performClick();
        assertEquals("https://example.org/agreement.html", shadowOf(setting).getNextStartedActivity().getStringExtra("intent_web_data"));
        // Exactly one request to the config endpoint proves the second tap used the addresses from
        // the first reply.
        assertEquals(1, server.received.stream().filter(k -> k.equals("/common/queryPlatConfig.do")).count());
    }

    @Test
    public void updateCheckDownloadsTheNewerVersionAndInstallsIt() throws Exception {
        // Only doctor.apk has bytes; old.apk belongs to version 1.0, which the app already has, so
        // it is never fetched.
        server.files.stored.put("/files/doctor.apk", new byte[]{1, 2, 3, 4});
        server.settings.addVersion("1.0", 1000L, "首个版本", server.address() + "/files/old.apk");
        server.settings.addVersion("2.0", 2000L, "新功能", server.address() + "/files/doctor.apk");
        SettingActivity setting = open();

        setting.findViewById(R.id.version_update).performClick();
        // The dialog and the download as on the main screen (MainActivityTest); here the app may not
        // install yet, so installing first asks for the unknown-sources permission.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        ((UpdateDialog) ShadowDialog.getLatestDialog()).positiveView.performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof TwoButtonDialog);
        assertEquals(setting.getString(R.string.allow_install_unknown_apps),
                ((TwoButtonDialog) ShadowDialog.getLatestDialog()).titleView.getText().toString());
        // The download path is saved under AppUtils.KEY_APK_PATH; if it is missing, getString
        // gives null and new File(null) throws a NullPointerException. The length of 4 matches the
        // four stored bytes.
        File apk = new File(AppPrefs.preferences.getString(AppUtils.KEY_APK_PATH, null));
        assertEquals(4, apk.length());
    }

    @Test
    public void updateCheckOnTheLatestVersionSaysSo() throws Exception {
        // Only version 1.0 exists, the app's own, so no dialog and no activity may follow.
        server.settings.addVersion("1.0", 1000L, "首个版本", server.address() + "/files/doctor.apk");
        SettingActivity setting = open();

        setting.findViewById(R.id.version_update).performClick();
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals(setting.getString(R.string.already_latest_version), toastText());
        assertNull(shadowOf(setting).peekNextStartedActivity());
    }
}
