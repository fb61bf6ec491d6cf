/*
 * Holds integer resource identifiers for drawables, one named constant per drawable.
 */
package resources;

public final class DrawableResources {
    /**
     * above_shadow and below_shadow are blank finals set in the static block. Unlike the other
     * constants they are therefore not compile-time constants, so they are read from this class at
     * run time instead of being copied into the code that uses them.
     */
    public static final int above_shadow;

    public static final int below_shadow;

    public static final int notification_action_background = 2131233663;

    public static final int notification_bg = 2131233665;

    public static final int notification_bg_low = 2131233666;

    public static final int notification_bg_low_normal = 2131233667;

    public static final int notification_bg_low_pressed = 2131233668;

    public static final int notification_bg_normal = 2131233669;

    public static final int notification_bg_normal_pressed = 2131233670;

    public static final int notification_icon_background = 2131233672;

    public static final int notification_template_icon_bg = 2131233673;

    public static final int notification_template_icon_low_bg = 2131233674;

    public static final int notification_tile_bg = 2131233675;

    public static final int notify_panel_notification_icon_bg = 2131233676;

    static {
        // Runs once when the class is initialized; each blank final must be assigned here exactly
        // once or the class won't compile.
        above_shadow = 2131230911;
        below_shadow = 2131230997;
    }
}
