/*
 * Labels indexed by position. This order differs from the field order of BloodRecord: before-lunch
 * and before-dinner come after the three after-meal readings here.
 */
package model;

/**
 * Names of the eight daily blood-sugar readings.
 */
public class BloodConstants {

    public static String[] itemNames = {"空腹", "早餐后", "午餐后", "晚餐后", "午餐前", "晚餐前", "睡前", "凌晨"};
}
