package app.fab;

import android.view.ViewTreeObserver;

import com.google.android.material.floatingactionbutton.d_2;

public final class RotationPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final d_2 fab;

    public RotationPreDrawListener(d_2 fab) {
        this.fab = fab;
    }

    @Override
    public final boolean onPreDraw() {
        d_2 fab = this.fab;
        float rotation = fab.r.getRotation();
        if (fab.l != rotation) {
            fab.l = rotation;
            fab.k();
        }
        return true;
    }
}
