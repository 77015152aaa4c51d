/*
 * Grid adapter for the picker that reads imagePaths, selectedPaths and settings straight from the
 * activity and keeps no list of its own. When showCamera is on, grid position 0 is the camera cell
 * and every later position is shifted by one into imagePaths. Each bind resets visibility and
 * listeners, because a reused holder may have shown either kind of cell.
 */
package com.calrolio.zhitaixin.doctor.imagepicker.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrolio.zhitaixin.doctor.R;
import com.calrolio.zhitaixin.doctor.imagepicker.activity.ImagePickerActivity;
import com.calrolio.zhitaixin.doctor.imagepicker.listener.CameraClickListener;
import com.calrolio.zhitaixin.doctor.imagepicker.listener.ImagePreviewLongClickListener;
import com.calrolio.zhitaixin.doctor.imagepicker.listener.ImageSelectListener;

/**
 * 选择页的方格：显示拍照时第一格是拍照，其余是相册图片，右上角标出是否已选。
 */
public final class ImageGridAdapter extends RecyclerView.Adapter<ImageGridAdapter.ImageHolder> {
    public final ImagePickerActivity activity;

    public ImageGridAdapter(ImagePickerActivity activity) {
        this.activity = activity;
    }

    /**
     * 1 when the camera cell is shown, otherwise 0; this is the offset between grid positions and
     * imagePaths indexes.
     */
    public int cameraCount() {
        return activity.settings.showCamera ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        return activity.imagePaths.size() + cameraCount();
    }

    @Override
    public ImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ImageHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image_picker, parent, false));
    }

    @Override
    public void onBindViewHolder(ImageHolder holder, int position) {
        // Example with the camera shown: position 0 gives -1, which is the camera cell, and
        // position 5 gives 4, the fifth album path. Without the camera, the index equals the
        // position.
        int index = position - cameraCount();
        if (index < 0) {
            holder.cameraView.setVisibility(View.VISIBLE);
            holder.imageView.setVisibility(View.GONE);
            holder.checkView.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(new CameraClickListener(activity));
            // Clears any preview listener left over from a recycled image cell.
            holder.itemView.setOnLongClickListener(null);
            return;
        }
        String path = activity.imagePaths.get(index);
        holder.cameraView.setVisibility(View.GONE);
        holder.imageView.setVisibility(View.VISIBLE);
        holder.checkView.setVisibility(View.VISIBLE);
        // The check mark's selected state is recomputed from selectedPaths on every bind.
        holder.checkView.setSelected(activity.selectedPaths.contains(path));
        activity.settings.imageLoader.loadImage(holder.imageView, path);
        holder.itemView.setOnClickListener(new ImageSelectListener(activity, path));
        // The long-press listener gets the imagePaths index, not the grid position, and is removed
        // when preview is off.
        holder.itemView.setOnLongClickListener(activity.settings.previewEnabled ? new ImagePreviewLongClickListener(activity, index) : null);
    }

    public static final class ImageHolder extends RecyclerView.ViewHolder {
        public final ImageView imageView;
        public final ImageView checkView;
        public final TextView cameraView;

        public ImageHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.ivImage);
            checkView = (ImageView) itemView.findViewById(R.id.ivCheck);
            cameraView = (TextView) itemView.findViewById(R.id.tvCamera);
        }
    }
}
