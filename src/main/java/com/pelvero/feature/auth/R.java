package com.pelvero.feature.auth;

/**
 * feature:auth 모듈의 문자열 리소스 ID.
 */
public final class R {

    private R() {
    }

    public static final class string {
        private string() {
        }

        public static int auth_login_button = 0x7f100043;
        public static int auth_reset_device_role = 0x7f100044;
        public static int auth_subtitle = 0x7f100045;
        public static int auth_title = 0x7f100046;

        public static int pairing_app_version_format = 0x7f100222;
        public static int pairing_camera_permission_required = 0x7f100223;
        public static int pairing_close_scanner = 0x7f100224;
        public static int pairing_contact_support = 0x7f100225;
        public static int pairing_debug_manual_entry = 0x7f100226;
        public static int pairing_debug_manual_submit = 0x7f100227;
        public static int pairing_error_expired = 0x7f100228;
        public static int pairing_error_invalid_code = 0x7f100229;
        public static int pairing_error_network = 0x7f10022a;
        public static int pairing_error_terminal_inactive = 0x7f10022b;
        public static int pairing_error_unknown = 0x7f10022c;
        public static int pairing_grant_camera = 0x7f10022d;
        public static int pairing_scan_qr = 0x7f10022e;
        public static int pairing_scan_subtitle = 0x7f10022f;
        public static int pairing_step_1 = 0x7f100230;
        public static int pairing_step_2 = 0x7f100231;
        public static int pairing_step_3 = 0x7f100232;
        public static int pairing_step_4 = 0x7f100233;
        public static int pairing_submitting_subtitle = 0x7f100234;
        public static int pairing_submitting_title = 0x7f100235;
        public static int pairing_title = 0x7f100236;
        public static int pairing_unpaired_remotely = 0x7f100237;

        public static int pin_app_name = 0x7f100256;
        public static int pin_backspace = 0x7f100257;
        public static int pin_enter_pin = 0x7f100258;
        public static int pin_error_incorrect = 0x7f100259;
        public static int pin_error_network = 0x7f10025a;
        public static int pin_error_not_allowed = 0x7f10025b;
        public static int pin_error_pairing_revoked = 0x7f10025c;
        public static int pin_error_unknown = 0x7f10025d;
        public static int pin_location_unknown = 0x7f10025e;
    }
}
