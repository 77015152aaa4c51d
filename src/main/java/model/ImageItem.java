package model;

import java.io.Serializable;

/**
 * 一张图片：本地路径或网络地址，以及缩略图地址。
 * 图片列表、反馈与聊天中的图片、全屏预览（{@code ImagePreActivity}）都使用它。
 */
public class ImageItem implements Serializable {
    /** 网络地址 */
    public String url;
    /** 本地路径（预览时也可放网络地址） */
    public String path;
    /** 原图地址 */
    public String imageUrl;
    /** 缩略图地址 */
    public String thumbUrl;
    /** 缩略图 */
    public String thumbnail;
}
