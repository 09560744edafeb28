package com.weldelio;

public final class R {
    private R() {
    }

    public static final class color {
        public static int black = 2131034145;
        public static int white = 2131034854;

        private color() {
        }
    }

    public static final class drawable {
        public static int ic_launcher_background = 2131165323;
        public static int ic_launcher_foreground = 2131165324;
        public static int ic_shan_background = 2131165333;

        private drawable() {
        }
    }

    public static final class id {
        public static int progressBar = 2131231071;
        public static int swipeRefreshLayout = 2131231146;
        public static int webview = 2131231207;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_main = 2131427356;

        private layout() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131558400;
        public static int ic_launcher_round = 2131558401;
        public static int ic_shan = 2131558402;
        public static int ic_shan_foreground = 2131558403;
        public static int ic_shan_round = 2131558404;

        private mipmap() {
        }
    }

    public static final class string {
        public static int app_name = 2131689500;
        public static int site_url = 2131689501;

        private string() {
        }
    }

    public static final class style {
        public static int Base_Theme_Weldelio = 2131755128;
        public static int Theme_Weldelio = 2131755634;

        private style() {
        }
    }

    public static final class xml {
        public static int backup_rules = 2131886080;
        public static int data_extraction_rules = 2131886081;

        private xml() {
        }
    }
}
