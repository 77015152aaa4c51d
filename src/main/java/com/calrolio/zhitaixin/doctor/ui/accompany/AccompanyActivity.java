/*
 * Shows the doctor's accompany appointments as four swipeable pages, each a pull-to-refresh list,
 * with a radio-button tab row kept in step with the pager. onCreate builds every page view and its
 * AccompanyAdapter up front, hands the prebuilt views to PageAdapter, selects the starting page
 * and loads its data. loadAppointments posts the paged query, and AppointQueryCallback writes the
 * reply through currentAdapter, recyclerView, emptyText and refreshLayout, so those fields must
 * point at the page on screen when a reply arrives.
 */
package com.calrolio.zhitaixin.doctor.ui.accompany;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import accompany.BackClickListener;
import accompany.OpenDailyOrderClickListener;
import accompany.NoOpIntListener;
import accompany.AccompanyRefreshListener;
import accompany.AccompanyLoadMoreListener;
import accompany.AccompanySpacingDecoration;
import accompany.AccompanyPageChangeListener;
import accompany.AccompanyTabListener;

import app.dialog.DialogHelper;
import app.http.ApiClient;
import app.http.Param;
import app.http.RequestJson;

import base.BaseActivity;

import com.calrolio.zhitaixin.doctor.R;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.calrolio.zhitaixin.doctor.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class AccompanyActivity extends BaseActivity {

    public static final int DEFAULT_INDEX = 0;

    public RadioGroup menuGroup;
    public TitleBar titleBar;
    public ViewPager viewPager;
    /**
     * Parallel lists indexed by page: entry i of pageViews is the inflated view of page i, and
     * entry i of adapters is the adapter bound to that view's list.
     */
    public ArrayList pageViews, adapters;
    public int currentIndex = DEFAULT_INDEX;

    /**
     * The views and adapter of the page on screen; the list callback reads and writes through
     * these fields.
     */
    public RecyclerView recyclerView;
    public TextView emptyText;
    public RefreshLayout refreshLayout;
    public AccompanyAdapter currentAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The page to open comes from the launch intent; without the extra the first page is
        // shown.
        currentIndex = getIntent().getIntExtra("intent_frag_index", DEFAULT_INDEX);

        setContentView(R.layout.activity_accompany);

        menuGroup = findViewById(R.id.rgMenu);
        titleBar = findViewById(R.id.title_bar);
        viewPager = findViewById(R.id.vpAccompany);

        titleBar.setLeftClickListener(new BackClickListener(this));
        titleBar.setRightClickListener(new OpenDailyOrderClickListener(this));

        pageViews = new ArrayList<>();
        adapters = new ArrayList<>();
        // Each pass overwrites recyclerView, emptyText and refreshLayout, so after the loop they
        // refer to the last page and must be reset to the current page below.
        for (int i = 0; i < 4; i++) {
            View view = LayoutInflater.from(AccompanyActivity.this).inflate(R.layout.fragment_accompany, null, false);
            AccompanyAdapter adapter = new AccompanyAdapter(this);
            adapter.indexSelectedListener = new NoOpIntListener();
            adapter.listener = new AccompanyActivityListener(this, adapter);
            adapters.add(adapter);
            recyclerView = view.findViewById(R.id.rvList);
            emptyText = view.findViewById(R.id.tvMessageNull);
            refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
            refreshLayout.setOnRefreshListener(new AccompanyRefreshListener(this));
            refreshLayout.setOnLoadMoreListener(new AccompanyLoadMoreListener(this));
            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
            recyclerView.addItemDecoration(new AccompanySpacingDecoration(this));
            pageViews.add(view);
        }

        viewPager.setAdapter(new PageAdapter());
        viewPager.setCurrentItem(currentIndex);

        currentAdapter = (AccompanyAdapter) adapters.get(currentIndex);
        recyclerView = ((View) pageViews.get(currentIndex)).findViewById(R.id.rvList);
        emptyText = ((View) pageViews.get(currentIndex)).findViewById(R.id.tvMessageNull);
        refreshLayout = (RefreshLayout) ((View) pageViews.get(currentIndex)).findViewById(R.id.refreshLayout);

        // The tab is checked before the checked-change listener is attached, and the pager item is
        // set before its page listener is added, so this initial selection notifies neither
        // listener.
        menuGroup = findViewById(R.id.rgMenu);
        ((RadioButton) menuGroup.getChildAt(currentIndex)).toggle();
        viewPager.addOnPageChangeListener(new AccompanyPageChangeListener(this));

        // The status sent is the page index minus one: page 0 gives -1, which sends no
        // accompany_status filter, and page 2 asks for status 1. A fresh first page is loaded with
        // the loading dialog.
        loadAppointments(currentIndex - 1, true, false);

        menuGroup.setOnCheckedChangeListener(new AccompanyTabListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Android calls onResume after onCreate too, so on first show the current page is queried
        // again without the dialog; later it reloads page 1 whenever the screen returns.
        loadAppointments(viewPager.getCurrentItem() - 1, false, false);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    public final class PageAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return pageViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the view; it stays in pageViews with its adapter and items, ready to
            // be re-added.
            container.removeView((View) pageViews.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The page view itself serves as the key object, which is why isViewFromObject
            // compares identity.
            container.addView((View) pageViews.get(position));
            return pageViews.get(position);
        }
    }

    /**
     * refresh true means load-more and keeps the current page counter; false resets the counter to
     * 1 and asks for the first page.
     */
    public void loadAppointments(int status, boolean showLoading, final boolean refresh) {

        if (showLoading) {
            DialogHelper.showLoadingMessage(AccompanyActivity.this, R.string.waiting);
        }

        int qPage;
        if (refresh) {
            qPage = page;
        } else {
            page = 1;
            qPage = page;
        }

        final List<Param> params = new ArrayList<>();
        params.add(new Param("page", qPage));
        params.add(new Param("pageSize", pageSize));
        if (status != -1) {
            params.add(new Param("accompany_status", status));
        }

        String url = "https://api.example/platform-web/doctor/accompany/appoint/query.do";
        // The callback keeps status, showLoading and refresh so it can repeat this exact query
        // after a session check and tell which page the reply belongs to.
        AppointQueryCallback callback = new AppointQueryCallback(status, this, refresh, showLoading);
        ApiClient.request(url, callback, new RequestJson(params).toString(), true);
    }

}
