/*
 * On click, starts MessageTempActivity with a new template whose content is the fragment's
 * draftText, passing templateSaveUrl and REQ_ADD_TEMP, then removes the fragment's previewImage
 * from the given container.
 */
package app.chat.listeners;

import android.view.View;
import android.view.ViewGroup;

import com.calrolio.zhitaixin.doctor.ui.ChatFragment;
import com.calrolio.zhitaixin.doctor.ui.VoicePlayCallback;
import com.calrolio.zhitaixin.doctor.ui.blood.MessageTempActivity;

import app.model.MessageTempModel;

public final class ImageTempClickListener implements View.OnClickListener {

    public ImageTempClickListener(VoicePlayCallback host, ViewGroup container) {
        this.host = host;
        this.container = container;
    }

    @Override
    public final void onClick(View v) {
        MessageTempModel template = new MessageTempModel();
        template.content = host.fragment.draftText;
        MessageTempActivity.launch(
                host.fragment.getActivity(), template, host.fragment.templateSaveUrl, ChatFragment.REQ_ADD_TEMP);
        // The view is removed before the field is nulled, since removeView needs the reference;
        // ScrollDismissListener checks that field for null, so it will not remove the view again.
        container.removeView(host.fragment.previewImage);
        host.fragment.previewImage = null;
    }

    public final VoicePlayCallback host;
    public final ViewGroup container;
}
