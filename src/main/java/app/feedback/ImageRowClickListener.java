/*
 * Forwards a tap on a picture to the ImageAdapter's selection listener, passing the position fixed
 * when this listener was created. It does nothing when no listener is set.
 */
package app.feedback;

import android.view.View;

import base.BaseListAdapter;

/**
 * 图片行点击
 */
public final class ImageRowClickListener implements View.OnClickListener {

    public final ImageAdapter adapter;
    public final int position;

    public ImageRowClickListener(ImageAdapter adapter, int position) {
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
