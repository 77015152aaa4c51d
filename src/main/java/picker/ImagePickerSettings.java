/*
 * A process-wide set of picker options, created lazily by getInstance and read by the picker after
 * callers have filled it in. Values stay as last set, so each caller has to set every option it
 * relies on.
 */
package picker;

import app.imageload.ImageRequestOptions;

/**
 * 图片选择器的共享设置（单例）。打开 {@code ImagePickerActivity} 之前由调用方逐项设置。
 */
public final class ImagePickerSettings {
    /**
     * volatile lets the double-checked getInstance hand a fully built object to other threads. The
     * field is public, so it can also be replaced directly.
     */
    public static volatile ImagePickerSettings instance = null;

    /** 标题 */
    public String title;
    /** 第一格显示拍照 */
    public boolean showCamera;
    /** 裁剪（未实现，保持 false） */
    public boolean cropEnabled;
    /** 压缩（由调用方自行处理） */
    public boolean enableCompress;
    /** 多选；为 false 时点选一张即返回 */
    public boolean multiSelect;
    /** 列出 GIF 图片 */
    public boolean showGif;
    /** 长按图片全屏预览 */
    public boolean previewEnabled;
    /** 列出图片 */
    public boolean showImage = true;
    /** 列出视频（选择器只列图片） */
    public boolean showVideo;
    /** 最多可选张数 */
    public int maxCount = 1;
    /** Glide 加载选项 */
    public ImageRequestOptions imageOptions;
    /** 图片加载器 */
    public GlideImageLoader imageLoader = new GlideImageLoader();

    public static ImagePickerSettings getInstance() {
        if (null == instance) {
            synchronized (ImagePickerSettings.class) {
                if (null == instance) {
                    instance = new ImagePickerSettings();
                }
            }
        }
        return instance;
    }
}
