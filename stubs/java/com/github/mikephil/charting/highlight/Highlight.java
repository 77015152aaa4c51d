// Stand-in for MPAndroidChart (com.github.mikephil.charting, served by no registry): a plain
// renderer keeping what the app sets and drawing it simply. The app only clears highlights, so a
// highlight carries nothing here.
package com.github.mikephil.charting.highlight;

public class Highlight {
}
