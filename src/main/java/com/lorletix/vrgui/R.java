package com.lorletix.vrgui;

public final class R {
    /**
     * Resource ids for drawables, assigned by the Android resource build; do not edit the values by
     * hand.
     */
    public static final class drawable {
        public static final int ic_launcher = 2130837506;
        public drawable() {
        }
    }

    /**
     * Resource ids for files under res/raw, assigned by the Android resource build. Values must stay
     * unique and are regenerated whenever raw resources are added or removed.
     */
    public static final class raw {
        /**
         * Ids here run consecutively in alphabetical order of resource name, so adding a file shifts
         * every later id; only refer to them by name.
         */
        public static final int burgundy = 2131099648;
        public static final int charcoal = 2131099649;
        public static final int color_ramp_timer = 2131099650;
        public static final int darkgreen = 2131099651;
        public static final int efigs = 2131099652;
        public static final int efigs_sdf = 2131099653;
        public static final int gaze_cursor = 2131099654;
        public static final int gaze_cursor_cross = 2131099655;
        public static final int gaze_cursor_cross_hi = 2131099656;
        public static final int gaze_cursor_dot = 2131099657;
        public static final int gaze_cursor_dot_hi = 2131099658;
        public static final int gaze_cursor_hand = 2131099659;
        public static final int gaze_cursor_hi = 2131099660;
        public static final int gaze_cursor_timer = 2131099661;
        public static final int grey = 2131099662;
        public static final int loading_indicator = 2131099663;
        public static final int mustard = 2131099664;
        public static final int nav_arrow_down = 2131099665;
        public static final int orange = 2131099666;
        public static final int out_of_disk_space_warning = 2131099667;
        public static final int panel = 2131099668;
        public static final int panel_hi = 2131099669;
        public static final int panel_hi_square = 2131099670;
        public static final int panel_square = 2131099671;
        public static final int purple = 2131099672;
        public static final int scrollbar_base_horz = 2131099673;
        public static final int scrollbar_base_vert = 2131099674;
        public static final int scrollbar_thumb_horz = 2131099675;
        public static final int scrollbar_thumb_vert = 2131099676;
        public static final int seablue = 2131099677;
        public static final int slider_bar = 2131099678;
        public static final int slider_base_vert = 2131099679;
        public static final int slider_base_vert_small = 2131099680;
        public static final int slider_bubble_vert = 2131099681;
        public static final int slider_caret = 2131099682;
        public static final int slider_caret_hi = 2131099683;
        public static final int slider_scrubber = 2131099684;
        public static final int slider_track_full_vert = 2131099685;
        public static final int slider_track_full_vert_small = 2131099686;
        public static final int slider_track_vert = 2131099687;
        public static final int slider_track_vert_small = 2131099688;
        /**
         * Each id names a raw file loaded at runtime; a missing file at build time removes the field
         * and breaks every caller that references it.
         */
        public static final int sound_assets = 2131099689;
        public static final int sv_deselect = 2131099690;
        public static final int sv_focusgained = 2131099691;
        public static final int sv_panel_touch_down = 2131099692;
        public static final int sv_panel_touch_up = 2131099693;
        public static final int sv_release_active = 2131099694;
        public static final int sv_select = 2131099695;
        public static final int swipe_suggestion_arrow_down = 2131099696;
        public static final int swipe_suggestion_arrow_up = 2131099697;
        public static final int volume_bg = 2131099698;
        public static final int volume_icon = 2131099699;
        public static final int volume_tick_off = 2131099700;
        public static final int volume_tick_on = 2131099701;

        public raw() {
        }
    }

    /**
     * String resource ids; the numbers are not in declaration order, so never rely on field order
     * matching id order.
     */
    public static final class string {
        public static final int font_name = 2131165202;
        public static final int out_of_memory = 2131165200;
        public static final int swipe_to_browse = 2131165201;

        public string() {
        }
    }

    /**
     * Style resource ids used by the manifest themes.
     */
    public static final class style {
        public static final int AppBaseTheme = 2131296256;
        public static final int AppTheme = 2131296257;

        public style() {
        }
    }
}
