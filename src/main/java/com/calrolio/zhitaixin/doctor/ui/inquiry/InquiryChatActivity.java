/*
 * Runs the chat screen for one inquiry. It reads the InquiryModel passed in through start, hosts a
 * ChatFragment declared in the layout, and asks the server for the full inquiry by its id.
 * setupChat gives the fragment the endpoints and the inquiry_id parameter it uses to mark messages
 * read, send them and load history and templates. It also subscribes the fragment to the inquiry's
 * topic and starts the history load. Activity results, permission results and the back key are
 * forwarded to the fragment, which decides whether leaving is allowed.
 */
package com.calrolio.zhitaixin.doctor.ui.inquiry;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import base.BaseActivity;

import com.calrolio.zhitaixin.doctor.R;
import com.calrolio.zhitaixin.doctor.ui.ChatFragment;
import com.calrolio.zhitaixin.doctor.utils.AppUtils;
import com.calrolio.zhitaixin.doctor.widget.TitleBar;

import app.dialog.CenteredDialog;
import app.dialog.DialogHelper;

import app.http.ApiClient;
import app.http.Param;
import app.http.RequestJson;

import app.inquiry.CallUserCallback;
import app.inquiry.FinishInquiryClickListener;
import app.inquiry.InquiryChatBackClickListener;
import app.inquiry.InquiryDetailCallback;
import app.inquiry.InquiryModel;
import app.inquiry.PatientInfoRequestListener;

import java.util.ArrayList;

public class InquiryChatActivity extends BaseActivity {
    public ChatFragment chatFragment;
    public InquiryModel inquiry;

    public ImageView finishButton;
    public CenteredDialog dialog;

    public TitleBar titleBar;
    public ConstraintLayout topMenu;
    public TextView userInfoText;
    public ImageView callIcon;
    public TextView callText;

    /**
     * FLAG_ACTIVITY_NEW_TASK allows this to start from a context that is not an Activity. finish
     * is passed unchanged to openActivity.
     */
    public static void start(Context context, InquiryModel model, boolean finish) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("intent_inquiry_model", model);
        BaseActivity.openActivity(context, intent, InquiryChatActivity.class, finish);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results are forwarded because the fragment, not this activity, acts on them.
        chatFragment.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        chatFragment.handlePermissionResult(requestCode, permissions, grantResults);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Every request on this screen is keyed on inquiry.id, so this extra must be present.
        inquiry = getIntent().getParcelableExtra("intent_inquiry_model");

        setContentView(R.layout.activity_inquiry_chat);
        // The fragment is declared in the layout, so this lookup has to come after setContentView.
        chatFragment = (ChatFragment) getSupportFragmentManager().findFragmentById(R.id.fragment);

        titleBar = findViewById(R.id.title_bar);
        topMenu = findViewById(R.id.layoutTopMenu);
        userInfoText = findViewById(R.id.tvUserInfo);
        callIcon = findViewById(R.id.ivCallUser);
        callText = findViewById(R.id.tvCallUser);
        // The title, menu and call views are bound here because setupChat reads them through the
        // activity.
        titleBar.setLeftClickListener(new InquiryChatBackClickListener(this));

        finishButton = findViewById(R.id.ivFinishInquiry);
        finishButton.setOnClickListener(new FinishInquiryClickListener(this));

        // The detail reply goes to InquiryDetailCallback, which is given this activity.
        ApiClient.request("https://api.example/app-web/doctor/inquiry/queryInquiryFull.do",
                new InquiryDetailCallback(this),
                new RequestJson(true, inquiry.id).toString(), true);
    }

    @Override
    public final void onBackPressed() {
        // Back leaves only when canExit allows it; otherwise the press is swallowed.
        if (chatFragment.canExit()) {
            super.onBackPressed();
        }
    }


    /**
     * Shows the waiting dialog and asks the server to call the patient of this inquiry.
     * CallUserCallback handles the reply.
     */
    public static void callUser(InquiryChatActivity activity) {
        DialogHelper.showLoadingMessage(activity, R.string.waiting);

        ApiClient.request("https://api.example/app-web/doctor/inquiryChat/doctorCallUser.do",
                new CallUserCallback(activity),
                new RequestJson(true, activity.inquiry.id).toString(), true);
    }

    /**
     * Needs titleBar, topMenu and chatFragment already bound by onCreate. Type 0 is a picture
     * inquiry with the call menu hidden, and type 1 a call inquiry with it shown. Any other type
     * leaves the title and menu as laid out. The guide button is hidden, and the album button is
     * given a 30dp left margin converted to pixels.
     */
    public static void setupChat(InquiryChatActivity activity) {
        if (activity.inquiry.inquiryType == 0) {
            activity.titleBar.setTitleText(R.string.pic_inquiry);
            activity.topMenu.setVisibility(View.GONE);
        } else if (activity.inquiry.inquiryType == 1) {
            activity.titleBar.setTitleText(R.string.call_inquiry);
            activity.topMenu.setVisibility(View.VISIBLE);
        }

        // init message read parameters
        ArrayList<Param> params = new ArrayList<>();
        // This single inquiry_id parameter goes to the read, send and history requests alike.
        params.add(new Param("inquiry_id", activity.inquiry.id));

        activity.chatFragment.markReadUrl = "https://api.example/app-web/doctor/inquiryChat/readMessage.do";
        activity.chatFragment.markReadParams.addAll(params);

        // init send message parameters
        activity.chatFragment.sendUrl = "https://api.example/app-web/doctor/inquiryChat/sendMessage.do";
        activity.chatFragment.sendParams.addAll(params);

        // init chat history parameters
        activity.chatFragment.historyUrl = "https://api.example/app-web/doctor/inquiryChat/queryChatRecord.do";
        activity.chatFragment.historyParams.addAll(params);
        // History is loaded only after its URL and parameters have been set just above.
        activity.chatFragment.loadHistory(true, false);

        // init quick message parameters
        params.clear();

        // params was emptied just before this, so the template list request carries no inquiry_id.
        activity.chatFragment.listUrl = "https://api.example/app-web/doctor/inquiryTemplate/list.do";
        activity.chatFragment.templateSaveUrl = "https://api.example/app-web/doctor/inquiryTemplate/saveOrUpdateTemplate.do";
        activity.chatFragment.listParamsList.addAll(params);

        activity.chatFragment.consultId = activity.inquiry.id;

        // set customize inquiry auxiliary buttons
        activity.chatFragment.guideMethodView.setVisibility(View.GONE);
        ((LinearLayout.LayoutParams) activity.chatFragment.albumView.getLayoutParams()).leftMargin =
                AppUtils.dpToPx(activity.chatFragment.getContext(), 30f);

        // add subscription
        String topic = "/inquiry" + "/" + activity.inquiry.id;
        // The topic is /inquiry/ followed by the id; for example, id 42 gives /inquiry/42.
        activity.chatFragment.subscribeTopic(topic);

        activity.chatFragment.doneCallback = new PatientInfoRequestListener(activity);
    }
}
