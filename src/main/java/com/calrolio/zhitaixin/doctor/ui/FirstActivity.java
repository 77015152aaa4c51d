/*
 * Launch screen: applies window and light status-bar styling, loads the doctor record from the
 * database, and checks the user session with a callback that ignores its result. After that it
 * shows the launcher layout.
 */
package com.calrolio.zhitaixin.doctor.ui;

import android.os.Bundle;
import android.view.View;

import app.chat.listeners.SplashRunnable;
import app.data.doctor.DoctorDao;
import base.BaseActivity;
import session.UserSession;

import com.calrolio.zhitaixin.doctor.R;

public class FirstActivity extends BaseActivity {

    public static final int LAUNCH_FLAG = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initWindow();
        setStatusBarMode(true);
        DoctorDao.getInstance().loadFromDatabase();

        UserSession.checkSession(this, new PermissionCallback());

        setContentView(R.layout.activity_first);
        View launcher = findViewById(R.id.ivLauncher);
        // findViewById works only after setContentView, and the SplashRunnable is posted on the
        // launcher view to run 1000 ms later.
        launcher.postDelayed(new SplashRunnable(this), 1000L);
    }
}
