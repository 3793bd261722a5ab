package com.beltevik.sdk.usercenter;

public final class R {
    private R() {
    }

    public static final class styleable {
        public static final int[] RecyclerView = {16842948, 16842993, 2130968803, 2130968804, 2130968805, 2130968806, 2130968807, 2130968871, 2130969008, 2130969077, 2130969083};
        public static final int RecyclerView_android_descendantFocusability = 1;
        public static final int RecyclerView_android_orientation = 0;
        public static final int RecyclerView_fastScrollEnabled = 2;
        public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 3;
        public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 4;
        public static final int RecyclerView_fastScrollVerticalThumbDrawable = 5;
        public static final int RecyclerView_fastScrollVerticalTrackDrawable = 6;
        public static final int RecyclerView_layoutManager = 7;
        public static final int RecyclerView_reverseLayout = 8;
        public static final int RecyclerView_spanCount = 9;
        public static final int RecyclerView_stackFromEnd = 10;

        private styleable() {
        }
    }

    public static final class string {
        public static final int app_name = 2131755102;

        private string() {
        }
    }

    public static final class id {
        public static final int item_touch_helper_previous_elevation = 2131296707;

        private id() {
        }
    }

    public static final class dimen {
        public static final int fastscroll_default_thickness = 2131165335;
        public static final int fastscroll_margin = 2131165336;
        public static final int fastscroll_minimum_range = 2131165337;
        public static final int item_touch_helper_max_drag_scroll_per_frame = 2131165356;
        public static final int item_touch_helper_swipe_escape_max_velocity = 2131165357;
        public static final int item_touch_helper_swipe_escape_velocity = 2131165358;

        private dimen() {
        }
    }

    public static final class attr {
        public static final int fastScrollEnabled = 2130968803;
        public static final int fastScrollHorizontalThumbDrawable = 2130968804;
        public static final int fastScrollHorizontalTrackDrawable = 2130968805;
        public static final int fastScrollVerticalThumbDrawable = 2130968806;
        public static final int fastScrollVerticalTrackDrawable = 2130968807;
        public static final int layoutManager = 2130968871;
        public static final int reverseLayout = 2130969008;
        public static final int spanCount = 2130969077;
        public static final int stackFromEnd = 2130969083;

        private attr() {
        }
    }
}
