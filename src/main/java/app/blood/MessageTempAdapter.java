/*
 * Single-choice list of message templates. Each row shows a title, content, a checkbox, an edit
 * icon and a divider. Tapping a row checks its box, and a checked box stores its position in
 * selectedPosition and rebinds the list, so only that row stays checked. The edit icon passes its
 * position to TempMessageClickListener, which reaches the chat fragment through listener.
 */
package app.blood;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import base.BaseListAdapter;
import app.model.MessageTempModel;

import com.calrolio.zhitaixin.doctor.R;

/**
 * 消息模板适配器。
 */
public final class MessageTempAdapter extends BaseListAdapter<MessageTempModel> {

    public final Context context;
    public MessageTempListener listener;
    /**
     * Index of the checked template. It starts at 0, so the first row shows as checked before any
     * choice is made.
     */
    public int selectedPosition;

    public MessageTempAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_message_temp, parent, false);
        return new TempViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        TempViewHolder holder = (TempViewHolder) viewHolder;
        MessageTempModel item = getItem(i);
        // The old listener is removed before setChecked. Otherwise a recycled row's
        // TempCheckedListener would fire for its previous position while the state is restored.
        holder.checkBox.setOnCheckedChangeListener(null);
        if (selectedPosition == i) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }
        // Each bind attaches new listeners that carry the current position.
        holder.checkBox.setOnCheckedChangeListener(new TempCheckedListener(this, i));
        holder.titleView.setText(item.title);
        holder.contentView.setText(item.content);
        holder.editView.setOnClickListener(new TempMessageClickListener(this, i));
        holder.itemView.setOnClickListener(new TempItemClickListener(holder));
        // Only the last row hides its divider.
        if (i == getItemCount() - 1) {
            holder.dividerView.setVisibility(View.GONE);
        } else {
            holder.dividerView.setVisibility(View.VISIBLE);
        }
    }

    public final class TempViewHolder extends RecyclerView.ViewHolder {
        public final CheckBox checkBox;
        public final TextView titleView;
        public final TextView contentView;
        public final ImageView editView;
        public final View dividerView;

        public TempViewHolder(View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.cbTemp);
            titleView = itemView.findViewById(R.id.tvTitle);
            contentView = itemView.findViewById(R.id.tvContent);
            editView = itemView.findViewById(R.id.ivEdit);
            dividerView = itemView.findViewById(R.id.viewDivider);
        }
    }

    /**
     * Empty marker type. TempMessageClickListener casts listener to ChatFragmentHolder, so any
     * value assigned here must also be one.
     */
    public interface MessageTempListener {

    }
}
