package g7;

import android.annotation.SuppressLint;
import android.view.View;

import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;

/**
 * The only constructor wraps a view, so the ViewConstructor lint check is suppressed.
 */
@SuppressLint("ViewConstructor")
public final class b_2 extends SimpleComponent implements RefreshFooter {

    public b_2(View view) {
        super(view);
    }
}
