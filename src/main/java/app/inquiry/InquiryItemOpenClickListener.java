/*
 * Opens the chat screen for one specific inquiry record when its row is clicked, using the
 * adapter's context.
 */
package app.inquiry;

import android.view.View;

import com.calrolio.zhitaixin.doctor.ui.inquiry.InquiryChatActivity;

public final class InquiryItemOpenClickListener implements View.OnClickListener {

    public InquiryItemOpenClickListener(InquiryAdapter adapter, InquiryModel item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        // The adapter's context starts the activity, and the item captured when the row was bound
        // is passed along with the flag true.
        InquiryChatActivity.start(adapter.context, item, true);
    }

    public final InquiryAdapter adapter;
    public final InquiryModel item;
}
