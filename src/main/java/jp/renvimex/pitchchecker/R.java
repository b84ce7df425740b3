package jp.renvimex.pitchchecker;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int admob_back_color=0x7f020000;
        public static final int display_background=0x7f020001;
        public static final int display_background_pressed=0x7f020002;
        public static final int display_background_selector=0x7f020003;
        public static final int display_correct=0x7f020004;
        public static final int display_error=0x7f020005;
        public static final int ic_launcher=0x7f020006;
        public static final int icon=0x7f020007;
        public static final int line=0x7f020008;
        public static final int main_back_color=0x7f020009;
        public static final int note=0x7f02000a;
        public static final int note_background=0x7f02000b;
        public static final int note_disable=0x7f02000c;
        public static final int note_new=0x7f02000d;
        public static final int note_org=0x7f02000e;
        public static final int note_pressed=0x7f02000f;
        public static final int title04=0x7f020010;
    }
    public static final class id {
        public static final int buttonA=0x7f06000b;
        public static final int buttonAS=0x7f060011;
        public static final int buttonB=0x7f060016;
        public static final int buttonC=0x7f060008;
        public static final int buttonCS=0x7f06000e;
        public static final int buttonD=0x7f060013;
        public static final int buttonDS=0x7f060019;
        public static final int buttonE=0x7f060007;
        public static final int buttonF=0x7f06000c;
        public static final int buttonFS=0x7f060012;
        public static final int buttonG=0x7f060017;
        public static final int buttonGS=0x7f060006;
        public static final int button_12notes=0x7f060020;
        public static final int button_3notes=0x7f06001d;
        public static final int button_5notes=0x7f06001e;
        public static final int button_7notes=0x7f06001f;
        public static final int container=0x7f06001c;
        public static final int display=0x7f060002;
        public static final int imageView1=0x7f060005;
        public static final int imageView2=0x7f06000a;
        public static final int imageView3=0x7f06000d;
        public static final int imageView4=0x7f060010;
        public static final int imageView5=0x7f060014;
        public static final int imageView6=0x7f060018;
        public static final int imageView7=0x7f06001a;
        public static final int linearLayout1=0x7f060001;
        public static final int linearLayout2=0x7f06001b;
        public static final int linearLayout3=0x7f060004;
        public static final int linearLayout4=0x7f060009;
        public static final int linearLayout5=0x7f06000f;
        public static final int linearLayout6=0x7f060015;
        public static final int linearLayout7=0x7f060003;
        public static final int main_screen_layout=0x7f060000;
    }
    public static final class layout {
        public static final int main=0x7f030000;
        public static final int title=0x7f030001;
    }
    public static final class raw {
        public static final int a=0x7f040000;
        public static final int as=0x7f040001;
        public static final int b=0x7f040002;
        public static final int c=0x7f040003;
        public static final int cs=0x7f040004;
        public static final int d=0x7f040005;
        public static final int ds=0x7f040006;
        public static final int e=0x7f040007;
        public static final int f=0x7f040008;
        public static final int fs=0x7f040009;
        public static final int g=0x7f04000a;
        public static final int gs=0x7f04000b;
    }
    public static final class string {
        public static final int app_name=0x7f050001;
        public static final int button_12notes_msg=0x7f050006;
        public static final int button_3notes_msg=0x7f050003;
        public static final int button_5notes_msg=0x7f050004;
        public static final int button_7notes_msg=0x7f050005;
        public static final int dialog_again_button=0x7f050008;
        public static final int dialog_result_header=0x7f05000f;
        public static final int dialog_title_button=0x7f050009;
        public static final int display_answer=0x7f05000d;
        public static final int display_correct=0x7f05000e;
        public static final int display_point=0x7f05000c;
        public static final int display_result=0x7f05000b;
        public static final int display_result_12mode_end=0x7f05001b;
        public static final int display_result_3mode_end=0x7f050018;
        public static final int display_result_5mode_end=0x7f050019;
        public static final int display_result_7mode_end=0x7f05001a;
        public static final int display_result_level_00=0x7f050011;
        public static final int display_result_level_01=0x7f050012;
        public static final int display_result_level_02=0x7f050013;
        public static final int display_result_level_03=0x7f050014;
        public static final int display_result_level_04=0x7f050015;
        public static final int display_result_level_05=0x7f050016;
        public static final int display_result_level_06=0x7f050017;
        public static final int display_result_level_blank=0x7f050010;
        public static final int display_start=0x7f05000a;
        public static final int hello=0x7f050000;
        public static final int play_mode=0x7f050002;
        public static final int start_explanation_msg=0x7f050007;
    }
}
