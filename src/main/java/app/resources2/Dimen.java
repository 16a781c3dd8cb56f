/*
 * Declares int constants, one per field, whose values rise strictly in declaration order. As a
 * result, no two fields share a value and each value maps back to exactly one name. Nothing here
 * computes or changes a value; callers only read the fields. All fields except
 * imagepicker_item_padding are given literal values in their declarations, which makes them
 * constant variables. imagepicker_item_padding is a blank final that is set once, in the static
 * block, when the class is initialized.
 */
package app.resources2;

/**
 * The class is final and holds only static fields, so callers refer to values as Dimen.name and
 * never need an instance or a subclass. The literal-initialized fields are constant variables, so
 * javac copies their values into every class that reads them. If you edit a number here, classes
 * that read it keep the old value until they are recompiled too.
 */
public final class Dimen {
   /**
    * From here through abc_floating_window_z the values are contiguous, one per field: 2131165185,
    * 2131165186, and so on up to 2131165232, which is 47 steps later.
    */
   public static final int abc_action_bar_content_inset_material = 2131165185;
   public static final int abc_action_bar_content_inset_with_nav = 2131165186;
   public static final int abc_action_bar_default_height_material = 2131165187;
   public static final int abc_action_bar_default_padding_end_material = 2131165188;
   public static final int abc_action_bar_default_padding_start_material = 2131165189;
   public static final int abc_action_bar_elevation_material = 2131165190;
   public static final int abc_action_bar_icon_vertical_padding_material = 2131165191;
   public static final int abc_action_bar_overflow_padding_end_material = 2131165192;
   public static final int abc_action_bar_overflow_padding_start_material = 2131165193;
   public static final int abc_action_bar_stacked_max_height = 2131165194;
   public static final int abc_action_bar_stacked_tab_max_width = 2131165195;
   public static final int abc_action_bar_subtitle_bottom_margin_material = 2131165196;
   public static final int abc_action_bar_subtitle_top_margin_material = 2131165197;
   public static final int abc_action_button_min_height_material = 2131165198;
   public static final int abc_action_button_min_width_material = 2131165199;
   public static final int abc_action_button_min_width_overflow_material = 2131165200;
   public static final int abc_alert_dialog_button_bar_height = 2131165201;
   public static final int abc_alert_dialog_button_dimen = 2131165202;
   public static final int abc_button_inset_horizontal_material = 2131165203;
   public static final int abc_button_inset_vertical_material = 2131165204;
   public static final int abc_button_padding_horizontal_material = 2131165205;
   public static final int abc_button_padding_vertical_material = 2131165206;
   public static final int abc_cascading_menus_min_smallest_width = 2131165207;
   public static final int abc_config_prefDialogWidth = 2131165208;
   public static final int abc_control_corner_material = 2131165209;
   public static final int abc_control_inset_material = 2131165210;
   public static final int abc_control_padding_material = 2131165211;
   public static final int abc_dialog_corner_radius_material = 2131165212;
   public static final int abc_dialog_fixed_height_major = 2131165213;
   public static final int abc_dialog_fixed_height_minor = 2131165214;
   public static final int abc_dialog_fixed_width_major = 2131165215;
   public static final int abc_dialog_fixed_width_minor = 2131165216;
   public static final int abc_dialog_list_padding_bottom_no_buttons = 2131165217;
   public static final int abc_dialog_list_padding_top_no_title = 2131165218;
   public static final int abc_dialog_min_width_major = 2131165219;
   public static final int abc_dialog_min_width_minor = 2131165220;
   public static final int abc_dialog_padding_material = 2131165221;
   public static final int abc_dialog_padding_top_material = 2131165222;
   public static final int abc_dialog_title_divider_material = 2131165223;
   public static final int abc_disabled_alpha_material_dark = 2131165224;
   public static final int abc_disabled_alpha_material_light = 2131165225;
   public static final int abc_dropdownitem_icon_width = 2131165226;
   public static final int abc_dropdownitem_text_padding_left = 2131165227;
   public static final int abc_dropdownitem_text_padding_right = 2131165228;
   public static final int abc_edit_text_inset_bottom_material = 2131165229;
   public static final int abc_edit_text_inset_horizontal_material = 2131165230;
   public static final int abc_edit_text_inset_top_material = 2131165231;
   public static final int abc_floating_window_z = 2131165232;
   /**
    * The sequence skips 2131165233 to 2131165235, so no field here holds those three values.
    * Stepping from one constant to the next by adding one would land on values that have no name
    * here. From this field to abc_text_size_title_material_toolbar the values are contiguous
    * again, 2131165236 through 2131165262.
    */
   public static final int abc_list_item_padding_horizontal_material = 2131165236;
   public static final int abc_panel_menu_list_width = 2131165237;
   public static final int abc_progress_bar_height_material = 2131165238;
   public static final int abc_search_view_preferred_height = 2131165239;
   public static final int abc_search_view_preferred_width = 2131165240;
   public static final int abc_seekbar_track_background_height_material = 2131165241;
   public static final int abc_seekbar_track_progress_height_material = 2131165242;
   public static final int abc_select_dialog_padding_start_material = 2131165243;
   public static final int abc_switch_padding = 2131165244;
   public static final int abc_text_size_body_1_material = 2131165245;
   public static final int abc_text_size_body_2_material = 2131165246;
   public static final int abc_text_size_button_material = 2131165247;
   public static final int abc_text_size_caption_material = 2131165248;
   public static final int abc_text_size_display_1_material = 2131165249;
   public static final int abc_text_size_display_2_material = 2131165250;
   public static final int abc_text_size_display_3_material = 2131165251;
   public static final int abc_text_size_display_4_material = 2131165252;
   public static final int abc_text_size_headline_material = 2131165253;
   public static final int abc_text_size_large_material = 2131165254;
   public static final int abc_text_size_medium_material = 2131165255;
   public static final int abc_text_size_menu_header_material = 2131165256;
   public static final int abc_text_size_menu_material = 2131165257;
   public static final int abc_text_size_small_material = 2131165258;
   public static final int abc_text_size_subhead_material = 2131165259;
   public static final int abc_text_size_subtitle_material_toolbar = 2131165260;
   public static final int abc_text_size_title_material = 2131165261;
   public static final int abc_text_size_title_material_toolbar = 2131165262;
   /**
    * The value jumps by 31, from 2131165262 to 2131165293, so the 30 values 2131165263 to
    * 2131165292 have no field here.
    */
   public static final int cardview_compat_inset_shadow = 2131165293;
   public static final int cardview_default_elevation = 2131165294;
   public static final int cardview_default_radius = 2131165295;
   /**
    * Skips 16 values, 2131165296 through 2131165311, after cardview_default_radius.
    */
   public static final int compat_button_inset_horizontal_material = 2131165312;
   public static final int compat_button_inset_vertical_material = 2131165313;
   public static final int compat_button_padding_horizontal_material = 2131165314;
   public static final int compat_button_padding_vertical_material = 2131165315;
   public static final int compat_control_corner_material = 2131165316;
   public static final int compat_notification_large_icon_max_height = 2131165317;
   public static final int compat_notification_large_icon_max_width = 2131165318;
   /**
    * No field holds 2131165319; the run restarts at 2131165320 and stays contiguous through
    * design_bottom_navigation_text_size at 2131165331.
    */
   public static final int design_appbar_elevation = 2131165320;
   public static final int design_bottom_navigation_active_item_max_width = 2131165321;
   public static final int design_bottom_navigation_active_item_min_width = 2131165322;
   public static final int design_bottom_navigation_active_text_size = 2131165323;
   public static final int design_bottom_navigation_elevation = 2131165324;
   public static final int design_bottom_navigation_height = 2131165325;
   public static final int design_bottom_navigation_icon_size = 2131165326;
   public static final int design_bottom_navigation_item_max_width = 2131165327;
   public static final int design_bottom_navigation_item_min_width = 2131165328;
   public static final int design_bottom_navigation_margin = 2131165329;
   public static final int design_bottom_navigation_shadow_height = 2131165330;
   public static final int design_bottom_navigation_text_size = 2131165331;
   /**
    * 2131165332 is skipped, so this field is 2 above design_bottom_navigation_text_size rather
    * than 1.
    */
   public static final int design_bottom_sheet_modal_elevation = 2131165333;
   public static final int design_bottom_sheet_peek_height_min = 2131165334;
   public static final int design_fab_border_width = 2131165335;
   public static final int design_fab_elevation = 2131165336;
   public static final int design_fab_image_size = 2131165337;
   public static final int design_fab_size_mini = 2131165338;
   public static final int design_fab_size_normal = 2131165339;
   public static final int design_fab_translation_z_hovered_focused = 2131165340;
   public static final int design_fab_translation_z_pressed = 2131165341;
   public static final int design_navigation_elevation = 2131165342;
   public static final int design_navigation_icon_padding = 2131165343;
   public static final int design_navigation_icon_size = 2131165344;
   public static final int design_navigation_item_horizontal_padding = 2131165345;
   public static final int design_navigation_item_icon_padding = 2131165346;
   public static final int design_navigation_max_width = 2131165347;
   public static final int design_navigation_padding_bottom = 2131165348;
   public static final int design_navigation_separator_vertical_padding = 2131165349;
   public static final int design_snackbar_action_inline_max_width = 2131165350;
   /**
    * 2131165351 is skipped between design_snackbar_action_inline_max_width and this field. After
    * it, values run contiguously up to disabled_alpha_material_light at 2131165367.
    */
   public static final int design_snackbar_background_corner_radius = 2131165352;
   public static final int design_snackbar_elevation = 2131165353;
   public static final int design_snackbar_extra_spacing_horizontal = 2131165354;
   public static final int design_snackbar_max_width = 2131165355;
   public static final int design_snackbar_min_width = 2131165356;
   public static final int design_snackbar_padding_horizontal = 2131165357;
   public static final int design_snackbar_padding_vertical = 2131165358;
   public static final int design_snackbar_padding_vertical_2lines = 2131165359;
   public static final int design_snackbar_text_size = 2131165360;
   public static final int design_tab_max_width = 2131165361;
   public static final int design_tab_scrollable_min_width = 2131165362;
   public static final int design_tab_text_size = 2131165363;
   public static final int design_tab_text_size_2line = 2131165364;
   public static final int design_textinput_caption_translate_y = 2131165365;
   public static final int disabled_alpha_material_dark = 2131165366;
   public static final int disabled_alpha_material_light = 2131165367;
   /**
    * Skips 27 values, 2131165368 through 2131165394.
    */
   public static final int fastscroll_default_thickness = 2131165395;
   public static final int fastscroll_margin = 2131165396;
   public static final int fastscroll_minimum_range = 2131165397;
   /**
    * Skips 15 values, 2131165398 through 2131165412. This field and the six after it are then
    * contiguous up to 2131165419.
    */
   public static final int highlight_alpha_material_colored = 2131165413;
   public static final int highlight_alpha_material_dark = 2131165414;
   public static final int highlight_alpha_material_light = 2131165415;
   public static final int hint_alpha_material_dark = 2131165416;
   public static final int hint_alpha_material_light = 2131165417;
   public static final int hint_pressed_alpha_material_dark = 2131165418;
   public static final int hint_pressed_alpha_material_light = 2131165419;
   /**
    * This field has no initializer; the static block below assigns it 2131165420. That places it
    * exactly between hint_pressed_alpha_material_light (2131165419) and imagepicker_margin_large
    * (2131165421), so the rising order and uniqueness still hold. Unlike its neighbours it is not
    * a constant variable. Readers load the field at run time instead of receiving an inlined copy,
    * and it cannot be used as a switch case label or an annotation element value. Reading it also
    * triggers initialization of Dimen, which reading a constant variable does not.
    */
   public static final int imagepicker_item_padding;
   public static final int imagepicker_margin_large = 2131165421;
   public static final int imagepicker_margin_medium = 2131165422;
   public static final int imagepicker_margin_small = 2131165423;
   public static final int imagepicker_padding_large = 2131165424;
   public static final int imagepicker_padding_medium = 2131165425;
   public static final int imagepicker_padding_small = 2131165426;
   public static final int imagepicker_size_toolbar_icon = 2131165427;
   /**
    * 2131165428 is skipped, so this field is 2 above imagepicker_size_toolbar_icon (2131165427).
    */
   public static final int item_touch_helper_max_drag_scroll_per_frame = 2131165429;
   public static final int item_touch_helper_swipe_escape_max_velocity = 2131165430;
   public static final int item_touch_helper_swipe_escape_velocity = 2131165431;
   /**
    * This is the largest gap in the class: 86 values, 2131165432 through 2131165517, have no field
    * here.
    */
   public static final int mtrl_bottomappbar_fabOffsetEndMode = 2131165518;
   /**
    * 2131165519 is skipped. From this field to mtrl_btn_z the 26 values run contiguously,
    * 2131165520 through 2131165545.
    */
   public static final int mtrl_bottomappbar_fab_cradle_margin = 2131165520;
   public static final int mtrl_bottomappbar_fab_cradle_rounded_corner_radius = 2131165521;
   public static final int mtrl_bottomappbar_fab_cradle_vertical_offset = 2131165522;
   public static final int mtrl_bottomappbar_height = 2131165523;
   public static final int mtrl_btn_corner_radius = 2131165524;
   public static final int mtrl_btn_dialog_btn_min_width = 2131165525;
   public static final int mtrl_btn_disabled_elevation = 2131165526;
   public static final int mtrl_btn_disabled_z = 2131165527;
   public static final int mtrl_btn_elevation = 2131165528;
   public static final int mtrl_btn_focused_z = 2131165529;
   public static final int mtrl_btn_hovered_z = 2131165530;
   public static final int mtrl_btn_icon_btn_padding_left = 2131165531;
   public static final int mtrl_btn_icon_padding = 2131165532;
   public static final int mtrl_btn_inset = 2131165533;
   public static final int mtrl_btn_letter_spacing = 2131165534;
   public static final int mtrl_btn_padding_bottom = 2131165535;
   public static final int mtrl_btn_padding_left = 2131165536;
   public static final int mtrl_btn_padding_right = 2131165537;
   public static final int mtrl_btn_padding_top = 2131165538;
   public static final int mtrl_btn_pressed_z = 2131165539;
   public static final int mtrl_btn_stroke_size = 2131165540;
   public static final int mtrl_btn_text_btn_icon_padding = 2131165541;
   public static final int mtrl_btn_text_btn_padding_left = 2131165542;
   public static final int mtrl_btn_text_btn_padding_right = 2131165543;
   public static final int mtrl_btn_text_size = 2131165544;
   public static final int mtrl_btn_z = 2131165545;
   /**
    * Skips 45 values, 2131165546 through 2131165590, before the four contiguous values 2131165591
    * to 2131165594.
    */
   public static final int mtrl_card_elevation = 2131165591;
   public static final int mtrl_card_spacing = 2131165592;
   public static final int mtrl_chip_pressed_translation_z = 2131165593;
   public static final int mtrl_chip_text_size = 2131165594;
   /**
    * Skips 21 values, 2131165595 through 2131165615.
    */
   public static final int mtrl_fab_elevation = 2131165616;
   /**
    * 2131165617 is skipped, so this field and mtrl_fab_elevation differ by 2 (2131165618 minus
    * 2131165616), while the next field adds only 1.
    */
   public static final int mtrl_fab_translation_z_hovered_focused = 2131165618;
   public static final int mtrl_fab_translation_z_pressed = 2131165619;
   /**
    * Skips 10 values, 2131165620 through 2131165629.
    */
   public static final int mtrl_navigation_elevation = 2131165630;
   public static final int mtrl_navigation_item_horizontal_padding = 2131165631;
   public static final int mtrl_navigation_item_icon_padding = 2131165632;
   /**
    * Skips 17 values, 2131165633 through 2131165649. This field, mtrl_snackbar_margin and
    * mtrl_textinput_box_corner_radius_medium then step by 2 each: 2131165650, 2131165652,
    * 2131165654.
    */
   public static final int mtrl_snackbar_background_corner_radius = 2131165650;
   public static final int mtrl_snackbar_margin = 2131165652;
   public static final int mtrl_textinput_box_corner_radius_medium = 2131165654;
   public static final int mtrl_textinput_box_corner_radius_small = 2131165655;
   public static final int mtrl_textinput_box_label_cutout_padding = 2131165656;
   public static final int mtrl_textinput_box_stroke_width_default = 2131165657;
   public static final int mtrl_textinput_box_stroke_width_focused = 2131165658;
   /**
    * Skips the two values 2131165659 and 2131165660 after mtrl_textinput_box_stroke_width_focused.
    */
   public static final int mtrl_textinput_outline_box_expanded_padding = 2131165661;
   /**
    * 2131165662 is skipped, so this field is 2131165663.
    */
   public static final int mtrl_toolbar_default_height = 2131165663;
   /**
    * Skips 6 values, 2131165664 through 2131165669. This field and the 14 after it then run
    * contiguously up to notification_top_pad_large_text at 2131165684.
    */
   public static final int notification_action_icon_size = 2131165670;
   public static final int notification_action_text_size = 2131165671;
   public static final int notification_big_circle_margin = 2131165672;
   public static final int notification_content_margin_start = 2131165673;
   public static final int notification_large_icon_height = 2131165674;
   public static final int notification_large_icon_width = 2131165675;
   public static final int notification_main_column_padding_top = 2131165676;
   public static final int notification_media_narrow_margin = 2131165677;
   public static final int notification_right_icon_size = 2131165678;
   public static final int notification_right_side_padding_top = 2131165679;
   public static final int notification_small_icon_background_padding = 2131165680;
   public static final int notification_small_icon_size_as_large = 2131165681;
   public static final int notification_subtext_size = 2131165682;
   public static final int notification_top_pad = 2131165683;
   public static final int notification_top_pad_large_text = 2131165684;
   /**
    * Skips 26 values, 2131165685 through 2131165710.
    */
   public static final int subtitle_corner_radius = 2131165711;
   public static final int subtitle_outline_width = 2131165712;
   public static final int subtitle_shadow_offset = 2131165713;
   public static final int subtitle_shadow_radius = 2131165714;
   /**
    * Skips 16 values, 2131165715 through 2131165730.
    */
   public static final int tooltip_corner_radius = 2131165731;
   /**
    * 2131165732 is skipped after tooltip_corner_radius. From here the values run contiguously to
    * the end of the list.
    */
   public static final int tooltip_horizontal_padding = 2131165733;
   public static final int tooltip_margin = 2131165734;
   public static final int tooltip_precise_anchor_extra_offset = 2131165735;
   public static final int tooltip_precise_anchor_threshold = 2131165736;
   public static final int tooltip_vertical_padding = 2131165737;
   public static final int tooltip_y_offset_non_touch = 2131165738;
   /**
    * At 2131165739 this is the highest value declared. A field added at the end would need a
    * larger value to keep the strictly rising order that every other field follows.
    */
   public static final int tooltip_y_offset_touch = 2131165739;

   static {
      // Runs once, when Dimen is initialized. It is the only assignment to the blank final
      // imagepicker_item_padding, which Java requires for the class to compile. Moving the value
      // into the declaration would make the field a constant variable, so its value would then be
      // inlined into readers like the other fields.
      imagepicker_item_padding = 2131165420;
   }
}
