package template;

import android.view.View;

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
        final TemplateAdapter a = this.adapter;
        if (a.indexSelectedListener != null)
            a.indexSelectedListener.onIndexSelected(this.position);
        a.selectedPosition = this.position;
        a.notifyDataSetChanged();
    }
}
