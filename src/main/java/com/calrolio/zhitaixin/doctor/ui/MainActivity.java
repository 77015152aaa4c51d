/*
 * Main screen that holds two fragments, a guard-report home page and an account page, in a
 * ViewPager, with a bottom RadioGroup. Separate listener objects handle menu checks and page
 * changes. On create it starts Bugly crash reporting outside debuggable builds and starts push. It
 * then builds the pager, routes any push JSON passed in intent_custom_string, starts an update
 * check and checks permissions. Update callbacks store the APK path and post messages to
 * MainHandler, which drives the progress dialog and starts installation. Activity results go to
 * the current fragment first; certain codes then send the user to login or retry the APK install.
 */
package com.calrolio.zhitaixin.doctor.ui;

import model.ReportModel;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.account.AccountFragment;
import app.chat.listeners.MenuCheckListener;
import app.chat.listeners.PageChangeListener;
import app.dialog.DialogHelper;
import app.dialog.LoadingDialog;
import app.inquiry.InquiryModel;
import app.ui.listeners.GuardReportFragment;
import app.util.AppPrefs;
import activity.ActivityHolder;
import base.BaseActivity;
import base.BaseFragment;

import com.calrolio.zhitaixin.doctor.R;
import com.calrolio.zhitaixin.doctor.ui.accompany.AccompanyActivity;
import com.calrolio.zhitaixin.doctor.ui.accompany.AccompanyChatActivity;
import com.calrolio.zhitaixin.doctor.ui.blood.ConsultActivity;
import com.calrolio.zhitaixin.doctor.ui.guard.GuardManagerActivity;
import com.calrolio.zhitaixin.doctor.ui.inquiry.InquiryChatActivity;
import com.calrolio.zhitaixin.doctor.ui.login.LoginActivity;
import com.calrolio.zhitaixin.doctor.ui.report.ReportDetailActivity;
import com.calrolio.zhitaixin.doctor.utils.AppUtils;
import com.calrolio.zhitaixin.doctor.utils.DownloadUtils;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseActivity {

    /**
     * Static reference assigned in onCreate to the most recently created instance.
     */
    public static MainActivity instance;

    /** 点击2次返回退出 */
    public long lastBackPressTime = 0L;
    /**
     * Non-cancelable dialog shown while an update downloads. It is created in onDownloadStart and
     * dismissed on finish, cancel, found file or destroy.
     */
    public LoadingDialog backgroundDialog = null;

    public RadioGroup menuGroup;
    public ViewPager viewPager;
    /**
     * Raw list of pager fragments, index 0 home and index 1 account; PageAdapter reads it, so it
     * must be filled before setAdapter.
     */
    public ArrayList fragments;
    public PageAdapter pagerAdapter;

    /**
     * Receives forwarded activity and permission results; it starts as fragments.get(0) in
     * onCreate.
     */
    public BaseFragment currentFragment;
    public GuardReportFragment homeFragment;
    public AccountFragment mineFragment;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every result goes to the current fragment before the request codes below are checked.
        currentFragment.onActivityResult(requestCode, resultCode, data);
        // For requests 201 and 1302, RESULT_OK sends the user to login and closes this screen.
        if (requestCode == 201 || requestCode == 1302) {
            if (Activity.RESULT_OK == resultCode) {
                Intent intent = new Intent(this, LoginActivity.class);
                launch(this, intent, LoginActivity.class, false);
                finish();
            }
        } else if (requestCode == 41) {
            //更新应用的权限响应
            if (resultCode == Activity.RESULT_OK) {
                //开始安装
                if (!AppUtils.isEmpty(apkPath)) {
                    // Request 41 comes back from the install-permission step. With RESULT_OK and a
                    // stored apkPath, installation is started again with the same code.
                    AppUtils.installApk(41, apkPath, this);
                }
            } else {
                //检查权限
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // On Android 8.0 and later, a non-OK result still installs when
                    // canRequestPackageInstalls now reports true; below 8.0 nothing happens.
                    boolean installAllowed = this.getPackageManager().canRequestPackageInstalls();
                    if (installAllowed) {
                        if (!AppUtils.isEmpty(apkPath)) {
                            AppUtils.installApk(41, apkPath, this);
                        }
                    }
                }
            }
        }

        // Result code 50 from any request also goes to login. This check runs separately from the
        // requestCode branches, so both can act on one result.
        if (resultCode == 50) {
            Intent intent = new Intent(this, LoginActivity.class);
            launch(this, intent, LoginActivity.class, false);
            finish();
        }
    }

    @Override
    public final void onBackPressed() {
        // Example: a press at 10000 ms stores the time and shows the toast; a second press at
        // 12000 ms (gap 2000, not over 3000) finishes; a press at 14000 ms would instead reset the
        // time and show the toast again.
        if ((System.currentTimeMillis() - lastBackPressTime) > 3000) {
            lastBackPressTime = System.currentTimeMillis();
            DialogHelper.showToast(this, R.string.back_again_to_quit);
        } else {
            finish();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;

        //debug模式不上报BUGLY崩溃
        if (AppUtils.debugFlag == -1)
            AppUtils.debugFlag = getApplicationInfo() != null && (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0 ? 1 : 0;
        // debugFlag -1 means not yet known. It is computed once from FLAG_DEBUGGABLE (1 when
        // debuggable, 0 otherwise), and Bugly starts only when it is not 1.
        if (AppUtils.debugFlag != 1) {
            CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        }
        AppUtils.initPush(this);


        setContentView(R.layout.activity_main);
        initWindow();
        setStatusBarMode(true);

        menuGroup = (RadioGroup) this.findViewById(R.id.rgMainMenu);

        viewPager = this.findViewById(R.id.vpHost);
        pagerAdapter = new PageAdapter(getSupportFragmentManager());

        homeFragment = new GuardReportFragment();
        mineFragment = new AccountFragment();
        fragments = new ArrayList();
        fragments.add(homeFragment);
        fragments.add(mineFragment);
        // setAdapter comes only after both fragments are in the list, because PageAdapter's
        // getCount and getItem read it.
        viewPager.setAdapter(pagerAdapter);


        if (fragments.size() > 0) {
            currentFragment = (BaseFragment) fragments.get(0);
        }

        // The home button is checked before the listener is attached, so this initial check does
        // not reach MenuCheckListener.
        menuGroup.check(R.id.rbHome);
        menuGroup.setOnCheckedChangeListener(new MenuCheckListener(this));
        viewPager.addOnPageChangeListener(new PageChangeListener(this));


        // Uses the same action_type codes as PushReceiver.onNotificationClicked, but launches from
        // this activity. Branches 16 and 10 pass false as the last launch argument, and 24 and 21
        // pass false to start, where the receiver passes true.
        String customString = getIntent().getStringExtra("intent_custom_string");
        if (!AppUtils.isEmpty(customString)) {
            //处理推送Intent
            JSONObject customJson = null;
            try {
                customJson = new JSONObject(customString);
                int action_type = customJson.optInt("action_type");
                if (action_type == 24) {//随访单据的跳转
                    AccompanyChatActivity.start(this, false, customJson.optInt("action_id"));
                } else if (action_type == 16) {//门诊消息的跳转
                    Intent intent = new Intent();
                    intent.putExtra("intent_clinic_order_id", customJson.optString("action_id"));
                    intent.putExtra("intent_is_need_request", true);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    launch(this, intent, ConsultActivity.class, false);
                } else if (action_type == 10) {
                    ReportModel record = new ReportModel();
                    record.reportId = customJson.optString("action_id");
                    Intent intent = new Intent();
                    intent.putExtra("intent_report_model", record);
                    intent.putExtra("intent_report_need_request", true);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    launch(this, intent, ReportDetailActivity.class, false);
                } else if (action_type == 21) {
                    InquiryModel inquiryModel = new InquiryModel();
                    inquiryModel.id = customJson.optString("action_id");
                    InquiryChatActivity.start(this, inquiryModel, false);
                } else if (action_type == 25) {
                    if (ActivityHolder.instance.getActivity() instanceof AccompanyActivity) {
                        ((AccompanyActivity) ActivityHolder.instance.getActivity()).viewPager.setCurrentItem(1);
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("intent_frag_index", 1);
                        launch(this, intent, AccompanyActivity.class, true);
                    }
                } else if (action_type == 26) {
                    Intent intent = new Intent();
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    launch(this, intent, GuardManagerActivity.class, true);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }


        //检查更新
        AppUtils.checkUpdate(this, new DownloadUtils.DownloadListener() {

            // Shows the background-download dialog. Because it is non-cancelable, back cannot
            // close it; only a later callback or onDestroy dismisses it.
            @Override
            public final void onDownloadStart() {
                MainActivity activity = MainActivity.this;
                activity.backgroundDialog = new LoadingDialog(activity, activity.getString(R.string.downloading_in_background));
                activity.backgroundDialog.alertDialog.setCancelable(false);
                activity.backgroundDialog.alertDialog.show();
            }

            // Keeps the path in apkPath and in preferences under apkPathKey, written synchronously
            // by commit. Message 2 then makes MainHandler drop any progress dialog and install.
            @Override
            public final void onDownloadFinished(String path) {
                MainActivity activity = MainActivity.this;
                if (activity.backgroundDialog != null) {
                    activity.backgroundDialog.dismiss();
                }

                activity.apkPath = path;
                //记录一下下载的文件路径
                SharedPreferences.Editor editor = AppPrefs.preferences.edit();
                editor.putString(AppUtils.apkPathKey, path);
                editor.commit();
                //提示安装
                activity.handler.sendEmptyMessage(2);
            }

            @Override
            public final void onDownloadCancelled() {
                MainActivity activity = MainActivity.this;
                if (activity.backgroundDialog != null) {
                    activity.backgroundDialog.dismiss();
                }
            }

            // An already present file is handled like a finished download, except that its path is
            // not written to preferences.
            @Override
            public final void onFileFound(String path) {
                MainActivity activity = MainActivity.this;
                if (activity.backgroundDialog != null) {
                    activity.backgroundDialog.dismiss();
                }
                activity.apkPath = path;
                //提示安装
                activity.handler.sendEmptyMessage(2);
            }
        }, false);

        AppUtils.checkPermissions(this);

        // first_start_up defaults to true, so the first launch reads true and stores false; later
        // launches skip this branch.
        if (AppPrefs.preferences.getBoolean("first_start_up", true)) {
            SharedPreferences.Editor editor = AppPrefs.preferences.edit();
            editor.putBoolean("first_start_up", false);
            editor.commit();

        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Dismisses a download dialog that may still be showing when the activity is destroyed.
        if (backgroundDialog != null) {
            backgroundDialog.dismiss();
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (currentFragment != null) {
            currentFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

        // Request 42 runs AppUtils.checkPermissions again after the user answers.
        if (requestCode == 42) {
            AppUtils.checkPermissions(this);
        }
    }


    /**
     * A Handler built with no Looper argument binds to the thread that constructs the activity, so
     * messages posted from the download callbacks are handled on that thread.
     */
    public final MainHandler handler = new MainHandler();
    /**
     * Set by onDownloadFinished or onFileFound and read by every install call, including the one
     * in onActivityResult.
     */
    public String apkPath;
    public LoadingDialog progressDialog;//更新下载进度的Dialog

    @SuppressLint("HandlerLeak")
    public final class MainHandler extends Handler {

        @Override
        public final void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            if (msg.what == 1) {
                if (progressDialog != null) {
                    // msg.obj must be a non-null Integer, or the unboxing cast throws.
                    int progress = (int) msg.obj;
                    progressDialog.progress = progress;
                    progressDialog.progressBar.setProgress(progress);
                }
            } else if (msg.what == 0) {
                if (progressDialog == null) {
                    progressDialog = new LoadingDialog(MainActivity.this, getString(R.string.downloading));
                    progressDialog.progressBar.setMax(100);
                }
            } else if (msg.what == 2) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    // Nulled so that a later message 0 builds a fresh dialog.
                    progressDialog = null;
                }
                AppUtils.installApk(41, apkPath, MainActivity.this);
            }
        }
    }

    /**
     * 页面数据适配器
     */
    public final class PageAdapter extends FragmentPagerAdapter {

        public PageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public final Fragment getItem(int position) {
            // Position 0 returns the home fragment and position 1 the account fragment, in the
            // order they were added in onCreate.
            return (Fragment) MainActivity.this.fragments.get(position);
        }

        @Override
        public final int getCount() {
            return MainActivity.this.fragments.size();
        }
    }

}
