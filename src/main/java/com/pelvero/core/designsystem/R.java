package com.pelvero.core.designsystem;

public final class R {
    private R() {}

    public static final class drawable {
        private drawable() {}
        public static int pelvero_logo = 0x7f070081;
    }

    public static final class font {
        private font() {}
        public static int geist_regular = 0x7f080005;
        public static int geist_medium = 0x7f080001;
        public static int geist_semibold = 0x7f080006;
        public static int geist_bold = 0x7f080000;
        public static int geist_mono_regular = 0x7f080003;
        public static int geist_mono_medium = 0x7f080002;
        public static int geist_mono_semibold = 0x7f080004;
    }
}
