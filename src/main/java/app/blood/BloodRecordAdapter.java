/*
 * Adapter that lists one item per day of blood-sugar readings, each inflated from
 * item_blood_record. Binding takes a BloodRecord from BaseListAdapter's item list, writes its date
 * as month-day, then hands each of eight reading slots to bindValue. bindValue picks a colour and
 * a low/high icon from the status code, then shows either the number or a '+' for an unrecorded
 * reading. BloodStatisticsFragment fills the list and places it in a horizontal RecyclerView.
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

public final class BloodRecordAdapter extends BaseListAdapter {

    public final Context context;

    public BloodRecordAdapter(Context context) {
        this.context = context;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is passed
        // only so the layout's own size params are read.
        View v = LayoutInflater.from(this.context).inflate(R.layout.item_blood_record, parent, false);

        return new BloodRecordHolder(v);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BloodRecordHolder h = (BloodRecordHolder) holder;

        // The cast assumes the list holds only BloodRecord objects; anything else throws
        // ClassCastException here.
        BloodRecord record = (BloodRecord) getItem(position);

        h.dateView.setText(DateUtils.formatDate(record.date, "MM-dd"));
        bindValue(h.fastingView, record.fasting, record.fastingStatus);
        bindValue(h.afterBreakfastView, record.afterBreakfast, record.afterBreakfastStatus);
        bindValue(h.beforeLunchView, record.beforeLunch, record.beforeLunchStatus);
        bindValue(h.afterLunchView, record.afterLunch, record.afterLunchStatus);
        bindValue(h.beforeDinnerView, record.beforeDinner, record.beforeDinnerStatus);
        bindValue(h.afterDinnerView, record.afterDinner, record.afterDinnerStatus);
        bindValue(h.beforeSleepView, record.beforeSleep, record.beforeSleepStatus);
        bindValue(h.beforeDawnView, record.beforeDawn, record.beforeDawnStatus);
    }

    // status 1 = low, 2 = high; a value of -1 means nothing was recorded
    public final void bindValue(TextView tv, float v, int status) {
        // The else branch resets colour and icon, since a recycled holder keeps whatever a
        // previous record set.
        if (status == 1) {
            tv.setTextColor(context.getResources().getColor(R.color.color_text_blue));
            tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_blood_low, 0);
        } else if (status == 2) {
            tv.setTextColor(context.getResources().getColor(R.color.main));
            tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_blood_high, 0);
        } else {
            tv.setTextColor(context.getResources().getColor(R.color.colorFirstTitle));
            tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

        // Only an exact -1.0F counts as empty; the colour chosen above still applies to the '+'.
        if (v == -1.0F) {
            tv.setText("+");

            // Width is set on both branches so a recycled view never keeps the other case's width.
            tv.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            // String concatenation uses Float.toString, so 5.6F shows as "5.6" and 7F as "7.0".
            tv.setText(v + "");

            tv.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
        }


    }

    /**
     * Holds the nine TextViews looked up once per inflated row, so binding avoids repeated
     * findViewById calls.
     */
    public final class BloodRecordHolder extends RecyclerView.ViewHolder {
        public final TextView dateView;
        public final TextView fastingView;
        public final TextView afterBreakfastView;
        public final TextView beforeLunchView;
        public final TextView afterLunchView;
        public final TextView beforeDinnerView;
        public final TextView afterDinnerView;
        public final TextView beforeSleepView;
        public final TextView beforeDawnView;

        public BloodRecordHolder(View itemView) {
            super(itemView);

            dateView = itemView.findViewById(R.id.tvDate);
            fastingView = itemView.findViewById(R.id.tvFasting);
            afterBreakfastView = itemView.findViewById(R.id.tvAfterBreakfast);
            beforeLunchView = itemView.findViewById(R.id.tvBeforeLunch);
            afterLunchView = itemView.findViewById(R.id.tvAfterLunch);
            beforeDinnerView = itemView.findViewById(R.id.tvBeforeDinner);
            afterDinnerView = itemView.findViewById(R.id.tvAfterDinner);
            beforeSleepView = itemView.findViewById(R.id.tvBeforeSleep);
            beforeDawnView = itemView.findViewById(R.id.tvBeforeDawn);
        }
    }
}
