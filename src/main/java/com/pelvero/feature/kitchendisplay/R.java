package com.pelvero.feature.kitchendisplay;

public final class R {

    private R() {
    }

    public static final class string {

        private string() {
        }

        public static int kitchen_attendance_clock_in = 2131755216;
        public static int kitchen_attendance_clock_out = 2131755217;
        public static int kitchen_attendance_clock_out_cancel = 2131755218;
        public static int kitchen_attendance_clock_out_confirm = 2131755219;
        public static int kitchen_attendance_clock_out_message = 2131755220;
        public static int kitchen_attendance_clock_out_title = 2131755221;
        public static int kitchen_attendance_clocked_in_label = 2131755222;
        public static int kitchen_attendance_error_already_clocked_in = 2131755223;
        public static int kitchen_attendance_error_already_clocked_out = 2131755224;
        public static int kitchen_attendance_error_already_in_status = 2131755225;
        public static int kitchen_attendance_error_network = 2131755226;
        public static int kitchen_attendance_error_no_business_day = 2131755227;
        public static int kitchen_attendance_error_not_clocked_in = 2131755228;
        public static int kitchen_attendance_error_unknown = 2131755229;
        public static int kitchen_attendance_im_back = 2131755230;
        public static int kitchen_attendance_not_clocked_in = 2131755231;
        public static int kitchen_attendance_pin_error_incorrect = 2131755232;
        public static int kitchen_attendance_pin_error_network = 2131755233;
        public static int kitchen_attendance_pin_error_not_allowed = 2131755234;
        public static int kitchen_attendance_pin_error_unknown = 2131755235;
        public static int kitchen_attendance_pin_title = 2131755236;
        public static int kitchen_attendance_presence_meal_break = 2131755237;
        public static int kitchen_attendance_presence_off_site = 2131755238;
        public static int kitchen_attendance_presence_on_site = 2131755239;
        public static int kitchen_attendance_presence_other = 2131755240;
        public static int kitchen_attendance_presence_personal_errand = 2131755241;
        public static int kitchen_attendance_presence_rest_break = 2131755242;
        public static int kitchen_attendance_presence_unaccounted = 2131755243;
        public static int kitchen_attendance_since_label = 2131755244;
        public static int kitchen_attendance_status_label = 2131755245;
        public static int kitchen_attendance_unaccounted_help = 2131755246;
        public static int kitchen_board_action_acknowledge = 2131755247;
        public static int kitchen_board_action_complete_all_items = 2131755248;
        public static int kitchen_board_action_ready = 2131755249;
        public static int kitchen_board_action_served = 2131755250;
        public static int kitchen_board_action_start_preparing = 2131755251;
        public static int kitchen_board_check_in = 2131755252;
        public static int kitchen_board_check_out = 2131755253;
        public static int kitchen_board_column_in_progress = 2131755254;
        public static int kitchen_board_column_new = 2131755255;
        public static int kitchen_board_column_ready = 2131755256;
        public static int kitchen_board_elapsed_hm_ago = 2131755257;
        public static int kitchen_board_elapsed_min_ago = 2131755258;
        public static int kitchen_board_empty_in_progress = 2131755259;
        public static int kitchen_board_empty_new = 2131755260;
        public static int kitchen_board_empty_ready = 2131755261;
        public static int kitchen_board_error_action_items_not_completed = 2131755262;
        public static int kitchen_board_error_action_not_in_progress = 2131755263;
        public static int kitchen_board_error_action_not_ready = 2131755264;
        public static int kitchen_board_error_action_ticket_stale = 2131755265;
        public static int kitchen_board_error_network = 2131755266;
        public static int kitchen_board_error_unknown = 2131755267;
        public static int kitchen_board_filter_all = 2131755268;
        public static int kitchen_board_filter_pickup = 2131755269;
        public static int kitchen_board_filter_restaurant = 2131755270;
        public static int kitchen_board_filter_wolt = 2131755271;
        public static int kitchen_board_item_cancelled = 2131755272;
        public static int kitchen_board_item_note = 2131755273;
        public static int kitchen_board_items_done = 2131755274;
        public static int kitchen_board_modifier = 2131755275;
        public static int kitchen_board_modifier_removed = 2131755276;
        public static int kitchen_board_modifier_removed_with_qty = 2131755277;
        public static int kitchen_board_modifier_with_qty = 2131755278;
        public static int kitchen_board_order_number = 2131755279;
        public static int kitchen_board_order_type_delivery = 2131755280;
        public static int kitchen_board_order_type_dine_in = 2131755281;
        public static int kitchen_board_order_type_takeaway = 2131755282;
        public static int kitchen_board_order_type_unknown = 2131755283;
        public static int kitchen_board_qty_pill = 2131755284;
        public static int kitchen_board_sign_out = 2131755285;
        public static int kitchen_board_sign_out_cancel = 2131755286;
        public static int kitchen_board_sign_out_confirm = 2131755287;
        public static int kitchen_board_sign_out_message = 2131755288;
        public static int kitchen_board_sign_out_title = 2131755289;
        public static int kitchen_board_status_cancelled = 2131755290;
        public static int kitchen_board_status_in_progress = 2131755291;
        public static int kitchen_board_status_new = 2131755292;
        public static int kitchen_board_status_ready = 2131755293;
        public static int kitchen_board_status_served = 2131755294;
        public static int kitchen_board_summary_not_served = 2131755295;
        public static int kitchen_board_switch_station = 2131755296;
        public static int kitchen_board_table_number = 2131755297;
        public static int kitchen_board_ticket_number = 2131755298;
        public static int kitchen_station_picker_choose_station = 2131755299;
        public static int kitchen_station_picker_error = 2131755300;
        public static int kitchen_station_picker_no_stations = 2131755301;
        public static int kitchen_station_picker_start = 2131755302;
        public static int kitchen_station_picker_title = 2131755303;
    }

    public static final class raw {

        private raw() {
        }

        public static int new_order = 2131689472;
        public static int ticket_cancelled = 2131689473;
    }
}
