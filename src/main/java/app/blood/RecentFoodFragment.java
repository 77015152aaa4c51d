/*
 * Shows a list of recent food records with a 7- or 14-day switch. The view is inflated once and
 * cached in rootView. Records arrive through dataList, and the list is filled in onViewCreated or
 * when the range changes; both paths first check that dataList is not null.
 */
package app.blood;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.BaseFragment;
import model.BloodRecord;

import com.calrolio.zhitaixin.doctor.R;

import java.util.ArrayList;

public final class RecentFoodFragment extends BaseFragment {

    public RecyclerView recyclerView;
    public View rootView;
    /**
     * Stays null until set from outside; while it is null, neither onViewCreated nor the radio
     * listener refreshes the list.
     */
    public ArrayList<BloodRecord> dataList;
    public boolean viewReady;
    public int dayRange = 7;
    public RecentFoodAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        // Later calls return the cached view, so the adapter and the radio listener are created
        // only once per fragment.
        if (rootView != null) {
            return rootView;
        }
        rootView = inflater.inflate(R.layout.fragment_recent_diet, container, false);
        recyclerView = rootView.findViewById(R.id.rvRecentFood);
        RadioGroup rgDays = rootView.findViewById(R.id.rgDays);
        rgDays.setOnCheckedChangeListener(new RecentDaysCheckListener(this));
        Context context = getContext();
        adapter = new RecentFoodAdapter(context);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        return rootView;
    }

    @Override
    public void onViewCreated(View view) {
        viewReady = true;
        // Data set before the view existed is shown at this point.
        if (dataList != null) {
            refreshRecentFood();
        }
    }

    /**
     * Shows the first dayRange records, either 7 or 14, or all of them when there are fewer. It
     * needs both dataList and adapter to exist, and its callers check dataList first.
     */
    public void refreshRecentFood() {
        adapter.clear();
        // Example: with 20 records and dayRange 14, subList covers indices 0 to 13. With 5 records
        // it covers all five.
        adapter.setData(dataList.subList(0, Math.min(dayRange, dataList.size())));
    }
}
