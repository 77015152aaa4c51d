/*
 * Ties one ExtRadioButton's checked style to check-state changes. The CompoundButton passed to the
 * callback is ignored; the button given to the constructor is always the one restyled.
 */
package listeners;

import android.widget.CompoundButton;

import com.calrolio.zhitaixin.doctor.widget.ExtRadioButton;

/**
 * 选中状态变化时应用ExtRadioButton的选中样式
 */
public class RadioCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final ExtRadioButton button;

    public RadioCheckListener(ExtRadioButton button) {
        this.button = button;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        button.applyCheckedStyle(isChecked);
    }
}
