/*
 * Binds chat messages to a RecyclerView as left or right dialog bubbles, picked by whether each
 * message is the user's own. onBindViewHolder loads the sender avatar through Fresco, shows a
 * send-status icon on own messages and an optional timestamp, then fills the bubble by message
 * type: text, images, voice, a guide card, or text with up to three image thumbnails. Holders are
 * recycled, so each bind resets the visibility, listeners, widths and layout managers that an
 * earlier bind may have changed. Voice playback state is shared through playingPosition, which a
 * holder's stopRunnable clears when playback ends.
 */
package app.blood;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.calrolio.zhitaixin.doctor.R;
import com.calrolio.zhitaixin.doctor.utils.AppUtils;

import util.DateUtils;
import base.BaseListAdapter;
import app.feedback.ImageAdapter;
import app.model.ChatMessage;
import model.ImageItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Items are ChatMessage objects kept by the base list adapter. The inner holder class reads
 * context and playingPosition from this instance.
 */
public final class ChatAdapter extends BaseListAdapter {

    public final Context context;
    /**
     * Declares playAudio(String audioPath). It is not set by the constructor, so it stays null
     * until the owner assigns it.
     */
    public DialogListener listener;
    /**
     * Adapter position of the voice message now playing, or NO_POSITION when none is. It is read
     * on every voice bind and cleared by stopRunnable.
     */
    public int playingPosition = RecyclerView.NO_POSITION;

    public ChatAdapter(Context context) {
        this.context = context;
    }

    // The inquiry's first question goes behind the oldest message: the end of the reversed list.
    public void addTailMessage(ChatMessage message) {
        addItem(message);
    }

    @Override
    public int getItemViewType(int position) {
        ChatMessage m = (ChatMessage) getItem(position);
        // Own messages map to type 0 and all others to type 1. onCreateViewHolder gives type 1 the
        // left layout and any other type the right one.
        return m.isSelf ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both layouts must contain every id that DialogViewHolder looks up, including
        // tvGuideTitle, which the holder uses without a null check.
        return viewType == 1 ? new DialogViewHolder(LayoutInflater.from(context).inflate(R.layout.item_left_dialog, parent, false)) : new DialogViewHolder(LayoutInflater.from(context).inflate(R.layout.item_right_dialog, parent, false));

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DialogViewHolder vh = (DialogViewHolder) holder;
        ChatMessage m = (ChatMessage) getItem(position);

        // The sender field is parsed as the avatar image URI. The resize options make Fresco
        // decode it at 40dp square instead of at full size.
        ImageRequestBuilder requestBuilder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(m.sender));
        requestBuilder.setResizeOptions(new ResizeOptions(AppUtils.dpToPx(context, 40), AppUtils.dpToPx(context, 40)));
        ImageRequest fetchRequest = requestBuilder.build();
        PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder();
        controllerBuilder.setImageRequest(fetchRequest);
        vh.avatar.setController(controllerBuilder.build());

        // Reset to a horizontal row on every bind, because an image case may have switched this
        // recycled holder to a grid.
        vh.imageList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        if (m.isSelf) {
            // A sendStatus of 1 shows a spinning loader, 2 shows a failure icon that triggers a
            // resend on tap, and any other value hides the icon.
            if (m.sendStatus == 1) {
                vh.sendStatus.setVisibility(View.VISIBLE);
                vh.sendStatus.setImageResource(R.mipmap.ic_sending_load);
                // Rotates from 0 to 359 degrees about the icon's centre, one turn per second at
                // constant speed, repeating without end.
                Animation operatingAnim = new RotateAnimation(0, 359, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
                operatingAnim.setDuration(1000);
                operatingAnim.setInterpolator(new LinearInterpolator());
                operatingAnim.setRepeatCount(Animation.INFINITE);
                // Clears any resend listener left over from an earlier failed-state bind of this
                // recycled holder.
                vh.sendStatus.setOnClickListener(null);
                vh.sendStatus.startAnimation(operatingAnim);
            } else if (m.sendStatus == 2) {
                // Stops a spinner that a sending-state bind may have started on this holder.
                vh.sendStatus.clearAnimation();
                vh.sendStatus.setImageResource(R.drawable.svg_send_fail);
                vh.sendStatus.setVisibility(View.VISIBLE);
                vh.sendStatus.setOnClickListener(new ResendClickListener(this, vh, m));
            } else {
                vh.sendStatus.clearAnimation();
                vh.sendStatus.setVisibility(View.GONE);
            }
        } else {
            vh.sendStatus.setVisibility(View.GONE);
            // Only incoming messages get an avatar click listener.
            vh.avatar.setOnClickListener(new PatientAvatarClickListener(this));
        }

        if (m.showTime) {
            vh.time.setVisibility(View.VISIBLE);
            vh.time.setText(DateUtils.formatTime(m.createTime));
        } else {
            vh.time.setVisibility(View.GONE);
        }

        // Cleared before the switch so that only case 4 shows the divider and only own text
        // messages keep a long-click action.
        vh.divider.setVisibility(View.GONE);
        vh.dialogLayout.setOnLongClickListener(null);

        switch (m.messageType) {
            case 0:
                vh.guideLayout.setVisibility(View.GONE);
                if (m.isSelf) {
                    vh.dialogLayout.setBackgroundResource(R.drawable.shape_right_dialog_bg);
                    vh.dialogLayout.setOnLongClickListener(new MessageLongClickListener(this, vh, m));
                }
                vh.voiceIcon.setVisibility(View.GONE);
                // The width is reset because a voice bind may have given this bubble a fixed
                // width.
                vh.dialogLayout.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                vh.content.setVisibility(View.VISIBLE);
                vh.content.setText(m.content);
                vh.imageList.setVisibility(View.GONE);
                vh.dialogLayout.setOnClickListener(null);
                vh.content.setGravity(Gravity.LEFT);
                break;

            case 1://图片
                vh.guideLayout.setVisibility(View.GONE);
                if (m.isSelf) {
                    vh.dialogLayout.setBackgroundResource(R.drawable.shape_right_dialog_bg);
                }
                vh.dialogLayout.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                vh.voiceIcon.setVisibility(View.GONE);
                vh.imageList.setVisibility(View.VISIBLE);
                BaseListAdapter adapter = new ImageAdapter(context);
                List<ImageItem> list = new ArrayList<>();
                // thumbs is read at each imageUrls index, so it must hold at least as many
                // entries as imageUrls.
                for (int i = 0; i < m.imageUrls.size(); i++) {
                    ImageItem item = new ImageItem();
                    item.thumbnail = m.thumbs.get(i);
                    item.url = m.imageUrls.get(i);
                    list.add(item);
                }
                // Three or more images switch to a three-column grid. One or two images stay in
                // the horizontal row set above.
                if (list.size() > 2) {
                    vh.imageList.setLayoutManager(new GridLayoutManager(context, 3));
                }
                adapter.setData(list);
                vh.imageList.setAdapter(adapter);
                vh.content.setVisibility(View.GONE);
                // Selecting an image index is passed to ImagePreviewListener along with this
                // message.
                adapter.indexSelectedListener = new ImagePreviewListener(this, m);
                vh.dialogLayout.setOnClickListener(null);
                break;

            case 2://语音
                vh.guideLayout.setVisibility(View.GONE);
                vh.voiceIcon.setVisibility(View.VISIBLE);
                vh.imageList.setVisibility(View.GONE);
                vh.content.setVisibility(View.VISIBLE);
                if (m.isSelf) {
                    vh.dialogLayout.setBackgroundResource(R.drawable.shape_right_dialog_bg);
                    vh.content.setGravity(Gravity.RIGHT);
                    // Seconds come from integer division of the millisecond duration, so 12500
                    // shows 12. Own messages put the quote mark before the number and incoming
                    // ones put it after.
                    vh.content.setText("\"" + ((int) m.duration / 1000) + "");
                } else {
                    vh.content.setGravity(Gravity.LEFT);
                    vh.content.setText(((int) m.duration / 1000) + "\"");
                }
                // Bubble width steps with duration: under 10000 ms gives 55dp, under 30000 ms
                // gives 130dp, and anything longer gives 260dp. For example, 12500 ms lands on
                // 130dp.
                if (m.duration < 10000) {
                    vh.dialogLayout.getLayoutParams().width = AppUtils.dpToPx(context, 55);
                } else if (m.duration < 30000) {
                    vh.dialogLayout.getLayoutParams().width = AppUtils.dpToPx(context, 130);
                } else {
                    vh.dialogLayout.getLayoutParams().width = AppUtils.dpToPx(context, 260);
                }
                // A holder that is not at the playing position cancels its pending stopRunnable
                // and rewinds the voice animation to frame 0, so a recycled view does not keep
                // animating. The cast requires ivVoice's drawable to be an AnimationDrawable.
                if (playingPosition != position) {
                    vh.voiceIcon.removeCallbacks(vh.stopRunnable);
                    vh.playing = false;
                    AnimationDrawable animationDrawable = (AnimationDrawable) vh.voiceIcon.getDrawable();
                    animationDrawable.stop();
                    animationDrawable.selectDrawable(0);
                } else {
                    // Marks the holder as playing so that its stopRunnable acts when it fires.
                    vh.playing = true;
                }
                // The bound position is captured so the click can record which item is playing.
                vh.dialogLayout.setOnClickListener(new VoicePlayClickListener(this, vh, position, m));
                break;

            case 3://指南
                vh.guideLayout.setVisibility(View.VISIBLE);
                if (m.isSelf) {
                    vh.dialogLayout.setBackgroundResource(R.drawable.shape_right_dialog_bg_white);
                }
                vh.voiceIcon.setVisibility(View.GONE);
                vh.dialogLayout.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;

                vh.content.setVisibility(View.GONE);
                vh.imageList.setVisibility(View.GONE);
                // Guide bubbles hide the text and image views and show guideLayout. A tap goes to
                // GuideClickListener.
                vh.dialogLayout.setOnClickListener(new GuideClickListener(this));
                break;

            case 4://文字 + 图片
                vh.divider.setVisibility(View.VISIBLE);
                vh.guideLayout.setVisibility(View.GONE);
                if (m.isSelf) {
                    vh.dialogLayout.setBackgroundResource(R.drawable.shape_right_dialog_bg);
                }
                vh.imageList.setVisibility(View.VISIBLE);
                vh.voiceIcon.setVisibility(View.GONE);
                vh.dialogLayout.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                vh.content.setVisibility(View.VISIBLE);
                vh.content.setText(m.content);
                vh.dialogLayout.setOnClickListener(null);
                vh.content.setGravity(Gravity.LEFT);

                vh.guideLayout.setVisibility(View.GONE);
                ImageAdapter imageAdapter = new ImageAdapter(context);
                List<ImageItem> images = new ArrayList<>();
                // Only indices 0 to 2 are added. When a fourth image is reached, the list becomes
                // a three-column grid and the loop stops, so five URLs give three items.
                for (int i = 0; i < m.imageUrls.size(); i++) {
                    if (i > 2) {
                        vh.imageList.setLayoutManager(new GridLayoutManager(context, 3));
                        break;
                    }
                    ImageItem item = new ImageItem();
                    item.thumbnail = m.thumbs.get(i);
                    item.url = m.imageUrls.get(i);
                    images.add(item);
                }
                imageAdapter.setData(images);
                // count holds the full URL count while the adapter holds at most three items, for
                // example 3 items with count 5.
                imageAdapter.count = m.imageUrls.size();
                imageAdapter.indexSelectedListener = new TextImagePreviewListener(this, m);
                vh.imageList.setAdapter(imageAdapter);
                break;
        }
    }


    /**
     * The callback through which a voice message's audio path is handed off to be played.
     */
    public interface DialogListener {
        void playAudio(String audioPath);

    }

    /**
     * The class is inner rather than static, so it can read the adapter's context and write its
     * playingPosition.
     */
    public final class DialogViewHolder extends RecyclerView.ViewHolder {


        public final ImageView voiceIcon;
        public final TextView content;
        public final RecyclerView imageList;
        public final SimpleDraweeView avatar;
        public final ConstraintLayout dialogLayout;
        public final TextView time;
        public final ImageView sendStatus;
        public final View divider;
        public final ConstraintLayout guideLayout;

        // Resets the voice animation and the playing position once playback ends
        public final Runnable stopRunnable = new Runnable() {
            @Override
            public void run() {

                // Returns early when the holder is not marked as playing, leaving playingPosition
                // and the animation untouched.
                if (!playing) {
                    return;
                }

                AnimationDrawable animationDrawable = (AnimationDrawable) voiceIcon.getDrawable();
                // Clears the shared position so the next bind of that item treats it as stopped.
                playingPosition = RecyclerView.NO_POSITION;
                playing = false;
                animationDrawable.stop();
                animationDrawable.selectDrawable(0);
            }
        };

        /**
         * Set on bind when this holder is at playingPosition and cleared by stopRunnable. It gates
         * whether stopRunnable does anything.
         */
        public boolean playing = false;

        public DialogViewHolder(View itemView) {
            super(itemView);
            this.divider = itemView.findViewById(R.id.viewDivider);
            this.voiceIcon = itemView.findViewById(R.id.ivVoice);
            this.avatar = itemView.findViewById(R.id.ivAvatar);
            this.content = itemView.findViewById(R.id.tvContent);
            this.imageList = itemView.findViewById(R.id.rvImage);
            this.time = itemView.findViewById(R.id.tvTime);
            this.sendStatus = itemView.findViewById(R.id.ivSendStatus);
            this.dialogLayout = itemView.findViewById(R.id.layoutDialog);
            this.guideLayout = itemView.findViewById(R.id.layoutGuide);

            TextView tvGuideTitle = itemView.findViewById(R.id.tvGuideTitle);
            // The guide title is drawn with fake bold on its paint rather than with a bold
            // typeface.
            tvGuideTitle.getPaint().setFakeBoldText(true);

            imageList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
            // Adds 2.5dp on both sides of every image, so neighbouring images sit 5dp apart.
            imageList.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    int size = AppUtils.dpToPx(context, 2.5f);
                    outRect.right = size;
                    outRect.left = size;
                }
            });
        }


    }
}
