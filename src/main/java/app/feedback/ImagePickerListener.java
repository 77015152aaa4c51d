/*
 * Acts on picker events from the feedback screen. A value of -1 means the add tile was tapped and
 * opens the system image picker after a permission check. Any other value deletes the picture at
 * that index and then calls updateImageLimit on the activity.
 */
package app.feedback;

import android.content.Intent;
import android.provider.MediaStore;

import com.calrolio.zhitaixin.doctor.R;
import com.calrolio.zhitaixin.doctor.ui.feedback.FeedbackActivity;
import com.calrolio.zhitaixin.doctor.utils.AppUtils;

import app.dialog.DialogHelper;
import app.dialog.PermissionDialog;
import base.BaseListAdapter;

/**
 * 选择图片回调
 */
public final class ImagePickerListener implements BaseListAdapter.IndexSelectedListener {

    public final FeedbackActivity activity;

    public ImagePickerListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onIndexSelected(int position) {
        FeedbackActivity context = activity;
        if (position == -1) {
            // The size includes the add tile, so a size of 6 means five pictures are already
            // picked and no more are allowed.
            if (context.imageAdapter.size() > 5) {
                DialogHelper.showToast(context, R.string.submit_image_limit);
            } else {
                if (AppUtils.hasPermissions(context, new String[]{}, 310)) {
                    Intent intent = new Intent(Intent.ACTION_PICK, null);
                    intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    context.startActivityForResult(intent, 301);
                } else if (DialogHelper.permissionDialog == null) {
                    DialogHelper.permissionDialog = new PermissionDialog(context);
                    DialogHelper.permissionDialog.show();
                }
            }
        } else {
            context.imageAdapter.removeItem(position);
            context.updateImageLimit();
        }
    }

}
