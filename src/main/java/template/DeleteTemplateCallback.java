package template;

import android.text.TextUtils;
import android.view.View;

import app.dialog.DialogHelper;
import app.http.LenientJsonObject;
import app.http.MainThreadHandler;
import com.calrolio.zhitaixin.doctor.R;
import com.calrolio.zhitaixin.doctor.ui.temp.TempSettingActivity;

import org.json.JSONException;
import org.json.JSONObject;

public final class DeleteTemplateCallback extends MainThreadHandler
{
    public final TempSettingActivity activity;

    public final int position;

    public DeleteTemplateCallback(TempSettingActivity activity, int position)
    {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final void onSuccess(String content)
    {
        final TempSettingActivity a = this.activity;
        try
        {
            if (a.recyclerView == null)
                return;
            final JSONObject json = new LenientJsonObject(content);
            if (json.optBoolean("success"))
            {
                a.needRefresh = true;
                a.currentAdapter.removeItem(this.position);
                if (a.currentAdapter.getItemCount() == 0)
                {
                    a.recyclerView.setVisibility(View.GONE);
                    a.emptyText.setVisibility(View.VISIBLE);
                    a.addButton.setVisibility(View.VISIBLE);
                    a.refreshLayout.setLoadMoreEnabled(false);
                }
            }
            else
            {
                if (!TextUtils.isEmpty(json.optString("msg")))
                    DialogHelper.showMessage(a, "", json.optString("msg"), 0);
                else
                    DialogHelper.showToast(a, R.string.time_out);
            }
        }
        catch (JSONException e)
        {
            DialogHelper.showToast(a, R.string.time_out);
        }
        finally
        {
            DialogHelper.dismissLoading();
        }
    }

    @Override
    public final void onFailure(final String content, Throwable error)
    {
        DialogHelper.dismissLoading();
        DialogHelper.showToast(this.activity, R.string.time_out);
    }
}
