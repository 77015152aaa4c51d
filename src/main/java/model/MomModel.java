/*
 * Carries a mother's details between screens as a Parcelable. writeToParcel writes the fields and
 * the Parcel constructor reads them back in exactly the same order. The setters have names that
 * differ from the fields they set: setMomMobile sets phone, setChildbirthCount sets birthCount,
 * setHighDangerList sets riskFactors. Fields without setters, such as id, reportId, age and the
 * dates, are assigned directly.
 */
package model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 孕妇信息，随报告详情填充，在报告、判读、评分、孕妇详情页之间传递。
 */
public class MomModel implements Parcelable {
    public String id; // 判读id
    public String reportId; // 报告id
    public String serviceId;
    public String userName; // 孕妇姓名
    public String phone; // 手机号
    public String emergencyContact; // 紧急联系人
    public String pastMedical; // 既往病史
    public String address; // 住址
    public String[] riskFactors; // 高危因素
    public int age; // 年龄
    public int birthCount; // 产次
    public int pregnancyCount; // 孕次
    public int fetusCount; // 胎数
    public int exceptionCount; // 异常次数
    public int countDoubt; // 可疑次数
    public long dueDate; // 预产期
    public long lastMenstrualDate; // 末次月经
    public long timestamp; // 报告时间
    public int gestation; // 孕天数
    public int doctorId; // 判读医生id
    public int hpAutoScoreResult; // 自动评分结果
    public int ratingType; // 自动评分类型 1 ACOG 2 NST 3 Fischer 4 Krebs10 5 Krebs12
    public int scoreType; // 医生评分类型（评分单位）
    public boolean isScore; // 是否可输入评分
    public int acogLevel; // ACOG 分级
    public String scoreRemark;
    public String interpretRemark;
    public int scoreInputType;
    public String imagePath; // 报告图片路径

    public MomModel() {
    }

    public void setHpAutoScoreResult(int hpAutoScoreResult) {
        this.hpAutoScoreResult = hpAutoScoreResult;
    }

    public void setScoreRemark(String scoreRemark) {
        this.scoreRemark = scoreRemark;
    }

    public void setInterpretRemark(String interpretRemark) {
        this.interpretRemark = interpretRemark;
    }

    /**
     * Despite its name, this sets ratingType, the automatic rating type, not scoreType;
     * setHpInterpretScoreType is the one that sets scoreType.
     */
    public void setHpAutoScoreType(int ratingType) {
        this.ratingType = ratingType;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public void setScoreInputType(int scoreInputType) {
        this.scoreInputType = scoreInputType;
    }

    public void setHpInterpretScoreType(int scoreType) {
        this.scoreType = scoreType;
    }

    public void setFetalMonitorScoreInput(boolean isScore) {
        this.isScore = isScore;
    }

    public void setMomName(String userName) {
        this.userName = userName;
    }

    public void setMomMobile(String phone) {
        this.phone = phone;
    }

    public void setEmergentContact(String emergencyContact) {
        this.emergencyContact = emergencyContact;
    }

    public void setPastMedicalHistory(String pastMedical) {
        this.pastMedical = pastMedical;
    }

    public void setChildbirthCount(int birthCount) {
        this.birthCount = birthCount;
    }

    public void setFetalCount(int fetusCount) {
        this.fetusCount = fetusCount;
    }

    public void setInterpretDoctorId(int doctorId) {
        this.doctorId = doctorId;
    }

    /**
     * Keeps the caller's array reference, so later changes to that array also show up in this
     * model.
     */
    public void setHighDangerList(String[] riskFactors) {
        this.riskFactors = riskFactors;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Adding, removing or reordering
     * a field on only one side shifts every later value into the wrong field.
     */
    protected MomModel(Parcel in) {
        id = in.readString();
        reportId = in.readString();
        serviceId = in.readString();
        userName = in.readString();
        phone = in.readString();
        emergencyContact = in.readString();
        pastMedical = in.readString();
        address = in.readString();
        // createStringArray returns null when a null array was written, so riskFactors can be null
        // after unparcelling.
        riskFactors = in.createStringArray();
        age = in.readInt();
        birthCount = in.readInt();
        pregnancyCount = in.readInt();
        fetusCount = in.readInt();
        exceptionCount = in.readInt();
        countDoubt = in.readInt();
        dueDate = in.readLong();
        lastMenstrualDate = in.readLong();
        timestamp = in.readLong();
        gestation = in.readInt();
        doctorId = in.readInt();
        hpAutoScoreResult = in.readInt();
        ratingType = in.readInt();
        scoreType = in.readInt();
        // The boolean travels as a single byte; any non-zero byte reads back as true.
        isScore = in.readByte() != 0;
        acogLevel = in.readInt();
        scoreRemark = in.readString();
        interpretRemark = in.readString();
        scoreInputType = in.readInt();
        imagePath = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(reportId);
        dest.writeString(serviceId);
        dest.writeString(userName);
        dest.writeString(phone);
        dest.writeString(emergencyContact);
        dest.writeString(pastMedical);
        dest.writeString(address);
        // A null riskFactors is written as a null marker rather than failing, which matches
        // createStringArray on the read side.
        dest.writeStringArray(riskFactors);
        dest.writeInt(age);
        dest.writeInt(birthCount);
        dest.writeInt(pregnancyCount);
        dest.writeInt(fetusCount);
        dest.writeInt(exceptionCount);
        dest.writeInt(countDoubt);
        dest.writeLong(dueDate);
        dest.writeLong(lastMenstrualDate);
        dest.writeLong(timestamp);
        dest.writeInt(gestation);
        dest.writeInt(doctorId);
        dest.writeInt(hpAutoScoreResult);
        dest.writeInt(ratingType);
        dest.writeInt(scoreType);
        // Written as 1 or 0 to match the non-zero check on read.
        dest.writeByte((byte) (isScore ? 1 : 0));
        dest.writeInt(acogLevel);
        dest.writeString(scoreRemark);
        dest.writeString(interpretRemark);
        dest.writeInt(scoreInputType);
        dest.writeString(imagePath);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Lets the framework rebuild a MomModel from an Intent or Bundle. newArray only allocates,
     * leaving every slot null.
     */
    public static final Creator<MomModel> CREATOR = new Creator<MomModel>() {
        @Override
        public MomModel createFromParcel(Parcel in) {
            return new MomModel(in);
        }

        @Override
        public MomModel[] newArray(int size) {
            return new MomModel[size];
        }
    };
}
