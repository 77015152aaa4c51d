/*
 * Click handler that sends the nutrition_guide_content string as a chat message through
 * ChatFragment.sendTextMessage, passing 3 as the type.
 */
package app.chat.listeners;

import android.view.View;

import com.calrolio.zhitaixin.doctor.R;
import com.calrolio.zhitaixin.doctor.ui.ChatFragment;

import app.dialog.CenteredDialog;

public final class NutritionGuideListener implements View.OnClickListener {

    public NutritionGuideListener(ChatFragment fragment, CenteredDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        ChatFragment.sendTextMessage(fragment, 3, fragment.getString(R.string.nutrition_guide_content));
        // The dialog is cancelled only after the message has been handed to sendTextMessage.
        dialog.cancel();
    }

    public final ChatFragment fragment;
    public final CenteredDialog dialog;
}
