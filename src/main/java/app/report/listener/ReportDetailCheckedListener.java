/*
 * Switches the report's interpretation type when one of four radio buttons in the group is
 * checked. Each button maps to a type 0 to 3 and to the matching cached template list on the
 * activity. The content input is emptied, then either the cached list goes to
 * ReportDetailActivity.selectDefaultTemplate or loadTemplates is called for the new type.
 */
package app.report.listener;

import android.widget.RadioGroup;

import com.calrolio.zhitaixin.doctor.R;
import model.TemplateItem;
import com.calrolio.zhitaixin.doctor.ui.report.ReportDetailActivity;

import java.util.List;

/**
 * 胎心解读
 */

public final class ReportDetailCheckedListener implements RadioGroup.OnCheckedChangeListener {

    /**
     * The activity whose interpretation type and content input this listener updates.
     */
    public final ReportDetailActivity activity;

    public ReportDetailCheckedListener(ReportDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * interpretType is written before the load or selection below, so both already see the new
     * type.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        // An unknown checkedId leaves interpretType unchanged and tempList null, so the templates
        // of the previous type are reloaded.
        List<TemplateItem> tempList = null;
        if (checkedId == R.id.rbNormal) {
            this.activity.interpretType = 0;
            tempList = this.activity.templatesType0;
        } else if (checkedId == R.id.rbSuspect) {
            this.activity.interpretType = 1;
            tempList = this.activity.templatesType1;
        } else if (checkedId == R.id.rbException) {
            this.activity.interpretType = 2;
            tempList = this.activity.templatesType2;
        } else if (checkedId == R.id.rbUnInterpretable) {
            this.activity.interpretType = 3;
            tempList = this.activity.templatesType3;
        }
        // Cleared first, so text from the previous type's template never stays after a switch.
        this.activity.contentInput.setText("");
        // Null means this type's templates were not fetched yet. An empty list is still used as it
        // is.
        if (tempList == null) {
            // Passes false here, while the template picker button loads with true.
            this.activity.loadTemplates(this.activity.interpretType, false);
        } else {
            // A cached list, even an empty one, is handed over without any new load.
            ReportDetailActivity.selectDefaultTemplate(this.activity, tempList);
        }


    }
}
