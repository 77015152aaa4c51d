/*
 * Formats floats with thousands grouping and a fixed number of decimal places, set once in the
 * constructor.
 */
package format;

import java.text.DecimalFormat;

public final class PrecisionFormatter extends FloatFormatter
{
    public final DecimalFormat format;
    public final int precision;

    public PrecisionFormatter(int precision)
    {
        this.precision = precision;

        final StringBuffer fraction = new StringBuffer();
        // Builds the fraction part of the pattern; for precision 2 it gives ".00", so 1234.5f
        // prints as "1,234.50". Zero or a negative value adds nothing and the value rounds to a
        // whole number.
        for (int i = 0; i < precision; ++i)
        {
            if (i == 0)
                fraction.append(".");
            fraction.append("0");
        }

        format = new DecimalFormat("###,###,###,##0" + fraction.toString());
    }

    @Override
    public final String formatValue(float value)
    {
        return format.format(value);
    }
}
