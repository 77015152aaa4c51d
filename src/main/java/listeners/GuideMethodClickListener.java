/*
 * Click handler that inflates dialog_guide_method and wraps it in a CenteredDialog. It wires the
 * send-guide button to a NutritionGuideListener that holds both the fragment and this dialog.
 */
package listeners;

import android.view.LayoutInflater;
import android.view.View;

import com.calrolio.zhitaixin.doctor.R;
import com.calrolio.zhitaixin.doctor.ui.ChatFragment;

import app.chat.listeners.NutritionGuideListener;
import app.dialog.CenteredDialog;

public final class GuideMethodClickListener implements View.OnClickListener {

    public GuideMethodClickListener(ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Offers the nutrition guide; sending it closes the dialog, back or a tap outside cancels it.
        View view = LayoutInflater.from(fragment.getContext()).inflate(R.layout.dialog_guide_method, null, false);
        CenteredDialog dialog = new CenteredDialog(fragment.getContext(), view);
        view.findViewById(R.id.tvSendGuide).setOnClickListener(new NutritionGuideListener(fragment, dialog));
        // A new dialog is built on every click, and no reference to it is kept here.
        dialog.show();
    }

    public final ChatFragment fragment;
}
