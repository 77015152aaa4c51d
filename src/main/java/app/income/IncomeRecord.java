/*
 * Plain holder for one income list row: a signed amount, a credited flag, a title and a time
 * value.
 */
package app.income;

public final class IncomeRecord {
    public float amount;
    public boolean credited;
    public String title;
    public long timestamp;
}
