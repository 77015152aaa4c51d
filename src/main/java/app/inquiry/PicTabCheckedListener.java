/*
 * Chooses which share image the picture screen loads from the tab the user selected.
 */
package app.inquiry;

import android.widget.RadioGroup;

import com.calrolio.zhitaixin.doctor.R;
import com.calrolio.zhitaixin.doctor.ui.inquiry.PicActivity;

public final class PicTabCheckedListener implements RadioGroup.OnCheckedChangeListener {

    public PicTabCheckedListener(PicActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        // Only rbPersonal loads the first image. Any other checked id, including an unexpected
        // one, loads the second.
        if (checkedId == R.id.rbPersonal) {
            activity.loadPic(activity.firstPicUrl);
        } else {
            activity.loadPic(activity.secondPicUrl);
        }
    }

    public final PicActivity activity;
}
