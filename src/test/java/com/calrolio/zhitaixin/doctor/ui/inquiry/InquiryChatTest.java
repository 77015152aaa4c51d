/*
 * Tests the inquiry chat screen against the test server. It covers loading and paging the history,
 * sending text, pictures from the album and camera, voice recordings and templates, and live
 * messages from the patient over MQTT. It also covers voice playback, calling, patient details,
 * finishing the inquiry, and failure cases. seed binds the MQTT service, signs a doctor in, and
 * creates one open inquiry with a first question. Each test adds messages or templates and then
 * opens the screen the way the inquiry list does. The chat fragment inside the activity holds the
 * adapter, inputs and refresh layouts the tests drive, and its list runs newest first with the
 * first question as the oldest row.
 */
package com.calrolio.zhitaixin.doctor.ui.inquiry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.calrolio.zhitaixin.doctor.AppTest;
import com.calrolio.zhitaixin.doctor.R;
import com.calrolio.zhitaixin.doctor.ui.ChatFragment;
import com.calrolio.zhitaixin.doctor.ui.feedback.FeedbackTest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Map;

import app.blood.ChatAdapter;
import app.blood.MessageTempAdapter;
import app.dialog.DialogHelper;
import app.dialog.TwoButtonDialog;
import app.inquiry.InquiryModel;
import app.model.ChatMessage;
import backend.Accounts;
import backend.Inquiries;
import config.AppDirs;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

public class InquiryChatTest extends AppTest {

    Accounts.Doctor doctor;
    Inquiries.Inquiry inquiry;
    InquiryChatActivity activity;
    /**
     * Set by openChatWithoutWaiting. The fragment holds the message list, the inputs and the
     * template dialog.
     */
    ChatFragment chat;

    @Before
    public void seed() throws Exception {
        // The MQTT service is bound before any chat screen opens in these tests.
        bindMqttService();
        doctor = addDoctor();
        signIn(doctor);
        inquiry = server.inquiries.addInquiry(doctor, "王女士", "血糖偏高怎么办", 1, 0);
        inquiry.age = 28;
        // The header is built from the name, the age and this value, as the first test checks.
        inquiry.pregnancyWeek = "84";
    }

    /** Opens the chat as a click in the inquiry list does, and waits for the history. */
    void openChat() {
        openChatWithoutWaiting();
        // noMoreData becomes true once the last history page is in, so the whole history has
        // loaded.
        waitUntil(() -> chat.noMoreData);
    }

    void openChatWithoutWaiting() {
        InquiryModel model = new InquiryModel();
        model.id = inquiry.id;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InquiryChatActivity.class);
        intent.putExtra("intent_inquiry_model", model);
        // setup() drives the activity to resumed, and the fragment exists after that.
        activity = Robolectric.buildActivity(InquiryChatActivity.class, intent).setup().get();
        chat = activity.chatFragment;
    }

    ChatMessage newest() {
        // Position 0 is the newest message, because the adapter lists newest first.
        return (ChatMessage) chat.chatAdapter.getItem(0);
    }

    Inquiries.Message lastOnServer() {
        return inquiry.messages.get(inquiry.messages.size() - 1);
    }

    @Test
    public void chatShowsHistoryMarksItReadAndSendsText() {
        // The third argument is the message type: 0 is text here, and 1 is a picture and 2 a voice
        // message elsewhere, matching messageType on the server.
        Inquiries.Message asked = server.inquiries.addMessage(inquiry, 0, 0, "空腹7.2", 1000L);
        server.inquiries.addMessage(inquiry, 1, 0, "饭后呢？", 2000L);
        openChat();

        assertEquals("王女士  28岁  84天", ((TextView) activity.findViewById(R.id.tvUserInfo)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layoutTopMenu).getVisibility());
        // Newest first; the first question comes last, behind the oldest message.
        assertEquals(3, chat.chatAdapter.getItemCount());
        assertEquals("饭后呢？", newest().content);
        assertEquals("血糖偏高怎么办", ((ChatMessage) chat.chatAdapter.getItem(2)).content);
        // Opening the chat marks the patient's message as read on the server.
        waitUntil(() -> asked.read);

        chat.inputField.setText("注意饮食");
        chat.sendButton.performClick();
        // sendStatus 0 marks a message the server accepted. 2 marks a failed one, as the
        // closed-inquiry test shows.
        waitUntil(() -> newest().sendStatus == 0);
        assertEquals("注意饮食", lastOnServer().content);
        // After the doctor's reply, the inquiry's deal status on the server is 1.
        assertEquals(1, inquiry.dealStatus);
        assertEquals("", chat.inputField.getText().toString());
    }

    @Test
    public void patientMessageArrivesLive() throws Exception {
        openChat();
        // The client must be connected to the broker before the patient writes.
        waitUntil(() -> chat.mqttClient.client.isConnected());
        // The subscription is made right after connecting; keep writing until one arrives.
        waitUntil(() -> {
            try {
                // A message is written only while the list still holds just the first question.
                // Once one arrives, no more are written.
                if (chat.chatAdapter.getItemCount() == 1) {
                    server.inquiries.patientWrites(inquiry, "医生在吗");
                }
            } catch (Exception e) {
                // Checked exceptions cannot leave the lambda, so they fail the test as assertion
                // errors.
                throw new AssertionError(e);
            }
            return chat.chatAdapter.getItemCount() > 1;
        });
        assertEquals("医生在吗", newest().content);
        assertFalse(newest().isSelf);
    }

    @Test
    public void albumPictureIsUploadedAndSent() throws Exception {
        openChat();
        // Storage permissions are granted first, so tapping the album starts the picker instead of
        // asking for permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        chat.albumView.performClick();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;

        File picture = File.createTempFile("photo", ".jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[]{1, 2, 3, 4});
        }
        ArrayList<String> chosen = new ArrayList<>();
        chosen.add(picture.getAbsolutePath());
        // Answered the way the image picker does, with the chosen path under selectItems.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("selectItems", chosen));

        waitUntil(() -> newest().sendStatus == 0);
        assertEquals(1, lastOnServer().messageType);
        // The message content is the file's full URL. Removing the server address leaves the path
        // under which the server stored the file.
        assertTrue(server.files.stored.containsKey(lastOnServer().content.substring(server.address().length())));
    }

    @Test
    public void cameraPhotoIsUploadedAndSent() throws Exception {
        // Photos go to the app's cache folder; each test runs in a new app with its own, which the
        // folders kept from an earlier test's app (here and in FileProvider) do not know.
        AppDirs.cacheDir = RuntimeEnvironment.getApplication().getCacheDir().getAbsolutePath();
        // FileProvider keeps its roots in a static cache. Clearing it by reflection makes it build
        // them again from this app.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        openChat();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.findViewById(R.id.tvPhoto).performClick();
        Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());

        // The camera writes the photo where the app asked it to.
        try (OutputStream out = activity.getContentResolver().openOutputStream((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            out.write(new byte[]{5, 6, 7, 8});
        }
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);

        waitUntil(() -> newest().sendStatus == 0);
        assertEquals(1, lastOnServer().messageType);
        assertTrue(server.files.stored.containsKey(lastOnServer().content.substring(server.address().length())));
    }

    @Test
    public void voiceRowStopsAndReplaysWholeAndAnImageRowIsNotPlayable() {
        String clip = server.address() + "/files/voice/v1.mp3";
        // Gives this clip a 5000 ms duration in the media player shadow, so playback ends after
        // five seconds of looper time.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip), new ShadowMediaPlayer.MediaInfo(5000, 0));
        Inquiries.Message voice = server.inquiries.addMessage(inquiry, 0, 2, clip, 1000L);
        voice.audioUrl = clip;
        voice.audioTime = 5000;
        Inquiries.Message picture = server.inquiries.addMessage(inquiry, 0, 1, server.address() + "/files/p.jpg", 2000L);
        picture.thumbUrl = picture.content;
        openChat();

        // Rows, newest first: the picture, the voice, the first question.
        ChatAdapter.DialogViewHolder row = (ChatAdapter.DialogViewHolder) chat.historyList.getChildViewHolder(FeedbackTest.cell(chat.historyList, 1));
        row.dialogLayout.performClick();
        // Three seconds into the five-second clip, the second tap stops it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        row.dialogLayout.performClick();
        assertFalse(row.playing);
        // The third tap starts playback again from the start.
        row.dialogLayout.performClick();
        // The first play's end has passed; the second play runs its own five seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(row.playing);
        // Six seconds after the replay began, past its five-second length, it has stopped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(row.playing);

        // The same holder now shows the picture: tapping its bubble plays nothing.
        chat.chatAdapter.onBindViewHolder(row, 0);
        assertFalse(row.dialogLayout.hasOnClickListeners());
    }

    @Test
    public void olderHistoryFollowsItsOwnPagesAroundTheTemplates() {
        for (int i = 0; i < 31; i++) {
            // 31 messages alternating the second argument. With the first question, the history
            // has 32 rows.
            server.inquiries.addMessage(inquiry, i % 2, 0, "消息" + i, 1000L + i);
        }
        server.inquiries.addTemplate(doctor, "饮食", "少食多餐");
        openChatWithoutWaiting();
        // Pages hold 15, so the newest 15 arrive first.
        waitUntil(() -> chat.chatAdapter.getItemCount() == 15);
        // One pull adds the next 15, for 30 in all.
        pullOlder(30);

        chat.messageTempView.performClick();
        // Loading the template list in between must leave the history's page count alone, so the
        // next pull asks for the third history page.
        waitUntil(() -> chat.messageAdapter.getItemCount() == 1);
        // The last page holds message 0 and the first question, for 32 rows.
        pullOlder(32);
        assertEquals("消息0", ((ChatMessage) chat.chatAdapter.getItem(30)).content);
        assertEquals("血糖偏高怎么办", ((ChatMessage) chat.chatAdapter.getItem(31)).content);
    }

    void pullOlder(int count) {
        // Waits until the refresh layout is at rest before starting another pull.
        waitAtRest(chat.refreshLayout);
        chat.refreshLayout.autoRefresh();
        // Two seconds of looper time let the pull animation reach the point where the older page
        // is requested.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitUntil(() -> chat.chatAdapter.getItemCount() >= count);
        // The exact count is checked only once every reply is in, so an extra page would show up
        // as too many rows.
        waitForReplies();
        assertEquals(count, chat.chatAdapter.getItemCount());
    }

    @Test
    public void unreachableServerShowsTheTimeoutAndClosesTheLoading() {
        // Points the app at an address where the test expects no server, so the opening requests
        // fail.
        System.setProperty("server.address", "http://127.0.0.1:1");
        openChatWithoutWaiting();
        waitUntil(() -> toastText() != null);
        assertEquals(activity.getString(R.string.time_out), toastText());
        // The loading dialog is closed on failure as well.
        assertNull(DialogHelper.loadingDialog);
    }

    @Test
    public void holdToTalkSendsTheRecording() {
        openChat();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // Down and up events 900 ms apart, sharing one down time, make a single hold of the talk
        // button.
        long now = SystemClock.uptimeMillis();
        chat.touchToTalkView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals(View.VISIBLE, chat.microphoneLayout.getVisibility());
        chat.touchToTalkView.dispatchTouchEvent(MotionEvent.obtain(now, now + 900, MotionEvent.ACTION_UP, 1, 1, 0));

        assertEquals(View.GONE, chat.microphoneLayout.getVisibility());
        waitUntil(() -> newest().sendStatus == 0);
        // Voice messages are type 2 and carry the clip's URL in both content and audioUrl.
        assertEquals(2, lastOnServer().messageType);
        assertEquals(lastOnServer().content, lastOnServer().audioUrl);
    }

    @Test
    public void templateIsSearchedAndSent() {
        server.inquiries.addTemplate(doctor, "饮食", "少食多餐");
        server.inquiries.addTemplate(doctor, "运动", "饭后散步半小时");
        openChat();

        chat.messageTempView.performClick();
        waitUntil(() -> chat.messageAdapter.getItemCount() == 2);
        // The template dialog's root view is reached from one of its views and used to find the
        // search field and send button.
        View dialog = chat.templateDialog.findViewById(R.id.tvSearch).getRootView();
        ((TextView) dialog.findViewById(R.id.etSearch)).setText("运动");
        dialog.findViewById(R.id.tvSearch).performClick();
        // Searching for the second template's title leaves only that template.
        waitUntil(() -> chat.messageAdapter.getItemCount() == 1);

        dialog.findViewById(R.id.tvSendTemp).performClick();
        waitUntil(() -> newest().sendStatus == 0);
        assertEquals("饭后散步半小时", lastOnServer().content);
        // Sending a template closes the dialog.
        assertFalse(chat.templateDialog.isShowing());
    }

    @Test
    public void checkedTemplateOnAReusedRowStaysCheckedAsTheNextPageLoads() {
        // 16 templates with pages of 15, so load-more brings in the 16th.
        for (int i = 0; i < 16; i++) {
            server.inquiries.addTemplate(doctor, "模板" + i, "内容" + i);
        }
        openChat();
        chat.messageTempView.performClick();
        waitUntil(() -> chat.messageAdapter.getItemCount() == 15);
        waitForReplies();
        // Scrolled to the end, the rows shown are holders reused from the rows above.
        chat.listView.scrollBy(0, 2000);
        ((MessageTempAdapter.TempViewHolder) chat.listView.findViewHolderForAdapterPosition(13)).checkBox.performClick();

        loadMore(chat.listRefreshLayout);
        waitUntil(() -> chat.messageAdapter.getItemCount() == 16);
        waitForReplies();
        // The checked position is still 13 after the new page is bound, and sending uses it.
        assertEquals(13, chat.messageAdapter.selectedPosition);
        chat.templateDialog.findViewById(R.id.tvSendTemp).performClick();
        waitUntil(() -> newest().sendStatus == 0);
        assertEquals("内容13", lastOnServer().content);
    }

    @Test
    public void callPatientInfoAndFinish() {
        Inquiries.Patient patient = server.inquiries.addPatient(inquiry);
        patient.phone = "13900000000";
        patient.childCount = 1;
        server.inquiries.addMessage(inquiry, 0, 0, "你好", 1000L);
        openChat();

        activity.findViewById(R.id.tvCallUser).performClick();
        // The call request reaches the server exactly once.
        waitUntil(() -> inquiry.calls == 1);

        // Tapping the patient's avatar opens her details.
        RecyclerView rows = chat.historyList;
        // The avatar on the first laid-out row opens the patient dialog, filled from the server's
        // patient record.
        rows.getChildAt(0).findViewById(R.id.ivAvatar).performClick();
        waitUntil(() -> "13900000000".equals(((TextView) activity.dialog.findViewById(R.id.tvPhone)).getText().toString()));
        assertEquals("1", ((TextView) activity.dialog.findViewById(R.id.tvChildCount)).getText().toString());
        // With no due date set, the dialog shows a dash.
        assertEquals("-", ((TextView) activity.dialog.findViewById(R.id.tvDueDate)).getText().toString());
        activity.dialog.findViewById(R.id.tvClose).performClick();

        activity.findViewById(R.id.ivFinishInquiry).performClick();
        ((TwoButtonDialog) ShadowDialog.getLatestDialog()).positiveView.performClick();
        waitUntil(() -> activity.isFinishing());
        assertTrue(inquiry.done);
    }

    @Test
    public void sendFailsOnClosedInquiryAndUnknownInquiryConfiguresNothing() {
        openChat();
        // The inquiry is closed only on the server and only after the chat opened, so the screen
        // still lets the doctor type.
        inquiry.done = true;
        chat.inputField.setText("还在吗");
        chat.sendButton.performClick();
        waitUntil(() -> newest().sendStatus == 2);
        assertEquals("问诊已结束", toastText());
        // The server rejected the message, so nothing was stored, and the row stays at status 2.
        assertTrue(inquiry.messages.isEmpty());

        InquiryModel model = new InquiryModel();
        // An id for which the server has no inquiry.
        model.id = "999";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InquiryChatActivity.class).putExtra("intent_inquiry_model", model);
        InquiryChatActivity unknown = Robolectric.buildActivity(InquiryChatActivity.class, intent).setup().get();
        // By now the full-inquiry request has been made twice, once for each screen opened in this
        // test.
        waitUntil(() -> server.received.stream().filter("/doctor/inquiry/queryInquiryFull.do"::equals).count() == 2);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // With no inquiry returned, the fragment is given neither a history address nor an MQTT
        // client.
        assertNull(unknown.chatFragment.historyUrl);
        assertNull(unknown.chatFragment.mqttClient);
    }
}
