/*
 * Forwards each avatar tap to the fragment's openImagePicker, which configures and launches the
 * image picker.
 */
package app.account;

import android.view.View;

public final class ImagePickClickListener implements View.OnClickListener {
    public final AccountFragment fragment;

    public ImagePickClickListener(AccountFragment aFragment) {
        fragment = aFragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.openImagePicker();
    }
}
