/*
 * Binds income records to rows of a recycler list, creating one holder per inflated row and
 * filling its title, time, amount and remark. The remark depends on two record fields: a negative
 * amount marks a refund and an uncredited flag marks pending money. The pending styling is applied
 * last, so it overrides the refund text. The shared showIcon flag turns the price icon on or off
 * for every row.
 */
package app.income;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import base.BaseListAdapter;
import util.DateUtils;

import com.calrolio.zhitaixin.doctor.R;

public final class IncomeRecordAdapter extends BaseListAdapter {
    public final Context context;
    /**
     * Read at each bind, so changing it affects only rows bound after the change.
     */
    public boolean showIcon = true;

    public IncomeRecordAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        IncomeRecordViewHolder incomeRecordViewHolder = (IncomeRecordViewHolder) holder;
        // getItem comes from the base adapter; the cast requires every item in its list to be an
        // IncomeRecord.
        IncomeRecord incomeRecord = (IncomeRecord) this.getItem(position);
        if (showIcon) {
            incomeRecordViewHolder.priceIcon.setVisibility(View.VISIBLE);
        } else {
            incomeRecordViewHolder.priceIcon.setVisibility(View.GONE);
        }
        incomeRecordViewHolder.titleView.setText(incomeRecord.title);
        incomeRecordViewHolder.timeView.setText(DateUtils.formatTime(incomeRecord.timestamp, "yyyy-MM-dd HH:mm"));
        // Only the last row hides its divider; a row that stops being last after items are added
        // keeps the hidden divider until it is rebound.
        if (position == getItemCount() - 1) {
            incomeRecordViewHolder.dividerView.setVisibility(View.GONE);
        } else {
            incomeRecordViewHolder.dividerView.setVisibility(View.VISIBLE);
        }
        // Negative amounts already carry their minus sign, so they are printed as they are: -12.5
        // shows as -12.5 with the refund note, while 12.5 shows as +12.5 and 0 as +0.0.
        if (incomeRecord.amount < 0.0f) {
            incomeRecordViewHolder.remarkView.setVisibility(View.VISIBLE);
            incomeRecordViewHolder.remarkView.setText(context.getString(R.string.has_refund));
            // Alpha is reset to full because holders are recycled and may still carry the
            // half-transparent pending style from an earlier row.
            incomeRecordViewHolder.remarkView.setAlpha(1.0f);
            incomeRecordViewHolder.priceView.setText(incomeRecord.amount + "");
        } else {
            incomeRecordViewHolder.remarkView.setVisibility(View.GONE);
            incomeRecordViewHolder.priceView.setText("+" + incomeRecord.amount);
        }
        // Credited rows keep whatever remark the amount branch set; the early return skips the
        // pending styling.
        if (incomeRecord.credited) {
            incomeRecordViewHolder.priceView.setTextColor(context.getResources().getColor(R.color.colorFirstTitle));
            return;
        }
        // An uncredited row is greyed and its remark is replaced by the pending text at half
        // opacity, so a refunded but uncredited record shows the negative amount with the pending
        // note, not the refund note.
        incomeRecordViewHolder.priceView.setTextColor(context.getResources().getColor(R.color.lite_gray));
        incomeRecordViewHolder.remarkView.setVisibility(View.VISIBLE);
        incomeRecordViewHolder.remarkView.setText(context.getString(R.string.incoming));
        incomeRecordViewHolder.remarkView.setAlpha(0.5f);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(RecyclerView recyclerView, int viewType) {
        return new IncomeRecordViewHolder(LayoutInflater.from(context).inflate(R.layout.item_income_record, recyclerView, false));
    }

    public final class IncomeRecordViewHolder extends RecyclerView.ViewHolder {
        public final View dividerView;
        public final ImageView priceIcon;
        public final TextView priceView;
        public final TextView remarkView;
        public final TextView timeView;
        public final TextView titleView;

        public IncomeRecordViewHolder(View view) {
            super(view);
            priceIcon = view.findViewById(R.id.ivPrice);
            titleView = view.findViewById(R.id.tvTitle);
            timeView = view.findViewById(R.id.tvTime);
            remarkView = view.findViewById(R.id.tvRemark);
            priceView = view.findViewById(R.id.tvPrice);
            dividerView = view.findViewById(R.id.viewDivider);
            // Fake bold is set once per holder, since each holder keeps the same views when it is
            // reused for other rows.
            titleView.getPaint().setFakeBoldText(true);
            priceView.getPaint().setFakeBoldText(true);
        }
    }
}
