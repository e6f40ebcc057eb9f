package com.ralvivia.app.core.common;

public final class R {

    public static final class drawable {
        public static int ic_classind_10 = 2131230942;
        public static int ic_classind_12 = 2131230943;
        public static int ic_classind_14 = 2131230944;
        public static int ic_classind_16 = 2131230945;
        public static int ic_classind_18 = 2131230946;
        public static int ic_classind_l = 2131230947;
        public static int ic_imdb = 2131230950;
        public static int ic_tmdb = 2131230973;
        public static int logo_ralvivia = 2131230975;
        public static int logo_gogotv = 2131230976;

        private drawable() {
        }
    }

    private R() {
    }
}
