package template;

import android.app.Activity;
import android.text.TextUtils;

import app.dialog.DialogHelper;
import app.http.LenientJsonObject;
import app.http.MainThreadHandler;
import com.calrolio.zhitaixin.doctor.R;
import com.calrolio.zhitaixin.doctor.ui.temp.EditTempActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the reply to a template save: success closes the editor with RESULT_OK, so the caller
 * reloads its list.
 */
public final class SaveTemplateCallback extends MainThreadHandler
{
    public final EditTempActivity activity;

    public SaveTemplateCallback(EditTempActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(String content)
    {
        final EditTempActivity activity = this.activity;
        try
        {
            final JSONObject json = new LenientJsonObject(content);
            // A missing "success" key counts as a failure.
            if (json.optBoolean("success"))
            {
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            }
            else if (!TextUtils.isEmpty(json.optString("msg")))
                DialogHelper.showToastMessage(json.optString("msg"), activity);
        }
        catch (JSONException e)
        {
            // A reply that cannot be parsed is reported like a timeout.
            DialogHelper.showToast(activity, R.string.time_out);
        }
        finally
        {
            // Runs on every path, even after finish.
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
