/*
 * Builds a single-choice list dialog. The rows come from names, the adapter marks selectedIndex,
 * and a tap goes through TemplatePickListener, which reports the index to the caller's listener
 * and then closes the dialog.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrolio.zhitaixin.doctor.R;

import java.util.ArrayList;

import template.TemplateAdapter;

/**
 * 单选列表对话框（模板、判读医生）：当前选中项打勾，点一项即回调其位置并关闭。
 */
public final class TemplatePickerDialog extends Dialog {
    public final OnTempSelectedListener listener;
    public final TemplateAdapter adapter;

    public TemplatePickerDialog(Context context, String title, OnTempSelectedListener listener, ArrayList<String> names, int selectedIndex) {
        super(context, R.style.base_dialog_style);
        this.listener = listener;
        setContentView(R.layout.dialog_template_picker);
        ((TextView) findViewById(R.id.tvPickerTitle)).setText(title);
        RecyclerView list = findViewById(R.id.rvPickerList);
        list.setLayoutManager(new LinearLayoutManager(context));
        adapter = new TemplateAdapter(context);
        // selectedPosition is set before the items and before the adapter is attached to the list,
        // so the very first bind already shows the mark.
        adapter.selectedPosition = selectedIndex;
        adapter.setItems(names);
        // The dialog passes itself to the pick listener, which later reads the final listener
        // field assigned above.
        adapter.indexSelectedListener = new TemplatePickListener(this);
        list.setAdapter(adapter);
    }

    public interface OnTempSelectedListener {
        void onTempSelected(int position);
    }
}
