/*
 * Handles changes in the score screen's result radio group. Each of the four buttons maps to a
 * result type from 0 to 3 and to that type's cached template list. The chosen type is stored in
 * currentInterpretType, and the content input is cleared.
 */
package app.report.listener;

import android.widget.RadioGroup;

import com.calrolio.zhitaixin.doctor.R;
import model.TemplateItem;
import com.calrolio.zhitaixin.doctor.ui.report.ScoreActivity;

import java.util.List;

/**
 * 胎心解读
 */

public final class ScoreRadioListener implements RadioGroup.OnCheckedChangeListener {

    public final ScoreActivity activity;

    public ScoreRadioListener(ScoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        // An unmatched id keeps the previous type and leaves tempList null, which triggers a fresh
        // load for that type.
        List<TemplateItem> tempList = null;
        if (checkedId == R.id.rbNormal) {
            this.activity.currentInterpretType = 0;
            tempList = this.activity.templatesType0;
        } else if (checkedId == R.id.rbSuspect) {
            this.activity.currentInterpretType = 1;
            tempList = this.activity.templatesType1;
        } else if (checkedId == R.id.rbException) {
            this.activity.currentInterpretType = 2;
            tempList = this.activity.templatesType2;
        } else if (checkedId == R.id.rbUnInterpretable) {
            this.activity.currentInterpretType = 3;
            tempList = this.activity.templatesType3;
        }

        this.activity.interpretContentInput.setText("");
        // A null cache starts a load with false; a loaded list, even an empty one, goes to
        // selectDefaultTemplate.
        if (tempList == null) {
            this.activity.loadTemplates(this.activity.currentInterpretType, false);
        } else {
            ScoreActivity.selectDefaultTemplate(this.activity, tempList);
        }


    }
}
