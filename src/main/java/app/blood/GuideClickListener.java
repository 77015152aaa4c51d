/*
 * Opens the daily guide screen for the current consultation, passing the chat fragment's consultId
 * under intent_order_id.
 */
package app.blood;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import base.BaseActivity;

import com.calrolio.zhitaixin.doctor.ui.ChatFragment;
import com.calrolio.zhitaixin.doctor.ui.VoicePlayCallback;
import com.calrolio.zhitaixin.doctor.ui.blood.GuideTodayActivity;

public final class GuideClickListener implements View.OnClickListener {

    public final ChatAdapter adapter;

    public GuideClickListener(ChatAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        // The fragment is reached through the adapter's listener, which must be a
        // VoicePlayCallback; a null listener or one of another type throws here.
        ChatFragment fragment = ((VoicePlayCallback) adapter.listener).fragment;
        Context context = fragment.getContext();
        Intent intent = new Intent();
        intent.putExtra("intent_order_id", fragment.consultId);
        BaseActivity.start(context, intent, GuideTodayActivity.class, true);
    }
}
