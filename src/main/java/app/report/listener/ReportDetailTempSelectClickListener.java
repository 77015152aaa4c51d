/*
 * Opens a picker of template titles for the current interpretation type, or loads the templates
 * first when none are cached. interpretType selects one of the activity's four lists. A null list
 * starts loadTemplates with true, and an empty one shows a toast. Otherwise TemplatePickerDialog
 * shows the titles with the stored templateIndex preselected, and picking one writes that
 * template's content into contentInput.
 */
package app.report.listener;

import android.view.View;

import com.calrolio.zhitaixin.doctor.R;
import app.dialog.DialogHelper;
import app.dialog.TemplatePickerDialog;
import model.TemplateItem;
import com.calrolio.zhitaixin.doctor.ui.report.ReportDetailActivity;

import java.util.ArrayList;
import java.util.List;

public final class ReportDetailTempSelectClickListener implements View.OnClickListener {

    public final ReportDetailActivity activity;

    public ReportDetailTempSelectClickListener(ReportDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // A local copy of the field, read by the anonymous callback below.
        ReportDetailActivity activity = this.activity;

        // An interpretType outside 0 to 3 leaves this null and starts a load.
        List<TemplateItem> templates = null;
        if (activity.interpretType == 0) {
            templates = activity.templatesType0;
        } else if (activity.interpretType == 1) {
            templates = activity.templatesType1;
        } else if (activity.interpretType == 2) {
            templates = activity.templatesType2;
        } else if (activity.interpretType == 3) {
            templates = activity.templatesType3;
        }

        if (templates == null) {
            // Not fetched yet, so they are loaded with true rather than the picker being opened.
            activity.loadTemplates(activity.interpretType, true);
        } else if (templates.size() == 0) {
            // A loaded but empty list shows a toast instead of an empty picker.
            DialogHelper.showToast(activity, R.string.no_temp_tips);
        } else {
            // Names are added in list order, so a picker position indexes templates directly.
            ArrayList<String> array = new ArrayList<>();
            for (TemplateItem item : templates) {
                array.add(item.title);
            }

            // A final copy is needed for the anonymous listener to capture. It keeps pointing at
            // the list read at click time even if the activity's field is later replaced.
            final List<TemplateItem> templateList = templates;
            new TemplatePickerDialog(activity, activity.getString(R.string.select_temp), new TemplatePickerDialog.OnTempSelectedListener() {
                @Override
                public void onTempSelected(int position) {
                    // Remembered and passed as the preselection, so the next picker opens on the
                    // last choice.
                    activity.templateIndex = position;
                    // The position comes from the titles array built from the same list, so
                    // picking the third title shows templateList.get(2).content. A position
                    // outside the list throws.
                    activity.contentInput.setText(templateList.get(position).content);
                }
            }, array, activity.templateIndex).show();
        }

    }
}
