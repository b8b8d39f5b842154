package com.kk.cleaner;

/**
 * Drawable identifiers use type byte 0x02. The first is 2130837504 = 0x7f020000, entry 0, and the
 * last is 2130837776 = 0x7f020110, entry 272.
 */
public final class R$drawable
{
  /**
   * Entry 0 of the drawable type, 0x7f020000. No field here is 0, so 0 remains free to mean "no
   * drawable" where an identifier is optional.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 2130837504;
  public static final int abc_action_bar_item_background_material = 2130837505;
  public static final int abc_btn_borderless_material = 2130837506;
  public static final int abc_btn_check_material = 2130837507;
  /**
   * Animation frame images keep their frame suffix in the name. Only the identifier is looked up
   * at runtime, so renaming the file changes the field name but still assigns an entry by name
   * order.
   */
  public static final int abc_btn_check_to_on_mtrl_000 = 2130837508;
  public static final int abc_btn_check_to_on_mtrl_015 = 2130837509;
  public static final int abc_btn_colored_material = 2130837510;
  public static final int abc_btn_default_mtrl_shape = 2130837511;
  public static final int abc_btn_radio_material = 2130837512;
  public static final int abc_btn_radio_to_on_mtrl_000 = 2130837513;
  public static final int abc_btn_radio_to_on_mtrl_015 = 2130837514;
  public static final int abc_btn_rating_star_off_mtrl_alpha = 2130837515;
  public static final int abc_btn_rating_star_on_mtrl_alpha = 2130837516;
  public static final int abc_btn_switch_to_on_mtrl_00001 = 2130837517;
  public static final int abc_btn_switch_to_on_mtrl_00012 = 2130837518;
  public static final int abc_cab_background_internal_bg = 2130837519;
  public static final int abc_cab_background_top_material = 2130837520;
  public static final int abc_cab_background_top_mtrl_alpha = 2130837521;
  public static final int abc_dialog_material_background_dark = 2130837522;
  public static final int abc_dialog_material_background_light = 2130837523;
  public static final int abc_edit_text_material = 2130837524;
  public static final int abc_ic_ab_back_mtrl_am_alpha = 2130837525;
  public static final int abc_ic_clear_mtrl_alpha = 2130837526;
  public static final int abc_ic_commit_search_api_mtrl_alpha = 2130837527;
  public static final int abc_ic_go_search_api_mtrl_alpha = 2130837528;
  public static final int abc_ic_menu_copy_mtrl_am_alpha = 2130837529;
  public static final int abc_ic_menu_cut_mtrl_alpha = 2130837530;
  public static final int abc_ic_menu_moreoverflow_mtrl_alpha = 2130837531;
  public static final int abc_ic_menu_paste_mtrl_am_alpha = 2130837532;
  public static final int abc_ic_menu_selectall_mtrl_alpha = 2130837533;
  public static final int abc_ic_menu_share_mtrl_alpha = 2130837534;
  public static final int abc_ic_search_api_mtrl_alpha = 2130837535;
  public static final int abc_ic_voice_search_api_mtrl_alpha = 2130837536;
  public static final int abc_item_background_holo_dark = 2130837537;
  public static final int abc_item_background_holo_light = 2130837538;
  public static final int abc_list_divider_mtrl_alpha = 2130837539;
  public static final int abc_list_focused_holo = 2130837540;
  public static final int abc_list_longpressed_holo = 2130837541;
  public static final int abc_list_pressed_holo_dark = 2130837542;
  public static final int abc_list_pressed_holo_light = 2130837543;
  public static final int abc_list_selector_background_transition_holo_dark = 2130837544;
  public static final int abc_list_selector_background_transition_holo_light = 2130837545;
  public static final int abc_list_selector_disabled_holo_dark = 2130837546;
  public static final int abc_list_selector_disabled_holo_light = 2130837547;
  public static final int abc_list_selector_holo_dark = 2130837548;
  public static final int abc_list_selector_holo_light = 2130837549;
  public static final int abc_menu_hardkey_panel_mtrl_mult = 2130837550;
  public static final int abc_popup_background_mtrl_mult = 2130837551;
  public static final int abc_ratingbar_full_material = 2130837552;
  public static final int abc_spinner_mtrl_am_alpha = 2130837553;
  public static final int abc_spinner_textfield_background_material = 2130837554;
  /**
   * The thumb and track of a switch are separate drawables, entries 51 and 52, that are drawn
   * together. Replacing one without the other leaves mismatched parts.
   */
  public static final int abc_switch_thumb_material = 2130837555;
  public static final int abc_switch_track_mtrl_alpha = 2130837556;
  public static final int abc_tab_indicator_material = 2130837557;
  public static final int abc_tab_indicator_mtrl_alpha = 2130837558;
  public static final int abc_text_cursor_material = 2130837559;
  public static final int abc_textfield_activated_mtrl_alpha = 2130837560;
  public static final int abc_textfield_default_mtrl_alpha = 2130837561;
  public static final int abc_textfield_search_activated_mtrl_alpha = 2130837562;
  public static final int abc_textfield_search_default_mtrl_alpha = 2130837563;
  public static final int abc_textfield_search_material = 2130837564;
  public static final int actionbar_tab_bg = 2130837565;
  public static final int actionbar_text_selector = 2130837566;
  public static final int add_mi = 2130837567;
  public static final int add_whitelist = 2130837568;
  public static final int apk_file = 2130837569;
  public static final int arrow = 2130837570;
  public static final int battery_appmanager = 2130837571;
  public static final int battery_btn_disable = 2130837572;
  public static final int battery_btn_disable_press = 2130837573;
  /**
   * The normal and pressed images of a button have separate identifiers, 2130837574 and
   * 2130837575. A selector that switches between them must name both, and swapping them inverts
   * the pressed feedback.
   */
  public static final int battery_btn_normal = 2130837574;
  public static final int battery_btn_normal_press = 2130837575;
  public static final int battery_consumption_rank = 2130837576;
  public static final int battery_cpu = 2130837577;
  public static final int battery_hibernate = 2130837578;
  public static final int battery_saver = 2130837579;
  public static final int battery_switch_auto_rotate_on = 2130837580;
  public static final int battery_switch_bluetooth_on = 2130837581;
  public static final int battery_switch_brightness = 2130837582;
  public static final int battery_switch_brightness_auto = 2130837583;
  public static final int battery_switch_brightness_high = 2130837584;
  public static final int battery_switch_brightness_low = 2130837585;
  public static final int battery_switch_brightness_middle = 2130837586;
  public static final int battery_switch_feedback = 2130837587;
  public static final int battery_switch_gps_on = 2130837588;
  public static final int battery_switch_network_on = 2130837589;
  public static final int battery_switch_off = 2130837590;
  public static final int battery_switch_on = 2130837591;
  public static final int battery_switch_ringer_off_vibrate_off = 2130837592;
  public static final int battery_switch_ringer_off_vibrate_on = 2130837593;
  public static final int battery_switch_ringer_on_vibrate_off = 2130837594;
  public static final int battery_switch_ringtone = 2130837595;
  /**
   * Each screen-timeout image is its own entry, 2130837596 to 2130837601. They are ordered by
   * name, not by duration: 10m, 10s, 1m, 30s, 5m, infinity. Code that picks one by timeout cannot
   * step through them by adding an offset to the first identifier.
   */
  public static final int battery_switch_screentimeout_10m = 2130837596;
  public static final int battery_switch_screentimeout_10s = 2130837597;
  public static final int battery_switch_screentimeout_1m = 2130837598;
  public static final int battery_switch_screentimeout_30s = 2130837599;
  public static final int battery_switch_screentimeout_5m = 2130837600;
  public static final int battery_switch_screentimeout_infinity = 2130837601;
  public static final int battery_switch_sleep_time = 2130837602;
  public static final int battery_switch_sync_on = 2130837603;
  public static final int battery_switch_wifi_on = 2130837604;
  public static final int battery_switch_wifiap = 2130837605;
  public static final int battery_switcher_bg_grey = 2130837606;
  public static final int battery_swither = 2130837607;
  public static final int bg_cancel_nonal = 2130837608;
  public static final int bg_cancel_press = 2130837609;
  public static final int bg_clickable_blue = 2130837610;
  public static final int bg_clickable_red = 2130837611;
  public static final int bg_preference_selector = 2130837612;
  public static final int bg_select_nonal = 2130837613;
  public static final int bg_select_press = 2130837614;
  public static final int big_file = 2130837615;
  public static final int btn_check_off_disabled_holo_light = 2130837616;
  public static final int btn_check_off_holo_light = 2130837617;
  public static final int btn_check_on_disabled_holo_light = 2130837618;
  public static final int btn_check_on_holo_light = 2130837619;
  public static final int btn_close_selected = 2130837620;
  public static final int btn_code_lock_default = 2130837621;
  public static final int btn_code_lock_green = 2130837622;
  public static final int btn_code_lock_red = 2130837623;
  public static final int btn_theme_pressed_light = 2130837624;
  public static final int btn_whitelist = 2130837625;
  public static final int btn_whitelist_background = 2130837626;
  public static final int btn_whitelist_pressed = 2130837627;
  public static final int cancel_btn_background = 2130837628;
  public static final int checkbox_background = 2130837629;
  public static final int checkbox_checked = 2130837630;
  public static final int checkbox_selector = 2130837631;
  public static final int checkbox_uncheck = 2130837632;
  public static final int clean_btn_background = 2130837633;
  public static final int clean_btn_normal = 2130837634;
  public static final int clean_btn_press = 2130837635;
  /**
   * The name shows a single state, so this entry is a fixed image rather than a selector over
   * pressed and normal states.
   */
  public static final int clean_cache_button_image_bg_normal = 2130837636;
  public static final int clip_cpu_loading = 2130837637;
  public static final int clp_cpu_progress = 2130837638;
  public static final int complete = 2130837639;
  public static final int consumption_rank_button_close_normal = 2130837640;
  public static final int consumption_rank_button_close_press = 2130837641;
  public static final int dialog_clear_master_01 = 2130837642;
  public static final int dialog_clear_master_02 = 2130837643;
  public static final int dialog_full_holo_light = 2130837644;
  public static final int dirbg_new = 2130837645;
  public static final int down_arrow = 2130837646;
  public static final int filebg_new = 2130837647;
  public static final int game_boost = 2130837648;
  public static final int gamefolder_boosting_mcircle = 2130837649;
  public static final int gamefolder_button_line = 2130837650;
  public static final int gamefolder_rect_radius = 2130837651;
  public static final int gamefolder_rect_radius_bottom = 2130837652;
  public static final int gamefolder_rect_radius_top = 2130837653;
  public static final int gf_icon_demo = 2130837654;
  public static final int ic_actionbar_back = 2130837655;
  public static final int ic_apppick = 2130837656;
  public static final int ic_apppick_new = 2130837657;
  public static final int ic_daily_manager = 2130837658;
  public static final int ic_kb_lock = 2130837659;
  public static final int ic_launcher = 2130837660;
  public static final int ic_locked = 2130837661;
  public static final int ic_memory_manager = 2130837662;
  public static final int ic_menu_moreoverflow = 2130837663;
  public static final int ic_notification = 2130837664;
  public static final int ic_privacy_manager = 2130837665;
  public static final int ic_progress = 2130837666;
  public static final int ic_soft_manager = 2130837667;
  public static final int ic_unlocked = 2130837668;
  public static final int icon_applock = 2130837669;
  public static final int icon_apppicks = 2130837670;
  public static final int icon_bg_selector = 2130837671;
  public static final int icon_default = 2130837672;
  public static final int icon_guide = 2130837673;
  public static final int icon_illustration = 2130837674;
  public static final int icon_launcher = 2130837675;
  public static final int icon_pressed = 2130837676;
  public static final int indicator_code_lock_drag_direction_green_up = 2130837677;
  public static final int indicator_code_lock_drag_direction_red_up = 2130837678;
  public static final int indicator_code_lock_point_area_default = 2130837679;
  public static final int indicator_code_lock_point_area_green = 2130837680;
  public static final int indicator_code_lock_point_area_red = 2130837681;
  /**
   * Three entries share this prefix, 178 to 180. Their identifiers are consecutive only because
   * their names sort together; a new name that sorts between them would push the later ones up by
   * one.
   */
  public static final int kkcleaner_background = 2130837682;
  public static final int kkcleaner_fast = 2130837683;
  public static final int kkcleaner_snow = 2130837684;
  public static final int line_shadow_up = 2130837685;
  public static final int list_divider = 2130837686;
  public static final int list_item_bg = 2130837687;
  public static final int list_item_bg_normal = 2130837688;
  public static final int list_item_bg_pressed = 2130837689;
  public static final int listview_divider = 2130837690;
  public static final int lock_selector = 2130837691;
  public static final int lockview_menu = 2130837692;
  public static final int lockview_menu_set_security_question = 2130837693;
  public static final int my_toast = 2130837694;
  public static final int next_button = 2130837695;
  public static final int pic_clear_master_01 = 2130837696;
  public static final int pic_clear_master_02 = 2130837697;
  public static final int pic_clear_master_03 = 2130837698;
  public static final int pick_download_normal = 2130837699;
  public static final int pick_download_press = 2130837700;
  public static final int pick_download_selector = 2130837701;
  public static final int popup_dialog_right_bg = 2130837702;
  public static final int progress_bg = 2130837703;
  public static final int progress_myself = 2130837704;
  public static final int progressbar_mini = 2130837705;
  public static final int rounded_layout = 2130837706;
  public static final int rounded_text = 2130837707;
  public static final int select_btn_background = 2130837708;
  public static final int select_flag = 2130837709;
  public static final int small = 2130837710;
  public static final int special = 2130837711;
  public static final int switcher_selector = 2130837712;
  public static final int system_file = 2130837713;
  public static final int tab_cleaner = 2130837714;
  public static final int tab_cleaner_green = 2130837715;
  public static final int tab_selected_holo = 2130837716;
  public static final int tab_tools = 2130837717;
  public static final int tab_tools_green = 2130837718;
  public static final int tab_unselected_holo = 2130837719;
  public static final int tb_munion_icon = 2130837720;
  public static final int tb_munion_item_selector = 2130837721;
  public static final int temp = 2130837722;
  public static final int temporary_file = 2130837723;
  public static final int tip_usage_stats = 2130837724;
  public static final int tool_applock = 2130837725;
  public static final int tool_battery = 2130837726;
  public static final int tool_file = 2130837727;
  public static final int trace_browser = 2130837728;
  public static final int trace_call = 2130837729;
  public static final int trace_clipboard = 2130837730;
  public static final int trace_gmail = 2130837731;
  public static final int trace_googlemap = 2130837732;
  public static final int trace_imcome = 2130837733;
  public static final int trace_market = 2130837734;
  public static final int umeng_common_gradient_green = 2130837735;
  public static final int umeng_common_gradient_orange = 2130837736;
  public static final int umeng_common_gradient_red = 2130837737;
  public static final int umeng_fb_action_replay = 2130837738;
  public static final int umeng_fb_arrow_right = 2130837739;
  public static final int umeng_fb_audio_dialog_cancel = 2130837740;
  public static final int umeng_fb_audio_dialog_content = 2130837741;
  public static final int umeng_fb_audio_play_01 = 2130837742;
  public static final int umeng_fb_audio_play_02 = 2130837743;
  public static final int umeng_fb_audio_play_03 = 2130837744;
  public static final int umeng_fb_audio_play_bg = 2130837745;
  public static final int umeng_fb_help_tab_bg = 2130837746;
  public static final int umeng_fb_keyboard = 2130837747;
  public static final int umeng_fb_plus = 2130837748;
  public static final int umeng_fb_record = 2130837749;
  public static final int umeng_fb_round_white_bg = 2130837750;
  public static final int umeng_update_btn_check_off_focused_holo_light = 2130837751;
  public static final int umeng_update_btn_check_off_holo_light = 2130837752;
  public static final int umeng_update_btn_check_off_pressed_holo_light = 2130837753;
  public static final int umeng_update_btn_check_on_focused_holo_light = 2130837754;
  public static final int umeng_update_btn_check_on_holo_light = 2130837755;
  public static final int umeng_update_btn_check_on_pressed_holo_light = 2130837756;
  public static final int umeng_update_button_cancel_bg_focused = 2130837757;
  public static final int umeng_update_button_cancel_bg_normal = 2130837758;
  public static final int umeng_update_button_cancel_bg_selector = 2130837759;
  public static final int umeng_update_button_cancel_bg_tap = 2130837760;
  public static final int umeng_update_button_check_selector = 2130837761;
  public static final int umeng_update_button_close_bg_selector = 2130837762;
  public static final int umeng_update_button_ok_bg_focused = 2130837763;
  public static final int umeng_update_button_ok_bg_normal = 2130837764;
  public static final int umeng_update_button_ok_bg_selector = 2130837765;
  public static final int umeng_update_button_ok_bg_tap = 2130837766;
  public static final int umeng_update_close_bg_normal = 2130837767;
  public static final int umeng_update_close_bg_tap = 2130837768;
  public static final int umeng_update_dialog_bg = 2130837769;
  public static final int umeng_update_title_bg = 2130837770;
  public static final int umeng_update_wifi_disable = 2130837771;
  public static final int up_arrow = 2130837772;
  public static final int white_gradient = 2130837773;
  /**
   * These three entries come after white_gradient in identifier order even though they sort before
   * it by name. The list follows identifier order, so sorting it by name would break the one-step
   * increase shown above.
   */
  public static final int notification_template_icon_bg = 2130837774;
  public static final int transparent = 2130837775;
  /**
   * This is the highest drawable entry, 272. A drawable added to the table takes 2130837777 or
   * later, unless an insertion renumbers the existing entries.
   */
  public static final int transparent1 = 2130837776;
}
