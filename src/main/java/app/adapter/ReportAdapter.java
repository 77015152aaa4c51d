/*
 * Binds report rows for a RecyclerView, with BaseListAdapter holding the items. Each row shows the
 * mother's name, gestational age, start and apply times, duration in minutes, the result text and
 * the interpretation status. Only the first row also shows the handled count, which is set
 * separately through setDealCount.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrolio.zhitaixin.doctor.R;

import base.BaseListAdapter;

import model.ReportModel;

import util.DateUtils;

/**
 * 待判读报告列表。第一行上方显示已处理的报告数。
 */
public final class ReportAdapter extends BaseListAdapter<ReportModel> {
    public final Context context;
    public int dealCount; // 已处理数

    public ReportAdapter(Context context) {
        this.context = context;
    }

    /**
     * Every row is rebound because the count appears in row 0. Calling this before any items exist
     * only stores the value.
     */
    public void setDealCount(int dealCount) {
        this.dealCount = dealCount;
        notifyDataSetChanged();
    }

    /**
     * A second name for the same setter; both end in setDealCount.
     */
    public void setDealtCount(int dealCount) {
        setDealCount(dealCount);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(RecyclerView parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_report, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        ReportModel item = getItem(position);
        // Visibility is set in both branches because holders are recycled. Without that, a holder
        // last used for row 0 would keep showing the count.
        if (position == 0) {
            viewHolder.dealCountText.setVisibility(View.VISIBLE);
            viewHolder.dealCountText.setText(context.getString(R.string.report_deal_count, dealCount));
        } else {
            viewHolder.dealCountText.setVisibility(View.GONE);
        }
        viewHolder.momNameText.setText(item.momName);
        // pregnantDay is split into weeks and remaining days: 45 gives 6 weeks and 3 days.
        viewHolder.pregnantWeekText.setText(context.getString(R.string.report_pregnant_week, item.pregnantDay / 7, item.pregnantDay % 7));
        viewHolder.startTimeText.setText(DateUtils.formatDate(item.startTime, "yyyy-MM-dd HH:mm"));
        // Dividing duration by 60000 turns milliseconds into whole minutes, truncated: 150000
        // gives 2.
        viewHolder.durationText.setText(context.getString(R.string.report_duration_minutes, (int) (item.duration / 60000)));
        viewHolder.applyTimeText.setText(DateUtils.formatDate(item.applyTime, "yyyy-MM-dd HH:mm"));
        // Any nstResult other than 0, 1 or 2 shows the uninterpretable text.
        if (item.nstResult == 0) {
            viewHolder.scoreResultText.setText(R.string.normal);
        } else if (item.nstResult == 1) {
            viewHolder.scoreResultText.setText(R.string.suspect);
        } else if (item.nstResult == 2) {
            viewHolder.scoreResultText.setText(R.string.exception);
        } else {
            viewHolder.scoreResultText.setText(R.string.uninterpretable);
        }
        // Only a status of 1 counts as handled; every other value shows the waiting text.
        viewHolder.interpretStatusText.setText(item.interpretStatus == 1 ? R.string.handled : R.string.wait_to_handle);
        // The listener captures this adapter and the position as of bind time.
        viewHolder.itemView.setOnClickListener(new ReportItemClickListener(this, position));
    }

    public final class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView dealCountText, momNameText, pregnantWeekText, startTimeText, durationText,
                applyTimeText, scoreResultText, interpretStatusText;

        public ViewHolder(View itemView) {
            super(itemView);
            dealCountText = itemView.findViewById(R.id.tvDealCount);
            momNameText = itemView.findViewById(R.id.tvMomName);
            pregnantWeekText = itemView.findViewById(R.id.tvPregnantWeek);
            startTimeText = itemView.findViewById(R.id.tvStartTime);
            durationText = itemView.findViewById(R.id.tvDuration);
            applyTimeText = itemView.findViewById(R.id.tvApplyTime);
            scoreResultText = itemView.findViewById(R.id.tvScoreResult);
            interpretStatusText = itemView.findViewById(R.id.tvInterpretStatus);
        }
    }
}
