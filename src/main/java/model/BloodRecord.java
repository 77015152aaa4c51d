/*
 * Plain holder with no logic. Each of the eight readings has a value, a status and an id field,
 * and the three main meals also carry a food note.
 */
package model;

/**
 * One day of blood-sugar readings from queryUserBloodSugarRecord.do. A reading of -1 means none was
 * recorded; a status of 1 is low, 2 is high, anything else normal.
 */
public class BloodRecord {

    public long date;

    public float fasting;
    public float afterBreakfast;
    public float beforeLunch;
    public float afterLunch;
    public float beforeDinner;
    public float afterDinner;
    public float beforeSleep;
    public float beforeDawn;

    public int fastingStatus;
    public int afterBreakfastStatus;
    public int beforeLunchStatus;
    public int afterLunchStatus;
    public int beforeDinnerStatus;
    public int afterDinnerStatus;
    public int beforeSleepStatus;
    public int beforeDawnStatus;

    public int fastingId;
    public int breakfastId;
    public int beforeLunchId;
    public int lunchId;
    public int beforeDinnerId;
    public int dinnerId;
    public int beforeSleepId;
    public int beforeDawnId;

    /**
     * Only the three main meals have a food note; the bedtime and small-hours readings have none.
     */
    public String breakfastFood;
    public String lunchFood;
    public String dinnerFood;
}
