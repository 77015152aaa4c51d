package app.chat.listeners;

import android.view.View;

import com.calrolio.zhitaixin.doctor.ui.ChatFragment;
import com.calrolio.zhitaixin.doctor.ui.blood.MessageTempActivity;

public final class OpenTempListener implements View.OnClickListener {

    public OpenTempListener(ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Passes no template, only the template save URL, with the same REQ_ADD_TEMP code that
        // ImageTempClickListener uses.
        MessageTempActivity.launch(fragment.getActivity(), null, fragment.templateSaveUrl, ChatFragment.REQ_ADD_TEMP);
    }

    public final ChatFragment fragment;
}
