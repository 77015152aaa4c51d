package com.google.android.material.floatingactionbutton;

import android.view.ViewTreeObserver;

public final class RotationPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final FloatingActionButtonImpl fab;

    public RotationPreDrawListener(FloatingActionButtonImpl fab) {
        this.fab = fab;
    }

    @Override
    public final boolean onPreDraw() {
        // rotation is private to FloatingActionButtonImpl: its onPreDraw compares and updates it
        this.fab.onPreDraw();
        return true;
    }
}
