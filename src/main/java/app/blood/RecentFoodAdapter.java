/*
 * Binds BloodRecord items held by BaseListAdapter to rows inflated from item_recent_food. Each
 * holder looks up its four text views once, so binding only sets text. Items are read by position
 * through getItem.
 */
package app.blood;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import base.BaseListAdapter;
import com.calrolio.zhitaixin.doctor.R;
import util.DateUtils;
import model.BloodRecord;

/**
 * Lists one BloodRecord per row: the date and what was eaten at breakfast, lunch and dinner.
 */
public final class RecentFoodAdapter extends BaseListAdapter {

    public final Context context;

    public RecentFoodAdapter(Context context) {
        this.context = context;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated against the parent with attachToRoot false. It gets the parent's
        // layout params, and RecyclerView attaches it itself.
        View v = LayoutInflater.from(this.context).inflate(R.layout.item_recent_food, parent, false);
        return new RecentFoodHolder(v);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RecentFoodHolder h = (RecentFoodHolder) holder;
        // Every item put into this adapter must be a BloodRecord, or this cast throws
        // ClassCastException.
        BloodRecord record = (BloodRecord) getItem(position);
        // Only month and day are shown, for example "03-07", so records from different years with
        // the same day look the same.
        h.dateView.setText(DateUtils.formatDate(record.date, "MM-dd"));
        // The meal texts are shown as given. setText with null leaves the view empty.
        h.breakfastView.setText(record.breakfastFood);
        h.lunchView.setText(record.lunchFood);
        h.dinnerView.setText(record.dinnerFood);
    }

    /**
     * This is a non-static inner class, so each holder keeps a reference to its adapter. Its views
     * are found once here and reused on every rebind.
     */
    public final class RecentFoodHolder extends RecyclerView.ViewHolder {
        public final TextView dateView;
        public final TextView breakfastView;
        public final TextView lunchView;
        public final TextView dinnerView;

        public RecentFoodHolder(View itemView) {
            super(itemView);
            dateView = itemView.findViewById(R.id.tvDate);
            breakfastView = itemView.findViewById(R.id.tvBreakfastFood);
            lunchView = itemView.findViewById(R.id.tvLunchFood);
            dinnerView = itemView.findViewById(R.id.tvDinnerFood);
        }
    }
}
