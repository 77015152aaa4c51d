package refresh;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * 下拉刷新、上拉加载更多的布局（SmartRefreshLayout），加上页面里用到的几个名字
 */
public class RefreshLayout extends SmartRefreshLayout {
    public RefreshLayout(Context context) {
        super(context);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRefreshListener(RefreshCallback listener) {
        setOnRefreshListener(listener);
    }

    public void setLoadMoreListener(LoadMoreCallback listener) {
        setOnLoadMoreListener(listener);
    }

    public void setRefreshEnabled(boolean enabled) {
        setEnableRefresh(enabled);
    }

    public void setLoadMoreEnabled(boolean enabled) {
        setEnableLoadMore(enabled);
    }

    public void setLoadingEnabled(boolean enabled) {
        setEnableLoadMore(enabled);
    }

    /**
     * true开始刷新，false结束刷新
     */
    public void setRefreshing(boolean refreshing) {
        if (refreshing) {
            autoRefresh();
        } else {
            finishRefresh();
        }
    }

    /**
     * true开始加载更多，false结束加载更多
     */
    public void setLoadingMore(boolean loadingMore) {
        if (loadingMore) {
            autoLoadMore();
        } else {
            finishLoadMore();
        }
    }

    public void onRefreshComplete() {
        finishRefresh();
    }

    public void onLoadMoreComplete() {
        finishLoadMore();
    }
}
