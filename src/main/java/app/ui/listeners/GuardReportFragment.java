/*
 * Shows a paged list of reports from the server, with a filter panel whose three tabs each reveal
 * one radio group. onCreateView looks up the views and attaches listener objects; each keeps this
 * fragment and calls back into loadReports, selectTab, clearTabs or loadDoctors. loadReports posts
 * the filter fields and the search text, and its reply goes through applyReportPage, which fills
 * the adapter and moves currentPage on. The doctor list and the deal count come from separate
 * requests whose replies write into these shared fields and the adapter.
 */
package app.ui.listeners;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ReportAdapter;
import base.BaseFragment;
import app.dialog.DialogHelper;
import app.http.ApiClient;
import app.http.LenientJsonObject;
import app.http.MainThreadHandler;
import app.http.Param;
import app.http.RequestJson;
import model.ReportModel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import session.UserSession;
import com.calrolio.zhitaixin.doctor.R;
import com.calrolio.zhitaixin.doctor.utils.AppUtils;
import com.calrolio.zhitaixin.doctor.widget.ExtRadioButton;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class GuardReportFragment extends BaseFragment {

  /**
   * Every view reference below is looked up again on each onCreateView call, so it points into the
   * current root view. The listener classes read these fields directly through their host field.
   */
  public EditText searchEdit;
  public LinearLayout dialogLayout;
  public TextView guardStatusView;
  public TextView handleStatusView;
  public RadioGroup handleStatusGroup;
  public RadioGroup guardStatusGroup;
  public RadioGroup doctorGroup;
  public RecyclerView reportList;
  public TextView reportNullView;
  public RefreshLayout refreshLayout;
  public ScrollView dialogScroll;
  public TextView doctorView;
  /**
   * Tab whose radio group is open in the panel: 0, 1 or 2, or -1 after clearTabs. selectTab
   * compares against it to close the panel when the open tab is tapped again.
   */
  public int selectedTab;
  /**
   * A new adapter is created on every onCreateView call. DealCountCallback skips its update while
   * this is still null.
   */
  public ReportAdapter adapter;
  /**
   * Replaced by each successful count reply and raised by one when a report screen returns
   * RESULT_OK. It reaches the adapter through DealCountCallback or a first-page reply that has
   * records.
   */
  public int dealCount = 0;

  /**
   * A value of -1 keeps a filter out of the request. interpretStatusFilter starts at 0, so the
   * first request already sends interpret_status 0.
   */
  public int autoScoreFilter = -1;
  public int interpretStatusFilter = 0;
  public int doctorIdFilter = -1;

  /**
   * Set once a doctor-list reply succeeds. Later replies then return early, so the radio group is
   * never filled twice.
   */
  public boolean doctorsLoaded = false;

  @Override public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  /**
   * Turns one page reply into ReportModel rows and updates list visibility, load-more and the page
   * counter. A reply without a data object changes nothing, and a missing records array counts as
   * an empty page. Entries that are not objects are skipped, and a missing hp_auto_score_result
   * becomes 3. With pages 3, a first load ends with currentPage 2; load-more replies move it to 3
   * and 4, and the reply for page 3 turns noMoreData on. A missing pages value reads as 0, so such
   * a reply turns noMoreData on at once.
   */
  public static void applyReportPage(GuardReportFragment host, LenientJsonObject response, boolean loadMore) {
    JSONObject jsonData = response.optJSONObject("data");
    if (jsonData == null) {
      return;
    }
    JSONArray jsonArray = jsonData.optJSONArray("records");
    List<ReportModel> reportArray = new ArrayList<>();
    if (jsonArray == null) {
      jsonArray = new JSONArray();
    }
    for (int index = 0; index < jsonArray.length(); index += 1) {
      JSONObject record = jsonArray.optJSONObject(index);
      if (record == null) {
        continue;
      }
      ReportModel reportModel = new ReportModel();
      reportModel.reportId = record.optString("report_id");
      reportModel.interpretId = record.optString("interpret_id");
      reportModel.startTime = record.optLong("start_time");
      reportModel.duration = record.optLong("duration");
      reportModel.applyTime = record.optLong("apply_time");
      reportModel.endTime = record.optLong("end_time");
      reportModel.nstResult = record.optInt("hp_auto_score_result", 3);
      reportModel.momName = record.optString("mom_name");
      reportModel.pregnantDay = record.optInt("pregnant_day");
      reportModel.interpretStatus = record.optInt("interpret_status");
      reportArray.add(reportModel);
    }
    // An empty page hides the list and turns load-more off whether or not it answered a load-more
    // call; the adapter keeps its old rows.
    if (reportArray.size() == 0) {
      host.reportList.setVisibility(View.GONE);
      host.reportNullView.setVisibility(View.VISIBLE);
      host.refreshLayout.setEnableLoadMore(false);
    } else {
      // Only a first-page reply drops the old rows and hands the adapter the current dealCount;
      // load-more replies append to what is there.
      if (!loadMore) {
        host.adapter.clear();
        host.adapter.setDealCount(host.dealCount);
      }
      host.adapter.addData(reportArray);
      host.reportList.setVisibility(View.VISIBLE);
      host.reportNullView.setVisibility(View.GONE);
      host.refreshLayout.setEnableLoadMore(true);
    }
    // A page-1 reply counts from page 1, also when two first loads overlap.
    if (!loadMore) {
      host.currentPage = 1;
    }
    if (host.currentPage >= jsonData.optInt("pages")) {
      host.refreshLayout.setNoMoreData(true);
    } else {
      host.refreshLayout.setNoMoreData(false);
    }
    // Advanced after every reply that has a data object, so it names the page the next load-more
    // call asks for.
    host.currentPage += 1;
  }

  /**
   * Inflates the layout only the first time and reuses rootView after that. Even so, every call
   * looks up all the views again, builds a new adapter and attaches fresh listeners. It ends by
   * requesting the first page with the loading dialog, and the deal count.
   */
  @Override public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    if (rootView == null) {
      rootView = LayoutInflater.from(appContext()).inflate(R.layout.fragment_guard_manager, container, false);
    }
    searchEdit = rootView.findViewById(R.id.etSearch);
    dialogLayout = rootView.findViewById(R.id.layoutDialog);
    guardStatusView = rootView.findViewById(R.id.tvGuardStatus);
    handleStatusView = rootView.findViewById(R.id.tvHandleStatus);
    handleStatusGroup = rootView.findViewById(R.id.rgHandleStatus);
    guardStatusGroup = rootView.findViewById(R.id.rgGuardStatus);
    doctorGroup = rootView.findViewById(R.id.rgDoctor);
    reportList = rootView.findViewById(R.id.rvReportList);
    reportNullView = rootView.findViewById(R.id.tvReportNull);
    refreshLayout = rootView.findViewById(R.id.refreshLayout);
    dialogScroll = rootView.findViewById(R.id.svDialog);
    doctorView = rootView.findViewById(R.id.tvDoctor);
    doctorGroup.setOnCheckedChangeListener(new DoctorFilterListener(this));
    rootView.findViewById(R.id.tvTemp).setOnClickListener(new TempSettingClickListener(this));
    searchEdit.setOnEditorActionListener(new SearchEditorActionListener(this));


    // Only role 1 sees the doctor tab. Its list is fetched now without the dialog, so the group is
    // filled before the tab is opened.
    if (UserSession.getCurrent().role == 1) {
      doctorView.setVisibility(View.VISIBLE);
      loadDoctors(false);
    } else {
      doctorView.setVisibility(View.GONE);
    }
    refreshLayout.setOnRefreshListener(new RefreshListener(this));
    refreshLayout.setOnLoadMoreListener(new LoadMoreListener(this));
    adapter = new ReportAdapter(appContext());
    adapter.indexSelectedListener = new ReportClickListener(this);
    reportList.setAdapter(adapter);
    reportList.setLayoutManager(new LinearLayoutManager(hostActivity(), LinearLayoutManager.VERTICAL, false));
    // The reused root keeps its list, and with it the spacing added the first time.
    if (reportList.getItemDecorationCount() == 0) {
      reportList.addItemDecoration(new ReportListSpacingDecoration(this));
    }

    guardStatusView.setOnClickListener(new ReportTabZeroClickListener(this));
    handleStatusView.setOnClickListener(new ReportTabOneClickListener(this));
    doctorView.setOnClickListener(new ReportTabTwoClickListener(this));
    dialogLayout.setOnClickListener(new ReportRefreshClickListener(this));
    RadioButton allReportBtn = rootView.findViewById(R.id.rbReportAll);
    RadioButton exceptionBtn = rootView.findViewById(R.id.rbReportException);
    RadioButton suspectBtn = rootView.findViewById(R.id.rbReportSuspect);
    RadioButton normalBtn = rootView.findViewById(R.id.rbReportNormal);
    guardStatusGroup.setOnCheckedChangeListener(new ReportFilterListener(this));
    handleStatusGroup.setOnCheckedChangeListener(new HandleFilterListener(this));
    // The page request and the count request may reply in either order. DealCountCallback pushes
    // its count straight to the adapter, and a later first-page reply sets it again from
    // dealCount.
    loadReports(true, false);
    ApiClient.request("https://api.example/app-web/doctor/app/fhm/interpret/doctorInterpretAlreadyDealCount.do",
        new DealCountCallback(this), new RequestJson(new Param[0]).toString(), true);
    return rootView;
  }

  /**
   * Fills doctorGroup from the server's doctor list. With showTab true it shows the loading
   * dialog, opens tab 2 on success and shows a time-out toast on a failure reply, a parse error or
   * a failed request; with false, errors are silent. Buttons get ids 0 to n, which
   * DoctorFilterListener matches against checkedId, and each tag holds the doctor id that becomes
   * doctorIdFilter.
   */
  public final void loadDoctors(final boolean showTab) {
    if (showTab) {
      DialogHelper.showLoadingMessage(appContext(), R.string.waiting);
    }
    ApiClient.request("https://api.example/app-web/doctor/app/fhm/interpret/queryCurrentHpDoctorList.do", new MainThreadHandler() {
      @Override public void onSuccess(String body) {
        // Replies that arrive while isReady() is false, or after a successful load, change
        // nothing.
        if (!isReady()) {
          return;
        }
        if (doctorsLoaded) {
          return;
        }
        try {
          LenientJsonObject response = new LenientJsonObject(body);
          if (response.optBoolean("success")) {
            doctorsLoaded = true;
            JSONArray jsonArray = response.optJSONArray("data");
            if (jsonArray != null) {
              LayoutInflater inflater = LayoutInflater.from(appContext());
              LinearLayout.LayoutParams rbParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppUtils.dpToPx(appContext(), 45));

              // The first button has id 0 and tag -1, the value that leaves doctor_id out of the
              // request. It is checked before it is added.
              ExtRadioButton allButton = (ExtRadioButton) inflater.inflate(R.layout.rb_filter, null, false);
              allButton.setLayoutParams(rbParams);
              allButton.setId(0);
              allButton.setText("全部");
              allButton.setTag(-1);
              allButton.toggle();
              doctorGroup.addView(allButton);
              List<View> lines = new ArrayList<>();
              List<ExtRadioButton> otherRb = new ArrayList<>();
              // the current doctor's own entry is added right away; the others follow after the loop
              for (int i = 0; i < jsonArray.length(); i += 1) {
                // Each doctor gets its own divider view, which is placed just before that doctor's
                // button.
                View dividerLine = new View(appContext());
                LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppUtils.dpToPx(appContext(), 0.5f));
                lineParams.leftMargin = AppUtils.dpToPx(appContext(), 14.5f);
                lineParams.rightMargin = AppUtils.dpToPx(appContext(), 14);
                dividerLine.setLayoutParams(lineParams);
                dividerLine.setBackgroundColor(resources().getColor(R.color.colorDivider));
                JSONObject doc = jsonArray.optJSONObject(i);
                ExtRadioButton rb = (ExtRadioButton) LayoutInflater.from(appContext()).inflate(R.layout.rb_filter, null, false);
                rb.setLayoutParams(rbParams);
                rb.setId(i + 1);
                rb.setTag(doc.optInt("doctor_id"));
                // A tag equal to the session's doctorId marks the current doctor's own entry.
                // Integer.parseInt needs doctorId to hold a decimal integer.
                if ((int) rb.getTag() == Integer.parseInt(UserSession.getCurrent().doctorId)) {
                  rb.setText("自己");
                  doctorGroup.addView(dividerLine);
                  doctorGroup.addView(rb);
                } else {
                  rb.setText(doc.optString("user_name"));
                  lines.add(dividerLine);
                  otherRb.add(rb);
                }
              }
              // lines and otherRb are filled in step, so index i pairs each other doctor with its
              // divider and keeps the server's order. Example: for doctors A, self and B, the
              // group order is the first button, divider, self, divider, A, divider, B, with
              // button ids 0, 2, 1, 3.
              for (int i = 0; i < otherRb.size(); i += 1) {
                doctorGroup.addView(lines.get(i));
                doctorGroup.addView(otherRb.get(i));
              }
            }
            if (showTab) {
              selectTab(GuardReportFragment.this, 2);
            }
          } else {
            if (showTab) {
              DialogHelper.showToast(appContext(), R.string.time_out);
            }
          }
        } catch (JSONException exception) {
          if (showTab) {
            DialogHelper.showToast(appContext(), R.string.time_out);
          }
        } finally {
          // The dialog is dismissed here only when showTab opened it.
          if (showTab) {
            DialogHelper.dismissLoading();
          }
        }
      }

      @Override public void onFailure(String errorMessage, Throwable throwable) {
        if (!isReady()) {
          return;
        }
        if (showTab) {
          DialogHelper.dismissLoading();
          DialogHelper.showToast(hostActivity(), R.string.time_out);
        }
      }
    }, new RequestJson().toString(), true);
  }

  /**
   * showDialog shows the loading dialog. loadMore keeps currentPage and appends; otherwise the list
   * restarts at page 1.
   */
  public final void loadReports(final boolean showDialog, final boolean loadMore) {
    // Example: with the default filters and an empty search box, the body holds pageSize, page 1
    // and interpret_status 0, while auto-score and doctor_id stay out. The filters are read when
    // the request is built, so a later change only affects the next call.
    if (showDialog) {
      DialogHelper.showLoadingMessage(appContext(), R.string.waiting);
    }
    if (!loadMore) {
      currentPage = 1;
    }
    List<Param> params = new ArrayList<>();
    params.add(new Param("pageSize", pageSize));
    params.add(new Param("page", currentPage));
    if (autoScoreFilter != -1) {
      params.add(new Param("hp_auto_score_result", autoScoreFilter));
    }

    if (interpretStatusFilter != -1) {
      params.add(new Param("interpret_status", interpretStatusFilter));
    }

    if (doctorIdFilter != -1) {
      params.add(new Param("doctor_id", doctorIdFilter));
    }

    // The search text is sent as mom_name only when AppUtils.isEmpty returns false for it.
    if (!AppUtils.isEmpty(searchEdit.getText().toString())) {
      params.add(new Param("mom_name", searchEdit.getText().toString()));
    }

    ApiClient.request("https://api.example/app-web/doctor/app/fhm/interpret/doctorQueryInterpretPage.do", new MainThreadHandler() {
      @Override public void onSuccess(String body) {
        try {
          // This check sits inside the try, so an early return still reaches finally, which
          // dismisses the loading dialog even when this call did not show it.
          if (!isReady()) {
            return;
          }
          LenientJsonObject object = new LenientJsonObject(body);
          if (object.optBoolean("success")) {
              // Both finish calls run after every success, so whichever of refresh or load-more is
              // active stops.
              GuardReportFragment.applyReportPage(GuardReportFragment.this, object, loadMore);
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
          } else {
            if (refreshLayout != null) {
              refreshLayout.finishRefresh(false);
              refreshLayout.finishLoadMore(false);
            }
            // A failure reply that has a msg shows that text; without one, the time-out string is
            // shown.
            if (AppUtils.isEmpty(object.optString("msg"))) {
              DialogHelper.showToast(appContext(), R.string.time_out);
            } else {
              DialogHelper.showToastMessage(object.optString("msg"), appContext());
            }
          }
        } catch (JSONException exception) {
          DialogHelper.showToast(appContext(), R.string.time_out);
          refreshLayout.finishRefresh(false);
          refreshLayout.finishLoadMore(false);
        } finally {
          DialogHelper.dismissLoading();
        }
      }

      @Override public void onFailure(String errorMessage, Throwable throwable) {
        // The dialog is dismissed even when the fragment is not ready, so it is not left on
        // screen.
        if (!isReady()) {
          DialogHelper.dismissLoading();
          return;
        }
        DialogHelper.showToast(appContext(), R.string.time_out);
        DialogHelper.dismissLoading();
        refreshLayout.finishRefresh(false);
        refreshLayout.finishLoadMore(false);
      }
    }, new RequestJson(params).toString(), true);
  }

  /**
   * Tapping the tab that is already open closes the panel through clearTabs. Any other tab opens
   * the panel, bolds and highlights that tab's label and shows only its radio group. A value other
   * than 0, 1 or 2 opens the panel and is stored, but it changes no label or group.
   */
  public static void selectTab(GuardReportFragment host, int selected) {
    if (host.dialogScroll.getVisibility() == View.VISIBLE && host.selectedTab == selected) {
      host.clearTabs();
    } else {
      host.selectedTab = selected;
      host.dialogScroll.setVisibility(View.VISIBLE);
      if (selected == 0) {
        host.guardStatusView.getPaint().setFakeBoldText(true);
        host.handleStatusView.getPaint().setFakeBoldText(false);
        host.doctorView.getPaint().setFakeBoldText(false);
        host.guardStatusGroup.setVisibility(View.VISIBLE);
        host.handleStatusGroup.setVisibility(View.GONE);
        host.doctorGroup.setVisibility(View.GONE);
        host.guardStatusView.setTextColor(host.resources().getColor(R.color.colorFirstTitlePlus));
        host.handleStatusView.setTextColor(host.resources().getColor(R.color.colorFirstTitle));
        host.doctorView.setTextColor(host.resources().getColor(R.color.colorFirstTitle));
      } else if (selected == 1) {
        host.guardStatusView.getPaint().setFakeBoldText(false);
        host.handleStatusView.getPaint().setFakeBoldText(true);
        host.doctorView.getPaint().setFakeBoldText(false);
        host.guardStatusGroup.setVisibility(View.GONE);
        host.handleStatusGroup.setVisibility(View.VISIBLE);
        host.doctorGroup.setVisibility(View.GONE);
        host.guardStatusView.setTextColor(host.resources().getColor(R.color.colorFirstTitle));
        host.handleStatusView.setTextColor(host.resources().getColor(R.color.colorFirstTitlePlus));
        host.doctorView.setTextColor(host.resources().getColor(R.color.colorFirstTitle));
      } else if (selected == 2) {
        host.guardStatusView.getPaint().setFakeBoldText(false);
        host.handleStatusView.getPaint().setFakeBoldText(false);
        host.doctorView.getPaint().setFakeBoldText(true);
        host.guardStatusGroup.setVisibility(View.GONE);
        host.handleStatusGroup.setVisibility(View.GONE);
        host.doctorGroup.setVisibility(View.VISIBLE);
        host.guardStatusView.setTextColor(host.resources().getColor(R.color.colorFirstTitle));
        host.handleStatusView.setTextColor(host.resources().getColor(R.color.colorFirstTitle));
        host.doctorView.setTextColor(host.resources().getColor(R.color.colorFirstTitlePlus));
      }
    }
  }

  /**
   * Hides the panel and resets all three labels. A selectedTab of -1 matches no tab, so the next
   * tap on any tab opens the panel.
   */
  public final void clearTabs() {
    selectedTab = -1;
    dialogScroll.setVisibility(View.GONE);
    guardStatusView.getPaint().setFakeBoldText(false);
    handleStatusView.getPaint().setFakeBoldText(false);
    doctorView.getPaint().setFakeBoldText(false);
    guardStatusView.setTextColor(resources().getColor(R.color.colorFirstTitle));
    handleStatusView.setTextColor(resources().getColor(R.color.colorFirstTitle));
    doctorView.setTextColor(resources().getColor(R.color.colorFirstTitle));
  }

  /**
   * 301 is the request code ReportClickListener uses. On RESULT_OK the local dealCount grows by
   * one and the list reloads from page 1, whose reply hands the new count to the adapter if the
   * page has records.
   */
  @Override public final void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (requestCode == 301 && resultCode == Activity.RESULT_OK) {
      dealCount += 1;
      loadReports(true, false);
    }
  }


  /**
   * Reloads page 1 with the loading dialog when dialogLayout is tapped.
   */
  public static class ReportRefreshClickListener implements View.OnClickListener {
    private final GuardReportFragment host;

      public ReportRefreshClickListener(GuardReportFragment host) {
      this.host = host;
    }

    @Override public void onClick(View v) {
      host.loadReports(true, false);
    }
  }

  /**
   * The three tab listeners differ only in the index they pass to selectTab: 0 for
   * guardStatusView, 1 for handleStatusView and 2 for doctorView.
   */
  public static class ReportTabZeroClickListener implements View.OnClickListener {
    private final GuardReportFragment host;

      public ReportTabZeroClickListener(GuardReportFragment host) {
      this.host = host;
    }

    @Override public void onClick(View v) {
        GuardReportFragment.selectTab(host, 0);
    }
  }

  public static class ReportTabOneClickListener implements View.OnClickListener {
    private final GuardReportFragment host;

      public ReportTabOneClickListener(GuardReportFragment host) {
      this.host = host;
    }

    @Override public void onClick(View v) {
        GuardReportFragment.selectTab(host, 1);
    }
  }

  public static class ReportTabTwoClickListener implements View.OnClickListener {
    private final GuardReportFragment host;

      public ReportTabTwoClickListener(GuardReportFragment host) {
      this.host = host;
    }

    @Override public void onClick(View v) {
        GuardReportFragment.selectTab(host, 2);
    }
  }
}
