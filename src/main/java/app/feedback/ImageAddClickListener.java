/*
 * Reports a tap on the add-picture tile to the adapter's selection listener as -1, a value apart
 * from any real row index. Nothing happens when no listener is set.
 */
package app.feedback;

import android.view.View;

import base.BaseListAdapter;

/**
 * 添加图片点击
 */
public final class ImageAddClickListener implements View.OnClickListener {

    public final ImagePickerAdapter adapter;

    public ImageAddClickListener(ImagePickerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        BaseListAdapter.IndexSelectedListener listener = adapter.indexSelectedListener;
        if (listener != null) {
            listener.onItemAction(-1);
        }
    }

}
