/*
 * Toggles the consult menu: a visible menu is hidden through hideConsultMenu, otherwise the menu
 * and its divider are shown.
 */
package app.chat.listeners;

import android.view.View;

import com.calrolio.zhitaixin.doctor.ui.ChatFragment;
import com.calrolio.zhitaixin.doctor.utils.AppUtils;

public final class TogglePanelListener implements View.OnClickListener {

    public TogglePanelListener(ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        if (fragment.consultMenu.getVisibility() == View.VISIBLE) {
            fragment.hideConsultMenu();
        } else {
            // Before the menu appears, the history list gets 100 dp of bottom padding, and after
            // the menu is shown it scrolls to position 0.
            fragment.historyList.setPadding(0, 0, 0, AppUtils.dpToPx(fragment.getContext(), 100.0F));
            fragment.consultMenu.setVisibility(View.VISIBLE);
            fragment.dividerView.setVisibility(View.VISIBLE);
            fragment.historyList.scrollToPosition(0);
        }
    }

    public final ChatFragment fragment;
}
