package app.fab;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.StateListAnimator;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.floatingactionbutton.d_2;

import java.util.ArrayList;

public final class LollipopFabImpl extends d_2 {
    public LollipopFabImpl(FloatingActionButton view, FloatingActionButton.b_2 shadowAnimatorImplFactory) {
        super(view, shadowAnimatorImplFactory);
    }

    @Override
    public final float c() {
        return this.r.getElevation();
    }

    @Override
    public final void d(Rect rect) {
        FloatingActionButton fab = this.r;
        if (((FloatingActionButton.b_2) this.s).this$0.i) {
            super.d(rect);
            return;
        }
        // Pads the button up to the minimum touch target size
        if (this.b && fab.getSizeDimension() < 0) {
            int minPadding = (0 - fab.getSizeDimension()) / 2;
            rect.set(minPadding, minPadding, minPadding, minPadding);
            return;
        }
        rect.set(0, 0, 0, 0);
    }

    @Override
    public final void e() {
    }

    @Override
    public final void f() {
        l();
        throw null;
    }

    @Override
    public final void g(int[] iArr) {
        FloatingActionButton view;
        if (Build.VERSION.SDK_INT != 21) {
            return;
        }
        if (this.r.isEnabled()) {
            this.r.setElevation(this.d);
            if (this.r.isPressed()) {
                view = this.r;
                view.setTranslationZ(this.f);
            } else if (this.r.isFocused() || this.r.isHovered()) {
                view = this.r;
                view.setTranslationZ(this.e);
            } else {
                view = this.r;
                view.setTranslationZ(0.0f);
            }
        } else {
            this.r.setElevation(0.0f);
            this.r.setTranslationZ(0.0f);
        }
    }

    @Override
    public final void h(float f, float f2, float f3) {
        int i = Build.VERSION.SDK_INT;
        View view = this.r;
        if (i == 21) {
            view.refreshDrawableState();
        } else {
            StateListAnimator stateListAnimator = new StateListAnimator();
            AnimatorSet createAnimator = createAnimator(f, f3);
            stateListAnimator.addState(d_2.x, createAnimator);
            AnimatorSet createAnimator2 = createAnimator(f, f2);
            stateListAnimator.addState(d_2.y, createAnimator2);
            AnimatorSet createAnimator3 = createAnimator(f, f2);
            stateListAnimator.addState(d_2.z, createAnimator3);
            AnimatorSet createAnimator4 = createAnimator(f, f2);
            stateListAnimator.addState(d_2.A, createAnimator4);
            AnimatorSet animatorSet = new AnimatorSet();
            ArrayList arrayList = new ArrayList();
            int i2 = 0;
            arrayList.add(ObjectAnimator.ofFloat(view, "elevation", new float[]{f}).setDuration(0));
            if (Build.VERSION.SDK_INT >= 22 && Build.VERSION.SDK_INT <= 24) {
                arrayList.add(ObjectAnimator.ofFloat(view, View.TRANSLATION_Z, new float[]{view.getTranslationZ()}).setDuration(100));
            }
            arrayList.add(ObjectAnimator.ofFloat(view, View.TRANSLATION_Z, new float[]{0.0f}).setDuration(100));
            animatorSet.playSequentially((Animator[]) arrayList.toArray(new Animator[i2]));
            animatorSet.setInterpolator(d_2.w);
            stateListAnimator.addState(d_2.B, animatorSet);
            AnimatorSet createAnimator5 = createAnimator(0.0f, 0.0f);
            stateListAnimator.addState(d_2.C, createAnimator5);
            view.setStateListAnimator(stateListAnimator);
        }
        if (isShadowDisabled()) {
            l();
            throw null;
        }
    }

    @Override
    public final void j() {
    }

    @Override
    public final void k() {
    }

    public final AnimatorSet createAnimator(float f, float f2) {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(ObjectAnimator.ofFloat(this.r, "elevation", new float[]{f}).setDuration(0)).with(ObjectAnimator.ofFloat(this.r, View.TRANSLATION_Z, new float[]{f2}).setDuration(100));
        animatorSet.setInterpolator(d_2.w);
        return animatorSet;
    }

    public final boolean isShadowDisabled() {
        FloatingActionButton view = this.r;
        return ((FloatingActionButton.b_2) this.s).this$0.i || (this.b && view.getSizeDimension() < 0);
    }
}
