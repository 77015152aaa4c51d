/*
 * Scroll listener that removes the fragment's floating previewImage from the activity's decor view
 * and clears the field.
 */
package app.chat.listeners;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.calrolio.zhitaixin.doctor.ui.ChatFragment;

public final class ScrollDismissListener extends RecyclerView.OnScrollListener {

    public ScrollDismissListener(ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // dx and dy are ignored, so a scroll in any direction dismisses the preview; the null
        // check makes later callbacks do nothing.
        if (fragment.previewImage != null) {
            ViewGroup container = (ViewGroup) fragment.getActivity().getWindow().getDecorView();
            container.removeView(fragment.previewImage);
            fragment.previewImage = null;
        }
    }

    public final ChatFragment fragment;
}
