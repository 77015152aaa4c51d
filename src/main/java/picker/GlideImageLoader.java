/*
 * A thin wrapper around one Glide request; ImagePickerSettings holds an instance of it as its
 * default loader.
 */
package picker;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * 用 Glide 把本地路径或网络地址的图片加载到 ImageView。
 */
public class GlideImageLoader {

    public void loadImage(ImageView imageView, String path) {
        Glide.with(imageView.getContext()).load(path).into(imageView);
    }
}
