/*
 * Tapping anywhere on a template row checks its box, which fires TempCheckedListener unless the
 * box is already checked.
 */
package app.blood;

import android.view.View;

public final class TempItemClickListener implements View.OnClickListener {

    public final MessageTempAdapter.TempViewHolder holder;

    public TempItemClickListener(MessageTempAdapter.TempViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        holder.checkBox.setChecked(true);
    }
}
