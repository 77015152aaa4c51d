/*
 * Handles the server reply to a template delete. On success it marks the list screen as changed,
 * drops the row and, when the list becomes empty, shows the empty view and add button and turns
 * off load-more. Otherwise it shows the server message, or a timeout toast when there is none. The
 * loading dialog opened by DeleteTemplateDialogListener is closed on every path.
 */
package template;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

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

    /**
     * Adapter index of the deleted row, taken when the confirm dialog was built.
     */
    public final int position;

    public DeleteTemplateCallback(TempSettingActivity activity, int position)
    {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final void onSuccess(String content)
    {
        final TempSettingActivity activity = this.activity;
        try
        {
            // The return sits inside try, so the finally block still closes the loading dialog.
            if (activity.recyclerView == null)
                return;
            final JSONObject json = new LenientJsonObject(content);
            // A missing "success" key reads as false and falls through to the error branch.
            if (json.optBoolean("success"))
            {
                // Makes BackClickListener return RESULT_OK so the caller reloads.
                activity.needRefresh = true;
                activity.currentAdapter.removeItem(this.position);
                // Only the last remaining row switches the page to its empty state.
                if (activity.currentAdapter.getItemCount() == 0)
                {
                    activity.recyclerView.setVisibility(View.GONE);
                    activity.emptyText.setVisibility(View.VISIBLE);
                    activity.addButton.setVisibility(View.VISIBLE);
                    activity.refreshLayout.setEnableLoadMore(false);
                }
            }
            else
            {
                if (!TextUtils.isEmpty(json.optString("msg")))
                    DialogHelper.showMessage(activity, "", json.optString("msg"), Toast.LENGTH_SHORT);
                else
                    DialogHelper.showToast(activity, R.string.time_out);
            }
        }
        catch (JSONException e)
        {
            // A reply that cannot be parsed is reported like a timeout.
            DialogHelper.showToast(activity, R.string.time_out);
        }
        finally
        {
            DialogHelper.dismissLoading();
        }
    }

    @Override
    public final void onFailure(final String content, Throwable error)
    {
        // A network failure gets the same timeout toast as a bad reply.
        DialogHelper.dismissLoading();
        DialogHelper.showToast(this.activity, R.string.time_out);
    }
}
