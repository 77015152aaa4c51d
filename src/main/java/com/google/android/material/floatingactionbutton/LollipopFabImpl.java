/*
 * Floating action button behavior for platform versions with native elevation, where the view's
 * own elevation and translationZ draw the shadow. On API 21 itself the elevation for each state is
 * applied by hand when the drawable state changes. Later versions get a state list animator built
 * from the resting elevation and the pressed and hovered or focused translations. Padding is added
 * only for compat padding or to grow a small button to the minimum touch target, and the same two
 * conditions decide whether the shadow counts as disabled.
 */
package com.google.android.material.floatingactionbutton;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.StateListAnimator;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;

import com.google.android.material.shadow.ShadowViewDelegate;

import java.util.ArrayList;

public final class LollipopFabImpl extends FloatingActionButtonImpl {
    public LollipopFabImpl(FloatingActionButton view, ShadowViewDelegate shadowAnimatorImplFactory) {
        super(view, shadowAnimatorImplFactory);
    }

    /**
     * Reports only the view's platform elevation, without any translationZ on top.
     */
    @Override
    public final float getElevation() {
        return this.view.getElevation();
    }

    @Override
    public final void getPadding(Rect rect) {
        FloatingActionButton fab = this.view;
        // With compat padding enabled the base class computes the padding instead.
        if (this.shadowViewDelegate.isCompatPaddingEnabled()) {
            super.getPadding(rect);
            return;
        }
        // Pads the button up to the minimum touch target size
        if (this.ensureMinTouchTargetSize && fab.getSizeDimension() < this.minTouchTargetSize) {
            // The shortfall is split evenly on every side: a 40 px button with a 48 px target gets
            // (48 - 40) / 2 = 4 px all round, and integer division drops an odd pixel.
            int minPadding = (this.minTouchTargetSize - fab.getSizeDimension()) / 2;
            rect.set(minPadding, minPadding, minPadding, minPadding);
            return;
        }
        // With no compat padding and no touch target shortfall the view draws its own shadow and
        // needs no extra space.
        rect.set(0, 0, 0, 0);
    }

    @Override
    public final void onTranslationChanged() {
    }

    @Override
    public final void onCompatShadowChanged() {
        updatePadding();
        throw null;
    }

    @Override
    public final void onDrawableStateChanged(int[] state) {
        // Elevation is set here only on API 21; later versions use the state list animator built
        // in onElevationsChanged, which reacts to these states itself.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        if (this.view.isEnabled()) {
            this.view.setElevation(this.elevation);
            // Pressed takes precedence over focused or hovered, the same order the animator uses
            // on later versions.
            if (this.view.isPressed()) {
                this.view.setTranslationZ(this.pressedTranslationZ);
            } else if (this.view.isFocused() || this.view.isHovered()) {
                this.view.setTranslationZ(this.hoveredFocusedTranslationZ);
            } else {
                this.view.setTranslationZ(0.0f);
            }
        } else {
            // A disabled button gets no elevation or translation, matching the empty state in the
            // animator.
            this.view.setElevation(0.0f);
            this.view.setTranslationZ(0.0f);
        }
    }

    @Override
    public final void onElevationsChanged(float elevation, float hoveredFocusedTranslationZ, float pressedTranslationZ) {
        View view = this.view;
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
            // On API 21, refreshing the drawable state makes onDrawableStateChanged apply the new
            // values.
            view.refreshDrawableState();
        } else {
            // States are matched in the order added, so pressed wins over hovered or focused, and
            // the plain enabled and empty states act as fallbacks.
            StateListAnimator stateListAnimator = new StateListAnimator();
            stateListAnimator.addState(PRESSED_ENABLED_STATE_SET, createAnimator(elevation, pressedTranslationZ));
            stateListAnimator.addState(HOVERED_FOCUSED_ENABLED_STATE_SET, createAnimator(elevation, hoveredFocusedTranslationZ));
            stateListAnimator.addState(FOCUSED_ENABLED_STATE_SET, createAnimator(elevation, hoveredFocusedTranslationZ));
            stateListAnimator.addState(HOVERED_ENABLED_STATE_SET, createAnimator(elevation, hoveredFocusedTranslationZ));
            AnimatorSet animatorSet = new AnimatorSet();
            ArrayList arrayList = new ArrayList();
            // Elevation jumps at once with zero duration; only translationZ is animated.
            arrayList.add(ObjectAnimator.ofFloat(view, "elevation", new float[]{elevation}).setDuration(0));
            // On API 22 through 24 the translation is first held at its current value for one
            // animation duration before dropping to zero.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1 && Build.VERSION.SDK_INT <= Build.VERSION_CODES.N) {
                arrayList.add(ObjectAnimator.ofFloat(view, View.TRANSLATION_Z, new float[]{view.getTranslationZ()}).setDuration(ELEVATION_ANIM_DURATION));
            }
            arrayList.add(ObjectAnimator.ofFloat(view, View.TRANSLATION_Z, new float[]{0.0f}).setDuration(ELEVATION_ANIM_DURATION));
            animatorSet.playSequentially((Animator[]) arrayList.toArray(new Animator[0]));
            animatorSet.setInterpolator(ELEVATION_ANIM_INTERPOLATOR);
            stateListAnimator.addState(ENABLED_STATE_SET, animatorSet);
            // The empty state set matches any state, so a disabled button falls to zero elevation
            // and translation.
            stateListAnimator.addState(EMPTY_STATE_SET, createAnimator(0.0f, 0.0f));
            view.setStateListAnimator(stateListAnimator);
        }
        if (isShadowDisabled()) {
            updatePadding();
            throw null;
        }
    }

    @Override
    public final void jumpDrawableToCurrentState() {
    }

    @Override
    public final void updateFromViewRotation() {
    }

    /**
     * Builds a state transition that sets elevation at once and, at the same time, animates
     * translationZ over the shared duration.
     */
    public final AnimatorSet createAnimator(float elevation, float translationZ) {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(ObjectAnimator.ofFloat(this.view, "elevation", new float[]{elevation}).setDuration(0)).with(ObjectAnimator.ofFloat(this.view, View.TRANSLATION_Z, new float[]{translationZ}).setDuration(ELEVATION_ANIM_DURATION));
        animatorSet.setInterpolator(ELEVATION_ANIM_INTERPOLATOR);
        return animatorSet;
    }

    /**
     * True under the same two conditions that getPadding checks: compat padding, or a button
     * smaller than the minimum touch target when that size is enforced.
     */
    public final boolean isShadowDisabled() {
        return this.shadowViewDelegate.isCompatPaddingEnabled() || (this.ensureMinTouchTargetSize && this.view.getSizeDimension() < this.minTouchTargetSize);
    }
}
