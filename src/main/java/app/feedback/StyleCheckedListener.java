/*
 * Moves the category selection to the row this listener was bound to and then calls refresh on the
 * adapter.
 */
package app.feedback;

import android.widget.CompoundButton;

/**
 * 反馈风格选择回调
 */
public final class StyleCheckedListener implements CompoundButton.OnCheckedChangeListener {

    public final FeedbackStyleAdapter adapter;
    public final int position;

    public StyleCheckedListener(FeedbackStyleAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // isChecked is ignored, so even unchecking the current box leaves selectedIndex on this
        // row.
        adapter.selectedIndex = position;
        adapter.refresh();
    }

}
