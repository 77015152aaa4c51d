/*
 * Checks EditTempActivity in its two modes. An int state extra opens a new template of that type.
 * A TemplateItem extra opens an existing template for editing. Saving checks the name first and
 * then the content, naming a missing one by its hint in a toast. A valid save updates the fake
 * server's reports and finishes with RESULT_OK. A new default clears the default flag on the older
 * template of the same type.
 */
package com.calrolio.zhitaixin.doctor.ui.temp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.calrolio.zhitaixin.doctor.AppTest;
import com.calrolio.zhitaixin.doctor.R;

import backend.Accounts;
import backend.Reports;
import model.TemplateItem;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class EditTempActivityTest extends AppTest {

    @Test
    public void newTemplateIsCheckedThenSavedAsDefaultOfItsType() throws Exception {
        Accounts.Doctor doctor = addDoctor();
        // An existing default of type 1; the new template must take the default from it.
        Reports.Template old = server.reports.addTemplate(doctor, 1, "旧默认", "旧内容", true);
        signIn(doctor);
        // The template screen's add button on the "suspect" tab.
        EditTempActivity activity = Robolectric.buildActivity(EditTempActivity.class,
                new Intent().putExtra("intent_temp_state", 1)).setup().get();
        // State 1 is shown as R.string.suspect.
        assertEquals(activity.getString(R.string.suspect), activity.stateText.getText().toString());

        // A missing name or content is named by its hint.
        activity.findViewById(R.id.tvSave).performClick();
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        // The toast uses a custom view, so its text is read from tvMessage inside it.
        assertEquals(activity.nameEdit.getHint().toString(), ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tvMessage)).getText().toString());
        activity.nameEdit.setText("可疑模板");
        // Resetting means the next wait sees the new toast, not the name toast.
        ShadowToast.reset();
        activity.findViewById(R.id.tvSave).performClick();
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals(activity.contentEdit.getHint().toString(), ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tvMessage)).getText().toString());
        // Neither failed save reached the server.
        assertTrue(server.reports.templates.size() == 1);

        activity.contentEdit.setText("胎心变异减少，建议复查");
        // The content has 11 characters, counted against a limit of 200.
        assertEquals("11/200", ((TextView) activity.findViewById(R.id.tvTextLimit)).getText().toString());
        activity.defaultCheck.setChecked(true);
        activity.findViewById(R.id.tvSave).performClick();

        waitUntil(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The new template is appended after the old one, at index 1.
        Reports.Template saved = server.reports.templates.get(1);
        assertEquals("可疑模板", saved.title);
        assertEquals(1, saved.interpretType);
        assertTrue(saved.isDefault);
        // Only one default is kept per type.
        assertFalse(old.isDefault);
    }

    @Test
    public void editedTemplateIsUpdatedInPlace() throws Exception {
        Accounts.Doctor doctor = addDoctor();
        Reports.Template template = server.reports.addTemplate(doctor, 3, "无法判读", "信号丢失", true);
        signIn(doctor);
        TemplateItem item = new TemplateItem();
        item.templateId = template.templateId;
        item.title = template.title;
        item.content = template.content;
        item.interpretType = 3;
        item.isDefault = true;
        EditTempActivity activity = Robolectric.buildActivity(EditTempActivity.class,
                new Intent().putExtra("intent_temp_model", item)).setup().get();
        assertEquals("信号丢失", activity.contentEdit.getText().toString());
        assertTrue(activity.defaultCheck.isChecked());

        activity.contentEdit.setText("信号丢失过多，请重新监护");
        activity.defaultCheck.setChecked(false);
        activity.findViewById(R.id.tvSave).performClick();

        waitUntil(activity::isFinishing);
        // Still one template: the save updated this object instead of adding a new one.
        assertEquals(1, server.reports.templates.size());
        assertEquals("信号丢失过多，请重新监护", template.content);
        assertFalse(template.isDefault);
    }
}
