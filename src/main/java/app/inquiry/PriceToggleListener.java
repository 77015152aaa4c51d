/*
 * Opens and closes a package row's price editor when the title row is clicked, and copies the
 * edited price into the displayed label on close.
 */
package app.inquiry;

import android.view.View;

import com.calrolio.zhitaixin.doctor.R;

public final class PriceToggleListener implements View.OnClickListener {
    public final PkgServiceAdapter.PkgServiceViewHolder holder;

    public PriceToggleListener(PkgServiceAdapter.PkgServiceViewHolder holder) {
        this.holder = holder;
    }

    public final void onClick(View view) {
        // Closing hides the editor, drops focus, shows the input text after the prefix and sets
        // the up arrow; opening does the reverse and blanks the label.
        if (holder.priceLayout.getVisibility() == View.VISIBLE) {
            holder.priceLayout.setVisibility(View.GONE);
            holder.moneyInput.clearFocus();
            // Shows the input text exactly as typed, for example "50" rather than the "50.0" set
            // at bind time.
            holder.priceView.setText("\uffe5" + holder.moneyInput.getText());
            holder.priceView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.svg_arrow_up, 0);
        } else {
            holder.priceLayout.setVisibility(View.VISIBLE);
            holder.moneyInput.requestFocus();
            holder.priceView.setText("");
            holder.priceView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.svg_arrow_bottom, 0);
        }
    }
}
