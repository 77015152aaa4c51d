/*
 * Opens the detail screen for a selected version. It reads the VersionModel at the chosen position
 * from the activity's historyAdapter, puts it in an Intent extra, and starts VersionDetailActivity
 * through BaseActivity.startActivity.
 */
package app.settings;

import android.content.Intent;

import base.BaseActivity;
import base.BaseListAdapter;

import com.calrolio.zhitaixin.doctor.ui.setting.VersionDetailActivity;
import com.calrolio.zhitaixin.doctor.ui.setting.VersionHistoryActivity;

import model.VersionModel;

public final class VersionItemClickListener implements BaseListAdapter.IndexSelectedListener {
    public final VersionHistoryActivity activity;
    public VersionItemClickListener(VersionHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onIndexSelected(int position) {
        Intent intent = new Intent();
        // The extra key "intent_version_model" must match the key the detail screen reads. The
        // cast is needed so putExtra takes the model's own type rather than a bare Object.
        intent.putExtra("intent_version_model", (VersionModel) this.activity.historyAdapter.getItem(position));
        BaseActivity.startActivity(this.activity, intent, VersionDetailActivity.class, true);
    }
}
