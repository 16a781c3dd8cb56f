/*
 * Integer id constants named after UI strings, grouped in one final class so callers refer to them
 * by name. Most are initialized inline; a subset is declared blank and assigned in the static
 * block at the end. Across both groups, values are pairwise distinct and rise in the same order as
 * the field names, with gaps between some neighbours.
 */
package checkout.resources;

public final class StringIds {
  /**
   * Fields given a literal here are compile-time constants: the compiler copies the number into
   * every class that reads them, so changing one means recompiling those callers, and they can
   * serve as switch case labels.
   */
  public static final int abc_action_bar_home_description = 2131820544;
  public static final int abc_action_bar_up_description = 2131820545;
  public static final int abc_action_menu_overflow_description = 2131820546;
  public static final int abc_action_mode_done = 2131820547;
  public static final int abc_activity_chooser_view_see_all = 2131820548;
  public static final int abc_activitychooserview_choose_application = 2131820549;
  public static final int abc_capital_off = 2131820550;
  public static final int abc_capital_on = 2131820551;
  public static final int abc_menu_alt_shortcut_label = 2131820552;
  public static final int abc_menu_ctrl_shortcut_label = 2131820553;
  public static final int abc_menu_delete_shortcut_label = 2131820554;
  public static final int abc_menu_enter_shortcut_label = 2131820555;
  public static final int abc_menu_function_shortcut_label = 2131820556;
  public static final int abc_menu_meta_shortcut_label = 2131820557;
  public static final int abc_menu_shift_shortcut_label = 2131820558;
  public static final int abc_menu_space_shortcut_label = 2131820559;
  public static final int abc_menu_sym_shortcut_label = 2131820560;
  public static final int abc_prepend_shortcut_label = 2131820561;
  public static final int abc_search_hint = 2131820562;
  public static final int abc_searchview_description_clear = 2131820563;
  public static final int abc_searchview_description_query = 2131820564;
  public static final int abc_searchview_description_search = 2131820565;
  public static final int abc_searchview_description_submit = 2131820566;
  public static final int abc_searchview_description_voice = 2131820567;
  public static final int abc_shareactionprovider_share_with = 2131820568;
  public static final int abc_shareactionprovider_share_with_application = 2131820569;
  public static final int abc_toolbar_collapse_description = 2131820570;
  public static final int action_search = 2131820572;
  /**
   * Blank finals like this one get their value only when the static block runs, so they are not
   * constant expressions: readers fetch them at runtime after class initialization, and they
   * cannot be used as switch case labels.
   */
  public static final int allow;
  public static final int app_name = 2131820580;
  public static final int appbar_scrolling_view_behavior = 2131820581;
  public static final int blank = 2131820585;
  public static final int bottom_sheet_behavior = 2131820586;
  public static final int cancel;
  public static final int card = 2131820595;
  public static final int character_counter_content_description = 2131820599;
  public static final int character_counter_pattern = 2131820601;
  public static final int check_out_title = 2131820602;
  public static final int code_hint = 2131820607;
  public static final int code_sms_info = 2131820608;
  public static final int confirm_payment;
  public static final int confirming_payment;
  public static final int contact_hint = 2131820653;
  public static final int deny;
  public static final int eBanking = 2131820662;
  public static final int empty = 2131820667;
  public static final int fab_transformation_scrim_behavior = 2131820675;
  public static final int fab_transformation_sheet_behavior = 2131820676;
  public static final int fetch_error = 2131820681;
  public static final int generic_error = 2131820686;
  public static final int got_it;
  public static final int hide_bottom_view_on_scroll_behavior = 2131820694;
  public static final int init_payment;
  public static final int khalti_not_found;
  public static final int loading_bank = 2131820726;
  public static final int mobile_hint = 2131820783;
  public static final int mtrl_chip_close_icon_content_description = 2131820788;
  public static final int network_error_body;
  public static final int no_banks;
  public static final int ok;
  public static final int password_toggle_content_description = 2131820839;
  public static final int path_password_eye = 2131820841;
  public static final int path_password_eye_mask_strike_through = 2131820842;
  public static final int path_password_eye_mask_visible = 2131820843;
  public static final int path_password_strike_through = 2131820844;
  public static final int pay = 2131820845;
  public static final int pin_hint = 2131820846;
  public static final int pin_not_set;
  public static final int pin_not_set_continue;
  public static final int pin_sms_info = 2131820849;
  public static final int please_wait;
  public static final int search_bank = 2131820866;
  public static final int search_menu_title = 2131820867;
  public static final int select_bank = 2131820870;
  public static final int set_pin_in_browser;
  public static final int slogan;
  public static final int sms_info;
  public static final int status_bar_notification_info_overflow = 2131820890;
  public static final int try_again = 2131820902;
  public static final int wallet = 2131820917;
  public static final int we_accept = 2131820918;

  static {
    // Every blank final declared above must be assigned exactly once here or the class fails to
    // compile; for example allow, declared without a value, becomes 2131820575 here, which keeps
    // it in name order between action_search at 2131820572 and app_name at 2131820580.
    allow = 2131820575;
    cancel = 2131820590;
    confirm_payment = 2131820651;
    confirming_payment = 2131820652;
    deny = 2131820659;
    got_it = 2131820692;
    init_payment = 2131820712;
    khalti_not_found = 2131820715;
    network_error_body = 2131820827;
    no_banks = 2131820829;
    ok = 2131820832;
    pin_not_set = 2131820847;
    pin_not_set_continue = 2131820848;
    please_wait = 2131820850;
    set_pin_in_browser = 2131820875;
    slogan = 2131820880;
    sms_info = 2131820881;
  }
}
