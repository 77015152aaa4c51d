/*
 * Turns integer recording-state and encode-step codes into readable names, and colors a spannable
 * string with a color resource from a report screen.
 */
package audio.recorder;

import android.text.SpannableString;

import com.calrolio.zhitaixin.doctor.ui.report.ReportDetailActivity;

import app.util.SpanUtils;

public final class RecordStatusText {

	public static String getRecordStateName(int state) {
		if (state == 1) {
			return "IDLE";
		} else if (state == 2) {
			return "RECORDING";
		} else if (state == 3) {
			return "PAUSE";
		} else if (state == 4) {
			return "STOP";
		} else if (state == 5) {
			return "FINISH";
		} else {
			// Any state outside 1 to 5 throws NullPointerException.
			throw null;
		}
	}

	/** 获取编码步骤的名称 */
	public static String getEncodeStepName(int step) {
		if (step == 1) {
			return "INITIALIZE";
		} else if (step == 2) {
			return "RESOURCE_CACHE";
		} else if (step == 3) {
			return "DATA_CACHE";
		} else if (step == 4) {
			return "SOURCE";
		} else if (step == 5) {
			return "ENCODE";
		} else if (step == 6) {
			return "FINISHED";
		} else {
			// Returns the four-letter text "null", not a null reference.
			return "null";
		}
	}

	public static void applySpanColor(ReportDetailActivity report, int color, SpannableString spannableString) {
		// The color argument is a resource id resolved through the activity's resources.
		int startColor = report.getResources().getColor(color);
		SpanUtils.applyColorSpan(spannableString, startColor);
	}
}
