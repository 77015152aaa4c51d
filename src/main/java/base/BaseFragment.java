/*
 * Base fragment that routes framework callbacks to shorter overloads. The three-argument
 * onCreateView returns the two-argument one, which by default returns rootView, so a subclass sets
 * rootView or overrides that overload. onViewCreated calls super and then the one-argument
 * onViewCreated.
 */
package base;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * 所有Fragment的基类：根视图、分页字段，子类在onCreateView(inflater, container)里建视图，在onViewCreated(view)里绑定。
 */
public class BaseFragment extends Fragment {
    public View rootView;
    // 分页：页码从1开始
    public int page = 1;
    public int pageSize = 10;
    // 个别页面用的页码名
    public int currentPage = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return onCreateView(inflater, container);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        // A null rootView tells Android the fragment has no view, and then onViewCreated is not
        // called.
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewCreated(view);
    }

    public void onViewCreated(View view) {
    }

    public Context appContext() {
        return getContext();
    }

    public FragmentActivity hostActivity() {
        return getActivity();
    }

    public Resources resources() {
        return getResources();
    }

    public boolean isReady() {
        return isAdded();
    }
}
