/*
 * Holds the pictures picked for a feedback as Uri entries, optionally followed by the ADD_ITEM
 * tile that opens the picker. setMode(0) appends that tile once, and addImage keeps new pictures
 * in front of it. onBindViewHolder renders Uri rows with a delete button and the tile with the add
 * icon. List changes here happen under the base adapter's lock.
 */
package app.feedback;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calrolio.zhitaixin.doctor.R;

import base.BaseListAdapter;

/**
 * 图片选择和预览
 */
public final class ImagePickerAdapter extends BaseListAdapter {

    public final Context context;

    /**
     * 添加图片的格子（列表最后一项，不是 Uri）
     */
    public static final Object ADD_ITEM = new Object();

    /**
     * 0: 可编辑，列表末尾带添加图片的格子
     */
    public int mode;

    public ImagePickerAdapter(Context context) {
        this.context = context;
    }

    public void setMode(int mode) {
        this.mode = mode;
        synchronized (lock) {
            // The contains check keeps repeated setMode(0) calls from adding a second tile. Other
            // modes leave an existing tile in place.
            if (mode == 0 && !items.contains(ADD_ITEM)) {
                items.add(ADD_ITEM);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 新图片插在添加格子之前
     */
    public void addImage(Uri uri) {
        synchronized (lock) {
            // With [a, ADD] the tile is at index 1, so b is inserted at 1, giving [a, b, ADD].
            // With no tile present, b is appended.
            int position = items.indexOf(ADD_ITEM);
            if (position < 0) {
                position = items.size();
            }
            items.add(position, uri);
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        PickerViewHolder viewHolder = (PickerViewHolder) holder;
        Object item = getItem(position);
        if (item instanceof Uri) {
            viewHolder.deleteButton.setVisibility(View.VISIBLE);
            // The delete listener keeps the position from this bind, so the positions are valid
            // only until the list changes.
            viewHolder.deleteButton.setOnClickListener(new ImageDeleteClickListener(this, position));
            viewHolder.imageView.setImageURI((Uri) item);
            // The row click is cleared because a holder last bound to the tile would otherwise
            // keep opening the picker.
            viewHolder.itemView.setOnClickListener(null);
        } else {
            viewHolder.imageView.setImageResource(R.mipmap.icon_add_image);
            viewHolder.deleteButton.setVisibility(View.GONE);
            viewHolder.itemView.setOnClickListener(new ImageAddClickListener(this));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_feedback_image, parent, false);
        return new PickerViewHolder(view);
    }

    public final class PickerViewHolder extends RecyclerView.ViewHolder {

        public final ImageView imageView;
        public final ImageView deleteButton;

        public PickerViewHolder(@NonNull View view) {
            super(view);
            imageView = view.findViewById(R.id.ivImage);
            deleteButton = view.findViewById(R.id.ivDelete);
        }
    }
}
