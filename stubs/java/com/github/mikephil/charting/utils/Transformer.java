// Stand-in for MPAndroidChart (com.github.mikephil.charting, served by no registry): the app's
// chart/provider interfaces name this type only; nothing calls into it.
package com.github.mikephil.charting.utils;

public class Transformer {
}
