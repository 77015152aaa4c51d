/*
 * On a long press of a chat bubble, stores the message text in the chat fragment and places a tag
 * image just above the bubble on the window's decor view. The image is created and added once per
 * fragment, with an ImageTempClickListener given the callback and decor view. Later long presses
 * only move it. The press is never consumed.
 */
package app.blood;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.chat.listeners.ImageTempClickListener;
import app.model.ChatMessage;

import com.calrolio.zhitaixin.doctor.R;
import com.calrolio.zhitaixin.doctor.ui.VoicePlayCallback;

public final class MessageLongClickListener implements View.OnLongClickListener {

    public final ChatAdapter adapter;
    public final ChatAdapter.DialogViewHolder holder;
    public final ChatMessage message;

    public MessageLongClickListener(ChatAdapter adapter, ChatAdapter.DialogViewHolder holder, ChatMessage message) {
        this.adapter = adapter;
        this.holder = holder;
        this.message = message;
    }

    @Override
    public boolean onLongClick(View view) {
        // Without a listener there is no fragment to reach, so the press is left unhandled.
        if (adapter.listener == null) {
            return false;
        }
        View relatedView = holder.dialogLayout;
        String content = message.content;
        VoicePlayCallback callback = (VoicePlayCallback) adapter.listener;
        int[] viewLocation = new int[2];
        int[] parentLocation = new int[2];
        // The bubble and the decor view are both measured in window coordinates, so subtracting
        // them gives the bubble's offset inside the decor view.
        relatedView.getLocationInWindow(viewLocation);
        ViewGroup decorView = (ViewGroup) callback.fragment.getActivity().getWindow().getDecorView();
        decorView.getLocationInWindow(parentLocation);
        // draftText is overwritten on each long press with the pressed message's content.
        callback.fragment.draftText = content;
        if (callback.fragment.previewImage == null) {
            callback.fragment.previewImage = new ImageView(callback.fragment.getContext());
            FrameLayout.LayoutParams paramImage = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            callback.fragment.previewImage.setImageResource(R.mipmap.iv_save_temp_tag);
            // measure(0, 0) uses UNSPECIFIED specs and gives the image's natural size before
            // layout. That size is needed to centre the image and to lift it above the bubble.
            callback.fragment.previewImage.measure(0, 0);
            // x centres the image over the bubble. Example: bubble at window x 100 and 300 wide,
            // image 60 wide, rootView left 0, so 100 + (300 - 60) / 2 = 220.
            int x = viewLocation[0] - callback.fragment.rootView.getLeft() + ((relatedView.getWidth() - callback.fragment.previewImage.getMeasuredWidth()) / 2);
            // y puts the image's bottom edge on the bubble's top. Example: bubble at 500, decor at
            // 0 and image 40 high gives topMargin 460.
            int y = viewLocation[1] - parentLocation[1] - callback.fragment.previewImage.getMeasuredHeight();
            paramImage.leftMargin = x;
            paramImage.topMargin = y;
            callback.fragment.previewImage.setLayoutParams(paramImage);
            decorView.addView(callback.fragment.previewImage);
            callback.fragment.previewImage.setOnClickListener(new ImageTempClickListener(callback, decorView));
        } else {
            // Reuses the existing params and the size measured when the image was created; the
            // cast assumes FrameLayout.LayoutParams.
            FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) callback.fragment.previewImage.getLayoutParams();
            int x = viewLocation[0] - callback.fragment.rootView.getLeft() + ((relatedView.getWidth() -
                    callback.fragment.previewImage.getMeasuredWidth()) / 2);
            int y = viewLocation[1] - parentLocation[1] - callback.fragment.previewImage.getMeasuredHeight();
            param.leftMargin = x;
            param.topMargin = y;
            callback.fragment.previewImage.setLayoutParams(param);
        }
        // Returning false leaves the long press unconsumed.
        return false;
    }
}
