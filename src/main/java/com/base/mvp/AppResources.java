/*
 * Holds int constants for layout resources, grouped in the nested Layout class. LazyFragment
 * passes base_lazy_loading_fragment from here to LayoutInflater.inflate as its placeholder layout.
 */
package com.base.mvp;

/**
 * Layout resource ids of this module.
 */
public final class AppResources {
  /**
   * Every other field here is a constant initialized in place; only base_lazy_loading_fragment
   * goes through the static block.
   */
  public static final class Layout {
    public static final int abc_action_bar_title_item = 0x7f0a0000;
    public static final int abc_action_bar_up_container = 0x7f0a0001;
    public static final int abc_action_menu_item_layout = 0x7f0a0002;
    public static final int abc_action_menu_layout = 0x7f0a0003;
    public static final int abc_action_mode_bar = 0x7f0a0004;
    public static final int abc_action_mode_close_item_material = 0x7f0a0005;
    public static final int abc_activity_chooser_view = 0x7f0a0006;
    public static final int abc_activity_chooser_view_list_item = 0x7f0a0007;
    public static final int abc_alert_dialog_button_bar_material = 0x7f0a0008;
    public static final int abc_alert_dialog_material = 0x7f0a0009;
    public static final int abc_alert_dialog_title_material = 0x7f0a000a;
    public static final int abc_dialog_title_material = 0x7f0a000b;
    public static final int abc_expanded_menu_layout = 0x7f0a000c;
    public static final int abc_list_menu_item_checkbox = 0x7f0a000d;
    public static final int abc_list_menu_item_icon = 0x7f0a000e;
    public static final int abc_list_menu_item_layout = 0x7f0a000f;
    public static final int abc_list_menu_item_radio = 0x7f0a0010;
    public static final int abc_popup_menu_header_item_layout = 0x7f0a0011;
    public static final int abc_popup_menu_item_layout = 0x7f0a0012;
    public static final int abc_screen_content_include = 0x7f0a0013;
    public static final int abc_screen_simple = 0x7f0a0014;
    public static final int abc_screen_simple_overlay_action_mode = 0x7f0a0015;
    public static final int abc_screen_toolbar = 0x7f0a0016;
    public static final int abc_search_dropdown_item_icons_2line = 0x7f0a0017;
    public static final int abc_search_view = 0x7f0a0018;
    public static final int abc_select_dialog_material = 0x7f0a0019;
    public static final int base_binding_lazy_fragment = 0x7f0a001e;
    /**
     * Declared without an initializer and set in the static block below, so it is not a
     * compile-time constant: readers load it after class initialization instead of having the
     * value copied into their own code, and it cannot be a switch case label.
     */
    public static final int base_lazy_loading_fragment;
    public static final int notification_action = 0x7f0a0036;
    public static final int notification_action_tombstone = 0x7f0a0037;
    public static final int notification_media_action = 0x7f0a0038;
    public static final int notification_media_cancel_action = 0x7f0a0039;
    public static final int notification_template_big_media = 0x7f0a003a;
    public static final int notification_template_big_media_custom = 0x7f0a003b;
    public static final int notification_template_big_media_narrow = 0x7f0a003c;
    public static final int notification_template_big_media_narrow_custom = 0x7f0a003d;
    public static final int notification_template_custom_big = 0x7f0a003e;
    public static final int notification_template_icon_group = 0x7f0a003f;
    public static final int notification_template_lines_media = 0x7f0a0040;
    public static final int notification_template_media = 0x7f0a0041;
    public static final int notification_template_media_custom = 0x7f0a0042;
    public static final int notification_template_part_chronometer = 0x7f0a0043;
    public static final int notification_template_part_time = 0x7f0a0044;
    public static final int select_dialog_item_material = 0x7f0a0047;
    public static final int select_dialog_multichoice_material = 0x7f0a0048;
    public static final int select_dialog_singlechoice_material = 0x7f0a0049;
    public static final int support_simple_spinner_dropdown_item = 0x7f0a004a;

    static {
      // The only assignment of this blank final; a second assignment, or none at all, would not
      // compile.
      base_lazy_loading_fragment = 0x7f0a001f;
    }
  }
}
