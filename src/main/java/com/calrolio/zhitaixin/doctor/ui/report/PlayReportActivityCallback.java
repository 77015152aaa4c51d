/*
 * Turns a report-detail response into screen state: the JSON is parsed, its fields are copied into
 * the activity's report and mom models, and the timed monitor samples become a fixed array with
 * one slot per 250 ms. Manual marks and contraction resets are then stamped onto that array, and
 * it goes to the report view. If there is a voice URL, the recording is prepared asynchronously.
 * bindReport runs last, after all model fields are set, and the loading dialog is dismissed on
 * every path, including failure.
 */
package com.calrolio.zhitaixin.doctor.ui.report;

import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.View;

import com.calrolio.zhitaixin.doctor.R;
import com.calrolio.zhitaixin.doctor.utils.AppUtils;

import app.dialog.DialogHelper;
import app.http.LenientJsonObject;
import app.http.MainThreadHandler;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PlayReportActivityCallback extends MainThreadHandler {
    /**
     * All parsed data is written into this activity's models, views and point array; the callback
     * keeps no state of its own.
     */
    public final PlayReportActivity activity;

    public PlayReportActivityCallback(PlayReportActivity activity) {
        this.activity = activity;
    }

    /**
     * Converts a duration in milliseconds to a slot count, e.g. 60000 ms gives 240 slots.
     * Durations under 250 ms, negative ones, and counts too large for an int all give 0, which
     * yields an empty array rather than a truncated size.
     */
    private static int pointCount(long duration) {
        long count = duration / 250;
        return count > 0 && count <= Integer.MAX_VALUE ? (int) count : 0;
    }

    /**
     * Keeps every timestamp a valid array index: with length 240, timestamp 59999 maps to slot 239
     * and passes, while 60000 maps to 240 and is rejected, as is any negative value.
     */
    private static boolean isPointInRange(long timeStamp, int length) {
        return timeStamp >= 0 && timeStamp / 250 < length;
    }

    @Override
    public void onSuccess(String content) {
        try {
            // When staticsLayout is null nothing is parsed or bound, but the finally block still
            // dismisses the loading dialog.
            if (activity.staticsLayout != null) {
                LenientJsonObject response = new LenientJsonObject(content);
                if (response.optBoolean("success")) {
                    JSONObject data = response.optJSONObject("data");
                    if (data != null) {
                        activity.getReportModel().setHospitalId(data.optString("hospital_id"));
                        activity.getReportModel().setServiceId(data.optString("service_id"));
                        activity.getReportModel().setReportCode(data.optString("report_code"));
                        activity.getReportModel().setApplyTime(data.optLong("apply_time"));
                        activity.getReportModel().setSelfReport(data.optString("self_report"));

                        // A default of -1 lets a missing auto-score field be told apart from a
                        // real score of 0.
                        activity.getReportModel().setHpAutoScoreResult(data.optInt("hp_auto_score_result", -1));
                        activity.getReportModel().setHpAutoScoreScore(data.optInt("hp_auto_score_score", -1));
                        activity.getReportModel().setHpAutoScoreType(data.optInt("hp_auto_score_type", -1));
                        activity.getReportModel().setInterpretStatus(data.optInt("interpret_status"));
                        activity.getReportModel().setEffectiveStatus(data.optInt("effective_status", -1));
                        activity.getReportModel().setInterpretResultType(data.optInt("interpret_result_type"));
                        activity.getReportModel().setInterpretResultContent(data.optString("interpret_result_content"));
                        activity.getReportModel().setScore(data.optInt("score"));
                        activity.getReportModel().setScoreType(data.optInt("score_type"));
                        activity.getReportModel().setInterpretTime(data.optLong("interpret_time"));
                        activity.getReportModel().setDuration(data.optLong("duration"));
                        // These values are read back from the report model after it was filled
                        // above. Score and interpret remarks are not set in this method, so they
                        // carry whatever the report model already held.
                        activity.getMomModel().setHpAutoScoreResult(activity.getReportModel().getHpAutoScoreResult());
                        activity.getMomModel().setScoreRemark(activity.getReportModel().getScoreRemark());
                        activity.getMomModel().setInterpretRemark(activity.getReportModel().getInterpretRemark());
                        activity.getMomModel().setHpAutoScoreType(activity.getReportModel().getHpAutoScoreType());

                        activity.getMomModel().setServiceId(activity.getReportModel().getServiceId());
                        activity.getMomModel().setHpInterpretScoreType(data.optInt("hp_interpret_score_type"));
                        // Only the value 1 enables score input; a missing field or any other
                        // number gives false.
                        activity.getMomModel().setFetalMonitorScoreInput(data.optInt("fetal_monitor_score_input") == 1);
                        activity.getMomModel().setMomName(data.optString("mom_name"));
                        activity.getMomModel().setMomMobile(data.optString("mom_mobile"));
                        activity.getMomModel().setEmergentContact(data.optString("emergent_contact"));
                        activity.getMomModel().setPastMedicalHistory(data.optString("past_medical_history"));
                        activity.getMomModel().setChildbirthCount(data.optInt("childbirth_count"));
                        activity.getMomModel().setFetalCount(data.optInt("fetal_count"));
                        activity.getMomModel().setInterpretDoctorId(data.optInt("interpret_doctor_id"));

                        // The mom model's list is replaced only when the array is present;
                        // otherwise the earlier value stays.
                        JSONArray dangerList = data.optJSONArray("high_danger_list");
                        if (dangerList != null) {
                            String[] highDangerList = new String[dangerList.length()];
                            for (int i = 0; i < dangerList.length(); i++) {
                                highDangerList[i] = dangerList.optString(i);
                            }
                            activity.getMomModel().setHighDangerList(highDangerList);
                        }

                        // The statistics panel is shown only when the response has a
                        // scoreStatistics object, and hidden otherwise.
                        JSONObject statistics = data.optJSONObject("scoreStatistics");
                        if (statistics != null) {
                            activity.showStatistics(statistics);
                            activity.getStaticsLayout().setVisibility(View.VISIBLE);
                        } else {
                            activity.getStaticsLayout().setVisibility(View.GONE);
                        }

                        JSONObject reportData = data.optJSONObject("reportData");
                        if (reportData != null) {
                            JSONArray monitorDataArray = reportData.optJSONArray("monitor_report_list");
                            // one data point per 250 ms of recording
                            activity.setDataPoints(new TimeFormatUtils.MonitorPoint[pointCount(activity.getReportModel().getDuration())]);
                            // The null check in the loop condition lets a missing sample list
                            // leave every slot to the fill loop below. Two samples that fall in
                            // the same 250 ms slot overwrite each other, so the later one wins.
                            for(int i = 0; monitorDataArray != null && i < monitorDataArray.length(); ++i) {
                                JSONObject monitorData = monitorDataArray.optJSONObject(i);
                                long pointTime = monitorData.optLong("timestamp");
                                if (isPointInRange(pointTime, activity.getDataPoints().length)) {
                                    int index = (int)(pointTime / 250);
                                    activity.getDataPoints()[index] = new TimeFormatUtils.MonitorPoint();
                                    activity.getDataPoints()[index].setFhr(monitorData.optInt("fhr1"));
                                    activity.getDataPoints()[index].setToco(monitorData.optInt("toco"));
                                    monitorData.optInt("fhrsign");
                                }
                            }
                            // Fills every gap with fhr 0 and toco -1, so the view gets no null
                            // entries. The manual and reset loops below also rely on this, since
                            // they call setters on whatever slot a timestamp hits.
                            for (int i = 0; i < activity.getDataPoints().length; ++i) {
                                if (activity.getDataPoints()[i] == null) {
                                    activity.getDataPoints()[i] = new TimeFormatUtils.MonitorPoint();
                                    activity.getDataPoints()[i].setFhr(0);
                                    activity.getDataPoints()[i].setToco(-1);
                                }
                            }
                            // The count shown is the full array length, including entries whose
                            // timestamps fall outside the recording and were not marked.
                            JSONArray manualArray = reportData.optJSONArray("monitor_manual_list");
                            if (manualArray != null) {
                                for (int i = 0; i < manualArray.length(); ++i) {
                                    JSONObject manualData = manualArray.optJSONObject(i);
                                    long timeStamp = manualData.optLong("timestamp");
                                    if (isPointInRange(timeStamp, activity.getDataPoints().length)) {
                                        activity.getDataPoints()[(int)(timeStamp / 250)].setManualMark(1);
                                    }
                                }
                                activity.getManualText().setText(Integer.toString(manualArray.length()));
                            }
                            // The reset text is rewritten for each entry, so the last entry's
                            // value is what remains. A missing value shows 10, and the text keeps
                            // its earlier content when the list is absent or empty.
                            JSONArray tocoArray = reportData.optJSONArray("monitor_reset_list");
                            for (int i = 0; tocoArray != null && i < tocoArray.length(); ++i) {
                                JSONObject tocoData = tocoArray.optJSONObject(i);
                                long timeStamp = tocoData.optLong("timestamp");
                                if (isPointInRange(timeStamp, activity.getDataPoints().length)) {
                                    activity.getDataPoints()[(int)(timeStamp / 250)].setTocoResetMark(1);
                                }
                                activity.getTocoResetText().setText(
                                        activity.getString(R.string.contraction_reset_value, tocoData.optInt("value", 10)));
                            }
                            // Handed over only after samples, gaps and both kinds of marks are in
                            // place, so the view sees the finished array.
                            activity.getReportView().setDatas(activity.getDataPoints());

                            String voice_url = reportData.optString("voice_url");
                            // The duration is divided by 1000 to get whole seconds, e.g. 125400 ms
                            // becomes 125. The label starts at 00:00 against that total.
                            activity.setElapsedTime(
                                    TimeFormatUtils.formatDuration((int)(activity.getReportModel().getDuration() / 1000)));
                            activity.getDurationText().setText(
                                    "00:00" + "/" + activity.getElapsedTime());
                            if (!AppUtils.isEmpty(voice_url)) {
                                try {
                                    // The recording is prepared off the main thread; play and seek
                                    // get the player once it is ready, unless the screen is gone.
                                    MediaPlayer player = new MediaPlayer();
                                    player.setDataSource(voice_url);
                                    // The listener receives the prepared player. If the activity
                                    // was destroyed during preparation, the player is released
                                    // here so it is not kept without an owner.
                                    player.setOnPreparedListener(prepared -> {
                                        if (activity.isDestroyed()) {
                                            prepared.release();
                                            return;
                                        }
                                        activity.setMediaPlayer(prepared);
                                        activity.getReportView().setMediaPlay(prepared);
                                    });
                                    player.prepareAsync();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        // Runs even when reportData is absent, so the screen is bound from the
                        // models with whatever fields were parsed.
                        activity.bindReport();
                    }
                } else {
                    // A server-side failure shows its message only when one is present; otherwise
                    // the dialog simply closes.
                    if (!TextUtils.isEmpty(response.optString("msg"))) {
                        DialogHelper.showToastMessage(response.optString("msg"),
                                activity);
                    }
                }
            }
        } catch (JSONException e) {
            // Malformed content that fails to parse is reported to the user with the same timeout
            // message as a network failure.
            e.printStackTrace();
            DialogHelper.showToast(activity, R.string.time_out);
        } finally {
            // Placed in finally so the loading dialog closes after success, server failure, a
            // skipped parse and parse errors alike.
            DialogHelper.dismissLoading();
        }
    }

    @Override
    public void onFailure(String error_msg, Throwable error) {
        // A transport failure leaves the models and views unchanged; only the dialog is closed and
        // a timeout toast is shown.
        DialogHelper.dismissLoading();
        DialogHelper.showToast(activity, R.string.time_out);
    }
}
