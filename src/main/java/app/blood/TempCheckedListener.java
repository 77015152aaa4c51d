/*
 * Records a checked template row as the adapter's selectedPosition and rebinds the list, so every
 * other row is shown unchecked.
 */
package app.blood;

import android.widget.CompoundButton;

public final class TempCheckedListener implements CompoundButton.OnCheckedChangeListener {

    public final MessageTempAdapter adapter;
    public final int position;

    public TempCheckedListener(MessageTempAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Unchecking leaves selectedPosition as it was.
        if (isChecked) {
            adapter.selectedPosition = position;
            adapter.notifyDataChanged();
        }
    }
}
