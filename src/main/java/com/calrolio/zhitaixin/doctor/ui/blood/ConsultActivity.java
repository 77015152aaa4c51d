/*
 * Shows a doctor's chat session for one special-disease order, with a summary header and a
 * patient-info dialog. onCreate gets the order in one of two ways: from a parcelable extra, after
 * which it sets up the embedded ChatFragment at once, or by id alone, in which case it posts a
 * detail request that ConsultInfoCallback handles. It then calls loadPatientInfo, which builds the
 * info dialog once and requests the patient record that fills both the dialog and the header line.
 * The chat fragment's done callback reopens that dialog. Permission results, activity results and
 * back presses are all forwarded to chatFragment, so it must be set before any of these arrive.
 */
package com.calrolio.zhitaixin.doctor.ui.blood;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.calrolio.zhitaixin.doctor.R;
import com.calrolio.zhitaixin.doctor.ui.ChatFragment;
import com.calrolio.zhitaixin.doctor.utils.AppUtils;
import com.calrolio.zhitaixin.doctor.widget.TitleBar;

import util.DateUtils;

import app.blood.ConsultCloseListener;
import app.blood.ConsultInfoCallback;

import app.dialog.CenteredDialog;
import app.dialog.DialogHelper;

import app.http.ApiClient;
import app.http.LenientJsonObject;
import app.http.MainThreadHandler;
import app.http.Param;
import app.http.RequestJson;

import base.BaseActivity;

import model.OrderItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.SpanUtils;

public class ConsultActivity extends BaseActivity {
    public TextView patientInfoView;
    public TextView serviceEndTipsView;
    public TextView pregnantWeekView;
    public TextView bloodDetailView;
    /**
     * Order shared by initChat and loadPatientInfo; its orderId keys every request, the chat topic
     * and the detail link on this screen.
     */
    public OrderItem bloodOrder;
    /**
     * Built on the first loadPatientInfo call; once it is non-null, the patient record is not
     * requested again.
     */
    public CenteredDialog patientInfoDialog;
    public ChatFragment chatFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Page size inherited from BaseActivity, set before any paged request can read it.
        pageSize = 15;
        setContentView(R.layout.activity_consult);
        TitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setLeftClickListener(new ConsultCloseListener(this));
        patientInfoView = findViewById(R.id.tvPatientInfo);
        serviceEndTipsView = findViewById(R.id.tvServiceEndTips);
        pregnantWeekView = findViewById(R.id.tvPregnantWeek);
        bloodDetailView = findViewById(R.id.tvBloodDetail);
        // Only the order id is known on this path, so a bare OrderItem holds it and the chat is
        // not set up here; the full detail is requested through ConsultInfoCallback.
        if (getIntent().getBooleanExtra("intent_is_need_request", false)) {
            bloodOrder = new OrderItem();
            bloodOrder.orderId = getIntent().getStringExtra("intent_clinic_order_id");
            String orderId = getIntent().getStringExtra("intent_clinic_order_id");
            DialogHelper.showLoadingMessage(this, R.string.waiting);
            ApiClient.request("https://api.example/doctor/specialdisease/order/detail.do",
                    new ConsultInfoCallback(this), new RequestJson(true, orderId).toString(), true);
        } else {
            // The caller already passed a full order, so the chat can be set up immediately.
            bloodOrder = getIntent().getParcelableExtra("intent_blood_order_model");
            initChat();
        }
        // Passing false loads the patient record without opening the dialog.
        loadPatientInfo(false);
    }

    /**
     * Points the chat fragment at the special-disease endpoints for this order and fills the
     * header from bloodOrder. One params list is reused in stages, so the order of additions
     * decides which request sees which key.
     */
    public final void initChat() {
        chatFragment = (ChatFragment) getSupportFragmentManager().findFragmentById(R.id.fragment);
        List<Param> params = new ArrayList<>();
        params.add(new Param("subject_id", bloodOrder.orderId));
        params.add(new Param("subject_type", 0));
        chatFragment.markReadUrl = "https://api.example/doctor/specialdisease/chat/readMessage.do";
        // Mark-read gets only subject_id and subject_type, because the dietitian id is added after
        // this copy is taken.
        chatFragment.markReadParams.addAll(params);
        // When a dietitian is set, history and send requests also carry dietitian_id.
        if (!AppUtils.isEmpty(bloodOrder.dietitianId))
            params.add(new Param("dietitian_id", bloodOrder.dietitianId));
        chatFragment.historyUrl = "https://api.example/doctor/specialdisease/chat/queryPage.do";
        chatFragment.historyParams.addAll(params);
        // Loads the first page of history now, using the params just copied.
        chatFragment.loadHistory(true, false);
        chatFragment.sendUrl = "https://api.example/doctor/specialdisease/chat/create.do";
        chatFragment.sendParams.addAll(params);
        chatFragment.consultId = bloodOrder.orderId;
        // The list is cleared down to subject_type alone before it is copied for the template
        // list, so templates carry no order or dietitian keys.
        params.clear();
        params.add(new Param("subject_type", 0));
        chatFragment.listUrl = "https://api.example/doctor/specialdisease/chat/template/queryPage.do";
        chatFragment.templateSaveUrl = "https://api.example/doctor/specialdisease/chat/template/create.do";
        chatFragment.listParamsList.addAll(params);
        // The topic is the order id, with the dietitian id appended when present; for order A1 and
        // dietitian D2 it ends in /0/A1/D2, and with no dietitian it ends in /0/A1.
        chatFragment.subscribeTopic("/yunyutong_special_disease_prod/0/" + bloodOrder.orderId
                + (AppUtils.isEmpty(bloodOrder.dietitianId) ? "" : "/" + bloodOrder.dietitianId));
        // When the fragment reports completion, loadPatientInfo(true) shows the patient-info
        // dialog.
        chatFragment.doneCallback = new ChatFragment.CompletionListener() {
            @Override
            public void onComplete() {
                loadPatientInfo(true);
            }
        };
        // Only the rest-day count and its unit get the main colour; the tip text appended after it
        // stays plain.
        SpannableString spannableString = new SpannableString(bloodOrder.restDays + "天");
        SpanUtils.applyColorSpan(spannableString, getResources().getColor(R.color.main));
        serviceEndTipsView.setText(spannableString);
        serviceEndTipsView.append(getString(R.string.end_service_tips));
        // Appends to whatever label text the layout already holds.
        pregnantWeekView.append(bloodOrder.pregnantWeek + "天");
        bloodDetailView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("intent_order_id", bloodOrder.orderId);
                BaseActivity.open(ConsultActivity.this, intent, BloodDetailActivity.class, true);
            }
        });
    }

    /**
     * Creates the dialog and fetches the patient record on the first call only; every later call
     * goes straight to the show step. With fromFragment true the dialog is shown; with false the
     * call only makes sure it is built and its data requested.
     */
    public final void loadPatientInfo(boolean fromFragment) {
        if (null == patientInfoDialog) {
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_patient_info, null, false);
            patientInfoDialog = new CenteredDialog(this, view);
            DialogHelper.showLoadingMessage(this, R.string.waiting);
            view.findViewById(R.id.ivClose).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    patientInfoDialog.cancel();
                }
            });
            view.findViewById(R.id.tvClose).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    patientInfoDialog.cancel();
                }
            });
            ApiClient.request("https://api.example/doctor/specialdisease/order/queryUserInfo.do", new MainThreadHandler() {
                @Override
                public void onSuccess(String rawString) {
                    try {
                        JSONObject object = new LenientJsonObject(rawString);
                        if (object.optBoolean("success")) {
                            JSONObject jsonObject = object.optJSONObject("data");
                            if (jsonObject != null) {
                                ((TextView) view.findViewById(R.id.tvRealName)).setText(jsonObject.optString("name"));
                                // A birthday of 0 is treated as absent and leaves the dialog's
                                // birthday field unchanged.
                                if (0 != jsonObject.optLong("birthday")) {
                                    String birthdayTime = DateUtils.formatDate(jsonObject.optLong("birthday"),
                                            "yyyy年MM月dd日");
                                    ((TextView) view.findViewById(R.id.tvBirthday)).setText(birthdayTime);
                                }
                                // The header line joins the order name, the age computed from the
                                // birthday and the mobile number, separated by spaces.
                                String patientInfo = bloodOrder.name
                                        + "  " + DateUtils.getAge(jsonObject.optLong("birthday")) + " " + bloodOrder.mobileNo;
                                patientInfoView.setText(patientInfo);
                                if (0 != jsonObject.optLong("last_menstrual_date")) {
                                    String lastMenstrualTime = DateUtils.formatDate(jsonObject.optLong("last_menstrual_date"),
                                            "yyyy年MM月dd日");
                                    ((TextView) view.findViewById(R.id.tvLatestMenstruation)).setText(lastMenstrualTime);
                                }
                                ((TextView) view.findViewById(R.id.tvCurPregnantWeek)).setText(jsonObject.optString("week") + "天");
                                ((TextView) view.findViewById(R.id.tvWeight)).setText(jsonObject.optString("weight") + "kg");
                                ((TextView) view.findViewById(R.id.tvHeight)).setText(jsonObject.optString("height") + "cm");
                                ((TextView) view.findViewById(R.id.tvWorkStatus)).setText(jsonObject.optInt("work_info") == 0 ? R.string.normal_work : R.string.rest);
                            }
                        } else {
                            // A server message is shown when present; otherwise the generic
                            // time-out text is shown.
                            if (!TextUtils.isEmpty(object.optString("msg")))
                                DialogHelper.showToastMessage(object.optString("msg"), ConsultActivity.this);
                            else
                                DialogHelper.showToast(ConsultActivity.this, R.string.time_out);
                        }
                    } catch (JSONException e) {
                        DialogHelper.showToast(ConsultActivity.this, R.string.time_out);
                    } finally {
                        // Runs on every success path, including parse errors, so the loading
                        // indicator started above is always dismissed.
                        DialogHelper.dismissLoading();
                    }
                }

                @Override
                public void onFailure(String rawString, Throwable throwable) {
                    DialogHelper.showToast(ConsultActivity.this, R.string.time_out);
                    DialogHelper.dismissLoading();
                }
            }, new RequestJson(true, bloodOrder.orderId).toString(), true);
        }
        if (fromFragment) {
            patientInfoDialog.show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // After the base handling, the same results are passed to the chat fragment unchanged.
        chatFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        chatFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The fragment decides first; the activity only closes when the fragment's onBackPressed
        // returns true.
        if (chatFragment.onBackPressed())
            super.onBackPressed();
    }
}
