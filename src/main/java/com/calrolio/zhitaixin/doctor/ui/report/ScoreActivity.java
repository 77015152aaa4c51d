/*
 * Shows one monitoring report's rating details and a reply form, all driven by the MomModel read
 * from the launching intent. onCreate fills in the patient line and picks one of five rating
 * layouts from ratingType. It looks up only that layout's views and requests its rating items,
 * which the matching bind method then writes into checkboxes or key, value and total text views.
 * Reply templates for the current interpret type are loaded in parallel, and for session role 1 a
 * list of doctors is loaded so one can be picked. Network callbacks write straight into the shared
 * view fields, so the ratingType branch taken in onCreate must match the bind method chosen later.
 */
package com.calrolio.zhitaixin.doctor.ui.report;

import app.util.ScoreTextBinder;
import util.DateUtils;

import model.DoctorItem;
import model.MomModel;
import model.TemplateItem;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.dialog.DialogHelper;
import app.dialog.TemplatePickerDialog;

import app.http.ApiClient;
import app.http.LenientJsonObject;
import app.http.MainThreadHandler;
import app.http.Param;
import app.http.RequestJson;

import app.report.listener.ScoreBackClickListener;
import app.report.listener.ScoreRadioListener;
import app.report.listener.ScoreReplyClickListener;
import app.report.listener.ScoreDoctorClickListener;
import app.report.listener.ScoreTempSelectClickListener;
import app.report.listener.ScoreDoctorPickListener;
import app.report.listener.ScoreTempSettingClickListener;
import app.report.listener.ScoreTextWatcher;

import base.BaseActivity;

import session.UserSession;

import com.calrolio.zhitaixin.doctor.R;
import com.calrolio.zhitaixin.doctor.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 评分回复页面
 */
public class ScoreActivity extends BaseActivity {

    public static final int DEFAULT_INDEX = 0;

    /**
     * Holds the score input row; whether it is visible depends on isScore and scoreType in
     * onCreate.
     */
    public ConstraintLayout scoreLayout;
    public EditText interpretContentInput;
    public View layoutACOG;
    public View layoutNST;
    public View layoutKrebs10;
    public View layoutKrebs12;
    /**
     * Key views show each rating item's standard text; value views show its score. Each group is
     * looked up only in the onCreate branch for its own ratingType and stays null otherwise.
     */
    public TextView nstHrblKeyView;
    public TextView nstAmplitudeKeyView;
    public TextView nstFmcKeyView;
    public TextView nstFmrKeyView;
    public TextView nstFmtKeyView;
    public TextView krebs10HrblKeyView;
    public TextView krebs10AmplitudeKeyView;
    public TextView krebs10CycleKeyView;
    public TextView krebs10AccKeyView;
    public TextView krebs10DecKeyView;
    public TextView krebs12HrblKeyView;
    public TextView krebs12AmplitudeKeyView;
    public TextView krebs12CycleKeyView;
    public TextView krebs12AccKeyView;
    public TextView krebs12DecKeyView;
    public TextView krebs12FmcKeyView;
    public TextView nstHrblValueView;
    public TextView nstAmplitudeValueView;
    public TextView nstFmcValueView;
    public TextView nstFmrValueView;
    public TextView nstFmtValueView;
    public TextView krebs10HrblValueView;
    public TextView krebs10AmplitudeValueView;
    public TextView krebs10CycleValueView;
    public TextView krebs10AccValueView;
    public TextView krebs10DecValueView;
    public TextView krebs12HrblValueView;
    public TextView krebs12AmplitudeValueView;
    public TextView krebs12CycleValueView;
    public TextView krebs12AccValueView;
    public TextView krebs12DecValueView;
    public TextView krebs12FmcValueView;
    /**
     * Each total view shows the sum of its layout's item scores, computed by the matching bind
     * method.
     */
    public TextView nstTotalScoreView;
    public TextView krebs10TotalScoreView;
    public TextView krebs12TotalScoreView;
    public TextView fischerHrblKeyView;
    public TextView fischerAmplitudeKeyView;
    public TextView fischerCycleKeyView;
    public TextView fischerAccKeyView;
    public TextView fischerDecKeyView;
    public TextView fischerHrblValueView;
    public TextView fischerAmplitudeValueView;
    public TextView fischerCycleValueView;
    public TextView fischerAccValueView;
    public TextView fischerDecValueView;
    public TextView fischerTotalScoreView;
    public TextView selectTempView;

    public TextView userInfoView;
    public TextView ratingNameView;
    public TextView scoreTypeView;
    public EditText scoreInput;

    public TextView wordLimitView;
    public RadioGroup tempStyleGroup;
    public View layoutFischer;

    /**
     * ACOG checkboxes, one field per row (Idx0 to Idx2) and column. They are set only when
     * ratingType is 1, so bindAcogResult must not run for any other type.
     */
    public CheckBox acogIdx0Col1;
    public CheckBox acogIdx0Col2;
    public CheckBox acogIdx0Col3;
    public CheckBox acogIdx0Col4;
    public CheckBox acogIdx0Col5;
    public CheckBox acogIdx0Col6;
    public CheckBox acogIdx0Col7;
    public CheckBox acogIdx0Col8;
    public CheckBox acogIdx1Col1;
    public CheckBox acogIdx1Col2;
    public CheckBox acogIdx1Col3;
    public CheckBox acogIdx1Col4;
    public CheckBox acogIdx1Col5;
    public CheckBox acogIdx1Col6;
    public CheckBox acogIdx1Col7;
    public CheckBox acogIdx1Col8;
    public CheckBox acogIdx1Col9;
    public CheckBox acogIdx1Col10;
    public CheckBox acogIdx1Col11;
    public CheckBox acogIdx2Col1;
    public CheckBox acogIdx2Col2;
    public CheckBox acogIdx2Col3;
    public CheckBox acogIdx2Col4;

    /**
     * Cached template lists; onActivityResult sets all four to null before it reloads templates.
     */
    public List<TemplateItem> templatesType0, templatesType1, templatesType2, templatesType3;
    /**
     * Read from the intent in onCreate; almost every method reads its ratingType, scoreType,
     * doctorId or reportId.
     */
    public MomModel momInfo;
    /**
     * Interpret type sent with the template request; it starts at 0 and is reused when templates
     * are reloaded after a result comes back.
     */
    public int currentInterpretType = 0;

    /**
     * Rebuilt by loadDoctors from the server list. Its order matches the picker names, so an index
     * in one is the same entry in the other.
     */
    public final ArrayList<DoctorItem> doctorList = new ArrayList<>();
    /**
     * Position in doctorList of the doctor whose id matches momInfo.doctorId; the picker opens
     * with this index selected.
     */
    public int selectedDoctorIndex;
    public TextView doctorView;

    /**
     * Sets up views and listeners, then starts up to three requests: templates always, rating
     * items when ratingType is 1 to 5, and doctors only for role 1.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 获取孕妇基本信息
        momInfo = getIntent().getParcelableExtra("intent_mom_model");

        // onCreate relies on the intent carrying the "intent_mom_model" extra read just above,
        // because momInfo is dereferenced below with no null check.
        setContentView(R.layout.activity_score);

        // These views exist for every rating type; views specific to a rating are looked up later
        // inside their own ratingType branch.
        doctorView = findViewById(R.id.tvDoctor);
        layoutACOG = findViewById(R.id.layoutACOG);
        layoutNST = findViewById(R.id.layoutNST);
        layoutFischer = findViewById(R.id.layoutFischer);
        layoutKrebs10 = findViewById(R.id.layoutKrebs10);
        layoutKrebs12 = findViewById(R.id.layoutKrebs12);
        userInfoView = findViewById(R.id.tvUserInfo);
        ratingNameView = findViewById(R.id.tvRatingName);
        scoreTypeView = findViewById(R.id.tvScoreType);
        scoreLayout = findViewById(R.id.layoutScore);
        tempStyleGroup = findViewById(R.id.rgTempStyle);
        wordLimitView = findViewById(R.id.tvWordLimit);
        scoreInput = findViewById(R.id.etScore);
        selectTempView = findViewById(R.id.tvSelectTemp);
        interpretContentInput = findViewById(R.id.etInterpretContent);

        // 根据isScore的值，确定评分输入框是否展示，以及展示何种评分类型输入框
        if (momInfo.isScore) {
            // The row is shown first and hidden again when scoreType is 1, though the ACOG unit
            // text is still set. A scoreType outside 1 to 5 keeps the row visible with the unit
            // text the layout defines.
            scoreLayout.setVisibility(View.VISIBLE);
            if (momInfo.scoreType == 1) {
                scoreLayout.setVisibility(View.GONE);
                scoreTypeView.setText(R.string.ACOG_rating_unit);
            } else if (momInfo.scoreType == 2) {
                scoreTypeView.setText(R.string.NST_rating_unit);
            } else if (momInfo.scoreType == 3) {
                scoreTypeView.setText(R.string.Fischer_rating_unit);
            } else if (momInfo.scoreType == 4) {
                scoreTypeView.setText(R.string.krebs_10_rating_unit);
            } else if (momInfo.scoreType == 5) {
                scoreTypeView.setText(R.string.krebs_12_rating_unit);
            }
        } else {
            // When isScore is false the row stays hidden whatever scoreType is.
            scoreLayout.setVisibility(View.GONE);
        }

        // 返回按钮
        TitleBar titleBar = findViewById(R.id.title_bar);
        // Each listener gets this activity and works through its public fields and methods.
        titleBar.setLeftClickListener(new ScoreBackClickListener(this));
        // 设置模板
        findViewById(R.id.tvSetTemp).setOnClickListener(new ScoreTempSettingClickListener(this));

        // 模板样式选择的单选框监听器
        tempStyleGroup.setOnCheckedChangeListener(new ScoreRadioListener(this));
        // 将孕妇基本信息展示在页面上
        userInfoView.setText(getString(R.string.pregnant_username) + momInfo.userName + "\u3000\u3000"
                + getString(R.string.gestation_week) + DateUtils.formatGestation(momInfo.gestation));

        // 回复内容输入监听器
        interpretContentInput.addTextChangedListener(new ScoreTextWatcher(this));
        // 选择模板
        selectTempView.setOnClickListener(new ScoreTempSelectClickListener(this));

        // 加载回复模板
        loadTemplates(currentInterpretType, false);

        // 提交回复
        findViewById(R.id.tvConfirm).setOnClickListener(new ScoreReplyClickListener(this));
        // 选择医生
        doctorView.setOnClickListener(new ScoreDoctorClickListener(this));

        //获得具体评分项点的内容
        DialogHelper.showLoadingMessage(this, R.string.waiting);
        //分别显示各评分标准的内容信息
        if (momInfo.ratingType == 1) {
            // ACOG branch: looks up all 23 checkboxes (8, 11 and 4 per row) before the request, so
            // bindAcogResult can set any of them when the response arrives.
            ratingNameView.setText(R.string.ACOG_rating);
            layoutACOG.setVisibility(View.VISIBLE);
            acogIdx0Col1 = findViewById(R.id.cbIdx0Col1);
            acogIdx0Col2 = findViewById(R.id.cbIdx0Col2);
            acogIdx0Col3 = findViewById(R.id.cbIdx0Col3);
            acogIdx0Col4 = findViewById(R.id.cbIdx0Col4);
            acogIdx0Col5 = findViewById(R.id.cbIdx0Col5);
            acogIdx0Col6 = findViewById(R.id.cbIdx0Col6);
            acogIdx0Col7 = findViewById(R.id.cbIdx0Col7);
            acogIdx0Col8 = findViewById(R.id.cbIdx0Col8);
            acogIdx1Col1 = findViewById(R.id.cbIdx1Col1);
            acogIdx1Col2 = findViewById(R.id.cbIdx1Col2);
            acogIdx1Col3 = findViewById(R.id.cbIdx1Col3);
            acogIdx1Col4 = findViewById(R.id.cbIdx1Col4);
            acogIdx1Col5 = findViewById(R.id.cbIdx1Col5);
            acogIdx1Col6 = findViewById(R.id.cbIdx1Col6);
            acogIdx1Col7 = findViewById(R.id.cbIdx1Col7);
            acogIdx1Col8 = findViewById(R.id.cbIdx1Col8);
            acogIdx1Col9 = findViewById(R.id.cbIdx1Col9);
            acogIdx1Col10 = findViewById(R.id.cbIdx1Col10);
            acogIdx1Col11 = findViewById(R.id.cbIdx1Col11);
            acogIdx2Col1 = findViewById(R.id.cbIdx2Col1);
            acogIdx2Col2 = findViewById(R.id.cbIdx2Col2);
            acogIdx2Col3 = findViewById(R.id.cbIdx2Col3);
            acogIdx2Col4 = findViewById(R.id.cbIdx2Col4);
            // For rating types 1 to 5, the loading message shown just above is dismissed by
            // loadScoreItems' callbacks.
            loadScoreItems("https://api.example/portal-web/doctor/app/fhm/interpret/queryAcogItem.do");

        } else if (momInfo.ratingType == 2) {
            // NST branch: five item rows and a total, with no cycle or deceleration rows.
            ratingNameView.setText(R.string.NST_rating);
            layoutNST.setVisibility(View.VISIBLE);
            nstHrblKeyView = findViewById(R.id.tvNstHrblKey);
            nstAmplitudeKeyView = findViewById(R.id.tvNstAmplitudeKey);
            nstFmcKeyView = findViewById(R.id.tvNstFmcKey);
            nstFmrKeyView = findViewById(R.id.tvNstFmrKey);
            nstFmtKeyView = findViewById(R.id.tvNstFmtKey);

            nstHrblValueView = findViewById(R.id.tvNstHrblValue);
            nstAmplitudeValueView = findViewById(R.id.tvNstAmplitudeValue);
            nstFmcValueView = findViewById(R.id.tvNstFmcValue);
            nstFmrValueView = findViewById(R.id.tvNstFmrValue);
            nstFmtValueView = findViewById(R.id.tvNstFmtValue);
            nstTotalScoreView = findViewById(R.id.tvNSTTotalScore);
            loadScoreItems("https://api.example/portal-web/doctor/app/fhm/interpret/queryNstItem.do");
        } else if (this.momInfo.ratingType == 3) {
            // Fischer branch: five rows, with cycle, acceleration and deceleration in place of the
            // NST fetal movement rows.
            this.ratingNameView.setText(R.string.Fischer_rating);
            this.layoutFischer.setVisibility(View.VISIBLE);
            this.fischerHrblKeyView = findViewById(R.id.tvFisHrblKey);
            this.fischerAmplitudeKeyView = findViewById(R.id.tvFisAmplitudeKey);
            this.fischerCycleKeyView = findViewById(R.id.tvFisCycleVariationKey);
            this.fischerAccKeyView = findViewById(R.id.tvFisAccKey);
            this.fischerDecKeyView = findViewById(R.id.tvFisDecKey);

            this.fischerHrblValueView = findViewById(R.id.tvFisHrblValue);
            this.fischerAmplitudeValueView = findViewById(R.id.tvFisAmplitudeValue);
            this.fischerCycleValueView = findViewById(R.id.tvFisCycleVariationValue);
            this.fischerAccValueView = findViewById(R.id.tvFisAccValue);
            this.fischerDecValueView = findViewById(R.id.tvFisDecValue);
            this.fischerTotalScoreView = findViewById(R.id.tvFisTotalScore);
            loadScoreItems("https://api.example/portal-web/doctor/app/fhm/interpret/queryFischerItem.do");
        } else if (momInfo.ratingType == 4) {
            // Krebs 10 branch: the same five items as Fischer, in its own layout.
            ratingNameView.setText(R.string.krebs_10_rating);
            layoutKrebs10.setVisibility(View.VISIBLE);
            krebs10HrblKeyView = findViewById(R.id.tvK10HrblKey);
            krebs10AmplitudeKeyView = findViewById(R.id.tvK10AmplitudeKey);
            krebs10CycleKeyView = findViewById(R.id.tvK10CycleVariationKey);
            krebs10AccKeyView = findViewById(R.id.tvK10AccKey);
            krebs10DecKeyView = findViewById(R.id.tvK10DecKey);

            krebs10HrblValueView = findViewById(R.id.tvK10HrblValue);
            krebs10AmplitudeValueView = findViewById(R.id.tvK10AmplitudeValue);
            krebs10CycleValueView = findViewById(R.id.tvK10CycleVariationValue);
            krebs10AccValueView = findViewById(R.id.tvK10AccValue);
            krebs10DecValueView = findViewById(R.id.tvK10DecValue);
            krebs10TotalScoreView = findViewById(R.id.tvK10TotalScore);
            loadScoreItems("https://api.example/portal-web/doctor/app/fhm/interpret/queryKrebs10Item.do");
        } else if (momInfo.ratingType == 5) {
            // Krebs 12 branch: the five Krebs 10 items plus a fetal movement count row, six in
            // all.
            ratingNameView.setText(R.string.krebs_12_rating);
            layoutKrebs12.setVisibility(View.VISIBLE);
            krebs12HrblKeyView = findViewById(R.id.tvK12HrblKey);
            krebs12AmplitudeKeyView = findViewById(R.id.tvK12AmplitudeKey);
            krebs12CycleKeyView = findViewById(R.id.tvK12CycleVariationKey);
            krebs12AccKeyView = findViewById(R.id.tvK12AccKey);
            krebs12DecKeyView = findViewById(R.id.tvK12DecKey);
            krebs12FmcKeyView = findViewById(R.id.tvK12FmcKey);

            krebs12HrblValueView = findViewById(R.id.tvK12HrblValue);
            krebs12AmplitudeValueView = findViewById(R.id.tvK12AmplitudeValue);
            krebs12CycleValueView = findViewById(R.id.tvK12CycleVariationValue);
            krebs12AccValueView = findViewById(R.id.tvK12AccValue);
            krebs12DecValueView = findViewById(R.id.tvK12DecValue);
            krebs12FmcValueView = findViewById(R.id.tvK12FmcValue);
            krebs12TotalScoreView = findViewById(R.id.tvK12TotalScore);
            loadScoreItems("https://api.example/portal-web/doctor/app/fhm/interpret/queryKrebs12Item.do");
        }
        // Only session role 1 sees the doctor row; other roles never load doctorList.
        if (UserSession.getInstance().role == 1) {
            findViewById(R.id.layoutDoctor).setVisibility(View.VISIBLE);
            // A silent prefetch: with false, no loading dialog, toast or picker appears, but
            // doctorView still shows the matching doctor's name.
            loadDoctors(false);
        }

    }

    /**
     * Fetches the doctor list and rebuilds doctorList. With canSelectDoctor true it shows a
     * loading message, reports errors by toast and opens the picker once the list is ready; with
     * false it only fills the list and the current doctor's name.
     */
    public final void loadDoctors(final boolean canSelectDoctor) {
        if (canSelectDoctor) {
            DialogHelper.showLoadingMessage(this, R.string.waiting);
        }
        // The request body is an empty RequestJson; the callback runs on the main thread, so views
        // can be changed directly.
        ApiClient.request("https://api.example/portal-web/doctor/app/fhm/interpret/queryCurrentHpDoctorList.do", new MainThreadHandler() {
            @Override
            public void onSuccess(String response) {
                ScoreActivity activity = ScoreActivity.this;
                try {
                    // Skips all work once the activity is finishing; the finally block still runs
                    // after this return and dismisses any loading message.
                    if (activity.isFinishing()) {
                        return;
                    }
                    LenientJsonObject json = new LenientJsonObject(response);
                    // The doctor list is read only when the response's "success" flag is true.
                    if (json.optBoolean("success")) {
                        JSONArray jsonArray = json.optJSONArray("data");
                        // doctorList is cleared only when a data array is present; with no array
                        // the earlier list is kept.
                        if (jsonArray != null) {
                            doctorList.clear();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject item = jsonArray.optJSONObject(i);
                                DoctorItem doctorItem = new DoctorItem();
                                doctorItem.doctorId = item.optInt("doctor_id");
                                doctorItem.userName = item.optString("user_name");
                                item.optString("user_icon");
                                // If ids come back as 5, 9 and 12 and momInfo.doctorId is 9,
                                // selectedDoctorIndex becomes 1 and the second name is shown. With
                                // no match the index keeps its earlier value (0 by default), and
                                // with several matches the last one wins.
                                if (momInfo.doctorId == doctorItem.doctorId) {
                                    selectedDoctorIndex = i;
                                    doctorView.setText(doctorItem.userName);
                                }
                                // The item is added after the index check, so i is its position in
                                // doctorList.
                                doctorList.add(doctorItem);
                            }
                        }
                        // The picker opens only after the list has been rebuilt, so its names and
                        // indexes match doctorList.
                        if (canSelectDoctor) {
                            showDoctorPicker(activity);
                        }
                    } else {
                        // Errors are shown only when the user asked to pick; the server's "msg" is
                        // preferred, and a generic time-out text is used when it is empty.
                        if (canSelectDoctor) {
                            if (!TextUtils.isEmpty(json.optString("msg"))) {
                                DialogHelper.showToastMessage(json.optString("msg"), activity);
                            } else {
                                DialogHelper.showToast(activity, R.string.time_out);
                            }
                        }
                    }
                } catch (JSONException e) {
                    // A JSONException thrown while reading the response is shown as the same
                    // time-out text, and only in picking mode.
                    if (canSelectDoctor) {
                        DialogHelper.showToast(activity, R.string.time_out);
                    }
                } finally {
                    // Runs on success, error and the early return alike, so the loading message
                    // shown in picking mode is always closed.
                    if (canSelectDoctor) {
                        DialogHelper.dismissLoading();
                    }
                }
            }

            @Override
            public void onFailure(String error, Throwable exception) {
                // On network failure the silent prefetch does nothing and leaves doctorList as it
                // was.
                if (canSelectDoctor) {
                    DialogHelper.dismissLoading();
                    DialogHelper.showToast(ScoreActivity.this, R.string.time_out);
                }
            }
        }, new RequestJson().toString(), true);
    }

    /**
     * Copies doctor names in doctorList order and opens a single-choice dialog on
     * selectedDoctorIndex; ScoreDoctorPickListener receives the activity to handle the choice.
     */
    public static void showDoctorPicker(ScoreActivity activity) {
        java.util.ArrayList<String> doctorNames = new java.util.ArrayList<>();
        for (DoctorItem item : activity.doctorList) {
            doctorNames.add(item.userName);
        }
        // The dialog title uses the string resource select_temp.
        new TemplatePickerDialog(activity,
                                                               activity.getString(R.string.select_temp),
                                                               new ScoreDoctorPickListener(activity),
                                                               doctorNames,
                                                               activity.selectedDoctorIndex).show();
    }

    /**
     * Only a result with request code 801 and RESULT_OK reloads templates; every other result is
     * passed to super and ignored here.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 801 && resultCode == RESULT_OK) {
            // All four cached lists are set to null, so none of the lists loaded earlier is kept.
            this.templatesType0 = null;
            this.templatesType1 = null;
            this.templatesType2 = null;
            this.templatesType3 = null;
            // Reloads with canShowError true, unlike the first load in onCreate.
            this.loadTemplates(this.currentInterpretType, true);
        }
    }

    /**
     * Posts the report id from momInfo to the given rating endpoint and routes a successful
     * response to the bind method for momInfo.ratingType. Any outcome dismisses the loading
     * message shown in onCreate.
     */
    public final void loadScoreItems(String url) {
        //获得具体评分项点的内容
        ApiClient.request(url, new MainThreadHandler() {
            @Override
            public void onSuccess(String json) {
                try {
                    // The response is parsed and bound only while userInfoView is non-null.
                    if (userInfoView != null) {
                        LenientJsonObject response = new LenientJsonObject(json);
                        // Dispatches on the same ratingType that decided in onCreate which views
                        // were looked up, so each bind method touches only fields that have been
                        // set.
                        if (response.optBoolean("success")) {
                            //分别显示各评分标准的内容信息
                            if (momInfo.ratingType == 1) {
                                bindAcogResult(ScoreActivity.this, response);
                            } else if (momInfo.ratingType == 2) {
                                bindNstResult(ScoreActivity.this, response);
                            } else if (momInfo.ratingType == 3) {
                                bindFischerResult(ScoreActivity.this, response);
                            } else if (momInfo.ratingType == 4) {
                                bindKrebs10Result(ScoreActivity.this, response);
                            } else if (momInfo.ratingType == 5) {
                                bindKrebs12Result(ScoreActivity.this, response);
                            }
                        } else {
                            // On a failure flag the server's "msg" is shown when it is not empty,
                            // and a time-out text otherwise.
                            if (!TextUtils.isEmpty(response.optString("msg"))) {
                                DialogHelper.showToastMessage(response.optString("msg"), ScoreActivity.this);
                            } else {
                                DialogHelper.showToast(ScoreActivity.this, R.string.time_out);
                            }
                        }
                    }
                } catch (JSONException e) {
                    DialogHelper.showToast(ScoreActivity.this, R.string.time_out);
                } finally {
                    // Dismisses the loading message after binding, after an error toast or after a
                    // parse failure.
                    DialogHelper.dismissLoading();
                }
            }

            @Override
            public void onFailure(String result, Throwable exception) {
                // On network failure the rating layout keeps whatever text the layout defines.
                DialogHelper.showToast(ScoreActivity.this, R.string.time_out);
                DialogHelper.dismissLoading();
            }
        }, new RequestJson(true, momInfo.reportId).toString(), true);
    }

    /**
     * Checks ACOG boxes in two steps: the last box of one row from momInfo.acogLevel, then the
     * other boxes from the server rows.
     */
    public static void bindAcogResult(final ScoreActivity activity, final LenientJsonObject response) {
        //根据ACOG分级的值，选中对应的选择框
        if (activity.momInfo.acogLevel == 0) {
            // Level 0, 1 or 2 checks the last box of row 0, 1 or 2 (columns 8, 11 and 4); any
            // other level checks none. The loop below never touches these three boxes, so this
            // choice is kept.
            activity.acogIdx0Col8.setChecked(true);
        } else if (activity.momInfo.acogLevel == 1) {
            activity.acogIdx1Col11.setChecked(true);
        } else if (activity.momInfo.acogLevel == 2) {
            activity.acogIdx2Col4.setChecked(true);
        }
        JSONObject item;
        // Each element of "data" describes one row, chosen by its "idx"; an idx other than 0, 1 or
        // 2 is ignored, and a missing idx reads as 0.
        JSONArray jsonArray = response.optJSONArray("data");
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                item = jsonArray.optJSONObject(i);
                int idx = item.optInt("idx");
                if (idx == 0) {
                    // A box is checked only when its column value is exactly 1, while 0, 2 or a
                    // missing column clear it. For example, {"idx":1,"column3":1} checks
                    // acogIdx1Col3 and clears row 1's columns 1, 2 and 4 to 10.
                    activity.acogIdx0Col1.setChecked(item.optInt("column1") == 1 ? true : false);
                    activity.acogIdx0Col2.setChecked(item.optInt("column2") == 1 ? true : false);
                    activity.acogIdx0Col3.setChecked(item.optInt("column3") == 1 ? true : false);
                    activity.acogIdx0Col4.setChecked(item.optInt("column4") == 1 ? true : false);
                    activity.acogIdx0Col5.setChecked(item.optInt("column5") == 1 ? true : false);
                    activity.acogIdx0Col6.setChecked(item.optInt("column6") == 1 ? true : false);
                    activity.acogIdx0Col7.setChecked(item.optInt("column7") == 1 ? true : false);
                } else if (idx == 1) {
                    activity.acogIdx1Col1.setChecked(item.optInt("column1") == 1 ? true : false);
                    activity.acogIdx1Col2.setChecked(item.optInt("column2") == 1 ? true : false);
                    activity.acogIdx1Col3.setChecked(item.optInt("column3") == 1 ? true : false);
                    activity.acogIdx1Col4.setChecked(item.optInt("column4") == 1 ? true : false);
                    activity.acogIdx1Col5.setChecked(item.optInt("column5") == 1 ? true : false);
                    activity.acogIdx1Col6.setChecked(item.optInt("column6") == 1 ? true : false);
                    activity.acogIdx1Col7.setChecked(item.optInt("column7") == 1 ? true : false);
                    activity.acogIdx1Col8.setChecked(item.optInt("column8") == 1 ? true : false);
                    activity.acogIdx1Col9.setChecked(item.optInt("column9") == 1 ? true : false);
                    activity.acogIdx1Col10.setChecked(item.optInt("column10") == 1 ? true : false);
                } else if (idx == 2) {
                    // Row 2 reads columns 1 to 3 only; column 4 is left to acogLevel.
                    activity.acogIdx2Col1.setChecked(item.optInt("column1") == 1 ? true : false);
                    activity.acogIdx2Col2.setChecked(item.optInt("column2") == 1 ? true : false);
                    activity.acogIdx2Col3.setChecked(item.optInt("column3") == 1 ? true : false);
                }
            }
        }
    }

    /**
     * Writes the five NST item standards and scores from the "data" object and their sum as the
     * total; if "data" is missing, nothing changes.
     */
    public static void bindNstResult(final ScoreActivity activity, final LenientJsonObject jsonObject) {
        JSONObject data = jsonObject.optJSONObject("data");
        if (data != null) {
            //显示评分项点的标准
            activity.nstHrblKeyView.setText(data.optString("fetal_heart_rate_base_line_key"));
            activity.nstAmplitudeKeyView.setText(data.optString("amplitude_variation_key"));
            activity.nstFmcKeyView.setText(data.optString("fetal_move_count_key"));
            activity.nstFmrKeyView.setText(data.optString("fetal_move_range_key"));
            activity.nstFmtKeyView.setText(data.optString("fetal_move_time_key"));
            // optInt returns 0 for a missing or non-numeric value, so such an item adds nothing to
            // the total.
            int nstHrblValue = data.optInt("fetal_heart_rate_base_line_value");
            int nstAmplitudeValue = data.optInt("amplitude_variation_value");
            int nstFmcValue = data.optInt("fetal_move_count_value");
            int nstFmrValue = data.optInt("fetal_move_range_value");
            int nstFmtValue = data.optInt("fetal_move_time_value");
            ScoreTextBinder.setText("", nstHrblValue, activity.nstHrblValueView);
            ScoreTextBinder.setText("", nstAmplitudeValue, activity.nstAmplitudeValueView);
            ScoreTextBinder.setText("", nstFmcValue, activity.nstFmcValueView);
            ScoreTextBinder.setText("", nstFmrValue, activity.nstFmrValueView);
            ScoreTextBinder.setText("", nstFmtValue, activity.nstFmtValueView);
            // Values 2, 1, 2, 2 and 1 give a total of "8"; the empty string first turns the int
            // sum into text.
            activity.nstTotalScoreView.setText("" + (nstHrblValue + nstAmplitudeValue + nstFmcValue + nstFmrValue + nstFmtValue));
        }

    }

    /**
     * Same steps as bindNstResult for Fischer: five keys, five scores and their sum. If "data" is
     * missing, nothing changes.
     */
    public static void bindFischerResult(final ScoreActivity activity, final LenientJsonObject jsonObject) {
        JSONObject data = jsonObject.optJSONObject("data");
        if (data != null) {
            //显示评分项点的标准

            activity.fischerHrblKeyView.setText(data.optString("fetal_heart_rate_base_line_key"));
            activity.fischerAmplitudeKeyView.setText(data.optString("amplitude_variation_key"));
            activity.fischerCycleKeyView.setText(data.optString("cycle_variation_key"));
            activity.fischerAccKeyView.setText(data.optString("accelerate_key"));
            activity.fischerDecKeyView.setText(data.optString("slow_down_key"));

            int fischerHrblValue = data.optInt("fetal_heart_rate_base_line_value");
            int fischerAmplitudeValue = data.optInt("amplitude_variation_value");
            int fischerCycleValue = data.optInt("cycle_variation_value");
            int fischerAccValue = data.optInt("accelerate_value");
            int fischerDecValue = data.optInt("slow_down_value");

            ScoreTextBinder.setText("", fischerHrblValue, activity.fischerHrblValueView);
            ScoreTextBinder.setText("", fischerAmplitudeValue, activity.fischerAmplitudeValueView);
            ScoreTextBinder.setText("", fischerCycleValue, activity.fischerCycleValueView);
            ScoreTextBinder.setText("", fischerAccValue, activity.fischerAccValueView);
            ScoreTextBinder.setText("", fischerDecValue, activity.fischerDecValueView);

            // Values 2, 2, 1, 0 and 2 give "7"; an item missing from data counts as 0.
            activity.fischerTotalScoreView.setText("" + (fischerHrblValue + fischerAmplitudeValue + fischerCycleValue + fischerAccValue + fischerDecValue));
        }
    }

    /**
     * Same steps as bindFischerResult, written to the Krebs 10 views.
     */
    public static void bindKrebs10Result(final ScoreActivity activity, final LenientJsonObject jsonObject) {
        JSONObject data = jsonObject.optJSONObject("data");
        if (data != null) {
            //显示评分项点的标准
            activity.krebs10HrblKeyView.setText(data.optString("fetal_heart_rate_base_line_key"));
            activity.krebs10AmplitudeKeyView.setText(data.optString("amplitude_variation_key"));
            activity.krebs10CycleKeyView.setText(data.optString("cycle_variation_key"));
            activity.krebs10AccKeyView.setText(data.optString("accelerate_key"));
            activity.krebs10DecKeyView.setText(data.optString("slow_down_key"));

            int krebs10HrblValue = data.optInt("fetal_heart_rate_base_line_value");
            int krebs10AmplitudeValue = data.optInt("amplitude_variation_value");
            int krebs10CycleValue = data.optInt("cycle_variation_value");
            int krebs10AccValue = data.optInt("accelerate_value");
            int krebs10DecValue = data.optInt("slow_down_value");

            ScoreTextBinder.setText("", krebs10HrblValue, activity.krebs10HrblValueView);
            ScoreTextBinder.setText("", krebs10AmplitudeValue, activity.krebs10AmplitudeValueView);
            ScoreTextBinder.setText("", krebs10CycleValue, activity.krebs10CycleValueView);
            ScoreTextBinder.setText("", krebs10AccValue, activity.krebs10AccValueView);
            ScoreTextBinder.setText("", krebs10DecValue, activity.krebs10DecValueView);

            // Values 1, 2, 2, 2 and 0 give "7".
            activity.krebs10TotalScoreView.setText("" + (krebs10HrblValue + krebs10AmplitudeValue + krebs10CycleValue + krebs10AccValue + krebs10DecValue));
        }
    }

    /**
     * Krebs 12 adds a sixth item, fetal movement count, to the Krebs 10 items; it is shown like
     * the others and included in the total.
     */
    public static void bindKrebs12Result(final ScoreActivity activity, final LenientJsonObject jsonObject) {
        JSONObject data = jsonObject.optJSONObject("data");
        if (data != null) {
            activity.krebs12HrblKeyView.setText(data.optString("fetal_heart_rate_base_line_key"));
            activity.krebs12AmplitudeKeyView.setText(data.optString("amplitude_variation_key"));
            activity.krebs12CycleKeyView.setText(data.optString("cycle_variation_key"));
            activity.krebs12AccKeyView.setText(data.optString("accelerate_key"));
            activity.krebs12DecKeyView.setText(data.optString("slow_down_key"));
            activity.krebs12FmcKeyView.setText(data.optString("fetal_move_count_key"));

            int krebs12HrblValue = data.optInt("fetal_heart_rate_base_line_value");
            int krebs12AmplitudeValue = data.optInt("amplitude_variation_value");
            int krebs12CycleValue = data.optInt("cycle_variation_value");
            int krebs12AccValue = data.optInt("accelerate_value");
            int krebs12DecValue = data.optInt("slow_down_value");
            int krebs12FmcValue = data.optInt("fetal_move_count_value");

            ScoreTextBinder.setText("", krebs12HrblValue, activity.krebs12HrblValueView);
            ScoreTextBinder.setText("", krebs12AmplitudeValue, activity.krebs12AmplitudeValueView);
            ScoreTextBinder.setText("", krebs12CycleValue, activity.krebs12CycleValueView);
            ScoreTextBinder.setText("", krebs12AccValue, activity.krebs12AccValueView);
            ScoreTextBinder.setText("", krebs12DecValue, activity.krebs12DecValueView);
            ScoreTextBinder.setText("", krebs12FmcValue, activity.krebs12FmcValueView);

            // Values 2, 2, 1, 2, 2 and 1 give "10"; all six items are summed.
            activity.krebs12TotalScoreView.setText("" + (krebs12HrblValue + krebs12AmplitudeValue + krebs12CycleValue + krebs12AccValue + krebs12DecValue + krebs12FmcValue));
        }
    }

    //获取回复模板列表
    public final void loadTemplates(int interpretType, final boolean canShowError) {
        // Shows a cancellable waiting dialog and posts interpret_type with page and pageSize.
        // ScoreTemplateListCallback is given the type, this activity and canShowError to handle
        // the reply.
        DialogHelper.showWaiting(this, new CancelListener());
        ApiClient.request("https://api.example/portal-web/doctor/app/fhm/interpret/queryTemplateList.do", new ScoreTemplateListCallback(interpretType, this, canShowError),
                new RequestJson(
                        new Param("interpret_type", interpretType),
                        new Param("page", page),
                        new Param("pageSize", pageSize)
                ).toString(), true
        );
    }

    //  默认选中值
    public static void selectDefaultTemplate(ScoreActivity activity, List<TemplateItem> models) {
        // Copies the content of the first template marked isDefault into the reply box and stops;
        // an empty list or one with no default leaves the box unchanged. models must be non-null.
        for (int i = 0; i < models.size(); i++) {
            if (models.get(i).isDefault) {
                activity.interpretContentInput.setText(models.get(i).content);
                return;
            }
        }
    }
}
