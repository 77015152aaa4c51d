/*
 * Fills the today-guide fragment from a server response. It sets the personal info labels, eight
 * styled titles with their recipe text (six meals plus daily oil and salt), the heat chart, and
 * the carbohydrate, protein and fat percentages, weights and total. It then binds the material
 * ratio chart and finally appends the meal times under the six meal titles. The titles must be set
 * before the times are appended, which is why the recipe block comes first. The loading dialog is
 * dismissed on every outcome, and errors show either the server's msg or a timeout toast.
 */
package app.blood;

import android.content.res.Resources;
import android.text.SpannableString;
import android.text.TextUtils;
import app.dialog.DialogHelper;
import app.http.LenientJsonObject;
import app.http.MainThreadHandler;
import app.util.SpanUtils;
import com.calrolio.zhitaixin.doctor.R;
import com.calrolio.zhitaixin.doctor.ui.blood.GuideTodayFragment;
import com.calrolio.zhitaixin.doctor.utils.AppUtils;
import java.text.DecimalFormat;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class GuideTodayCallback extends MainThreadHandler {

    public final GuideTodayFragment fragment;

    public GuideTodayCallback(GuideTodayFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * A failed request shows the timeout toast and closes the loading dialog; the fragment's views
     * keep what they showed.
     */
    @Override
    public void onFailure(String code, Throwable throwable) {
        DialogHelper.showToast(fragment.getContext(), R.string.time_out);
        DialogHelper.dismissLoading();
    }


    @Override
    public void onSuccess(String response) {
        // A response arriving after the fragment's view is gone is dropped. This return is before
        // the try, so it dismisses the loading dialog itself.
        if (fragment.rootView == null) {
            DialogHelper.dismissLoading();
            return;
        }
        // From here the finally block closes the loading dialog on every path, including success
        // false and a parse error.
        try {
            GuideTodayFragment fragment = this.fragment;
            JSONObject root = new LenientJsonObject(response);
            if (root.optBoolean("success")) {
                JSONObject data = root.optJSONObject("data");
                if (data != null) {
                    JSONObject personal = data.optJSONObject("personalInfo");
                    // optString returns an empty string for a missing key, so an absent height
                    // still shows its unit alone, e.g. "cm".
                    if (personal != null) {
                        fragment.ivAvatar.setImageURI(personal.optString("user_icon"));
                        fragment.tvUserName.setText(personal.optString("name"));
                        fragment.tvPregnantWeek.setText(personal.optString("week") + "天");
                        fragment.tvHeightValue.setText(personal.optString("height") + "cm");
                        fragment.tvWeightValue.setText(personal.optString("weight") + "kg");
                        fragment.tvBmiValue.setText(personal.optString("bmi"));
                    }
                    JSONObject recipe = data.optJSONObject("recipe");
                    Resources resource = fragment.getResources();
                    // One style is shared by all eight titles below: size 12, the colorFirstTitle
                    // color, bold, alignment 0, passed unchanged to SpanUtils.applyStyledSpan.
                    int titleTextSize = 12;
                    int titleColor = resource.getColor(R.color.colorFirstTitle);
                    boolean bold = true;
                    int spanAlignment = 0;
                    // Without a recipe object the titles keep whatever text they had, and the meal
                    // times below are appended to that text.
                    if (recipe != null) {
                        fragment.tvRecipeDesc.setText(recipe.optString("description"));
                        // Each title is rebuilt from its string resource with setText, which also
                        // clears any meal time appended by an earlier response before sd_config
                        // appends the new one.
                        SpannableString ss = new SpannableString(fragment.getString(R.string.breakfast));
                        SpanUtils.applyStyledSpan(ss, titleColor, spanAlignment,
                                fragment.getContext(), titleTextSize, bold, null);
                        fragment.tvBreakfast.setText(ss);
                        fragment.tvBreakfastValue.setText(recipe.optString("breakfast"));

                        ss = new SpannableString(fragment.getString(R.string.breakfast_add));
                        SpanUtils.applyStyledSpan(ss, titleColor, spanAlignment,
                                fragment.getContext(), titleTextSize, bold, null);
                        fragment.tvBreakfastAdd.setText(ss);
                        fragment.tvBreakfastAddValue.setText(recipe.optString("breakfast_add"));

                        ss = new SpannableString(fragment.getString(R.string.lunch));
                        SpanUtils.applyStyledSpan(ss, titleColor, spanAlignment,
                                fragment.getContext(), titleTextSize, bold, null);
                        fragment.tvLunch.setText(ss);
                        fragment.tvLunchValue.setText(recipe.optString("lunch"));

                        ss = new SpannableString(fragment.getString(R.string.lunch_add));
                        SpanUtils.applyStyledSpan(ss, titleColor, spanAlignment,
                                fragment.getContext(), titleTextSize, bold, null);
                        fragment.tvLunchAdd.setText(ss);
                        fragment.tvLunchAddValue.setText(recipe.optString("lunch_add"));

                        ss = new SpannableString(fragment.getString(R.string.dinner));
                        SpanUtils.applyStyledSpan(ss, titleColor, spanAlignment,
                                fragment.getContext(), titleTextSize, bold, null);
                        fragment.tvDinner.setText(ss);
                        fragment.tvDinnerValue.setText(recipe.optString("dinner"));

                        ss = new SpannableString(fragment.getString(R.string.dinner_add));
                        SpanUtils.applyStyledSpan(ss, titleColor, spanAlignment,
                                fragment.getContext(), titleTextSize, bold, null);
                        fragment.tvDinnerAdd.setText(ss);
                        fragment.tvDinnerAddValue.setText(recipe.optString("dinner_add"));

                        // Oil and salt get the same title style, but no time is appended to them
                        // later.
                        ss = new SpannableString(fragment.getString(R.string.full_day_oil));
                        SpanUtils.applyStyledSpan(ss, titleColor, spanAlignment,
                                fragment.getContext(), titleTextSize, bold, null);
                        fragment.tvFullDayOil.setText(ss);
                        fragment.tvFullDayOilValue.setText(recipe.optString("full_day_oil"));

                        ss = new SpannableString(fragment.getString(R.string.full_day_salt));
                        SpanUtils.applyStyledSpan(ss, titleColor, spanAlignment,
                                fragment.getContext(), titleTextSize, bold, null);
                        fragment.tvFullDaySalt.setText(ss);
                        fragment.tvFullDaySaltValue.setText(recipe.optString("full_day_salt"));
                    }
                    JSONArray array = data.optJSONArray("statisticsList");
                    // The heat chart is rebound only when statisticsList is present; otherwise it
                    // keeps its last data.
                    if (array != null) {
                        GuideTodayFragment.bindHeatChart(fragment, array);
                    }

                    // "0.##" keeps at most two decimals and drops trailing zeros: a fraction 0.25
                    // prints as "25%" and 0.123 as "12.3%".
                    DecimalFormat df = new DecimalFormat("0.##");
                    // Percentages arrive as fractions. A missing one counts as 0.
                    float carbPercent = (float) data.optDouble("carbohydrate_heat_percent", 0.0);
                    float protPercent = (float) data.optDouble("protein_percent", 0.0);
                    float fatPercent = (float) data.optDouble("fat_percent", 0.0);
                    fragment.tvCarbohydratePercent.setText(df.format(carbPercent * 100) + "%");
                    // Weights go through AppUtils.formatNumber with a gram suffix; like the
                    // percentages, a missing key counts as 0.
                    float carbVal = (float) data.optDouble("carbohydrate_weight", 0.0);
                    fragment.tvCarbohydrateValue.setText(AppUtils.formatNumber(carbVal) + "克");
                    fragment.tvProteinPercent.setText(df.format(protPercent * 100) + "%");
                    float protVal = (float) data.optDouble("protein_heat_weight", 0.0);
                    fragment.tvProteinValue.setText(AppUtils.formatNumber(protVal) + "克");
                    fragment.tvFatPercent.setText(df.format(fatPercent * 100) + "%");
                    float fatVal = (float) data.optDouble("fat_weight", 0.0);
                    fragment.tvFatValue.setText(AppUtils.formatNumber(fatVal) + "克");
                    // Appending "" turns the formatted total into the String passed to setText.
                    fragment.tvTotalHeat.setText(AppUtils.formatNumber(
                            (float) data.optDouble("total_heat_quantity", 0.0)) + "");
                    // The chart gets the raw fractions, not the ×100 percentages shown in the
                    // labels, in the fixed order carbohydrate, protein, fat.
                    float[] materialRatio = new float[3];
                    materialRatio[0] = (float) data.optDouble("carbohydrate_heat_percent", 0.0);
                    materialRatio[1] = (float) data.optDouble("protein_percent", 0.0);
                    materialRatio[2] = (float) data.optDouble("fat_percent", 0.0);
                    GuideTodayFragment.bindMaterialChart(fragment, materialRatio);
                    // 显示就餐时间
                    JSONObject sdConf = data.optJSONObject("sd_config");
                    // Each meal time goes on a new line under the matching title set in the recipe
                    // block; append keeps the title and its style.
                    if (sdConf != null) {
                        SpannableString ss = new SpannableString("\n"
                                + sdConf.optString("breakfast_time"));
                        // The same colorFirstTitle color is looked up again for each meal.
                        int color = resource.getColor(R.color.colorFirstTitle);
                        SpanUtils.applyColorSpan(ss, color);
                        fragment.tvBreakfast.append(ss);

                        ss = new SpannableString("\n"
                                + sdConf.optString("breakfast_add_time"));
                        color = resource.getColor(R.color.colorFirstTitle);
                        SpanUtils.applyColorSpan(ss, color);
                        fragment.tvBreakfastAdd.append(ss);

                        ss = new SpannableString("\n"
                                + sdConf.optString("lunch_time"));
                        color = resource.getColor(R.color.colorFirstTitle);
                        SpanUtils.applyColorSpan(ss, color);
                        fragment.tvLunch.append(ss);

                        ss = new SpannableString("\n"
                                + sdConf.optString("lunch_add_time"));
                        color = resource.getColor(R.color.colorFirstTitle);
                        SpanUtils.applyColorSpan(ss, color);
                        fragment.tvLunchAdd.append(ss);

                        ss = new SpannableString("\n"
                                + sdConf.optString("dinner_time"));
                        color = resource.getColor(R.color.colorFirstTitle);
                        SpanUtils.applyColorSpan(ss, color);
                        fragment.tvDinner.append(ss);

                        ss = new SpannableString("\n"
                                + sdConf.optString("dinner_add_time"));
                        color = resource.getColor(R.color.colorFirstTitle);
                        SpanUtils.applyColorSpan(ss, color);
                        fragment.tvDinnerAdd.append(ss);
                    }

                }
            } else {
                // When success is false, the server's msg is shown if non-empty, otherwise the
                // generic timeout text.
                if (!TextUtils.isEmpty(root.optString("msg"))) {
                    DialogHelper.showToastMessage(root.optString("msg"), fragment.getContext());
                } else {
                    DialogHelper.showToast(fragment.getContext(), R.string.time_out);
                }
            }
        } catch (JSONException e) {
            // A body that cannot be parsed is reported with the same timeout text as a network
            // failure.
            DialogHelper.showToast(fragment.getContext(), R.string.time_out);
        } finally {
            DialogHelper.dismissLoading();
        }
    }
}
