/*
 * Lets any plain view serve as the refresh layout's header by wrapping it in SimpleComponent,
 * which supplies the header behaviour; nothing else is added here.
 */
package refresh;

import android.annotation.SuppressLint;
import android.view.View;

import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;

/**
 * The only constructor wraps a view, so the ViewConstructor lint check is suppressed.
 */
@SuppressLint("ViewConstructor")
public final class RefreshHeaderWrapper extends SimpleComponent implements RefreshHeader {

    public RefreshHeaderWrapper(View view) {
        super(view);
    }
}
