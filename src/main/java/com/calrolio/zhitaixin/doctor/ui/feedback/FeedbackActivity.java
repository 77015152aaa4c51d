/*
 * Collects a feedback report made of one category from five fixed styles, free text and picked
 * images counted out of five. Images come from the system gallery after a permission request; each
 * pick is added to imageAdapter and refreshes the count label. submitFeedback is the final step:
 * it sends the image URLs, the text and the category index in one request, whose response goes to
 * FeedbackSubmitCallback. Listener objects receive this activity and use its public fields, such
 * as uploadedImages, finishedUploads and cancelled, as shared state.
 */
package com.calrolio.zhitaixin.doctor.ui.feedback;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrolio.zhitaixin.doctor.R;
import com.calrolio.zhitaixin.doctor.utils.AppUtils;
import com.calrolio.zhitaixin.doctor.widget.AutoLineLayoutManager;
import com.calrolio.zhitaixin.doctor.widget.TitleBar;

import app.feedback.FinishClickListener;
import app.feedback.OpenHistoryClickListener;
import app.feedback.ItemSpacingDecoration;
import app.feedback.ImagePickerListener;
import app.feedback.HorizontalSpacingDecoration;
import app.feedback.CharLimitWatcher;
import app.feedback.SubmitClickListener;
import app.feedback.FeedbackStyleAdapter;
import app.feedback.ImagePickerAdapter;
import app.feedback.FeedbackSubmitCallback;

import app.dialog.DialogHelper;

import app.http.ApiClient;
import app.http.Param;
import app.http.RequestJson;

import base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class FeedbackActivity extends BaseActivity {
    /**
     * The field is final, so listeners can fill the list but the list itself is never replaced.
     */
    public final ArrayList<String> uploadedImages = new ArrayList<>();
    public FeedbackStyleAdapter styleAdapter;
    public RecyclerView styleRecycler;
    public RecyclerView imageRecycler;
    public TextView wordLimitView;
    public TextView imageLimitView;
    public ImagePickerAdapter imageAdapter;
    public EditText contentEdit;
    public int finishedUploads = 0;
    /**
     * Once true, submitFeedback returns without sending anything.
     */
    public boolean cancelled = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        TitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setLeftClickListener(new FinishClickListener(this));
        TextView titleView = findViewById(R.id.tvSelectStyle);
        titleView.getPaint().setFakeBoldText(true);
        styleRecycler = findViewById(R.id.rvFeedbackStyle);
        imageRecycler = findViewById(R.id.rvImage);
        wordLimitView = findViewById(R.id.tvWordLimit);
        imageLimitView = findViewById(R.id.tvImageLimit);
        contentEdit = findViewById(R.id.etFeedbackContent);
        TextView historyView = findViewById(R.id.tvHistory);
        historyView.setOnClickListener(new OpenHistoryClickListener(this));
        styleAdapter = new FeedbackStyleAdapter(this);
        styleRecycler.setAdapter(styleAdapter);
        AutoLineLayoutManager layoutManager = new AutoLineLayoutManager();
        layoutManager.setAutoMeasureEnabled(true);
        styleRecycler.setLayoutManager(layoutManager);
        styleRecycler.addItemDecoration(new ItemSpacingDecoration(this));
        imageAdapter = new ImagePickerAdapter(this);
        imageRecycler.setAdapter(imageAdapter);
        LinearLayoutManager imageLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        imageRecycler.setLayoutManager(imageLayoutManager);
        imageAdapter.setMode(0);
        imageAdapter.indexSelectedListener = new ImagePickerListener(this);
        imageRecycler.addItemDecoration(new HorizontalSpacingDecoration(this));
        contentEdit.addTextChangedListener(new CharLimitWatcher(this));
        findViewById(R.id.tvSubmitFeedback).setOnClickListener(new SubmitClickListener(this));
        // The order of these additions fixes each style's position, 0 to 4, in the adapter list.
        ArrayList<String> styleItems = new ArrayList<>();
        styleItems.add(getString(R.string.report_propose));
        styleItems.add(getString(R.string.change_phone_num));
        styleItems.add(getString(R.string.system_bug));
        styleItems.add(getString(R.string.system_propose));
        styleItems.add(getString(R.string.others));
        styleAdapter.setItems(styleItems);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 310:
                // Any permission dialog still held by DialogHelper is closed and cleared before
                // the result is checked.
                if (null != DialogHelper.permissionDialog) {
                    DialogHelper.permissionDialog.cancel();
                    DialogHelper.permissionDialog = null;
                }
                // Every entry must be granted; a single denial skips the gallery.
                boolean granted = true;
                int length = grantResults.length;
                for (int i = 0; i < length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        granted = false;
                    }
                }
                if (granted) {
                    Intent intent = new Intent(Intent.ACTION_PICK, null);
                    intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            "image/*");
                    // 301 is the code onActivityResult checks before accepting the picked image.
                    startActivityForResult(intent, 301);
                }

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick returns a result other than RESULT_OK and adds nothing.
        if (301 == requestCode && resultCode == RESULT_OK) {
            Uri uri = data.getData();
            imageAdapter.addImage(uri);
            updateImageLimit();
            imageRecycler.scrollToPosition(0);
        }
    }

    public final void updateImageLimit() {
        // The label counts adapter items minus one; with four items it reads 3/5.
        imageLimitView.setText((imageAdapter.getItemCount() - 1) + "/5");
    }

    /**
     * Builds the request from the activity's current state. image_list is included whenever
     * imageList is non-null, even if it is empty, and content is included only when the text is
     * not empty.
     */
    public static void submitFeedback(final FeedbackActivity activity, ArrayList<String> imageList) {
        if (activity.cancelled) {
            return;
        }
        List<Param> params = new ArrayList<>();
        if (null != imageList) {
            JSONArray jsonArray = new JSONArray();
            for (String url : imageList) {
                jsonArray.put(url);
            }
            params.add(new Param("image_list", jsonArray));
        }
        if (!AppUtils.isEmpty(activity.contentEdit.getText().toString())) {
            params.add(new Param("content", activity.contentEdit.getText().toString()));
        }
        // feedback_type is always sent, taken from the adapter's selectedIndex.
        params.add(new Param("feedback_type", activity.styleAdapter.selectedIndex));
        ApiClient.request("https://api.example/doctor/app/fhm/feedback/createFeedback.do",
                new FeedbackSubmitCallback(activity), new RequestJson(params).toString(), true);
    }
}
