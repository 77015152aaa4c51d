/*
 * Opens a centered dialog built from the shooting-example layout. The layout is inflated without a
 * parent, its title is drawn bold, and its close icon cancels the dialog through a click handler
 * that holds that dialog.
 */
package app.income;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.dialog.CenteredDialog;

import com.calrolio.zhitaixin.doctor.R;
import com.calrolio.zhitaixin.doctor.ui.income.SendIDCardActivity;

public final class ShowExampleClickListener implements View.OnClickListener {
    public final SendIDCardActivity activity;

    public ShowExampleClickListener(SendIDCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        SendIDCardActivity sendIDCardActivity = this.activity;
        View dialogView = LayoutInflater.from(sendIDCardActivity).inflate(R.layout.dialog_shoot_example, null, false);
        CenteredDialog centeredDialog = new CenteredDialog(sendIDCardActivity, dialogView);
        ((TextView) dialogView.findViewById(R.id.tvTitle)).getPaint().setFakeBoldText(true);
        // A new dialog and close handler are built on each click, so repeated taps create separate
        // dialogs.
        dialogView.findViewById(R.id.ivClose).setOnClickListener(new CancelDialogClickListener(centeredDialog));
        centeredDialog.show();
    }
}
