package g7;

import android.annotation.SuppressLint;
import android.view.View;

/**
 * The only constructor wraps a view, so the ViewConstructor lint check is suppressed.
 */
@SuppressLint("ViewConstructor")
public final class b_2 extends e7.b_2 implements a7.b_2 {

    public b_2(View view) {
        super(view);
    }
}
