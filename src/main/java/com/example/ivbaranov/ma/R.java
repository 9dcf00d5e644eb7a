package com.example.ivbaranov.ma;

public final class R {
    private R() {}

    public static final class attr {
        public static final int mli_border = 2130969296;
        public static final int mli_border_color = 2130969297;
        public static final int mli_border_size = 2130969298;
        public static final int mli_initials = 2130969299;
        public static final int mli_initials_number = 2130969300;
        public static final int mli_letter = 2130969301;
        public static final int mli_letter_color = 2130969302;
        public static final int mli_letter_size = 2130969303;
        public static final int mli_letters_number = 2130969304;
        public static final int mli_round_rect_rx = 2130969305;
        public static final int mli_round_rect_ry = 2130969306;
        public static final int mli_shape_color = 2130969307;
        public static final int mli_shape_type = 2130969308;

        private attr() {}
    }

    public static final class id {
        public static final int circle = 2131362056;
        public static final int rect = 2131362441;
        public static final int round_rect = 2131362457;
        public static final int triangle = 2131362608;

        private id() {}
    }

    public static final class styleable {
        public static final int MaterialLetterIcon_mli_border;
        public static final int MaterialLetterIcon_mli_border_color;
        public static final int MaterialLetterIcon_mli_border_size;
        public static final int MaterialLetterIcon_mli_initials;
        public static final int MaterialLetterIcon_mli_initials_number;
        public static final int MaterialLetterIcon_mli_letter;
        public static final int MaterialLetterIcon_mli_letter_color;
        public static final int MaterialLetterIcon_mli_letter_size;
        public static final int MaterialLetterIcon_mli_letters_number;
        public static final int MaterialLetterIcon_mli_round_rect_rx;
        public static final int MaterialLetterIcon_mli_round_rect_ry;
        public static final int MaterialLetterIcon_mli_shape_color;
        public static final int MaterialLetterIcon_mli_shape_type;
        public static final int[] MaterialLetterIcon;

        static {
            MaterialLetterIcon_mli_border = 0;
            MaterialLetterIcon_mli_border_color = 1;
            MaterialLetterIcon_mli_border_size = 2;
            MaterialLetterIcon_mli_initials = 3;
            MaterialLetterIcon_mli_initials_number = 4;
            MaterialLetterIcon_mli_letter = 5;
            MaterialLetterIcon_mli_letter_color = 6;
            MaterialLetterIcon_mli_letter_size = 7;
            MaterialLetterIcon_mli_letters_number = 8;
            MaterialLetterIcon_mli_round_rect_rx = 9;
            MaterialLetterIcon_mli_round_rect_ry = 10;
            MaterialLetterIcon_mli_shape_color = 11;
            MaterialLetterIcon_mli_shape_type = 12;
            MaterialLetterIcon = new int[]{2130969296, 2130969297, 2130969298, 2130969299, 2130969300, 2130969301, 2130969302, 2130969303, 2130969304, 2130969305, 2130969306, 2130969307, 2130969308};
        }

        private styleable() {}
    }
}
