/*
 * Booking screen for a patient's next accompanied visit, prefilled from the AccompanyDetailInfo
 * passed in the launch intent. onCreate reads that model, fills the form, and hands the activity
 * to separate click listeners for the menstrual date, the visit date and commit. The two static
 * helpers take the activity as an argument so those listeners and callbacks can call them.
 * loadSchedule asks the server for one month's schedule at the model's hospital.
 * showCalendarDialog shows a month of dates in one reusable dialog whose buttons confirm a time or
 * move between months.
 */
package com.calrolio.zhitaixin.doctor.ui.accompany;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.calrolio.zhitaixin.doctor.R;
import com.calrolio.zhitaixin.doctor.widget.CalendarView;
import com.calrolio.zhitaixin.doctor.widget.TitleBar;

import accompany.AppointNextClickListener;
import accompany.AppointmentCalendarCallback;
import accompany.AppointmentNextMonthListener;
import accompany.AppointmentPrevMonthListener;
import accompany.AppointmentTimeConfirmListener;
import accompany.BackPressListener;
import accompany.DatePickerClickListener;
import accompany.ShowCalendarClickListener;

import app.dialog.CalendarDialog;
import app.dialog.DialogHelper;

import app.http.ApiClient;
import app.http.Param;
import app.http.RequestJson;

import base.BaseActivity;

import util.DateUtils;

import java.util.ArrayList;

public class AppointmentActivity extends BaseActivity {

    public EditText patientNameInput, patientIdCardInput, contactNumInput, messageInput;

    public TextView lastMenstruationView, hospitalNameView, accompanyDateView, commitButton;

    public RadioGroup timeTypeGroup;

    public RadioButton morningRadio, afternoonRadio;

    /**
     * Read from the launch intent and dereferenced without a null check in onCreate, so every
     * launch must carry it under intent_accompany_model.
     */
    public AccompanyDetailInfo accompanyModel;
    public long startTime;


    // 显示日期选择弹窗
    public CalendarDialog calendarDialog;

    public static void showCalendarDialog(final AppointmentActivity activity,
                                          ArrayList dates,
                                          long time, boolean isRefresh) {
        View view;
        // A new dialog and layout are made only when none exists or the last one is no longer
        // showing. Otherwise the showing dialog's decor view is searched, which finds the same
        // child views as before.
        if (activity.calendarDialog == null || !activity.calendarDialog.isShowing()) {
            view = LayoutInflater.from(activity).inflate(R.layout.dialog_modify_date, null, false);
            activity.calendarDialog = new CalendarDialog(activity, view);
        } else {
            view = activity.calendarDialog.getWindow().getDecorView();
        }
        final TextView monthText = view.findViewById(R.id.tvCurMonth);
        monthText.setText(DateUtils.formatDate(time, "yyyy-MM"));
        final CalendarView monthView = view.findViewById(R.id.calenderView);

        // 带有小圆点的模式
        monthView.setShowCheckablePoint(true);
        monthView.refreshMonth(dates, time, isRefresh);

        // Listeners are set again on every call so they refer to this call's calendar view.
        // Calling show on a dialog that is already showing just keeps it up.
        view.findViewById(R.id.tvComplete).setOnClickListener(new AppointmentTimeConfirmListener(activity, monthView));
        view.findViewById(R.id.ivLastMonth).setOnClickListener(new AppointmentPrevMonthListener(activity, monthView));
        view.findViewById(R.id.ivNextMonth).setOnClickListener(new AppointmentNextMonthListener(activity, monthView));
        activity.calendarDialog.show();
    }

    public static void loadSchedule(final AppointmentActivity activity,
                                    long time, final boolean isRefresh) {
        DialogHelper.showLoadingMessage(activity, R.string.waiting);
        // The month parameter is the yyyyMM form of time, so any instant within a month asks for
        // that whole month. The same time and isRefresh go to the callback.
        Param[] params = new Param[]{
                new Param("hospital_id", activity.accompanyModel.hospitalId),
                new Param("month", DateUtils.formatDate(time, "yyyyMM"))};
        RequestJson request = new RequestJson(params);
        ApiClient.request("https://api.example/web/wechat/queryScheduleInfo.do",
                new AppointmentCalendarCallback(activity, time, isRefresh), request.toString(), true);
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The model must be read before the form is filled below, since every field comes from it.
        accompanyModel = getIntent().getParcelableExtra("intent_accompany_model");
        startTime = System.currentTimeMillis();
        setContentView(R.layout.activity_appointment);

        ((TitleBar) findViewById(R.id.title_bar))
                .setLeftClickListener(new BackPressListener(this));

        morningRadio = findViewById(R.id.rbMorning);
        afternoonRadio = findViewById(R.id.rbAfternoon);
        patientNameInput = findViewById(R.id.etPatientName);
        patientIdCardInput = findViewById(R.id.etPatientIDCard);
        contactNumInput = findViewById(R.id.etContactNum);
        lastMenstruationView = findViewById(R.id.tvLastMenstruation);
        hospitalNameView = findViewById(R.id.tvHospitalName);
        accompanyDateView = findViewById(R.id.tvAccompanyDate);
        timeTypeGroup = findViewById(R.id.rgTimeType);
        messageInput = findViewById(R.id.etMessageContent);
        commitButton = findViewById(R.id.tvCommit);

        patientNameInput.setText(accompanyModel.patientName);
        patientIdCardInput.setText(accompanyModel.patientIdCard);
        contactNumInput.setText(accompanyModel.patientMobile);
        lastMenstruationView.setText(DateUtils.formatDate(accompanyModel.lastMenstrualDate, "yyyy-MM-dd"));
        hospitalNameView.setText(accompanyModel.hospitalName);
        // Morning is the default half-day until the user picks afternoon.
        timeTypeGroup.check(R.id.rbMorning);

        // Each listener is given this activity and works through its public fields.
        lastMenstruationView.setOnClickListener(new DatePickerClickListener(this));
        accompanyDateView.setOnClickListener(new ShowCalendarClickListener(this));
        commitButton.setOnClickListener(new AppointNextClickListener(this));
    }
}
