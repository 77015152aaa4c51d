/*
 * Shows one accompany order in full and lets the doctor act on it according to its status.
 * onCreate binds every view, wires the buttons to their listeners and requests the order detail.
 * bindDetail then fills the views from the detail field, so it and every static helper that reads
 * detail need that field set first. loadSchedule requests one month of the hospital's schedule,
 * showDatePicker draws a month calendar in a dialog for changing the appointment date, and
 * showConfirmDialog asks before the order is finished.
 */
package com.calrolio.zhitaixin.doctor.ui.accompany;

import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import util.DateUtils;

import accompany.AccompanyDetailPrevMonthListener;
import accompany.AccompanyDetailNextMonthListener;
import accompany.AppointmentDateSubmitListener;
import accompany.SlotSelectedListener;
import accompany.FinishServiceClickListener;
import accompany.OrderMessageClickListener;
import accompany.CopyOrderClickListener;
import accompany.AccompanyDetailContactListener;
import accompany.AccompanyDetailCalendarCallback;
import accompany.FinishOrderConfirmListener;
import accompany.DialogCancelListener;
import accompany.DetailBackClickListener;
import accompany.DetailRightClickListener;
import accompany.ConsultOnlineClickListener;
import accompany.StartServiceButtonListener;
import accompany.OpenDatePickerListener;

import app.dialog.CalendarDialog;
import app.dialog.DialogHelper;
import app.http.ApiClient;
import app.http.Param;
import app.http.RequestJson;

import base.BaseActivity;
import base.BaseListAdapter;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.calrolio.zhitaixin.doctor.R;
import com.calrolio.zhitaixin.doctor.utils.AppUtils;
import com.calrolio.zhitaixin.doctor.widget.CalendarView;
import com.calrolio.zhitaixin.doctor.widget.TitleBar;

import app.util.SpanUtils;

import java.util.ArrayList;

public class AccompanyDetailActivity extends BaseActivity {

    public static final int DEFAULT_ID = 0;

    public AccompanyDetailInfo detail;
    public TitleBar titleBar;
    public SimpleDraweeView coverImage;
    public TextView titleText, priceText, originPriceText, actualPriceText;
    public TextView orderInfoText, patientNameText, idCardText, contactText, remarkText, medicalInfoText, lastMenstruationText;
    public TextView hospitalText, dateText, consultText, messageText;
    public LinearLayout summaryLayout;
    public RecyclerView summaryList;
    public SummaryAdapter summaryAdapter;
    public TextView orderNumText, copyButton, orderTimeText;
    public TextView orderCompleteText, serviceCompleteText, startServiceText;
    public RelativeLayout bottomMenu;

    /**
     * Kept so a dialog that is already showing can be reused instead of opening a second one.
     */
    public CalendarDialog dateDialog;

    /**
     * Draws the month of selectDate, passing ruleDates to the calendar. When the dialog is already
     * open its content is reused, so a month change redraws in place; otherwise a fresh layout and
     * dialog are created. Every call rebinds all listeners to the current calendar and radio group
     * and then calls show.
     */
    public static void showDatePicker(final AccompanyDetailActivity activity, ArrayList ruleDates, long selectDate, boolean isRefresh) {

        final View view;
        if (activity.dateDialog != null && activity.dateDialog.isShowing()) {
            // The decor view holds the layout inflated when the dialog was first made, so the
            // findViewById calls below reach the same widgets.
            view = activity.dateDialog.getWindow().getDecorView();
        } else {
            view = LayoutInflater.from(activity).inflate(R.layout
                    .dialog_modify_date, null, false);
            activity.dateDialog = new CalendarDialog(activity, view);
        }

        final RadioGroup modifyDateTypeGroup = view.findViewById(R.id.rgTimeType);
        RadioButton afternoonButton = view.findViewById(R.id.rbAfternoon);
        RadioButton morningButton = view.findViewById(R.id.rbMorning);
        // The half-day choice starts from the current appointment: treatTimeType 0 is morning, any
        // other value afternoon.
        if (activity.detail.treatTimeType == 0) {
            modifyDateTypeGroup.check(R.id.rbMorning);
        } else {
            modifyDateTypeGroup.check(R.id.rbAfternoon);
        }
        TextView currentMonth = view.findViewById(R.id.tvCurMonth);
        // The header shows the year and month as four digits, a dash and two digits.
        currentMonth.setText(DateUtils.formatDate(selectDate, "yyyy-MM"));
        final CalendarView calendarView = view.findViewById(R.id.calenderView);
        calendarView.setOnDateSelectedListener(new SlotSelectedListener(afternoonButton, morningButton, modifyDateTypeGroup));
        calendarView.setShowCheckablePoint(true);
        calendarView.refreshMonth(ruleDates, selectDate, isRefresh);
        // Done hands the calendar and the checked half-day group to AppointmentDateSubmitListener.
        view.findViewById(R.id.tvComplete).setOnClickListener(new AppointmentDateSubmitListener(activity, calendarView, modifyDateTypeGroup));

        view.findViewById(R.id.ivLastMonth).setOnClickListener(new AccompanyDetailPrevMonthListener(activity, calendarView));
        view.findViewById(R.id.ivNextMonth).setOnClickListener(new AccompanyDetailNextMonthListener(activity, calendarView));

        activity.dateDialog.show();
    }

    /**
     * The confirm button runs FinishOrderConfirmListener and the cancel button runs
     * DialogCancelListener; title is the text the dialog shows.
     */
    public static void showConfirmDialog(AccompanyDetailActivity activity, String title) {
        DialogHelper.createTwoButtonDialog(activity, title, activity.getString(R.string.confirm), new FinishOrderConfirmListener(activity),
                activity.getString(R.string.cancel), new DialogCancelListener());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accompany_detail);
        orderInfoText = findViewById(R.id.tvOrderInfo);
        remarkText = findViewById(R.id.tvAccompanyRemark);
        medicalInfoText = findViewById(R.id.tvMedicalInfo);
        titleBar = findViewById(R.id.title_bar);
        coverImage = findViewById(R.id.ivImage);
        titleText = findViewById(R.id.tvTitle);
        priceText = findViewById(R.id.tvPrice);
        originPriceText = findViewById(R.id.tvOriginPrice);
        actualPriceText = findViewById(R.id.tvActuallyPrice);
        patientNameText = findViewById(R.id.tvPatientName);
        idCardText = findViewById(R.id.tvIDCard);
        contactText = findViewById(R.id.tvContactNum);
        lastMenstruationText = findViewById(R.id.tvLastMenstruation);
        hospitalText = findViewById(R.id.tvAccompanyHospital);
        dateText = findViewById(R.id.tvAccompanyDate);
        consultText = findViewById(R.id.tvConsultOnline);
        messageText = findViewById(R.id.tvMessage);
        summaryLayout = findViewById(R.id.layoutSummary);
        summaryList = findViewById(R.id.rvSummary);
        orderNumText = findViewById(R.id.tvOrderNum);
        copyButton = findViewById(R.id.tvCopy);
        orderTimeText = findViewById(R.id.tvOrderTime);
        orderCompleteText = findViewById(R.id.tvOrderComplete);
        serviceCompleteText = findViewById(R.id.tvServiceComplete);
        startServiceText = findViewById(R.id.tvStartService);
        bottomMenu = findViewById(R.id.layoutBottomMenu);
        // Section headings get a synthetic bold through their paint instead of a bold typeface.
        titleText.getPaint().setFakeBoldText(true);
        orderInfoText.getPaint().setFakeBoldText(true);
        remarkText.getPaint().setFakeBoldText(true);
        medicalInfoText.getPaint().setFakeBoldText(true);
        summaryAdapter = new SummaryAdapter();
        summaryList.setAdapter(summaryAdapter);
        summaryList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        summaryList.addItemDecoration(new AccompanyDetailSpacingDecoration(this));
        titleBar.setLeftClickListener(new DetailBackClickListener(this));
        titleBar.setRightClickListener(new DetailRightClickListener(this));
        consultText.setOnClickListener(new ConsultOnlineClickListener(this));
        startServiceText.setOnClickListener(new StartServiceButtonListener(this));
        serviceCompleteText.setOnClickListener(new FinishServiceClickListener(this));
        orderCompleteText.setOnClickListener(new OrderMessageClickListener(this));

        // The loading dialog is shown before the detail request; the appointment id comes from the
        // launch intent and is 0 when missing.
        DialogHelper.showLoadingMessage(this, R.string.waiting);
        ApiClient.request("https://api.example/platform-web/doctor/accompany/appoint/queryAppointDetail.do",
                new AccompanyDetailLoadCallback(this),
                new RequestJson(true, getIntent().getIntExtra("intent_accompany_id",
                        DEFAULT_ID)).toString(), true);
    }

    /**
     * Reads detail.hospitalId, so detail must already be set. The month parameter is the date as a
     * four-digit year and two-digit month with no separator, and the callback receives the same
     * date and isRefresh.
     */
    public static void loadSchedule(AccompanyDetailActivity activity, final long date, final boolean isRefresh) {

        DialogHelper.showLoadingMessage(activity, R.string.waiting);
        ApiClient.request("https://api.example/platform-web/wechat/queryScheduleInfo.do",
                new AccompanyDetailCalendarCallback(activity, date, isRefresh)
                , new RequestJson(new Param[]{new Param("hospital_id", activity.detail.hospitalId),
                        new Param("month", DateUtils.formatDate(date, "yyyyMM"))}).toString(), true);
    }

    /**
     * Fills every view from activity.detail and sets which actions are offered, so detail must be
     * non-null.
     */
    public static void bindDetail(final AccompanyDetailActivity activity) {
        Uri uri = Uri.parse(activity.detail.imageUrl);
        ImageRequestBuilder requestBuilder = ImageRequestBuilder.newBuilderWithSource(uri);
        // The cover is decoded at 75 by 56.25 dp, a 4:3 size, rather than at the source size.
        requestBuilder.setResizeOptions(new ResizeOptions(AppUtils.dpToPx(activity, 75.0F), AppUtils.dpToPx(activity, 56.25F)));
        ImageRequest request = requestBuilder.build();
        PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder();
        controllerBuilder.setImageRequest(request);
        DraweeController controller = controllerBuilder.build();
        activity.coverImage.setController(controller);

        activity.titleText.setText(activity.detail.title);
        // The large price shows the bare current price; the original and actual price fields
        // prefix the yuan sign.
        activity.priceText.setText(String.valueOf(activity.detail.currentPrice));
        activity.originPriceText.setText("￥" + String.valueOf(activity.detail.originalPrice));
        activity.actualPriceText.setText("￥" + String.valueOf(activity.detail.currentPrice));
        activity.patientNameText.setText(activity.detail.patientName);
        activity.idCardText.setText(activity.detail.patientIdCard);
        // The phone number becomes a clickable span in the main color;
        // AccompanyDetailContactListener handles the tap.
        SpannableString link = new SpannableString(activity.detail.patientMobile);
        SpanUtils.applyClickSpan(link, activity.getResources().getColor(R.color.main),
                activity.getResources().getColor(R.color.main), new AccompanyDetailContactListener(activity));
        activity.contactText.setText(link);
        // LinkMovementMethod is needed for a ClickableSpan inside a TextView to receive taps.
        activity.contactText.setMovementMethod(LinkMovementMethod.getInstance());
        activity.lastMenstruationText.setText(DateUtils.formatDate(activity.detail.lastMenstrualDate, "yyyy-MM-dd"));
        activity.hospitalText.setText(activity.detail.hospitalName);
        // treatTimeType 0 appends the word for morning, any other value the word for afternoon.
        activity.dateText.setText(DateUtils.formatDate(activity.detail.treatDate, "yyyy-MM-dd") + " " +
                (activity.detail.treatTimeType == 0 ? "上午" : "下午"));
        if (AppUtils.isEmpty(activity.detail.message)) {
            activity.messageText.setText(R.string.user_message_null_tips);
        } else {
            activity.messageText.setText(activity.detail.message);
        }
        activity.orderNumText.setText(activity.detail.orderNo);
        activity.orderTimeText.setText(DateUtils.formatDate(activity.detail.orderTime, "yyyy-MM-dd HH:mm:ss"));
        // A null or empty remark list hides the whole summary block.
        if (activity.detail.remarkList == null || activity.detail.remarkList.isEmpty()) {
            activity.summaryLayout.setVisibility(View.GONE);
        } else {
            activity.summaryLayout.setVisibility(View.VISIBLE);
            activity.summaryAdapter.replaceItems(activity.detail.remarkList);
        }
        activity.copyButton.setOnClickListener(new CopyOrderClickListener(activity));

        // Only statuses 0 and 1 make the date tappable to change it; for any other status the
        // date's compound drawables are cleared.
        if (activity.detail.accompanyStatus == 0
                || activity.detail.accompanyStatus == 1) {
            activity.dateText.setOnClickListener(new OpenDatePickerListener(activity));
        } else {
            activity.dateText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

        // Status 0 offers only start service; status 1 offers service complete and order complete;
        // every other status hides the bottom menu entirely.
        if (activity.detail.accompanyStatus == 0) {
            activity.bottomMenu.setVisibility(View.VISIBLE);
            activity.startServiceText.setVisibility(View.VISIBLE);
            activity.serviceCompleteText.setVisibility(View.GONE);
            activity.orderCompleteText.setVisibility(View.GONE);
        } else if (activity.detail.accompanyStatus == 1) {
            activity.bottomMenu.setVisibility(View.VISIBLE);
            activity.startServiceText.setVisibility(View.GONE);
            activity.serviceCompleteText.setVisibility(View.VISIBLE);
            activity.orderCompleteText.setVisibility(View.VISIBLE);
        } else {
            activity.bottomMenu.setVisibility(View.GONE);
        }
    }

    /**
     * Lists the order's remarks; items are AccompanyDetailInfo.RemarkItem objects that bindDetail
     * sets through replaceItems.
     */
    public final class SummaryAdapter extends BaseListAdapter {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new SummaryViewHolder(LayoutInflater.from(AccompanyDetailActivity.this)
                    .inflate(R.layout.item_remark, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            SummaryViewHolder summaryViewHolder = (SummaryViewHolder) viewHolder;
            AccompanyDetailInfo.RemarkItem item = (AccompanyDetailInfo.RemarkItem) getItem(position);
            // The remark time is formatted as year/month/day with slashes.
            String date = DateUtils.formatDate(item.lastRemarkTime, "yyyy/MM/dd");
            summaryViewHolder.timeText.setText(date);
            summaryViewHolder.contentText.setText(item.remark);
            // The last row hides its divider so dividers appear only between rows; both branches
            // set visibility because recycled holders keep the previous value.
            if (position == getItemCount() - 1) {
                summaryViewHolder.dividerView.setVisibility(View.GONE);
            } else {
                summaryViewHolder.dividerView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Caches the time, content and divider views of one remark row.
     */
    public final class SummaryViewHolder extends RecyclerView.ViewHolder {

        public final TextView timeText, contentText;
        public final View dividerView;

        public SummaryViewHolder(View itemView) {
            super(itemView);
            timeText = itemView.findViewById(R.id.tvTime);
            contentText = itemView.findViewById(R.id.tvContent);
            dividerView = itemView.findViewById(R.id.viewDivider);
        }
    }
}
