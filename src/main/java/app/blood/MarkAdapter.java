/*
 * Adapter for the chart legend: each item_mark row shows a MarkItem's label, and the label's
 * compound drawables are tinted with the item's colour so each marker matches its chart line.
 * BloodStatisticsFragment supplies the eight items in onCreateView.
 */
package app.blood;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import base.BaseListAdapter;
import com.calrolio.zhitaixin.doctor.R;
import model.MarkItem;

public final class MarkAdapter extends BaseListAdapter {
    public final Context context;

    public MarkAdapter(Context context) {
        this.context = context;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(this.context).inflate(R.layout.item_mark, parent, false);

        return new MarkHolder(v);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MarkHolder h = (MarkHolder) holder;

        // Items must be MarkItem objects, or the cast throws.
        MarkItem item = (MarkItem) getItem(position);

        h.labelView.setText(item.label);

        // tint the marker drawables with the line colour
        Drawable[] drawables = h.labelView.getCompoundDrawables();
        // getCompoundDrawables returns left, top, right and bottom; null slots are skipped, and
        // SRC_IN keeps each drawable's shape while replacing its colour.
        for (int i = 0; i < drawables.length; i++) {

            Drawable each = drawables[i];

            if (each != null) {

                each.setColorFilter(new PorterDuffColorFilter(item.color, PorterDuff.Mode.SRC_IN));
            }
        }
    }

    public final class MarkHolder extends RecyclerView.ViewHolder {
        public final TextView labelView;

        public MarkHolder(View itemView) {
            super(itemView);

            labelView = itemView.findViewById(R.id.tvMark);
        }
    }
}
