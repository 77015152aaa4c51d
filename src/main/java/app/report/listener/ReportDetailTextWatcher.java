/*
 * Keeps the report content at 200 characters or fewer and mirrors the current length into the
 * activity's wordLimitText as "n/200". Only afterTextChanged acts. The other two callbacks are
 * empty.
 */
package app.report.listener;

import android.text.Editable;
import android.text.TextWatcher;

import com.calrolio.zhitaixin.doctor.ui.report.ReportDetailActivity;

/**
 * shows the input length and limits it to 200 characters
 */

public final class ReportDetailTextWatcher implements TextWatcher {

    public final ReportDetailActivity activity;

    public ReportDetailTextWatcher(ReportDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * Left empty: all work happens in afterTextChanged, where the Editable may be changed.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

        String text = s.toString();
        // The count is taken before trimming, so it can briefly read 205/200. The delete below
        // runs this method again, which then shows 200/200.
        this.activity.wordLimitText.setText(text.length() + "/200");
        if (text.length() > 200) {
            // Keeps the first 200 characters and drops the rest.
            s.delete(200, text.length());
        }

    }
}
