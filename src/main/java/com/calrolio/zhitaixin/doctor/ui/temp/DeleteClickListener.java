/*
 * Handles a tap on a template row's delete button: it reaches the settings activity through the
 * adapter's action listener, then opens a confirmation dialog whose confirm action is a
 * DeleteTemplateDialogListener built for the bound row position.
 */
package com.calrolio.zhitaixin.doctor.ui.temp;

import android.content.Context;
import android.view.View;

import com.calrolio.zhitaixin.doctor.R;

import app.dialog.DialogHelper;
import template.CancelDialogListener;
import template.DeleteTemplateDialogListener;

public final class DeleteClickListener implements View.OnClickListener {

    public final TempAdapter adapter;
    /**
     * Adapter position captured when the row was bound, passed on unchanged to the delete dialog
     * listener.
     */
    public final int position;

    public DeleteClickListener(final TempAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(final View v) {
        TempAdapter.TempActionListener listener = adapter.actionListener;
        // With no action listener set, the tap does nothing; when one is set, it must be a
        // TempActionHandler or the cast throws.
        if (listener != null) {
            TempActionHandler handler = (TempActionHandler) listener;
            Context context = handler.activity;
            // Ask for confirmation before deleting the template
            DialogHelper.showConfirmDialog(context, context.getString(R.string.tips), context.getString(R.string.sure_to_delete_temp),
                    context.getString(R.string.delete), new DeleteTemplateDialogListener(handler, position),
                    context.getString(R.string.cancel), new CancelDialogListener());
        }
    }
}
