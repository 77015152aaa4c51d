/*
 * Holds drawing state for a shadowed shape: a reusable path, a fill paint, a shadow paint and a
 * border paint. Three black shades with falling alpha give the near, middle and far shadow
 * colours. The static stop and colour arrays are shared by every instance.
 */
package drawing;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import androidx.core.graphics.ColorUtils;

public final class ShadowPaints
{
    public static final float[] gradientStops = new float[] {0f, 0.5f, 1f};

    public static final float[] shadowStops = new float[] {0f, 0f, 0.5f, 1f};

    public static final int[] gradientColors = new int[3];

    public static final int[] shadowColors = new int[4];

    public final Path path = new Path();

    public int shadowColorNear = ColorUtils.setAlphaComponent(Color.BLACK, 68); // 26%

    public int shadowColorMid = ColorUtils.setAlphaComponent(Color.BLACK, 20); // 8%

    public int shadowColorFar = ColorUtils.setAlphaComponent(Color.BLACK, 0); // 0%

    public final Paint fillPaint = new Paint(Paint.DITHER_FLAG);

    public final Paint shadowPaint;

    public final Paint borderPaint;

    {
        fillPaint.setStyle(Paint.Style.FILL);
        shadowPaint = new Paint();
        // Takes the near colour once at construction; changing shadowColorNear later does not
        // update this paint.
        shadowPaint.setColor(shadowColorNear);
        // Copies fillPaint as it is at this point, so the border also dithers and uses the FILL
        // style.
        borderPaint = new Paint(fillPaint);
    }
}
