/*
 * Binds inquiry records to list rows. Each row gets a Fresco-loaded avatar, the patient name, an
 * optional message preview, the inquiry type, the update time and a coloured status label. Row
 * views are inflated and looked up once in the view holder, then refilled on every bind. Every
 * bind also attaches a click listener that opens the chat for that row's record.
 */
package app.inquiry;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import base.BaseListAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.calrolio.zhitaixin.doctor.R;
import com.calrolio.zhitaixin.doctor.utils.AppUtils;
import util.DateUtils;

public final class InquiryAdapter extends BaseListAdapter {

    public final Context context;

    public InquiryAdapter(Context context) {
        this.context = context;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        InquiryViewHolder inquiryHolder = (InquiryViewHolder) holder;
        InquiryModel item = (InquiryModel) this.getItem(position);
        // The image request is built from the record's userIcon address. The resize options make
        // the pipeline decode the image at the avatar's 25dp display size rather than at full
        // resolution.
        com.facebook.imagepipeline.request.ImageRequestBuilder requestBuilder = com.facebook.imagepipeline.request.ImageRequestBuilder.newBuilderWithSource(Uri.parse(item.userIcon));

        requestBuilder.setResizeOptions(new com.facebook.imagepipeline.common.ResizeOptions(AppUtils.dpToPx(context, 25f), AppUtils.dpToPx(context, 25f)));
        com.facebook.imagepipeline.request.ImageRequest request = requestBuilder.build();
        com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder controllerBuilder = com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder();
        controllerBuilder.setImageRequest(request);
        inquiryHolder.avatar.setController(controllerBuilder.build());
        inquiryHolder.userName.setText(item.username);
        String content = item.content;
        TextView contentText = inquiryHolder.contentText;

        // Rows are recycled, so visibility is set in both branches. An empty preview hides the
        // view (GONE), and a later non-empty item shows it again.
        if (AppUtils.isEmpty(content)) {
            contentText.setVisibility(View.GONE);
        } else {
            contentText.setVisibility(View.VISIBLE);
            contentText.setText(content);
        }
        int style = item.inquiryType;
        TextView styleText = inquiryHolder.styleText;

        // inquiryType 0 maps to picture inquiry and 1 to call inquiry. Every other value,
        // including unexpected ones, falls through to video inquiry.
        if (style == 0) {
            styleText.setText(this.context.getString(R.string.pic_inquiry));
        } else if (style == 1) {
            styleText.setText(this.context.getString(R.string.call_inquiry));
        } else
            styleText.setText(this.context.getString(R.string.video_inquiry));
        // updateTime is rendered with two spaces between date and time. For example, a timestamp
        // at 3:05 pm on a given day prints as yyyy/MM/dd followed by 15:05.
        inquiryHolder.timeText.setText(DateUtils.format(item.updateTime, "yyyy/MM/dd  HH:mm"));
        int status = item.dealStatus;
        TextView statusText = inquiryHolder.statusText;

        // dealStatus 0 means waiting for an answer and shows an orange label with a dot drawable
        // on the left. Statuses 1 and 3 share the answered style.
        if (status == 0) {
            statusText.setText(this.context.getString(R.string.wait_answer_status));
            statusText.setTextColor(this.context.getResources().getColor(R.color.orange));
            statusText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.shape_point_7dp, 0, 0, 0);
        } else if ((status == 1) || (status == 3)) {
            statusText.setText(this.context.getString(R.string.answered));
            statusText.setTextColor(this.context.getResources().getColor(R.color.color_status_done));
            // The left drawable is explicitly cleared because a recycled row may still carry a dot
            // from an earlier waiting or follow-up item.
            statusText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else if (status == 2) {
            statusText.setText(this.context.getString(R.string.follow_ask_status));
            statusText.setTextColor(this.context.getResources().getColor(R.color.color_text_blue));
            statusText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.shape_point_7dp_blue, 0, 0, 0);
        }
        // A fresh listener is created on each bind and captures the current item, so a recycled
        // row opens the inquiry it now shows.
        inquiryHolder.itemView.setOnClickListener(new InquiryItemOpenClickListener(this, item));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(RecyclerView parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to its parent itself.
        return new InquiryViewHolder(LayoutInflater.from(context).inflate(R.layout.item_inquiry, parent, false));
    }

    public final class InquiryViewHolder extends RecyclerView.ViewHolder {

        public final SimpleDraweeView avatar;
        public final TextView userName;
        public final TextView statusText;
        public final TextView contentText;
        public final TextView styleText;
        public final TextView timeText;

        public InquiryViewHolder(View view) {
            super(view);
            avatar = view.findViewById(R.id.ivAvatar);
            userName = view.findViewById(R.id.tvUserName);
            statusText = view.findViewById(R.id.tvStatus);
            contentText = view.findViewById(R.id.tvContent);
            styleText = view.findViewById(R.id.tvStyle);
            timeText = view.findViewById(R.id.tvTime);
        }
    }
}
