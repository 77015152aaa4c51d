/*
 * Binds order rows in a RecyclerView list. Each row shows the user's avatar loaded through Fresco
 * at a 40dp decode size, the name, a status tag, the last message or a dash, its time text and an
 * unread dot. The tag shows expired for order status 2; otherwise it shows first visit or
 * follow-up by reply status, and hides for any other value. The last row hides its divider, and
 * tapping a row passes its position to the adapter's indexSelectedListener through
 * AdapterItemClickListener.
 */
package app.blood;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import base.BaseListAdapter;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.calrolio.zhitaixin.doctor.R;
import com.calrolio.zhitaixin.doctor.utils.AppUtils;
import model.OrderItem;

public final class OrderAdapter extends BaseListAdapter {

    public final Context context;

    public OrderAdapter(Context context) {
        this.context = context;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(RecyclerView parent, int i) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_blood_order, parent, false);
        return new OrderViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {

        OrderViewHolder vh = (OrderViewHolder) holder;
        // The cast assumes every item held by BaseListAdapter is an OrderItem.
        OrderItem item = (OrderItem) getItem(i);
        ImageRequestBuilder requestBuilder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(item.userIcon));
        // Resize options make Fresco decode the icon at 40dp square rather than at its full size.
        requestBuilder.setResizeOptions(new ResizeOptions(AppUtils.dp2px(context, 40),
                AppUtils.dp2px(context, 40)));
        ImageRequest request = requestBuilder.build();
        PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder();
        controllerBuilder.setImageRequest(request);
        vh.avatar.setController(controllerBuilder.build());
        vh.name.setText(item.name);
        int status = item.orderStatus;
        TextView tag = vh.tag;
        // Order status 2 wins over reply status, so an expired order shows the expired tag
        // whatever its reply status.
        if (status == 2) {
            // 就诊过期
            tag.setVisibility(View.VISIBLE);
            tag.setText(R.string.expired);
            tag.setTextColor(context.getResources().getColor(R.color.main));
            tag.setBackgroundResource(R.drawable.shape_pink_tran10_corner);
        } else {
            int visitType = item.replyStatus;
            // Every branch sets the tag's visibility, text and colors, because a recycled holder
            // still carries the previous row's values.
            if (visitType == 0) {
                tag.setVisibility(View.VISIBLE);
                tag.setText(R.string.first_visit);
                tag.setTextColor(context.getResources().getColor(R.color.color_text_blue));
                tag.setBackgroundResource(R.drawable.shape_blue_corner);
            } else if (visitType == 1) {
                tag.setVisibility(View.VISIBLE);
                tag.setText(R.string.follow_ask);
                tag.setTextColor(context.getResources().getColor(R.color.color_text_orange));
                tag.setBackgroundResource(R.drawable.shape_orange_corner);
            } else {
                // Any other reply status hides the tag entirely.
                tag.setVisibility(View.GONE);
            }
        }
        // When AppUtils.isEmptyString reports the last message empty, a dash stands in for it.
        if (!AppUtils.isEmptyString(item.lastChat)) {
            vh.lastChat.setText(item.lastChat);
        } else {
            vh.lastChat.setText("-");
        }
        vh.time.setText(item.lastChatTimeText);
        int unreadCount = item.newAsk;
        ImageView point = vh.unreadPoint;
        // The dot shows only for a positive newAsk count; zero or negative hides it.
        if (unreadCount > 0) {
            point.setVisibility(View.VISIBLE);
        } else {
            point.setVisibility(View.GONE);
        }
        // 最后一项隐藏分割线
        int endIndex = getItemCount() - 1;
        View divider = vh.divider;
        // The divider is reset both ways since holders are recycled; with 5 items only position 4
        // hides it.
        if (i == endIndex) {
            divider.setVisibility(View.GONE);
        } else {
            divider.setVisibility(View.VISIBLE);
        }
        // A new listener is made on each bind and captures the position i as of this bind.
        vh.itemView.setOnClickListener(new AdapterItemClickListener(this, i));
    }

    /**
     * Looks up the row's views once when a row is inflated, so binding only sets values.
     */
    public final class OrderViewHolder extends RecyclerView.ViewHolder {

        public final SimpleDraweeView avatar;

        public final TextView name;

        public final TextView tag;

        public final TextView lastChat;

        public final View divider;

        public final TextView time;

        public final ImageView unreadPoint;

        public OrderViewHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.ivAvatar);
            name = itemView.findViewById(R.id.tvUserName);
            tag = itemView.findViewById(R.id.tvUserTag);
            lastChat = itemView.findViewById(R.id.tvLastChat);
            divider = itemView.findViewById(R.id.viewDivider);
            time = itemView.findViewById(R.id.tvTime);
            unreadPoint = itemView.findViewById(R.id.ivUnreadPoint);
        }
    }
}
