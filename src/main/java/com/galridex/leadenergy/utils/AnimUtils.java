/*
 * Swaps the picture shown by an image view with a short animation. It either sets a new drawable
 * resource and plays the platform fade-in, or cross-fades between two given drawables with a
 * TransitionDrawable on the image or on its background.
 */
package com.galridex.leadenergy.utils;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.support.annotation.DrawableRes;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

public class AnimUtils {

    /**
     * Views that are not ImageViews are silently ignored, so callers can pass any view.
     */
    public static void changeImage(View v, @DrawableRes int drawableResId){
        if(v instanceof ImageView){
            changeImage((ImageView) v, drawableResId);
        }
    }

    public static void changeImage(ImageView imageView, @DrawableRes int drawableResId){
        // The new image is set first and then faded in from transparent, so the old image vanishes
        // at once rather than fading out.
        Animation fadeIn = AnimationUtils.loadAnimation(imageView.getContext(), android.R.anim.fade_in);
        imageView.setImageResource(drawableResId);
        imageView.startAnimation(fadeIn);
    }

    public static void transitionImage(ImageView imageView, Drawable from, Drawable to){
        // Layer 0 is shown at the start and layer 1 fades in over it.
        TransitionDrawable td = new TransitionDrawable(new Drawable[]{ from, to });
        imageView.setImageDrawable(td);
        // Duration in milliseconds is the platform's medium animation time, read from resources.
        td.startTransition(imageView.getResources().getInteger(android.R.integer.config_mediumAnimTime));
    }

    public static void transitionImageBackground(ImageView imageView, Drawable from, Drawable to){
        TransitionDrawable td = new TransitionDrawable(new Drawable[]{ from, to });
        // Same cross-fade as transitionImage, applied to the background so the foreground image
        // stays as it is.
        imageView.setBackground(td);
        td.startTransition(imageView.getResources().getInteger(android.R.integer.config_mediumAnimTime));
    }

}
