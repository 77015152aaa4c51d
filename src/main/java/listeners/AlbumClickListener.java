/*
 * Click handler for the chat's album button. It opens the fragment's image picker when both
 * storage permissions are granted; otherwise it asks the host activity for both with
 * ChatFragment.PERMISSION_ALBUM.
 */
package listeners;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.calrolio.zhitaixin.doctor.ui.ChatFragment;

public final class AlbumClickListener implements View.OnClickListener {

    public AlbumClickListener(ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Without storage access the host activity asks for it, and its result opens the
        // picker through ChatFragment.onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(fragment.getContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(fragment.getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Both permissions are requested together, even when only one of them is missing.
            ActivityCompat.requestPermissions(fragment.getActivity(), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, ChatFragment.PERMISSION_ALBUM);
        } else {
            fragment.openImagePicker();
        }
    }

    public final ChatFragment fragment;
}
