/*
 * Loads images into ImageViews through Glide with rounded corners, using one resource as
 * placeholder, fallback and error image, and rewrites string URLs through getNewUrl before
 * loading.
 */
package com.landelin.superstore.app.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

public class GlideUtils {
    public static RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(10));
    public static RequestOptions options2 = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE);


    public static void loadImage(Context context, int sourceId, String url, ImageView idb_image) {
        Glide.with(context).load(getNewUrl(url)).apply(options.placeholder(sourceId).fallback(sourceId).error(sourceId))

                .into(idb_image);
    }

    public static void loadImage(Context context, int sourceId, Object url, ImageView idb_image) {
        // Only String models go through getNewUrl. A null or non-String model reaches Glide
        // unchanged, so here null shows the fallback resource instead of loading the default URL.
        Glide.with(context).load(url instanceof String ? getNewUrl((String) url) : url).apply(options.placeholder(sourceId).fallback(sourceId).error(sourceId)).into(idb_image);
    }

    public static String getNewUrl(String imgUrl) {
        String imgUrlNew;
        if (!TextUtils.isEmpty(imgUrl)) {
            imgUrlNew = imgUrl;
            if (imgUrlNew.contains("https:")) {
                imgUrlNew = imgUrlNew.replace("https:", "http:");
            }
        } else {
            imgUrlNew = "http://api.store.example/api/Home/";
        }
        return imgUrlNew;
    }
}
