/*
 * Shows a doctor's income summary and two pages of income records, and leads on to ID completion
 * or withdrawal. onCreate builds both record pages, wires the listeners, sets loadingCount to 2
 * and starts loadMyInfo and loadIncomeRecords together. Each callback decrements loadingCount and
 * calls refreshPage, which closes the loading dialog and the refresh and load-more animations only
 * when the count reaches 0. Both requests share errorMessage, so an error from either one is
 * toasted once both have answered. Record results always go to recordAdapter, recordList and
 * emptyImage, and the pager's current index doubles as the query_type sent.
 */
package com.calrolio.zhitaixin.doctor.ui.income;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import base.BaseActivity;
import app.dialog.DialogHelper;
import app.http.ApiClient;
import app.http.LenientJsonObject;
import app.http.MainThreadHandler;
import app.http.Param;
import app.http.RequestJson;
import app.income.IncomeBackClickListener;
import app.income.IncomeWithdrawClickListener;
import app.income.IncomePageChangeListener;
import app.income.IncomeRadioListener;
import app.income.IncomeRecord;
import app.income.IncomeRecordAdapter;
import app.income.IncomeLoadMoreListener;
import app.income.NoOpRecordClickListener;
import app.income.IncomeRefreshListener;
import session.UserSession;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calrolio.zhitaixin.doctor.R;
import com.calrolio.zhitaixin.doctor.utils.AppUtils;
import com.calrolio.zhitaixin.doctor.widget.CustomHeightViewPager;
import com.calrolio.zhitaixin.doctor.widget.TitleBar;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IncomeActivity extends BaseActivity { // 我的收益界面

    public SimpleDraweeView avatarView;
    public TextView userNameView, hospitalNameView, withdrawLimitView,
            totalIncomeView, withdrawButton;
    public TextView waitCountIncomeView, canWithdrawText;
    public RadioGroup recordTypeGroup;
    public CustomHeightViewPager recordPager;
    public RefreshLayout refreshLayout;

    public RecyclerView recordList;
    public ImageView emptyImage;
    /**
     * The two inflated record page Views, indexed by pager position; the pager adapter attaches
     * and detaches these same objects rather than creating new ones.
     */
    public ArrayList pageViews;
    /**
     * One IncomeRecordAdapter per page, at the same index as pageViews; only the first has
     * showIcon set.
     */
    public ArrayList recordAdapters;
    /**
     * The adapter that loadIncomeRecords fills; onCreate points it at page 0's adapter.
     */
    public IncomeRecordAdapter recordAdapter;

    /**
     * Filled from the my.do response; optDouble returns NaN for an absent key, so a missing field
     * leaves NaN here rather than 0.
     */
    public float minCashMoney = 0, maxCashMoney = 0, canCashMoney = 0;
    public String cashSwitchOffTips;

    /**
     * These request codes let onActivityResult tell the ID-card screen's result from the withdraw
     * screen's result.
     */
    public final int idCardRequestCode = 2301;
    public final int withdrawRequestCode = 2302;

    /**
     * 该医生是否需要完善资料
     */
    public boolean needCompleteIdInfo = true;
    /**
     * True only when both cash_switch and current_doctor_cash_switch were 0 in the last info
     * response.
     */
    public boolean cashEnabled = false;

    /**
     * Number of requests still outstanding; callers set it to 2 before starting loadMyInfo and
     * loadIncomeRecords together, and refreshPage acts only when it is 0.
     */
    public int loadingCount = 0;
    /**
     * Each load clears this when it starts and failures set it, but successes never clear it, so
     * one failed request still produces a toast after the other succeeds.
     */
    public String errorMessage = "";

    /**
     * Example: with loadingCount 2, the first callback brings it to 1 and nothing closes; the
     * second brings it to 0 and the dialog and animations finish, with finish(false) and a toast
     * if errorMessage was set.
     */
    public static void refreshPage(IncomeActivity activity) { // 数据状态完整时更新页面
        if (activity.loadingCount == 0) {
            if (AppUtils.isNullOrEmpty(activity.errorMessage)) {
                DialogHelper.dismissLoading();
                activity.refreshLayout.finishRefresh();
                activity.refreshLayout.finishLoadMore();
            } else {
                DialogHelper.dismissLoading();
                DialogHelper.showToastMessage(activity.errorMessage, activity);
                activity.refreshLayout.finishRefresh(false);
                activity.refreshLayout.finishLoadMore(false);
            }
        }
        // Runs on every callback, not only the last, so the pager's height follows the current
        // page as each response fills it.
        activity.recordPager.setCurView((View) activity.pageViews.get( // 设置当前显示的页面的高度
                activity.recordPager.getCurrentItem()));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An OK result from the ID card screen only clears the need to complete ID info. No data
        // is reloaded for it.
        if (requestCode == idCardRequestCode) {
            if (resultCode == RESULT_OK) {
                needCompleteIdInfo = false;
            }
        } else if (requestCode == withdrawRequestCode) {
            if (resultCode == RESULT_OK) {
                loadingCount = 2; // 需要重新加载个人信息与记录信息
                loadMyInfo();
                // The pager index is passed as queryType, so page 0 requests query_type 0 and page
                // 1 requests query_type 1; loadMore false restarts at page 1 and replaces the
                // rows.
                int page = recordPager.getCurrentItem(); // 重新加载当前页面数据
                loadIncomeRecords(page, true, false);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_income);

        avatarView = findViewById(R.id.ivAvatar);
        userNameView = findViewById(R.id.tvUserName);
        hospitalNameView = findViewById(R.id.tvHospitalName);
        withdrawLimitView = findViewById(R.id.tvWithdrawLimit);
        totalIncomeView = findViewById(R.id.tvTotalIncome);
        withdrawButton = findViewById(R.id.tvWithdraw);
        waitCountIncomeView = findViewById(R.id.tvWaitCountIncome);
        canWithdrawText = findViewById(R.id.tvCanWithdraw);
        recordTypeGroup = findViewById(R.id.rgRecord);
        recordPager = findViewById(R.id.vpRecord);
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);

        ((TitleBar) findViewById(R.id.title_bar)).setLeftClickListener(
                new IncomeBackClickListener(this));

        UserSession userSession = UserSession.getInstance();
        // A gender of 0 picks the male placeholder and any other value the female one; the
        // placeholder stays visible when userIcon is null or empty.
        if (userSession.gender == 0) {
            avatarView.getHierarchy().setPlaceholderImage(
                    R.mipmap.icon_default_avatar_male);
        } else {
            avatarView.getHierarchy().setPlaceholderImage(
                    R.mipmap.icon_default_avatar_famale);
        }
        if (!AppUtils.isNullOrEmpty(UserSession.getInstance().userIcon)) {
            avatarView.setImageURI(UserSession.getInstance().userIcon);
        }
        userNameView.setText(userSession.userName);
        hospitalNameView.setText(userSession.hospitalName);

        // Both pages are inflated up front and kept for the activity's lifetime; only page 0's
        // adapter shows icons.
        pageViews = new ArrayList();
        recordAdapters = new ArrayList();
        int count = 2;
        for (int i = 0; i < count; i++) { // 生成ViewPager的页面
            View pageView = LayoutInflater.from(this).inflate(
                    R.layout.fragment_income_record, null, false);
            IncomeRecordAdapter adapter = new IncomeRecordAdapter(this);
            if (i == 0) {
                adapter.showIcon = true;
            } else {
                adapter.showIcon = false;
            }
            adapter.indexSelectedListener = new NoOpRecordClickListener();
            recordAdapters.add(adapter);
            // recordList and emptyImage are overwritten on each pass and end on the last page,
            // which is why they are pointed back at page 0 after the loop.
            recordList = pageView.findViewById(R.id.rvList);
            emptyImage = pageView.findViewById(R.id.ivMessageNull);
            recordList.setAdapter(adapter);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(
                    this, LinearLayoutManager.VERTICAL, false);
            recordList.setLayoutManager(mLayoutManager);
            pageViews.add(pageView);
        }

        recordPager.setAdapter(new IncomePagerAdapter());
        recordPager.setCurrentItem(0);
        // Point the shared fields at page 0 to match the initial current item and the first
        // records request below.
        recordAdapter = (IncomeRecordAdapter) recordAdapters.get(0);
        recordList = ((View) pageViews.get(0)).findViewById(R.id.rvList);
        emptyImage = ((View) pageViews.get(0)).findViewById(R.id.ivMessageNull);
        // The radio button is checked before its change listener is registered below, so this
        // initial selection does not reach IncomeRadioListener.
        recordTypeGroup.check(R.id.rbIncome);

       refreshLayout.setOnRefreshListener(new IncomeRefreshListener(this));
       refreshLayout.setOnLoadMoreListener(new IncomeLoadMoreListener(this));

        recordTypeGroup.setOnCheckedChangeListener(
                new IncomeRadioListener(this)); // 界面的切换
        recordPager.addOnPageChangeListener(new IncomePageChangeListener(this));
        withdrawButton.setOnClickListener(new IncomeWithdrawClickListener(this));

        // Set before either request starts, so refreshPage waits for both responses.
        loadingCount = 2; // 初始自动加载个人信息和记录
        loadMyInfo();
        loadIncomeRecords(0, true, false);
    }

    /**
     * Posts an empty RequestJson to my.do. On success it stores the withdrawal limits and the
     * ID-info flag and fills the summary views; otherwise it sets errorMessage. It then decrements
     * loadingCount and calls refreshPage. It never shows the loading dialog itself.
     */
    public void loadMyInfo() { // 加载个人收益信息
        errorMessage = ""; // 重置错误状态为默认状态
        MainThreadHandler callback = new MainThreadHandler() {
            @Override
            public void onSuccess(String responseString) {
                // A finishing activity skips everything, including the loadingCount decrement.
                if (isFinishing()) {
                    return;
                }
                loadingCount--;
                try {
                    JSONObject response = new LenientJsonObject(responseString);
                    if (response.optBoolean("success")) {
                        JSONObject data = response.optJSONObject("data");
                        minCashMoney = (float) data.optDouble("min_cash_money");
                        maxCashMoney = (float) data.optDouble("max_cash_money");
                        canCashMoney = (float) data.optDouble("can_cach_money");
                        needCompleteIdInfo =
                                data.optBoolean("need_complete_id_info");
                        // Example: cash_switch 0 with current_doctor_cash_switch 1 gives false,
                        // which hides the withdraw button and shows cash_switch_off_tips; a
                        // missing key reads as 0.
                        cashEnabled = data.optInt("cash_switch") == 0 &&
                                data.optInt("current_doctor_cash_switch") == 0;
                        cashSwitchOffTips =
                                data.optString("cash_switch_off_tips");
                        if (cashEnabled) { // 非关闭提现功能的状态
                            withdrawLimitView.setText(data.optString("cash_tips"));
                            withdrawButton.setVisibility(View.VISIBLE);
                        } else {
                            withdrawLimitView.setText(cashSwitchOffTips);
                            withdrawButton.setVisibility(View.GONE);
                        }
                        float totalIncome = (float) data.optDouble("total_income");
                        // Example: 12345.6 shows as ￥12,345.6, because the pattern groups digits
                        // by three and keeps at most two decimals.
                        totalIncomeView.setText("￥" +
                                new DecimalFormat(",###.##").format(totalIncome));
                        // These two amounts are shown as the raw strings from the response,
                        // without the formatting applied to the total.
                        waitCountIncomeView.setText(
                                data.optString("wait_calc_money"));
                        canWithdrawText.setText(
                                data.optString("can_cach_money"));
                    } else {
                        // A non-empty msg from the server is shown as it is; otherwise the
                        // time-out text is used.
                        if (!TextUtils.isEmpty(response.optString("msg"))) {
                            errorMessage = response.optString("msg");
                        } else {
                            errorMessage = getString(R.string.time_out);
                        }
                    }
                } catch (JSONException e) {
                    // Malformed JSON is reported with the same time-out text as a network failure.
                    errorMessage = getString(R.string.time_out);
                }
                refreshPage(IncomeActivity.this);
            }
            @Override
            public void onFailure(String responseString, Throwable error) {
                if (isFinishing()) {
                    return;
                }
                // A network failure also decrements the counter, so the screen can still reach 0
                // and stop loading.
                loadingCount--;
                errorMessage = getString(R.string.time_out);
                refreshPage(IncomeActivity.this);
            }
        };
        ApiClient.request("https://api.example/health-web/doctor/my/my.do",
                callback, new RequestJson().toString(), true);
    }

    /**
     * Requests one page of records of type queryType, numbered by currentPage and sized by
     * pageSize. With loadMore false it restarts at page 1 and replaces the adapter's records; with
     * true it appends them. Each success that carries data advances currentPage by one, so the
     * next load-more asks for the following page.
     */
    public void loadIncomeRecords(
            final int queryType, boolean showLoading, boolean loadMore) {
        if (showLoading) {
            DialogHelper.showLoadingMessage(this, R.string.waiting);
        }
        if (!loadMore) {
            currentPage = 1;
        }
        ArrayList params = new ArrayList();
        params.add(new Param("page", currentPage));
        params.add(new Param("pageSize", pageSize));
        params.add(new Param("query_type", queryType)); // 查询类型参数
        errorMessage = "";
        MainThreadHandler callback = new MainThreadHandler() { // 异步加载数据后执行更新
            @Override
            public void onSuccess(String responseString) { // 异步加载成功
                if (isFinishing()) {
                    return;
                }
                loadingCount--;
                try {
                    JSONObject response = new LenientJsonObject(responseString);
                    if (response.optBoolean("success")) { // 请求成功响应
                        JSONObject data = response.optJSONObject("data");
                        if (data != null) {
                            JSONArray arrRecords = data.optJSONArray("records");
                            if (arrRecords != null) {
                                ArrayList records = new ArrayList();
                                // Each element becomes an IncomeRecord: title from remark, amount
                                // from money, timestamp from create_time and credited from
                                // has_effect.
                                for (int i = 0; i < arrRecords.length(); i++) {
                                    JSONObject recordJson = arrRecords.optJSONObject(i);
                                    IncomeRecord record = new IncomeRecord();
                                    recordJson.optString("id");
                                    record.title = recordJson.optString("remark");
                                    record.amount = (float) recordJson.optDouble("money");
                                    recordJson.optLong("update_time");
                                    record.timestamp = recordJson.optLong("create_time");
                                    record.credited = recordJson.optBoolean("has_effect");
                                    records.add(record);
                                }
                                // Appending keeps the rows already shown, while a fresh load, such
                                // as the one after a successful withdrawal, drops them.
                                if (loadMore) {
                                    recordAdapter.addRecords(records);
                                } else {
                                    recordAdapter.setRecords(records);
                                }
                            }
                            int pages = data.optInt("pages");
                            // Example: with pages 3, the first page (currentPage 1) leaves
                            // load-more open, and on the third page currentPage equals pages so no
                            // more data is flagged; a pages value of 0 or a missing value ends it
                            // at once.
                            if (currentPage >= pages) {
                                refreshLayout.setNoMoreData(true);
                            } else {
                                refreshLayout.setNoMoreData(false);
                            }
                            // The page only advances when data was present, so a success without
                            // data asks for the same page next time.
                            currentPage++;
                        }
                        // The empty state comes from the adapter's total after merging, not from
                        // this response alone, and it is also checked when data is null; an empty
                        // adapter turns load-more off.
                        if (recordAdapter.getRecordCount() == 0) {
                            recordList.setVisibility(View.GONE);
                            emptyImage.setVisibility(View.VISIBLE);
                            refreshLayout.setEnableLoadMore(false);
                        } else {
                            recordList.setVisibility(View.VISIBLE);
                            emptyImage.setVisibility(View.GONE) ;
                            refreshLayout.setEnableLoadMore(true);
                        }
                    } else { // 请求失败时的响应
                        if (!TextUtils.isEmpty(response.optString("msg"))) {
                            errorMessage = response.optString("msg");
                        } else {
                            errorMessage = getString(R.string.time_out);
                        }
                    }
                } catch (JSONException e) {
                    errorMessage = getString(R.string.time_out);
                }
                refreshPage(IncomeActivity.this);
            }
            @Override
            public void onFailure(String responseString, Throwable error) {
                if (isFinishing()) {
                    return;
                }
                loadingCount--;
                errorMessage = getString(R.string.time_out);
                refreshPage(IncomeActivity.this);
            }
        };
        ApiClient.request("https://api.example/health-web/doctor/my/queryIncomeRecord.do",
                callback, new RequestJson(params).toString(), true);
    }

    /**
     * Pages are the views inflated in onCreate and reused for the whole screen. instantiateItem()
     * attaches the view and returns it as the page key, so isViewFromObject() can compare by
     * identity.
     */
    public final class IncomePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() { //返回页数
            // Always 2, the number of pages built in onCreate.
            return pageViews.size();
        }
        @Override
        public boolean isViewFromObject(View view, Object object) { //判断页面视图是否对应该对象
            return view == object;
        }
        @Override
        public Object instantiateItem(ViewGroup container, int position) { //初始化item项
            container.addView((View) pageViews.get(position));
            return pageViews.get(position);
        }
        @Override
        public void destroyItem(ViewGroup container, int position,
                      Object object) { //删除item项
            // Only detaches the view; it stays in pageViews with its adapter and rows, so
            // instantiateItem re-adds the same object later.
            container.removeView((View) pageViews.get(position));
        }
    }
}
