/*
 * A tap reports the captured position through onItemAction of the adapter's listener. The listener
 * is read at click time, and nothing happens while none is set.
 */
package app.feedback;

import android.view.View;

import base.BaseListAdapter;

/**
 * 图片项目点击
 */
public final class ImageDeleteClickListener implements View.OnClickListener {

    public final ImagePickerAdapter adapter;
    public final int position;

    public ImageDeleteClickListener(ImagePickerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        BaseListAdapter.IndexSelectedListener listener = adapter.indexSelectedListener;
        if (listener != null) {
            listener.onItemAction(position);
        }
    }

}
