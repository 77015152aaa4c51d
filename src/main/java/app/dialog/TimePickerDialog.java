/*
 * Bottom-sheet picker for a daily start time and end time, opened from InquirySettingActivity.
 * Four number pickers hold start hour, start minute, end hour and end minute: hours use indexes 0
 * to 23, and minutes use indexes 0 to 11 in five-minute steps. The constructor preloads the
 * pickers from "HH:mm" strings. The finish button checks that the end is later than the start,
 * formats both times, shows the shared loading dialog and sends the times to the server with a
 * SaveRangeCallback before closing the sheet.
 */
package app.dialog;

import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.calrolio.zhitaixin.doctor.R;
import com.calrolio.zhitaixin.doctor.ui.inquiry.InquirySettingActivity;
import com.calrolio.zhitaixin.doctor.utils.AppUtils;
import com.calrolio.zhitaixin.doctor.widget.YNumberPicker;

import java.text.DecimalFormat;

import util.IntConcat;
import app.inquiry.InquiryTimeCallback;
import app.inquiry.SaveRangeCallback;
import app.http.ApiClient;
import app.http.Param;
import app.http.RequestJson;

public final class TimePickerDialog extends BottomSheetDialog implements View.OnClickListener, NumberPicker.OnValueChangeListener {
    public final YNumberPicker startHourPicker;
    public final YNumberPicker startMinutePicker;
    public final YNumberPicker endHourPicker;
    public final YNumberPicker endMinutePicker;
    public final TimeSelectCallback callback;
    /**
     * Twelve entries, one per five-minute step. Its length sets the minute pickers' maximum index
     * to 11, which maps to minute 55.
     */
    public final String[] minuteValues = {"", "", "", "", "", "", "", "", "", "", "", ""};

    public TimePickerDialog(InquirySettingActivity activity, InquiryTimeCallback callback, String pickerTitle, String startTimeStr, String endTimeStr) {
        super(activity, 0);
        this.callback = callback;
        setContentView(R.layout.dialog_time_picker);
        ((TextView) findViewById(R.id.title)).setText(pickerTitle);

        startHourPicker = (YNumberPicker) findViewById(R.id.pickStartHour);
        startMinutePicker = (YNumberPicker) findViewById(R.id.pickStartMin);
        endHourPicker = (YNumberPicker) findViewById(R.id.pickEndHour);
        endMinutePicker = (YNumberPicker) findViewById(R.id.pickEndMin);

        findViewById(R.id.finish).setOnClickListener(this);
        startHourPicker.setOnValueChangedListener(this);
        startHourPicker.setMinValue(0); startHourPicker.setMaxValue(23);
        endHourPicker.setOnValueChangedListener(this);
        endHourPicker.setMinValue(0); endHourPicker.setMaxValue(23);
        // One hour label for each of the 24 values 0..23. NumberPicker needs at least maxValue
        // minus minValue plus one displayed values.
        String[] hours = new String[24];
        for (int i = 0; i < 24; i++) hours[i] = IntConcat.concat(i, "");
        startHourPicker.setDisplayedValues(hours);
        endHourPicker.setDisplayedValues(hours);

        startMinutePicker.setOnValueChangedListener(this);
        startMinutePicker.setMinValue(0); startMinutePicker.setMaxValue(minuteValues.length - 1);
        startMinutePicker.setDisplayedValues(minuteValues);
        endMinutePicker.setOnValueChangedListener(this);
        endMinutePicker.setMinValue(0); endMinutePicker.setMaxValue(minuteValues.length - 1);
        endMinutePicker.setDisplayedValues(minuteValues);

        // Minute pickers step in units of five minutes
        if (!AppUtils.isEmpty(startTimeStr)) {
            // A non-empty time must contain a colon with numeric parts on both sides, otherwise
            // split or parseInt throws. Minutes are floored to a step: "08:37" sets hour 8 and
            // minute index 37 / 5 = 7, which is sent back as 08:35.
            String startHrStr = startTimeStr.split(":")[0];
            String startMinStr = startTimeStr.split(":")[1];
            startHourPicker.setValue(Integer.parseInt(startHrStr)); startMinutePicker.setValue(Integer.parseInt(startMinStr) / 5);
        }

        if (!AppUtils.isEmpty(endTimeStr)) {
            String endHrStr = endTimeStr.split(":")[0];
            String endMinStr = endTimeStr.split(":")[1];
            endHourPicker.setValue(Integer.parseInt(endHrStr)); endMinutePicker.setValue(Integer.parseInt(endMinStr) / 5);
        }
    }

    @Override
    public final void onClick(View view) {
        if (view.getId() == R.id.finish) {
            // Compares picker indexes, so ranges across midnight are rejected: 22:00 to 02:00
            // fails the hour check, and 09:30 to 09:30 fails the minute check because the end
            // index must be strictly greater. After either toast, the sheet stays open.
            if(endHourPicker.getValue() < startHourPicker.getValue()) { DialogHelper.showToastMessage(getContext().getString(R.string.end_time_must_greater), getContext()); }
            else if(endHourPicker.getValue() == startHourPicker.getValue() && endMinutePicker.getValue() <= startMinutePicker.getValue()) { DialogHelper.showToastMessage(getContext().getString(R.string.end_time_must_greater), getContext()); }
            else {
                // "#00" pads to at least two digits, so hour index 8 with minute index 1 becomes
                // "08:05".
                DecimalFormat df = new DecimalFormat("#00");
                String startTimeStr = df.format(startHourPicker.getValue()) + ":" + df.format(startMinutePicker.getValue() * 5);
                String endTimeStr = df.format(endHourPicker.getValue()) + ":" + df.format(endMinutePicker.getValue() * 5);

                // The constructor stores an InquiryTimeCallback, so this cast holds; its
                // outer.activity supplies the context for the loading dialog and for the request
                // callback.
                InquirySettingActivity activity = ((InquiryTimeCallback) callback).outer.activity;
                DialogHelper.showLoadingMessage(activity, R.string.waiting);

                ApiClient.request("https://api.example/yunyutong-web/doctor/my/updateDoctorInquiryServiceTime.do",
                        new SaveRangeCallback(activity, startTimeStr, endTimeStr),
                        new RequestJson(new Param[]{new Param("start_time", startTimeStr), new Param("end_time", endTimeStr)}).toString(), true);
                // The sheet closes as soon as the request is sent, without waiting for
                // SaveRangeCallback.
                cancel();
            }
        }
    }

    /**
     * Picker changes are not tracked; the values are read only when finish is clicked.
     */
    @Override
    public final void onValueChange(NumberPicker picker, int oldVal, int newVal) {
    }

    /**
     * Marker type with no methods; as the constructor shows, an InquiryTimeCallback can be
     * assigned to it.
     */
    public interface TimeSelectCallback {}
}
