/*
 * Holds integer resource identifiers for a few colors, one view, one layout, some strings and one
 * style, each group in a nested class that cannot be instantiated. The fields are static but not
 * final, so they are read from this class at run time.
 */
package com.huawei.android.hms.base;

public final class R_2 {

    public static final class color {
        public static int emui_color_gray_1 = 2131099805;

        public static int emui_color_gray_10 = 2131099806;

        public static int emui_color_gray_7 = 2131099807;

        private color() {
        }
    }

    public static final class id {
        public static int enable_service_text = 2131427801;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_endisable_service = 2131623964;

        private layout() {
        }
    }

    /**
     * Each field is the key used to look up a message, not the message text.
     */
    public static final class string {
        public static int hms_apk_not_installed_hints = 2132083520;
        public static int hms_bindfaildlg_message = 2132083521;
        public static int hms_bindfaildlg_title = 2132083522;
        public static int hms_confirm = 2132083523;
        public static int hms_is_spoof = 2132083524;
        public static int hms_spoof_hints = 2132083526;

        private string() {
        }
    }

    public static final class style {
        public static int Base_Translucent = 2132148526;

        private style() {
        }
    }

    private R_2() {
    }
}
