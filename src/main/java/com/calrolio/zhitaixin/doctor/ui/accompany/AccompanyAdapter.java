/*
 * Binds AccompanyDetailInfo rows into the item_accompany card: status, start time, title with the
 * remaining count, hospital, visit date with weekday and half-day, patient name, last menstrual
 * date and a tappable phone number. Each row button gets a small listener object holding the
 * adapter and the row's model. These reach the hosting screen through the adapter's public
 * listener field, which that screen sets after construction. Starting a service goes through
 * StartServiceClickListener and StartServiceCallback, which carry the bound position and holder so
 * the reply can update the right card.
 */
package com.calrolio.zhitaixin.doctor.ui.accompany;

import android.content.Context;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrolio.zhitaixin.doctor.R;

import util.DateUtils;

import app.util.SpanUtils;

import base.BaseListAdapter;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public final class AccompanyAdapter extends BaseListAdapter {
    /**
     * Set by the hosting screen after construction. Every row listener checks it for null, so a
     * tap before it is set does nothing.
     */
    public AccompanyItemListener listener;
    /**
     * Used for strings, colours and inflation, and by the row listeners for copying text and
     * opening dialogs.
     */
    public final Context context;

    public AccompanyAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        AccompanyViewHolder accompanyHolder = (AccompanyViewHolder) holder;
        final AccompanyDetailInfo model = (AccompanyDetailInfo) getItem(position);
        String startTime = DateUtils.formatDate(model.createTime, "yyyy-MM-dd HH:mm");
        accompanyHolder.startTimeView.setText(startTime);
        // Status 0 is the only state that shows the start button. Its listener is rebuilt on every
        // bind so it carries this row's model, position and holder rather than those of a row the
        // holder showed earlier.
        if (model.accompanyStatus == 0) {
            accompanyHolder.statusView.setText(context.getString(R.string.to_be_service));
            accompanyHolder.statusView.setTextColor(context.getResources().getColor(R.color.main));
            accompanyHolder.startServiceButton.setVisibility(View.VISIBLE);
            accompanyHolder.startServiceButton.setOnClickListener(new StartServiceClickListener(this, model, position, accompanyHolder));
        } else if (model.accompanyStatus == 1) {
            accompanyHolder.statusView.setText(context.getString(R.string.accompanying));
            accompanyHolder.statusView.setTextColor(context.getResources().getColor(R.color.main));
            accompanyHolder.startServiceButton.setVisibility(View.GONE);
        } else if (model.accompanyStatus == 2) {
            accompanyHolder.statusView.setText(context.getString(R.string.done));
            accompanyHolder.statusView.setTextColor(context.getResources().getColor(R.color.colorFirstTitle));
            accompanyHolder.startServiceButton.setVisibility(View.GONE);
        }
        TextView titleView = accompanyHolder.titleView;
        titleView.setText(model.title);
        // The title reads as title, then " (剩", the count in the main colour, then "次)". For
        // example, a restAppointCount of 3 shows "(剩3次)" with the 3 coloured.
        titleView.append(" (剩");

        String countText = "" + model.restAppointCount;
        SpannableString countSpan = new SpannableString(countText);
        SpanUtils.applyColorSpan(countSpan, context.getResources().getColor(R.color.main));
        titleView.append(countSpan);

        titleView.append("次)");
        // Bold is faked on the paint, so the whole title, including the appended parts, draws bold
        // without a bold typeface.
        titleView.getPaint().setFakeBoldText(true);

        String msgHospitalName = context.getString(R.string.accompany_hospital_) + model.hospitalName;
        accompanyHolder.hospitalView.setText(msgHospitalName);

        // 计算就诊日期是星期几
        String weekDay = "";
        // The visit timestamp is formatted to a day and parsed back, so the calendar holds
        // midnight of that day in the default time zone. If parsing fails, the calendar keeps the
        // current moment and the weekday shown is today's.
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String treatDay = format.format(new Date(model.treatDate));
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(format.parse(treatDay));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // DAY_OF_WEEK runs from SUNDAY (1) to SATURDAY (7), so exactly one branch matches and
        // weekDay ends up holding a single name. For example, 2 gives 周一.
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        if (dayOfWeek == Calendar.SUNDAY) {
            weekDay = "周日";
        }
        if (dayOfWeek == Calendar.MONDAY) {
            weekDay = weekDay + "周一";
        }
        if (dayOfWeek == Calendar.TUESDAY) {
            weekDay = weekDay + "周二";
        }
        if (dayOfWeek == Calendar.WEDNESDAY) {
            weekDay = weekDay + "周三";
        }
        if (dayOfWeek == Calendar.THURSDAY) {
            weekDay = weekDay + "周四";
        }
        if (dayOfWeek == Calendar.FRIDAY) {
            weekDay = weekDay + "周五";
        }
        if (dayOfWeek == Calendar.SATURDAY) {
            weekDay = weekDay + "周六";
        }

        // A treatTimeType of 0 adds 上午 and any other value adds 下午. The line reads: label, date as
        // yyyy/MM/dd, weekday, then half-day.
        String msgDate = context.getString(R.string.accompany_data_) + DateUtils.formatDate(model.treatDate, "yyyy/MM/dd") + " " +
                weekDay + " " + (model.treatTimeType == 0 ? "上午" : "下午");
        accompanyHolder.dateView.setText(msgDate);

        // 【就诊人姓名】
        String msgUserName = context.getString(R.string.accompany_user_name_) + model.patientName;
        accompanyHolder.userNameView.setText(msgUserName);

        // 【上次月经时间】
        String msgLastMenstruation = context.getString(R.string.last_menstruation_) + DateUtils.formatDate(model.lastMenstrualDate, "yyyy-MM-dd");
        accompanyHolder.menstruationView.setText(msgLastMenstruation);

        // 【就诊人电话号码】
        SpannableString phoneSpan = new SpannableString(model.patientMobile);
        // The number is both coloured and clickable; a tap copies it through
        // CopyPhoneClickListener.
        SpanUtils.applyClickSpan(phoneSpan, context.getResources().getColor(R.color.main),
                context.getResources().getColor(R.color.main), new CopyPhoneClickListener(this, model));
        String strAccompanyUserPhone = context.getString(R.string.accompany_user_phone_);
        TextView phoneView = accompanyHolder.phoneView;
        phoneView.setText(strAccompanyUserPhone);
        phoneView.append(phoneSpan);
        // Without LinkMovementMethod the TextView ignores taps on the clickable span, so the copy
        // would never fire.
        phoneView.setMovementMethod(LinkMovementMethod.getInstance());
        // Both buttons only forward to the adapter's listener. The detail button sends the row id,
        // and the help button sends the whole model.
        accompanyHolder.orderDetailButton.setOnClickListener(new OrderDetailClickListener(this, model));
        accompanyHolder.helpButton.setOnClickListener(new HelpReservationClickListener(this, model));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(RecyclerView parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(this.context);
        // Inflating against the parent with attachToRoot false gives the item the parent's layout
        // params and leaves attaching it to RecyclerView.
        View itemView = inflater.inflate(R.layout.item_accompany, parent, false);
        return new AccompanyViewHolder(itemView);
    }

    /**
     * Implemented by the hosting screen. The first two methods open screens for a row; the third
     * receives the adapter position whose service the server has just started.
     */
    public interface AccompanyItemListener {
        void openAppointment(AccompanyDetailInfo model);

        void openDetail(int id);

        void onServiceStarted(int position);
    }

    /**
     * Looks up every card view once per holder, so each bind only sets content.
     */
    public final class AccompanyViewHolder extends RecyclerView.ViewHolder {
        public final TextView startTimeView, statusView;
        public final TextView titleView, hospitalView, dateView, userNameView, menstruationView, phoneView;
        public final TextView helpButton, orderDetailButton, startServiceButton;

        public AccompanyViewHolder(View itemView) {
            super(itemView);

            startTimeView = itemView.findViewById(R.id.tvStartTime);
            statusView = itemView.findViewById(R.id.tvServiceStatus);

            titleView = itemView.findViewById(R.id.tvTitle);
            hospitalView = itemView.findViewById(R.id.tvHospitalName);
            dateView = itemView.findViewById(R.id.tvAccompanyDate);
            userNameView = itemView.findViewById(R.id.tvUserName);
            menstruationView = itemView.findViewById(R.id.tvLastMenstruation);
            phoneView = itemView.findViewById(R.id.tvUserPhone);

            startServiceButton = itemView.findViewById(R.id.tvStartService);
            orderDetailButton = itemView.findViewById(R.id.tvOrderDetail);
            helpButton = itemView.findViewById(R.id.tvHelpReservation);
        }
    }
}
