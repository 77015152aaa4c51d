/*
 * Sets per-cell offsets for a seven-column RecyclerView grid so that the gaps form divider lines.
 * The thickness is 0.5dp converted with AppUtils.dp2px using the CalendarView's context.
 */
package listeners;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calrolio.zhitaixin.doctor.utils.AppUtils;
import com.calrolio.zhitaixin.doctor.widget.CalendarView;

/**
 * Lines of the calendar grid: each cell leaves 0.5dp free above the first row, under every row
 * and right of every column but the last (7 columns), so the grid's colorDivider background shows
 * through as lines.
 */
public final class GridDividerDecoration extends RecyclerView.ItemDecoration {

    public final CalendarView calendarView;

    public GridDividerDecoration(CalendarView calendarView) {
        this.calendarView = calendarView;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        // dp2px rounds: at density 1 this is 0.5 + 0.5 = 1 px, at density 2 it is 1.5, truncated
        // to 1 px, and at density 3 it is 2 px.
        int line = AppUtils.dp2px(calendarView.getContext(), 0.5f);
        int position = parent.getChildAdapterPosition(view);
        if (position < 7) {
            outRect.top = line;
        }
        // position % 7 == 6 marks the last column. Position 13, for instance, is column 7 of the
        // second row, so it gets no right offset.
        if (position % 7 != 6) {
            outRect.right = line;
        }
        outRect.bottom = line;
    }
}
