/*
 * Base activity that fixes the setup order in onCreate: status bar flags, content view, then
 * onContentReady, initViews, initListeners and initData. onCreate is final, so subclasses supply
 * the layout id and the steps but cannot reorder them.
 */
package base;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public abstract class LayoutBaseActivity extends BaseActivity
{
    public View    contentView;

    @Override
    public final void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        final Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // A contentView assigned before onCreate is used as it is. Otherwise the layout from
        // getLayoutResId is inflated.
        if (this.contentView == null)
            this.contentView = View.inflate(this, this.getLayoutResId(), null);
        this.setContentView(this.contentView);
        this.onContentReady();
        this.initViews();
        this.initListeners();
        this.initData();
    }

    public abstract int getLayoutResId();

    public void onContentReady()
    {

    }

    public abstract void initViews();

    public abstract void initListeners();

    public abstract void initData();
}
