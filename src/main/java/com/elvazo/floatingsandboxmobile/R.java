package com.elvazo.floatingsandboxmobile;

public final class R {
    private R() {}

    public static final class color {
        private color() {}

        public static int default_icon_background = 0x7f050029;
    }

    public static final class mipmap {
        private mipmap() {}

        public static int default_icon = 0x7f0c0000;
        public static int default_icon_foreground = 0x7f0c0001;
        public static int default_icon_round = 0x7f0c0002;
    }

    public static final class string {
        private string() {}

        public static int application_name = 0x7f0d001c;
        public static int askifoktoquitdialog_message = 0x7f0d001d;
        public static int asklastmodifiedsettingsdesiredaction_message = 0x7f0d001e;
        public static int cancel = 0x7f0d001f;
        public static int close = 0x7f0d0020;
        public static int no = 0x7f0d0021;
        public static int ok = 0x7f0d0022;
        public static int yes = 0x7f0d0025;
        public static int yes_forever = 0x7f0d0026;
    }

    public static final class style {
        private style() {}

        public static int Application_Fullscreen = 0x7f0e0005;
    }
}
