package g7;

import android.annotation.SuppressLint;
import android.view.View;

/**
 * The only constructor wraps a view, so the ViewConstructor lint check is suppressed.
 */
@SuppressLint("ViewConstructor")
public final class c_2 extends e7.b_2 implements a7.c_2 {

    public c_2(View view) {
        super(view);
    }
}
