/*
 * Plain holder for ID card recognition results and the two photo URLs. Every field is a public
 * String, dates included, with no parsing and no checks.
 */
package app.income;

/**
 * 身份证识别结果与证件照地址
 */
public final class IdCardModel {
    public String frontImageUrl;
    public String backImageUrl;
    public String name;
    public String ethnicity;
    public String nationality;
    public String birthday;
    public String address;
    public String idNumber;
    public String gender;
    public String issuingAuthority;
    public String effBeginDate;
    public String effEndDate;
}
