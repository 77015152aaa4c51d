/*
 * Validates and submits the ID card details gathered on the capture screen. Every field of the
 * shared card model, filled in by the recognition callbacks for both card sides, must be
 * non-empty; otherwise a toast asks for the card and nothing is sent. The fields are then packed
 * as named parameters into a JSON request body. A loading dialog is shown, and the submit callback
 * handles the response.
 */
package app.income;

import android.view.View;

import app.dialog.DialogHelper;
import app.http.ApiClient;
import app.http.Param;
import app.http.RequestJson;

import com.calrolio.zhitaixin.doctor.R;
import com.calrolio.zhitaixin.doctor.ui.income.SendIDCardActivity;
import com.calrolio.zhitaixin.doctor.utils.AppUtils;

import java.util.ArrayList;

public final class SubmitIdInfoListener implements View.OnClickListener {
    public final SendIDCardActivity activity;

    public SubmitIdInfoListener(SendIDCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        SendIDCardActivity sendIDCardActivity = activity;
        IdCardModel idCardModel = sendIDCardActivity.idCardModel;
        // Both sides must have been recognized first, since the front side supplies the name,
        // address, birthday and nationality and the back side supplies the validity dates.
        if (AppUtils.isEmpty(idCardModel.address) || AppUtils.isEmpty(idCardModel.frontImageUrl) || AppUtils.isEmpty(idCardModel.backImageUrl) || AppUtils.isEmpty(idCardModel.birthday) || AppUtils.isEmpty(idCardModel.gender) || AppUtils.isEmpty(idCardModel.issuingAuthority) || AppUtils.isEmpty(idCardModel.effBeginDate) || AppUtils.isEmpty(idCardModel.effEndDate) || AppUtils.isEmpty(idCardModel.idNumber) || AppUtils.isEmpty(idCardModel.name) || AppUtils.isEmpty(idCardModel.nationality) || AppUtils.isEmpty(idCardModel.ethnicity)) {
            DialogHelper.showToast(sendIDCardActivity, R.string.please_send_id_card);
            return;
        }
        ArrayList params = new ArrayList();
        params.add(new Param("addr", idCardModel.address));
        params.add(new Param("back_image_url", idCardModel.backImageUrl));
        params.add(new Param("birthday", idCardModel.birthday));
        params.add(new Param("", idCardModel.gender));
        params.add(new Param("eff_begin_date", idCardModel.effBeginDate));
        params.add(new Param("", idCardModel.issuingAuthority));
        params.add(new Param("eff_end_date", idCardModel.effEndDate));
        params.add(new Param("front_image_url", idCardModel.frontImageUrl));
        params.add(new Param("", idCardModel.idNumber));
        params.add(new Param("name", idCardModel.name));
        params.add(new Param("nationality", idCardModel.nationality));
        params.add(new Param("", idCardModel.ethnicity));
        // The loading dialog is opened before the request so the callback's dismissLoading has
        // something to close on both its success and failure paths.
        DialogHelper.showLoadingMessage(sendIDCardActivity, R.string.waiting);
        ApiClient.request("https://api.example/app-web/doctor/my/createDoctorIdInfo.do", new SubmitIdInfoCallback(sendIDCardActivity), new RequestJson(params).toString(), true);
    }
}
