/*
 * Screen that shows a mom's profile for a report. onCreate binds the row layouts and value views,
 * shows a loading message, and requests user details for mom.reportId with MomDetailCallback as
 * the handler. bindMomDetail copies the activity's mom into those views. Each value either shows
 * its text and makes its row visible, or shows "-" when it is empty or zero and leaves the row's
 * visibility as the layout set it. The exception count is drawn in its own colour inside the name
 * line.
 */
package com.calrolio.zhitaixin.doctor.ui.report;

import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.text.ReportText;

import base.BaseActivity;

import com.calrolio.zhitaixin.doctor.R;
import com.calrolio.zhitaixin.doctor.utils.AppUtils;
import com.calrolio.zhitaixin.doctor.widget.TitleBar;

import util.DateUtils;
import app.text.StringHelper;

import app.dialog.DialogHelper;

import app.http.ApiClient;
import app.http.Param;
import app.http.RequestJson;

import app.report.listener.MomDetailBackClickListener;
import app.report.listener.MomDetailCallback;

import app.util.SpanUtils;

import model.MomModel;

public class MomDetailActivity extends BaseActivity {


    /**
     * Read from the launching intent in onCreate; bindMomDetail reads it field by field, so its
     * values must be in place before that call.
     */
    public MomModel mom;
    public static final int DEFAULT_FLAG = 0;


    public TextView userNameView, pregnantWeekView, phoneView, fetusCountView, emergencyContactView,
            addressView, pregnantHistoryView, pastMedicalView, riskFactorsView, ageView, dueDateView;

    public RelativeLayout pregnantHistoryLayout, pastMedicalLayout, riskFactorsLayout, emergencyContactLayout,
            addressLayout, ageLayout, dueDateLayout;

    /**
     * Does nothing while userNameView is null, before onCreate has looked up the views; every
     * other view is used without a null check, so all of them must be bound together with it.
     */
    public static void bindMomDetail(MomDetailActivity activity) {
        if (activity.userNameView != null) {
            activity.userNameView.setText(activity.mom.userName);
            // A nonzero count appends "(异常", then a span built from exceptionCount, then "次)" to
            // the name; a count of zero adds nothing.
            if (activity.mom.exceptionCount != 0) {
                activity.userNameView.append("(异常");

                final SpannableString spannableString = new SpannableString(
                        ReportText.concat(new StringBuilder(), activity.mom.exceptionCount, ""));
                // append keeps the span, so only this piece takes color_exception; the three
                // appends must stay in this order so the coloured count sits between the bracket
                // texts.
                SpanUtils.applyColorSpan(spannableString, activity.getResources().getColor(R.color.color_exception));
                //紧接上面的append
                activity.userNameView.append(spannableString);
                activity.userNameView.append("次)");
            }
            // When both counts are zero the row shows "-"; otherwise pregnancyCount 2 and
            // birthCount 1 read "孕2产1".
            if (activity.mom.birthCount == 0 && activity.mom.pregnancyCount == 0) {
                activity.pregnantHistoryView.setText("-");
            } else {
                activity.pregnantHistoryLayout.setVisibility(View.VISIBLE);
                activity.pregnantHistoryView.setText("孕" + activity.mom.pregnancyCount + "产" + activity.mom.birthCount);
            }
            activity.pregnantWeekView.setText(DateUtils.formatPregnantWeek(activity.mom.lastMenstrualDate));
            activity.phoneView.setText(activity.mom.phone);
            // Zero shows "-", and 2 shows "2胎".
            if (activity.mom.fetusCount == 0) {
                activity.fetusCountView.setText("-");
            } else {
                activity.fetusCountView.setText(activity.mom.fetusCount + "胎");
            }
            if (AppUtils.isEmpty(activity.mom.emergencyContact)) {
                activity.emergencyContactView.setText("-");
            } else {
                activity.emergencyContactLayout.setVisibility(View.VISIBLE);
                activity.emergencyContactView.setText(activity.mom.emergencyContact);
            }

            // Unlike the other rows, past medical history is made visible in both branches, so it
            // shows even when its value is "-".
            if (AppUtils.isEmpty(activity.mom.pastMedical)) {
                activity.pastMedicalLayout.setVisibility(View.VISIBLE);
                activity.pastMedicalView.setText("-");
            } else {
                activity.pastMedicalLayout.setVisibility(View.VISIBLE);
                activity.pastMedicalView.setText(activity.mom.pastMedical);
            }


            // Joins the entries with ";" and adds no trailing separator, so {"a","b","c"} gives
            // "a;b;c"; a null or empty array shows "-" and leaves the row's visibility unchanged.
            if (activity.mom.riskFactors != null && activity.mom.riskFactors.length > 0) {
                String riskFactorsText = "";
                for (int i = 0; i < activity.mom.riskFactors.length; i++) {
                    riskFactorsText = app.solver.StringHelper.builder(riskFactorsText)
                            .append(activity.mom.riskFactors[i])
                            .toString();
                    if (i != activity.mom.riskFactors.length - 1) {
                        riskFactorsText = StringHelper.concat(riskFactorsText, ";");
                    }
                }
                activity.riskFactorsView.setText(riskFactorsText);
                activity.riskFactorsLayout.setVisibility(View.VISIBLE);
            } else {
                activity.riskFactorsView.setText("-");
            }

            // An age of 0 is treated as absent; 28 shows "28岁".
            if (activity.mom.age == 0) {
                activity.ageView.setText("-");
            } else {
                activity.ageLayout.setVisibility(View.VISIBLE);
                activity.ageView.setText(activity.mom.age + "岁");
            }

            // A dueDate of 0 means unset; any other value goes through DateUtils.formatDate with
            // the pattern yyyy-MM-dd.
            if (activity.mom.dueDate == 0) {
                activity.dueDateView.setText("-");
            } else {
                activity.dueDateLayout.setVisibility(View.VISIBLE);
                activity.dueDateView.setText(DateUtils.formatDate(activity.mom.dueDate, "yyyy-MM-dd"));
            }

            if (AppUtils.isEmpty(activity.mom.address)) {
                activity.addressView.setText("-");
            } else {
                activity.addressLayout.setVisibility(View.VISIBLE);
                activity.addressView.setText(activity.mom.address);
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mom = getIntent().getParcelableExtra("intent_mom_model");
        setContentView(com.calrolio.zhitaixin.doctor.R.layout.activity_mom_detail);

        TitleBar mTitleBar = findViewById(R.id.title_bar);
        mTitleBar.setLeftClickListener(new MomDetailBackClickListener(this));

        final RelativeLayout userNameLayout = findViewById(R.id.layoutUserName);
        final RelativeLayout pregnantWeekLayout = findViewById(R.id.layoutPregnantWeek);
        ageLayout = findViewById(R.id.layoutAge);
        final RelativeLayout phoneLayout = findViewById(R.id.layoutPhone);
        emergencyContactLayout = findViewById(R.id.layoutEmergencyContact);
        addressLayout = findViewById(R.id.layoutAddress);
        pregnantHistoryLayout = findViewById(R.id.layoutPregnantHistory);
        pastMedicalLayout = findViewById(R.id.layoutPastMedical);
        final RelativeLayout fetusCountLayout = findViewById(R.id.layoutFetusCount);
        dueDateLayout = findViewById(R.id.layoutDueDate);
        riskFactorsLayout = findViewById(R.id.layoutRiskFactors);

        userNameView = findViewById(R.id.tvUserName);
        pregnantWeekView = findViewById(R.id.tvPregnantWeek);
        ageView = findViewById(R.id.tvAge);
        phoneView = findViewById(R.id.tvPhone);
        emergencyContactView = findViewById(R.id.tvEmergencyContact);
        addressView = findViewById(R.id.tvAddress);
        pregnantHistoryView = findViewById(R.id.tvPregnantHistory);
        pastMedicalView = findViewById(R.id.tvPastMedical);
        fetusCountView = findViewById(R.id.tvFetusCount);
        dueDateView = findViewById(R.id.tvDueDate);
        riskFactorsView = findViewById(R.id.tvRiskFactors);
        DialogHelper.showLoadingMessage(this, R.string.waiting);
        // Only report_id is sent in the body; if the intent delivered no mom, reading mom.reportId
        // throws before any request is made.
        ApiClient.request("https://service.example/yunyutong-web/doctor/app/fhm/interpret/queryUserInfoDetail.do", new MomDetailCallback(this), new RequestJson(new Param("report_id", mom.reportId)).toString(), true);
    }
}
