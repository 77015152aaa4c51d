/*
 * Runs the account screen: it shows the signed-in doctor's name, hospital and avatar from the
 * shared UserSession, and turns each menu row tap into navigation to another screen. Tapping the
 * avatar opens an image picker configured through the shared ImagePickerSettings instance. Each
 * picked file is read, Base64-encoded and uploaded, with an AvatarUploadCallback per file. After a
 * successful upload, loadUserInfo fetches the profile again so UserInfoCallback can store the new
 * icon URL. A successful password change or a logout clears the session and returns to the login
 * screen.
 */
package app.account;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.calrolio.zhitaixin.doctor.R;
import com.calrolio.zhitaixin.doctor.imagepicker.activity.ImagePickerActivity;
import com.calrolio.zhitaixin.doctor.ui.blood.BloodSugarActivity;
import com.calrolio.zhitaixin.doctor.ui.feedback.FeedbackActivity;
import com.calrolio.zhitaixin.doctor.ui.income.IncomeActivity;
import com.calrolio.zhitaixin.doctor.ui.inquiry.InquiryActivity;
import com.calrolio.zhitaixin.doctor.ui.login.LoginActivity;
import com.calrolio.zhitaixin.doctor.ui.setting.ModifyPasswordActivity;
import com.calrolio.zhitaixin.doctor.ui.setting.NotificationSettingActivity;
import com.calrolio.zhitaixin.doctor.ui.setting.SettingActivity;
import com.calrolio.zhitaixin.doctor.ui.setting.UnregisterActivity;
import com.calrolio.zhitaixin.doctor.ui.temp.TempSettingActivity;
import com.calrolio.zhitaixin.doctor.utils.AppUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

import app.dialog.DialogHelper;
import app.http.ApiClient;
import app.http.RequestJson;
import app.imageload.ImageRequestOptions;
import app.imageload.InstanceHolder;
import base.BaseActivity;
import base.BaseFragment;
import session.UserSession;
import picker.ImagePickerSettings;

public final class AccountFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Bound once in onCreateView. onViewCreated and AvatarUploadCallback use them, so they must be
     * set before either runs.
     */
    public TextView userNameView, userDescView;
    public SimpleDraweeView avatarView;
    /**
     * Matched in onRequestPermissionsResult, where a full grant opens the image picker.
     */
    public final int permissionRequestCode = 2111;
    /**
     * Passed with the picker intent and matched in onActivityResult to start the avatar upload.
     */
    public final int PICK_IMAGE_REQUEST_CODE = 2101;
    /**
     * Passed when launching the password screen. A RESULT_OK under this code signs the user out.
     */
    public final int modifyPasswordRequestCode = 2102;

    /**
     * Wires every menu row to onClick and fills the header from UserSession. It relies on
     * onCreateView having bound the three view fields.
     */
    @Override
    public final void onViewCreated(View aView) {
        aView.findViewById(R.id.tvIncomeManifest).setOnClickListener(this);
        aView.findViewById(R.id.tvModifyPassword).setOnClickListener(this);
        aView.findViewById(R.id.tvNotify).setOnClickListener(this);
        aView.findViewById(R.id.tvFeedback).setOnClickListener(this);
        aView.findViewById(R.id.tvSetting).setOnClickListener(this);
        aView.findViewById(R.id.tvLogout).setOnClickListener(this);
        aView.findViewById(R.id.tvTempSetting).setOnClickListener(this);
        aView.findViewById(R.id.tvUnregister).setOnClickListener(this);
        aView.findViewById(R.id.tvInquiry).setOnClickListener(this);
        aView.findViewById(R.id.tvBloodSugar).setOnClickListener(this);
        UserSession session = UserSession.getInstance();
        // A gender of 0 picks the male placeholder and any other value picks the female one. The
        // placeholder shows until a remote icon loads, or stays if there is none.
        if (session.gender == 0) {
            avatarView.getHierarchy().setPlaceholderImage(R.mipmap.icon_default_avatar_male);
        } else {
            avatarView.getHierarchy().setPlaceholderImage(R.mipmap.icon_default_avatar_famale);
        }
        if (!AppUtils.isEmpty(UserSession.getInstance().userIcon)) {
            ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(UserSession.getInstance().userIcon));
            // The remote icon is decoded down to the 65 dp avatar size, converted to pixels by
            // AppUtils.dp2px, rather than at full resolution.
            builder.setResizeOptions(new ResizeOptions(AppUtils.dp2px(getActivity(), 65.0F), AppUtils.dp2px(getActivity(), 65.0F)));
            ImageRequest request = builder.build();
            PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder();
            controllerBuilder.setImageRequest(request);
            DraweeController controller = controllerBuilder.build();
            avatarView.setController(controller);
        }
        userNameView.setText(session.userName);
        userDescView.setText(session.hospitalName);
        // The listener keeps this fragment and calls openImagePicker on each avatar tap.
        avatarView.setOnClickListener(new ImagePickClickListener(this));
    }

    /**
     * Posts an empty RequestJson body. UserInfoCallback handles the reply and writes the returned
     * icon URL into UserSession.
     */
    public static void loadUserInfo(final AccountFragment fragment) {
        RequestJson json = new RequestJson();
        ApiClient.request("https://api.example/service-web/doctor/app/fhm/personal/queryInfo.do", new UserInfoCallback(),
                json.toString(), true);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        // Returns the cached root so the layout is inflated only once and the view fields stay
        // bound when the view is requested again.
        if (rootView != null) {
            return rootView;
        }
        rootView = inflater.inflate(R.layout.fragment_account, container, false);
        userNameView = (TextView) rootView.findViewById(R.id.tvUserName);
        userDescView = (TextView) rootView.findViewById(R.id.tvUserDesc);
        avatarView = (SimpleDraweeView) rootView.findViewById(R.id.ivAvatar);
        return rootView;
    }

    /**
     * Writes every picker option into the shared ImagePickerSettings instance before the picker
     * activity is started, so the options are in place when it launches.
     */
    public final void openImagePicker() {
        InstanceHolder.getInstance();
        ImagePickerSettings.getInstance().title = "选择图片";
        ImagePickerSettings settings = ImagePickerSettings.getInstance();
        settings.showCamera = true;
        settings.cropEnabled = false;
        ImagePickerSettings.getInstance().multiSelect = true;
        ImagePickerSettings.getInstance().showGif = false;
        ImagePickerSettings.getInstance().previewEnabled = true;
        ImagePickerSettings.getInstance().maxCount = 1;
        ImagePickerSettings.getInstance().imageOptions = new ImageRequestOptions();

        FragmentActivity activity = getActivity();
        // Started from the host activity with PICK_IMAGE_REQUEST_CODE, which onActivityResult uses
        // to pick the upload branch.
        activity.startActivityForResult(new Intent(activity, ImagePickerActivity.class), PICK_IMAGE_REQUEST_CODE);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == PICK_IMAGE_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                // Each returned path gets its own loading dialog, file read, Base64 encoding and
                // upload request, each with a separate AvatarUploadCallback that keeps that path.
                ArrayList<String> pathList = data.getStringArrayListExtra("selectItems");
                for (int i = 0; i < pathList.size(); i++) {
                    String path = pathList.get(i);
                    DialogHelper.showLoadingMessage(getActivity(), R.string.waiting);
                    AvatarUploadCallback uploadCallback = new AvatarUploadCallback(this, path);
                    File file = new File(path);
                    FileInputStream inputStream = null;
                    String encoded = null;
                    try {
                        inputStream = new FileInputStream(file);
                        // The whole file is read into one buffer sized by available(). The byte
                        // count actually read bounds the encoded length. NO_WRAP keeps the Base64
                        // string free of line breaks.
                        byte[] buffer = new byte[inputStream.available()];
                        int cnt = inputStream.read(buffer);
                        encoded = Base64.encodeToString(buffer, 0, cnt, Base64.NO_WRAP);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        if (inputStream != null) {
                            try {
                                inputStream.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // The encoded image goes into the request body. AvatarUploadCallback later
                    // dismisses the loading dialog shown above.
                    RequestJson json = new RequestJson(true, encoded);
                    ApiClient.request("https://api.example/service-web/doctor/my/updateUserIcon.do", uploadCallback,
                            json.toString(), true);
                }
            }
        } else if (requestCode == modifyPasswordRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                // The session is cleared before the login screen launches, and the host activity
                // is finished so Back cannot return to the signed-in screens.
                UserSession.clear();
                BaseActivity.launch(getActivity(), LoginActivity.class);
                getActivity().finish();
            }
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == permissionRequestCode) {
            // The pending permission dialog is closed and its reference cleared whatever the user
            // chose.
            if (DialogHelper.permissionDialog != null) {
                DialogHelper.permissionDialog.cancel();
                DialogHelper.permissionDialog = null;
            }
            // Access counts as granted only if every result is PERMISSION_GRANTED; an empty array
            // (an interrupted request) does not.
            boolean granted = grantResults.length > 0;
            // For example, {GRANTED, DENIED} leaves granted false, while {GRANTED} keeps it true.
            for (int result : grantResults) {
                granted = granted && result == PackageManager.PERMISSION_GRANTED;
            }
            if (granted) {
                openImagePicker();
            }
        }
    }

    @Override
    public final void onClick(View view) {
        int viewId = view.getId();
        // Each menu row id maps to one target screen. Only the password row uses
        // modifyPasswordRequestCode, so only its result reaches the sign-out branch of
        // onActivityResult.
        if (viewId == R.id.tvIncomeManifest) {
            BaseActivity.launch(getActivity(), IncomeActivity.class);
        } else if (viewId == R.id.tvModifyPassword) {
            BaseActivity.launchForResult(getActivity(), ModifyPasswordActivity.class, modifyPasswordRequestCode);
        } else if (viewId == R.id.tvNotify) {
            BaseActivity.launch(getContext(), NotificationSettingActivity.class);
        } else if (viewId == R.id.tvFeedback) {
            BaseActivity.launch(getContext(), FeedbackActivity.class);
        } else if (viewId == R.id.tvSetting) {
            BaseActivity.launchForResult(getActivity(), SettingActivity.class, 201);
        } else if (viewId == R.id.tvLogout) {
            // Logout clears the session first, launches the login screen, then finishes the host
            // so the account screen leaves the back stack.
            UserSession.clear();
            FragmentActivity activity = getActivity();
            BaseActivity.launchWithIntent(activity, new Intent(activity, LoginActivity.class), LoginActivity.class, false);
            getActivity().finish();
        } else if (viewId == R.id.tvTempSetting) {
            BaseActivity.launch(getActivity(), TempSettingActivity.class);
        } else if (viewId == R.id.tvUnregister) {
            BaseActivity.launchForResult(getActivity(), UnregisterActivity.class, 1302);
        } else if (viewId == R.id.tvInquiry) {
            BaseActivity.launch(getActivity(), InquiryActivity.class);
        } else if (viewId == R.id.tvBloodSugar) {
            BaseActivity.launch(getActivity(), BloodSugarActivity.class);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }
}
