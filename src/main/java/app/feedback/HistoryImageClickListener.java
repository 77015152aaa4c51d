/*
 * The tapped position picks a URI string from the list, which is opened in ImageActivity under the
 * intent_image_uri extra.
 */
package app.feedback;

import android.content.Context;
import android.content.Intent;

import com.calrolio.zhitaixin.doctor.ui.feedback.ImageActivity;

import java.util.List;

import base.BaseActivity;
import base.BaseListAdapter;

/**
 * 反馈历史里点开图片
 */
public final class HistoryImageClickListener implements BaseListAdapter.IndexSelectedListener {

    public final Context context;
    public final List<String> images;

    public HistoryImageClickListener(Context context, List<String> images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public void onIndexSelected(int position) {
        Intent intent = new Intent();
        // The list is kept by reference, not copied, so it is read at tap time. A position outside
        // it makes get throw IndexOutOfBoundsException.
        intent.putExtra("intent_image_uri", images.get(position));
        BaseActivity.launch(context, intent, ImageActivity.class, true);
    }

}
