/*
 * RecyclerView adapter for the version history list. It inflates one row layout per item and binds
 * each VersionModel as a "V"-prefixed version name plus an update-time label. It attaches a
 * VersionClickListener carrying the row position and hides the divider on the last row.
 */
package app.settings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import base.BaseListAdapter;

import com.calrolio.zhitaixin.doctor.R;

import model.VersionModel;

import util.DateUtils;

public final class VersionAdapter extends BaseListAdapter {

    public final Context context;

    public VersionAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(RecyclerView parent, int viewType) {
        // Inflates with attachToRoot false, because the RecyclerView attaches the row itself.
        return new VersionViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_version, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VersionViewHolder versionViewHolder = (VersionViewHolder) holder;
        // Assumes every item in the list is a VersionModel; anything else fails the cast.
        VersionModel item = (VersionModel) this.getItem(position);

        // Example: a versionName of "1.2.0" is shown as "V1.2.0".
        String versionStr = "V" + item.versionName;
        versionViewHolder.versionNameView.setText(versionStr);

        // The date is formatted as year-month-day, for example 2-digit month and day after a
        // 4-digit year, after a fixed label.
        String updateTimeStr = "更新时间 " + DateUtils.formatDate(item.updateTime, "yyyy-MM-dd");
        versionViewHolder.updateTimeView.setText(updateTimeStr);

        // A new listener is made on each bind so a recycled row reports its current position, not
        // the one it was first bound at.
        VersionClickListener listener = new VersionClickListener(this, position);
        versionViewHolder.itemView.setOnClickListener(listener);

        // The divider is hidden only at getItemCount() - 1 and made visible otherwise, because
        // recycled holders keep the previous row's visibility.
        if (position == getItemCount() - 1) {
            versionViewHolder.dividerView.setVisibility(View.GONE);
        } else {
            versionViewHolder.dividerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Caches the three row views once per inflated row so binding skips repeated findViewById
     * lookups.
     */
    public final class VersionViewHolder extends RecyclerView.ViewHolder {
        public final TextView versionNameView;
        public final TextView updateTimeView;
        public final View dividerView;

        public VersionViewHolder(View itemView) {
            super(itemView);

            this.versionNameView = itemView.findViewById(R.id.tvVersionName);
            this.updateTimeView = itemView.findViewById(R.id.tvUpdateTime);

            this.dividerView = itemView.findViewById(R.id.viewDivider);
        }
    }
}
