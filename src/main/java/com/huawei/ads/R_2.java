/*
 * Holds integer resource identifiers grouped into nested holder classes by resource kind, so code
 * can name attributes, colors, dimensions, drawables, view IDs, integers, layouts, strings and
 * styles by field rather than by raw number. Neither the outer class nor any nested class can be
 * instantiated; they only expose static fields. The styleable group ties the others together: each
 * int array lists attribute IDs, and each plain int beside it is a position in one of those
 * arrays. Several of those array entries repeat values from the attr group.
 */
package com.huawei.ads;

/**
 * The fields are static but not final, so they are not compile-time constants: callers read them
 * from this class at run time, and they cannot serve as switch case labels.
 */
public final class R_2 {

    /**
     * Attribute IDs that reappear as entries in the styleable arrays below; for example, keylines,
     * 2130968388's neighbour 2130969388, is the first entry of styleable.CoordinatorLayout.
     */
    public static final class attr {
        public static int alpha = 2130968625;
        public static int coordinatorLayoutStyle = 2130968994;
        public static int font = 2130969200;
        public static int fontProviderAuthority = 2130969202;
        public static int fontProviderCerts = 2130969203;
        public static int fontProviderFetchStrategy = 2130969205;
        public static int fontProviderFetchTimeout = 2130969206;
        public static int fontProviderPackage = 2130969207;
        public static int fontProviderQuery = 2130969208;
        public static int fontStyle = 2130969210;
        public static int fontVariationSettings = 2130969211;
        public static int fontWeight = 2130969212;
        public static int keylines = 2130969388;
        public static int layout_anchor = 2130969405;
        public static int layout_anchorGravity = 2130969406;
        public static int layout_behavior = 2130969407;
        public static int layout_dodgeInsetEdges = 2130969456;
        public static int layout_insetEdge = 2130969466;
        public static int layout_keyline = 2130969467;
        public static int statusBarBackground = 2130969858;
        public static int ttcIndex = 2130970068;

        private attr() {
        }
    }

    public static final class color {
        public static int notification_action_color_filter = 2131100561;
        public static int notification_icon_bg_color = 2131100562;
        public static int primary_text_default_material_dark = 2131100580;
        public static int ripple_material_light = 2131100587;
        public static int secondary_text_default_material_dark = 2131100588;
        public static int secondary_text_default_material_light = 2131100589;

        private color() {
        }
    }

    /**
     * The values form two runs that rise by one per field, from
     * compat_button_inset_horizontal_material to compat_notification_large_icon_max_width and from
     * notification_action_icon_size to notification_top_pad_large_text.
     */
    public static final class dimen {
        public static int compat_button_inset_horizontal_material = 2131165275;
        public static int compat_button_inset_vertical_material = 2131165276;
        public static int compat_button_padding_horizontal_material = 2131165277;
        public static int compat_button_padding_vertical_material = 2131165278;
        public static int compat_control_corner_material = 2131165279;
        public static int compat_notification_large_icon_max_height = 2131165280;
        public static int compat_notification_large_icon_max_width = 2131165281;
        public static int notification_action_icon_size = 2131166044;
        public static int notification_action_text_size = 2131166045;
        public static int notification_big_circle_margin = 2131166046;
        public static int notification_content_margin_start = 2131166047;
        public static int notification_large_icon_height = 2131166048;
        public static int notification_large_icon_width = 2131166049;
        public static int notification_main_column_padding_top = 2131166050;
        public static int notification_media_narrow_margin = 2131166051;
        public static int notification_right_icon_size = 2131166052;
        public static int notification_right_side_padding_top = 2131166053;
        public static int notification_small_icon_background_padding = 2131166054;
        public static int notification_small_icon_size_as_large = 2131166055;
        public static int notification_subtext_size = 2131166056;
        public static int notification_top_pad = 2131166057;
        public static int notification_top_pad_large_text = 2131166058;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int notification_action_background = 2131231589;
        public static int notification_bg = 2131231590;
        public static int notification_bg_low = 2131231591;
        public static int notification_bg_low_normal = 2131231592;
        public static int notification_bg_low_pressed = 2131231593;
        public static int notification_bg_normal = 2131231594;
        public static int notification_bg_normal_pressed = 2131231595;
        public static int notification_icon_background = 2131231596;
        public static int notification_template_icon_bg = 2131231598;
        public static int notification_template_icon_low_bg = 2131231599;
        public static int notification_tile_bg = 2131231600;
        public static int notify_panel_notification_icon_bg = 2131231601;

        private drawable() {
        }
    }

    /**
     * No two fields in this group share a value, so an ID compared by value identifies exactly one
     * name here.
     */
    public static final class id {
        public static int action_container = 2131427465;
        public static int action_divider = 2131427467;
        public static int action_image = 2131427469;
        public static int action_text = 2131427478;
        public static int actions = 2131427479;
        public static int async = 2131427529;
        public static int blocking = 2131427561;
        public static int bottom = 2131427570;
        public static int chronometer = 2131427652;
        public static int end = 2131427803;
        public static int forever = 2131427859;
        public static int icon = 2131428068;
        public static int icon_group = 2131428070;
        public static int info = 2131428098;
        public static int italic = 2131428121;
        public static int left = 2131428153;
        public static int line1 = 2131428157;
        public static int line3 = 2131428158;
        public static int none = 2131428309;
        public static int normal = 2131428310;
        public static int notification_background = 2131428312;
        public static int notification_main_column = 2131428313;
        public static int notification_main_column_container = 2131428314;
        public static int right = 2131428488;
        public static int right_icon = 2131428490;
        public static int right_side = 2131428491;
        public static int start = 2131428629;
        public static int tag_transition_group = 2131428692;
        public static int tag_unhandled_key_event_manager = 2131428693;
        public static int tag_unhandled_key_listeners = 2131428694;
        public static int text = 2131428710;
        public static int text2 = 2131428711;
        public static int time = 2131428733;
        public static int title = 2131428736;
        public static int top = 2131428760;

        private id() {
        }
    }

    /**
     * Each field is the identifier of an integer resource, not the integer itself, which has to be
     * fetched through the Android resources lookup.
     */
    public static final class integer {
        public static int cancel_button_image_alpha = 2131492868;
        public static int status_bar_notification_info_maxnum = 2131492942;

        private integer() {
        }
    }

    public static final class layout {
        public static int notification_action = 2131624222;
        public static int notification_action_tombstone = 2131624223;
        public static int notification_template_custom_big = 2131624224;
        public static int notification_template_icon_group = 2131624225;
        public static int notification_template_part_chronometer = 2131624226;
        public static int notification_template_part_time = 2131624227;

        private layout() {
        }
    }

    /**
     * As with the other groups, each field is the key used to look up the text, not the text.
     */
    public static final class string {
        public static int identifier_hiad_str_2 = 2132083531;
        public static int identifier_hiad_str_3 = 2132083532;
        public static int status_bar_notification_info_overflow = 2132083719;

        private string() {
        }
    }

    public static final class style {
        public static int TextAppearance_Compat_Notification = 2132148738;
        public static int TextAppearance_Compat_Notification_Info = 2132148739;
        public static int TextAppearance_Compat_Notification_Line2 = 2132148740;
        public static int TextAppearance_Compat_Notification_Time = 2132148741;
        public static int TextAppearance_Compat_Notification_Title = 2132148742;
        public static int Widget_Compat_NotificationActionContainer = 2132149135;
        public static int Widget_Compat_NotificationActionText = 2132149136;
        public static int Widget_Support_CoordinatorLayout = 2132149445;

        private style() {
        }
    }

    /**
     * Arrays name a set of attributes to read together, and each index field picks one result from
     * that set. Index fields with no initializer, such as ColorStateListItem_android_color, take
     * Java's default of 0 and so mean the first slot.
     */
    public static final class styleable {
        /**
         * ColorStateListItem_alpha is 3, and slot 3 of the ColorStateListItem array is 2130968625,
         * the same value as attr.alpha; an index and its array entry must stay paired this way.
         */
        public static int ColorStateListItem_alpha = 3;
        public static int ColorStateListItem_android_alpha = 1;
        public static int ColorStateListItem_android_color;
        public static int ColorStateListItem_android_lStar = 2;
        /**
         * Index 4 points at 2130969389, which has no field in the attr group, while android_lStar
         * at 2 points at 16844359.
         */
        public static int ColorStateListItem_lStar = 4;
        /**
         * This index defaults to 0, which is 16842931 in CoordinatorLayout_Layout; slots 1 to 6
         * hold the attr values layout_anchor through layout_keyline, in the order of the index
         * fields that follow.
         */
        public static int CoordinatorLayout_Layout_android_layout_gravity;
        public static int CoordinatorLayout_Layout_layout_anchor = 1;
        public static int CoordinatorLayout_Layout_layout_anchorGravity = 2;
        public static int CoordinatorLayout_Layout_layout_behavior = 3;
        public static int CoordinatorLayout_Layout_layout_dodgeInsetEdges = 4;
        public static int CoordinatorLayout_Layout_layout_insetEdge = 5;
        public static int CoordinatorLayout_Layout_layout_keyline = 6;
        /**
         * Defaults to 0, the slot holding 2130969388, which is attr.keylines; statusBarBackground
         * at 1 maps to 2130969858.
         */
        public static int CoordinatorLayout_keylines;
        public static int CoordinatorLayout_statusBarBackground = 1;
        /**
         * The android_ indices follow array order, not name order: font 0, fontWeight 1, fontStyle
         * 2, ttcIndex 3, fontVariationSettings 4. Slots 5 to 9 hold attr.font, fontStyle,
         * fontVariationSettings, fontWeight and ttcIndex, in that order.
         */
        public static int FontFamilyFont_android_font;
        public static int FontFamilyFont_android_fontStyle = 2;
        public static int FontFamilyFont_android_fontVariationSettings = 4;
        public static int FontFamilyFont_android_fontWeight = 1;
        public static int FontFamilyFont_android_ttcIndex = 3;
        public static int FontFamilyFont_font = 5;
        public static int FontFamilyFont_fontStyle = 6;
        public static int FontFamilyFont_fontVariationSettings = 7;
        public static int FontFamilyFont_fontWeight = 8;
        public static int FontFamilyFont_ttcIndex = 9;
        /**
         * Slots 2 and 7 (2130969204 and 2130969209) have no counterpart in the attr group; the
         * other six slots match the attr fontProvider values.
         */
        public static int FontFamily_fontProviderAuthority;
        public static int FontFamily_fontProviderCerts = 1;
        public static int FontFamily_fontProviderFallbackQuery = 2;
        public static int FontFamily_fontProviderFetchStrategy = 3;
        public static int FontFamily_fontProviderFetchTimeout = 4;
        public static int FontFamily_fontProviderPackage = 5;
        public static int FontFamily_fontProviderQuery = 6;
        public static int FontFamily_fontProviderSystemFontFamily = 7;
        /**
         * Index 0 maps to 16843173, the same value as slot 0 of ColorStateListItem; offset at 1
         * maps to 16844052.
         */
        public static int GradientColorItem_android_color;
        public static int GradientColorItem_android_offset = 1;
        /**
         * Twelve slots in all, from startColor at the default 0 through endY at 11. For example,
         * centerX at 3 maps to 16843170 and endX at 10 maps to 16844050.
         */
        public static int GradientColor_android_centerColor = 7;
        public static int GradientColor_android_centerX = 3;
        public static int GradientColor_android_centerY = 4;
        public static int GradientColor_android_endColor = 1;
        public static int GradientColor_android_endX = 10;
        public static int GradientColor_android_endY = 11;
        public static int GradientColor_android_gradientRadius = 5;
        public static int GradientColor_android_startColor;
        public static int GradientColor_android_startX = 8;
        public static int GradientColor_android_startY = 9;
        public static int GradientColor_android_tileMode = 6;
        public static int GradientColor_android_type = 2;
        /**
         * Every array here is in ascending numeric order, and its index fields follow that order.
         * Inserting an attribute ID would shift every later position, so all the matching index
         * fields would have to change together.
         */
        public static int[] ColorStateListItem = new int[]{16843173, 16843551, 16844359, 2130968625, 2130969389};
        public static int[] CoordinatorLayout = new int[]{2130969388, 2130969858};
        public static int[] CoordinatorLayout_Layout = new int[]{16842931, 2130969405, 2130969406, 2130969407,
            2130969456, 2130969466, 2130969467};
        public static int[] FontFamily = new int[]{2130969202, 2130969203, 2130969204, 2130969205, 2130969206,
            2130969207, 2130969208, 2130969209};
        public static int[] FontFamilyFont = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130969200,
            2130969210, 2130969211, 2130969212, 2130970068};
        public static int[] GradientColor = new int[]{16843165, 16843166, 16843169, 16843170, 16843171, 16843172,
            16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
        public static int[] GradientColorItem = new int[]{16843173, 16844052};

        private styleable() {
        }
    }

    /**
     * Like each nested group, the outer class has only a private constructor, so none of these
     * holders can be created.
     */
    private R_2() {
    }
}
