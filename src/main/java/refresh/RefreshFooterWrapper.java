/*
 * Lets any plain view serve as the refresh layout's footer by wrapping it in SimpleComponent,
 * which supplies the footer behaviour; nothing else is added here.
 */
package refresh;

import android.annotation.SuppressLint;
import android.view.View;

import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;

/**
 * The only constructor wraps a view, so the ViewConstructor lint check is suppressed.
 */
@SuppressLint("ViewConstructor")
public final class RefreshFooterWrapper extends SimpleComponent implements RefreshFooter {

    public RefreshFooterWrapper(View view) {
        super(view);
    }
}
