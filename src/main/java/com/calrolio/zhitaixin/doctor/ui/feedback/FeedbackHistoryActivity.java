/*
 * Lists past feedback and its replies in a vertical chat-style list, 30 records per request.
 * loadHistory posts the current page and pageSize, both BaseActivity fields. HistoryLoadCallback
 * then fills the adapter, moves page forward and decides whether pull-to-refresh stays enabled.
 * Pull-to-refresh goes through HistoryRefreshCallback, and only the first load shows a loading
 * dialog.
 */
package com.calrolio.zhitaixin.doctor.ui.feedback;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrolio.zhitaixin.doctor.R;
import com.calrolio.zhitaixin.doctor.widget.TitleBar;

import app.feedback.HistoryCloseListener;
import app.feedback.HistoryRefreshCallback;
import app.feedback.FeedbackChatAdapter;
import app.feedback.HistorySpacingDecoration;

import app.dialog.DialogHelper;

import app.http.ApiClient;
import app.http.Param;
import app.http.RequestJson;

import base.BaseActivity;

public class FeedbackHistoryActivity extends BaseActivity {
    public static final int defaultValue = 0;
    public RefreshLayout refreshLayout;
    public RecyclerView historyRecycler;
    public FeedbackChatAdapter historyAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before loadHistory below, which sends it as pageSize.
        pageSize = 30;
        setContentView(R.layout.activity_feedback_history);
        TitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setLeftClickListener(new HistoryCloseListener(this));
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        historyRecycler = findViewById(R.id.rvHistory);
        refreshLayout.setOnRefreshListener(new HistoryRefreshCallback(FeedbackHistoryActivity.this));
        historyAdapter = new FeedbackChatAdapter(this);
        historyRecycler.setAdapter(historyAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        historyRecycler.setLayoutManager(layoutManager);
        historyRecycler.addItemDecoration(new HistorySpacingDecoration(this));
        loadHistory(true, true);
    }

    /**
     * Here only firstLoad changes behaviour, by showing the loading dialog; the callback has its
     * own prepend setting.
     */
    public final void loadHistory(boolean firstLoad, boolean prepend) {
        if (firstLoad) {
            DialogHelper.showLoadingMessage(this, R.string.waiting);
        }
        ApiClient.request("https://api.example/doctor/app/fhm/feedback/queryPage.do",
                new HistoryLoadCallback(this), new RequestJson(new Param[]{new Param("page", page), new Param("pageSize", pageSize)}).toString(), true);
    }
}
