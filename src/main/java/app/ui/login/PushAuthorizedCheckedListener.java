/*
 * Check-change listener that marks push as authorized through the push service's PushManager when
 * the box becomes checked. Unchecking calls nothing, so the authorized state is never set back to
 * false here.
 */
package app.ui.login;

import android.widget.CompoundButton;

import com.baidu.android.pushservice.PushManager;

public final class PushAuthorizedCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public PushAuthorizedCheckedListener() {
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked)  PushManager.setAuthorizedState(true);
    }
}
