package com.hpplay.chatui.ui;

public final class R {

    private R() {
    }

    public static final class color {
        public static final int vector_tint_color = 2131100886;
        public static final int vector_tint_theme_color = 2131100887;

        private color() {
        }
    }

    public static final class integer {
        public static final int m3c_window_layout_in_display_cutout_mode = 2131361836;

        private integer() {
        }
    }

    public static final class string {
        public static final int close_drawer = 2131886359;
        public static final int close_sheet = 2131886361;
        public static final int default_error_message = 2131886459;
        public static final int default_popup_window_title = 2131886460;
        public static final int dropdown_menu = 2131886748;
        public static final int in_progress = 2131887030;
        public static final int indeterminate = 2131887031;
        public static final int m3c_bottom_sheet_collapse_description = 2131887170;
        public static final int m3c_bottom_sheet_dismiss_description = 2131887171;
        public static final int m3c_bottom_sheet_drag_handle_description = 2131887172;
        public static final int m3c_bottom_sheet_expand_description = 2131887173;
        public static final int m3c_bottom_sheet_pane_title = 2131887174;
        public static final int m3c_date_input_headline = 2131887175;
        public static final int m3c_date_input_headline_description = 2131887176;
        public static final int m3c_date_input_invalid_for_pattern = 2131887177;
        public static final int m3c_date_input_invalid_not_allowed = 2131887178;
        public static final int m3c_date_input_invalid_year_range = 2131887179;
        public static final int m3c_date_input_label = 2131887180;
        public static final int m3c_date_input_no_input_description = 2131887181;
        public static final int m3c_date_input_title = 2131887182;
        public static final int m3c_date_picker_headline = 2131887183;
        public static final int m3c_date_picker_headline_description = 2131887184;
        public static final int m3c_date_picker_navigate_to_year_description = 2131887185;
        public static final int m3c_date_picker_no_selection_description = 2131887186;
        public static final int m3c_date_picker_scroll_to_earlier_years = 2131887187;
        public static final int m3c_date_picker_scroll_to_later_years = 2131887188;
        public static final int m3c_date_picker_switch_to_calendar_mode = 2131887189;
        public static final int m3c_date_picker_switch_to_day_selection = 2131887190;
        public static final int m3c_date_picker_switch_to_input_mode = 2131887191;
        public static final int m3c_date_picker_switch_to_next_month = 2131887192;
        public static final int m3c_date_picker_switch_to_previous_month = 2131887193;
        public static final int m3c_date_picker_switch_to_year_selection = 2131887194;
        public static final int m3c_date_picker_title = 2131887195;
        public static final int m3c_date_picker_today_description = 2131887196;
        public static final int m3c_date_picker_year_picker_pane_title = 2131887197;
        public static final int m3c_date_range_input_invalid_range_input = 2131887198;
        public static final int m3c_date_range_input_title = 2131887199;
        public static final int m3c_date_range_picker_day_in_range = 2131887200;
        public static final int m3c_date_range_picker_end_headline = 2131887201;
        public static final int m3c_date_range_picker_scroll_to_next_month = 2131887202;
        public static final int m3c_date_range_picker_scroll_to_previous_month = 2131887203;
        public static final int m3c_date_range_picker_start_headline = 2131887204;
        public static final int m3c_date_range_picker_title = 2131887205;
        public static final int m3c_dialog = 2131887206;
        public static final int m3c_dropdown_menu_collapsed = 2131887207;
        public static final int m3c_dropdown_menu_expanded = 2131887208;
        public static final int m3c_dropdown_menu_toggle = 2131887209;
        public static final int m3c_search_bar_search = 2131887210;
        public static final int m3c_snackbar_dismiss = 2131887211;
        public static final int m3c_suggestions_available = 2131887212;
        public static final int m3c_time_picker_am = 2131887213;
        public static final int m3c_time_picker_hour = 2131887214;
        public static final int m3c_time_picker_hour_24h_suffix = 2131887215;
        public static final int m3c_time_picker_hour_selection = 2131887216;
        public static final int m3c_time_picker_hour_suffix = 2131887217;
        public static final int m3c_time_picker_hour_text_field = 2131887218;
        public static final int m3c_time_picker_minute = 2131887219;
        public static final int m3c_time_picker_minute_selection = 2131887220;
        public static final int m3c_time_picker_minute_suffix = 2131887221;
        public static final int m3c_time_picker_minute_text_field = 2131887222;
        public static final int m3c_time_picker_period_toggle_description = 2131887223;
        public static final int m3c_time_picker_pm = 2131887224;
        public static final int m3c_tooltip_long_press_label = 2131887225;
        public static final int m3c_tooltip_pane_description = 2131887226;
        public static final int navigation_menu = 2131887467;
        public static final int not_selected = 2131887519;
        public static final int range_end = 2131887687;
        public static final int range_start = 2131887688;
        public static final int selected = 2131887787;
        public static final int state_empty = 2131888242;
        public static final int state_off = 2131888243;
        public static final int state_on = 2131888244;
        public static final int switch_role = 2131888266;
        public static final int tab = 2131888272;
        public static final int template_percent = 2131888278;
        public static final int tooltip_description = 2131888335;
        public static final int tooltip_label = 2131888336;

        private string() {
        }
    }

    public static final class style {
        public static final int DialogWindowTheme = 2131951928;
        public static final int EdgeToEdgeFloatingDialogTheme = 2131951939;
        public static final int EdgeToEdgeFloatingDialogWindowTheme = 2131951940;
        public static final int FloatingDialogTheme = 2131951945;
        public static final int FloatingDialogWindowTheme = 2131951946;

        private style() {
        }
    }

    public static final class id {
        public static final int accessibility_custom_action_0 = 2131296292;
        public static final int accessibility_custom_action_1 = 2131296293;
        public static final int accessibility_custom_action_10 = 2131296294;
        public static final int accessibility_custom_action_11 = 2131296295;
        public static final int accessibility_custom_action_12 = 2131296296;
        public static final int accessibility_custom_action_13 = 2131296297;
        public static final int accessibility_custom_action_14 = 2131296298;
        public static final int accessibility_custom_action_15 = 2131296299;
        public static final int accessibility_custom_action_16 = 2131296300;
        public static final int accessibility_custom_action_17 = 2131296301;
        public static final int accessibility_custom_action_18 = 2131296302;
        public static final int accessibility_custom_action_19 = 2131296303;
        public static final int accessibility_custom_action_2 = 2131296304;
        public static final int accessibility_custom_action_20 = 2131296305;
        public static final int accessibility_custom_action_21 = 2131296306;
        public static final int accessibility_custom_action_22 = 2131296307;
        public static final int accessibility_custom_action_23 = 2131296308;
        public static final int accessibility_custom_action_24 = 2131296309;
        public static final int accessibility_custom_action_25 = 2131296310;
        public static final int accessibility_custom_action_26 = 2131296311;
        public static final int accessibility_custom_action_27 = 2131296312;
        public static final int accessibility_custom_action_28 = 2131296313;
        public static final int accessibility_custom_action_29 = 2131296314;
        public static final int accessibility_custom_action_3 = 2131296315;
        public static final int accessibility_custom_action_30 = 2131296316;
        public static final int accessibility_custom_action_31 = 2131296317;
        public static final int accessibility_custom_action_4 = 2131296318;
        public static final int accessibility_custom_action_5 = 2131296319;
        public static final int accessibility_custom_action_6 = 2131296320;
        public static final int accessibility_custom_action_7 = 2131296321;
        public static final int accessibility_custom_action_8 = 2131296322;
        public static final int accessibility_custom_action_9 = 2131296323;
        public static final int androidx_compose_ui_view_composition_context = 2131296383;
        public static final int compose_view_saveable_id_tag = 2131296725;
        public static final int consume_window_insets_tag = 2131296750;
        public static final int hide_graphics_layer_in_inspector_tag = 2131297542;
        public static final int hide_in_inspector_tag = 2131297544;
        public static final int inspection_slot_table_set = 2131297618;
        public static final int view_tree_lifecycle_owner = 2131300322;
        public static final int wrapped_composition_tag = 2131300376;

        private id() {
        }
    }
}
