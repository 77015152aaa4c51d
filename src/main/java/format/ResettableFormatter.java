/*
 * Like PrecisionFormatter, but setPrecision can swap the number of decimal places at any time.
 */
package format;

import java.text.DecimalFormat;

public final class ResettableFormatter extends FloatFormatter
{
    public DecimalFormat format;

    public ResettableFormatter(int precision)
    {
        setPrecision(precision);
    }

    @Override
    public final String formatValue(float value)
    {
        return format.format(value);
    }

    /**
     * Replaces the whole DecimalFormat, so every later formatValue call uses the new precision;
     * for 3 the pattern ends in "0.000". No precision value is stored, only the format.
     */
    public final void setPrecision(int minPrecision)
    {
        final StringBuffer fraction = new StringBuffer();
        for (int i = 0; i < minPrecision; ++i)
        {
            if (i == 0)
                fraction.append(".");
            fraction.append("0");
        }

        format = new DecimalFormat("###,###,###,##0" + fraction.toString());
    }
}
