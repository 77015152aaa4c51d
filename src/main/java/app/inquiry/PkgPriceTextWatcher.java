/*
 * Keeps a MonthPkgItem's currentPrice in step with its price field on every edit. It stores -1f
 * whenever the text is empty or not a number.
 */
package app.inquiry;

import android.text.Editable;
import android.text.TextWatcher;

import com.calrolio.zhitaixin.doctor.utils.AppUtils;

/**
 * Writes the edited price back into the item as the user types.
 */
public final class PkgPriceTextWatcher implements TextWatcher {
    public final MonthPkgItem item;

    public PkgPriceTextWatcher(MonthPkgItem item) {
        this.item = item;
    }

    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public void afterTextChanged(Editable editable) {
        if (!AppUtils.isEmpty(editable.toString())) {
            try {
                // Example: "12.5" stores 12.5f. Float.parseFloat also accepts forms such as "1e2",
                // stored as 100f.
                item.currentPrice = Float.parseFloat(editable.toString());
            } catch (NumberFormatException e) {
                // A field that is not a number yet, such as ".", stores -1 like an empty one.
                item.currentPrice = -1f;
            }
        } else {
            // An empty field stores -1 rather than 0.
            item.currentPrice = -1f;
        }
    }
}
