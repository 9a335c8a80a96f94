package org.priratra.wizardroid;

public final class R {
    public static final class layout {
        public static final int wizardroid_basic_wizard=0x7f040056;
    }
    public static final class id {
        public static final int step_container=0x7f0e000a;
        public static final int wizard_next_button=0x7f0e000d;
        public static final int wizard_previous_button=0x7f0e000e;
        public static final int horizontal_line=0x7f0e00e0;
        public static final int wizard_button_bar=0x7f0e00e1;
    }
    public static final class string {
        public static final int action_finish=0x7f080039;
        public static final int action_next=0x7f08003a;
        public static final int action_previous=0x7f08003b;
    }
}
