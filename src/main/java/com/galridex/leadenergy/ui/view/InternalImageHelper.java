/*
 * Maps the names of a fixed set of room images to their full-size and small drawable resources,
 * and converts between a name and its full-size resource.
 */
package com.galridex.leadenergy.ui.view;

import android.support.annotation.AnyRes;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;

import com.galridex.leadenergy.R;

public class InternalImageHelper {

    public enum InternalImageSet {
        BATH(R.drawable.room_bath, R.drawable.room_bath_sm),
        BEDROOM(R.drawable.room_bedroom, R.drawable.room_bedroom_sm),
        CHILDROOM(R.drawable.room_childroom, R.drawable.room_childroom_sm),
        HOMEOFFICE(R.drawable.room_homeoffice, R.drawable.room_homeoffice_sm),
        KITCHEN(R.drawable.room_kitchen, R.drawable.room_kitchen_sm),
        LIVINGROOM(R.drawable.room_livingroom, R.drawable.room_livingroom_sm);

        /**
         * Full-size image and smaller avatar drawable for the same room.
         */
        private @DrawableRes int imageRes;
        private @DrawableRes int avatarRes;

        InternalImageSet(@DrawableRes int imageRes, @DrawableRes int avatarRes) {
            this.imageRes = imageRes;
            this.avatarRes = avatarRes;
        }

        public @DrawableRes int getImageRes() {
            return imageRes;
        }

        public @DrawableRes int getAvatarRes() {
            return avatarRes;
        }
    }

    /**
     * Looks the name up with Enum.valueOf, which is case-sensitive. "KITCHEN" gives the kitchen
     * image, while "kitchen", an unknown name, null or an empty string gives -1.
     */
    public static @DrawableRes int getImageRes(String imageName) {
        int res = -1;
        try {
            if (!TextUtils.isEmpty(imageName))
                res = InternalImageSet.valueOf(imageName).getImageRes();
        } catch (IllegalArgumentException iae) {}

        return res;
    }

    /**
     * Matches only full-size image resources, not avatar ones, and returns null when none matches.
     */
    public static String getImageName(@AnyRes int res) {
        String imageName = null;
        for (InternalImageSet imageSet : InternalImageSet.values()) {
            if (imageSet.imageRes == res) {
                imageName = imageSet.name();
                break;
            }
        }
        return imageName;
    }

}
