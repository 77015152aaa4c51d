/*
 * Static helpers for the app's loading dialog, toasts, policy pages and button dialogs. One
 * loading dialog is shared through loadingDialog: the showLoading variants create it on first use
 * and afterwards only change its title, and dismissLoading closes it and clears the field, which
 * the cancel listeners also call. Toast requests go to ThreadPools.backgroundExecutor, then are
 * posted to mainHandler, and reuse one Toast held softly in toastRef under toastLock, with
 * prepareToast swapping in a custom title and message view. showPolicy fetches the policy texts
 * once from a platform-config request, caches them in static fields and opens them in
 * WebViewActivity. The factory methods build confirm, two-button and update dialogs, wire their
 * buttons to listener wrappers and show them before returning.
 */
package app.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.calrolio.zhitaixin.doctor.R;
import com.calrolio.zhitaixin.doctor.ui.WebViewActivity;
import com.calrolio.zhitaixin.doctor.utils.AppUtils;
import com.calrolio.zhitaixin.doctor.utils.UpdateLaterListener;

import app.http.ApiClient;
import app.http.LenientJsonObject;
import app.http.RequestJson;
import app.http.ResultHandler;
import app.util.ThreadPools;
import base.BaseActivity;

import java.lang.ref.SoftReference;

import org.json.JSONException;
import org.json.JSONObject;

public final class DialogHelper {
    /**
     * Handler on the main looper; ToastTask posts through it, so toasts are created and shown on
     * the UI thread whichever thread asked for them.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * The single loading dialog that all showLoading variants share. Null means none is open, and
     * dismissLoading resets it so the next request builds a fresh dialog.
     */
    public static LoadingDialog loadingDialog;
    public static final Object toastLock = new Object();
    /**
     * Cached toast that later messages reuse. It is held softly, so the runtime may reclaim it
     * under memory pressure, and ToastShowTask then builds a new one. It stays null until the
     * first toast is shown.
     */
    public static SoftReference<Toast> toastRef = null;
    /**
     * Texts cached after the first successful platform-config fetch. showPolicy checks only
     * privacyPolicyText to decide whether the fetch can be skipped.
     */
    public static String privacyPolicyText;
    public static String serviceAgreementText;
    public static PermissionDialog permissionDialog;

    // Loading dialog management
    public static synchronized void dismissLoading() {
        // Read into a local so the dismissal acts on one instance. The method is synchronized, so
        // concurrent callers of it dismiss and clear the shared dialog only once.
        LoadingDialog current = loadingDialog;
        if (current != null) {
            try {
                // dismiss() can throw when the dialog's window is already gone, for example after
                // its activity finished. The error is swallowed so that the field is still cleared
                // below.
                current.dismiss();
            } catch (Exception ignored) {
            }
            loadingDialog = null;
        }
    }

    /**
     * Builds the custom toast view and installs it on the cached toast, replacing the text that
     * makeText was given. Precondition: toastRef is set and its referent is alive; ToastShowTask
     * ensures this right before each call.
     */
    public static void prepareToast(Context context, String title, String message, int duration) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View toastView = inflater.inflate(R.layout.dialog_toast, null);

        TextView messageView = (TextView) toastView.findViewById(R.id.tvMessage);
        messageView.setText(message);

        TextView titleView = (TextView) toastView.findViewById(R.id.tvServiceTitle);
        // A null or empty title hides the title row, so a toast from showToast(ctx, resId) shows
        // only the message.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        } else {
            titleView.setVisibility(View.GONE);
        }

        Toast currentToast = toastRef.get();
        currentToast.setView(toastView);
        currentToast.setGravity(Gravity.CENTER, 0, 0);
        currentToast.setDuration(duration);
    }

    public static void showPolicy(Context context, boolean isPrivacy) {
        // Once the texts are cached, the request is skipped and the page opens directly; isPrivacy
        // picks which cached text and page title go to WebViewActivity.
        if (privacyPolicyText != null) {
            if (isPrivacy) {
                WebViewActivity.startWebView(context, "", privacyPolicyText);
            } else {
                WebViewActivity.startWebView(context, "医生服务协议", serviceAgreementText);
            }
            return;
        }

        // Shows the shared waiting dialog with a listener that does nothing. After a user cancel,
        // loadingDialog therefore stays set, and the next showLoading call reuses and re-shows
        // that same dialog.
        showWaiting(context, new DialogInterface.OnCancelListener() {
            @Override
            public final void onCancel(DialogInterface dialogInterface) {
                // Cancelling the wait dialog needs no extra handling
            }
        });
        // Fetches platform config with an empty RequestJson body. Every path through both
        // callbacks ends in dismissLoading, so the waiting dialog closes on success, on a parse
        // error and on a network failure.
        ApiClient.request("https://api.example/yunyutong-web/common/queryPlatConfig.do", new ResultHandler() {
            @Override
            public final void onSuccess(String result) {
                try {
                    LenientJsonObject json = new LenientJsonObject(result);
                    // When success is false or data is missing, nothing opens and no toast
                    // appears. privacyPolicyText stays null, so the next call fetches again.
                    if (json.optBoolean("success")) {
                        JSONObject dataObj = json.optJSONObject("data");
                        if (dataObj != null) {
                            // optString does not return null here, so after one successful
                            // response privacyPolicyText is non-null and later calls use the cache
                            // even if a key was absent.
                            privacyPolicyText = dataObj.optString("privacy_policy_doctor");
                            serviceAgreementText = dataObj.optString("doctor_service_agreement");
                            if (isPrivacy) {
                                WebViewActivity.startWebView(context, "", privacyPolicyText);
                            } else {
                                WebViewActivity.startWebView(context, "医生服务协议", serviceAgreementText);
                            }
                        }
                    }
                } catch (JSONException e) {
                    // A response that cannot be parsed is reported with the same time-out message
                    // as a network failure.
                    showToast(context, R.string.time_out);
                } finally {
                    dismissLoading();
                }
            }

            @Override
            public final void onFailure(String message, Throwable throwable) {
                dismissLoading();
                showToast(context, R.string.time_out);
            }
        }, new RequestJson().toString(), false);
    }


    /**
     * Creates the shared dialog only when none is open; otherwise it only changes the title, so
     * cancelable and cancelListener from a later call are ignored. Example: showLoading(ctx, "A",
     * false, l1) then showLoading(ctx, "B", true, l2) leaves one dialog titled B that still cannot
     * be cancelled and still calls l1. A null context returns null and leaves the shared state
     * untouched.
     */
    public static LoadingDialog showLoading(Context context, String message, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        if (context == null) {
            return null;
        } else {
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(context, message);
                loadingDialog.alertDialog.setCancelable(cancelable);
                loadingDialog.alertDialog.setOnCancelListener(cancelListener);
            } else {
                loadingDialog.titleView.setText(message);
            }

            // show() can throw when the context's window is no longer valid, such as a finished
            // activity. The error is printed and the dialog is still returned.
            try {
                if (loadingDialog != null) {
                    loadingDialog.alertDialog.show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return loadingDialog;
        }
    }

    /**
     * Resource-text variant that is always cancelable; DialogCancelListener clears the shared
     * dialog on cancel. A null context returns before getString is reached.
     */
    public static void showLoadingMessage(Context ctx, int strResId) {
        if (ctx == null) {
            return;
        }
        String message = ctx.getString(strResId);
        showLoading(ctx, message, true, new DialogCancelListener());
    }

    /** 同 {@link #showLoadingMessage(Context, int)}。 */
    public static void showLoading(Context ctx, int strResId) {
        showLoadingMessage(ctx, strResId);
    }

    /**
     * Uses the waiting string and leaves cancel handling to the caller's listener. A listener that
     * does not call dismissLoading keeps the cancelled dialog as the shared instance.
     */
    public static void showWaiting(Context ctx, DialogInterface.OnCancelListener listener) {
        if (ctx == null) {
            return;
        }
        String message = ctx.getString(R.string.waiting);
        showLoading(ctx, message, true, listener);
    }

    /** 同 {@link #showWaiting(Context, DialogInterface.OnCancelListener)}。 */
    public static void showLoading(Context ctx, DialogInterface.OnCancelListener listener) {
        showWaiting(ctx, listener);
    }

    /**
     * Like showLoadingMessage, but the caller chooses whether it can be cancelled;
     * ProgressCancelListener likewise clears the shared dialog on cancel.
     */
    public static void showLoadingWithOptions(Context ctx, boolean cancelable, int strResId) {
        if (ctx == null) {
            return;
        }
        String message = ctx.getString(strResId);
        showLoading(ctx, message, cancelable, new ProgressCancelListener());
    }

    /**
     * Resource id 0 is treated as no text, so getString is never called with it. The toast is
     * short and has no title.
     */
    public static void showToast(Context ctx, int strResId) {
        if (ctx == null) {
            return;
        }
        String message = strResId == 0 ? "" : ctx.getString(strResId);
        showToastText(ctx, "", message, Toast.LENGTH_SHORT);
    }

    /**
     * Returns at once: the request travels as a ToastTask through ThreadPools.backgroundExecutor
     * and is then posted to mainHandler, where the toast is built and shown.
     */
    public static void showToastText(Context ctx, String title, String message, int duration) {
        if (ctx == null) {
            return;
        }

        ToastTask toastTask = new ToastTask(ctx, title, message, duration);
        ThreadPools.backgroundExecutor.execute(toastTask);
    }

    /** 同 {@link #showToastText(Context, String, String, int)}。 */
    public static void showMessage(Context ctx, String title, String message, int duration) {
        showToastText(ctx, title, message, duration);
    }

    /**
     * Takes the message before the context, unlike the other toast helpers; the toast is always
     * short and untitled.
     */
    public static void showToastMessage(String message, Context ctx) {
        showToastText(ctx, "", message, Toast.LENGTH_SHORT);
    }

    /**
     * Same behaviour as showToast(Context, int), including the handling of id 0.
     */
    public static void showToastResource(Context ctx, int strResId) {
        if (ctx == null) {
            return;
        }
        String message = strResId == 0 ? "" : ctx.getString(strResId);
        showToastText(ctx, "", message, Toast.LENGTH_SHORT);
    }

    /**
     * Returns null without showing anything when message is null or the context is a finishing
     * BaseActivity. An empty message still shows a dialog, with the message row hidden.
     */
    public static ConfirmDialog createConfirmDialog(Context context, String title, String message,
                                                    String confirmText, DialogInterface.OnClickListener confirmListener, String cancelText, DialogInterface.OnClickListener cancelListener) {
        if (message == null) {
            return null;
        }
        if (context instanceof BaseActivity && ((BaseActivity)context).isFinishing()) {
            return null;
        }
        ConfirmDialog dialog = new ConfirmDialog(context);

        if (TextUtils.isEmpty(title)) {
            dialog.titleView.setVisibility(View.GONE);
        } else {
            dialog.titleView.setText(title);
        }

        if (!TextUtils.isEmpty(message)) {
            dialog.messageView.setText(message);
            dialog.messageView.setVisibility(View.VISIBLE);
        } else {
            dialog.messageView.setVisibility(View.GONE);
        }

        dialog.positiveView.setText(confirmText);

        // An empty cancel text hides the second button and its divider, leaving a single confirm
        // button.
        if (!TextUtils.isEmpty(cancelText)) {
            dialog.negativeView.setText(cancelText);
            dialog.dividerView.setVisibility(View.VISIBLE);
            dialog.negativeView.setVisibility(View.VISIBLE);
        } else {
            dialog.dividerView.setVisibility(View.GONE);
            dialog.negativeView.setVisibility(View.GONE);
        }

        dialog.positiveView.setOnClickListener(new PrimaryClickListener(dialog, confirmListener));

        // With a null cancelListener, the cancel button, if visible, gets no click handler from
        // here.
        if (cancelListener != null) {
            dialog.negativeView.setOnClickListener(new SecondaryClickListener(dialog, cancelListener));
        }

        // The back key and outside touches cannot close it; the dialog is shown before it is
        // returned.
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }

    /** 同 {@link #createConfirmDialog}。 */
    public static ConfirmDialog showConfirmDialog(Context context, String title, String message,
                                                  String confirmText, DialogInterface.OnClickListener confirmListener, String cancelText, DialogInterface.OnClickListener cancelListener) {
        return createConfirmDialog(context, title, message, confirmText, confirmListener, cancelText, cancelListener);
    }

    /**
     * Carries one toast request from the caller to the background executor and then on to the main
     * thread. Its fields are read by the nested ToastShowTask.
     */
    private static class ToastTask implements Runnable {
        private final Context context;
        private final String title;
        private final String message;
        private final int duration;

        ToastTask(Context context, String title, String message, int duration) {
            this.context = context;
            this.title = title;
            this.message = message;
            this.duration = duration;
        }

        @Override
        public final void run() {
            DialogHelper.mainHandler.post(new ToastShowTask(this));
        }

        /**
         * Runs on the main thread and holds toastLock while the cached toast is created or reused,
         * prepared and shown.
         */
        private static class ToastShowTask implements Runnable {
            private final ToastTask outer;

            ToastShowTask(ToastTask outer) {
                this.outer = outer;
            }

            @Override
            public final void run() {
                synchronized (DialogHelper.toastLock) {
                    // If no toast exists yet, create one
                    if (DialogHelper.toastRef == null) {
                        try {
                            // The new toast is cached in toastRef before prepareToast runs,
                            // because prepareToast reads the toast from there.
                            Toast newToast = Toast.makeText(outer.context, outer.message, outer.duration);
                            DialogHelper.toastRef = new SoftReference<>(newToast);
                            DialogHelper.prepareToast(outer.context, outer.title, outer.message, outer.duration);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (DialogHelper.toastRef.get() != null) {
                        // Toast exists and is valid, update it
                        DialogHelper.prepareToast(outer.context, outer.title, outer.message, outer.duration);
                    } else {
                        // Toast reference was garbage collected, create a new one
                        try {
                            Toast newToast = Toast.makeText(outer.context, outer.message, outer.duration);
                            DialogHelper.toastRef = new SoftReference<>(newToast);
                            DialogHelper.prepareToast(outer.context, outer.title, outer.message, outer.duration);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // Show the toast if it exists and is valid
                    if (DialogHelper.toastRef.get() != null) {
                        // Reusing one Toast means each request re-shows the same instance with its
                        // newest view, instead of creating a separate toast for every message.
                        DialogHelper.toastRef.get().show();
                    }
                }
            }
        }
    }

    /**
     * Returns null for a null context. The window width is fixed at 250dp with wrapping height,
     * and setLayout is called after show().
     */
    public static TwoButtonDialog createTwoButtonDialog(Context context, String title, String confirmText,
                                                    DialogInterface.OnClickListener confirmListener, String cancelText, DialogInterface.OnClickListener cancelListener) {
        if (context == null) return null;
        TwoButtonDialog dialog = new TwoButtonDialog(context);
        dialog.titleView.setText(title);
        dialog.positiveView.setText(confirmText);

        dialog.positiveView.setOnClickListener(new ConfirmClickListener(dialog, confirmListener));
        // With no cancel text, the lone confirm button is restyled: its paint text size becomes
        // the pixel value of 15dp, and its existing LinearLayout params are edited in place to
        // 200x40dp with a 25dp left margin before show() lays it out.
        if (AppUtils.isEmpty(cancelText)) {
            dialog.negativeView.setVisibility(View.GONE);
            dialog.positiveView.getPaint().setTextSize(AppUtils.dp2px(dialog.getContext(), 15.0f));
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) dialog.positiveView.getLayoutParams();
            lp.leftMargin = AppUtils.dp2px(dialog.getContext(), 25.0f);
            lp.width = AppUtils.dp2px(dialog.getContext(), 200.0f);
            lp.height = AppUtils.dp2px(dialog.getContext(), 40.0f);
        } else {
            dialog.negativeView.setText(cancelText);
            dialog.negativeView.setOnClickListener(new CancelClickListener(dialog, cancelListener));
        }
        dialog.show();
        dialog.getWindow().setLayout(AppUtils.dp2px(context, 250.0f), ViewGroup.LayoutParams.WRAP_CONTENT);
        return dialog;
    }

    /**
     * forceUpdate makes the dialog non-cancelable and also hides the close icon, whose handler
     * calls cancel() and would otherwise still close it. okListener is called by
     * PositiveClickListener without a null check, so it must not be null; cancelListener may be
     * null.
     */
    public static UpdateDialog createUpdateDialog(Context context, String title, String content, boolean forceUpdate,
                                                    String positiveText, DialogInterface.OnClickListener okListener, String negativeText,
                                                    UpdateLaterListener cancelListener) {
        UpdateDialog dialog = new UpdateDialog(context);
        dialog.setCancelable(!forceUpdate);
        if (forceUpdate) {
            dialog.closeView.setVisibility(View.GONE);
        }

        dialog.titleView.setText(title);
        dialog.contentView.setText(content);

        dialog.positiveView.setText(positiveText);
        dialog.positiveView.setOnClickListener(new PositiveClickListener(dialog, okListener));

        // An empty negative text hides that button and gives the positive button 30dp margins on
        // both sides within its ConstraintLayout params.
        if (TextUtils.isEmpty(negativeText)) {
            dialog.negativeView.setVisibility(View.GONE);

            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) dialog.positiveView.getLayoutParams();
            lp.leftMargin = AppUtils.dp2px(dialog.getContext(), 30.0f);
            lp.rightMargin = AppUtils.dp2px(dialog.getContext(), 30.0f);
        } else {
            dialog.negativeView.setText(negativeText);
            dialog.negativeView.setOnClickListener(new NegativeClickListener(dialog, cancelListener));
        }

        dialog.show();
        return dialog;
    }
}
