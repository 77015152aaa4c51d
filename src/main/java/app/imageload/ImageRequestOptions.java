package app.imageload;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.resource.bitmap.Downsampler;
import com.bumptech.glide.load.resource.gif.GifOptions;
import com.bumptech.glide.request.RequestOptions;
import com.calrolio.zhitaixin.doctor.R;

import java.io.Serializable;

/**
 * Both option sets are built once in the constructor and kept in final fields. The result of each
 * chained call is cast back to RequestOptions before the next call.
 */
public final class ImageRequestOptions implements Serializable {

    public final RequestOptions decodeOptions;
    public final RequestOptions defaultOptions;

    public ImageRequestOptions() {
        this.decodeOptions =
                (RequestOptions)
                        ((RequestOptions)
                                        ((RequestOptions)
                                                        ((RequestOptions) new RequestOptions().centerCrop())
                                                                .set(Downsampler.DECODE_FORMAT, DecodeFormat.PREFER_RGB_565)
                                                                .set(GifOptions.DECODE_FORMAT, DecodeFormat.PREFER_RGB_565))
                                                .placeholder(R.mipmap.icon_image_default))
                                .error(R.mipmap.icon_image_error);

        this.defaultOptions = (RequestOptions) ((RequestOptions) (new RequestOptions()).skipMemoryCache(true)).error(R.mipmap.icon_image_error);
    }
}
