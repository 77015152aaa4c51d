package refresh;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 * 下拉刷新时回调
 */
public interface RefreshCallback extends OnRefreshListener {
    void onRefresh();

    @Override
    default void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        onRefresh();
    }
}
