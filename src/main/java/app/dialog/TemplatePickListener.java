/*
 * The position is reported before dismiss, so the picker's listener runs while the dialog is still
 * showing. dialog.listener must not be null.
 */
package app.dialog;

import base.BaseListAdapter;

/**
 * 选择列表的一项：回调位置后关闭对话框。
 */
public final class TemplatePickListener implements BaseListAdapter.IndexSelectedListener {
    public final TemplatePickerDialog dialog;

    public TemplatePickListener(TemplatePickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onIndexSelected(int index) {
        dialog.listener.onTempSelected(index);
        dialog.dismiss();
    }
}
