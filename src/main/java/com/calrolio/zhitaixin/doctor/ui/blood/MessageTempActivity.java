/*
 * Edits a chat message template. launch starts the screen for a result, passing the template model
 * and a save URL as extras. onCreate wires the title, content and word-limit views to listener
 * objects that receive this activity. When a model is passed, its title and content prefill the
 * fields; with none, both fields start empty for a new template.
 */
package com.calrolio.zhitaixin.doctor.ui.blood;

import app.model.MessageTempModel;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.calrolio.zhitaixin.doctor.R;
import com.calrolio.zhitaixin.doctor.widget.TitleBar;

import app.blood.BackClickListener;
import app.blood.SaveClickListener;
import app.blood.ContentWatcher;

import base.BaseActivity;

public class MessageTempActivity extends BaseActivity {
    public EditText titleEdit;
    public EditText contentEdit;
    public TextView wordLimitView;
    public MessageTempModel tempModel;
    public static int defaultValue;

    /**
     * The caller's requestCode is passed through to openForResult so the caller can match the
     * returned result.
     */
    public static void launch(FragmentActivity activity, MessageTempModel model, String url, int requestCode) {
        Intent intent = new Intent();
        intent.putExtra("intent_message_temp_model", model);
        intent.putExtra("intent_create_temp_url", url);
        openForResult(activity, intent, MessageTempActivity.class, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tempModel = getIntent().getParcelableExtra("intent_message_temp_model");
        setContentView(R.layout.activity_message_temp);
        TitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setLeftClickListener(new BackClickListener(this));
        titleEdit = findViewById(R.id.etTitle);
        contentEdit = findViewById(R.id.etContent);
        wordLimitView = findViewById(R.id.tvWordLimit);
        TextView saveView = findViewById(R.id.tvSave);
        saveView.setOnClickListener(new SaveClickListener(this));
        // The watcher is attached before the prefill below, so setting the content text already
        // fires it once.
        contentEdit.addTextChangedListener(new ContentWatcher(this));
        if (null != tempModel) {
            titleEdit.setText(tempModel.title);
            contentEdit.setText(tempModel.content);
        }
    }
}
