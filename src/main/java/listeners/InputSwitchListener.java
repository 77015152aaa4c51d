/*
 * Toggles the chat input between typing and hold-to-talk by flipping fragment.inputMode (0 for
 * keyboard, 1 for voice). It swaps the switch icon and the visibility of inputField and
 * touchToTalkView, and hides or shows the soft keyboard to match. It reads and writes the
 * fragment's public fields directly, so those views must exist before the first click. Any
 * inputMode other than 0 takes the voice branch's opposite and switches back to the keyboard.
 */
package listeners;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.calrolio.zhitaixin.doctor.R;
import com.calrolio.zhitaixin.doctor.ui.ChatFragment;

public final class InputSwitchListener implements View.OnClickListener {

    public InputSwitchListener(ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        InputMethodManager imm = (InputMethodManager)
                fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (fragment.inputMode == 0) {
            // 切换到按住说话，收起键盘
            fragment.inputMode = 1;
            fragment.inputSwitch.setImageResource(R.drawable.svg_keyboard);
            fragment.inputField.setVisibility(View.GONE);
            fragment.touchToTalkView.setVisibility(View.VISIBLE);
            // Uses inputField's window token; the field was just set GONE but stays attached, so
            // the token is still available.
            imm.hideSoftInputFromWindow(fragment.inputField.getWindowToken(), 0);
        } else {
            // 切换到键盘输入
            fragment.inputMode = 0;
            fragment.inputSwitch.setImageResource(R.drawable.svg_voice);
            fragment.touchToTalkView.setVisibility(View.GONE);
            fragment.inputField.setVisibility(View.VISIBLE);
            fragment.inputField.requestFocus();
            // Focus is requested first so the keyboard targets inputField. SHOW_IMPLICIT is only a
            // request that the input method may decline.
            imm.showSoftInput(fragment.inputField, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public final ChatFragment fragment;
}
