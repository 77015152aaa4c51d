/*
 * Shows one recorded fetal-monitoring report and replays its trace. onCreate reads the ReportModel
 * extra, builds a MomModel from it for the score, interpret and phone-call paths, binds the views
 * and, when asked, starts a detail request whose callback receives this activity. Playback is
 * driven by the play button. It starts the optional MediaPlayer and posts progressTask on
 * playbackHandler every 250 ms. Each tick calls updateProgress, which moves the chart, rewrites
 * the time label and shows the sample at playTime / 250 from dataPoints. For that reason,
 * dataPoints must be set before play can start.
 */
package com.calrolio.zhitaixin.doctor.ui.report;

import util.DateUtils;
import util.IntConcat;
import util.StringConcat;

import app.solver.StringHelper;

import app.dialog.DialogHelper;
import app.http.ApiClient;
import app.http.RequestJson;
import app.report.listener.CancelListener;
import app.report.listener.PlayReportBackClickListener;
import app.report.listener.PlayReportMomClickListener;
import app.report.listener.PlayReportMomDetailClickListener;
import app.report.listener.PlaydemoListener;

import base.BaseActivity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import app.text.ReportText;
import app.text.TextConcat;

import app.text.SpanAppender;
import com.calrolio.zhitaixin.doctor.R;
import com.calrolio.zhitaixin.doctor.utils.AppUtils;
import com.calrolio.zhitaixin.doctor.widget.PlaydemoView;
import com.calrolio.zhitaixin.doctor.widget.TitleBar;

import model.MomModel;
import model.ReportModel;

import org.json.JSONObject;

import app.util.SpanUtils;

/**
 * 回放胎心报告。
 */
public class PlayReportActivity extends BaseActivity implements View.OnClickListener {
    public static final int DEFAULT_STATE = 0;
    /**
     * Arrives as a Parcelable extra and is read by every display method; onCreate dereferences it
     * right away, so the caller must supply it.
     */
    public ReportModel reportModel; // 报告模型对象
    /**
     * Built in onCreate from reportModel fields and passed as an extra to the score and interpret
     * screens; its phone is dialled once call permission is granted.
     */
    public MomModel momModel; // 孕妇模型对象
    public TitleBar titleBar; // 顶部标题栏
    public ConstraintLayout scoreLayout; // 评分布局
    public TextView reportDataTextView; // 报告数据文本视图
    public TextView scoreTypeText; // 评分类型
    public TextView durationText; // 报告持续时间
    public PlaydemoView reportView; // 胎心数据视图
    public TextView playReportText; // 播放按钮
    public TextView manualTimesText; // 胎动次数
    public TextView beatText; // 心跳次数
    public TextView contractionText; // 宫缩次数
    public TextView startTimeText; // 开始时间
    public TextView vibrationText; // 振幅变异
    public TextView cycleText; // 周期变异
    public TextView shortText; // 短期变异
    public TextView decelerateText; // 减速
    public TextView accelerateText; // 加速
    public TextView contractionDataText; // 宫缩数据
    public TextView tocoResetText; // TOCO重置值
    public LinearLayout staticsLayout; // 统计布局
    /**
     * Total length shown after the slash in durationText; it stays 00:00 until set through
     * setElapsedTime.
     */
    public String elapsedTime = "00:00"; // 总时长
    /**
     * Null until set from outside; play, pause and onDestroy each check for null, so the chart can
     * replay without audio.
     */
    public MediaPlayer mediaPlayer; // 媒体播放器
    /**
     * Playback position in milliseconds, advanced by 250 on each progress tick and reset to 0 when
     * the end is reached.
     */
    public int playTime = 0; // 播放时间

    /**
     * One sample per 250 ms of playback: updateProgress reads index position / 250, and onClick
     * ignores play while this is null.
     */
    public TimeFormatUtils.MonitorPoint[] dataPoints; // 数据点数组

    /**
     * Static accessors expose the fields by activity instance; the instance wrappers at the end of
     * the class forward to them.
     */
    public static String getElapsedTime(PlayReportActivity activity) {
        return activity.elapsedTime;
    }

    public static void setElapsedTime(PlayReportActivity activity, String elapsedTime) {
        activity.elapsedTime = elapsedTime;
    }

    public static TextView getDurationText(PlayReportActivity activity) {
        return activity.durationText;
    }

    public static MediaPlayer getMediaPlayer(PlayReportActivity activity) {
        return activity.mediaPlayer;
    }

    public static void setMediaPlayer(PlayReportActivity activity, MediaPlayer mediaPlayer) {
        activity.mediaPlayer = mediaPlayer;
    }

    public static ReportModel getReportModel(PlayReportActivity activity) {
        return activity.reportModel;
    }

    public static LinearLayout getStaticsLayout(PlayReportActivity activity) {
        return activity.staticsLayout;
    }

    public static TimeFormatUtils.MonitorPoint[] getDataPoints(PlayReportActivity activity) {
        return activity.dataPoints;
    }

    public static void setDataPoints(PlayReportActivity activity, TimeFormatUtils.MonitorPoint[] dataPoints) {
        activity.dataPoints = dataPoints;
    }

    public static TextView getManualTimesText(PlayReportActivity activity) {
        return activity.manualTimesText;
    }

    public static MomModel getMomModel(PlayReportActivity activity) {
        return activity.momModel;
    }

    public static TextView getTocoResetText(PlayReportActivity activity) {
        return activity.tocoResetText;
    }

    public static PlaydemoView getReportView(PlayReportActivity activity) {
        return activity.reportView;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read before setContentView because the MomModel fields below are copied from it.
        reportModel = getIntent().getParcelableExtra("intent_report_model"); // 获取报告模型对象
        momModel = new MomModel();
        momModel.id = reportModel.interpretId;
        momModel.reportId = reportModel.reportId;
        momModel.timestamp = reportModel.startTime;
        momModel.gestation = reportModel.pregnantDay;
        // Back-dates the start by the gestational age: pregnantDay units of DateUtils.DAY_MILLIS
        // are subtracted from startTime, e.g. pregnantDay 200 gives startTime − 200 × DAY_MILLIS.
        momModel.lastMenstrualDate = reportModel.startTime - reportModel.pregnantDay * DateUtils.DAY_MILLIS;
        setContentView(R.layout.activity_play_report);

        titleBar = findViewById(R.id.title_bar); // 初始化顶部标题栏
        // Each title-bar listener gets this activity so it can reach the models and fields.
        titleBar.setLeftClickListener(new PlayReportBackClickListener(this));
        titleBar.setRightClickListener(new PlayReportMomClickListener(this)); // 右键监听器
        titleBar.setExtraClickListener(new PlayReportMomDetailClickListener(this));
        scoreLayout =
                findViewById(R.id.layoutScore); // 初始化评分布局
        reportDataTextView = findViewById(R.id.tvReportData); // 初始化报告数据文本视图
        scoreTypeText = findViewById(R.id.tvScoreType); // 初始化评分类型数据视图
        durationText = findViewById(R.id.tvRecordDuration); // 初始化报告持续时间视图
        reportView = findViewById(R.id.playReportView); // 初始化胎心数据视图
        playReportText = findViewById(R.id.tvPlayReport); // 初始化播放按钮
        manualTimesText = findViewById(R.id.tvManualTimes); // 初始化胎动次数视图
        beatText = findViewById(R.id.tvBeatTimes); // 初始化心跳次数视图
        contractionText = findViewById(R.id.tvContractionTimes); // 初始化宫缩次数视图
        startTimeText = findViewById(R.id.tvStartTime); // 初始化开始时间视图
        vibrationText = findViewById(R.id.tvVibrationVariation); // 初始化振幅变异视图
        cycleText = findViewById(R.id.tvCycleVariation); // 初始化周期变异视图
        shortText = findViewById(R.id.tvShortVariation); // 初始化短期变异视图
        decelerateText = findViewById(R.id.tvDecelerate); // 初始化减速视图
        accelerateText = findViewById(R.id.tvAccelerate); // 初始化加速视图
        contractionDataText = findViewById(R.id.tvContractionData); // 初始化宫缩数据视图
        tocoResetText = findViewById(R.id.tvTocoResetValue); // 初始化TOCO重置值视图
        staticsLayout = findViewById(R.id.layoutStatics); // 初始化统计布局

        // Zero progress over the current total, which is still the 00:00 default here.
        durationText.setText("00:00" + "/" + elapsedTime); // 初始化持续时间
        manualTimesText.setText(Integer.toString(0)); // 初始化胎动次数
        // Fills the contraction reset string resource with the value 10.
        tocoResetText.setText(getString(R.string.contraction_reset_value, 10)); // 初始化TOCO重置值

        playReportText.setOnClickListener(this);
        findViewById(R.id.tvViewRating).setOnClickListener(this);
        findViewById(R.id.tvInterpret).setOnClickListener(this);
        reportView.setScrollListener(new PlaydemoListener(this)); // 设置滚动监听器
        reportView.setDatas(dataPoints); // 设置数据点

        // The detail is fetched only when the caller sets this flag; otherwise the placeholders
        // set above remain.
        if (getIntent().getBooleanExtra("intent_report_need_request", false)) { // 检查是否需要请求
            DialogHelper.showLoading(this, new CancelListener());
            String url = "https://api.example/yunyutong-web/doctor/app/fhm/interpret/doctorQueryInterpretDetail.do"; // 请求URL
            // The body carries the report id; the callback is given this activity so it can use
            // the wrappers at the end of the class.
            RequestJson requestJson = new RequestJson(true, reportModel.reportId);
            ApiClient.request(url, new PlayReportActivityCallback(this),
                    requestJson.toString(), true); // 发送请求，获取报告信息
        }
    }

    /**
     * Each run draws the current playTime first and then advances it. Once it passes
     * reportModel.duration, the final frame is drawn at duration, the task stops, the button shows
     * the restart label and playTime returns to 0. E.g. duration 1100: ticks draw 0, 250, 500, 750
     * and 1000, then playTime 1250 > 1100 draws 1100 and stops.
     */
    public final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            // 播放器切换时间帧
            PlayReportActivity.updateProgress(PlayReportActivity.this, playTime); // 更新进度
            playTime = playTime + 250;
            if (playTime > reportModel.duration) { // 判断是否播放完毕
                PlayReportActivity.updateProgress(PlayReportActivity.this, (int) reportModel.duration); // 更新进度为总时间
                // Also drops any copy still queued, so no tick follows the last frame.
                playbackHandler.removeCallbacks(this); // 移除回调
                playReportText.setText(getString(R.string.report_restart)); // 更新播放按钮文本为重新开始
                playTime = 0;
            } else {
                // Reposts itself; the chain ends only at the end of the report or when pause or
                // onDestroy removes it.
                playbackHandler.postDelayed(progressTask, 250);
            }
        }
    };

    // 显示报告基本信息、医生判读和评分
    public static void showReportInfo(PlayReportActivity activity) {
        // Static so outside code can call it with the activity. reportDataTextView is cleared and
        // rebuilt in a fixed order: name with risk labels, mom timestamp, title, start, end and
        // remark, then the doctor reading when present. The scoreTypeText block follows.
        activity.startTimeText.setText(DateUtils.formatDate(activity.reportModel.startTime, "yyyy-MM-dd HH:mm:ss"));
        activity.reportDataTextView.setText("");
        activity.reportDataTextView.append("");
        // labelText gets each risk factor appended, with ';' added after every item except the
        // last; a null or empty array leaves it empty.
        String[] labels = activity.momModel.riskFactors;
        String labelText;
        if (labels != null && labels.length > 0) {
            labelText = "";
            for (int i = 0; i < labels.length; i++) {
                if (i == 0) {
                    labelText = StringConcat.concat(labelText, "");
                }
                String item = StringHelper.builder(labelText).append(labels[i]).toString();
                if (i != labels.length - 1) {
                    labelText = StringConcat.concat(item, ";");
                } else {
                    labelText = StringConcat.concat(item, "");
                }
            }
        } else {
            labelText = "";
        }
        // Name and labels are joined into one span and coloured as a whole.
        SpannableString nameSpan = new SpannableString(TextConcat.concat(new StringBuilder(), activity.momModel.userName, labelText));
        ReportText.colorWhole(activity, R.color.uncheck_order_menu_text, nameSpan);
        activity.reportDataTextView.append(nameSpan);
        activity.reportDataTextView.append("");
        SpannableString dateSpan = new SpannableString(DateUtils.format(activity.momModel.timestamp));
        ReportText.colorWhole(activity, R.color.uncheck_order_menu_text, dateSpan);
        activity.reportDataTextView.append(dateSpan);
        activity.reportDataTextView.append("");
        SpannableString titleSpan = new SpannableString(activity.reportModel.title);
        ReportText.colorWhole(activity, R.color.uncheck_order_menu_text, titleSpan);
        activity.reportDataTextView.append(titleSpan);
        activity.reportDataTextView.append("");
        SpannableString startSpan = new SpannableString(DateUtils.formatDate(activity.reportModel.startTime, "yyyy-MM-dd HH:mm"));
        ReportText.colorWhole(activity, R.color.uncheck_order_menu_text, startSpan);
        activity.reportDataTextView.append(startSpan);
        activity.reportDataTextView.append("");
        SpannableString endSpan = new SpannableString(DateUtils.formatDate(activity.reportModel.endTime, "yyyy-MM-dd HH:mm"));
        ReportText.colorWhole(activity, R.color.uncheck_order_menu_text, endSpan);
        activity.reportDataTextView.append(endSpan);
        activity.reportDataTextView.append("");
        SpannableString span = new SpannableString(activity.reportModel.remark);
        ReportText.colorWhole(activity, R.color.uncheck_order_menu_text, span);
        activity.reportDataTextView.append(span);
        if (activity.reportModel.interpretStatus == 1) { // 已判读
            // A report that already has a doctor reading loses its interpret entry, then gets the
            // result, the optional rating and the optional content.
            activity.findViewById(R.id.tvInterpret).setVisibility(View.GONE);
            activity.reportDataTextView.append("\n" + activity.getString(R.string.doctor_interpret));
            int interpretResult = activity.reportModel.interpretResult;
            // Result codes 0 to 3 select the normal, suspect, exception and uninterpretable
            // strings.
            if (interpretResult == 0) {
                span = new SpannableString("\n" + activity.getString(R.string.normal));
            } else if (interpretResult == 1) {
                span = new SpannableString("\n" + activity.getString(R.string.suspect));
            } else if (interpretResult == 2) {
                span = new SpannableString("\n" + activity.getString(R.string.exception));
            } else if (interpretResult == 3) {
                span = new SpannableString("\n" + activity.getString(R.string.uninterpretable));
            }
            SpanUtils.applyColor(span, activity.getResources().getColor(R.color.uncheck_order_menu_text), 0, activity);
            activity.reportDataTextView.append(span);
            ReportModel model = activity.reportModel;
            // -1 marks no doctor rating. Otherwise interpretRatingType 1 to 5 picks the scale
            // name, any other type gives an empty name, and the score follows it.
            if (model.interpretRatingScore != -1) {
                int doctorScoreType = model.interpretRatingType;
                String scoreName = doctorScoreType == 1 ? activity.getString(R.string.ACOG_rating) + ""
                        : doctorScoreType == 2 ? activity.getString(R.string.NST_rating) + ""
                        : doctorScoreType == 3 ? activity.getString(R.string.Fischer_rating) + ""
                        : doctorScoreType == 4 ? activity.getString(R.string.krebs_10_rating) + ""
                        : doctorScoreType == 5 ? activity.getString(R.string.krebs_12_rating) + "" : "";
                span = new SpannableString(ReportText.concat(new StringBuilder("").append(scoreName),
                        activity.reportModel.interpretRatingScore, ""));
                SpanUtils.applyColor(span, activity.getResources().getColor(R.color.uncheck_order_menu_text), 0, activity);
                activity.reportDataTextView.append(span);
            }
            if (!TextUtils.isEmpty(activity.reportModel.interpretContent)) {
                span = new SpannableString("\n" + activity.reportModel.interpretContent);
                SpanUtils.applyColor(span, activity.getResources().getColor(R.color.uncheck_order_menu_text), 0, activity);
                activity.reportDataTextView.append(span);
            }
        }
        // Cleared and rebuilt. ratingType 1 to 5 picks the automatic scale label; any other value
        // hides the whole scoreLayout.
        activity.scoreTypeText.setText("");
        int scoreType = activity.reportModel.ratingType;
        if (scoreType == 1) {
            activity.scoreTypeText.append(activity.getString(R.string.ACOG_rating_));
        } else if (scoreType == 2) {
            activity.scoreTypeText.append(activity.getString(R.string.NST_rating_));
        } else if (scoreType == 3) {
            activity.scoreTypeText.append(activity.getString(R.string.Fischer_rating_));
        } else if (scoreType == 4) {
            activity.scoreTypeText.append(activity.getString(R.string.krebs_10_rating_));
        } else if (scoreType == 5) {
            activity.scoreTypeText.append(activity.getString(R.string.krebs_12_rating_));
        } else {
            activity.scoreLayout.setVisibility(View.GONE);
        }
        ReportModel report = activity.reportModel;
        // The numeric score is left out when absent (-1) and also for type 1, so type 1 shows only
        // its label.
        if (report.ratingScore != -1 && report.ratingType != 1) {
            span = new SpannableString(ReportText.concat(new StringBuilder(), activity.reportModel.ratingScore, ""));
            ReportText.colorWhole(activity, R.color.color_exception, span);
            activity.scoreTypeText.append(span);
            activity.scoreTypeText.append("");
        }
        // -1 means no NST verdict. Codes 0 to 3 append the normal, suspicious, abnormal or
        // unable-to-interpret text after a space, in the exception colour.
        int nstResult = activity.reportModel.nstResult;
        if (nstResult != -1) {
            if (nstResult == 0) {
                span = new SpannableString(" " + activity.getString(R.string.nst_normal));
            } else if (nstResult == 1) {
                span = new SpannableString(" " + activity.getString(R.string.nst_suspicious));
            } else if (nstResult == 2) {
                span = new SpannableString(" " + activity.getString(R.string.nst_abnormal));
            } else if (nstResult == 3) {
                span = new SpannableString(" " + activity.getString(R.string.nst_unable_interpret));
            }
            ReportText.colorWhole(activity, R.color.color_exception, span);
            activity.scoreTypeText.append(span);
        }
    }

    public static void updateProgress(PlayReportActivity activity, int position) {
        // Moves the chart cursor to position (in ms), writes elapsed over total time and, if a
        // sample exists at position / 250, shows its heart rate and contraction. E.g. position
        // 1750 formats 1 second and reads index 7; an index at or past the array end only updates
        // chart and time.
        activity.reportView.setTime(position);
        // Integer division drops the partial second, so 1999 ms formats as 1 second.
        String time = TimeFormatUtils.formatDuration(position / 1000);
        int index = position / 250;
        activity.durationText.setText(TextConcat.concat(time, "/") + activity.elapsedTime);
        // dataPoints is dereferenced here, so it has to be assigned before any progress update
        // runs.
        if (index >= activity.dataPoints.length) {
            // 不处理
        } else {
            if (index >= 0) {
                TimeFormatUtils.MonitorPoint value = activity.dataPoints[index];
                int beat= value.fhr; // 心跳
                // Only 50 to 210 inclusive is shown as a number; values such as 0 or 240 show the
                // no-data string.
                if (beat >= 50 && beat <= 210) {
                    activity.beatText.setText(String.valueOf(beat)); // 如果心跳在合理范围内，更新心跳文本

                } else {
                    activity.beatText.setText(activity.getString(R.string.detect_data_null)); // 心跳超出合理范围时显示无数据
                }
                int contraction= value.toco; // 宫缩
                // A negative toco value shows dashes; 0 and above are shown as is.
                if (contraction < 0) {
                    activity.contractionText.setText("---"); // 显示无数据
                } else {
                    activity.contractionText.setText(String.valueOf(contraction)); // 更新宫缩文本
                }

            }

        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tvPlayReport) { // 播放/暂停控制
            // The button's own text holds the play state. While it reads the pause label, playback
            // is running and this tap pauses it; any other label starts it.
            if (playReportText.getText().equals(getString(R.string.report_pause))) {
                if ((mediaPlayer != null) && mediaPlayer.isPlaying()) {
                    mediaPlayer.pause(); // 暂停
                }
                playbackHandler.removeCallbacks(progressTask);
                playReportText.setText(R.string.report_play); // 更新播放按钮文本
            } else {
                // Starting needs sample data, and without it the tap is ignored. playTime is not
                // reset here, so play resumes from the paused position. The first tick comes after
                // 100 ms and later ones every 250 ms.
                if (dataPoints != null) {
                    if (mediaPlayer != null) {
                        mediaPlayer.start(); // 开始播放
                    }
                    playbackHandler.postDelayed(progressTask, 100);
                    playReportText.setText(R.string.report_pause); // 更新播放按钮文本
                }
            }
        } else if (id == R.id.tvViewRating) {
            // Request codes 602 (score) and 601 (interpret) are the ones onActivityResult acts on.
            BaseActivity.launchForResult(this, new Intent().putExtra("intent_mom_model", momModel), ScoreActivity.class, 602);
        } else if (id == R.id.tvInterpret) {
            BaseActivity.launchForResult(this, new Intent().putExtra("intent_mom_model", momModel), InterpretActivity.class, 601);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy(); // 释放MediaPlayer资源
        // The progress task is cancelled first so no tick touches views after destruction. Any
        // player is then paused, stopped and released, and after release that object cannot be
        // used again.
        playbackHandler.removeCallbacks(progressTask);
        if (mediaPlayer != null) {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.pause(); // 暂停播放
            }
            mediaPlayer.stop();
            mediaPlayer.release();
        }
    }

    // 显示变异、减速、加速和宫缩统计信息
    public static void showStatistics(PlayReportActivity activity, JSONObject statistics) {
        // Appends each statistic to the text already in the views, so a second call appends again.
        // JSONObject.optInt returns 0 for a missing or non-numeric key, so absent statistics show
        // 0.
        SpannableString amplitudeSpan = new SpannableString("\n" + statistics.optInt("amplitude_variation"));
        ReportText.colorWhole(activity, R.color.main, amplitudeSpan);
        // The value span is appended to vibrationText. The span returned here gets the plain text
        // colour and is appended after it; the cycle and short variation lines follow the same
        // pattern.
        SpannableString amplitudeTail = SpanAppender.appendAndNext(activity.vibrationText, amplitudeSpan, "");
        ReportText.colorWhole(activity, R.color.uncheck_order_menu_text, amplitudeTail);
        activity.vibrationText.append(amplitudeTail); // 显示振幅变异
        SpannableString cycleSpan = new SpannableString("\n" + statistics.optInt("cycle_variation"));
        ReportText.colorWhole(activity, R.color.main, cycleSpan);
        SpannableString cycleTail = SpanAppender.appendAndNext(activity.cycleText, cycleSpan, "");
        ReportText.colorWhole(activity, R.color.uncheck_order_menu_text, cycleTail);
        activity.cycleText.append(cycleTail); // 显示周期变异
        // Divided by 100 as a float, so 345 shows as 3.45.
        SpannableString shortSpan = new SpannableString("\n" + statistics.optInt("short_variation") / 100.0F);
        ReportText.colorWhole(activity, R.color.main, shortSpan);
        SpannableString shortTail = SpanAppender.appendAndNext(activity.shortText, shortSpan, "");
        ReportText.colorWhole(activity, R.color.uncheck_order_menu_text, shortTail);
        activity.shortText.append(shortTail); // 显示短期变异

        int early_dec = statistics.optInt("early_dec");
        int late_dec = statistics.optInt("late_dec");
        int mild_variation_dec = statistics.optInt("mild_variation_dec");
        int severe_variation_dec = statistics.optInt("severe_variation_dec");
        int extend_dec = statistics.optInt("extend_dec");
        int dec_count = statistics.optInt("dec_count");

        // 显示减速统计信息
        activity.decelerateText.append("");
        // Deceleration counts follow in this order: dec_count, early_dec, late_dec,
        // mild_variation_dec, severe_variation_dec and extend_dec.
        SpannableString decCountSpan = new SpannableString(IntConcat.concat(dec_count, ""));
        ReportText.colorWhole(activity, R.color.uncheck_order_menu_text, decCountSpan);
        activity.decelerateText.append(decCountSpan);
        activity.decelerateText.append("");
        SpannableString earlyDecSpan = new SpannableString(IntConcat.concat(early_dec, ""));
        ReportText.colorWhole(activity, R.color.uncheck_order_menu_text, earlyDecSpan);
        activity.decelerateText.append(earlyDecSpan);
        activity.decelerateText.append("");
        SpannableString lateDecSpan = new SpannableString(IntConcat.concat(late_dec, ""));
        ReportText.colorWhole(activity, R.color.uncheck_order_menu_text, lateDecSpan);
        activity.decelerateText.append(lateDecSpan);
        activity.decelerateText.append("");
        SpannableString mildDecSpan = new SpannableString(IntConcat.concat(mild_variation_dec, ""));
        ReportText.colorWhole(activity, R.color.uncheck_order_menu_text, mildDecSpan);
        activity.decelerateText.append(mildDecSpan);
        activity.decelerateText.append("");
        SpannableString severeDecSpan = new SpannableString(IntConcat.concat(severe_variation_dec, ""));
        ReportText.colorWhole(activity, R.color.uncheck_order_menu_text, severeDecSpan);
        activity.decelerateText.append(severeDecSpan);
        activity.decelerateText.append("");
        SpannableString extendDecSpan = new SpannableString(IntConcat.concat(extend_dec, ""));
        ReportText.colorWhole(activity, R.color.uncheck_order_menu_text, extendDecSpan);
        activity.decelerateText.append(extendDecSpan);

        int cycleAccelerate = statistics.optInt("cycle_accelerate");
        int unCycleAccelerate = statistics.optInt("un_cycle_accelerate");
        int extendAccelerate = statistics.optInt("extend_accelerate");
        int accelerate_count = statistics.optInt("accelerate_count");

        // 显示加速统计信息
        activity.accelerateText.append("");
        // Acceleration counts follow in this order: accelerate_count, cycle, un-cycle, then the
        // extend value after its literal label.
        SpannableString accCountSpan = new SpannableString(IntConcat.concat(accelerate_count, ""));
        ReportText.colorWhole(activity, R.color.uncheck_order_menu_text, accCountSpan);
        activity.accelerateText.append(accCountSpan);
        activity.accelerateText.append("");
        SpannableString cycleAccSpan = new SpannableString(IntConcat.concat(cycleAccelerate, ""));
        ReportText.colorWhole(activity, R.color.uncheck_order_menu_text, cycleAccSpan);
        activity.accelerateText.append(cycleAccSpan);
        activity.accelerateText.append("");
        SpannableString unCycleAccSpan = new SpannableString(IntConcat.concat(unCycleAccelerate, ""));
        ReportText.colorWhole(activity, R.color.uncheck_order_menu_text, unCycleAccSpan);
        activity.accelerateText.append(unCycleAccSpan);
        activity.accelerateText.append("\n不明显加速：");
        SpannableString extendAccSpan = new SpannableString(IntConcat.concat(extendAccelerate, ""));
        ReportText.colorWhole(activity, R.color.uncheck_order_menu_text, extendAccSpan);
        // The span returned after the extend value is styled with colorFirstTitle and appended to
        // contractionDataText, not accelerateText, so it heads the contraction block.
        SpannableString contractionTitle = SpanAppender.appendAndNext(activity.accelerateText, extendAccSpan, "");
        SpanUtils.applyStyle(contractionTitle, activity.getResources().getColor(R.color.colorFirstTitle), 0, null,
                0, true, null);
        activity.contractionDataText.append(contractionTitle);

        // 显示宫缩统计信息
        SpannableString ucCountSpan = new SpannableString("" + statistics.optInt("uc_count"));
        // uc_count is added the same way as the variation values: a main-coloured value, then the
        // returned tail in the plain colour.
        ReportText.colorWhole(activity, R.color.main, ucCountSpan);
        SpannableString ucCountTail = SpanAppender.appendAndNext(activity.contractionDataText, ucCountSpan, "");
        ReportText.colorWhole(activity, R.color.uncheck_order_menu_text, ucCountTail);
        activity.contractionDataText.append(ucCountTail);
        activity.contractionDataText.append("");
        SpannableString ucNormalSpan = new SpannableString(statistics.optInt("uc_normal") + "");
        ReportText.colorWhole(activity, R.color.uncheck_order_menu_text, ucNormalSpan);
        activity.contractionDataText.append(ucNormalSpan);
        activity.contractionDataText.append("\u3000 过强宫缩：");
        SpannableString ucStrongSpan = new SpannableString(statistics.optInt("uc_too_strong") + "");
        ReportText.colorWhole(activity, R.color.uncheck_order_menu_text, ucStrongSpan);
        activity.contractionDataText.append(ucStrongSpan);
        activity.contractionDataText.append("\u3000 过弱宫缩：");
        SpannableString ucWeakSpan = new SpannableString(statistics.optInt("uc_too_weak") + "");
        ReportText.colorWhole(activity, R.color.uncheck_order_menu_text, ucWeakSpan);
        activity.contractionDataText.append(ucWeakSpan);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the interpret (601) and score (602) screens matter. An OK result from either is
        // passed on as RESULT_OK and this screen closes.
        if (requestCode != 601 && requestCode != 602) {
            // requestCode wrong. Ignore it.
        } else {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != 611) {
            // 不处理
        } else {
            // The call goes ahead only if at least one result came back and every result is
            // granted; an empty array counts as denied.
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    break;
                }
            }
            if (granted) {
                AppUtils.callPhone(this, momModel.phone);
            }
        }
    }

    /**
     * Created by the field initializer with no Looper argument, so it binds to the constructing
     * thread's looper, which is the main thread for an activity; progressTask is posted to it and
     * removed from it.
     */
    public final PlaybackHandler playbackHandler = new PlaybackHandler();

    // 回调 PlayReportActivityCallback 使用的实例写法
    public ReportModel getReportModel() { return getReportModel(this); }
    /**
     * Each wrapper passes this to the static method of the same role; getManualText maps to
     * getManualTimesText and bindReport to showReportInfo.
     */
    public MomModel getMomModel() { return getMomModel(this); }
    public void showStatistics(JSONObject statistics) { showStatistics(this, statistics); }
    public LinearLayout getStaticsLayout() { return getStaticsLayout(this); }
    public void setDataPoints(TimeFormatUtils.MonitorPoint[] dataPoints) { setDataPoints(this, dataPoints); }
    public TimeFormatUtils.MonitorPoint[] getDataPoints() { return getDataPoints(this); }
    public TextView getManualText() { return getManualTimesText(this); }
    public TextView getTocoResetText() { return getTocoResetText(this); }
    public PlaydemoView getReportView() { return getReportView(this); }
    public void setElapsedTime(String elapsedTime) { setElapsedTime(this, elapsedTime); }
    public String getElapsedTime() { return getElapsedTime(this); }
    public TextView getDurationText() { return getDurationText(this); }
    public void setMediaPlayer(MediaPlayer mediaPlayer) { setMediaPlayer(this, mediaPlayer); }
    public MediaPlayer getMediaPlayer() { return getMediaPlayer(this); }
    /**
     * Reads reportModel and momModel directly, so their fields need to be filled before this is
     * called.
     */
    public void bindReport() { showReportInfo(this); }
}
