/*
 * Checks that NotificationSettingActivity loads the server's switches, and that the back button
 * saves them and finishes. The boxes show the inverse of the server values: 1 shows unchecked and
 * 0 shows checked. After both clicks the server holds interpret 0 and no-disturb 1. UserSession
 * gets interpretNotify true and noDisturbMode false.
 */
package com.calrolio.zhitaixin.doctor.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;

import com.calrolio.zhitaixin.doctor.AppTest;
import com.calrolio.zhitaixin.doctor.R;

import backend.Accounts;
import backend.Settings;
import session.UserSession;

import org.junit.Test;
import org.robolectric.Robolectric;

public class NotificationSettingTest extends AppTest {

    @Test
    public void switchesShowTheServerSettingsAndAreSavedOnBack() throws Exception {
        Accounts.Doctor doctor = addDoctor();
        signIn(doctor);
        Settings.NotifySetting setting = server.settings.settingOf(doctor);
        setting.interpretNotifySwitch = 1;
        setting.noDisturbModeSwitch = 0;
        NotificationSettingActivity page = Robolectric.buildActivity(NotificationSettingActivity.class).setup().get();
        CheckBox interpret = page.findViewById(R.id.cbInterpretRemind);
        CheckBox noDisturb = page.findViewById(R.id.cbNoDisturbMode);
        // The settings arrive after setup, so the test waits on the box that must turn checked.
        waitUntil(noDisturb::isChecked);
        assertFalse(interpret.isChecked());

        interpret.performClick();
        noDisturb.performClick();
        page.findViewById(R.id.tb_left).performClick();

        waitUntil(() -> setting.interpretNotifySwitch == 0 && UserSession.getInstance().interpretNotify);
        assertEquals(1, setting.noDisturbModeSwitch);
        assertFalse(UserSession.getInstance().noDisturbMode);
        assertTrue(page.isFinishing());
    }
}
