/*
 * Dialog that explains device permission use, with a fixed bold title and a fixed explanatory
 * text. Its window sits at the top of the screen, and the content is sized to the screen width
 * minus 32dp, with wrapping height.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrolio.zhitaixin.doctor.R;
import com.calrolio.zhitaixin.doctor.utils.AppUtils;

public final class PermissionDialog extends Dialog {
    public PermissionDialog(Context context) {
        super(context);

        View rootView = LayoutInflater.from(context).inflate(R.layout.dialog_permission, null, false);
        setContentView(rootView);

        TextView titleView = (TextView) rootView.findViewById(R.id.tvTitle);
        TextView contentView = (TextView) rootView.findViewById(R.id.tvContent);
        titleView.getPaint().setFakeBoldText(true);
        titleView.setText("设备权限使用说明");
        contentView.setText("我们将使用设备的相机、照片、媒体内容和文件权限，用于在更换个人头像及反馈信息时使用拍照照片、照片文件和媒体内容。");

        Window window = getWindow();
        window.setGravity(Gravity.TOP);

        // The root view has layout params here because setContentView has added it to the window's
        // content. Its width is the screen width in pixels minus the pixel value of 32dp.
        rootView.getLayoutParams().height = LinearLayout.LayoutParams.WRAP_CONTENT;
        rootView.getLayoutParams().width = (context.getResources().getDisplayMetrics().widthPixels - AppUtils.dp2px(context, 32.0f));
    }
}
