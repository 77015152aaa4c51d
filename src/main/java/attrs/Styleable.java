package attrs;

import com.calrolio.zhitaixin.doctor.R;

/**
 * Attribute arrays of the app's own widgets (res/values/attrs_widget.xml).
 */
public class Styleable {

    // ExtRadioButton: 0 bottomDrawable, 1 checkedBold, 2 checkedTextSize, 3 leftDrawable,
    // 4 rightDrawable, 5 topDrawable, 6 underIcon, 7 useBarIndicator
    public static final int[] EXT_RADIO_BUTTON = R.styleable.ExtRadioButton;
}
