/*
 * Lazily configures and returns the Universal Image Loader singleton. Every image shown through it
 * then uses one placeholder drawable for loading, for an empty URI and for failure, is cached in
 * memory and on disk, and is drawn with rounded corners.
 */
package com.solnevio.sdk.utils;

import android.content.Context;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public class ImageLoaderFactory {
    public static ImageLoader mImageLoader;

    private ImageLoaderFactory() {
    }

    /**
     * synchronized keeps two threads from both seeing null and calling init twice. Only the first
     * caller's context builds the configuration, and later contexts are ignored.
     */
    public static synchronized ImageLoader getImageLoader(Context context) {
        if (mImageLoader == null) {
            // RoundedBitmapDisplayer(15) rounds the corners with a 15-pixel radius.
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(ResourceUtils.getDrawableId(context, "pj_image_default"))// 设置图片在下载期间显示的图片
                    .showImageForEmptyUri(ResourceUtils.getDrawableId(context, "pj_image_default"))// 设置图片Uri为空或是错误的时候显示的图片
                    .showImageOnFail(ResourceUtils.getDrawableId(context, "pj_image_default"))
                    // 设置图片加载或解码过程中发生错误显示的图片
                    .cacheInMemory(true)// 设置下载的图片是否缓存在内存中
                    .cacheOnDisk(true)// 设置下载的图片是否缓存在SD卡中
                    .displayer(new RoundedBitmapDisplayer(15)).build();
            mImageLoader = ImageLoader.getInstance();
            ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(context);
            builder.defaultDisplayImageOptions(options);
            mImageLoader.init(builder.build());
        }
        return mImageLoader;
    }
}
