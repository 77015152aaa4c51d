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
        IdCardModel iDCardModel = sendIDCardActivity.idCardModel;
        if (AppUtils.isEmpty(iDCardModel.address) || AppUtils.isEmpty(iDCardModel.frontImageUrl) || AppUtils.isEmpty(iDCardModel.backImageUrl) || AppUtils.isEmpty(iDCardModel.birthday) || AppUtils.isEmpty(iDCardModel.gender) || AppUtils.isEmpty(iDCardModel.issuingAuthority) || AppUtils.isEmpty(iDCardModel.effBeginDate) || AppUtils.isEmpty(iDCardModel.effEndDate) || AppUtils.isEmpty(iDCardModel.idNumber) || AppUtils.isEmpty(iDCardModel.name) || AppUtils.isEmpty(iDCardModel.nationality) || AppUtils.isEmpty(iDCardModel.ethnicity)) {
            DialogHelper.showToast(sendIDCardActivity, R.string.please_send_id_card);
            return;
        }
        ArrayList arrayList = new ArrayList();
        arrayList.add(new Param("addr", iDCardModel.address));
        arrayList.add(new Param("back_image_url", iDCardModel.backImageUrl));
        arrayList.add(new Param("birthday", iDCardModel.birthday));
        arrayList.add(new Param("", iDCardModel.gender));
        arrayList.add(new Param("eff_begin_date", iDCardModel.effBeginDate));
        arrayList.add(new Param("", iDCardModel.issuingAuthority));
        arrayList.add(new Param("eff_end_date", iDCardModel.effEndDate));
        arrayList.add(new Param("front_image_url", iDCardModel.frontImageUrl));
        arrayList.add(new Param("", iDCardModel.idNumber));
        arrayList.add(new Param("name", iDCardModel.name));
        arrayList.add(new Param("nationality", iDCardModel.nationality));
        arrayList.add(new Param("", iDCardModel.ethnicity));
        DialogHelper.showLoadingMessage(sendIDCardActivity, R.string.waiting);
        ApiClient.request("https://api.example/app-web/doctor/my/createDoctorIdInfo.do", new SubmitIdInfoCallback(sendIDCardActivity), new RequestJson(arrayList).toString(), true);
    }
}
