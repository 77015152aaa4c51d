package template;

import android.text.Editable;
import android.text.TextWatcher;

import com.calrolio.zhitaixin.doctor.ui.temp.EditTempActivity;

/**
 * Shows a live character count for the template content and caps the text at 200 characters.
 */
public final class LengthLimitWatcher implements TextWatcher
{
    public final EditTempActivity activity;

    public LengthLimitWatcher(EditTempActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after)
    {

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count)
    {

    }

    @Override
    public final void afterTextChanged(Editable s)
    {
        final String value = s.toString();
        // The count is written before trimming. Pasting 205 characters first shows "205/200"; the
        // delete below changes the Editable, which runs this method again, and that pass shows
        // "200/200".
        this.activity.limitText.setText((value.length() + "/200"));
        if (value.length() > 200)
            s.delete(200, value.length());
    }
}
