package aterm.terminalview;

public final class R {

    public static final class attr {
        public static final int colorControlActivated = 2130968739;
        public static final int colorControlNormal = 2130968741;
        public static final int screenMarginBottom = 2130969071;
        public static final int screenMarginLeft = 2130969072;
        public static final int screenMarginRight = 2130969073;
        public static final int screenMarginTop = 2130969074;

        private attr() {
        }
    }

    public static final class drawable {
        public static final int fastscroll_thumb_material = 2131230828;
        public static final int fastscroll_track_material = 2131230829;
        public static final int ic_fastscroll_thumb = 2131230840;
        public static final int text_select_handle_left_material = 2131230876;
        public static final int text_select_handle_left_mtrl_alpha = 2131230877;
        public static final int text_select_handle_right_material = 2131230878;
        public static final int text_select_handle_right_mtrl_alpha = 2131230879;

        private drawable() {
        }
    }

    public static final class string {
        public static final int app_name = 2131689499;
        public static final int copied = 2131689510;
        public static final int copy = 2131689511;
        public static final int paste = 2131689569;
        public static final int toast_overflow_of_limit = 2131689588;

        private string() {
        }
    }

    public static final class styleable {
        public static final int[] TerminalView = {2130969071, 2130969072, 2130969073, 2130969074};
        public static final int TerminalView_screenMarginBottom = 0;
        public static final int TerminalView_screenMarginLeft = 1;
        public static final int TerminalView_screenMarginRight = 2;
        public static final int TerminalView_screenMarginTop = 3;

        private styleable() {
        }
    }

    private R() {
    }
}
