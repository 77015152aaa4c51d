package template;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrolio.zhitaixin.doctor.R;

import base.BaseListAdapter;

/**
 * Shows a list of name strings with a mark on one selected row; tapping a row moves the mark and
 * reports its index.
 */
public final class TemplateAdapter extends BaseListAdapter
{
    public final Context context;

    /**
     * Starts at 0, so the first row is marked before any tap.
     */
    public int selectedPosition = 0;

    public TemplateAdapter(Context context)
    {
        this.context = context;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        final ViewHolder viewHolder = (ViewHolder) holder;
        // Items in this adapter must be Strings.
        final String name = (String) getItem(position);
        viewHolder.nameText.setText(name);
        if (position == this.selectedPosition)
            viewHolder.selectedIcon.setVisibility(View.VISIBLE);
        else
            viewHolder.selectedIcon.setVisibility(View.GONE);
        // A new listener is made at each bind, holding the position as of this bind.
        viewHolder.itemView.setOnClickListener(new TemplateItemClickListener(this, position));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(RecyclerView parent, int viewType)
    {
        // attachToRoot is false because the RecyclerView adds the row itself.
        return new ViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_data, parent, false));
    }

    public final class ViewHolder extends RecyclerView.ViewHolder
    {
        public final TextView  nameText;

        public final ImageView selectedIcon;

        public ViewHolder(final View itemView)
        {
            super(itemView);
            this.nameText = itemView.findViewById(R.id.tvName);
            this.selectedIcon = itemView.findViewById(R.id.ivSelected);
        }
    }
}
