/*
 * Holds int constants whose names match string resource entries, so code can pass an ID such as
 * send or ok through a field name instead of a bare number. Most fields are compile-time constants
 * set in their declarations. Three of them, ok, thank_you_for_your_feedback and not_be_empty, are
 * blank finals assigned in the static block at the end. The class is abstract and has only static
 * members, so it is used by name and never instantiated. Each value must agree with the ID the
 * packaged resources assign: a wrong number resolves to a different string, or makes the lookup
 * throw Resources.NotFoundException.
 */
package app.ui;

/**
 * Constantes com os IDs dos recursos de string ("R.string") do aplicativo e das bibliotecas.
 */
public abstract class StringResIds {

	/**
	 * These five are constant expressions, so Java copies their values into every class that reads
	 * them when that class is compiled. A changed value takes effect elsewhere only after those
	 * classes are recompiled. Declaration order is free: enter_your_email (2131820633) is listed
	 * after enter_your_name (2131820635) yet holds the smaller value.
	 */
	public final static int enter_your_feedback	= 2131820634;
	public final static int enter_your_name	    = 2131820635;
	public final static int enter_your_email	= 2131820633;
	public final static int your_feedback	    = 2131820843;
	public final static int send	            = 2131820815;

	/**
	 * Like the five above, each field initialized in its declaration can serve as a switch case
	 * label or an annotation argument, which the three blank finals cannot.
	 */
	public final static int status_bar_notification_info_overflow               = 2131820828;
	public final static int call_notification_answer_video_action               = 2131820587;
	public final static int call_notification_answer_action                     = 2131820586;
	public final static int call_notification_decline_action                    = 2131820588;
	public final static int call_notification_hang_up_action                    = 2131820589;
	public final static int call_notification_incoming_text                     = 2131820590;
	public final static int call_notification_ongoing_text                      = 2131820591;
	public final static int call_notification_screening_text                    = 2131820592;
	/**
	 * The abc_ constants are grouped by name but not by value: abc_action_mode_done (2131820547)
	 * comes before abc_action_bar_home_description (2131820544). Only the pairing of name and
	 * value matters, so new entries can go anywhere.
	 */
	public final static int abc_action_mode_done                                = 2131820547;
	public final static int abc_action_bar_home_description                     = 2131820544;
	public final static int abc_action_bar_up_description                       = 2131820545;
	public final static int abc_action_menu_overflow_description                = 2131820546;
	public final static int abc_toolbar_collapse_description                    = 2131820570;
	public final static int abc_searchview_description_search                   = 2131820565;
	public final static int abc_searchview_description_query                    = 2131820564;
	public final static int abc_searchview_description_clear                    = 2131820563;
	public final static int abc_searchview_description_submit                   = 2131820566;
	public final static int abc_searchview_description_voice                    = 2131820567;
	public final static int abc_shareactionprovider_share_with_application      = 2131820569;
	public final static int abc_shareactionprovider_share_with                  = 2131820568;
	public final static int abc_capital_off                                     = 2131820550;
	public final static int abc_capital_on                                      = 2131820551;
	public final static int abc_activitychooserview_choose_application          = 2131820549;
	public final static int abc_activity_chooser_view_see_all                   = 2131820548;
	public final static int abc_prepend_shortcut_label                          = 2131820561;
	public final static int abc_menu_meta_shortcut_label                        = 2131820557;
	public final static int abc_menu_ctrl_shortcut_label                        = 2131820553;
	public final static int abc_menu_alt_shortcut_label                         = 2131820552;
	public final static int abc_menu_shift_shortcut_label                       = 2131820558;
	public final static int abc_menu_sym_shortcut_label                         = 2131820560;
	public final static int abc_menu_function_shortcut_label                    = 2131820556;
	public final static int abc_menu_space_shortcut_label                       = 2131820559;
	public final static int abc_menu_enter_shortcut_label                       = 2131820555;
	public final static int abc_menu_delete_shortcut_label                      = 2131820554;
	/**
	 * This constant has no abc_ prefix, and its value 2131820813 lies far from those of its
	 * neighbours, so a field's position in the list tells nothing about its number.
	 */
	public final static int search_menu_title                                   = 2131820813;
	public final static int abc_search_hint                                     = 2131820562;
	/**
	 * A blank final with no initializer: Java requires it to be assigned exactly once, and that
	 * happens in the static block below. It is not a constant expression, so other classes read it
	 * from this class at run time, after class initialization has set it. For the same reason it
	 * cannot be used as a case label.
	 */
	public final static int ok;
	/**
	 * Same blank-final arrangement as ok; its value is changed in the static block, not on this
	 * line.
	 */
	public final static int thank_you_for_your_feedback;
	/**
	 * From here down to the last material_motion_ entry, every field is again initialized where it
	 * is declared.
	 */
	public final static int appbar_scrolling_view_behavior                      = 2131820581;
	public final static int bottom_sheet_behavior                               = 2131820584;
	public final static int bottomsheet_action_expand_halfway                   = 2131820585;
	/**
	 * The three character_counter_ values run from 2131820596 to 2131820598, but they are listed
	 * pattern (598), content description (596), overflowed (597).
	 */
	public final static int character_counter_pattern                           = 2131820598;
	public final static int character_counter_content_description               = 2131820596;
	public final static int character_counter_overflowed_content_description    = 2131820597;
	public final static int chip_text                                           = 2131820599;
	public final static int clear_text_end_icon_content_description             = 2131820600;
	public final static int error_icon_content_description                      = 2131820636;
	public final static int icon_content_description                            = 2131820657;
	public final static int item_view_role_description                          = 2131820659;
	public final static int password_toggle_content_description                 = 2131820788;
	/**
	 * The four path_password_ values are 2131820789 to 2131820792 in a different order from their
	 * listing; strike_through holds the highest.
	 */
	public final static int path_password_eye                                   = 2131820789;
	public final static int path_password_strike_through                        = 2131820792;
	public final static int path_password_eye_mask_strike_through               = 2131820790;
	public final static int path_password_eye_mask_visible                      = 2131820791;
	public final static int exposed_dropdown_menu_content_description           = 2131820638;
	public final static int hide_bottom_view_on_scroll_behavior                 = 2131820656;
	public final static int fab_transformation_scrim_behavior                   = 2131820639;
	public final static int fab_transformation_sheet_behavior                   = 2131820640;
	/**
	 * The mtrl_picker_ values all fall between 2131820721 (a11y_next_month) and 2131820751
	 * (toggle_to_year_selection).
	 */
	public final static int mtrl_picker_navigate_to_year_description            = 2131820734;
	public final static int mtrl_picker_cancel                                  = 2131820724;
	public final static int mtrl_picker_confirm                                 = 2131820725;
	public final static int mtrl_picker_date_header_selected                    = 2131820726;
	public final static int mtrl_picker_date_header_title                       = 2131820727;
	public final static int mtrl_picker_date_header_unselected                  = 2131820728;
	public final static int mtrl_picker_day_of_week_column_header               = 2131820729;
	public final static int mtrl_picker_invalid_format                          = 2131820730;
	public final static int mtrl_picker_invalid_format_use                      = 2131820732;
	public final static int mtrl_picker_invalid_format_example                  = 2131820731;
	public final static int mtrl_picker_range_header_selected                   = 2131820738;
	public final static int mtrl_picker_range_header_title                      = 2131820739;
	public final static int mtrl_picker_range_header_unselected                 = 2131820740;
	public final static int mtrl_picker_save                                    = 2131820741;
	public final static int mtrl_picker_text_input_date_range_end_hint          = 2131820743;
	public final static int mtrl_picker_text_input_date_range_start_hint        = 2131820744;
	public final static int mtrl_picker_text_input_date_hint                    = 2131820742;
	public final static int mtrl_picker_toggle_to_calendar_input_mode           = 2131820748;
	public final static int mtrl_picker_toggle_to_text_input_mode               = 2131820750;
	public final static int mtrl_picker_toggle_to_year_selection                = 2131820751;
	public final static int mtrl_picker_toggle_to_day_selection                 = 2131820749;
	public final static int mtrl_picker_text_input_year_abbr                    = 2131820747;
	public final static int mtrl_picker_text_input_month_abbr                   = 2131820746;
	public final static int mtrl_picker_text_input_day_abbr                     = 2131820745;
	public final static int mtrl_picker_announce_current_selection              = 2131820723;
	public final static int mtrl_picker_a11y_prev_month                         = 2131820722;
	public final static int mtrl_picker_a11y_next_month                         = 2131820721;
	public final static int mtrl_picker_range_header_only_start_selected        = 2131820737;
	public final static int mtrl_picker_range_header_only_end_selected          = 2131820736;
	public final static int mtrl_picker_out_of_range                            = 2131820735;
	public final static int mtrl_picker_invalid_range                           = 2131820733;
	/**
	 * These four mtrl_ values, 2131820717 to 2131820720, end one below the first mtrl_picker_
	 * value, 2131820721.
	 */
	public final static int mtrl_badge_numberless_content_description           = 2131820717;
	public final static int mtrl_chip_close_icon_content_description            = 2131820718;
	public final static int mtrl_exceed_max_badge_number_content_description    = 2131820719;
	public final static int mtrl_exceed_max_badge_number_suffix                 = 2131820720;
	/**
	 * At 2131820752, one above the highest mtrl_picker_ value.
	 */
	public final static int mtrl_timepicker_confirm                             = 2131820752;
	/**
	 * Together with the material_motion_ entries further down, the material_ values cover
	 * 2131820687 to 2131820706. This block holds all of them except 2131820693 to 2131820697.
	 */
	public final static int material_slider_range_end                           = 2131820698;
	public final static int material_slider_range_start                         = 2131820699;
	public final static int material_clock_display_divider                      = 2131820687;
	public final static int material_timepicker_am                              = 2131820700;
	public final static int material_timepicker_pm                              = 2131820704;
	public final static int material_timepicker_select_time                     = 2131820705;
	public final static int material_timepicker_hour                            = 2131820702;
	public final static int material_timepicker_minute                          = 2131820703;
	public final static int material_timepicker_text_input_mode_description     = 2131820706;
	public final static int material_timepicker_clock_mode_description          = 2131820701;
	public final static int material_hour_suffix                                = 2131820690;
	public final static int material_minute_suffix                              = 2131820692;
	public final static int material_hour_selection                             = 2131820689;
	public final static int material_minute_selection                           = 2131820691;
	public final static int material_clock_toggle_content_description           = 2131820688;
	/**
	 * The m3_ref_typeface_ values, 2131820662 to 2131820666, start the m3_ range. With the
	 * typescale and easing groups below it, that range runs without gaps to 2131820686.
	 */
	public final static int m3_ref_typeface_brand_medium                        = 2131820663;
	public final static int m3_ref_typeface_plain_regular                       = 2131820666;
	public final static int m3_ref_typeface_brand_regular                       = 2131820664;
	public final static int m3_ref_typeface_brand_display_regular               = 2131820662;
	public final static int m3_ref_typeface_plain_medium                        = 2131820665;
	/**
	 * The m3_sys_typescale_ values span 2131820672 to 2131820686; the listing order does not
	 * follow the numbers.
	 */
	public final static int m3_sys_typescale_display_large_font                 = 2131820675;
	public final static int m3_sys_typescale_display_medium_font                = 2131820676;
	public final static int m3_sys_typescale_display_small_font                 = 2131820677;
	public final static int m3_sys_typescale_headline_large_font                = 2131820678;
	public final static int m3_sys_typescale_headline_medium_font               = 2131820679;
	public final static int m3_sys_typescale_headline_small_font                = 2131820680;
	public final static int m3_sys_typescale_title_large_font                   = 2131820684;
	public final static int m3_sys_typescale_title_medium_font                  = 2131820685;
	public final static int m3_sys_typescale_title_small_font                   = 2131820686;
	public final static int m3_sys_typescale_body_large_font                    = 2131820672;
	public final static int m3_sys_typescale_body_medium_font                   = 2131820673;
	public final static int m3_sys_typescale_body_small_font                    = 2131820674;
	public final static int m3_sys_typescale_label_large_font                   = 2131820681;
	public final static int m3_sys_typescale_label_medium_font                  = 2131820682;
	public final static int m3_sys_typescale_label_small_font                   = 2131820683;
	/**
	 * These five, 2131820667 to 2131820671, fill the gap between the typeface values (up to
	 * 2131820666) and the typescale values (from 2131820672).
	 */
	public final static int m3_sys_motion_easing_emphasized                     = 2131820669;
	public final static int m3_sys_motion_easing_accelerated                    = 2131820667;
	public final static int m3_sys_motion_easing_decelerated                    = 2131820668;
	public final static int m3_sys_motion_easing_standard                       = 2131820671;
	public final static int m3_sys_motion_easing_linear                         = 2131820670;
	/**
	 * The values 2131820693 to 2131820697 fall inside the span of the earlier material_ block;
	 * they are the ones that block skips.
	 */
	public final static int material_motion_easing_emphasized                   = 2131820695;
	public final static int material_motion_easing_accelerated                  = 2131820693;
	public final static int material_motion_easing_decelerated                  = 2131820694;
	public final static int material_motion_easing_linear                       = 2131820696;
	public final static int material_motion_easing_standard                     = 2131820697;
	/**
	 * The third blank final. Like ok, its declaration carries no value; it gets one only when the
	 * static block runs.
	 */
	public final static int not_be_empty;

	static {
		// The static block runs once, when the class is initialized and before any outside read of
		// these fields. Each blank final must be assigned exactly once here: leaving one out, or
		// assigning it twice, fails to compile.
		not_be_empty                = 2131820767;
		ok                          = 2131820782;
		thank_you_for_your_feedback = 2131820831;
	}

}
