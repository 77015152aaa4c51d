/*
 * Lists the feedback categories as single-choice checkboxes with selectedIndex as the one source
 * of truth. StyleCheckedListener writes it, and each bind derives the checked state from it.
 */
package app.feedback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calrolio.zhitaixin.doctor.R;

import base.BaseListAdapter;

/**
 * 反馈风格适配器
 */
public final class FeedbackStyleAdapter extends BaseListAdapter {

    public final Context context;

    /**
     * 被选中的反馈类型
     */
    public int selectedIndex = 0;

    public FeedbackStyleAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        StyleViewHolder viewHolder = (StyleViewHolder) holder;
        String content = (String) getItem(position);
        viewHolder.checkBox.setText(content);
        // The old listener is cleared before setChecked. Otherwise the programmatic check would
        // fire the listener left from this holder's previous row and move selectedIndex to that
        // row.
        viewHolder.checkBox.setOnCheckedChangeListener(null);
        // With the default of 0, the first category starts selected before the user touches
        // anything.
        if (selectedIndex == position) {
            viewHolder.checkBox.setChecked(true);
        } else {
            viewHolder.checkBox.setChecked(false);
        }
        viewHolder.checkBox.setOnCheckedChangeListener(new StyleCheckedListener(this, position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_feedback_style, parent, false);
        return new StyleViewHolder(view);
    }

    /**
     * 反馈风格 ViewHolder
     */
    public final class StyleViewHolder extends RecyclerView.ViewHolder {

        public final CheckBox checkBox;

        public StyleViewHolder(@NonNull View view) {
            super(view);
            checkBox = view.findViewById(R.id.cbFeedbackName);
        }

    }

}
