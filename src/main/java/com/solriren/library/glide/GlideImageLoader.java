/*
 * Loads remote images into ImageViews through Glide, showing a drawable resource while the load
 * runs and again if it fails. The anchor and hall helpers only choose that fallback drawable and
 * hand off to the general loaders. Those loaders differ by the image's shape: plain, a
 * center-cropped bitmap, rounded via GlideRoundTransform, or circular via GlideCircleTransform.
 * The overload a call reaches is decided by the static type of its context argument, so a caller
 * holding an Activity and one holding a Context can end up in different methods.
 */
package com.solriren.library.glide;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.solriren.library.R;

/**
 * All members are static and keep no state, and each call starts its own Glide request tied to the
 * context it is given.
 */
public class GlideImageLoader {

    /******************************************************************************************
     *------------------------- 加载主播头像的 方案, 加载失败使用默认头像图片------------------------*
     ******************************************************************************************/

    public static void loadAnchorImage(Context context, String url, final ImageView imageView) {

        // A Context-typed argument selects the Context overload of loadCircleImage, which gives a
        // circular, center-cropped avatar with the anchor icon as fallback.
        GlideImageLoader.loadCircleImage(context, url, imageView, R.drawable.main_home_anchor_icon);
    }

    public static void loadAnchorImage(Activity context, String url, final ImageView imageView) {

        // Because context is declared as Activity here, this call resolves to the Activity
        // overload of loadCircleImage, not the Context one.
        GlideImageLoader.loadCircleImage(context, url, imageView, R.drawable.main_home_anchor_icon);
    }

    public static void loadAnchorImageWithContext(Activity context, String url, final ImageView imageView) {

        // Unlike loadAnchorImage, the avatar is neither cropped nor made circular, because
        // loadImage applies no transformation.
        GlideImageLoader.loadImage(context, url, imageView, R.drawable.main_home_anchor_icon);
    }


    public static void loadImage(Context context, String url, final ImageView imageView, int defaultResId) {

        // Without asBitmap, Glide chooses the resource type itself, and dontAnimate makes the
        // loaded image replace the placeholder without a fade.
        Glide.with(context)
                .load(url)
                .dontAnimate()
                .placeholder(defaultResId)
                .error(defaultResId)
                .into(imageView);
    }


    /******************************************************************************************
     *------------------------- 加载主播头像的 方案, 加载失败使用默认头像图片------------------------*
     ******************************************************************************************/

    public static void loadRoundedAnchorImage(Context context, String url, final ImageView imageView) {

        // Uses the same fallback icon as loadAnchorImage, but the image gets rounded corners
        // instead of a circle.
        GlideImageLoader.loadRoundedImage(context, url, imageView, R.drawable.main_home_anchor_icon);
    }


    public static void loadRoundedImage(Context context, String url, final ImageView imageView, int defaultResId) {

        // defaultResId is shown while the load runs and again if it fails, and the Transformation
        // array is given to transform after centerCrop.
        Glide.with(context)
                .load(url)
                .asBitmap()
                .centerCrop()
                .placeholder(defaultResId)
                .error(defaultResId)
                .transform(new Transformation[]{new GlideRoundTransform(context, 10, 1)})
                .into(imageView);
    }

    /******************************************************************************************
     *------------------------- 加载直播间封面的 方案, 加载失败使用默认头像图片------------------------*
     ******************************************************************************************/

    public static void loadHallImage(Context context, String url, final ImageView imageView) {

        // The Context-typed call goes to the four-argument loadCroppedImage, giving a
        // center-cropped cover with the default hall icon as fallback.
        loadCroppedImage(context, url, imageView, R.drawable.icon_default_hall);
    }

    public static void loadHallImage(Activity context, String url, final ImageView imageView) {

        // Although context is an Activity, four arguments select loadCroppedImage(Context, ...),
        // because the Activity overload takes only three, so the Activity is passed on as a plain
        // Context.
        loadCroppedImage(context, url, imageView, R.drawable.icon_default_hall);
    }


    public static void loadCroppedImage(Context context, String url, final ImageView imageView, int defaultResId) {

        // Works like loadRoundedImage without the transform: a center-cropped bitmap that uses one
        // drawable as both placeholder and error image.
        Glide.with(context)
                .load(url)
                .asBitmap()
                .centerCrop()
                .placeholder(defaultResId)
                .error(defaultResId)
                .into(imageView);
    }

    public static void loadCircleImage(Context context, String url, final ImageView imageView, int defaultResId) {

        // A new GlideCircleTransform is built from the context on every call.
        Glide.with(context)
                .load(url)
                .asBitmap()
                .centerCrop()
                .placeholder(defaultResId)
                .error(defaultResId)
                .transform(new Transformation[]{new GlideCircleTransform(context)})
                .into(imageView);
    }

    /**
     * Matches the Context version but keyed to the activity.
     */
    public static void loadCircleImage(Activity activity, String url, final ImageView imageView, int defaultResId) {

        // Giving the Activity to Glide.with ties the request to that activity's lifecycle.
        Glide.with(activity)
                .load(url)
                .asBitmap()
                .centerCrop()
                .placeholder(defaultResId)
                .error(defaultResId)
                .transform(new Transformation[]{new GlideCircleTransform(activity)})
                .into(imageView);
    }

    /**
     * This three-argument variant sets no placeholder or error drawable, so a failed load has no
     * fallback image, and loadHallImage(Activity) never reaches it because it passes four
     * arguments.
     */
    public static void loadCroppedImage(Activity context, String url, final ImageView imageView) {

        Glide.with(context)
                .load(url)
                .asBitmap()
                .centerCrop()
                .into(imageView);
    }

}
