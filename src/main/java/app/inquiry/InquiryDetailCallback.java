/*
 * Fills an inquiry chat screen from the server's inquiry detail reply. The inquiry's type, user
 * name and user id are copied onto the activity's inquiry object. The finish button is shown or
 * hidden. The patient's opening question, with any images, becomes a ChatMessage that the chat
 * fragment keeps as its tail message. The header gets patient text, and the call icon and text get
 * click handlers. After a successful reply InquiryChatActivity.setupChat always runs, even when
 * the data object is absent. A false success flag does nothing beyond dismissing the loading
 * dialog.
 */
package app.inquiry;

import android.text.TextUtils;
import android.view.View;

import com.calrolio.zhitaixin.doctor.R;
import com.calrolio.zhitaixin.doctor.ui.inquiry.InquiryChatActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.dialog.DialogHelper;
import app.http.LenientJsonObject;
import app.http.MainThreadHandler;
import com.calrolio.zhitaixin.doctor.utils.AppUtils;
import app.model.ChatMessage;

public final class InquiryDetailCallback extends MainThreadHandler {

    public final InquiryChatActivity activity;

    public InquiryDetailCallback(InquiryChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(String data) {
        // A closing activity gets no view updates, and because this return comes before the try
        // block the loading dialog is left as it is.
        if (activity.isFinishing()) {
            return;
        }

        try {
            JSONObject root = new LenientJsonObject(data);
            if (root.optBoolean("success")) {
                JSONObject inquiryInfo = root.optJSONObject("data");
                if (inquiryInfo != null) {
                    // These fields live on the activity's shared inquiry object, which later code
                    // such as the header text below reads.
                    activity.inquiry.inquiryType = inquiryInfo.optInt("inquiry_type");
                    activity.inquiry.username = inquiryInfo.optString("username");
                    activity.inquiry.userId = inquiryInfo.optInt("user_id");

                    // The server decides whether the finish button appears; a missing flag hides
                    // it.
                    if (inquiryInfo.optBoolean("show_finish_btn")) {
                        activity.finishButton.setVisibility(View.VISIBLE);
                    } else {
                        activity.finishButton.setVisibility(View.GONE);
                    }

                    // Only an inquiry with non-empty content produces the opening message; without
                    // it no tail message is set and no images are read.
                    if (!AppUtils.isEmpty(inquiryInfo.optString("content"))) {
                        ChatMessage chatMessage = new ChatMessage();
                        chatMessage.id = inquiryInfo.optString("id");
                        chatMessage.sender = inquiryInfo.optString("user_icon");
                        chatMessage.content = inquiryInfo.optString("content");
                        chatMessage.createTime = inquiryInfo.optLong("create_time");
                        chatMessage.messageType = 0;

                        ArrayList<String> compressPathList = new ArrayList<>();
                        ArrayList<String> originalPathList = new ArrayList<>();
                        // Thumbnail and full-size URLs are added in the same loop, so index i in
                        // both lists refers to the same image.
                        JSONArray imgUrlArray = inquiryInfo.optJSONArray("imageList");
                        if (imgUrlArray != null) {
                            for (int i = 0; i < imgUrlArray.length(); i++) {
                                JSONObject imgUrlObject = imgUrlArray.optJSONObject(i);
                                compressPathList.add(imgUrlObject.optString("thumb_url"));
                                originalPathList.add(imgUrlObject.optString("image_url"));
                            }
                        }

                        // 4: images and text, 1: images only, 0: text only
                        if (originalPathList.size() > 0 && !TextUtils.isEmpty(chatMessage.content)) {
                            chatMessage.messageType = 4;
                        } else if (originalPathList.size() > 0) {
                            // For example, two images with content "hi" take the first branch and
                            // give 4, so this branch needs images with empty content.
                            chatMessage.messageType = 1;
                        } else {
                            chatMessage.messageType = 0;
                        }

                        chatMessage.imageUrls = originalPathList;
                        chatMessage.thumbs = compressPathList;
                        chatMessage.isSelf = false;
                        chatMessage.isInquiry = true;
                        // The message is always kept on the fragment, but it is added to the
                        // adapter here only when noMoreData is set, and the list then scrolls to
                        // position 0.
                        activity.chatFragment.tailMessage = chatMessage;
                        if (activity.chatFragment.noMoreData) {
                            activity.chatFragment.chatAdapter.addTailMessage(chatMessage);
                            activity.chatFragment.historyList.scrollToPosition(0);
                        }
                    }

                    // Stores the doctor_icon value under the doctorId name as it stands.
                    activity.chatFragment.doctorId = inquiryInfo.optString("doctor_icon");

                    JSONObject pregInfo = inquiryInfo.optJSONObject("user_inquiry_info");
                    if (pregInfo != null) {
                        // Builds "name  age岁  week天", for example "Li  28岁  84天" for age 28 and
                        // pregnancy_week "84"; the name comes from the inquiry field set above.
                        activity.userInfoText.setText(activity.inquiry.username + "  " + pregInfo.optInt("age") + "岁  " + pregInfo.optString("pregnancy_week") + "天");

                        // The icon and the text both call the same static callUser, and they are
                        // wired only when user_inquiry_info is present.
                        activity.callIcon.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                InquiryChatActivity.callUser(activity);
                            }
                        });
                        activity.callText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                InquiryChatActivity.callUser(activity);
                            }
                        });
                    }
                }
                InquiryChatActivity.setupChat(activity);
            }
        } catch (JSONException e) {
            // A malformed reply shows the time-out toast; finally still clears the loading dialog.
            DialogHelper.showToast(activity, R.string.time_out);
        } finally {
            DialogHelper.dismissLoading();
        }
    }

    @Override
    public final void onFailure(String data, Throwable throwable) {
        DialogHelper.showToast(activity, R.string.time_out);
        DialogHelper.dismissLoading();
    }
}
