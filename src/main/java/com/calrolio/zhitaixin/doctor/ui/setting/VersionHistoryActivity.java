/*
 * Lists app release records page by page in a RecyclerView inside a pull-to-refresh layout,
 * starting with a first-page load behind a loading dialog. loadVersionHistory either resets pageNo
 * to 1 for a refresh or keeps it for a further page, then posts the paging parameters. A success
 * reply turns data.records into VersionModel entries that replace or extend the adapter's items.
 * After each successful page pageNo moves on by one, and data.pages decides whether the layout may
 * still load more. The refresh, load-more and item-click listeners each receive this activity.
 */
package com.calrolio.zhitaixin.doctor.ui.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog.DialogHelper;
import app.http.ApiClient;
import app.http.LenientJsonObject;
import app.http.MainThreadHandler;
import app.http.Param;
import app.http.RequestJson;
import app.settings.VersionAdapter;
import app.settings.VersionHistoryBackListener;
import app.settings.VersionHistoryLoadMoreListener;
import app.settings.VersionHistoryRefreshListener;
import app.settings.VersionItemClickListener;
import base.BaseActivity;

import com.calrolio.zhitaixin.doctor.R;
import com.calrolio.zhitaixin.doctor.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

import model.VersionModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

/**
 * 版本更新历史详情界面
 */
public class VersionHistoryActivity extends BaseActivity implements View.OnClickListener {

    // 默认
    public static final int DEFAULT_VALUE = 0;

    public RefreshLayout refreshLayout;                    // 下拉刷新控件
    public RecyclerView historyList;                       // 更新历史列表
    public VersionAdapter historyAdapter;                  // 更新历史行项

    // 界面创建
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置布局
        setContentView(R.layout.activity_version_history);
        // 返回逻辑
        TitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setLeftClickListener(new VersionHistoryBackListener(this));
        // 刷新列表等
        historyList = findViewById(R.id.rvVersionHistory);
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new VersionHistoryRefreshListener(this));
        refreshLayout.setOnLoadMoreListener(new VersionHistoryLoadMoreListener(this));
        historyAdapter = new VersionAdapter(this);
        // indexSelectedListener is set right after construction so item taps reach
        // VersionItemClickListener.
        historyAdapter.indexSelectedListener = new VersionItemClickListener(this);
        historyList.setAdapter(historyAdapter);
        historyList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // 加载更新历史
        loadVersionHistory(true, false);
    }

    // 按钮点击事件
    @Override
    public void onClick(View v) {
    }

    /**
     * 加载更新历史信息
     * @param showDialog    是否显示加载动画
     * @param isAddMore     是否是加载更多
     */
    public final void loadVersionHistory(boolean showDialog, boolean isAddMore) {
        if (showDialog) {
            DialogHelper.showLoadingMessage(this, R.string.waiting);
        }
        // 判断是否是添加更多行项
        if (!isAddMore) {
            // A refresh starts again from the first page; a load-more keeps the page the last
            // success advanced to.
            pageNo = 1;
        }
        // pageNo is read when the body is built, so the page requested is the one current at call
        // time.
        ApiClient.request("https://api.example/service-web/common/appQueryVersionRecord.do",
                new MainThreadHandler() {
                    @Override
                    public void onSuccess(String body) {
                        try {
                            // With no refresh layout the reply is dropped, though the finally
                            // block still closes the dialog.
                            if (refreshLayout != null) {
                                LenientJsonObject json = new LenientJsonObject(body);
                                if (json.optBoolean("success")) {
                                    // Both finish calls run on every success, so whichever gesture
                                    // started the request stops its animation.
                                    refreshLayout.finishRefresh();
                                    refreshLayout.finishLoadMore();
                                    JSONObject data = json.optJSONObject("data");
                                    // 获取数据并添加至列表
                                    List<VersionModel> versionList = new ArrayList<>();
                                    // A reply without data yields an empty page.
                                    if (data != null) {
                                        JSONArray records = data.optJSONArray("records");
                                        for (int i = 0; i < records.length(); i++) {
                                            JSONObject jsonObject = records.optJSONObject(i);
                                            // Entries that are not objects are skipped; missing
                                            // fields fall back to the optString and optLong
                                            // defaults, an empty string and 0.
                                            if (jsonObject != null) {
                                                VersionModel versionModel = new VersionModel();
                                                versionModel.versionName = jsonObject.optString("app_version");
                                                versionModel.updateTime = jsonObject.optLong("update_time");
                                                versionModel.updateDesc = jsonObject.optString("update_desc");
                                                versionList.add(versionModel);
                                            }
                                        }
                                    }
                                    // An empty page turns load-more off, and a non-empty one turns
                                    // it back on.
                                    if ((versionList.size() == 0)) {   // 列表数据为空
                                        refreshLayout.setEnableLoadMore(false);
                                    } else {                        // 列表数据存在
                                        refreshLayout.setEnableLoadMore(true);
                                    }
                                    // 判断是否能继续加载
                                    if (data == null || pageNo >= data.optInt("pages")) {
                                        refreshLayout.setNoMoreData(true);
                                    } else {
                                        refreshLayout.setNoMoreData(false);
                                    }
                                    // Advanced only after a successful reply, so a failed
                                    // load-more retries the same page.
                                    pageNo++;
                                    // 判断是否是加载更多
                                    if (isAddMore) {  // 加载更多
                                        // Appending keeps earlier pages; a refresh replaces them
                                        // all.
                                        historyAdapter.addItems(versionList);
                                    } else {          // 刷新
                                        historyAdapter.setItems(versionList);
                                    }
                                } else {                                    // 请求失败
                                    // 显示失败信息
                                    if (!TextUtils.isEmpty(json.optString("msg"))) {
                                        DialogHelper.showToastMessage(json.optString("msg"), VersionHistoryActivity.this);
                                    } else {
                                        // Without a message the time_out text is shown.
                                        DialogHelper.showToast(VersionHistoryActivity.this, R.string.time_out);
                                    }
                                    // 停止刷新
                                    refreshLayout.finishRefresh(false);
                                    refreshLayout.finishLoadMore(false);
                                }
                            }
                        } catch (JSONException e) {
                            // A body that cannot be parsed is reported like a timeout.
                            DialogHelper.showToast(VersionHistoryActivity.this, R.string.time_out);
                            // 停止刷新
                            refreshLayout.finishRefresh(false);
                            refreshLayout.finishLoadMore(false);
                        } finally {
                            // The dialog is dismissed on every success path, even when the layout
                            // is gone or parsing failed.
                            DialogHelper.dismissLoading();
                        }
                    }

                    @Override
                    public void onFailure(String responseBody, Throwable err) {
                        DialogHelper.showToast(VersionHistoryActivity.this, R.string.time_out);
                        // 停止加载动画
                        DialogHelper.dismissLoading();
                        if (refreshLayout == null) {
                            return;
                        }
                        // 停止刷新
                        refreshLayout.finishRefresh(false);
                        refreshLayout.finishLoadMore(false);
                    }
                },
                new RequestJson(new Param("page", pageNo),
                        new Param("pageSize", pageSize),
                        new Param("plat", 1),
                        new Param("product_type", 1)
                ).toString(), true);
    }
}
