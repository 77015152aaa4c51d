package app.chat.listeners;

import android.view.View;

import com.calrolio.zhitaixin.doctor.R;
import com.calrolio.zhitaixin.doctor.ui.ChatFragment;

import app.dialog.DialogHelper;

/**
 * Copies the selected template's content into the input field instead of sending it, scrolls the
 * history list to position 0, cancels the template dialog, and switches back to text input if
 * needed.
 */
public final class TemplateSelectListener implements View.OnClickListener {

    public TemplateSelectListener(ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // With no templates it only shows a toast, so selectedPosition is read only when at least
        // one item exists.
        if (fragment.messageAdapter.getItemCount() <= 0) {
            DialogHelper.showToast(fragment.getContext(), R.string.please_add_temp_first);
        } else {
            String text = fragment.messageAdapter.getItem(fragment.messageAdapter.selectedPosition).content;
            fragment.inputField.setText(text);
            fragment.historyList.scrollToPosition(0);
            fragment.templateDialog.cancel();
            // In mode 1 the mode is set to 0, the icon becomes svg_voice, and touch-to-talk is
            // hidden in favour of the text field, so the copied text can be seen.
            if (fragment.inputMode == 1) {
                fragment.inputMode = 0;
                fragment.inputSwitch.setImageResource(R.drawable.svg_voice);
                fragment.touchToTalkView.setVisibility(View.GONE);
                fragment.inputField.setVisibility(View.VISIBLE);
            }
        }
    }

    public final ChatFragment fragment;
}
