/*
 * Robolectric tests of the account tab on the main screen. They check that the header shows the
 * doctor, each row opens its screen, and results from the password and settings screens lead to
 * login. They also check that logout clears the stored doctor and that a picked avatar is uploaded
 * or refused. Started screens are read from the activity shadow, and results are delivered with
 * receiveResult so main's own result handling runs. Persistence is checked by dropping
 * UserSession.instance and reloading it from DoctorDao.
 */
package app.account;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.calrolio.zhitaixin.doctor.AppTest;
import com.calrolio.zhitaixin.doctor.R;
import com.calrolio.zhitaixin.doctor.imagepicker.activity.ImagePickerActivity;
import com.calrolio.zhitaixin.doctor.ui.MainActivity;
import com.calrolio.zhitaixin.doctor.ui.blood.BloodSugarActivity;
import com.calrolio.zhitaixin.doctor.ui.feedback.FeedbackActivity;
import com.calrolio.zhitaixin.doctor.ui.income.IncomeActivity;
import com.calrolio.zhitaixin.doctor.ui.inquiry.InquiryActivity;
import com.calrolio.zhitaixin.doctor.ui.login.LoginActivity;
import com.calrolio.zhitaixin.doctor.ui.setting.ModifyPasswordActivity;
import com.calrolio.zhitaixin.doctor.ui.setting.NotificationSettingActivity;
import com.calrolio.zhitaixin.doctor.ui.setting.SettingActivity;
import com.calrolio.zhitaixin.doctor.ui.setting.UnregisterActivity;
import com.calrolio.zhitaixin.doctor.ui.temp.TempSettingActivity;
import com.calrolio.zhitaixin.doctor.utils.AppUtils;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import app.data.doctor.DoctorDao;
import backend.Accounts;
import session.UserSession;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

public class AccountFragmentTest extends AppTest {

    MainActivity main;
    AccountFragment account;

    /** The account tab of the main screen, as the doctor reaches it. */
    Accounts.Doctor openAccount() throws Exception {
        // Each call registers a new doctor and signs in as that doctor before the activity is
        // built.
        Accounts.Doctor doctor = addDoctor();
        signIn(doctor);
        // Permissions are granted before the activity is built, so it starts already holding
        // AppUtils.APP_PERMISSIONS.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(AppUtils.APP_PERMISSIONS);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Clicking rbMine switches to the account tab, and mineFragment is read only after that
        // click.
        main.findViewById(R.id.rbMine).performClick();
        account = main.mineFragment;
        return doctor;
    }

    String startedBy(int row) {
        account.rootView.findViewById(row).performClick();
        // getNextStartedActivity takes the oldest queued start off the queue, so each call reads
        // the screen opened by its own click.
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void headerShowsTheDoctorAndRowsOpenTheirScreens() throws Exception {
        openAccount();
        // The header text must match the name and hospital that addDoctor gave the signed-in
        // doctor.
        assertEquals("张医生", ((TextView) account.rootView.findViewById(R.id.tvUserName)).getText().toString());
        assertEquals("第一医院", ((TextView) account.rootView.findViewById(R.id.tvUserDesc)).getText().toString());

        assertEquals(IncomeActivity.class.getName(), startedBy(R.id.tvIncomeManifest));
        assertEquals(NotificationSettingActivity.class.getName(), startedBy(R.id.tvNotify));
        assertEquals(FeedbackActivity.class.getName(), startedBy(R.id.tvFeedback));
        assertEquals(TempSettingActivity.class.getName(), startedBy(R.id.tvTempSetting));
        assertEquals(SettingActivity.class.getName(), startedBy(R.id.tvSetting));
        // Settings and unregister are also queued as started for a result. Their request codes,
        // 201 and 1302, are checked here so that a changed code fails the test.
        assertEquals(201, shadowOf(main).getNextStartedActivityForResult().requestCode);
        assertEquals(UnregisterActivity.class.getName(), startedBy(R.id.tvUnregister));
        assertEquals(1302, shadowOf(main).getNextStartedActivityForResult().requestCode);
        assertEquals(InquiryActivity.class.getName(), startedBy(R.id.tvInquiry));
        assertEquals(BloodSugarActivity.class.getName(), startedBy(R.id.tvBloodSugar));
    }

    @Test
    public void changedPasswordOrSignOutFromSettingsGoesToLogin() throws Exception {
        openAccount();
        account.rootView.findViewById(R.id.tvModifyPassword).performClick();
        ShadowActivity.IntentForResult change = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(ModifyPasswordActivity.class.getName(), change.intent.getComponent().getClassName());
        // An OK result from the password screen must open login, finish the main screen and leave
        // the session with no token.
        shadowOf(main).receiveResult(change.intent, Activity.RESULT_OK, null);
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
        assertNull(UserSession.getInstance().token);

        // Settings returning OK (signed out there) also ends at login.
        openAccount();
        // This runs on a new main screen with a newly added doctor, built because the first main
        // screen is finishing.
        account.rootView.findViewById(R.id.tvSetting).performClick();
        ShadowActivity.IntentForResult setting = shadowOf(main).getNextStartedActivityForResult();
        // Drops the starts still queued on the shadow, so the next read can only be what the
        // settings result started.
        shadowOf(main).clearNextStartedActivities();
        shadowOf(main).receiveResult(setting.intent, Activity.RESULT_OK, null);
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void logoutForgetsTheDoctor() throws Exception {
        openAccount();
        account.rootView.findViewById(R.id.tvLogout).performClick();

        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
        // Dropping the in-memory session and reloading from DoctorDao shows that the database kept
        // no token after logout.
        UserSession.instance = null;
        DoctorDao.getInstance().loadFromDatabase();
        assertNull(UserSession.getInstance().token);
    }

    /** Picks the file in the image picker the avatar opens. */
    void pickAvatar(File image) {
        // The avatar click must open the image picker for a result. The reply then carries the one
        // path in the selectItems list extra.
        account.avatarView.performClick();
        ShadowActivity.IntentForResult picker = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(ImagePickerActivity.class.getName(), picker.intent.getComponent().getClassName());
        ArrayList<String> paths = new ArrayList<>();
        paths.add(image.getAbsolutePath());
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("selectItems", paths));
    }

    @Test
    public void avatarUploadsAndTheNewAddressIsKept() throws Exception {
        Accounts.Doctor doctor = openAccount();
        File image = File.createTempFile("avatar", ".png");
        // These exact bytes are later compared with what the server stored.
        byte[] png = {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 0, 0};
        Files.write(image.toPath(), png);
        pickAvatar(image);

        // Waits until the server has a non-empty icon address and the session shows the same one.
        // The empty check stops an unset icon from matching too early.
        waitUntil(() -> !doctor.icon.isEmpty() && doctor.icon.equals(UserSession.getInstance().userIcon));
        // Stored files are keyed by the icon address with the server's base address cut off.
        assertArrayEquals(png, server.files.stored.get(doctor.icon.substring(server.address().length())));
        // Reloading from the database shows that the new address was saved, not only kept in
        // memory.
        UserSession.instance = null;
        DoctorDao.getInstance().loadFromDatabase();
        assertEquals(doctor.icon, UserSession.getInstance().userIcon);
    }

    @Test
    public void refusedAvatarShowsTheServerMessage() throws Exception {
        Accounts.Doctor doctor = openAccount();
        File text = File.createTempFile("notes", ".txt");
        Files.write(text.toPath(), "not an image".getBytes());
        pickAvatar(text);

        // The refusal is shown as a toast, whose text view is tvMessage in the toast's own layout.
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("图片格式不支持", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tvMessage)).getText().toString());
        // The doctor's icon stays empty, and no queryInfo.do request follows the refused upload.
        assertEquals("", doctor.icon);
        assertTrue(server.received.stream().noneMatch(k -> k.endsWith("/queryInfo.do")));
    }
}
