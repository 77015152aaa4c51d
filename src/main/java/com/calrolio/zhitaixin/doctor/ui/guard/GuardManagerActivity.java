/*
 * Shows a paged, filterable list of monitoring reports for the logged-in doctor and tracks how
 * many reports are already handled. onCreate binds the views and attaches listener objects that
 * call back into the public fields and methods here. It then starts the first page load and the
 * handled-count query. loadReports builds the request from the three filter fields and the search
 * text; ReportPageCallback passes a successful response to applyReportPage, which fills or extends
 * the adapter and advances the inherited page counter. switchTab and hideFilterPanel share
 * currentTab and the panel visibility to show one of three filter groups, and loadDoctorList fills
 * the doctor group at most once.
 */
package com.calrolio.zhitaixin.doctor.ui.guard;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog.DialogHelper;
import app.http.ApiClient;
import app.http.LenientJsonObject;
import app.http.MainThreadHandler;
import app.http.Param;
import app.http.RequestJson;
import app.ui.listeners.GuardManagerBackClickListener;
import app.ui.listeners.GuardManagerHandleFilterListener;
import app.ui.listeners.GuardManagerItemSpacingDecoration;
import app.ui.listeners.GuardManagerLoadMoreListener;
import app.ui.listeners.GuardManagerRefreshListener;
import app.ui.listeners.GuardManagerOpenTempSettingListener;
import app.ui.listeners.GuardManagerHidePanelClickListener;
import app.ui.listeners.GuardManagerReportFilterListener;
import app.ui.listeners.GuardManagerReportItemClickListener;
import app.ui.listeners.GuardManagerSearchEditorListener;
import app.ui.listeners.GuardManagerSwitchTabOneListener;
import app.ui.listeners.GuardManagerTabTwoClickListener;
import app.ui.listeners.GuardManagerTabZeroClickListener;
import app.ui.listeners.GuardManagerDoctorFilterListener;

import base.BaseActivity;

import com.calrolio.zhitaixin.doctor.R;
import com.calrolio.zhitaixin.doctor.utils.AppUtils;
import com.calrolio.zhitaixin.doctor.widget.ExtRadioButton;

import app.adapter.ReportAdapter;

import model.ReportModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import session.UserSession;

/**
 * 监护报告管理界面
 */
public class GuardManagerActivity extends BaseActivity {
    /**
     * Page number sent for a non-append query; applyReportPage also resets to it before advancing,
     * so the following load-more asks for page 2.
     */
    public static final int INITIAL_PAGE = 1;//分页初始值

    public EditText searchEditor;
    public LinearLayout dialogLayout;
    public TextView guardStatusText, handleStatusText;
    public RadioGroup handleStatusGroup, guardStatusGroup, doctorGroup;
    public RecyclerView reportList;// 报告列表
    public TextView reportNullText;// 为空时的提示文字
    public RefreshLayout refreshLayout;
    public ScrollView dialogScroll;
    public TextView doctorText;
    public ReportAdapter reportAdapter;
    /**
     * 0, 1 or 2 for the open filter panel, or -1 after hideFilterPanel; switchTab compares it with
     * the clicked index to choose between hiding and switching.
     */
    public int currentTab;// 当前点击的tab
    /**
     * Replaced by the server value in loadDealtCount, raised locally in onActivityResult, and
     * copied into the adapter whenever a non-append page replaces the list.
     */
    public int dealtCount = 0;// 已处理数
    /**
     * -1 leaves hp_auto_score_result out of the request entirely.
     */
    public int hpScoreFilter = -1;// tab0筛选条件
    /**
     * Starts at 0, unlike the other two filters, so the very first query already sends
     * interpret_status=0; only -1 drops the parameter.
     */
    public int statusFilter = 0;// tab1筛选条件
    /**
     * -1 leaves doctor_id out of the request; it matches the tag of the "全部" option that
     * loadDoctorList builds.
     */
    public int doctorFilter = -1;// tab2筛选条件
    /**
     * Set only after a successful doctor-list response, so a failed request can be repeated, while
     * any later success is ignored and never adds duplicate buttons.
     */
    public boolean doctorListLoaded = false;// 标记前台是否已执行查询列表方法

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_guard_manager);
        searchEditor = findViewById(R.id.etSearch);
        dialogLayout = findViewById(R.id.layoutDialog);

        guardStatusText = findViewById(R.id.tvGuardStatus);
        handleStatusText = findViewById(R.id.tvHandleStatus);
        handleStatusGroup = findViewById(R.id.rgHandleStatus);
        guardStatusGroup = findViewById(R.id.rgGuardStatus);
        doctorGroup = findViewById(R.id.rgDoctor);
        reportList = findViewById(R.id.rvReportList);
        reportNullText = findViewById(R.id.tvReportNull);
        refreshLayout = findViewById(R.id.refreshLayout);
        dialogScroll = findViewById(R.id.svDialog);
        doctorText = findViewById(R.id.tvDoctor);

        // 医生筛选
        doctorGroup.setOnCheckedChangeListener(new GuardManagerDoctorFilterListener(this));

        // 顶部监听
        findViewById(R.id.ivBack).setOnClickListener(new GuardManagerBackClickListener(this));
        findViewById(R.id.tvTemp).setOnClickListener(new GuardManagerOpenTempSettingListener(this));
        // 搜索框
        searchEditor.setOnEditorActionListener(new GuardManagerSearchEditorListener(this));
        // 仅角色类型为1时显示医生筛选
        if (UserSession.getInstance().role == 1) {
            // Role 1 gets the doctor tab, and its options are fetched now without a loading dialog
            // or toasts.
            doctorText.setVisibility(View.VISIBLE);
            loadDoctorList(false);
        } else {
            // Other roles get no doctor tab and no doctor options are loaded.
            doctorText.setVisibility(View.GONE);
        }

        // 刷新
        refreshLayout.setOnRefreshListener(new GuardManagerRefreshListener(this));
        refreshLayout.setOnLoadMoreListener(new GuardManagerLoadMoreListener(this));

        // The adapter must exist before loadDealtCount runs below, because that callback returns
        // early while reportAdapter is null.
        reportAdapter = new ReportAdapter(this);
        // 报告点击监听
        reportAdapter.indexSelectedListener = new GuardManagerReportItemClickListener(this);
        reportList.setAdapter(reportAdapter);
        reportList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        reportList.addItemDecoration(new GuardManagerItemSpacingDecoration(this));

        // 筛选tab监听
        guardStatusText.setOnClickListener(new GuardManagerTabZeroClickListener(this));
        handleStatusText.setOnClickListener(new GuardManagerSwitchTabOneListener(this));
        doctorText.setOnClickListener(new GuardManagerTabTwoClickListener(this));

        dialogLayout.setOnClickListener(new GuardManagerHidePanelClickListener(this));

        RadioButton reportAllButton = findViewById(R.id.rbReportAll);
        RadioButton reportExceptionButton = findViewById(R.id.rbReportException);
        RadioButton reportSuspectButton = findViewById(R.id.rbReportSuspect);
        RadioButton reportNormalButton = findViewById(R.id.rbReportNormal);

        // 监护结果筛选
        guardStatusGroup.setOnCheckedChangeListener(new GuardManagerReportFilterListener(this));
        // 处理状态
        handleStatusGroup.setOnCheckedChangeListener(new GuardManagerHandleFilterListener(this));

        // 首次加载报告列表
        loadReports(true, false);
        // 初始化已处理数量
        loadDealtCount();
    }

    /*** 按筛选条件加载报告--分页查询 */
    public final void loadReports(boolean isLoading, boolean isAppend) {
        // isLoading controls only the blocking dialog; ReportPageCallback dismisses it when it
        // handles the response.
        if (isLoading) {
            DialogHelper.showLoadingMessage(GuardManagerActivity.this, R.string.waiting);
        }

        // A non-append query restarts at page 1; an append keeps the page value that
        // applyReportPage advanced after the previous response.
        if (!isAppend) {
            page = INITIAL_PAGE;// 重置页数
        }

        // Example: with the default filters and an empty search box the body carries only
        // pageSize, page=1 and interpret_status=0.
        List<Param> params = new ArrayList<>();
        params.add(new Param("pageSize", pageSize));
        params.add(new Param("page", page));
        if (hpScoreFilter != -1) {
            params.add(new Param("hp_auto_score_result", hpScoreFilter));
        }
        if (statusFilter != -1) {
            params.add(new Param("interpret_status", statusFilter));
        }
        if (doctorFilter != -1) {
            params.add(new Param("doctor_id", doctorFilter));
        }
        // The editor text is read at request time and sent unmodified as mom_name.
        if (!AppUtils.isEmpty(searchEditor.getText().toString())) {
            params.add(new Param("mom_name", searchEditor.getText().toString()));
        }
        // The callback keeps isAppend so that the response either replaces or extends the list.
        ApiClient.post("https://api.example/app-web/doctor/app/fhm/interpret/doctorQueryInterpretPage.do", new ReportPageCallback(GuardManagerActivity.this, isAppend), new RequestJson(params).toString(), true);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 301 with RESULT_OK counts as one more handled report; the count is raised
        // before the reload so the first page given to the adapter already carries the new number.
        if (requestCode == 301 && resultCode == RESULT_OK) {
            dealtCount++;// 详情页返回成功后已处理数加一
            loadReports(true, false);
        }
    }

    /*** 查询当前医生列表 */
    public final void loadDoctorList(boolean needShow) {
        // needShow decides whether the loading dialog, the error toasts and the final switch to
        // tab 2 appear; the call from onCreate passes false.
        if (needShow) {
            DialogHelper.showLoadingMessage(GuardManagerActivity.this, R.string.waiting);
        }
        ApiClient.post("https://api.example/app-web/doctor/app/fhm/interpret/queryCurrentHpDoctorList.do", new MainThreadHandler() {
            @Override
            public void onSuccess(String response) {
                try {
                    if (isFinishing() || doctorListLoaded) {// 界面已结束或已查询过列表时不再处理（仅执行一次）
                        return;
                    }
                    // A response that cannot be parsed ends in the JSONException branch below.
                    JSONObject object = new LenientJsonObject(response);
                    if (object.optBoolean("success")) {
                        doctorListLoaded = true;
                        JSONArray data = object.optJSONArray("data");
                        if (data != null) {
                            LayoutInflater inflater = LayoutInflater.from(GuardManagerActivity.this);
                            // 添加【全部】选项
                            ExtRadioButton bUnLimit = (ExtRadioButton) inflater.inflate(R.layout.rb_filter, null, false);
                            // One full-width, 45dp-high layout object is shared by the "全部" button
                            // and every doctor button.
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppUtils.dp2px(GuardManagerActivity.this, 45));
                            bUnLimit.setLayoutParams(params);
                            // Id 0 and tag -1 mark the no-filter choice; the doctor_id tags on the
                            // other buttons are what a selection hands over as the filter value.
                            bUnLimit.setId(0);
                            bUnLimit.setText("全部");
                            bUnLimit.setTag(-1);// 默认-1，
                            bUnLimit.toggle();// 设为默认选中
                            doctorGroup.addView(bUnLimit);

                            // Other doctors and their divider lines are buffered in two lists that
                            // always grow together, so index i of each belongs to the same entry
                            // when they are added after the loop.
                            List<RadioButton> rbDoctorList = new ArrayList<>();
                            List<View> lineList = new ArrayList<>();

                            for (int i = 0; i < data.length(); i++) {
                                // Every doctor entry, including the current doctor's, is preceded
                                // by a 0.5dp divider inset 14.5dp on the left and 14dp on the
                                // right.
                                View line = new View(GuardManagerActivity.this);
                                LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppUtils.dp2px(GuardManagerActivity.this, 0.5f));
                                lineParams.leftMargin = AppUtils.dp2px(GuardManagerActivity.this, 14.5f);
                                lineParams.rightMargin = AppUtils.dp2px(GuardManagerActivity.this, 14f);
                                line.setLayoutParams(lineParams);
                                line.setBackgroundColor(getResources().getColor(R.color.colorDivider));
                                JSONObject item = data.optJSONObject(i);
                                RadioButton button = (ExtRadioButton) LayoutInflater.from(GuardManagerActivity.this).inflate(R.layout.rb_filter, null, false);
                                button.setLayoutParams(params);
                                button.setId(i + 1);// 防止与【全部】的id重复，从1开始
                                button.setTag(item.optInt("doctor_id"));// 以医生id作为tag
                                // The session doctorId string is parsed and compared with the tag
                                // just set; on a match the row is labelled "自己" and added at once.
                                // Example: data [A(7), B(12, self), C(3)] yields the order 全部, 自己,
                                // A, C.
                                if ((int) button.getTag() == Integer.parseInt(UserSession.getInstance().doctorId)) {
                                    button.setText("自己");
                                    doctorGroup.addView(line);
                                    doctorGroup.addView(button);
                                } else {
                                    button.setText(item.optString("user_name"));
                                    lineList.add(line);
                                    rbDoctorList.add(button);
                                }

                            }
                            // 将自己放在第一位
                            for (int i = 0; i < rbDoctorList.size(); i++) {
                                doctorGroup.addView(lineList.get(i));
                                doctorGroup.addView(rbDoctorList.get(i));
                            }
                        }
                        // On success the doctor panel is opened through switchTab, even when data
                        // was absent and no buttons were added.
                        if (needShow) {
                            switchTab(GuardManagerActivity.this, 2);
                        }
                    } else {
                        if (needShow) {
                            // 提示：数据加载失败
                            DialogHelper.showToast(GuardManagerActivity.this, R.string.time_out);
                        }
                    }
                } catch (JSONException e) {
                    if (needShow) {
                        // 提示：数据加载失败
                        DialogHelper.showToast(GuardManagerActivity.this, R.string.time_out);
                    }
                }
                // Reached after both the success path and the parse-failure path.
                if (needShow) {
                    DialogHelper.dismissLoading();
                }
            }

            @Override
            public void onFailure(String exception, Throwable error) {
                // A finishing activity gets no dialog or toast work.
                if (!isFinishing() && needShow) {
                    DialogHelper.dismissLoading();
                    // 提示：数据加载失败
                    DialogHelper.showToast(GuardManagerActivity.this, R.string.time_out);
                }
            }
        }, new RequestJson().toString(), true);
    }

    /*** 查询已处理报告数 */
    public final void loadDealtCount() {
        // Called from onCreate and again after a successful re-login; a failed request is ignored
        // and the count keeps its last value.
        ApiClient.post("https://api.example/app-web/doctor/app/fhm/interpret/doctorInterpretAlreadyDealCount.do", new MainThreadHandler() {
            @Override
            public void onSuccess(String response) {
                try {
                    // Skips the response while the adapter does not exist yet.
                    if (reportAdapter == null) {
                        return;
                    }
                    JSONObject object = new LenientJsonObject(response);
                    if (object.optBoolean("success")) {
                        // The server value overwrites any local increments from onActivityResult;
                        // a missing data field yields 0.
                        dealtCount = object.optInt("data");
                        // The adapter field is written directly and the whole list is redrawn, so
                        // rows already shown reflect the new count.
                        reportAdapter.dealCount = dealtCount;
                        reportAdapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String exception, Throwable error) {
            }
        }, new RequestJson().toString(), true);
    }

    /*** 隐藏筛选面板并重置tab样式 */
    public final void hideFilterPanel() {
        // With -1 no tab index matches, so the next switchTab call always opens a panel instead of
        // closing one.
        currentTab = -1;
        dialogScroll.setVisibility(View.GONE);
        guardStatusText.getPaint().setFakeBoldText(false);
        handleStatusText.getPaint().setFakeBoldText(false);
        doctorText.getPaint().setFakeBoldText(false);
        guardStatusText.setTextColor(getResources().getColor(R.color.colorFirstTitle));
        handleStatusText.setTextColor(getResources().getColor(R.color.colorFirstTitle));
        doctorText.setTextColor(getResources().getColor(R.color.colorFirstTitle));
    }


    // 监听器里的叫法
    public final void loadDoctors(boolean needShow) { loadDoctorList(needShow); }

    /**
     * Clicking the tab whose panel is open closes it; any other click shows the panel with only
     * that tab's group visible, its label bold in colorFirstTitlePlus and the other labels plain.
     * Example: panel hidden, tab 1 clicked gives currentTab 1 and a visible panel; tab 1 again
     * hides it; tab 2 instead switches straight to doctors. An index outside 0–2 shows the panel
     * but changes no group or label.
     */
    public static void switchTab(GuardManagerActivity activity, int tabIndex) {
        if (activity.dialogScroll.getVisibility() == View.VISIBLE && activity.currentTab == tabIndex) {
            // 再次点击当前tab时隐藏面板
            activity.hideFilterPanel();
        } else {
            activity.currentTab = tabIndex;
            activity.dialogScroll.setVisibility(View.VISIBLE);
            if (tabIndex == 0) {
                activity.guardStatusText.getPaint().setFakeBoldText(true);
                activity.handleStatusText.getPaint().setFakeBoldText(false);
                activity.doctorText.getPaint().setFakeBoldText(false);
                activity.guardStatusGroup.setVisibility(View.VISIBLE);
                activity.handleStatusGroup.setVisibility(View.GONE);
                activity.doctorGroup.setVisibility(View.GONE);
                activity.guardStatusText.setTextColor(activity.getResources().getColor(R.color.colorFirstTitlePlus));
                activity.handleStatusText.setTextColor(activity.getResources().getColor(R.color.colorFirstTitle));
                activity.doctorText.setTextColor(activity.getResources().getColor(R.color.colorFirstTitle));
            } else if (tabIndex == 1) {
                activity.guardStatusText.getPaint().setFakeBoldText(false);
                activity.handleStatusText.getPaint().setFakeBoldText(true);
                activity.doctorText.getPaint().setFakeBoldText(false);
                activity.guardStatusGroup.setVisibility(View.GONE);
                activity.handleStatusGroup.setVisibility(View.VISIBLE);
                activity.doctorGroup.setVisibility(View.GONE);
                activity.guardStatusText.setTextColor(activity.getResources().getColor(R.color.colorFirstTitle));
                activity.handleStatusText.setTextColor(activity.getResources().getColor(R.color.colorFirstTitlePlus));
                activity.doctorText.setTextColor(activity.getResources().getColor(R.color.colorFirstTitle));
            } else if (tabIndex == 2) {
                activity.guardStatusText.getPaint().setFakeBoldText(false);
                activity.handleStatusText.getPaint().setFakeBoldText(false);
                activity.doctorText.getPaint().setFakeBoldText(true);
                activity.guardStatusGroup.setVisibility(View.GONE);
                activity.handleStatusGroup.setVisibility(View.GONE);
                activity.doctorGroup.setVisibility(View.VISIBLE);
                activity.guardStatusText.setTextColor(activity.getResources().getColor(R.color.colorFirstTitle));
                activity.handleStatusText.setTextColor(activity.getResources().getColor(R.color.colorFirstTitle));
                activity.doctorText.setTextColor(activity.getResources().getColor(R.color.colorFirstTitlePlus));
            }
        }
    }

    /**
     * Maps each entry of data.records to a ReportModel, then replaces the adapter rows (isAppend
     * false) or appends to them, and updates the load-more state from data.pages. A response
     * without a data object changes nothing, not even the page counter.
     */
    public static void applyReportPage(GuardManagerActivity activity, final LenientJsonObject object, boolean isAppend) {
        JSONObject data = object.optJSONObject("data");
        if (data != null) {
            JSONArray records = data.optJSONArray("records");
            List<ReportModel> reportDatas = new ArrayList<>();
            if (records != null) {
                for (int i = 0; i < records.length(); i++) {
                    JSONObject item = records.optJSONObject(i);
                    // Null entries are skipped, so fewer models than records.length() may be
                    // added.
                    if (item != null) {
                        ReportModel model = new ReportModel();
                        model.reportId = item.optString("report_id");
                        model.interpretId = item.optString("interpret_id");
                        model.startTime = item.optLong("start_time");
                        model.duration = item.optLong("duration");
                        model.applyTime = item.optLong("apply_time");
                        model.endTime = item.optLong("end_time");
                        // A missing hp_auto_score_result defaults to 3, not 0.
                        model.nstResult = item.optInt("hp_auto_score_result", 3);
                        model.momName = item.optString("mom_name");
                        model.pregnantDay = item.optInt("pregnant_day");
                        model.interpretStatus = item.optInt("interpret_status");
                        reportDatas.add(model);
                    }
                }
            }
            // 展示筛选出的数据（加载更多得到空页时保留已有列表）
            if (reportDatas.size() == 0 && !isAppend) {
                // An empty non-append page hides the list, shows the empty text and disables
                // load-more; an empty appended page falls to the else branch, appends nothing and
                // keeps load-more enabled.
                activity.reportList.setVisibility(View.GONE);
                activity.reportNullText.setVisibility(View.VISIBLE);
                activity.refreshLayout.setEnableLoadMore(false);// 添加标记，不能再继续加载
            } else {
                if (!isAppend) {
                    // Clearing and re-seeding the dealt count happen only for a non-append
                    // response, so appended pages keep the rows already shown.
                    activity.reportAdapter.clearData();
                    activity.reportAdapter.setDealtCount(activity.dealtCount);
                }
                activity.reportAdapter.addData(reportDatas);
                activity.reportList.setVisibility(View.VISIBLE);
                activity.reportNullText.setVisibility(View.GONE);
                activity.refreshLayout.setEnableLoadMore(true);// 添加标记，可以继续加载
            }
            // Re-anchoring here means the comparison below always treats a non-append response as
            // page 1.
            if (!isAppend) {
                activity.page = INITIAL_PAGE;// 第一页的回复从第一页计数
            }
            // Example with pages=3: a fresh load checks 1>=3, allows more and page becomes 2;
            // loading page 2 leaves page at 3; page 3 meets 3>=3, sets no-more-data and page
            // becomes 4. With pages missing (0) the first page already sets no-more-data.
            if (activity.page >= data.optInt("pages")) {
                activity.refreshLayout.setNoMoreData(true);// 添加标记，加载全部
            } else {
                activity.refreshLayout.setNoMoreData(false);// 添加标记，可以加载更多
            }
            // After this, page holds the next page to request, which an append call to loadReports
            // sends unchanged.
            activity.page++;// 页数加一
        }
    }
}
