/*
 * Binds TemplateItem rows into a RecyclerView, showing each template's title, content and a
 * default label. Each row gets click and delete listeners that carry its position. Those listeners
 * read the adapter's listener fields at tap time, not at bind time, so the fields can be set or
 * replaced after rows are bound.
 */
package com.calrolio.zhitaixin.doctor.ui.temp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrolio.zhitaixin.doctor.R;
import com.calrolio.zhitaixin.doctor.widget.SwipeDragLayout;

import base.BaseListAdapter;
import model.TemplateItem;

/**
 * 回复短语
 */
public final class TempAdapter extends BaseListAdapter {

    public final Context context;
    /**
     * Read by DeleteClickListener when delete is tapped; leaving it null makes delete taps do
     * nothing.
     */
    public TempActionListener actionListener;

    /**
     * Declares no methods; DeleteClickListener casts the instance to TempActionHandler to reach
     * the activity.
     */
    public interface TempActionListener {
    }

    public TempAdapter(final Context context) {
        this.context = context;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        return new TempViewHolder(LayoutInflater.from(context).inflate(R.layout.item_temp, parent, false));
    }


    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        TempViewHolder viewHolder = (TempViewHolder) holder;
        TemplateItem item = (TemplateItem) getItem(position);
        viewHolder.titleText.setText(item.title);
        viewHolder.descText.setText(item.content);
        // Closes the swipe layout because a recycled holder may still be swiped open from the row
        // it showed before.
        viewHolder.swipeLayout.close();
        if (item.isDefault) {
            viewHolder.defaultLabel.setVisibility(View.VISIBLE);
        } else {
            viewHolder.defaultLabel.setVisibility(View.GONE);
        }
        // New listeners are created on every bind so the captured position matches the item this
        // holder now shows.
        viewHolder.itemView.setOnClickListener(new ItemClickListener(this, position));
        viewHolder.deleteButton.setOnClickListener(new DeleteClickListener(this, position));
    }

    public final class TempViewHolder extends RecyclerView.ViewHolder {

        public final TextView titleText;
        public final TextView descText;
        public final TextView defaultLabel;
        public final ImageView deleteButton;
        public final SwipeDragLayout swipeLayout;

        public TempViewHolder(final View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.tvTempTitle);
            descText = itemView.findViewById(R.id.tvTempDesc);
            deleteButton = itemView.findViewById(R.id.ivDelete);
            defaultLabel = itemView.findViewById(R.id.tvDefault);
            swipeLayout = itemView.findViewById(R.id.layoutSwipe);
        }

    }
}
