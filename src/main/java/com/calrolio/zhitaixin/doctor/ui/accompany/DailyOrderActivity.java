/*
 * Shows the accompany appointments for one visit date as a paged, pull-to-refresh list built on
 * AccompanyAdapter. loadOrders posts page, page size and treat_date, turns each returned record
 * into an AccompanyDetailInfo, and either replaces the rows (first load) or appends them (load
 * more). The page counter is shared state: a first load resets it to 1, each successful reply
 * carrying data advances it, and the reply's total page count decides whether more can load.
 * onCreate wires the day navigation, the list and the refresh layout, then loads with a spinner.
 * onResume loads the first page again without one.
 */
package com.calrolio.zhitaixin.doctor.ui.accompany;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrolio.zhitaixin.doctor.R;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.calrolio.zhitaixin.doctor.widget.TitleBar;

import accompany.DailyOrderBackListener;
import accompany.DailyOrderDatePickerListener;
import accompany.DailyOrderNextDayListener;
import accompany.DailyOrderPrevDayListener;
import accompany.DailyOrderRefreshListener;
import accompany.DailyOrderLoadMoreListener;
import accompany.ItemSpacingDecoration;
import accompany.NoOpIntListener;

import app.dialog.DialogHelper;

import app.http.ApiClient;
import app.http.LenientJsonObject;
import app.http.MainThreadHandler;
import app.http.Param;
import app.http.RequestJson;

import base.BaseActivity;

import util.DateUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DailyOrderActivity extends BaseActivity {
    /**
     * The visit date that onCreate and onResume query. It is set to the creation time, so the list
     * opens on the current day.
     */
    public long startTime;

    public AccompanyAdapter orderAdapter;
    public TextView lastDayView, nextDayView, datePickerView, emptyView;
    public RecyclerView orderList;
    public RefreshLayout refreshLayout;

    /**
     * isShowLoading only controls the spinner. When isNext is false, the request starts over from
     * page 1 and replaces the rows; when true, it requests the current page and appends.
     */
    public final void loadOrders(long millis, final boolean isShowLoading, final boolean isNext) {
        if (isShowLoading) {
            DialogHelper.showLoadingMessage(this, R.string.waiting);
        }

        if (!isNext) {
            page = 1;
        }

        ArrayList<Param> list = new ArrayList<>();
        list.add(new Param("page", page));
        list.add(new Param("pageSize", pageSize));
        list.add(new Param("treat_date", millis));
        RequestJson request = new RequestJson(list);
        ApiClient.request("https://api.example/web/doctor/accompany/appoint/query.do",
                new MainThreadHandler() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            LenientJsonObject jsonResponse = new LenientJsonObject(response);
                            if (jsonResponse.optBoolean("success")) {
                                // With no adapter nothing is parsed, and the refresh indicators
                                // are left as they are.
                                if (orderAdapter != null) {
                                    JSONObject jsonData = jsonResponse.optJSONObject("data");
                                    if (jsonData != null) {
                                        JSONArray records = jsonData.optJSONArray("records");
                                        if (records != null) {
                                            ArrayList<AccompanyDetailInfo> list = new ArrayList<>();
                                            for (int i = 0; i < records.length(); ++i) {
                                                JSONObject object = records.optJSONObject(i);

                                                AccompanyDetailInfo model = new AccompanyDetailInfo();
                                                model.id = object.optInt("id");
                                                // createTime is filled from update_time, and the
                                                // adapter shows it as the card's start time. Missing
                                                // keys read as 0 or an empty string, so a partial
                                                // record still yields a row.
                                                model.createTime = object.optLong("update_time");
                                                model.accompanyStatus = object.optInt("accompany_status");
                                                model.title = object.optString("goods_title");
                                                model.hospitalName = object.optString("hospital_name");
                                                model.hospitalId = object.optInt("hospital_id");
                                                model.lastMenstrualDate = object.optLong("last_menstrual_date");
                                                model.patientName = object.optString("patient_name");
                                                model.patientMobile = object.optString("patient_mobile");
                                                model.treatDate = object.optLong("treat_date");
                                                model.treatTimeType = object.optInt("treat_time_type");
                                                // restAppointCount carries the remaining appointment count,
                                                // which the adapter shows in the title.
                                                model.restAppointCount = object.optInt("rest_appoint_count");
                                                list.add(model);
                                            }
                                            if (isNext) {
                                                orderAdapter.addData(list);
                                            } else {
                                                orderAdapter.setData(list);
                                            }
                                        }
                                        // A page-1 reply counts from page 1, also when two
                                        // first loads overlap.
                                        if (!isNext) {
                                            DailyOrderActivity.this.page = 1;
                                        }
                                        // Example with pages 3: the first load leaves page at 1,
                                        // so more data is allowed and page becomes 2. The load of
                                        // page 3 hits 3 >= 3, marks no more data, and page becomes
                                        // 4.
                                        if (DailyOrderActivity.this.page >= jsonData.optInt("pages")) {
                                            refreshLayout.setNoMoreData(true);
                                        } else {
                                            refreshLayout.setNoMoreData(false);
                                        }
                                        // The counter advances whenever data is present, even if
                                        // records was absent.
                                        DailyOrderActivity.this.page++;
                                    }
                                    // The empty state depends on the adapter's total rows, so an
                                    // empty appended page keeps the list visible.
                                    if (orderAdapter.getItemCount() == 0) {
                                        orderList.setVisibility(View.GONE);
                                        emptyView.setVisibility(View.VISIBLE);
                                        refreshLayout.setEnableLoadMore(false);
                                    } else {
                                        orderList.setVisibility(View.VISIBLE);
                                        emptyView.setVisibility(View.GONE);
                                        refreshLayout.setEnableLoadMore(true);
                                    }
                                    // Both indicators are finished because this one handler serves
                                    // both pull-to-refresh and load-more.
                                    refreshLayout.finishRefresh();
                                    refreshLayout.finishLoadMore();
                                }
                            } else {
                                // A server message is shown if present; otherwise the generic
                                // time_out text.
                                if (!TextUtils.isEmpty(jsonResponse.optString("msg"))) {
                                    DialogHelper.showToastMessage(jsonResponse.optString("msg"), DailyOrderActivity.this);
                                } else {
                                    DialogHelper.showToast(DailyOrderActivity.this, R.string.time_out);
                                }
                                // Passing false marks the refresh or load-more as failed rather
                                // than successful.
                                refreshLayout.finishRefresh(false);
                                refreshLayout.finishLoadMore(false);
                            }
                        } catch (JSONException e) {
                            DialogHelper.showToast(DailyOrderActivity.this, R.string.time_out);
                            refreshLayout.finishRefresh(false);
                            refreshLayout.finishLoadMore(false);
                        } finally {
                            // dismissLoading runs on every path through onSuccess, including quiet
                            // reloads that opened no spinner.
                            DialogHelper.dismissLoading();
                        }
                    }

                    @Override
                    public void onFailure(String error, Throwable throwable) {
                        DialogHelper.showToast(DailyOrderActivity.this, R.string.time_out);
                        DialogHelper.dismissLoading();
                        refreshLayout.finishRefresh(false);
                        refreshLayout.finishLoadMore(false);
                    }
                }, request.toString(), true);
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startTime = System.currentTimeMillis();
        setContentView(R.layout.activity_daily_order);

        ((TitleBar) findViewById(R.id.title_bar))
                .setLeftClickListener(new DailyOrderBackListener(this));

        lastDayView = findViewById(R.id.tvLastDay);
        nextDayView = findViewById(R.id.tvNextDay);
        lastDayView.setOnClickListener(new DailyOrderPrevDayListener(this));
        nextDayView.setOnClickListener(new DailyOrderNextDayListener(this));

        datePickerView = findViewById(R.id.tvDatePicker);
        datePickerView.setText(DateUtils.formatDate(startTime, "yyyy-MM-dd"));
        datePickerView.setOnClickListener(new DailyOrderDatePickerListener(this));

        orderAdapter = new AccompanyAdapter(this);
        orderAdapter.indexSelectedListener = new NoOpIntListener();
        // Row taps go to DailyOrderListener, which receives this activity.
        orderAdapter.listener = new DailyOrderListener(this);
        orderList = findViewById(R.id.rvList);
        emptyView = findViewById(R.id.tvMessageNull);
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new DailyOrderRefreshListener(this));
        refreshLayout.setOnLoadMoreListener(new DailyOrderLoadMoreListener(this));
        orderList.setAdapter(orderAdapter);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        orderList.setLayoutManager(layoutManager);
        orderList.addItemDecoration(new ItemSpacingDecoration(this));
        // onResume follows onCreate at once and loads page 1 again without the spinner, so the
        // first start sends two requests.
        loadOrders(startTime, true, false);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Each return to the foreground reloads the first page of the current date without a
        // spinner.
        loadOrders(startTime, false, false);
    }
}
