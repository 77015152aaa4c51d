/*
 * Lists blood-sugar orders page by page in a RecyclerView with pull-to-refresh and load-more.
 * loadPage posts a page request, and the private BloodSugarListCallback parses the returned
 * records into OrderItem models. It then replaces or appends them in OrderAdapter, toggles an
 * empty image and advances the page counter that the next load-more uses. A reply with code -1
 * triggers a re-login, after which the same load is repeated or the host activity is closed with
 * result 50. Each onResume reloads the first page without a dialog.
 */
package com.calrolio.zhitaixin.doctor.ui.blood;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import app.blood.BloodOrderSelectListener;
import app.blood.BloodSugarReloadCallback;
import app.blood.BloodSugarLoadMoreListener;
import app.blood.FragmentBackListener;
import app.blood.OrderAdapter;
import app.dialog.DialogHelper;
import app.http.ApiClient;
import app.http.LenientJsonObject;
import app.http.MainThreadHandler;
import app.http.Param;
import app.http.RequestJson;

import base.BaseFragment;

import com.calrolio.zhitaixin.doctor.R;
import com.calrolio.zhitaixin.doctor.utils.AppUtils;
import com.calrolio.zhitaixin.doctor.widget.TitleBar;

import model.OrderItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import session.UserSession;

import java.util.ArrayList;

public class BloodSugarFragment extends BaseFragment {

    public static final int DEFAULT_PAGE = 0;
    public ImageView       emptyImage;
    public RecyclerView    recyclerView;
    public RefreshLayout   refreshLayout;
    public OrderAdapter    adapter;
    public View            rootView;

    /**
     * showLoading controls only the blocking dialog. loadMore decides whether the page counter is
     * reset and, later, whether results are appended or replace the list.
     */
    public final void loadPage(boolean showLoading, boolean loadMore) {
        if (showLoading) {
            DialogHelper.showLoadingMessage(getContext(), R.string.waiting);
        }

        // A refresh always asks for page DEFAULT_PAGE + 1, which is 1. A load-more keeps the page
        // value that the previous successful reply already advanced.
        if (!loadMore) {
            page = DEFAULT_PAGE + 1;
        }

        // The flags travel with the callback, so the reply, and any repeat after re-login, handles
        // the list the same way as this request.
        BloodSugarListCallback callback = new BloodSugarListCallback(this, loadMore, showLoading);

        RequestJson params = new RequestJson(new Param("page", page),
                new Param("pageSize", pageSize));
        ApiClient.request("https://api.example/app/doctor/specialdisease/order/queryPage.do", callback,
                params.toString(), true);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every request asks for 20 orders per page.
        pageSize = 20;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        // The inflated view is kept and returned when the view is recreated, so the adapter and
        // listeners below are wired only once.
        if (rootView != null) {
            return rootView;
        }

        rootView = inflater.inflate(R.layout.fragment_blood_sugar, container, false);

        TitleBar titleBar = rootView.findViewById(R.id.title_bar);
        titleBar.setLeftClickListener(new FragmentBackListener(this));

        emptyImage = rootView.findViewById(R.id.ivEmpty);

        recyclerView = rootView.findViewById(R.id.rvOrder);
        refreshLayout = rootView.findViewById(R.id.refreshLayout);

        adapter = new OrderAdapter(getContext());
        recyclerView.setAdapter(adapter);
        recyclerView
                .setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        refreshLayout.setOnRefreshListener(new BloodSugarReloadCallback(this));
        refreshLayout.setOnLoadMoreListener(new BloodSugarLoadMoreListener(this));
        adapter.indexSelectedListener = new BloodOrderSelectListener(this);

        return rootView;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public final void onViewCreated(View rootView) {
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs on every resume, so returning from another screen reloads page 1 without a dialog
        // and replaces whatever the list held.
        loadPage(false, false);
    }

    /**
     * Bound to one request. It keeps the fragment and that request's two flags so a re-login can
     * repeat the exact call.
     */
    private final class BloodSugarListCallback extends MainThreadHandler {

        private final BloodSugarFragment fragment;
        private final boolean    loadMore;
        private final boolean    showLoading;

        private BloodSugarListCallback(BloodSugarFragment owner, boolean more, boolean show) {
            fragment = owner;
            loadMore = more;
            showLoading = show;
        }

        @Override
        public void onFailure(String content, Throwable error) {
            DialogHelper.showToast(fragment.getContext(), R.string.time_out);
            DialogHelper.dismissLoading();

            // The callback does not know whether a refresh or a load-more is running, so both
            // indicators are closed as failed.
            fragment.refreshLayout.finishRefresh(false);
            fragment.refreshLayout.finishLoadMore(false);
        }

        @Override
        public void onSuccess(String content) {
            try {
                JSONObject json = new LenientJsonObject(content);
                if (json.optBoolean("success")) {

                    JSONObject object = json.optJSONObject("data");
                    if (object != null) {

                        // Without a records array, the adapter and the empty view are left as they
                        // were, but the page bookkeeping below still runs.
                        JSONArray orderList = object.optJSONArray("records");
                        if (orderList != null) {
                            ArrayList<OrderItem> list = new ArrayList<OrderItem>();
                            for (int i = 0; i < orderList.length(); i++) {
                                OrderItem model = new OrderItem();
                                JSONObject orderObject = orderList.optJSONObject(i);
                                model.orderId = orderObject.optString("id");
                                model.expired = orderObject.optBoolean("expired");
                                model.name = orderObject.optString("name");
                                model.userIcon = orderObject.optString("user_icon");
                                model.userId = orderObject.optString("user_id");
                                model.lastChat = orderObject.optString("last_chat_record");
                                model.lastChatTimeText = orderObject.optString("last_chat_time_text");
                                model.newAsk = orderObject.optInt("new_ask");
                                model.newReply = orderObject.optInt("new_reply");
                                model.replyStatus = orderObject.optInt("reply_status");
                                model.orderStatus = orderObject.optInt("order_status");
                                model.age = orderObject.optInt("age");
                                model.mobileNo = orderObject.optString("mobile_no");
                                model.restDays = orderObject.optInt("restDays");
                                model.pregnantWeek = orderObject.optString("pregnant_week");
                                model.dietitianId = orderObject.optString("dietitian_id");
                                list.add(model);
                            }
                            if (loadMore) {
                                fragment.adapter.addData(list);
                            } else {
                                fragment.adapter.setData(list);
                            }
                            // Empty state is judged by the adapter's total, not by this page, so a
                            // load-more that returns nothing keeps the existing list visible.
                            if (fragment.adapter.getItemCount() == 0) {
                                fragment.emptyImage.setVisibility(View.VISIBLE);
                                fragment.recyclerView.setVisibility(View.GONE);
                            } else {
                                fragment.emptyImage.setVisibility(View.GONE);
                                fragment.recyclerView.setVisibility(View.VISIBLE);
                            }
                        }

                        // pages is the total page count, and a missing value reads as 0. For
                        // example, after loading page 1 of 3, 1 is below 3, so more data stays
                        // enabled and page becomes 2 for the next load-more. On page 3 of 3,
                        // load-more is disabled.
                        int totalPage = object.optInt("pages");
                        if (fragment.page >= totalPage) {
                            fragment.refreshLayout.setNoMoreData(true);
                        } else {
                            fragment.refreshLayout.setNoMoreData(false);
                        }
                        // Advanced after every successful data reply, including a refresh, which
                        // is why loadPage resets it for requests that are not load-more.
                        fragment.page++;

                    }
                    fragment.refreshLayout.finishRefresh();
                    fragment.refreshLayout.finishLoadMore();
                } else {
                    int code = json.optInt("code");
                    // Code -1 starts a re-login instead of showing a message. The indicators are
                    // still closed as failed below, and the repeat comes from the re-login
                    // callback.
                    if (code == -1) {
                        // to reauth
                        UserSession.relogin(fragment.getActivity(),
                                new BloodSugarListCallback.BloodSugarReauthCallback(this));
                    } else {
                        if (!TextUtils.isEmpty(json.optString("msg"))) {
                            DialogHelper.showToastMessage(json.optString("msg"), fragment.getContext());
                        } else {
                            DialogHelper.showToast(fragment.getContext(), R.string.time_out);
                        }
                    }
                    fragment.refreshLayout.finishRefresh(false);
                    fragment.refreshLayout.finishLoadMore(false);
                }
            } catch (JSONException e) {
                // Malformed JSON is reported like a timeout.
                DialogHelper.showToast(fragment.getContext(), R.string.time_out);
                fragment.refreshLayout.finishRefresh(false);
                fragment.refreshLayout.finishLoadMore(false);
            } finally {
                // Runs on every path, including requests that never showed the dialog.
                DialogHelper.dismissLoading();
            }
        }

        private final class BloodSugarReauthCallback implements UserSession.ReLoginListener {

            private final BloodSugarListCallback listCallback;

            private BloodSugarReauthCallback(BloodSugarListCallback callback) {
                listCallback = callback;
            }

            @Override
            public void onReLoginResult(boolean result) {
                // After a successful re-login, the original request is repeated with its own
                // flags, then AppUtils.onRelogin is called with the fragment's context.
                if (result) {
                    listCallback.fragment.loadPage(listCallback.showLoading, listCallback.loadMore);

                    AppUtils.onRelogin(listCallback.fragment.getContext());
                } else {
                    // A failed re-login sets result code 50 on the host activity and leaves
                    // through the back action, so the caller can react to that code.
                    listCallback.fragment.getActivity().setResult(50);
                    listCallback.fragment.getActivity().onBackPressed();
                }
            }
        }
    }
}
