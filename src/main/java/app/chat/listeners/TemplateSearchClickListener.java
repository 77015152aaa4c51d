/*
 * A tap on the search button runs ChatFragment.loadMessageList with the typed text, then hides the
 * soft keyboard for the input's window.
 */
package app.chat.listeners;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.calrolio.zhitaixin.doctor.ui.ChatFragment;

public final class TemplateSearchClickListener implements View.OnClickListener {

    public TemplateSearchClickListener(ChatFragment fragment, EditText input) {
        this.fragment = fragment;
        this.input = input;
    }

    @Override
    public final void onClick(View v) {
        // The text is taken untrimmed, so surrounding spaces are part of the query. An empty field
        // searches with "".
        String content = input.getText().toString();
        // The text goes out before the keyboard hides, and the field is not cleared here, unlike
        // SendInputClickListener.
        fragment.loadMessageList(content, true, false);
        // The input method service comes from the fragment's host activity. getActivity returns
        // null once the fragment is detached.
        InputMethodManager imm = (InputMethodManager)
                fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // HIDE_NOT_ALWAYS leaves a keyboard that was forced open still showing.
        imm.hideSoftInputFromWindow(input.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public final ChatFragment fragment;
    public final EditText input;
}
