package app.common;

import com.galsarix.callbreakpluslite.R;

/**
 * Animation resource ids loaded by AnimationLoader.
 */
public final class AnimIds {
    public static final int anim_translate_normal_from_left_to_center = R.anim.anim_translate_normal_from_left_to_center;
    public static final int anim_translate_normal_from_right_to_center = R.anim.anim_translate_normal_from_right_to_center;
    public static final int anim_translate_normal_from_top_to_center = R.anim.anim_translate_normal_from_top_to_center;
    public static final int anim_translate_normal_from_bottom_to_center = R.anim.anim_translate_normal_from_bottom_to_center;
    public static final int anim_translate_normal_from_center_to_left = R.anim.anim_translate_normal_from_center_to_left;
    public static final int anim_translate_normal_from_center_to_right = R.anim.anim_translate_normal_from_center_to_right;
    public static final int anim_translate_normal_from_center_to_top = R.anim.anim_translate_normal_from_center_to_top;
    public static final int anim_translate_normal_from_center_to_bottom = R.anim.anim_translate_normal_from_center_to_bottom;
    public static final int anim_translate_overshoot_left_to_center_dialog_anim = R.anim.anim_translate_overshoot_left_to_center_dialog_anim;
    public static final int anim_translate_overshoot_right_to_center_dialog_anim = R.anim.anim_translate_overshoot_right_to_center_dialog_anim;
    public static final int anim_translate_overshoot_top_to_center_dialog_anim = R.anim.anim_translate_overshoot_top_to_center_dialog_anim;
    public static final int anim_translate_overshoot_bottom_to_center_dialog_anim = R.anim.anim_translate_overshoot_bottom_to_center_dialog_anim;
    public static final int anim_translate_overshoot_center_to_left_dialog_anim = R.anim.anim_translate_overshoot_center_to_left_dialog_anim;
    public static final int anim_translate_overshoot_center_to_right_dialog_anim = R.anim.anim_translate_overshoot_center_to_right_dialog_anim;
    public static final int anim_translate_overshoot_center_to_top_dialog_anim = R.anim.anim_translate_overshoot_center_to_top_dialog_anim;
    public static final int anim_translate_overshoot_center_to_bottom_dialog_anim = R.anim.anim_translate_overshoot_center_to_bottom_dialog_anim;
}
