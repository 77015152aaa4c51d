/*
 * Shows one day's diet and exercise guidance for a single order. The view is inflated once and
 * cached in rootView, its text views are bound and partly bolded, and fixed guidance text is built
 * as a chain of colored spans. On the first onResume the fragment posts orderId and the current
 * time to a recipe endpoint and hands itself to GuideTodayCallback, which can then reach the
 * public view fields. The two static bind methods fill the food-ratio and material pie charts from
 * arrays passed in, so they need onCreateView to have run first or the chart fields are still
 * null.
 */
package com.calrolio.zhitaixin.doctor.ui.blood;

import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import base.BaseFragment;

import app.blood.GuideTodayCallback;
import app.blood.MaterialHelpClickListener;
import app.blood.NutritionOverviewClickListener;
import blood.OverviewClickListener;
import blood.TableClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import app.text.SpanAppender;
import com.calrolio.zhitaixin.doctor.R;

import app.dialog.DialogHelper;

import app.http.ApiClient;
import app.http.Param;
import app.http.RequestJson;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.util.SpanUtils;

public class GuideTodayFragment extends BaseFragment {
    /**
     * All view fields are public and assigned only in onCreateView; until it has run they are
     * null, so code handed this fragment must not touch them earlier.
     */
    public View rootView;
    public ScrollView scrollView;

    public ConstraintLayout nutritionTitleLayout;
    public SimpleDraweeView ivAvatar;
    public TextView tvUserName;
    public TextView tvPregnantWeek;
    public TextView tvHeightValue;
    public TextView tvWeightValue;
    public TextView tvBmiValue;

    public TextView tvRecipeDesc;
    public TextView tvBreakfast;
    public TextView tvBreakfastValue;
    public TextView tvBreakfastAdd;
    public TextView tvBreakfastAddValue;
    public TextView tvLunch;
    public TextView tvLunchValue;
    public TextView tvLunchAdd;
    public TextView tvLunchAddValue;
    public TextView tvDinner;
    public TextView tvDinnerValue;
    public TextView tvDinnerAdd;
    public TextView tvDinnerAddValue;
    public TextView tvFullDayOil;
    public TextView tvFullDayOilValue;
    public TextView tvFullDaySalt;
    public TextView tvFullDaySaltValue;

    public PieChart pieChartFoodRatio;
    public PieChart pieChartMaterial;

    public TextView tvCarbohydratePercent;
    public TextView tvProteinPercent;
    public TextView tvFatPercent;
    public TextView tvCarbohydrateValue;
    public TextView tvProteinValue;
    public TextView tvFatValue;
    public TextView tvTotalHeat;
    public TextView tvTable;
    public TextView tvSportPrecautionContent;
    public TextView tvSportAvoidContentOne;
    public TextView tvSportAvoidContentTwo;
    public TextView tvGuideMonitorContentOne;
    public TextView tvGuideMonitorContentTwo;
    public TextView tvGuideAttentionContentOne;
    public TextView tvGuideAttentionContentTwo;

    /**
     * A blank static final must be assigned exactly once, which the static initializer below does;
     * a second assignment would not compile.
     */
    public static final int DEFAULT_ZERO;

    static {
        DEFAULT_ZERO = 0;
    }

    /**
     * Read only when the first request is built in onResume and sent as order_id; a null value is
     * handed to Param unchanged.
     */
    public String orderId;

    /**
     * Parallel to categoryColors: bindHeatChart labels the i-th element of the server ratio array
     * with entry i here, so the server must send categories in this order and at most seven of
     * them, or indexing throws ArrayIndexOutOfBoundsException.
     */
    public final String[] foodCategoryNames = {"谷物类", "肉蛋类", "大豆类", "奶类", "蔬菜类", "水果类", "油脂类"};
    /**
     * Slice colors in the same order as foodCategoryNames; the chart library picks a color by
     * entry index modulo list size, so with seven entries each category keeps its own color.
     */
    public final int[] categoryColors = {
            Color.rgb(0xFF, 0x84, 0x5E),
            Color.rgb(0xF0, 0x6F, 0xA0),
            Color.rgb(0x99, 0x88, 0xC3),
            Color.rgb(0xAE, 0x9B, 0xDC),
            Color.rgb(0xBC, 0xDB, 0x63),
            Color.rgb(0xFF, 0xDB, 0x58),
            Color.rgb(0xFF, 0xAE, 0x61)
    };

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * True until the first onResume sends the request, so the data load runs once per fragment
     * instance rather than on every resume.
     */
    public boolean loadPending = true;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        // Returning the cached root keeps the bound views and any data already shown when the host
        // asks for the view again, and skips rebuilding the span chain below.
        if (rootView != null) {
            return rootView;
        }
        // attachToRoot is false because the fragment host adds the returned view to the container
        // itself.
        rootView = inflater.inflate(R.layout.fragment_guide_today,
                container, false);
        scrollView = rootView.findViewById(R.id.svGuideToday);
        nutritionTitleLayout = rootView.findViewById(R.id.layoutNutritionTitle);
        ivAvatar = rootView.findViewById(R.id.ivAvatar);
        tvUserName = rootView.findViewById(R.id.tvUserName);
        tvPregnantWeek = rootView.findViewById(R.id.tvPregnantWeek);

        tvHeightValue = rootView.findViewById(R.id.tvHeightValue);
        tvWeightValue = rootView.findViewById(R.id.tvWeightValue);
        tvBmiValue = rootView.findViewById(R.id.tvBMIValue);

        tvRecipeDesc = rootView.findViewById(R.id.tvRecipeDesc);
        tvBreakfast = rootView.findViewById(R.id.tvBreakfast);
        tvBreakfastValue = rootView.findViewById(R.id.tvBreakfastValue);
        tvBreakfastAdd = rootView.findViewById(R.id.tvBreakfastAdd);
        tvBreakfastAddValue = rootView.findViewById(R.id.tvBreakfastAddValue);

        tvLunch = rootView.findViewById(R.id.tvLunch);
        tvLunchValue = rootView.findViewById(R.id.tvLunchValue);
        tvLunchAdd = rootView.findViewById(R.id.tvLunchAdd);
        tvLunchAddValue = rootView.findViewById(R.id.tvLunchAddValue);

        tvDinner = rootView.findViewById(R.id.tvDinner);
        tvDinnerValue = rootView.findViewById(R.id.tvDinnerValue);
        tvDinnerAdd = rootView.findViewById(R.id.tvDinnerAdd);
        tvDinnerAddValue = rootView.findViewById(R.id.tvDinnerAddValue);

        tvFullDayOil = rootView.findViewById(R.id.tvFullDayOil);
        tvFullDayOilValue = rootView.findViewById(R.id.tvFullDayOilValue);
        tvFullDaySalt = rootView.findViewById(R.id.tvFullDaySalt);
        tvFullDaySaltValue = rootView.findViewById(R.id.tvFullDaySaltValue);

        pieChartFoodRatio = rootView.findViewById(R.id.chartFoodRatio);
        pieChartMaterial = rootView.findViewById(R.id.chartMaterial);

        tvCarbohydratePercent = rootView.findViewById(R.id.tvCarbohydratePercent);
        tvProteinPercent = rootView.findViewById(R.id.tvProteinPercent);
        tvFatPercent = rootView.findViewById(R.id.tvFatPercent);
        tvCarbohydrateValue = rootView.findViewById(R.id.tvCarbohydrateValue);
        tvProteinValue = rootView.findViewById(R.id.tvProteinValue);
        tvFatValue = rootView.findViewById(R.id.tvFatValue);
        tvTotalHeat = rootView.findViewById(R.id.tvTotalHeat);

        tvTable = rootView.findViewById(R.id.tvTable);
        // setFakeBoldText thickens the strokes on the paint, so these labels render bold with the
        // default font and no bold typeface.
        tvTable.getPaint().setFakeBoldText(true);

        tvSportPrecautionContent = rootView.findViewById(R.id.tvSportPrecautionContent);
        tvSportAvoidContentOne = rootView.findViewById(R.id.tvSportAvoidContentOne);
        tvSportAvoidContentTwo = rootView.findViewById(R.id.tvSportAvoidContentTwo);

        tvGuideMonitorContentOne = rootView.findViewById(R.id.tvGuideMonitorContentOne);
        tvGuideMonitorContentTwo = rootView.findViewById(R.id.tvGuideMonitorContentTwo);

        tvGuideAttentionContentOne = rootView.findViewById(R.id.tvGuideAttentionContentOne);
        tvGuideAttentionContentTwo = rootView.findViewById(R.id.tvGuideAttentionContentTwo);

        tvUserName.getPaint().setFakeBoldText(true);
        tvHeightValue.getPaint().setFakeBoldText(true);
        tvWeightValue.getPaint().setFakeBoldText(true);
        tvBmiValue.getPaint().setFakeBoldText(true);

        // Heading views that only need bolding are kept as locals instead of fields, since nothing
        // later reads them.
        TextView tvRecipeTitle = rootView.findViewById(R.id.tvRecipeToday);
        tvRecipeTitle.getPaint().setFakeBoldText(true);

        TextView tvRatioTitle = rootView.findViewById(R.id.tvFoodRatioToday);
        tvRatioTitle.getPaint().setFakeBoldText(true);
        TextView tvPregnantSport = rootView.findViewById(R.id.tvPregnantSport);
        tvPregnantSport.getPaint().setFakeBoldText(true);
        TextView tvSportPrecaution = rootView.findViewById(R.id.tvSportPrecaution);
        tvSportPrecaution.getPaint().setFakeBoldText(true);
        TextView tvPrecautions = rootView.findViewById(R.id.precautions);
        tvPrecautions.getPaint().setFakeBoldText(true);
        TextView tvPregnantSportTime = rootView.findViewById(R.id.tvPregnantSportTime);
        tvPregnantSportTime.getPaint().setFakeBoldText(true);
        TextView tvSportAvoid = rootView.findViewById(R.id.tvSportAvoid);
        tvSportAvoid.getPaint().setFakeBoldText(true);
        TextView tvUnsuitableSport = rootView.findViewById(R.id.tvUnsuitableSport);
        tvUnsuitableSport.getPaint().setFakeBoldText(true);
        TextView tvStopSportSignal = rootView.findViewById(R.id.tvStopSportSignal);
        tvStopSportSignal.getPaint().setFakeBoldText(true);
        TextView tvMaterialRatio = rootView.findViewById(R.id.tvMaterialRatio);
        tvMaterialRatio.getPaint().setFakeBoldText(true);


        //设置文字颜色
        Resources resources = getResources();
        // The guidance text alternates two colors: numbered headings use R.color.main and their
        // explanations use colorFirstTitle. The first span is set directly as the text of the
        // precaution view and starts the chain.
        SpannableString strOne = new SpannableString("1、运动前中后三个阶段都要补充水分");
        SpanUtils.applyColorSpan(strOne, resources.getColor(R.color.main));

        tvSportPrecautionContent.setText(strOne);

        SpannableString strTwo = new SpannableString("\n补充水分除了能避免脱水外，还可以控制体温上升的速度");
        SpanUtils.applyColorSpan(strTwo, resources.getColor(R.color.colorFirstTitle));

        // Each appendAndNext call gets a target view, the span built by the previous step and a
        // new string, and returns a fresh span that is colored and then fed into the next call.
        // Because every step depends on the previous return value, removing or reordering one
        // changes which span reaches which view.
        SpannableString strThree = SpanAppender.appendAndNext(tvSportPrecautionContent,
                strTwo,
                "\n2、避免跳跃或震动性的运动");
        SpanUtils.applyColorSpan(strThree, resources.getColor(R.color.main));

        SpannableString strFour = SpanAppender.appendAndNext(tvSportPrecautionContent,
                strThree,
                "\n震荡或跳跃性的运动都容易使孕妇重心不稳，如滑倒或碰撞到物体，易造成宫缩或破水，甚至发生早产");
        SpanUtils.applyColorSpan(strFour, resources.getColor(R.color.colorFirstTitle));

        SpannableString strFive = SpanAppender.appendAndNext(tvSportPrecautionContent,
                strFour,
                "\n3、避免在天气炎热和闷热时做运动");
        SpanUtils.applyColorSpan(strFive, resources.getColor(R.color.main));

        SpannableString strSix = SpanAppender.appendAndNext(tvSportPrecautionContent,
                strFive,
                "\n在过分炎热的天气下做运动，可能使孕妇中暑，有文献指出，最适宜运动的温度为26~27°C");
        SpanUtils.applyColorSpan(strSix, resources.getColor(R.color.colorFirstTitle));


        SpannableString strSeven = SpanAppender.appendAndNext(tvSportPrecautionContent,
                strSix,
                "\n4、怀孕4个月后，禁止做仰卧运动");
        SpanUtils.applyColorSpan(strSeven, resources.getColor(R.color.main));

        SpannableString strEight = SpanAppender.appendAndNext(tvSportPrecautionContent,
                strSeven,
                "\n4个月后腹部隆起明显，为避免压迫到胎儿，应禁止做仰卧运动。");
        SpanUtils.applyColorSpan(strEight, resources.getColor(R.color.colorFirstTitle));


        // From here the target view passed to appendAndNext moves through the contraindication,
        // blood sugar monitoring and attention views, so each block's heading is created in the
        // call that names the view before it.
        SpannableString strTen = SpanAppender.appendAndNext(tvSportPrecautionContent,
                strEight,
                "绝对运动禁忌：");
        SpanUtils.applyColorSpan(strTen, resources.getColor(R.color.main));

        SpannableString strEleven = SpanAppender.appendAndNext(tvSportAvoidContentOne,
                strTen,
                "血流动力学改变明显的心脏病、限制性肺病、宫颈功能不全或环扎术、有早孕风险的多胎妊娠、持续性孕中期或孕末期出血、孕26周后的前置胎盘、早产、胎膜早破、子痫前期或妊娠期高血压、严重贫血");
        SpanUtils.applyColorSpan(strEleven, resources.getColor(R.color.colorFirstTitle));

        SpannableString strTwelve = SpanAppender.appendAndNext(tvSportAvoidContentOne,
                strEleven,
                "相对运动禁忌：");
        SpanUtils.applyColorSpan(strTwelve, resources.getColor(R.color.main));

        SpannableString strThirteen = SpanAppender.appendAndNext(tvSportAvoidContentTwo,
                strTwelve,
                "贫血、未评估的母体心律失衡、慢性支气管炎、控制不佳的I型糖尿病、极度低体重患者（BMI≤12）、有极静态生活方式史、胎儿宫内生长受限、控制不佳的高血压、骨盆活动受限、控制不佳的癫痫发作、控制不佳的甲亢、严重吸烟者");
        SpanUtils.applyColorSpan(strThirteen, resources.getColor(R.color.colorFirstTitle));

        SpannableString strFourteen = SpanAppender.appendAndNext(tvSportAvoidContentTwo,
                strThirteen,
                "血糖大轮廓检查方法：");
        SpanUtils.applyColorSpan(strFourteen, resources.getColor(R.color.main));


        // These two blocks cover how the full-day blood sugar profile is measured (seven readings
        // across meals and midnight) and how often it is repeated.
        SpannableString strFifteen = SpanAppender.appendAndNext(tvGuideMonitorContentOne,
                strFourteen,
                "在进3餐前半小时、餐后2小时和零点进行血糖测量，一共需要查7次血糖，通过检测全天血糖的情况，了解是否有效控制好血糖。");
        SpanUtils.applyColorSpan(strFifteen, resources.getColor(R.color.colorFirstTitle));

        SpannableString strSixteen = SpanAppender.appendAndNext(tvGuideMonitorContentOne,
                strFifteen,
                "血糖大轮廓检查频次：");
        SpanUtils.applyColorSpan(strSixteen, resources.getColor(R.color.main));


        SpannableString strSeventeen = SpanAppender.appendAndNext(tvGuideMonitorContentTwo,
                strSixteen,
                "诊断为妊娠期糖尿病的孕妇按照糖尿病食谱进行饮食控制后都需要做血糖大轮廓检\u67fb，孕期需要做几次血糖大轮廓检查并没有一个固定的数据，而是需要根据血糖控制情况决定。如果饮食控制得好血糖稳定在正常范围内的孕妇每2\u301c3周监测1次血糖大轮廓，有些饮食控制的不好血糖持续偏\u9ad9的孕妇需要每天都检查血糖大轮\u5eca，具体情况请根据医师指导。");
        SpanUtils.applyColorSpan(strSeventeen, resources.getColor(R.color.colorFirstTitle));

        SpannableString strEighteen = SpanAppender.appendAndNext(tvGuideMonitorContentTwo,
                strSeventeen,
                "外出就餐应注意：");
        SpanUtils.applyColorSpan(strEighteen, resources.getColor(R.color.main));

        SpannableString strNineteen = SpanAppender.appendAndNext(tvGuideAttentionContentOne,
                strEighteen,
                "外出就餐前应当事先做好准备，随身携些方便食品：糖尿病奶粉、高纤维饼干等，以便随时加餐。如果正在使用降糖药，外出时应当带药品，按要求服用。就餐时注意尽量避免选用含糖高或油煎炸等烹调方法制作的菜肴。主食尽量选择米饭；应选择矿泉水、苏打水，忌含糖饮料、浓汤和烈性酒。");
        SpanUtils.applyColorSpan(strNineteen, resources.getColor(R.color.colorFirstTitle));

        SpannableString strTwenty = SpanAppender.appendAndNext(tvGuideAttentionContentOne,
                strNineteen,
                "运动注意：");
        SpanUtils.applyColorSpan(strTwenty, resources.getColor(R.color.main));

        SpannableString strTwentyOne = SpanAppender.appendAndNext(tvGuideAttentionContentTwo,
                strTwenty,
                "坚持每日运动，相当于中速步行每日6000到10000 步。(每餐后2000-3000 步)防止低血糖：建议：随身携带糖果、饼干，以预防出现低血糖时能及时补充能量。如果降糖药物过量，膳食过少或活动突然增多，糖尿病患者易出现低血糖。饮酒后也易出现低血糖，故糖尿病患者应戒酒。发生低血糖时，应及时抢救，症状较轻者，立即服用白糖或葡萄糖20～50g（用温开水冲服),几分钟后症状消失，如症状稍重，除饮糖水外，应进食糖果馒头、饼干或水果等，十几分钟后症状可消失；严重者或不能吞咽者，可静脉推注50%葡萄糖溶液20～40ml，并严密观察病情");
        SpanUtils.applyColorSpan(strTwentyOne, resources.getColor(R.color.colorFirstTitle));

        // The last span is appended directly because no later appendAndNext call takes it as its
        // previous span.
        tvGuideAttentionContentTwo.append(strTwentyOne);

        // 添加点击事件
        tvTable.setOnClickListener(new TableClickListener(this));
        rootView.findViewById(R.id.tvOverview).setOnClickListener(new OverviewClickListener(this));
        rootView.findViewById(R.id.tvDietGuideHelp).setOnClickListener(new NutritionOverviewClickListener(this));
        rootView.findViewById(R.id.tvMaterialHelp).setOnClickListener(new MaterialHelpClickListener(this));

        return rootView;
    }

    @Override
    public final void onResume() {
        // 请求数据
        if (loadPending) {
            // Cleared before the request is sent, so a failed or slow request is not retried on
            // the next resume; loading again needs loadPending set back to true.
            loadPending = false;
            // The loading dialog is shown before the request starts so the user sees progress
            // while GuideTodayCallback waits for the response.
            DialogHelper.showLoading(getContext(), R.string.waiting);
            String url = "https://api.service.example/app-web/doctor/specialdisease/order/queryUserRecipe.do";

            // recipe_time is the current epoch time in milliseconds. orderId is read only at this
            // moment, so it must be assigned before onResume() first runs.
            RequestJson request = new RequestJson(new Param[] {
                    new Param("recipe_time", System.currentTimeMillis()),
                    new Param("order_id", orderId)
            });
            // The response goes to GuideTodayCallback, which holds this fragment and so can reach
            // its views and the static bind methods.
            ApiClient.request(url, new GuideTodayCallback(this), request.toString(), true);
        }

        // marks the lifecycle callback as completed
        super.onResume();
    }

    /**
     * Fills the food-ratio pie from a JSON array with one object per food category, reading
     * heat_quantity from each. Percent mode draws slices in proportion, and each slice is labeled
     * with its category name and kcal amount outside the slice. The value text is hidden, so the
     * labels carry all the information.
     */
    public static void bindHeatChart(GuideTodayFragment fragment, JSONArray ratio) {
        fragment.pieChartFoodRatio.setUsePercentValues(true);
        fragment.pieChartFoodRatio.getDescription().setEnabled(false);
        fragment.pieChartFoodRatio.setDragDecelerationFrictionCoef(0.95f);

        Chart chart = fragment.pieChartFoodRatio;
        // The extra 20 on the left and right leaves room for the slice labels drawn outside the
        // pie with connecting lines.
        chart.setExtraLeftOffset(20.f);
        chart.setExtraTopOffset(0.f);
        chart.setExtraRightOffset(20.f);
        chart.setExtraBottomOffset(0.f);

        fragment.pieChartFoodRatio.setTransparentCircleColor(Color.BLUE);
        fragment.pieChartFoodRatio.setTransparentCircleAlpha(110);
        fragment.pieChartFoodRatio.setHoleRadius(58f);
        fragment.pieChartFoodRatio.setTransparentCircleRadius(61f);
        fragment.pieChartFoodRatio.setEntryLabelColor(fragment.getResources().getColor(R.color.colorSecondTitle));
        fragment.pieChartFoodRatio.setEntryLabelTextSize(11f);
        // A rotation of -90 degrees starts the first slice at the top of the circle instead of at
        // the right.
        fragment.pieChartFoodRatio.setRotationAngle(-90f);
        fragment.pieChartFoodRatio.setRotationEnabled(true);
        fragment.pieChartFoodRatio.setHighlightPerTapEnabled(true);
        fragment.pieChartFoodRatio.setDrawHoleEnabled(false);

        fragment.pieChartFoodRatio.getLegend().setEnabled(false);

        List<PieEntry> entries = new ArrayList<>();
        for (int i = 0; i < ratio.length(); i++) {
            // optJSONObject returns null for an element that is not an object, and the next line
            // then throws NullPointerException; a missing heat_quantity gives NaN from optDouble.
            JSONObject item = ratio.optJSONObject(i);
            float heatQuantity = (float) item.optDouble("heat_quantity");
            // "0.##" keeps at most two decimals and drops trailing zeros: 600.0 becomes "600" and
            // 512.5 becomes "512.5", giving a label such as the first category name plus "
            // 600Kcal".
            String quantityText = new DecimalFormat("0.##").format(heatQuantity);

            entries.add(new PieEntry(heatQuantity, fragment.foodCategoryNames[i]
                    + " " + quantityText + "Kcal"
            ));
        }

        // The empty label is never seen because the legend is turned off above.
        PieDataSet dataSet = new PieDataSet(entries, "");

        List<Integer> colors = new ArrayList<>();
        for (int color : fragment.categoryColors) {
            colors.add(color);
        }
        dataSet.setColors(colors);

        dataSet.setSliceSpace(0f);

        // With offset 100 percent the value line starts at the slice edge; its first and second
        // segments have lengths 1 and 1.5 before the outside label is drawn.
        dataSet.setValueLinePart1OffsetPercentage(100f);
        dataSet.setValueLinePart1Length(1f);
        dataSet.setValueLinePart2Length(1.5f);

        dataSet.setValueLineColor(fragment.getResources().getColor(R.color.colorSecondTitle));
        dataSet.setXValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);

        PieData data = new PieData(dataSet);

        // Setting the value text size to 0 hides the percentage numbers on every data set, leaving
        // only the entry labels placed outside the slices.
        for (Object set : data.getDataSets()) { // 不显示标签
            ((IDataSet) set).setValueTextSize(0f);
        }

        fragment.pieChartFoodRatio.setData(data);

        // Passing null clears any slice highlighted by an earlier tap, so new data does not open
        // with a stale selection.
        fragment.pieChartFoodRatio.highlightValues(null);
        fragment.pieChartFoodRatio.invalidate();
        fragment.pieChartFoodRatio.invalidate();
    }

    /**
     * Fills the material pie with one unlabeled slice per array value, in the order carbohydrate,
     * protein, fat to match the colors below. Percent mode makes the sizes relative, so {50, 20,
     * 30} and {5, 2, 3} draw the same pie; entry labels, legend and values are all hidden.
     */
    public static void bindMaterialChart(GuideTodayFragment fragment, float[] ratio) {
        fragment.pieChartMaterial.setUsePercentValues(true);
        fragment.pieChartMaterial.getDescription().setEnabled(false);
        fragment.pieChartMaterial.setDragDecelerationFrictionCoef(0.95f);

        // Entry labels are off here because these slices are created without labels; the split is
        // meant to be read from the separate percent and value text views.
        fragment.pieChartMaterial.setDrawEntryLabels(false);
        fragment.pieChartMaterial.setRotationAngle(-90f);
        fragment.pieChartMaterial.setRotationEnabled(true);
        fragment.pieChartMaterial.setHighlightPerTapEnabled(true);
        fragment.pieChartMaterial.setDrawHoleEnabled(false);

        fragment.pieChartMaterial.getLegend().setEnabled(false);

        List<PieEntry> entries = new ArrayList<>();
        for (int i = 0; i < ratio.length; i++) {
            // PieEntry is built from the raw value with no label; zero or negative values give
            // slices with no visible area.
            entries.add(new PieEntry(ratio[i]));
        }

        PieDataSet dataSet = new PieDataSet(entries, "");

        // Exactly three colors; a fourth entry would wrap around to the carbohydrate color,
        // because colors repeat by index modulo list size.
        int[] materialColors = new int[] {
                fragment.getResources().getColor(R.color.color_carbohydrate),
                fragment.getResources().getColor(R.color.color_protein),
                fragment.getResources().getColor(R.color.color_fat),
        };

        List<Integer> colors = new ArrayList<>();
        for (int color : materialColors) {
            colors.add(color);
        }
        dataSet.setColors(colors);

        dataSet.setSliceSpace(0f);

        // The value-line settings match bindHeatChart so both pies share one look, though with
        // labels and values hidden no text is drawn at the line ends.
        dataSet.setValueLinePart1OffsetPercentage(100f);
        dataSet.setValueLinePart1Length(1f);
        dataSet.setValueLinePart2Length(1.5f);

        dataSet.setValueLineColor(fragment.getResources().getColor(R.color.colorSecondTitle));
        dataSet.setXValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);

        PieData data = new PieData(dataSet);

        // As in bindHeatChart, a value text size of 0 hides the numbers that percent mode would
        // print on each slice.
        for (Object set : data.getDataSets()) { // 不显示标签
            ((IDataSet) set).setValueTextSize(0f);
        }

        // setData replaces any previous data set, so calling this again with a new ratio array
        // redraws the pie rather than adding slices.
        fragment.pieChartMaterial.setData(data);

        // Clearing highlights before redrawing keeps a slice tapped on old data from staying
        // selected on the new data.
        fragment.pieChartMaterial.highlightValues(null);
        fragment.pieChartMaterial.invalidate();
        fragment.pieChartMaterial.invalidate();
    }
}
