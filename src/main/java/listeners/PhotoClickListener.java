/*
 * Handles the chat photo button. When both camera and storage permissions are granted, it calls
 * takePhoto directly. If either is missing, it asks for both at once under
 * ChatFragment.PERMISSION_CAMERA.
 */
package listeners;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.calrolio.zhitaixin.doctor.ui.ChatFragment;

public final class PhotoClickListener implements View.OnClickListener {

    public PhotoClickListener(ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Without camera and storage access the host activity asks for them, and its result
        // opens the camera through ChatFragment.onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(fragment.getContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(fragment.getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Both permissions are requested together even when only one is missing, so the result
            // carries two entries for this single request code.
            ActivityCompat.requestPermissions(fragment.getActivity(), new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, ChatFragment.PERMISSION_CAMERA);
        } else {
            fragment.takePhoto();
        }
    }

    public final ChatFragment fragment;
}
