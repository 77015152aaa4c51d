/*
 * Holds only the reference to the ServiceTimeClickListener that opened the picker. It declares no
 * methods of its own.
 */
package app.inquiry;

import app.dialog.TimePickerDialog;

/**
 * Hands the time picker the click listener that opened it, so the picker reaches the settings
 * screen through outer.activity.
 */
public final class InquiryTimeCallback implements TimePickerDialog.TimeSelectCallback {
    public final ServiceTimeClickListener outer;

    public InquiryTimeCallback(ServiceTimeClickListener outer) {
        this.outer = outer;
    }
}
