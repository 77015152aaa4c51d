/*
 * Shows image items as 70dp thumbnails in a RecyclerView, loading each through Fresco from its url
 * or its path. Each bound thumbnail gets a click listener that holds its row position. Rows at
 * position 2 and beyond show a tag icon with the adapter-wide count, and earlier rows hide the
 * tag. The tag text is read from count only while a row is being bound, so a new count appears
 * only on rows that are bound again.
 */
package app.feedback;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import base.BaseListAdapter;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.calrolio.zhitaixin.doctor.R;
import com.calrolio.zhitaixin.doctor.utils.AppUtils;
import model.ImageItem;

public final class ImageAdapter extends BaseListAdapter {

	public final Context context;
	/**
	 * Shared by every tagged row; the same number is shown on each row from position 2 on.
	 */
	public int count;

	public ImageAdapter(Context context) {
		this.context = context;
	}


	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup recyclerView, int viewType) {
		// attachToRoot is false because RecyclerView adds the item view to itself.
		return new ImageViewHolder(LayoutInflater.from(context).inflate(R.layout.item_image, recyclerView, false));
	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		ImageViewHolder imageViewHolder = (ImageViewHolder) viewHolder;

		// The cast means every item in the list must be an ImageItem, or binding throws
		// ClassCastException.
		final ImageItem imageItem = (ImageItem) getItem(position);
		// falls back to the second source when the first one is empty
		ImageRequest imageRequest = ImageRequestBuilder
				.newBuilderWithSource(Uri.parse(AppUtils.isEmpty(imageItem.url) ? imageItem.path : imageItem.url))
				.setResizeOptions(new ResizeOptions(AppUtils.dp2px(context, 70.0F), AppUtils.dp2px(context, 70.0F)))
				.build();
		DraweeController draweeController = Fresco
				.newDraweeControllerBuilder()
				.setImageRequest(imageRequest)
				.build();
		imageViewHolder.draweeImage.setController(draweeController);

		// The position is captured when the row is bound and is not looked up again on click.
		imageViewHolder.draweeImage.setOnClickListener(new ImageRowClickListener(this, position));

		ImageView tagImage = imageViewHolder.tagImage;
		TextView tagText = imageViewHolder.tagText;
		// Rows 0 and 1 never show the tag; for example, row 2 with count 5 shows the icon and the
		// text "5".
		if (position >= 2) {
			tagImage.setVisibility(View.VISIBLE);
			tagText.setVisibility(View.VISIBLE);
			tagText.setText(count + "");
		} else {
			tagImage.setVisibility(View.GONE);
			tagText.setVisibility(View.GONE);
		}
	}

	/**
	 * Holds the thumbnail, tag icon and tag text from item_image so each bind reuses them without
	 * looking them up again.
	 */
	public final class ImageViewHolder extends RecyclerView.ViewHolder {

		public final SimpleDraweeView draweeImage;
		public final ImageView tagImage;
		public final TextView tagText;

		public ImageViewHolder(View view) {
			super(view);
			draweeImage = view.findViewById(R.id.ivImage);
			tagImage = view.findViewById(R.id.ivTag);
			tagText = view.findViewById(R.id.tvTag);
		}
	}
}
