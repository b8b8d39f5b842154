package com.kk.cleaner;

/**
 * Each field is an Android resource identifier of the form 0xPPTTEEEE: package byte 0x7f, type
 * byte 0x0a for this dimension table, then a 16-bit entry index. For example, 2131361837 is
 * 0x7f0a002d, which is entry 45.
 */
public final class R$dimen
{
  /**
   * Fields are listed by name, not by identifier. Neighbours in this list are often far apart in
   * the table: this entry is 45, while the next line is entry 42.
   */
  public static final int abc_action_bar_content_inset_material = 2131361837;
  public static final int abc_action_bar_default_height_material = 2131361834;
  public static final int abc_action_bar_default_padding_end_material = 2131361836;
  public static final int abc_action_bar_default_padding_start_material = 2131361835;
  public static final int abc_action_bar_icon_vertical_padding_material = 2131361838;
  public static final int abc_action_bar_overflow_padding_end_material = 2131361843;
  public static final int abc_action_bar_overflow_padding_start_material = 2131361842;
  public static final int abc_action_bar_progress_bar_size = 2131361800;
  public static final int abc_action_bar_stacked_max_height = 2131361799;
  public static final int abc_action_bar_stacked_tab_max_width = 2131361798;
  public static final int abc_action_bar_subtitle_bottom_margin_material = 2131361840;
  public static final int abc_action_bar_subtitle_top_margin_material = 2131361839;
  public static final int abc_action_button_min_height_material = 2131361846;
  public static final int abc_action_button_min_width_material = 2131361845;
  public static final int abc_action_button_min_width_overflow_material = 2131361844;
  public static final int abc_alert_dialog_button_bar_height = 2131361824;
  public static final int abc_button_inset_horizontal_material = 2131361812;
  public static final int abc_button_inset_vertical_material = 2131361811;
  public static final int abc_button_padding_horizontal_material = 2131361814;
  public static final int abc_button_padding_vertical_material = 2131361813;
  public static final int abc_config_prefDialogWidth = 2131361797;
  public static final int abc_control_corner_material = 2131361817;
  public static final int abc_control_inset_material = 2131361815;
  public static final int abc_control_padding_material = 2131361816;
  public static final int abc_dialog_list_padding_vertical_material = 2131361825;
  public static final int abc_dialog_min_width_major = 2131361826;
  public static final int abc_dialog_min_width_minor = 2131361827;
  public static final int abc_dialog_padding_material = 2131361822;
  public static final int abc_dialog_padding_top_material = 2131361823;
  public static final int abc_disabled_alpha_material_dark = 2131361866;
  public static final int abc_disabled_alpha_material_light = 2131361865;
  public static final int abc_dropdownitem_icon_width = 2131361806;
  public static final int abc_dropdownitem_text_padding_left = 2131361804;
  public static final int abc_dropdownitem_text_padding_right = 2131361805;
  public static final int abc_edit_text_inset_bottom_material = 2131361820;
  public static final int abc_edit_text_inset_horizontal_material = 2131361818;
  public static final int abc_edit_text_inset_top_material = 2131361819;
  public static final int abc_floating_window_z = 2131361864;
  public static final int abc_list_item_padding_horizontal_material = 2131361841;
  public static final int abc_panel_menu_list_width = 2131361801;
  public static final int abc_search_view_preferred_width = 2131361803;
  public static final int abc_search_view_text_min_width = 2131361802;
  public static final int abc_switch_padding = 2131361821;
  public static final int abc_text_size_body_1_material = 2131361858;
  public static final int abc_text_size_body_2_material = 2131361857;
  public static final int abc_text_size_button_material = 2131361860;
  public static final int abc_text_size_caption_material = 2131361859;
  public static final int abc_text_size_display_1_material = 2131361850;
  public static final int abc_text_size_display_2_material = 2131361849;
  public static final int abc_text_size_display_3_material = 2131361848;
  public static final int abc_text_size_display_4_material = 2131361847;
  public static final int abc_text_size_headline_material = 2131361851;
  public static final int abc_text_size_large_material = 2131361861;
  public static final int abc_text_size_medium_material = 2131361862;
  public static final int abc_text_size_menu_material = 2131361856;
  public static final int abc_text_size_small_material = 2131361863;
  public static final int abc_text_size_subhead_material = 2131361853;
  public static final int abc_text_size_subtitle_material_toolbar = 2131361855;
  public static final int abc_text_size_title_material = 2131361852;
  public static final int abc_text_size_title_material_toolbar = 2131361854;
  /**
   * Identifiers are only stable within one build of the resource table. Anything persisted or sent
   * across an upgrade should store the resource name, not this number.
   */
  public static final int activity_horizontal_margin = 2131361879;
  public static final int activity_title_height = 2131361900;
  public static final int activity_vertical_margin = 2131361880;
  public static final int cardview_compat_inset_shadow = 2131361833;
  public static final int cardview_default_elevation = 2131361832;
  public static final int cardview_default_radius = 2131361831;
  public static final int child_name_textSize = 2131361895;
  public static final int child_padding = 2131361894;
  public static final int circle_textSize = 2131361869;
  public static final int dialog_fixed_height_major = 2131361809;
  public static final int dialog_fixed_height_minor = 2131361810;
  public static final int dialog_fixed_width_major = 2131361807;
  public static final int dialog_fixed_width_minor = 2131361808;
  /**
   * This field and abc_disabled_alpha_material_dark are separate entries, 1 and 74. They can hold
   * different values and cannot be swapped for one another.
   */
  public static final int disabled_alpha_material_dark = 2131361793;
  /**
   * This is entry 0 of the type, 2131361792 = 0x7f0a0000, and the lowest dimension identifier in
   * the class.
   */
  public static final int disabled_alpha_material_light = 2131361792;
  public static final int function_cleanData = 2131361868;
  public static final int function_textSize = 2131361867;
  public static final int gamefolder_gamebooster_promoted_height = 2131361891;
  public static final int gamefolder_gamebooster_scrollView_height = 2131361892;
  public static final int gamefolder_gamebooster_space_height = 2131361890;
  public static final int gamefolder_item_image_height = 2131361885;
  public static final int gamefolder_item_image_width = 2131361884;
  public static final int gamefolder_item_padding = 2131361886;
  public static final int gamefolder_item_text_marginTop = 2131361887;
  public static final int gamefolder_paddingLeft = 2131361888;
  public static final int gamefolder_paddingRight = 2131361889;
  public static final int group_h = 2131361878;
  public static final int guide_text = 2131361905;
  public static final int highlight_alpha_material_colored = 2131361796;
  public static final int highlight_alpha_material_dark = 2131361795;
  public static final int highlight_alpha_material_light = 2131361794;
  public static final int icon_guide_height = 2131361897;
  public static final int icon_guide_width = 2131361896;
  public static final int icon_up_distance = 2131361906;
  public static final int image_h = 2131361882;
  public static final int image_margin = 2131361893;
  public static final int image_w = 2131361883;
  public static final int kb_app_icon_height = 2131361904;
  public static final int kb_app_icon_width = 2131361903;
  public static final int kb_lock_height = 2131361902;
  public static final int kb_lock_width = 2131361901;
  public static final int memory = 2131361874;
  public static final int memory_circle = 2131361875;
  public static final int memory_circle_roundWidth = 2131361877;
  public static final int memory_circle_textSize = 2131361876;
  public static final int menu_forget_width = 2131361899;
  public static final int notification_large_icon_height = 2131361829;
  public static final int notification_large_icon_width = 2131361828;
  public static final int notification_subtext_size = 2131361830;
  public static final int preference_fragment_padding_side = 2131361881;
  public static final int storge = 2131361870;
  public static final int storge_circle = 2131361871;
  public static final int storge_circle_roundWidth = 2131361873;
  public static final int storge_circle_textSize = 2131361872;
  public static final int text_down_distance = 2131361898;
  public static final int umeng_fb_item_content_size = 2131361908;
  public static final int umeng_fb_item_height = 2131361907;
  public static final int umeng_fb_item_line_height = 2131361910;
  public static final int umeng_fb_item_time_size = 2131361909;
  public static final int umeng_fb_normal_size = 2131361913;
  public static final int umeng_fb_record_btn_text_size = 2131361912;
  /**
   * Entries run from 0 to 121. The largest value, 2131361913 on the line above, is 2131361792 +
   * 121.
   */
  public static final int umeng_fb_spinner_padding_left = 2131361911;
}
