/*
 * Opens the template editor for the tapped row. Through the adapter's listener it reaches the chat
 * fragment, stores the row index in pendingIndex, and launches MessageTempActivity with that
 * template, templateSaveUrl and ChatFragment.REQ_EDIT.
 */
package app.blood;

import android.view.View;

import app.chat.listeners.ChatFragmentHolder;
import app.model.MessageTempModel;

import com.calrolio.zhitaixin.doctor.ui.ChatFragment;
import com.calrolio.zhitaixin.doctor.ui.blood.MessageTempActivity;

public final class TempMessageClickListener implements View.OnClickListener {

    public final MessageTempAdapter adapter;
    public final int position;

    public TempMessageClickListener(MessageTempAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Nothing happens while no listener is set.
        if (adapter.listener != null) {
            ChatFragmentHolder fragmentHolder = (ChatFragmentHolder) adapter.listener;
            ChatFragment fragment = fragmentHolder.fragment;
            // pendingIndex is set before the item is fetched with it, so the fragment keeps the
            // index of the row being edited.
            fragment.pendingIndex = position;
            MessageTempModel item = fragment.messageAdapter.getItem(fragment.pendingIndex);
            MessageTempActivity.launch(fragment.getActivity(), item, fragment.templateSaveUrl, ChatFragment.REQ_EDIT);
        }
    }
}
