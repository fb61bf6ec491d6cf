/*
 * Holds integer resource identifiers for dimension values used by compat buttons and
 * notifications. All but two are constant expressions under Java rules; the two maximum large-icon
 * fields get their values from the static block instead, which makes them ordinary static fields
 * read at run time.
 */
package res;

public final class Dimens {
   public static final int compat_button_inset_horizontal_material = 2131165314;
   public static final int compat_button_inset_vertical_material = 2131165315;
   public static final int compat_button_padding_horizontal_material = 2131165316;
   public static final int compat_button_padding_vertical_material = 2131165317;
   public static final int compat_control_corner_material = 2131165318;
   /**
    * Declared without a value, so this field and the next are not compile-time constants; the
    * static block at the end supplies both.
    */
   public static final int compat_notification_large_icon_max_height;
   public static final int compat_notification_large_icon_max_width;
   public static final int notification_action_icon_size = 2131166122;
   public static final int notification_action_text_size = 2131166123;
   public static final int notification_big_circle_margin = 2131166124;
   public static final int notification_content_margin_start = 2131166125;
   public static final int notification_large_icon_height = 2131166126;
   public static final int notification_large_icon_width = 2131166127;
   public static final int notification_main_column_padding_top = 2131166128;
   public static final int notification_media_narrow_margin = 2131166129;
   public static final int notification_right_icon_size = 2131166130;
   public static final int notification_right_side_padding_top = 2131166131;
   public static final int notification_small_icon_background_padding = 2131166132;
   public static final int notification_small_icon_size_as_large = 2131166133;
   public static final int notification_subtext_size = 2131166134;
   public static final int notification_top_pad = 2131166135;
   public static final int notification_top_pad_large_text = 2131166136;

   static {
      // Java requires each blank final here to be assigned exactly once before class
      // initialization finishes; a read that happens during that initialization, before this block
      // runs, sees zero.
      compat_notification_large_icon_max_height = 2131165319;
      compat_notification_large_icon_max_width = 2131165320;
   }
}
