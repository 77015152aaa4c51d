/*
 * Handles an index selection from the list adapter by fetching the InquiryModel at that position
 * through the adapter.
 */
package app.inquiry;

import base.BaseListAdapter;

public final class InquiryItemClickListener implements BaseListAdapter.IndexSelectedListener {

    public InquiryItemClickListener(InquiryAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onIndexSelected(int position) {
        InquiryModel item = (InquiryModel) adapter.getItem(position);
    }

    public final InquiryAdapter adapter;
}
