/*
 * Drives the message template editor against the test server. Each test opens the screen with the
 * extras the chat would pass, types a title and content, and taps save. It then checks the
 * activity's result and the templates the server now holds. The doctor signed in by seed owns
 * every template, so a saved template carries that doctor's id.
 */
package com.calrolio.zhitaixin.doctor.ui.blood;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.calrolio.zhitaixin.doctor.AppTest;
import com.calrolio.zhitaixin.doctor.R;

import app.model.MessageTempModel;
import backend.Accounts;
import backend.Blood;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

public class MessageTempTest extends AppTest {

    /** The consult chat's template address (ConsultActivity.initChat). */
    static final String URL = "https://api.example/doctor/specialdisease/chat/template/create.do";

    Accounts.Doctor doctor;

    @Before
    public void seed() throws Exception {
        doctor = addDoctor();
        signIn(doctor);
    }

    /** As MessageTempActivity.launch builds it from the chat (model null for a new template). */
    MessageTempActivity open(MessageTempModel model) {
        // Both extras go on one intent. setup() takes the activity through create, start and
        // resume, so the fields exist before type() fills them.
        Intent intent = new Intent().putExtra("intent_message_temp_model", model).putExtra("intent_create_temp_url", URL);
        return Robolectric.buildActivity(MessageTempActivity.class, intent).setup().get();
    }

    void type(MessageTempActivity activity, String title, String content) {
        ((EditText) activity.findViewById(R.id.etTitle)).setText(title);
        ((EditText) activity.findViewById(R.id.etContent)).setText(content);
        // Save is tapped right after the text is set, so any length cap on the fields has already
        // cut what is sent.
        activity.findViewById(R.id.tvSave).performClick();
    }

    @Test
    public void newTemplateIsSavedAndTheScreenCloses() {
        MessageTempActivity activity = open(null);
        type(activity, "控糖提醒", "请餐后两小时测血糖");
        // Saving is asynchronous, so the activity finishing is the sign that the server has
        // answered.
        waitUntil(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The server held no template before this test, so the one just saved is at index 0.
        Blood.Template saved = server.blood.templates.get(0);
        assertEquals("控糖提醒", saved.title);
        assertEquals("请餐后两小时测血糖", saved.content);
        assertEquals(doctor.doctorId, saved.doctorId);
    }

    @Test
    public void editedTemplateIsUpdatedAndHandedBack() {
        Blood.Template template = server.blood.addTemplate(doctor, "旧标题", "旧内容");
        MessageTempModel model = new MessageTempModel();
        model.id = template.id;
        model.title = template.title;
        model.content = template.content;
        MessageTempActivity activity = open(model);
        // The editor is filled from the passed model before anything is typed.
        assertEquals("旧内容", ((EditText) activity.findViewById(R.id.etContent)).getText().toString());

        type(activity, "新标题", "新内容");
        waitUntil(activity::isFinishing);
        MessageTempModel back = shadowOf(activity).getResultIntent().getParcelableExtra("intent_message_temp_model");
        assertEquals("新标题", back.title);
        // Still one template, and the same object now has the new content. The edit changed the
        // stored template in place and did not add a second one.
        assertEquals(1, server.blood.templates.size());
        assertEquals("新内容", template.content);
    }

    @Test
    public void contentStopsAt500AndAnEmptyTitleIsRefused() {
        MessageTempActivity activity = open(null);
        StringBuilder longText = new StringBuilder();
        // 52 repeats of a ten-character string make 520 characters, which is 20 more than the 500
        // the content field keeps.
        for (int i = 0; i < 52; i++) {
            longText.append("一二三四五六七八九十");
        }
        type(activity, "", longText.toString());
        // A length of 500 shows the field dropped the last 20 characters. The counter shows the
        // kept length over the limit.
        assertEquals(500, ((EditText) activity.findViewById(R.id.etContent)).getText().length());
        assertEquals("500/500", ((TextView) activity.findViewById(R.id.tvWordLimit)).getText().toString());

        // The empty title is refused with a toast before any request is made, so the screen stays
        // open and the server stays empty.
        waitUntil(() -> "请输入模板标题".equals(toastText()));
        assertFalse(activity.isFinishing());
        assertTrue(server.blood.templates.isEmpty());
    }
}
