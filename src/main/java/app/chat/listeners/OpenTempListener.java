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
        // Passes no template, only the conversation id, with the same 2504 code that
        // ImageTempClickListener uses.
        MessageTempActivity.launch(fragment.getActivity(), null, fragment.templateSaveUrl, 2504);
    }

    public final ChatFragment fragment;
}
