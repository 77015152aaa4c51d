package app.income;

public final class IncomeRecord {
    public float amount;
    public boolean incoming;
    public String title;
    public long timestamp;
}
