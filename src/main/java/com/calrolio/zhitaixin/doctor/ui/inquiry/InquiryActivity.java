/*
 * Shows the doctor's inquiry list as four swipeable pages. Each page has its own RecyclerView,
 * empty image, refresh layout and InquiryAdapter, and a radio-button tab row switches between
 * them. The fields recyclerView, emptyImage, refreshLayout and currentAdapter point at one page at
 * a time, and InquiryListCallback writes its results into exactly those fields, so they must match
 * the page the request was for. loadInquiries builds a paged request and hands the reply to
 * InquiryListCallback, which also advances the page counter. A pager position maps to a status
 * filter as position minus one, so the first page asks for every status.
 */
package com.calrolio.zhitaixin.doctor.ui.inquiry;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import base.BaseActivity;

import com.calrolio.zhitaixin.doctor.R;
import com.calrolio.zhitaixin.doctor.widget.TitleBar;

import app.dialog.DialogHelper;

import app.http.ApiClient;
import app.http.Param;
import app.http.RequestJson;

import app.inquiry.InquiryAdapter;
import app.inquiry.InquiryBackClickListener;
import app.inquiry.InquiryItemClickListener;
import app.inquiry.InquiryOpenSettingClickListener;
import app.inquiry.InquiryPageChangeListener;
import app.inquiry.InquiryTabCheckedListener;
import app.inquiry.ItemBottomSpacingDecoration;
import app.inquiry.InquiryRefreshListener;
import app.inquiry.InquiryLoadMoreListener;

import java.util.ArrayList;

import androidx.viewpager.widget.PagerAdapter;

public class InquiryActivity extends BaseActivity {
    /**
     * Both lists are indexed by pager position and hold the same four pages in the same order.
     */
    public ArrayList<View> pageViews;
    public ArrayList<InquiryAdapter> adapters;

    public RadioGroup radioGroup;
    public ViewPager viewPager;

    public RecyclerView recyclerView;
    public ImageView emptyImage;
    public RefreshLayout refreshLayout;
    public InquiryAdapter currentAdapter;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_inquiry);

        TitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setLeftClickListener(new InquiryBackClickListener(this));
        titleBar.setRightClickListener(new InquiryOpenSettingClickListener(this));

        // 初始化ttab通栏菜单
        radioGroup = findViewById(R.id.rgMenu);

        viewPager = findViewById(R.id.vpInquiry);
        pageViews = new ArrayList<>();
        adapters = new ArrayList<>();

        // Builds four identical pages. Each pass overwrites the shared view fields, so they are
        // pointed back at page 0 after the loop.
        for (int i = 0; i < 4; i++) {
            View pageView = LayoutInflater.from(this).inflate(R.layout.fragment_inquiry, null, false);

            InquiryAdapter adapter = new InquiryAdapter(this);
            adapter.indexSelectedListener = new InquiryItemClickListener(adapter);
            adapters.add(adapter);

            recyclerView = pageView.findViewById(R.id.rvList);
            emptyImage = pageView.findViewById(R.id.ivMessageNull);
            refreshLayout = (RefreshLayout) pageView.findViewById(R.id.refreshLayout);
            // The refresh and load-more listeners get the activity, not the page, so they work
            // through the shared fields and currentAdapter.
            refreshLayout.setOnRefreshListener(new InquiryRefreshListener(this));
            refreshLayout.setOnLoadMoreListener(new InquiryLoadMoreListener(this));

            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.addItemDecoration(new ItemBottomSpacingDecoration(this));

            pageViews.add(pageView);
        }

        // The pager adapter reuses the views built above and never inflates new ones.
        viewPager.setAdapter(new InquiryPagerAdapter());
        viewPager.setCurrentItem(0);
        // currentAdapter starts on page 0 to match the first tab and pager position.
        currentAdapter = adapters.get(0);

        recyclerView = pageViews.get(0).findViewById(R.id.rvList);
        emptyImage = pageViews.get(0).findViewById(R.id.ivMessageNull);
        refreshLayout = (RefreshLayout) pageViews.get(0).findViewById(R.id.refreshLayout);

        radioGroup = findViewById(R.id.rgMenu);
        ((RadioButton) radioGroup.getChildAt(0)).toggle();

        // The first tab is checked before the tab listener is attached at the end of onCreate. The
        // page listener is likewise added after setCurrentItem(0). As a result, setting up the
        // start state fires neither callback.
        viewPager.addOnPageChangeListener(new InquiryPageChangeListener(this));

        // The first load has no status filter, shows the waiting dialog and replaces rather than
        // appends.
        loadInquiries(-1, true, false);

        // 初始化ttab菜单点击方法
        radioGroup.setOnCheckedChangeListener(new InquiryTabCheckedListener(this));
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Reloads the visible page from page 1 without the dialog. Position 0 gives -1, meaning no
        // filter, and position 2 gives question_status 1.
        loadInquiries(viewPager.getCurrentItem() - 1, false, false);
    }

    /**
     * status -1 leaves out the question_status parameter. loadingMessage shows the waiting dialog,
     * which the callback dismisses in all cases. isLoadMore keeps the current page number so the
     * next page is fetched and appended.
     */
    public final void loadInquiries(int status, boolean loadingMessage, boolean isLoadMore) {
        if (loadingMessage)
            DialogHelper.showLoadingMessage(this, R.string.waiting);

        // A fresh load always restarts at page 1. A load-more request sends the page number that
        // the last successful reply advanced to.
        if (!isLoadMore) page = 1;

        // 组织网络请求参数
        ArrayList<Param> params = new ArrayList<>();

        params.add(new Param("page", page));
        params.add(new Param("pageSize", pageSize));

        if (status != -1) {
            params.add(new Param("question_status", status));
        }

        // 发送网络请求，获取问诊列表
        ApiClient.request("https://api.example/app-web/doctor/inquiry/queryInquiry.do",
                new InquiryListCallback(status, this, isLoadMore, loadingMessage),
                new RequestJson(params).toString(), true);
    }


    /**
     * Serves the prebuilt page views. destroyItem only detaches a view; it stays in pageViews and
     * instantiateItem adds it back when the user swipes back to it.
     */
    public final class InquiryPagerAdapter extends PagerAdapter {

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(pageViews.get(position));
        }

        @Override
        public final int getCount() {
            return pageViews.size();
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            container.addView(pageViews.get(position));
            return pageViews.get(position);
        }

        @Override
        public final boolean isViewFromObject(View view, Object o) {
            // instantiateItem returns the view itself as the key, so an identity comparison is
            // enough.
            return view == o;
        }
    }
}
