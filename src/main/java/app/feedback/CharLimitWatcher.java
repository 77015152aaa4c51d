/*
 * Caps the feedback description at 200 characters and keeps the activity's counter label showing
 * the current length, such as "37/200".
 */
package app.feedback;

import android.text.Editable;
import android.text.TextWatcher;

import com.calrolio.zhitaixin.doctor.ui.feedback.FeedbackActivity;

/**
 * 描述文字输入限制
 */
public final class CharLimitWatcher implements TextWatcher {

    public final FeedbackActivity activity;

    public CharLimitWatcher(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Changing the Editable inside afterTextChanged calls this method again. Pasting 205
        // characters first shows "205/200"; the delete then trims the text to 200, and the second
        // call shows "200/200".
        String content = editable.toString();
        activity.wordLimitView.setText(content.length() + "/200");
        if (content.length() > 200) {
            editable.delete(200, content.length());
        }
    }

}
