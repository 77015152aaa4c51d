/*
 * Text watcher for the template content field that shows the current length against a
 * 500-character limit and cuts any text past 500.
 */
package app.blood;

import android.text.Editable;
import android.text.TextWatcher;

import com.calrolio.zhitaixin.doctor.ui.blood.MessageTempActivity;

public final class ContentWatcher implements TextWatcher {
    public final MessageTempActivity activity;

    public ContentWatcher(MessageTempActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public final void afterTextChanged(Editable s) {
        String text = s.toString();

        activity.wordLimitView.setText(text.length() + "/500");
        // Deleting inside afterTextChanged fires the watcher again, so a 503-character paste first
        // shows "503/500" and then "500/500".
        if (text.length() > 500) {
            s.delete(500, text.length());
        }
    }
}
