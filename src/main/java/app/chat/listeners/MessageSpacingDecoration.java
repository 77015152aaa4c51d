/*
 * Item decoration that adds 25 dp below every chat row and another 25 dp above the row at the last
 * adapter position.
 */
package app.chat.listeners;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.calrolio.zhitaixin.doctor.ui.ChatFragment;
import com.calrolio.zhitaixin.doctor.utils.AppUtils;

public final class MessageSpacingDecoration extends RecyclerView.ItemDecoration {

    public MessageSpacingDecoration(ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);
        // Only the last position gets the top gap: with 10 items, the row at position 9 gets 25 dp
        // above and below, and positions 0 to 8 get 25 dp below only.
        if (position == fragment.chatAdapter.getItemCount() - 1) {
            outRect.top = AppUtils.dpToPx(fragment.getContext(), 25.0F);
        }
        outRect.bottom = AppUtils.dpToPx(fragment.getContext(), 25.0F);
    }

    public final ChatFragment fragment;
}
