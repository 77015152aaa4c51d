/*
 * Holds two Glide request option sets for image loading.
 */
package app.imageload;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.resource.bitmap.Downsampler;
import com.bumptech.glide.load.resource.gif.GifOptions;
import com.bumptech.glide.request.RequestOptions;
import com.calrolio.zhitaixin.doctor.R;

import java.io.Serializable;

/**
 * Both option sets are built once in the constructor and kept in final fields.
 */
public final class ImageRequestOptions implements Serializable {

    public final RequestOptions decodeOptions;
    public final RequestOptions defaultOptions;

    public ImageRequestOptions() {
        // Crops to fill the target and prefers RGB_565 for both bitmaps and GIF frames, which is 2
        // bytes per pixel instead of 4, with no alpha. Shows a default image while loading and an
        // error image on failure.
        this.decodeOptions =
                new RequestOptions().centerCrop()
                        .set(Downsampler.DECODE_FORMAT, DecodeFormat.PREFER_RGB_565)
                        .set(GifOptions.DECODE_FORMAT, DecodeFormat.PREFER_RGB_565)
                        .placeholder(R.mipmap.icon_image_default)
                        .error(R.mipmap.icon_image_error);

        // Skips Glide's memory cache and sets only the error image, with no placeholder and no
        // crop.
        this.defaultOptions = new RequestOptions().skipMemoryCache(true).error(R.mipmap.icon_image_error);
    }
}
