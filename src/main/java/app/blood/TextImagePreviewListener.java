/*
 * Opens the image preview for one chat message's pictures, starting at the picture that was
 * tapped.
 */
package app.blood;

import base.BaseListAdapter;
import model.ImageItem;
import app.model.ChatMessage;

import com.calrolio.zhitaixin.doctor.imagepicker.activity.ImagePreActivity;

import java.util.ArrayList;

public final class TextImagePreviewListener implements BaseListAdapter.IndexSelectedListener {

    public final ChatAdapter adapter;
    public final ChatMessage message;

    public TextImagePreviewListener(ChatAdapter adapter, ChatMessage message) {
        this.adapter = adapter;
        this.message = message;
    }

    /**
     * Builds one ImageItem per URL in the same order, so index i opens the preview on the picture
     * that was tapped.
     */
    @Override
    public void onIndexSelected(int i) {
        // The list is rebuilt on every tap from the message's current imageUrls, so the preview
        // reflects the URLs as they are at tap time.
        ArrayList<ImageItem> images = new ArrayList<>();
        for (int n = 0; n < message.imageUrls.size(); n++) {
            ImageItem image = new ImageItem();
            image.path = message.imageUrls.get(n);
            images.add(image);
        }
        // The index is passed on unchanged, and the preview is started from the chat adapter's
        // context.
        ImagePreActivity.start(adapter.context, images, i);
    }
}
