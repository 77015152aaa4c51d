/*
 * Builds a two-tab screen for one order's blood data: a statistics fragment and a recent-food
 * fragment, shown in a ViewPager and switched through a RadioGroup. The menu and page listener
 * classes both receive the activity. On creation the screen also sends a request with no
 * parameters, whose response goes to a BloodHandler. The static requestRecords posts a date-range
 * query tied to the order id from the launching intent and is answered through
 * BloodDetailCallback.
 */
package com.calrolio.zhitaixin.doctor.ui.blood;

import android.os.Bundle;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.blood.BloodDetailBackListener;
import app.blood.BloodDetailCallback;
import app.blood.BloodHandler;
import app.blood.BloodDetailMenuListener;
import app.blood.BloodDetailPageListener;
import app.blood.RecentFoodFragment;
import app.blood.BloodStatisticsFragment;
import app.http.ApiClient;
import app.http.HandlerCallback;
import app.http.Param;
import app.http.RequestJson;

import base.BaseActivity;

import com.calrolio.zhitaixin.doctor.R;
import com.calrolio.zhitaixin.doctor.widget.TitleBar;

import model.BloodRecord;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import java.util.ArrayList;

public class BloodDetailActivity extends BaseActivity {

    public RadioGroup menuGroup;
    public ViewPager  pager;

    /**
     * Raw list of Fragment objects: index 0 is the statistics fragment and index 1 the recent-food
     * one. The pager adapter reads both the tab count and the pages from it.
     */
    public ArrayList fragments;

    public BloodStatisticsFragment bloodFragment;
    public RecentFoodFragment      recentFoodFragment;

    public ArrayList<BloodRecord> records;

    public static final int DEFAULT_TAB = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        BloodHandler handler = new BloodHandler(this);
        Param[] params = new Param[0];
        // A failure while building or queuing the call is only printed, so the screen is still
        // laid out without that response.
        try {
            OkHttpClient client = ApiClient.getHttpsClient();
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(ApiClient.buildUrl(params));
            client.newCall(requestBuilder.build()).enqueue(new HandlerCallback(handler));
        } catch (Exception e) {
            e.printStackTrace();
        }

        setContentView(R.layout.activity_blood_detail);

        TitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setLeftClickListener(new BloodDetailBackListener(this));

        pager = findViewById(R.id.vpFragment);
        menuGroup = findViewById(R.id.rgTopMenu);

        bloodFragment = new BloodStatisticsFragment();
        recentFoodFragment = new RecentFoodFragment();

        // The list is filled before the adapter is set, because the adapter reports the list's
        // size as its page count.
        fragments = new ArrayList();
        fragments.add(bloodFragment);
        fragments.add(recentFoodFragment);

        pager.setAdapter(new BloodDetailPagerAdapter(getSupportFragmentManager()));

        menuGroup.setOnCheckedChangeListener(new BloodDetailMenuListener(this));
        pager.addOnPageChangeListener(new BloodDetailPageListener(this));
    }

    public static void requestRecords(BloodDetailActivity activity, String start_time,
            String end_time) {

        // subject_id comes from the intent_order_id extra, so the activity must be started with
        // that extra. The two time strings are passed through unchanged.
        RequestJson params = new RequestJson(
                new Param("end_time", end_time),
                new Param("start_time", start_time),
                new Param("subject_id", activity.getIntent().getStringExtra("intent_order_id")));
        ApiClient.request("https://api.example/app/doctor/specialdisease/order/queryUserBloodSugarRecord.do",
                new BloodDetailCallback(activity),
                params.toString(),
                true);
    }

    public final class BloodDetailPagerAdapter extends FragmentPagerAdapter {

        public BloodDetailPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public final int getCount() {
            return fragments.size();
        }

        @Override
        public final Fragment getItem(int position) {
            return (Fragment) fragments.get(position);
        }
    }
}
