/*
 * Parcelable record of a fetal-monitoring report, used for both list rows and interpretation
 * detail. Its setters and getters have names that differ from the fields: setHpAutoScoreResult
 * writes nstResult, and setScore writes interpretRatingScore. Other fields are assigned directly.
 * Parcelling writes and reads the same 29 fields in one fixed order.
 */
package model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 胎心监护报告（列表项与判读详情）。
 */
public class ReportModel implements Parcelable {
    public String reportId; // 报告id
    public String interpretId; // 判读id
    public String hospitalId;
    public String serviceId;
    public String reportCode;
    /**
     * title, name and remark start as empty strings, but unparcelling replaces them with whatever
     * was written, null included.
     */
    public String title = ""; // 报告标题
    public String name = ""; // 设备名称
    public String remark = ""; // 备注
    public String momName; // 孕妇姓名
    public int pregnantDay; // 孕天数
    public long startTime; // 监护开始时间
    public long endTime; // 监护结束时间
    public long duration; // 监护时长 ms
    public long applyTime; // 申请时间
    public long interpretTime; // 判读时间
    public long lastTimestamp; // 最后一个数据点的时间戳
    public String selfDesc; // 孕妇自述
    /**
     * The -1 defaults on the result, rating and score fields lie outside the listed codes, so an
     * unset field can be told apart from a real result. These defaults survive parcelling
     * unchanged.
     */
    public int nstResult = -1; // 自动评分结果 0 正常 1 可疑 2 异常 3 无法判读
    public int ratingType = -1; // 自动评分类型 1 ACOG 2 NST 3 Fischer 4 Krebs10 5 Krebs12
    public int ratingScore = -1; // 自动评分分数
    public int interpretStatus; // 判读状态 0 待处理 1 已判读
    /**
     * effectiveStatus also starts at -1; this class defines no codes for it.
     */
    public int effectiveStatus = -1;
    public int interpretResult = -1; // 医生判读结果 0 正常 1 可疑 2 异常 3 无法判读
    public String interpretContent; // 医生判读内容
    public int interpretRatingScore = -1; // 医生评分
    public int interpretRatingType = -1; // 医生评分类型
    public String scoreRemark;
    public String interpretRemark;
    /**
     * Starts at 0, unlike the -1 defaults above, so an unset value reads as 0.
     */
    public int scoreInputType;

    public ReportModel() {
    }

    public void setHospitalId(String hospitalId) {
        this.hospitalId = hospitalId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public void setReportCode(String reportCode) {
        this.reportCode = reportCode;
    }

    public void setApplyTime(long applyTime) {
        this.applyTime = applyTime;
    }

    public void setSelfReport(String selfDesc) {
        this.selfDesc = selfDesc;
    }

    /**
     * Sets nstResult, which getHpAutoScoreResult reads back.
     */
    public void setHpAutoScoreResult(int nstResult) {
        this.nstResult = nstResult;
    }

    public void setHpAutoScoreScore(int ratingScore) {
        this.ratingScore = ratingScore;
    }

    public void setHpAutoScoreType(int ratingType) {
        this.ratingType = ratingType;
    }

    public void setInterpretStatus(int interpretStatus) {
        this.interpretStatus = interpretStatus;
    }

    public void setEffectiveStatus(int effectiveStatus) {
        this.effectiveStatus = effectiveStatus;
    }

    public void setInterpretResultType(int interpretResult) {
        this.interpretResult = interpretResult;
    }

    public void setInterpretResultContent(String interpretContent) {
        this.interpretContent = interpretContent;
    }

    /**
     * Sets the doctor's score, interpretRatingScore, not the automatic ratingScore that
     * setHpAutoScoreScore sets.
     */
    public void setScore(int interpretRatingScore) {
        this.interpretRatingScore = interpretRatingScore;
    }

    /**
     * Sets interpretRatingType, the doctor's scoring type, not ratingType.
     */
    public void setScoreType(int interpretRatingType) {
        this.interpretRatingType = interpretRatingType;
    }

    public void setInterpretTime(long interpretTime) {
        this.interpretTime = interpretTime;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setLastTimestamp(long lastTimestamp) {
        this.lastTimestamp = lastTimestamp;
    }

    /**
     * Only a few fields have getters; all the others are read directly as public fields.
     */
    public String getServiceId() {
        return serviceId;
    }

    public int getHpAutoScoreResult() {
        return nstResult;
    }

    public int getHpAutoScoreType() {
        return ratingType;
    }

    public long getDuration() {
        return duration;
    }

    public String getScoreRemark() {
        return scoreRemark;
    }

    public String getInterpretRemark() {
        return interpretRemark;
    }

    public int getScoreInputType() {
        return scoreInputType;
    }

    /**
     * Reads in the same order writeToParcel writes. A field added to only one side shifts every
     * later value.
     */
    protected ReportModel(Parcel in) {
        reportId = in.readString();
        interpretId = in.readString();
        hospitalId = in.readString();
        serviceId = in.readString();
        reportCode = in.readString();
        title = in.readString();
        name = in.readString();
        remark = in.readString();
        momName = in.readString();
        pregnantDay = in.readInt();
        startTime = in.readLong();
        endTime = in.readLong();
        // duration is carried as its own field and is not derived from startTime and endTime here.
        duration = in.readLong();
        applyTime = in.readLong();
        interpretTime = in.readLong();
        lastTimestamp = in.readLong();
        selfDesc = in.readString();
        nstResult = in.readInt();
        ratingType = in.readInt();
        ratingScore = in.readInt();
        interpretStatus = in.readInt();
        effectiveStatus = in.readInt();
        interpretResult = in.readInt();
        interpretContent = in.readString();
        interpretRatingScore = in.readInt();
        interpretRatingType = in.readInt();
        scoreRemark = in.readString();
        interpretRemark = in.readString();
        scoreInputType = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(reportId);
        dest.writeString(interpretId);
        dest.writeString(hospitalId);
        dest.writeString(serviceId);
        dest.writeString(reportCode);
        dest.writeString(title);
        dest.writeString(name);
        dest.writeString(remark);
        dest.writeString(momName);
        dest.writeInt(pregnantDay);
        dest.writeLong(startTime);
        dest.writeLong(endTime);
        dest.writeLong(duration);
        dest.writeLong(applyTime);
        dest.writeLong(interpretTime);
        dest.writeLong(lastTimestamp);
        dest.writeString(selfDesc);
        dest.writeInt(nstResult);
        dest.writeInt(ratingType);
        dest.writeInt(ratingScore);
        dest.writeInt(interpretStatus);
        dest.writeInt(effectiveStatus);
        dest.writeInt(interpretResult);
        dest.writeString(interpretContent);
        dest.writeInt(interpretRatingScore);
        dest.writeInt(interpretRatingType);
        dest.writeString(scoreRemark);
        dest.writeString(interpretRemark);
        dest.writeInt(scoreInputType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Rebuilds a ReportModel when it is read from an Intent or Bundle. newArray leaves its slots
     * null.
     */
    public static final Creator<ReportModel> CREATOR = new Creator<ReportModel>() {
        @Override
        public ReportModel createFromParcel(Parcel in) {
            return new ReportModel(in);
        }

        @Override
        public ReportModel[] newArray(int size) {
            return new ReportModel[size];
        }
    };
}
