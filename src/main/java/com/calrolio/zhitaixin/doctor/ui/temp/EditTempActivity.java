/*
 * Screen for creating or editing one reply template. It reads an optional TemplateItem from the
 * launching intent and fills the title, content, state label and default checkbox from it. The
 * close, length-limit and save listeners are given this activity and work from these public
 * fields. When no item is passed, a blank TemplateItem is created, so the field reads below and
 * those listeners always have a model.
 */
package com.calrolio.zhitaixin.doctor.ui.temp;

import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.calrolio.zhitaixin.doctor.R;
import com.calrolio.zhitaixin.doctor.widget.TitleBar;

import base.BaseActivity;
import model.TemplateItem;
import template.CloseClickListener;
import template.LengthLimitWatcher;
import template.SaveTemplateClickListener;

public class EditTempActivity extends BaseActivity {

    public static final int DEFAULT_STATE = 0;

    /**
     * Interpret type shown by the state label: 0 to 3 each select a string, and any other value
     * leaves the label as laid out.
     */
    public int tempState;//类型
    public TitleBar titleBar;
    public EditText contentEdit;
    public TextView limitText, stateText;
    public EditText nameEdit;
    public TemplateItem tempModel;
    public CheckBox defaultCheck;

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        tempModel = getIntent().getParcelableExtra("intent_temp_model");
        setContentView(R.layout.activity_edit_temp);
        titleBar = findViewById(R.id.title_bar);
        contentEdit = findViewById(R.id.etTempContent);
        nameEdit = findViewById(R.id.etTempName);
        limitText = findViewById(R.id.tvTextLimit);
        stateText = findViewById(R.id.tvState);
        defaultCheck = findViewById(R.id.cbDefault);

        titleBar.setLeftClickListener(new CloseClickListener(this));
        // A missing extra means adding: the state comes from the intent_temp_state extra (0 if
        // absent) and the checkbox keeps its layout default. Editing takes both the state and the
        // default flag from the passed item.
        if (tempModel == null) {
            tempModel = new TemplateItem();
            titleBar.setTitleText(getString(R.string.add_reply_temp));
            tempState = getIntent().getIntExtra("intent_temp_state", DEFAULT_STATE);
        } else {
            titleBar.setTitleText(getString(R.string.edit_interpret_temp));
            tempState = tempModel.interpretType;
            defaultCheck.setChecked(tempModel.isDefault);
        }
        // For example, an edited item with interpretType 2 shows the exception string, and a new
        // template opened without a state extra shows the normal string.
        if (tempState == 0)
            stateText.setText(getString(R.string.normal));
        else if (tempState == 1)
            stateText.setText(getString(R.string.suspect));
        else if (tempState == 2)
            stateText.setText(getString(R.string.exception));
        else if (tempState == 3)
            stateText.setText(getString(R.string.uninterpretable));

        contentEdit.setText(tempModel.content);
        nameEdit.setText(tempModel.title);
        contentEdit.addTextChangedListener(new LengthLimitWatcher(this));
        findViewById(R.id.tvSave).setOnClickListener(new SaveTemplateClickListener(this));
    }
}
