/*
 * Shows feedback history as chat bubbles, each FeedbackItem becoming a left or right bubble chosen
 * by isMine, with text, an optional time line and an optional grid of picture thumbnails.
 * getItemViewType hands the row index to onCreateViewHolder so the layout choice can read the row
 * itself, and onBindViewHolder fills the holder. Each picture grid gets its own ImageAdapter, and
 * taps on it go to HistoryImageClickListener with the row's full URL list.
 */
package app.feedback;

import util.DateUtils;
import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import base.BaseListAdapter;

import com.calrolio.zhitaixin.doctor.R;
import com.calrolio.zhitaixin.doctor.utils.AppUtils;
import com.calrolio.zhitaixin.doctor.widget.AutoLineLayoutManager;

import java.util.ArrayList;
import java.util.List;

import model.FeedbackItem;
import model.ImageItem;

/**
 * 反馈列表Adapter
 */
public final class FeedbackChatAdapter extends BaseListAdapter {

    public final Context context;

    public FeedbackChatAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        FeedbackViewHolder viewHolder = (FeedbackViewHolder) holder;
        // Type -1 is a free-text entry shown as is. Types 0 to 4 put a category label first and
        // append the content after it, so type 2 with content "crash" reads as the system-bug
        // label followed by "crash".
        FeedbackItem item = (FeedbackItem) getItem(position);
        if (item.type == -1) {
            if (!AppUtils.isEmpty(item.content)) {
                viewHolder.contentText.setText(item.content);
            } else {
                // An empty string is set explicitly so the bubble never keeps text from an earlier
                // bind of this holder.
                viewHolder.contentText.setText("");
            }
        } else {
            if (item.type == 0) {
                viewHolder.contentText.setText(R.string.report_propose);
            } else if (item.type == 1) {
                viewHolder.contentText.setText(R.string.change_phone_num);
            } else if (item.type == 2) {
                viewHolder.contentText.setText(R.string.system_bug);
            } else if (item.type == 3) {
                viewHolder.contentText.setText(R.string.system_propose);
            } else if (item.type == 4) {
                viewHolder.contentText.setText(R.string.others);
            }
            viewHolder.contentText.append("");
            if (!AppUtils.isEmpty(item.content)) {
                viewHolder.contentText.append(item.content);
            }
        }
        // GONE rather than INVISIBLE frees the time row's space when no time is shown.
        if (item.isShowTime) {
            viewHolder.timeText.setVisibility(View.VISIBLE);
            viewHolder.timeText.setText(DateUtils.formatTime(item.createTime));
        } else {
            viewHolder.timeText.setVisibility(View.GONE);
        }
        if (item.images != null && item.images.size() > 0) {
            viewHolder.imageList.setVisibility(View.VISIBLE);
            // A fresh ImageAdapter is built on every bind, and each URL serves as both the full
            // image and the thumbnail.
            ImageAdapter adapter = new ImageAdapter(context);
            List<ImageItem> items = new ArrayList<>();
            for (int i = 0; i < item.images.size(); i++) {
                ImageItem imageItem = new ImageItem();
                imageItem.url = item.images.get(i);
                imageItem.thumbnail = item.images.get(i);
                items.add(imageItem);
            }
            adapter.setItems(items);
            // The listener gets the raw URL list, so a tapped index maps straight onto
            // item.images.
            adapter.indexSelectedListener = new HistoryImageClickListener(context, item.images);
            viewHolder.imageList.setAdapter(adapter);
        } else {
            viewHolder.imageList.setVisibility(View.GONE);
        }
    }

    /**
     * 行号作为viewType，创建时据此取出该行决定左右气泡
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row has its own view type, so a holder is never recycled into a different row, and
        // a bubble inflated for one side never shows a message from the other side.
        FeedbackItem item = (FeedbackItem) getItem(viewType);
        View view;
        if (!item.isMine) {
            view = LayoutInflater.from(context).inflate(R.layout.item_left_dialog, parent, false);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.item_right_dialog, parent, false);
        }
        return new FeedbackViewHolder(view);
    }

    /**
     * 反馈 ViewHolder
     */
    public final class FeedbackViewHolder extends RecyclerView.ViewHolder {

        public final TextView contentText;
        public final RecyclerView imageList;
        public final TextView timeText;

        public FeedbackViewHolder(@NonNull View view) {
            super(view);
            contentText = view.findViewById(R.id.tvContent);
            imageList = view.findViewById(R.id.rvImage);
            timeText = view.findViewById(R.id.tvTime);
            // The layout manager and decoration are set once per holder here. Adding the
            // decoration in onBindViewHolder would stack another set of offsets on each rebind.
            AutoLineLayoutManager manager = new AutoLineLayoutManager();
            manager.setAutoMeasureEnabled(true);
            imageList.setLayoutManager(manager);
            imageList.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    // Neighbouring thumbnails end up 10 dp apart horizontally (5 + 5), and each
                    // thumbnail sits 10 dp below the row above.
                    outRect.left = AppUtils.dp2px(context, 5.0F);
                    outRect.right = AppUtils.dp2px(context, 5.0F);
                    outRect.top = AppUtils.dp2px(context, 10.0F);
                }
            });
        }
    }

}
