/*
 * Loads a fixed set of translate animations from resources once and keeps them in one shared
 * instance, so screens can start slide-in, slide-out and dialog entry animations without reloading
 * them. The constructor does all the loading, and getInstance creates that instance on its first
 * call and returns it afterwards.
 */
package app.common;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.galsarix.callbreakpluslite.R;

public class AnimationLoader {


    /**
     * Set by getInstance on its first call; null until then.
     */
    public static AnimationLoader instance;
    /**
     * Each field holds one Animation object that every caller of the instance shares.
     */
    public Animation slideInFromLeft;
    public Animation slideInFromRight;
    public Animation slideOutToBottom;
    public Animation slideOutToTop;

    public Animation slideOutToLeft;
    public Animation slideOutToRight;
    public Animation dialogEnterFromTop, dialogEnterFromBottom;

    /**
     * Assigns all eight kept fields; the results of the other eight loads are dropped.
     */
    public AnimationLoader(Context context) {
        // loaded without being kept
        AnimationUtils.loadAnimation(context, R.anim.anim_translate_normal_from_bottom_to_center);
        AnimationUtils.loadAnimation(context, R.anim.anim_translate_normal_from_top_to_center);
        slideInFromLeft = AnimationUtils.loadAnimation(context, R.anim.anim_translate_normal_from_left_to_center);
        slideInFromRight = AnimationUtils.loadAnimation(context, R.anim.anim_translate_normal_from_right_to_center);

        slideOutToBottom = AnimationUtils.loadAnimation(context, R.anim.anim_translate_normal_from_center_to_bottom);
        slideOutToTop = AnimationUtils.loadAnimation(context, R.anim.anim_translate_normal_from_center_to_top);
        slideOutToLeft = AnimationUtils.loadAnimation(context, R.anim.anim_translate_normal_from_center_to_left);
        slideOutToRight = AnimationUtils.loadAnimation(context, R.anim.anim_translate_normal_from_center_to_right);
        dialogEnterFromBottom = AnimationUtils.loadAnimation(context, R.anim.anim_translate_overshoot_bottom_to_center_dialog_anim);
        dialogEnterFromTop = AnimationUtils.loadAnimation(context, R.anim.anim_translate_overshoot_top_to_center_dialog_anim);
        // loaded without being kept
        AnimationUtils.loadAnimation(context, R.anim.anim_translate_overshoot_left_to_center_dialog_anim);
        AnimationUtils.loadAnimation(context, R.anim.anim_translate_overshoot_right_to_center_dialog_anim);
        AnimationUtils.loadAnimation(context, R.anim.anim_translate_overshoot_center_to_bottom_dialog_anim);
        AnimationUtils.loadAnimation(context, R.anim.anim_translate_overshoot_center_to_top_dialog_anim);
        AnimationUtils.loadAnimation(context, R.anim.anim_translate_overshoot_center_to_left_dialog_anim);
        AnimationUtils.loadAnimation(context, R.anim.anim_translate_overshoot_center_to_right_dialog_anim);

    }


    /**
     * Builds the instance from the first caller's context only; later calls return that same
     * object and ignore their context, so the animations stay tied to the first context.
     */
    public static AnimationLoader getInstance(Context context) {
        if (instance == null)
            instance = new AnimationLoader(context);

        return instance;
    }


}
