/*
 * Dialog click handler that, on Android 8.0 and later, opens the system screen where the user can
 * allow this app to install packages, and expects the result under requestCode. On older versions
 * a click does nothing.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

public final class UnknownSourcesListener implements DialogInterface.OnClickListener {
    public final Context context;
    public final int requestCode;

    public UnknownSourcesListener(Context context, int requestCode) {
        this.context = context;
        this.requestCode = requestCode;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Any button triggers this, and context must be an Activity or the cast fails.
            Activity activity = (Activity) context;
            Uri uri = Uri.parse("package:" + activity.getPackageName());
            Intent intent = new Intent("android.settings.MANAGE_UNKNOWN_APP_SOURCES", uri);
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
