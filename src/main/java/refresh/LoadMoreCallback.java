package refresh;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

/**
 * 上拉加载更多时回调
 */
public interface LoadMoreCallback extends OnLoadMoreListener {
    void onLoadMore();

    @Override
    default void onLoadMore(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        onLoadMore();
    }
}
