/*
 * Turns one page of feedback history into chat items on the history screen. Each record becomes a
 * user item, followed by a reply item when reply_status is 1. An item is marked to show its time
 * when more than ten minutes separate it from the previous entry. The page is inserted ahead of
 * the existing items under the adapter's lock, the list scrolls to the end, page advances, and
 * pull-to-refresh stays enabled only while more pages remain. Every outcome dismisses the loading
 * dialog, and those with a refresh layout also end its refresh and load-more state.
 */
package com.calrolio.zhitaixin.doctor.ui.feedback;

import model.FeedbackItem;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import android.text.TextUtils;

import com.calrolio.zhitaixin.doctor.R;

import app.dialog.DialogHelper;
import app.feedback.FeedbackChatAdapter;

import java.util.ArrayList;

import app.http.MainThreadHandler;
import app.http.LenientJsonObject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import session.UserSession;

public final class HistoryLoadCallback extends MainThreadHandler {
    public final FeedbackHistoryActivity activity;
    /**
     * Always true from the only constructor, so each loaded page is inserted at the top of the
     * list.
     */
    public final boolean prepend;

    public HistoryLoadCallback(FeedbackHistoryActivity activity) {
        super();
        this.activity = activity;
        this.prepend = true;
    }

    @Override
    public final void onFailure(String message, Throwable throwable) {
        FeedbackHistoryActivity instance = this.activity;
        DialogHelper.showToastResource(instance, R.string.time_out);
        DialogHelper.dismissLoading();
        RefreshLayout refreshLayout = instance.refreshLayout;

        // Without a refresh layout, only the toast and the dialog dismissal happen.
        if (null == refreshLayout) {
            return;
        } else {
            refreshLayout.finishRefresh(false);
            instance.refreshLayout.finishLoadMore(false);
            return;
        }
    }

    @Override
    public final void onSuccess(String message) {
        FeedbackHistoryActivity activity = this.activity;
        try {
            // Returning here still runs the finally block, so the loading dialog is dismissed.
            if (null == activity.refreshLayout) {
                return;
            }
            JSONObject object = new LenientJsonObject(message);
            if (object.optBoolean("success")) {
                activity.refreshLayout.finishRefresh();
                activity.refreshLayout.finishLoadMore();
                JSONObject data = object.optJSONObject("data");
                if (data != null) {
                    JSONArray records = data.optJSONArray("records");
                    if (records != null) {
                        ArrayList<FeedbackItem> feedbackItemList = new ArrayList<>();
                        // Time of the previous entry on this page; because it starts at 0, the
                        // first record shows its time whenever create_time is more than ten
                        // minutes past zero.
                        long lastTime = 0;
                        for (int i = 0; i < records.length(); i++) {
                            JSONObject item = records.optJSONObject(i);
                            FeedbackItem feedbackItem = new FeedbackItem();
                            String avatar = UserSession.getInstance().userIcon;
                            feedbackItem.content = item.optString("content");
                            feedbackItem.createTime = item.optLong("create_time");
                            feedbackItem.type = item.optInt("feedback_type");
                            JSONArray imagesJson = item.optJSONArray("image_list");
                            ArrayList<String> images = new ArrayList<>();
                            for (int j = 0; imagesJson != null && j < imagesJson.length(); j++) {
                                images.add(imagesJson.optString(j));
                            }
                            feedbackItem.images = images;
                            feedbackItem.isMine = true;
                            feedbackItemList.add(feedbackItem);
                            long createTime = feedbackItem.createTime;
                            // show the time when more than ten minutes passed since the previous message
                            if (createTime - lastTime > 10 * 60 * 1000) {
                                feedbackItem.isShowTime = true;
                            }

                            // A reply is placed right after its feedback and becomes the reference
                            // for the next record's gap. For example, with feedback at T, a reply
                            // at T+15 min shows its time; the next feedback at T+20 min is only 5
                            // min after the reply and shows none.
                            if (item.optInt("reply_status") == 1) {
                                FeedbackItem replyItem = new FeedbackItem();
                                replyItem.content = item.optString("reply_content");
                                replyItem.createTime = item.optLong("reply_time");
                                replyItem.isMine = false;
                                feedbackItemList.add(replyItem);
                                lastTime = replyItem.createTime;

                                if (lastTime - createTime > 10 * 60 * 1000) {
                                    replyItem.isShowTime = true;
                                }
                            } else {
                                // Without a reply, the feedback itself is the reference for the
                                // next gap.
                                lastTime = createTime;
                            }
                        }
                        if (prepend) {
                            FeedbackChatAdapter adapter = activity.historyAdapter;
                            // The adapter's items are changed under its lock, and the notify call
                            // happens outside it.
                            synchronized (adapter.lock) {
                                adapter.items.addAll(0, feedbackItemList);
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            activity.historyAdapter.setData(feedbackItemList);
                        }
                        // Scrolls to the newest item, which sits at the end of the list.
                        activity.historyRecycler.scrollToPosition(activity.historyAdapter.getItemCount() - 1);
                    }
                }
                // The page check below runs after this one and sets the final refresh state.
                if (activity.historyAdapter.getItemCount() == 0)
                    activity.refreshLayout.setEnableRefresh(false);
                else
                    activity.refreshLayout.setEnableRefresh(true);
                // Refresh stays enabled only while page is below the server's pages count; with 3
                // pages, page 2 keeps it on and page 3 turns it off.
                if (data == null || activity.page >= data.optInt("pages"))
                    activity.refreshLayout.setEnableRefresh(false);
                else
                    activity.refreshLayout.setEnableRefresh(true);
                // Advanced after every successful response, including one without data.
                activity.page++;
            } else {
                if (!TextUtils.isEmpty(object.optString("msg"))) {
                    DialogHelper.showToastMessage(object.optString("msg"), activity);
                } else
                    DialogHelper.showToast(activity, R.string.time_out);
                activity.refreshLayout.finishRefresh(false);
                activity.refreshLayout.finishLoadMore(false);
            }
        } catch (JSONException e) {
            // A malformed body ends both refresh states as failed, the same as a server-side
            // failure.
            DialogHelper.showToastResource(activity, R.string.time_out);
            activity.refreshLayout.finishRefresh(false);
            activity.refreshLayout.finishLoadMore(false);
        } finally {
            DialogHelper.dismissLoading();
        }
    }
}
