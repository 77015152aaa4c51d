/*
 * Screen for writing a report reading. It reads a MomModel from the launching intent, shows the
 * score unit that matches its scoreType, and fills the content field from a template list fetched
 * from the server. loadTemplates shows a cancellable waiting dialog and hands the response to
 * TemplateCallback, which caches the list in the templatesTypeN field for the requested type and
 * then calls applyDefaultTemplate. When the session role is 1, loadDoctors also fills doctors and
 * preselects the mom's doctor, and showDoctorPicker offers that list by name. View listeners in
 * other classes receive this activity and work on its public fields.
 */
package com.calrolio.zhitaixin.doctor.ui.report;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import base.BaseActivity;

import com.calrolio.zhitaixin.doctor.R;
import com.calrolio.zhitaixin.doctor.widget.TitleBar;

import app.dialog.DialogHelper;
import app.dialog.TemplatePickerDialog;

import app.http.ApiClient;
import app.http.LenientJsonObject;
import app.http.MainThreadHandler;
import app.http.Param;
import app.http.RequestJson;

import app.report.listener.InterpretBackClickListener;
import app.report.listener.InterpretRadioListener;
import app.report.listener.InterpretReplyClickListener;
import app.report.listener.InterpretDoctorClickListener;
import app.report.listener.InterpretTempSelectClickListener;
import app.report.listener.InterpretDoctorPickListener;
import app.report.listener.InterpretTempSettingClickListener;
import app.report.listener.InterpretTextWatcher;

import model.DoctorItem;
import model.MomModel;
import model.TemplateItem;

import session.UserSession;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InterpretActivity extends BaseActivity {

    public TextView selectTempView, doctorView;
    public TextView scoreTypeView;
    public MomModel mom;
    public EditText scoreEdit;
    public EditText contentEdit;
    public TextView wordLimitView;

    /**
     * Template lists cached per interpret type 0 to 3 and written by TemplateCallback; null means
     * that type is not loaded, and onActivityResult sets all four back to null.
     */
    public List<TemplateItem> templatesType0;
    public List<TemplateItem> templatesType1;
    public List<TemplateItem> templatesType2;
    public List<TemplateItem> templatesType3;
    /**
     * Type sent by the first loadTemplates call and reused when templates are reloaded after a
     * request 801 result.
     */
    public int interpretType = 0;
    public RadioGroup templateStyleGroup;
    public ConstraintLayout scoreLayout;
    public static final int DEFAULT_TYPE = 0;
    /**
     * Position of the first default template within the last list applied; it keeps its old value
     * when a list has no default.
     */
    public int defaultTemplateIndex;

    /**
     * Rebuilt by loadDoctors only when the response carries a data array; its order matches the
     * names shown in the picker.
     */
    public final ArrayList<DoctorItem> doctors = new ArrayList();

    /**
     * Index in doctors of the entry whose doctorId equals mom.doctorId, passed to the picker as
     * the preselected row; it is not reset when no entry matches.
     */
    public int doctorIndex;

    /**
     * Names are added in the same order as doctors, so a picker position is also a valid index
     * into doctors.
     */
    public static void showDoctorPicker(InterpretActivity activity) {
        ArrayList<String> names = new ArrayList<>();
        for (DoctorItem doctor : activity.doctors) {
            names.add(doctor.userName);
        }
        new TemplatePickerDialog(activity, activity.getString(R.string.select_temp),
                new InterpretDoctorPickListener(activity), names, activity.doctorIndex).show();
    }

    // Puts the content of the first default template into the content field
    public static void applyDefaultTemplate(InterpretActivity activity, List<TemplateItem> list) {
        // Stops at the first default, so with defaults at positions 1 and 3 only position 1's
        // content is used; an empty list or one with no default leaves both the field and the
        // index unchanged.
        for (int i = 0; i < list.size(); i++) {
            TemplateItem template = list.get(i);
            if (template.isDefault) {
                activity.defaultTemplateIndex = i;
                activity.contentEdit.setText(template.content);
                break;
            }
        }
    }

    /**
     * The waiting dialog is always shown; showDialog only decides whether TemplateCallback reports
     * errors with a toast. Paging uses the page and pageSize fields, and pageSize is 30 once
     * onCreate has run.
     */
    public final void loadTemplates(final int interpretType, final boolean showDialog) {
        // Cancelling this dialog runs CancelListener, which cancels every pending ApiClient
        // request.
        DialogHelper.showWaiting(this, new CancelListener());
        ApiClient.request("https://service.example/yunyutong-web/doctor/app/fhm/interpret/queryTemplateList.do", new TemplateCallback(interpretType, this, showDialog),
                new RequestJson(new Param("interpret_type", interpretType), new Param("page", page),
                        new Param("pageSize", pageSize)).toString(), true);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All four caches are cleared before the reload, so no type keeps a list fetched before
        // this result; the reload shows errors because showDialog is true.
        if (requestCode==801&&resultCode==RESULT_OK){
            //重新请求模版数据
            templatesType3=templatesType2=templatesType1=templatesType0=null;
            loadTemplates(interpretType,true);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before loadTemplates below, which sends it as pageSize.
        pageSize = 30;
        // The intent must carry this extra, because mom is read without a null check by the
        // scoreType switch and by loadDoctors.
        mom = getIntent().getParcelableExtra("intent_mom_model");
        setContentView(com.calrolio.zhitaixin.doctor.R.layout.activity_interpret);
        TitleBar mTitleBar = findViewById(R.id.title_bar);
        mTitleBar.setLeftClickListener(new InterpretBackClickListener(this));
        findViewById(R.id.tvSetTemp).setOnClickListener(new InterpretTempSettingClickListener(this));
        findViewById(R.id.tvConfirm).setOnClickListener(new InterpretReplyClickListener(this));
        scoreEdit = findViewById(R.id.etScore);
        contentEdit = findViewById(R.id.etInterpretContent);
        wordLimitView = findViewById(R.id.tvWordLimit);
        templateStyleGroup = findViewById(R.id.rgTempStyle);
        scoreLayout = findViewById(R.id.layoutScore);
        scoreTypeView = findViewById(R.id.tvScoreType);
        selectTempView = findViewById(R.id.tvSelectTemp);
        doctorView = findViewById(R.id.tvDoctor);


        // Made visible first so that every scoreType except 1 shows the score row; a scoreType
        // outside 1 to 5 also leaves the unit text as the layout set it.
        scoreLayout.setVisibility(View.VISIBLE);
        switch (mom.scoreType) {
            case 1:
                scoreLayout.setVisibility(View.GONE);
                scoreTypeView.setText(R.string.ACOG_rating_unit);
                break;
            case 2:
                scoreTypeView.setText(R.string.NST_rating_unit);
                break;
            case 3:
                scoreTypeView.setText(R.string.Fischer_rating_unit);
                break;
            case 4:
                scoreTypeView.setText(R.string.krebs_10_rating_unit);
                break;
            case 5:
                scoreTypeView.setText(R.string.krebs_12_rating_unit);
                break;
        }
        templateStyleGroup.setOnCheckedChangeListener(new InterpretRadioListener(this));
        contentEdit.addTextChangedListener(new InterpretTextWatcher(this));
        selectTempView.setOnClickListener(new InterpretTempSelectClickListener(this));
        doctorView.setOnClickListener(new InterpretDoctorClickListener(this));

        // The first load is silent: a failure leaves the content field as laid out and shows no
        // toast.
        loadTemplates(interpretType, false);
        // Only role 1 sees the doctor row; its list loads without a dialog, so the picker does not
        // open here.
        if (UserSession.getCurrent().role == 1) {
            findViewById(R.id.layoutDoctor).setVisibility(View.VISIBLE);
            loadDoctors(false);
        }
    }

    /**
     * With showDialog true, a loading message is shown and the picker opens once the list is
     * parsed. With false, the call only refreshes doctors and the doctor label, and every failure
     * is silent.
     */
    public final void loadDoctors(final boolean showDialog) {
        if (showDialog) {
            DialogHelper.showLoadingMessage(this, R.string.waiting);
        }

        ApiClient.request("https://service.example/yunyutong-web/doctor/app/fhm/interpret/queryCurrentHpDoctorList.do", new MainThreadHandler() {
            @Override
            public final void onFailure(String response, Throwable throwable) {
                if (showDialog) {
                    DialogHelper.dismissLoading();
                    DialogHelper.showToast(InterpretActivity.this, R.string.time_out);
                }
            }

            @Override
            public final void onSuccess(String response) {
                final InterpretActivity activity = InterpretActivity.this;
                try {
                    // Returning here still runs the finally block, so the loading message is
                    // dismissed even while the screen is closing.
                    if (activity.isFinishing()) {
                        return;
                    }

                    final JSONObject jsonResponse = new LenientJsonObject(response);
                    if (jsonResponse.optBoolean("success")) {
                        final JSONArray jsonData = jsonResponse.optJSONArray("data");
                        if (jsonData != null) {
                            // Cleared only once a data array exists, so an unsuccessful response
                            // or one without data keeps the previous list.
                            activity.doctors.clear();
                            for (int i = 0; i < jsonData.length(); i++) {
                                final JSONObject jsonDoctor = jsonData.optJSONObject(i);
                                final DoctorItem doctor = new DoctorItem();
                                doctor.doctorId = jsonDoctor.optInt("doctor_id");
                                doctor.userName = jsonDoctor.optString("user_name");
                                jsonDoctor.optString("user_icon");

                                // For example, if mom.doctorId is 7 and the doctor with id 7 is
                                // third in data, doctorIndex becomes 2 and that doctor's name goes
                                // into doctorView.
                                if (mom.doctorId == doctor.doctorId) {
                                    doctorIndex=i;
                                    doctorView.setText(doctor.userName);
                                }
                                activity.doctors.add(doctor);
                            }
                        }

                        if (showDialog){
                            showDoctorPicker(activity);
                        }
                    } else if (showDialog) {
                        // A non-empty server msg is shown in place of the generic time-out text.
                        if (!TextUtils.isEmpty(jsonResponse.optString("msg"))) {
                            DialogHelper.showToastMessage(jsonResponse.optString("msg"), activity);
                        } else {
                            DialogHelper.showToast(activity, R.string.time_out);
                        }
                    }
                } catch (JSONException e) {
                    if (showDialog) {
                        DialogHelper.showToast(activity, R.string.time_out);
                    }
                } finally {
                    if (showDialog) {
                        DialogHelper.dismissLoading();
                    }
                }
            }
        }, new RequestJson().toString(), true);
    }
}
