package com.selvara.s2idetect;

public final class R {
    private R() { }

    public static final class string {
        private string() {}

        public static final int app_name = 0x7f10001c;
        public static final int s2idetect_name = 0x7f100226;
    }

}
