package template;

import android.view.View;

/**
 * Click on one row of TemplateAdapter: reports the index, then moves the selection mark to it.
 */
public final class TemplateItemClickListener implements View.OnClickListener
{
    public final TemplateAdapter adapter;

    public final int position;

    public TemplateItemClickListener(TemplateAdapter adapter, int position)
    {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view)
    {
        final TemplateAdapter adapter = this.adapter;
        // The listener runs before selectedPosition changes, so during the call it still holds the
        // old selection.
        if (adapter.indexSelectedListener != null)
            adapter.indexSelectedListener.onIndexSelected(this.position);
        adapter.selectedPosition = this.position;
        // Rebinding every row hides the old mark and shows the new one.
        adapter.notifyDataSetChanged();
    }
}
