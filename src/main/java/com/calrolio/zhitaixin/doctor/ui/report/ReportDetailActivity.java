/*
 * Shows one fetal heart report so that a doctor can read it and send an interpretation. onCreate
 * builds momModel from the ReportModel in the intent, binds the views and listener objects, loads
 * the interpretation templates for type 0 and, when the intent asks for it, requests the report
 * detail on a pool thread. The handler renders on the main thread: message 1002 shows the loading
 * dialog, and 1001 fills the report, rating and score-entry views from reportModel and momModel.
 * The reply button collects interpretType, the typed score and content, and the chosen doctor,
 * then posts them after a confirmation dialog.
 */
package com.calrolio.zhitaixin.doctor.ui.report;

import util.DateUtils;
import util.IntConcat;

import app.dialog.DialogHelper;
import app.dialog.TemplatePickerDialog;
import app.http.ApiClient;
import app.http.Param;
import app.http.RequestJson;
import app.report.listener.DoctorClickListener;
import app.report.listener.DoctorListCallback;
import app.report.listener.DoctorPickCallback;
import app.report.listener.ExtraClickListener;
import app.report.listener.FhrClickListener;
import app.report.listener.LeftClickListener;
import app.report.listener.ReportDetailCheckedListener;
import app.report.listener.ReportDetailTempSelectClickListener;
import app.report.listener.ReportDetailTextWatcher;
import app.report.listener.ReplyCallback;
import app.report.listener.RightClickListener;
import app.report.listener.SetTempClickListener;
import app.util.SpanUtils;
import app.util.ThreadPools;

import audio.recorder.RecordStatusText;

import base.BaseActivity;

import model.DoctorItem;
import model.MomModel;
import model.ReportModel;
import model.TemplateItem;

import session.UserSession;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.calrolio.zhitaixin.doctor.R;
import com.calrolio.zhitaixin.doctor.utils.AppUtils;
import com.calrolio.zhitaixin.doctor.widget.FhrView;
import com.calrolio.zhitaixin.doctor.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * onClick here handles only the view-rating and interpret buttons; the title bar, chart, doctor
 * row and template controls get their own listener objects.
 */
public class ReportDetailActivity extends BaseActivity implements View.OnClickListener {
    public TitleBar titleBar;
    public TextView doctorText;//医生名称
    public ConstraintLayout interpretLayout;//解读内容
    public TextView selfDescText;//自述内容
    public ConstraintLayout scoreLayout;//评分
    public TextView reportDataText;//报告数据
    public TextView scoreTypeText;//评分分类

    public FhrView fhrView;//胎心展示图
    /**
     * Filled through setFhrData and read back through getFhrData; onCreate hands the value held at
     * that moment to fhrView.setDatas.
     */
    public TimeFormatUtils.MonitorPoint []fhrData;//胎心数据
    public TextView
            vibrationVariationText,//振幅变异
            cycleVariationText,//周期变异
            shortVariationText,//短期变异
            decelerateText,//胎心减速
            accelerateText,//胎心加速
            contractionDataText;//宫缩数据

    public LinearLayout staticsLayout;//统计数据
    public EditText scoreInput,//输入评分
            contentInput;//输入解读内容
    public TextView
            wordLimitText,//输入内容字数
            selectTempText;//选择模板
    public RadioGroup tempStyleGroup;//模板风格
    public ConstraintLayout enterScoreLayout;//输入评分
    public TextView enterScoreTypeText;//评分单位

    /**
     * Starts at 0; the first loadTemplates call uses it, and the reply sends it as
     * interpret_result_type.
     */
    public int interpretType = 0;//解读类型
    /**
     * Set by selectDefaultTemplate to the position of the default template.
     */
    public int templateIndex = 0;//模板 选择下标
    /**
     * Position in doctors; the reply sends the doctorId at this position, and the doctor picker
     * opens with it preselected.
     */
    public int doctorIndex = 0;//选择医生

    public ReportModel reportModel;
    public MomModel momModel;

    //各解读类型的模板列表
    public List<TemplateItem> templatesType0;
    /**
     * All four lists, templatesType0 included, are set to null on a successful 801 result just
     * before the current type is reloaded.
     */
    public List<TemplateItem> templatesType1;
    public List<TemplateItem> templatesType2;
    public List<TemplateItem> templatesType3;

    /**
     * Final and so never null, but it may be empty; in that case the reply sends no doctor id and
     * the picker lists no names.
     */
    public final ArrayList<DoctorItem> doctors = new ArrayList<>();

    public static final int UNUSED_INDEX = 0;


    /**
     * Created with the no-argument constructor while the activity is being constructed, so it is
     * bound to the main thread's looper; this lets the pool thread in onCreate post UI work here.
     * dispatchMessage calls super first and then acts on msg.what.
     */
    public final Handler handler = new Handler() {
        @Override
        public final void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            // Message 1001 needs reportModel and momModel set and the views found, which onCreate
            // does before it can send any message.
            switch (msg.what) {
                case 1001:
                    //显示平台的播放记录
                    reportDataText.setText("");
                    reportDataText.append("");

                    // Joins riskFactors with ';' between items and none after the last; for
                    // example, [a, b, c] gives a;b;c. A null or empty array gives an empty string.
                    String tags = "";
                    if (momModel.riskFactors != null && momModel.riskFactors.length > 0) {
                        for (int i = 0; i < momModel.riskFactors.length; i++) {
                            if (i == 0) {
                                tags += "";
                            }
                            tags += momModel.riskFactors[i];
                            if (i != momModel.riskFactors.length - 1) {
                                tags += ";";
                            } else {
                                tags += "";
                            }
                        }
                    }

                    // The user name and the joined tags form one colored span with no separator
                    // between them.
                    SpannableString sdTitle = new SpannableString(momModel.userName + tags);
                    RecordStatusText.applySpanColor(ReportDetailActivity.this, R.color.uncheck_order_menu_text, sdTitle);
                    reportDataText.append(sdTitle);
                    reportDataText.append("");

                    // momModel.timestamp was copied from reportModel.startTime in onCreate and is
                    // formatted with DateUtils.formatDate, unlike the two times below.
                    SpannableString sdStartTime = new SpannableString(DateUtils.formatDate(momModel.timestamp));
                    RecordStatusText.applySpanColor(ReportDetailActivity.this, R.color.uncheck_order_menu_text, sdStartTime);
                    reportDataText.append(sdStartTime);
                    reportDataText.append("");

                    SpannableString sdDeviceName = new SpannableString(reportModel.name);
                    RecordStatusText.applySpanColor(ReportDetailActivity.this, R.color.uncheck_order_menu_text, sdDeviceName);
                    reportDataText.append(sdDeviceName);
                    reportDataText.append("");

                    // The end and start times both use the yyyy-MM-dd HH:mm pattern with a 24-hour
                    // clock.
                    SpannableString sdEndTime = new SpannableString(DateUtils.formatDateTime(reportModel.endTime, "yyyy-MM-dd HH:mm"));
                    RecordStatusText.applySpanColor(ReportDetailActivity.this, R.color.uncheck_order_menu_text, sdEndTime);
                    reportDataText.append(sdEndTime);
                    reportDataText.append("");

                    SpannableString sdStart = new SpannableString(DateUtils.formatDateTime(reportModel.startTime, "yyyy-MM-dd HH:mm"));
                    RecordStatusText.applySpanColor(ReportDetailActivity.this, R.color.uncheck_order_menu_text, sdStart);
                    reportDataText.append(sdStart);

                    //未匹配的结果值不追加文本
                    SpannableString sdItem = new SpannableString("");
                    // An interpretStatus of 1 hides the interpretation input area and appends the
                    // existing interpretation after a doctor_interpret heading: first a result
                    // label, then the rating, then the content.
                    if (reportModel.interpretStatus == 1) {
                        interpretLayout.setVisibility(View.GONE);

                        reportDataText.append("\n" + getString(R.string.doctor_interpret));
                        // Result values 0 to 3 select normal, suspect, exception and
                        // uninterpretable, each on a new line.
                        if (reportModel.interpretResult == 0) {
                            sdItem = new SpannableString("\n" + getString(R.string.normal));
                        } else if (reportModel.interpretResult == 1) {
                            sdItem = new SpannableString("\n" + getString(R.string.suspect));
                        } else if (reportModel.interpretResult == 2) {
                            sdItem = new SpannableString("\n" + getString(R.string.exception));
                        } else if (reportModel.interpretResult == 3) {
                            sdItem = new SpannableString("\n" + getString(R.string.uninterpretable));
                        }
                        SpanUtils.applyClickSpan(sdItem, getResources().getColor(R.color.uncheck_order_menu_text), 0, ReportDetailActivity.this);
                        reportDataText.append(sdItem);

                        // A rating score of -1 means there is none. Otherwise the label for rating
                        // types 1 to 5 is followed directly by the score; for example, type 2 with
                        // score 8 gives the NST_rating text and then 8. An unknown type gives the
                        // score alone.
                        if (reportModel.interpretRatingScore != -1) {
                            String ratingType = "";
                            if (reportModel.interpretRatingType == 1) {
                                ratingType = getString(R.string.ACOG_rating) + "";
                            } else if (reportModel.interpretRatingType == 2) {
                                ratingType = getString(R.string.NST_rating) + "";
                            } else if (reportModel.interpretRatingType == 3) {
                                ratingType = getString(R.string.Fischer_rating) + "";
                            } else if (reportModel.interpretRatingType == 4) {
                                ratingType = getString(R.string.krebs_10_rating) + "";
                            } else if (reportModel.interpretRatingType == 5) {
                                ratingType = getString(R.string.krebs_12_rating) + "";
                            }

                            if (reportModel.interpretRatingScore != -1) {
                                ratingType += reportModel.interpretRatingScore + "";
                                sdItem =  new SpannableString(ratingType);
                                SpanUtils.applyClickSpan(sdItem, getResources().getColor(R.color.uncheck_order_menu_text), 0, ReportDetailActivity.this);
                                reportDataText.append(sdItem);
                            }
                        }

                        // The content goes on its own line only when AppUtils.isEmpty reports it
                        // as not empty.
                        if (!AppUtils.isEmpty(reportModel.interpretContent)) {
                            sdItem = new SpannableString("\n" + reportModel.interpretContent);
                            SpanUtils.applyClickSpan(sdItem, getResources().getColor(R.color.uncheck_order_menu_text), 0, ReportDetailActivity.this);
                            reportDataText.append(sdItem);
                        }
                    }




                    // The report's own rating text is cleared and labeled for types 1 to 5; any
                    // other type hides the whole score area.
                    scoreTypeText.setText("");
                    if (reportModel.ratingType == 1) {
                        scoreTypeText.append(getString(R.string.ACOG_rating_));
                    } else if (reportModel.ratingType == 2) {
                        scoreTypeText.append(getString(R.string.NST_rating_));
                    } else if (reportModel.ratingType == 3) {
                        scoreTypeText.append(getString(R.string.Fischer_rating_));
                    } else if (reportModel.ratingType == 4) {
                        scoreTypeText.append(getString(R.string.krebs_10_rating_));
                    } else if (reportModel.ratingType == 5) {
                        scoreTypeText.append(getString(R.string.krebs_12_rating_));
                    } else {
                        scoreLayout.setVisibility(View.GONE);
                    }

                    // The score is appended in color_exception unless it is -1 or the type is 1,
                    // so an ACOG rating shows only its label.
                    if (reportModel.ratingScore != -1 && reportModel.ratingType != 1) {
                        sdItem = new SpannableString(reportModel.ratingScore + "");
                        RecordStatusText.applySpanColor(ReportDetailActivity.this, R.color.color_exception, sdItem);
                        scoreTypeText.append(sdItem);
                        scoreTypeText.append("");
                    }



                    // An nstResult of -1 adds nothing; values 0 to 3 append a space and their
                    // result text in color_exception.
                    if (reportModel.nstResult != -1) {
                        if (reportModel.nstResult == 0) {
                            sdItem = new SpannableString(" " + getString(R.string.nst_normal));
                        } else if (reportModel.nstResult == 1) {
                            sdItem = new SpannableString(" " + getString(R.string.nst_suspicious));
                        } else if (reportModel.nstResult == 2) {
                            sdItem = new SpannableString(" " + getString(R.string.nst_abnormal));
                        } else if (reportModel.nstResult == 3) {
                            sdItem = new SpannableString(" " + getString(R.string.nst_unable_interpret));
                        }
                        RecordStatusText.applySpanColor(ReportDetailActivity.this, R.color.color_exception, sdItem);
                        scoreTypeText.append(sdItem);
                    }

                    // selfDescText is appended to, not replaced, and it receives the description
                    // only when the description is not empty.
                    if (AppUtils.isEmpty(reportModel.selfDesc)) {
                        selfDescText.append("");
                    } else {
                        selfDescText.append(reportModel.selfDesc);
                    }

                    // isScore shows the score-entry area. scoreType 1 hides it again, although its
                    // unit text is still set, and types 2 to 5 set their own unit. Without isScore
                    // the area stays hidden.
                    if (momModel.isScore) {
                        enterScoreLayout.setVisibility(View.VISIBLE);

                        if (momModel.scoreType  == 1) {//ACOG评分
                            enterScoreLayout.setVisibility(View.GONE);
                            enterScoreTypeText.setText(R.string.ACOG_rating_unit);
                        } else if(momModel.scoreType == 2) {//NST
                            enterScoreTypeText.setText(R.string.NST_rating_unit);
                        } else if(momModel.scoreType == 3) {//费歇尔 Fischer
                            enterScoreTypeText.setText(R.string.Fischer_rating_unit);
                        } else if(momModel.scoreType == 4) {//10因素krebs
                            enterScoreTypeText.setText(R.string.krebs_10_rating_unit);
                        } else if(momModel.scoreType == 5) {//12因素krebs
                            enterScoreTypeText.setText(R.string.krebs_12_rating_unit);
                        }
                    } else {
                        enterScoreLayout.setVisibility(View.GONE);
                    }
                    break;
                // The pool thread in onCreate sends this message so that the loading dialog is
                // shown from the main thread.
                case 1002:
                    DialogHelper.showLoadingMessage(ReportDetailActivity.this, R.string.waiting);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Order matters here: the models are built first, then the layout is set, then the views are
     * found, and only then are requests started.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // page and pageSize are inherited; pageSize is set before the first loadTemplates call,
        // which sends both values.
        pageSize = 30;
        // The intent must carry intent_report_model; when it is absent this returns null and the
        // next line fails.
        reportModel = getIntent().getParcelableExtra("intent_report_model");
        momModel = new MomModel();
        momModel.id = reportModel.interpretId;
        momModel.reportId = reportModel.reportId;
        momModel.timestamp = reportModel.startTime;
        momModel.gestation = reportModel.pregnantDay;
        // Derived as the report start minus the pregnancy days in milliseconds; for example,
        // pregnantDay 10 gives startTime minus 10 × DAY_MILLIS.
        momModel.lastMenstrualDate = reportModel.startTime - reportModel.pregnantDay * DateUtils.DAY_MILLIS;
        setContentView(R.layout.activity_play_report2);
        {
            titleBar = findViewById(R.id.title_bar);
            // Left, right and extra title bar taps each go to a listener object that holds this
            // activity.
            titleBar.setLeftClickListener(new LeftClickListener(this));
            titleBar.setRightClickListener(new RightClickListener(this));
            titleBar.setExtraClickListener(new ExtraClickListener(this));

            doctorText = findViewById(R.id.tvDoctor);
            interpretLayout = findViewById(R.id.layoutInterpret);
            selfDescText = findViewById(R.id.tvSelfDesc);
            scoreLayout = findViewById(R.id.layoutScore);
            reportDataText = findViewById(R.id.tvReportData);
            scoreTypeText = findViewById(R.id.tvScoreType);

            fhrView = findViewById(R.id.playReportView);

            vibrationVariationText = findViewById(R.id.tvVibrationVariation);
            cycleVariationText = findViewById(R.id.tvCycleVariation);
            shortVariationText = findViewById(R.id.tvShortVariation);
            decelerateText = findViewById(R.id.tvDecelerate);
            accelerateText = findViewById(R.id.tvAccelerate);
            contractionDataText = findViewById(R.id.tvContractionData);
            staticsLayout = findViewById(R.id.layoutStatics);

            // These two buttons are handled by this class's onClick.
            findViewById(R.id.tvViewRating).setOnClickListener(this);
            findViewById(R.id.tvInterpret).setOnClickListener(this);

            fhrView.setOnClickListener(new FhrClickListener(this));
            // Gives the chart the array that fhrData holds at this point; setFhrData stores a
            // later array without touching the chart.
            fhrView.setDatas(fhrData);

            findViewById(R.id.tvSetTemp).setOnClickListener(new SetTempClickListener(this));
            scoreInput = findViewById(R.id.etScore);
            contentInput = findViewById(R.id.etInterpretContent);
            wordLimitText = findViewById(R.id.tvWordLimit);
            tempStyleGroup = findViewById(R.id.rgTempStyle);
            enterScoreLayout = findViewById(R.id.layoutEnterScore);
            enterScoreTypeText = findViewById(R.id.tvEnterScoreType);
            selectTempText = findViewById(R.id.tvSelectTemp);
            // Template style changes, content edits and the template chooser are handled by
            // listener objects that keep a reference to this activity.
            tempStyleGroup.setOnCheckedChangeListener(new ReportDetailCheckedListener(this));
            contentInput.addTextChangedListener(new ReportDetailTextWatcher(this));
            selectTempText.setOnClickListener(new ReportDetailTempSelectClickListener(this));

            doctorText.setOnClickListener(new DoctorClickListener(this));

            // The first template load is for type 0 and shows no loading dialog.
            loadTemplates(interpretType, false);

            // The detail request is made only when intent_report_need_request is true, and the
            // flag defaults to false when absent.
            if (getIntent().getBooleanExtra("intent_report_need_request", false)) {
                ThreadPools.primaryExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        // Sent before the request so that the loading dialog appears on the main
                        // thread while the pool thread builds and sends the request.
                        handler.sendEmptyMessage(1002);

                        RequestJson requestJson = new RequestJson(
                                true,reportModel.reportId
                        );
                        // The reply goes to ReportDetailCallback with this activity, and the
                        // request body carries reportModel.reportId.
                        ApiClient.request("https://api.example/app-web/doctor/app/fhm/interpret/doctorQueryInterpretDetail.do", new ReportDetailCallback(ReportDetailActivity.this), requestJson.toString(), true);
                    }
                });
            }

            // The doctor selection row is shown only when the current session role is 1 and is
            // hidden for every other role.
            if (UserSession.getCurrent().role == 1) {
                findViewById(R.id.layoutDoctor).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.layoutDoctor).setVisibility(View.GONE);
            }
        }
    }



    //填充统计数据
    public static void showStatistics(ReportDetailActivity activity, JSONObject statisticObject) {
        SpannableString sdAmplitude = new SpannableString("\n" + statisticObject.optInt("amplitude_variation"));
        RecordStatusText.applySpanColor(activity, R.color.main, sdAmplitude);
        activity.vibrationVariationText.append(sdAmplitude);
        SpannableString sdAmplitudeUnit = new SpannableString("");
        RecordStatusText.applySpanColor(activity, R.color.uncheck_order_menu_text, sdAmplitudeUnit);
        activity.vibrationVariationText.append(sdAmplitudeUnit);

        SpannableString sdCycleVariation = new SpannableString("\n" + statisticObject.optInt("cycle_variation"));
        RecordStatusText.applySpanColor(activity, R.color.main, sdCycleVariation);
        activity.cycleVariationText.append(sdCycleVariation);
        SpannableString sdCycleVariationUnit = new SpannableString("");
        RecordStatusText.applySpanColor(activity, R.color.uncheck_order_menu_text, sdCycleVariationUnit);
        activity.cycleVariationText.append(sdCycleVariationUnit);

        // short_variation is divided by 100f before display; for example, 345 is shown as 3.45.
        SpannableString sdShortVariation = new SpannableString("\n" + statisticObject.optInt("short_variation") / 100f);
        RecordStatusText.applySpanColor(activity, R.color.main, sdShortVariation);
        activity.shortVariationText.append(sdShortVariation);
        SpannableString sdShortVariationUnit = new SpannableString("");
        RecordStatusText.applySpanColor(activity, R.color.uncheck_order_menu_text, sdShortVariationUnit);
        activity.shortVariationText.append(sdShortVariationUnit);

        // Deceleration counts are appended in the order total, early, late, mild, severe and
        // extended, each as its own colored span.
        int early_dec = statisticObject.optInt("early_dec");
        int late_dec = statisticObject.optInt("late_dec");
        int mild_variation_dec = statisticObject.optInt("mild_variation_dec");
        int severe_variation_dec = statisticObject.optInt("severe_variation_dec");
        int extend_dec = statisticObject.optInt("extend_dec");
        int dec_count = statisticObject.optInt("dec_count");

        activity.decelerateText.append("");
        SpannableString sdDecName = new SpannableString(IntConcat.concat(dec_count, ""));
        RecordStatusText.applySpanColor(activity, R.color.uncheck_order_menu_text, sdDecName);
        activity.decelerateText.append(sdDecName);
        activity.decelerateText.append("");

        SpannableString sdEarlyDecName = new SpannableString(IntConcat.concat(early_dec, ""));
        RecordStatusText.applySpanColor(activity, R.color.uncheck_order_menu_text, sdEarlyDecName);
        activity.decelerateText.append(sdEarlyDecName);
        activity.decelerateText.append("");

        SpannableString sdLateDecName = new SpannableString(IntConcat.concat(late_dec, ""));
        RecordStatusText.applySpanColor(activity, R.color.uncheck_order_menu_text, sdLateDecName);
        activity.decelerateText.append(sdLateDecName);
        activity.decelerateText.append("");

        SpannableString sdMildDecName = new SpannableString(IntConcat.concat(mild_variation_dec, ""));
        RecordStatusText.applySpanColor(activity, R.color.uncheck_order_menu_text, sdMildDecName);
        activity.decelerateText.append(sdMildDecName);
        activity.decelerateText.append("");

        SpannableString sdSevereDecName = new SpannableString(IntConcat.concat(severe_variation_dec, ""));
        RecordStatusText.applySpanColor(activity, R.color.uncheck_order_menu_text, sdSevereDecName);
        activity.decelerateText.append(sdSevereDecName);
        activity.decelerateText.append("");

        SpannableString sdExtendDecName = new SpannableString(IntConcat.concat(extend_dec, ""));
        RecordStatusText.applySpanColor(activity, R.color.uncheck_order_menu_text, sdExtendDecName);
        activity.decelerateText.append(sdExtendDecName);

        // Acceleration counts follow in the order total, cyclic, non-cyclic and extended; only the
        // last one is preceded by a literal label.
        int cycle_accelerate = statisticObject.optInt("cycle_accelerate");
        int un_cycle_accelerate = statisticObject.optInt("un_cycle_accelerate");
        int extend_accelerate = statisticObject.optInt("extend_accelerate");
        int accelerate_count = statisticObject.optInt("accelerate_count");

        activity.accelerateText.append("");
        SpannableString sdAccelerateCountName = new SpannableString(IntConcat.concat(accelerate_count, ""));
        RecordStatusText.applySpanColor(activity, R.color.uncheck_order_menu_text, sdAccelerateCountName);
        activity.accelerateText.append(sdAccelerateCountName);
        activity.accelerateText.append("");

        SpannableString sdCycleAccelerate = new SpannableString(IntConcat.concat(cycle_accelerate, ""));
        RecordStatusText.applySpanColor(activity, R.color.uncheck_order_menu_text, sdCycleAccelerate);
        activity.accelerateText.append(sdCycleAccelerate);
        activity.accelerateText.append("");

        SpannableString sdUnCycleAccelerate = new SpannableString(IntConcat.concat(un_cycle_accelerate, ""));
        RecordStatusText.applySpanColor(activity, R.color.uncheck_order_menu_text, sdUnCycleAccelerate);
        activity.accelerateText.append(sdUnCycleAccelerate);
        activity.accelerateText.append("\n不明显加速：");

        SpannableString sdExtendAccelerate = new SpannableString(IntConcat.concat(extend_accelerate, ""));
        RecordStatusText.applySpanColor(activity, R.color.uncheck_order_menu_text, sdExtendAccelerate);
        activity.accelerateText.append(sdExtendAccelerate);


        // The contraction section starts with a title span styled in colorFirstTitle, then the
        // contraction count in the main color.
        SpannableString sdContractionTitle = new SpannableString("");
        SpanUtils.applyStyledSpan(sdContractionTitle, activity.getResources().getColor(R.color.colorFirstTitle),
                0, null, 0, true, null);
        activity.contractionDataText.append(sdContractionTitle);

        SpannableString sdUcCount = new SpannableString("" + statisticObject.optInt("uc_count"));
        RecordStatusText.applySpanColor(activity, R.color.main, sdUcCount);
        activity.contractionDataText.append(sdUcCount);

        SpannableString sdUcCountUnit = new SpannableString("");
        RecordStatusText.applySpanColor(activity, R.color.uncheck_order_menu_text, sdUcCountUnit);
        activity.contractionDataText.append(sdUcCountUnit);
        activity.contractionDataText.append("");
        // Then come the normal, too-strong and too-weak counts, the last two after fixed labels.
        SpannableString sdUcNormal = new SpannableString(statisticObject.optInt("uc_normal") + "");
        RecordStatusText.applySpanColor(activity, R.color.uncheck_order_menu_text, sdUcNormal);
        activity.contractionDataText.append(sdUcNormal);

        activity.contractionDataText.append("　 过强宫缩：");

        SpannableString sdUcTooStrong = new SpannableString(statisticObject.optInt("uc_too_strong") + "");
        RecordStatusText.applySpanColor(activity, R.color.uncheck_order_menu_text, sdUcTooStrong);
        activity.contractionDataText.append(sdUcTooStrong);

        activity.contractionDataText.append("　 过弱宫缩：");

        SpannableString sdUcTooWeak = new SpannableString(statisticObject.optInt("uc_too_weak") + "");
        RecordStatusText.applySpanColor(activity, R.color.uncheck_order_menu_text, sdUcTooWeak);
        activity.contractionDataText.append(sdUcTooWeak);
    }

    /**
     * Takes the first template whose isDefault is set, records its position and puts its content
     * into the input. With no default, or with an empty list, templateIndex and the content stay
     * as they were.
     */
    public static void selectDefaultTemplate(ReportDetailActivity activity, List<TemplateItem> templates) {
        for (int i = 0; i < templates.size(); i++) {
            TemplateItem templateItem = templates.get(i);
            if (templateItem.isDefault) {
                activity.templateIndex = i;
                activity.contentInput.setText(templateItem.content);
                break;
            }
        }
    }

    /**
     * The same showLoading flag is handed to DoctorListCallback along with the activity, and the
     * request body is an empty RequestJson.
     */
    public static void queryDoctorList(ReportDetailActivity activity, boolean showLoading) {
        if (showLoading) {
            DialogHelper.showLoadingMessage(activity, R.string.waiting);
        }
        ApiClient.request("https://api.example/app-web/doctor/app/fhm/interpret/queryCurrentHpDoctorList.do",
                new DoctorListCallback(activity, showLoading), new RequestJson().toString(), true);
    }

    /**
     * Names are listed in doctors order, so the picked position is also an index into doctors.
     * DoctorPickCallback receives the choice, and doctorIndex is preselected.
     */
    public static void showDoctorPicker(ReportDetailActivity activity) {
        ArrayList<String> names = new ArrayList<>();
        for (DoctorItem doctor : activity.doctors) {
            names.add(doctor.userName);
        }
        new TemplatePickerDialog(activity, activity.getString(R.string.select_interpret_doctor),
                new DoctorPickCallback(activity), names, activity.doctorIndex).show();
    }

    //不做任何处理
    public static void debugLog(ReportDetailActivity activity, String message) {
    }

    /**
     * Requests one page of templates for the given type, using the inherited page and pageSize,
     * and gives the type and the flag to TemplateListCallback.
     */
    public final void loadTemplates(int interpretType, boolean showLoading) {
        if (showLoading) {
            DialogHelper.showLoadingMessage(this, R.string.waiting);
        }

        RequestJson json = new RequestJson(
                new Param("interpret_type", interpretType),
                new Param("page", page),
                new Param("pageSize", pageSize)
        );

        ApiClient.request("https://api.example/app-web/doctor/app/fhm/interpret/queryTemplateList.do", new TemplateListCallback(interpretType, this, showLoading), json.toString(), true);
    }


    /**
     * 601 or 602 with RESULT_OK passes RESULT_OK on to this screen's caller and closes the screen;
     * 602 is the code that onClick uses to open ScoreActivity. Any other result code leaves the
     * screen open.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 601 || requestCode == 602) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK);
                finish();
            }
        } else if (requestCode == 801) {
            // An OK 801 result drops every cached template list before reloading the current type
            // with the loading dialog, so every type's list starts empty again.
            if (resultCode == RESULT_OK) {
                templatesType3 = null;
                templatesType0 = null;
                templatesType1 = null;
                templatesType2 = null;

                loadTemplates(interpretType, true);
            }
        }
    }

    /**
     * tvViewRating opens ScoreActivity with momModel under request code 602; tvInterpret posts the
     * interpretation after the user confirms.
     */
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.tvViewRating) {
            Intent intent = new Intent();
            intent.putExtra("intent_mom_model", momModel);
            BaseActivity.startActivityForResult(ReportDetailActivity.this, intent, ScoreActivity.class, 602);
        } else if (viewId == R.id.tvInterpret) {
            DialogHelper.createConfirmDialog(this, getString(R.string.tips), getString(R.string.confirm_reply_tips), getString(R.string.confirm), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface confirmDialog, int which) {
                    confirmDialog.dismiss();

                    // interpret_id and interpret_result_type are always sent; score and content
                    // are sent only when typed, and the doctor id only when doctors has entries.
                    // Example: an empty score, some typed content and no doctors give three
                    // params.
                    List<Param> params = new ArrayList<>();
                    params.add(new Param("interpret_id", momModel.id));
                    params.add(new Param("interpret_result_type", interpretType));
                    if (!TextUtils.isEmpty(scoreInput.getText().toString())) {
                        params.add(new Param("score", scoreInput.getText().toString()));
                    }
                    if (!TextUtils.isEmpty(contentInput.getText().toString())) {
                        params.add(new Param("interpret_result_content", contentInput.getText().toString()));
                    }
                    if (doctors != null && !doctors.isEmpty()) {
                        params.add(new Param("interpret_doctor_id", doctors.get(doctorIndex).doctorId));
                    }
                    // The loading dialog is shown before the request, and ReplyCallback receives
                    // the reply.
                    DialogHelper.showLoadingMessage(ReportDetailActivity.this, R.string.waiting);
                    ApiClient.request("https://api.example/app-web/doctor/app/fhm/interpret/doctorReplyInterpret.do", new ReplyCallback(ReportDetailActivity.this), new RequestJson(params).toString(), true);
                }
            }, getString(R.string.cancel), new DismissClickListener());
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Removes pending 1001 and 1002 messages so that none of them reaches the views after the
        // activity is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 611) {
            // True only when there is at least one result and every result is granted; for
            // example, [granted, denied] or an empty array give false.
            boolean permissionsGranted = grantResults.length > 0;
            for (int grantResult : grantResults) {
                permissionsGranted = permissionsGranted && grantResult == PackageManager.PERMISSION_GRANTED;
            }
            if (permissionsGranted) {
                // On a grant for request 611, AppUtils saves the image at momModel.imagePath.
                AppUtils.saveImage(this, momModel.imagePath);
            }
        }
    }

    // 回调 ReportDetailCallback 使用的实例写法
    public ReportModel getReportModel() { return reportModel; }
    /**
     * These accessors are instance forms of fields and static helpers for code that holds this
     * activity; each one delegates directly, with no extra logic.
     */
    public MomModel getMomModel() { return momModel; }
    /**
     * Same as calling the static showStatistics with this activity.
     */
    public void showStatistics(JSONObject statistics) { showStatistics(this, statistics); }
    public LinearLayout getStaticsLayout() { return staticsLayout; }
    /**
     * Only stores the array; the chart receives data separately, through getFhrView.
     */
    public void setFhrData(TimeFormatUtils.MonitorPoint[] fhrData) { this.fhrData = fhrData; }
    public TimeFormatUtils.MonitorPoint[] getFhrData() { return fhrData; }
    public FhrView getFhrView() { return fhrView; }
    public void ignoreMessage(String message) { debugLog(this, message); }
    /**
     * Wraps queryDoctorList; showLoading decides whether a loading dialog appears before the
     * request.
     */
    public void loadDoctorList(boolean showLoading) { queryDoctorList(this, showLoading); }
    /**
     * Exposes the main-thread handler so that code holding this activity can post messages such as
     * 1001 or 1002 to it.
     */
    public Handler getHandler() { return handler; }
}
