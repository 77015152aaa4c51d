package format;

public abstract class FloatFormatter
{
    public String format(float value)
    {
        return formatValue(value);
    }

    /**
     * Overridable step behind format; by default String.valueOf turns 1.0f into "1.0".
     */
    public String formatValue(float value)
    {
        return String.valueOf(value);
    }
}
