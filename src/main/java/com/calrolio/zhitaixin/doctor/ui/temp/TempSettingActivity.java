/*
 * Shows reply templates in four ViewPager pages, each with its own list, and loads them page by
 * page from the server. onCreate builds every page with its own adapter and listeners. It then
 * points the shared fields currentAdapter, recyclerView, emptyText, addButton and refreshLayout at
 * the first page. loadTemplates posts the request, and its callback fills currentAdapter and
 * updates whichever views those fields hold when the response arrives, so they must point at the
 * intended page by then. A successful edit result reloads the current type from page 1.
 */
package com.calrolio.zhitaixin.doctor.ui.temp;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.calrolio.zhitaixin.doctor.R;
import com.calrolio.zhitaixin.doctor.widget.ExRecyclerView;
import com.calrolio.zhitaixin.doctor.widget.TitleBar;

import java.util.ArrayList;

import app.dialog.DialogHelper;
import app.http.ApiClient;
import app.http.LenientJsonObject;
import app.http.MainThreadHandler;
import app.http.Param;
import app.http.RequestJson;
import base.BaseActivity;
import model.TemplateItem;
import template.AddTemplateClickListener;
import template.AddTemplateTextClickListener;
import template.BackClickListener;
import template.EditTemplateItemListener;
import template.TabCheckedChangeListener;
import template.TempItemSpacingDecoration;
import template.TempListLoadMoreListener;
import template.TempListRefreshListener;
import template.TempPageChangeListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 回复短语设置
 */
public class TempSettingActivity extends BaseActivity {

    public static final int DEFAULT_STATE = 0;
    /**
     * Interpret type used when reloading after an edit; defaults to 0.
     */
    public int tempState;

    public boolean needRefresh = false;
    public TextView addButton, emptyText;
    public RefreshLayout refreshLayout;
    public ViewPager pager;
    public ExRecyclerView recyclerView;
    public RadioGroup stateGroup;
    /**
     * Adapter that loadTemplates fills; it must belong to the same page as the shared view fields.
     */
    public TempAdapter currentAdapter;
    public ArrayList<TempAdapter> adapters;
    public ArrayList<View> pageViews;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_temp_setting);
        TitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setLeftClickListener(new BackClickListener(this));
        stateGroup = findViewById(R.id.rgTempState);
        pager = findViewById(R.id.vpTemps);
        adapters = new ArrayList<>();
        pageViews = new ArrayList<>();
        // Four pages are inflated, each with its own adapter, list, refresh layout and add button.
        // recyclerView, addButton and refreshLayout are overwritten on every pass, so after the
        // loop they hold the last page's views.
        for (int i = 0; i < 4; i++) {
            // Inflated without a parent because TempPagerAdapter attaches each view to the pager
            // itself.
            View itemView = LayoutInflater.from(this).inflate(R.layout.fragment_temp, null, false);
            TempAdapter adapter = new TempAdapter(this);
            adapter.indexSelectedListener = new EditTemplateItemListener(this, adapter);
            adapter.actionListener = new TempActionHandler(this);
            recyclerView = itemView.findViewById(R.id.rvTempList);
            addButton = itemView.findViewById(R.id.tvAddTemp);
            refreshLayout = itemView.findViewById(R.id.refreshLayout);
            refreshLayout.setOnRefreshListener(new TempListRefreshListener(this));
            refreshLayout.setOnLoadMoreListener(new TempListLoadMoreListener(this));
            addButton.setOnClickListener(new AddTemplateTextClickListener(this));
            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
            recyclerView.addItemDecoration(new TempItemSpacingDecoration(this));
            adapters.add(adapter);
            pageViews.add(itemView);
        }

        // Points the shared fields back at the first page so the initial load fills page 0;
        // emptyText is first looked up here, from that page.
        currentAdapter = adapters.get(0);
        recyclerView = pageViews.get(0).findViewById(R.id.rvTempList);
        emptyText = pageViews.get(0).findViewById(R.id.tvTempNull);
        addButton = pageViews.get(0).findViewById(R.id.tvAddTemp);
        refreshLayout = pageViews.get(0).findViewById(R.id.refreshLayout);

        pager.setAdapter(new TempPagerAdapter());
        pager.addOnPageChangeListener(new TempPageChangeListener(this));
        stateGroup.setOnCheckedChangeListener(new TabCheckedChangeListener(this));
        // Loads type 0 with a loading dialog, replacing the adapter's items rather than appending.
        loadTemplates(0, true, false);
        stateGroup.check(R.id.rbTempNormal);
        findViewById(R.id.tvAddTemp).setOnClickListener(new AddTemplateClickListener(this));
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK for request code 101 reloads, restarting at page 1 for the current
        // tempState.
        if (requestCode == 101 && resultCode == RESULT_OK) {
            needRefresh = true;
            loadTemplates(tempState, true, false);
        }
    }

    /**
     * Serves the prebuilt views in pageViews; the view itself is the page key, so isViewFromObject
     * compares references.
     */
    public final class TempPagerAdapter extends PagerAdapter {

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The view stays in pageViews, so instantiateItem later re-adds the same instance and
            // its list keeps its items.
            container.removeView(pageViews.get(position));
        }

        @Override
        public int getCount() {
            return pageViews.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(pageViews.get(position));
            return pageViews.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * Requests one page of templates of the given type. A fresh load resets page to 1 and replaces
     * the adapter's items, while a load-more keeps page and appends. The request body is built
     * from page and pageSize when the call is made; page is advanced only in the success callback.
     */
    public final void loadTemplates(int interpretType, boolean showDialog, boolean isLoadMore) {
        if (showDialog) {
            DialogHelper.showLoadingMessage(this, R.string.waiting);
        }
        if (!isLoadMore) {
            page = 1;
        }
        ApiClient.request("https://api.doctor-app.example/service-web/doctor/app/fhm/interpret/queryTemplateList.do", new MainThreadHandler() {
            @Override
            public void onSuccess(String response) {
                try {
                    // Returning here still runs the finally block, so the loading dialog is
                    // dismissed.
                    if (refreshLayout == null) {
                        return;
                    }
                    LenientJsonObject json = new LenientJsonObject(response);
                    // A false success flag shows the server's msg if present, or else the time-out
                    // string, and ends both refresh and load-more as failed.
                    if (json.optBoolean("success")) {
                        JSONObject dataObject = json.optJSONObject("data");
                        if (dataObject != null) {
                            JSONArray jsonArray = dataObject.optJSONArray("records");
                            ArrayList<TemplateItem> items = new ArrayList<TemplateItem>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject tempObject = jsonArray.optJSONObject(i);
                                TemplateItem item = new TemplateItem();
                                item.templateId = tempObject.optString("template_id");
                                item.title = tempObject.optString("title");
                                item.content = tempObject.optString("content");
                                item.interpretType = tempObject.optInt("interpret_type");
                                item.isDefault = tempObject.optInt("is_default") == 0 ? true : false;
                                items.add(item);
                            }
                            if (isLoadMore) {
                                currentAdapter.addAll(items);
                            } else {
                                currentAdapter.setItems(items);
                            }
                            // Example: a fresh load returns pages 3; page 1 is below 3, so
                            // load-more stays on and page becomes 2 for the next request. After
                            // page 3 is loaded, 3 >= 3 sets no more data and page becomes 4. A
                            // missing pages value reads as 0, which marks no more data at once.
                            int pages = dataObject.optInt("pages");
                            if (page >= pages) {
                                refreshLayout.setNoMoreData(true);
                            } else {
                                refreshLayout.setNoMoreData(false);
                            }
                            page++;
                        }
                        // This check also runs when data is absent, so the empty state reflects
                        // whatever the adapter already holds. An empty list hides the list, shows
                        // the empty text and add button, and disables load-more.
                        if (currentAdapter.getItemCount() == 0) {
                            recyclerView.setVisibility(View.GONE);
                            emptyText.setVisibility(View.VISIBLE);
                            addButton.setVisibility(View.VISIBLE);
                            refreshLayout.setEnableLoadMore(false);
                        } else {
                            recyclerView.setVisibility(View.VISIBLE);
                            emptyText.setVisibility(View.GONE);
                            addButton.setVisibility(View.GONE);
                            refreshLayout.setEnableLoadMore(true);
                        }
                        // Both finish calls are made because the same callback serves both
                        // pull-to-refresh and load-more.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    } else {
                        if (!TextUtils.isEmpty(json.optString("msg"))) {
                            DialogHelper.showToastMessage(json.optString("msg"), TempSettingActivity.this);
                        } else {
                            DialogHelper.showToast(TempSettingActivity.this, R.string.time_out);
                        }
                        refreshLayout.finishRefresh(false);
                        refreshLayout.finishLoadMore(false);
                    }
                } catch (JSONException e) {
                    refreshLayout.finishRefresh(false);
                    refreshLayout.finishLoadMore(false);
                    DialogHelper.showToast(TempSettingActivity.this, R.string.time_out);
                } finally {
                    DialogHelper.dismissLoading();
                }
            }

            @Override
            public void onFailure(String message, Throwable error) {
                // The dialog is dismissed and the toast shown before the null check, so both
                // happen even when refreshLayout is null.
                DialogHelper.dismissLoading();
                DialogHelper.showToast(TempSettingActivity.this, R.string.time_out);
                if (refreshLayout == null) {
                    return;
                }
                refreshLayout.finishRefresh(false);
                refreshLayout.finishLoadMore(false);
            }
        }, new RequestJson(new Param("interpret_type", interpretType), new Param("page", page), new Param("pageSize", pageSize)).toString(), true);
    }
}
