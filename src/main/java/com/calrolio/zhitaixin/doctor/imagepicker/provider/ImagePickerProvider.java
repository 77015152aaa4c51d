/*
 * Subclasses FileProvider with no overrides and adds one integer constant.
 */
package com.calrolio.zhitaixin.doctor.imagepicker.provider;

import androidx.core.content.FileProvider;

public class ImagePickerProvider extends FileProvider {

    public static final int DEFAULT_INT = 0;
}
