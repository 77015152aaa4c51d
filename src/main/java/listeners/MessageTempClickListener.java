/*
 * Click handler for the chat screen's message-template button. The first click inflates the
 * template dialog and stores its list, refresh layout, empty view and adapter on the ChatFragment.
 * It also wires the search, use, send, add, close, load-more and cancel handlers, each bound to
 * the same fragment. All state lives on the fragment, so those other listeners read the very views
 * assigned here. Later clicks skip setup and go straight to marking the dialog open, showing it
 * and requesting the list.
 */
package listeners;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.calrolio.zhitaixin.doctor.R;
import com.calrolio.zhitaixin.doctor.ui.ChatFragment;

import app.blood.MessageTempAdapter;
import app.chat.listeners.CancelDialogListener;
import app.chat.listeners.ChatFragmentHolder;
import app.chat.listeners.TemplateLoadMoreListener;
import app.chat.listeners.DialogCancelListener;
import app.chat.listeners.OpenTempListener;
import app.chat.listeners.TemplateSearchClickListener;
import app.chat.listeners.TemplateSelectListener;
import app.chat.listeners.TemplateSendListener;
import app.dialog.CenteredDialog;

/**
 * Opens the template list. The dialog is built on the first click and kept in templateDialog;
 * every click shows it again and reloads the templates from page 1.
 */
public final class MessageTempClickListener implements View.OnClickListener {

    public MessageTempClickListener(ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // A null templateDialog is the only sign that setup has not run yet. Once it is assigned,
        // every later click skips all of the wiring below, for as long as the field stays
        // non-null.
        if (fragment.templateDialog == null) {
            // The view is inflated with no parent and is not attached, so the dialog created next
            // becomes its only owner.
            View view = LayoutInflater.from(fragment.getContext()).inflate(R.layout.dialog_message_temp, null, false);
            fragment.templateDialog = new CenteredDialog(fragment.getContext(), view);
            fragment.templateDialog.setOnCancelListener(new DialogCancelListener(fragment));

            fragment.listRefreshLayout = view.findViewById(R.id.refreshLayout);
            fragment.listRefreshLayout.setOnLoadMoreListener(new TemplateLoadMoreListener(fragment));
            fragment.emptyView = view.findViewById(R.id.tvEmpty);
            fragment.listView = view.findViewById(R.id.rvTemp);
            fragment.messageAdapter = new MessageTempAdapter(fragment.getContext());
            // The adapter reports item events through a ChatFragmentHolder that points back at
            // this same fragment.
            fragment.messageAdapter.listener = new ChatFragmentHolder(fragment);
            fragment.listView.setAdapter(fragment.messageAdapter);
            fragment.listView.setLayoutManager(new LinearLayoutManager(fragment.getContext()));

            // The search field is handed only to the search handler and is not stored on the
            // fragment.
            EditText searchInput = view.findViewById(R.id.etSearch);
            view.findViewById(R.id.tvSearch).setOnClickListener(new TemplateSearchClickListener(fragment, searchInput));
            view.findViewById(R.id.tvUseTemp).setOnClickListener(new TemplateSelectListener(fragment));
            view.findViewById(R.id.tvSendTemp).setOnClickListener(new TemplateSendListener(fragment));
            view.findViewById(R.id.tvAddTemp).setOnClickListener(new OpenTempListener(fragment));
            view.findViewById(R.id.ivCloseTemp).setOnClickListener(new CancelDialogListener(fragment));
        }
        // While the dialog is open the keyboard watcher leaves the chat list where it is.
        fragment.templateDialogOpen = true;
        fragment.templateDialog.show();
        fragment.loadMessageList("", true, false);
    }

    /**
     * Holds all template-dialog state; this listener keeps none of its own.
     */
    public final ChatFragment fragment;
}
