package com.ralrerio.e18_live_wall_bubble;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class array {
        public static final int fon_names=0x7f050002;
        public static final int fon_values=0x7f050003;
        public static final int radius_names=0x7f050000;
        public static final int radius_values=0x7f050001;
    }
    public static final class attr {
    }
    public static final class drawable {
        public static final int bear=0x7f020000;
        public static final int blowicon=0x7f020001;
        public static final int fon4=0x7f020002;
        public static final int fon5=0x7f020003;
        public static final int heart=0x7f020004;
        public static final int ic_launcher=0x7f020005;
        public static final int puzyr4=0x7f020006;
    }
    public static final class id {
        public static final int adView=0x7f080000;
    }
    public static final class layout {
        public static final int admob_preference=0x7f030000;
    }
    public static final class string {
        public static final int admob_publisher_id=0x7f060003;
        public static final int app_name=0x7f060000;
        public static final int description=0x7f060002;
        public static final int preference_fon_summary=0x7f060007;
        public static final int preference_fon_title=0x7f060006;
        public static final int preference_radius_summary=0x7f060005;
        public static final int preference_radius_title=0x7f060004;
        public static final int settings_title=0x7f060001;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f070000;
        public static final int AppTheme=0x7f070001;
    }
    public static final class xml {
        public static final int mywallpaper=0x7f040000;
        public static final int settings=0x7f040001;
    }
}
