/*
 * Radio button that can tint its button drawable from the current Material theme. The constructor
 * wraps the context in the Material theme overlay and reads useMaterialThemeColors from XML. When
 * the view is attached and no button tint is set, the theme tint is applied. The tint list is
 * built once from colorControlActivated, colorOnSurface and colorSurface, then stored in tintList
 * and reused on each later call.
 */
package app.widget.radio;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

import com.calrolio.zhitaixin.doctor.R;
import com.google.android.material.color.MaterialColors;
import com.google.android.material.internal.ThemeEnforcement;
import com.google.android.material.theme.overlay.MaterialThemeOverlay;

public final class MaterialRadioButton extends AppCompatRadioButton {
    /**
     * The four enabled/disabled by checked/unchecked combinations, in the same order as the colors
     * array built in getMaterialThemeColorsTintList. A negated attribute means that state must be
     * off.
     */
    public static final int[][] stateSets =
            new int[][] {
                    new int[] {android.R.attr.state_enabled, android.R.attr.state_checked},
                    new int[] {android.R.attr.state_enabled, -android.R.attr.state_checked},
                    new int[] {-android.R.attr.state_enabled, android.R.attr.state_checked},
                    new int[] {-android.R.attr.state_enabled, -android.R.attr.state_checked}
            };
    /**
     * Stays null until the theme tint is first requested.
     */
    public ColorStateList tintList;

    /**
     * Indicates whether the radio button's color state lists should be overridden with values
     * from the Material theme.
     */
    public boolean useMaterialThemeColors;

    public MaterialRadioButton(Context context, AttributeSet attrs) {
        super(MaterialThemeOverlay.wrap(context, attrs, R.attr.radioButtonStyle,
                        R.style.Widget_MaterialComponents_CompoundButton_RadioButton),
                attrs,
                R.attr.radioButtonStyle);

        // Uses the view's own context, which is the overlay-wrapped one, so the attributes resolve
        // against the Material overlay rather than the context passed in.
        context = getContext();
        TypedArray a =
                    ThemeEnforcement.obtainStyledAttributes(
                        context,
                        attrs,
                        R.styleable.MaterialRadioButton,
                        R.attr.radioButtonStyle,
                        R.style.Widget_MaterialComponents_CompoundButton_RadioButton);
        // Defaults to false when the attribute is absent.
        this.useMaterialThemeColors =
                    a.getBoolean(R.styleable.MaterialRadioButton_useMaterialThemeColors, false);
        // Returns the TypedArray for reuse, after the only value needed has been read.
        a.recycle();
    }

    /**
     * Returns the tint list for the button drawable, created by inspecting the current Material
     * color theme. The result is cached for future use.
     */
    private ColorStateList getMaterialThemeColorsTintList() {
        // The list is built only on the first call, so later calls skip reading the theme.
        if (tintList == null) {
            int controlActivatedColor = MaterialColors.getColor(this, R.attr.colorControlActivated);
            int colorOnSurface = MaterialColors.getColor(this, R.attr.colorOnSurface);
            int colorSurface = MaterialColors.getColor(this, R.attr.colorSurface);

            int[] colors = new int[4];
            // Enabled and checked uses colorControlActivated at full opacity over colorSurface.
            colors[0] =
                    MaterialColors.layer(colorSurface, controlActivatedColor, 1.0f);
            // Enabled and unchecked layers colorOnSurface at 54% opacity over colorSurface. Both
            // disabled states below use 38%, so they look the same whether checked or not.
            colors[1] =
                    MaterialColors.layer(colorSurface, colorOnSurface, 0.54f);
            colors[2] =
                    MaterialColors.layer(colorSurface, colorOnSurface, 0.38f);
            colors[3] =
                    MaterialColors.layer(colorSurface, colorOnSurface, 0.38f);

            this.tintList = new ColorStateList(stateSets, colors);
        }

        return tintList;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Applies the theme tint only when the XML flag is set and no tint was supplied by an
        // attribute or by code, so an explicit tint takes precedence.
        if (useMaterialThemeColors && getButtonTintList() == null) {
            setUseMaterialThemeColors(true);
        }
    }

    /**
     * Passing true replaces any existing button tint with the cached theme tint. Passing false
     * clears the tint to null, which also drops a tint set earlier by other means.
     */
    public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
        this.useMaterialThemeColors = useMaterialThemeColors;

        if (useMaterialThemeColors) {
            setButtonTintList(getMaterialThemeColorsTintList());
        } else {
            setButtonTintList(null);
        }
    }
}
