/*
 * Holds constant attribute-id arrays that name the XML attributes a view or behavior reads, and a
 * Glide transcoder that hands each resource back unchanged. The arrays are public, static and
 * final, so any caller can index into them directly. The transcoder and the arrays share no state.
 * In each array, a value's position is the index a caller would use to read that attribute from a
 * styled-attribute lookup.
 */
package ui.styleable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

/**
 * Serves as a Glide ResourceTranscoder from Object to Object, whose only behavior is the identity
 * pass-through in transcode.
 */
public final class StyleableAttributes implements ResourceTranscoder<Object, Object> {
    // StyleableAttributes is a singleton object
    public static final StyleableAttributes INSTANCE = new StyleableAttributes();

    /**
     * Ignores options and returns the same Resource instance, so no conversion or copy takes
     * place. Glide's ownership and recycling of that resource stay as they were.
     */
    @Override
    public Resource<Object> transcode(Resource<Object> toTranscode, Options options) {
        return toTranscode;
    }

    /**
     * A zero-length array, so a lookup built from it reads no attributes at all.
     */
    public static final int[] noAttributes = {};

    /**
     * Index 0 reads the image resource and index 1 reads the image URI.
     */
    public static final int[] actualImageAttrs = {
            com.calrolio.zhitaixin.doctor.R.attr.actualImageResource, com.calrolio.zhitaixin.doctor.R.attr.actualImageUri
    };

    public static final int[] layoutScrollAttrs = {
            com.calrolio.zhitaixin.doctor.R.attr.layout_scrollFlags, com.calrolio.zhitaixin.doctor.R.attr.layout_scrollInterpolator
    };

    /**
     * Framework attributes from android.R.attr have lower ids than app-defined ones, so elevation
     * comes first, as ascending order is what obtainStyledAttributes expects. For example,
     * behavior_peekHeight sits at position 6 (elevation 0, backgroundTint 1, expandedOffset 2,
     * fitToContents 3, halfExpandedRatio 4, hideable 5), so a reader must use index 6 for it.
     */
    public static final int[] bottomSheetAttrs = {
            android.R.attr.elevation,
            com.calrolio.zhitaixin.doctor.R.attr.backgroundTint,
            com.calrolio.zhitaixin.doctor.R.attr.behavior_expandedOffset,
            com.calrolio.zhitaixin.doctor.R.attr.behavior_fitToContents,
            com.calrolio.zhitaixin.doctor.R.attr.behavior_halfExpandedRatio,
            com.calrolio.zhitaixin.doctor.R.attr.behavior_hideable,
            com.calrolio.zhitaixin.doctor.R.attr.behavior_peekHeight,
            com.calrolio.zhitaixin.doctor.R.attr.behavior_saveFlags,
            com.calrolio.zhitaixin.doctor.R.attr.behavior_skipCollapsed,
            com.calrolio.zhitaixin.doctor.R.attr.shapeAppearance,
            com.calrolio.zhitaixin.doctor.R.attr.shapeAppearanceOverlay
    };

    /**
     * Empty, like noAttributes, so any index lookup into it has no valid position.
     */
    public static final int[] emptyAttrsBeforeChipGroup = {};

    public static final int[] chipGroupAttrs = {
            com.calrolio.zhitaixin.doctor.R.attr.checkedChip, com.calrolio.zhitaixin.doctor.R.attr.chipSpacing, com.calrolio.zhitaixin.doctor.R.attr.chipSpacingHorizontal, com.calrolio.zhitaixin.doctor.R.attr.chipSpacingVertical, com.calrolio.zhitaixin.doctor.R.attr.singleLine, com.calrolio.zhitaixin.doctor.R.attr.singleSelection
    };

    public static final int[] fabBehaviorAttrs = {
            com.calrolio.zhitaixin.doctor.R.attr.behavior_autoHide, com.calrolio.zhitaixin.doctor.R.attr.behavior_autoShrink
    };

    /**
     * Holds behavior_autoHide alone at index 0, whereas fabBehaviorAttrs holds it together with
     * autoShrink.
     */
    public static final int[] autoHideAttrs = {
            com.calrolio.zhitaixin.doctor.R.attr.behavior_autoHide
    };

    public static final int[] flowLayoutAttrs = {
            com.calrolio.zhitaixin.doctor.R.attr.itemSpacing, com.calrolio.zhitaixin.doctor.R.attr.lineSpacing
    };

    public static final int[] foregroundAttrs = {
            android.R.attr.foreground, android.R.attr.foregroundGravity, com.calrolio.zhitaixin.doctor.R.attr.foregroundInsidePadding
    };

    public static final int[] emptyAttrsBeforeCalendar = {};

    public static final int[] materialCalendarAttrs = {
            android.R.attr.windowFullscreen,
            com.calrolio.zhitaixin.doctor.R.attr.dayInvalidStyle,
            com.calrolio.zhitaixin.doctor.R.attr.daySelectedStyle,
            com.calrolio.zhitaixin.doctor.R.attr.dayStyle,
            com.calrolio.zhitaixin.doctor.R.attr.dayTodayStyle,
            com.calrolio.zhitaixin.doctor.R.attr.rangeFillColor,
            com.calrolio.zhitaixin.doctor.R.attr.yearSelectedStyle,
            com.calrolio.zhitaixin.doctor.R.attr.yearStyle,
            com.calrolio.zhitaixin.doctor.R.attr.yearTodayStyle
    };

    /**
     * The four framework inset attributes fill indices 0 to 3, ahead of the app item attributes.
     * Reordering them would shift every index a reader depends on.
     */
    public static final int[] navigationMenuItemAttrs = {
            android.R.attr.insetLeft,
            android.R.attr.insetRight,
            android.R.attr.insetTop,
            android.R.attr.insetBottom,
            com.calrolio.zhitaixin.doctor.R.attr.itemFillColor,
            com.calrolio.zhitaixin.doctor.R.attr.itemShapeAppearance,
            com.calrolio.zhitaixin.doctor.R.attr.itemShapeAppearanceOverlay,
            com.calrolio.zhitaixin.doctor.R.attr.itemStrokeColor,
            com.calrolio.zhitaixin.doctor.R.attr.itemStrokeWidth,
            com.calrolio.zhitaixin.doctor.R.attr.itemTextColor
    };

    public static final int[] compoundButtonAttrs = {
            com.calrolio.zhitaixin.doctor.R.attr.buttonTint, com.calrolio.zhitaixin.doctor.R.attr.useMaterialThemeColors
    };

    /**
     * Holds useMaterialThemeColors alone at index 0. In compoundButtonAttrs the same attribute
     * sits at index 1, after buttonTint.
     */
    public static final int[] materialThemeAttrs = {
            com.calrolio.zhitaixin.doctor.R.attr.useMaterialThemeColors
    };

    public static final int[] shapeAppearanceAttrs = {
            com.calrolio.zhitaixin.doctor.R.attr.shapeAppearance, com.calrolio.zhitaixin.doctor.R.attr.shapeAppearanceOverlay
    };

    /**
     * Holds both the framework lineHeight (index 0) and the app-defined lineHeight (index 1), so a
     * reader can check either one. The framework id comes first.
     */
    public static final int[] lineHeightAttrs = {
            android.R.attr.lineHeight, com.calrolio.zhitaixin.doctor.R.attr.lineHeight
    };

    /**
     * Adding textAppearance at index 0 shifts both lineHeight entries up by one, to indices 1 and
     * 2, compared with lineHeightAttrs.
     */
    public static final int[] textAppearanceLineHeightAttrs = {
            android.R.attr.textAppearance, android.R.attr.lineHeight, com.calrolio.zhitaixin.doctor.R.attr.lineHeight
    };

    public static final int[] overlapTopBehaviorAttrs = {
            com.calrolio.zhitaixin.doctor.R.attr.behavior_overlapTop
    };

    /**
     * Holds the whole-shape cornerFamily and cornerSize at indices 0 and 5. The four per-corner
     * variants of each follow them, so a reader can fall back from a corner value to the shared
     * one.
     */
    public static final int[] shapeableCornerAttrs = {
            com.calrolio.zhitaixin.doctor.R.attr.cornerFamily,
            com.calrolio.zhitaixin.doctor.R.attr.cornerFamilyBottomLeft,
            com.calrolio.zhitaixin.doctor.R.attr.cornerFamilyBottomRight,
            com.calrolio.zhitaixin.doctor.R.attr.cornerFamilyTopLeft,
            com.calrolio.zhitaixin.doctor.R.attr.cornerFamilyTopRight,
            com.calrolio.zhitaixin.doctor.R.attr.cornerSize,
            com.calrolio.zhitaixin.doctor.R.attr.cornerSizeBottomLeft,
            com.calrolio.zhitaixin.doctor.R.attr.cornerSizeBottomRight,
            com.calrolio.zhitaixin.doctor.R.attr.cornerSizeTopLeft,
            com.calrolio.zhitaixin.doctor.R.attr.cornerSizeTopRight
    };

    /**
     * The framework maxWidth is at index 0. The app-defined elevation is at index 4, and it is a
     * different id from android.R.attr.elevation used in bottomSheetAttrs.
     */
    public static final int[] snackbarAttrs = {
            android.R.attr.maxWidth,
            com.calrolio.zhitaixin.doctor.R.attr.actionTextColorAlpha,
            com.calrolio.zhitaixin.doctor.R.attr.animationMode,
            com.calrolio.zhitaixin.doctor.R.attr.backgroundOverlayColorAlpha,
            com.calrolio.zhitaixin.doctor.R.attr.elevation,
            com.calrolio.zhitaixin.doctor.R.attr.maxActionInlineWidth
    };

    public static final int[] emptyAttrsAfterSnackbar = {};

    public static final int[] emptyAttrsBeforeEnforceTheme = {};

    /**
     * textAppearance is at index 0, followed by the two app-defined enforcement flags at indices 1
     * and 2.
     */
    public static final int[] enforceThemeAttrs = {
            android.R.attr.textAppearance, com.calrolio.zhitaixin.doctor.R.attr.enforceMaterialTheme, com.calrolio.zhitaixin.doctor.R.attr.enforceTextAppearance
    };
}
