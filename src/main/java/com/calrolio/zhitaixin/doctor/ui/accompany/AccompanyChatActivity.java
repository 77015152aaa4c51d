/*
 * Opens the chat for one accompany appointment by configuring the ChatFragment embedded in its
 * layout with the endpoints and parameters for marking read, loading history and sending. It then
 * loads the history and subscribes to the appointment's live topic. start is the entry point; the
 * appointment id travels in the intent.
 */
package com.calrolio.zhitaixin.doctor.ui.accompany;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import accompany.AccompanyChatBackListener;

import app.http.Param;

import base.BaseActivity;

import com.calrolio.zhitaixin.doctor.R;
import com.calrolio.zhitaixin.doctor.ui.ChatFragment;
import com.calrolio.zhitaixin.doctor.utils.AppUtils;
import com.calrolio.zhitaixin.doctor.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class AccompanyChatActivity extends BaseActivity {

    public ChatFragment chatFragment;
    public int accompanyId;

    public static void start(Context context, boolean animation, int accompanyId) {
        Intent intent = new Intent();
        intent.putExtra("intent_accompany_id", accompanyId);
        // The new-task flag lets start be called with a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        launchActivity(context, intent, AccompanyChatActivity.class, animation);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing extra gives id 0, which is then sent as subject_id and used in the topic name.
        accompanyId = getIntent().getIntExtra("intent_accompany_id", 0);

        setContentView(R.layout.activity_accompany_chat);

        TitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setLeftClickListener(new AccompanyChatBackListener(this));

        chatFragment = (ChatFragment) getSupportFragmentManager().findFragmentById(R.id.fragment);

        List<Param> params = new ArrayList<>();
        chatFragment.markReadUrl = "https://api.example/platform-web/doctor/accompany/chat/readMessage.do";
        chatFragment.markReadParams.addAll(params);
        // History and send requests both identify the chat by chat_type 1 and a subject_id equal
        // to the appointment id.
        params.add(new Param("chat_type", 1));
        params.add(new Param("subject_id", accompanyId));
        chatFragment.historyUrl = "https://api.example/platform-web/doctor/accompany/chat/queryChatRecord.do";
        chatFragment.historyParams.addAll(params);
        chatFragment.loadHistory(true, false);
        chatFragment.sendUrl = "https://api.example/platform-web/doctor/accompany/chat/sendMessage.do";
        chatFragment.sendParams.addAll(params);
        // The topic path ends with the appointment id, so each appointment gets its own message
        // stream.
        chatFragment.subscribeTopic("/accompanyAppoint_prod/" + accompanyId);
        // Text-only input: hide the side buttons and indent the input area
        chatFragment.inputSwitch.setVisibility(View.GONE);
        ((LinearLayout.LayoutParams) chatFragment.inputField.getLayoutParams()).leftMargin =
                AppUtils.dpToPx(chatFragment.getContext(), 30.0F);
        chatFragment.addButton.setVisibility(View.GONE);
    }
}
