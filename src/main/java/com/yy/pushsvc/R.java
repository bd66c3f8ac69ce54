package com.yy.pushsvc;

public final class R {
    private R() {
    }

    public static final class anim {
        public static final int notification_finish_exit = com.yy.yyvoicetool.R.anim.notification_finish_exit; // aapt keeps type 0x01 for attr
        public static final int notification_finish_in = 2130772018;
        public static final int notification_in = 2130772019;
        public static final int notification_out = 2130772020;

        private anim() {
        }
    }

    public static final class color {
        public static final int hwpush_bgcolor = 2131034293;
        public static final int hwpush_black = 2131034294;
        public static final int hwpush_black_color = 2131034295;
        public static final int hwpush_bt_txt_nor = 2131034296;
        public static final int hwpush_select_color = 2131034297;
        public static final int hwpush_text_color_history_url = 2131034298;
        public static final int hwpush_text_color_snapshot_title = 2131034299;
        public static final int hwpush_white = 2131034300;

        private color() {
        }
    }

    public static final class drawable {
        public static final int hwpush_ab_bottom_emui = 2131165387;
        public static final int hwpush_background_emui = 2131165388;
        public static final int hwpush_btn_check_off_emui = 2131165389;
        public static final int hwpush_btn_check_off_pressed_emui = 2131165390;
        public static final int hwpush_btn_check_on_emui = 2131165391;
        public static final int hwpush_btn_check_on_pressed_emui = 2131165392;
        public static final int hwpush_ic_cancel = 2131165393;
        public static final int hwpush_ic_cancel_light = 2131165394;
        public static final int hwpush_ic_toolbar_advance = 2131165395;
        public static final int hwpush_ic_toolbar_back = 2131165396;
        public static final int hwpush_ic_toolbar_collect = 2131165397;
        public static final int hwpush_ic_toolbar_delete = 2131165398;
        public static final int hwpush_ic_toolbar_multiple = 2131165399;
        public static final int hwpush_ic_toolbar_multiple1 = 2131165400;
        public static final int hwpush_ic_toolbar_refresh = 2131165401;
        public static final int hwpush_list_activated_emui = 2131165402;
        public static final int hwpush_list_icon = 2131165403;
        public static final int hwpush_main_icon = 2131165404;
        public static final int hwpush_no_collection = 2131165405;
        public static final int hwpush_pic_ab_number = 2131165406;
        public static final int hwpush_pic_ab_number_light = 2131165407;
        public static final int hwpush_progress = 2131165408;
        public static final int ic_launcher = 2131165411;
        public static final int jpush_ic_richpush_actionbar_back = 2131165419;
        public static final int jpush_ic_richpush_actionbar_divider = 2131165420;
        public static final int jpush_notification_icon = 2131165421;
        public static final int jpush_richpush_btn_selector = 2131165422;
        public static final int jpush_richpush_progressbar = 2131165423;
        public static final int yy_bear_logo = 2131166034;

        private drawable() {
        }
    }

    public static final class id {
        public static final int big_pic = 2131231080;
        public static final int hwpush_bottom_bar = 2131231193;
        public static final int hwpush_bottombar_backward_layout = 2131231194;
        public static final int hwpush_bottombar_collect_layout = 2131231195;
        public static final int hwpush_bottombar_delete_layout = 2131231196;
        public static final int hwpush_bottombar_forward_layout = 2131231197;
        public static final int hwpush_bottombar_refresh_layout = 2131231198;
        public static final int hwpush_bottombar_selectall_layout = 2131231199;
        public static final int hwpush_bt_back_img = 2131231200;
        public static final int hwpush_bt_back_txt = 2131231201;
        public static final int hwpush_bt_collect_img = 2131231202;
        public static final int hwpush_bt_collect_tip_img = 2131231203;
        public static final int hwpush_bt_collect_txt = 2131231204;
        public static final int hwpush_bt_delete = 2131231205;
        public static final int hwpush_bt_delete_img = 2131231206;
        public static final int hwpush_bt_delete_txt = 2131231207;
        public static final int hwpush_bt_forward_img = 2131231208;
        public static final int hwpush_bt_forward_txt = 2131231209;
        public static final int hwpush_bt_refresh_img = 2131231210;
        public static final int hwpush_bt_refresh_txt = 2131231211;
        public static final int hwpush_bt_selectall_img = 2131231212;
        public static final int hwpush_bt_selectall_txt = 2131231213;
        public static final int hwpush_collect_tip_layout = 2131231214;
        public static final int hwpush_collection_list = 2131231215;
        public static final int hwpush_delCheck = 2131231216;
        public static final int hwpush_favicon = 2131231217;
        public static final int hwpush_msg_show_view = 2131231218;
        public static final int hwpush_msg_title = 2131231219;
        public static final int hwpush_no_collection_icon = 2131231220;
        public static final int hwpush_no_collection_text = 2131231221;
        public static final int hwpush_no_collection_view = 2131231222;
        public static final int hwpush_progressbar = 2131231223;
        public static final int hwpush_selfshowmsg_content = 2131231224;
        public static final int hwpush_selfshowmsg_layout = 2131231225;
        public static final int hwpush_selfshowmsg_title = 2131231226;
        public static final int hwpush_title_bar_bottom_line = 2131231227;
        public static final int hwpush_titlebar = 2131231228;
        public static final int hwpush_txt_delitem = 2131231229;
        public static final int hwpush_txt_delnum = 2131231230;
        public static final int icon = 2131230896;
        public static final int iv_head = 2131231247;
        public static final int line1 = 2131230916;
        public static final int line3 = 2131230917;
        public static final int linear_buttons = 2131231271;
        public static final int linear_icons = 2131231272;
        public static final int listview_layout = 2131231273;
        public static final int ll = 2131231274;
        public static final int notification_horizontal2 = 2131231963;
        public static final int notification_horizontal2_0 = 2131231964;
        public static final int notification_horizontal2_1 = 2131231965;
        public static final int notification_horizontal3 = 2131231966;
        public static final int notification_horizontal3_0 = 2131231967;
        public static final int notification_horizontal3_1 = 2131231968;
        public static final int notification_horizontal3_2 = 2131231969;
        public static final int notification_image_center = 2131231970;
        public static final int notification_image_fill = 2131231971;
        public static final int notification_layout_bottom_height_10 = 2131231972;
        public static final int notification_layout_bottom_height_100 = 2131231973;
        public static final int notification_layout_bottom_height_110 = 2131231974;
        public static final int notification_layout_bottom_height_120 = 2131231975;
        public static final int notification_layout_bottom_height_130 = 2131231976;
        public static final int notification_layout_bottom_height_140 = 2131231977;
        public static final int notification_layout_bottom_height_150 = 2131231978;
        public static final int notification_layout_bottom_height_160 = 2131231979;
        public static final int notification_layout_bottom_height_170 = 2131231980;
        public static final int notification_layout_bottom_height_180 = 2131231981;
        public static final int notification_layout_bottom_height_190 = 2131231982;
        public static final int notification_layout_bottom_height_20 = 2131231983;
        public static final int notification_layout_bottom_height_200 = 2131231984;
        public static final int notification_layout_bottom_height_3 = 2131231985;
        public static final int notification_layout_bottom_height_30 = 2131231986;
        public static final int notification_layout_bottom_height_40 = 2131231987;
        public static final int notification_layout_bottom_height_5 = 2131231988;
        public static final int notification_layout_bottom_height_50 = 2131231989;
        public static final int notification_layout_bottom_height_60 = 2131231990;
        public static final int notification_layout_bottom_height_64 = 2131231991;
        public static final int notification_layout_bottom_height_70 = 2131231992;
        public static final int notification_layout_bottom_height_80 = 2131231993;
        public static final int notification_layout_bottom_height_90 = 2131231994;
        public static final int notification_layout_height_10 = 2131231995;
        public static final int notification_layout_height_100 = 2131231996;
        public static final int notification_layout_height_120 = 2131231997;
        public static final int notification_layout_height_130 = 2131231998;
        public static final int notification_layout_height_140 = 2131231999;
        public static final int notification_layout_height_150 = 2131232000;
        public static final int notification_layout_height_160 = 2131232001;
        public static final int notification_layout_height_170 = 2131232002;
        public static final int notification_layout_height_180 = 2131232003;
        public static final int notification_layout_height_190 = 2131232004;
        public static final int notification_layout_height_20 = 2131232005;
        public static final int notification_layout_height_200 = 2131232006;
        public static final int notification_layout_height_3 = 2131232007;
        public static final int notification_layout_height_30 = 2131232008;
        public static final int notification_layout_height_40 = 2131232009;
        public static final int notification_layout_height_5 = 2131232010;
        public static final int notification_layout_height_50 = 2131232011;
        public static final int notification_layout_height_60 = 2131232012;
        public static final int notification_layout_height_64 = 2131232013;
        public static final int notification_layout_height_70 = 2131232014;
        public static final int notification_layout_height_80 = 2131232015;
        public static final int notification_layout_height_90 = 2131232016;
        public static final int notification_layout_right_width_10 = 2131232017;
        public static final int notification_layout_right_width_100 = 2131232018;
        public static final int notification_layout_right_width_110 = 2131232019;
        public static final int notification_layout_right_width_120 = 2131232020;
        public static final int notification_layout_right_width_130 = 2131232021;
        public static final int notification_layout_right_width_140 = 2131232022;
        public static final int notification_layout_right_width_150 = 2131232023;
        public static final int notification_layout_right_width_160 = 2131232024;
        public static final int notification_layout_right_width_170 = 2131232025;
        public static final int notification_layout_right_width_180 = 2131232026;
        public static final int notification_layout_right_width_190 = 2131232027;
        public static final int notification_layout_right_width_20 = 2131232028;
        public static final int notification_layout_right_width_200 = 2131232029;
        public static final int notification_layout_right_width_3 = 2131232030;
        public static final int notification_layout_right_width_30 = 2131232031;
        public static final int notification_layout_right_width_40 = 2131232032;
        public static final int notification_layout_right_width_5 = 2131232033;
        public static final int notification_layout_right_width_50 = 2131232034;
        public static final int notification_layout_right_width_60 = 2131232035;
        public static final int notification_layout_right_width_64 = 2131232036;
        public static final int notification_layout_right_width_70 = 2131232037;
        public static final int notification_layout_right_width_80 = 2131232038;
        public static final int notification_layout_right_width_90 = 2131232039;
        public static final int notification_layout_width_10 = 2131232040;
        public static final int notification_layout_width_100 = 2131232041;
        public static final int notification_layout_width_110 = 2131232042;
        public static final int notification_layout_width_120 = 2131232043;
        public static final int notification_layout_width_130 = 2131232044;
        public static final int notification_layout_width_140 = 2131232045;
        public static final int notification_layout_width_150 = 2131232046;
        public static final int notification_layout_width_160 = 2131232047;
        public static final int notification_layout_width_170 = 2131232048;
        public static final int notification_layout_width_180 = 2131232049;
        public static final int notification_layout_width_190 = 2131232050;
        public static final int notification_layout_width_20 = 2131232051;
        public static final int notification_layout_width_200 = 2131232052;
        public static final int notification_layout_width_3 = 2131232053;
        public static final int notification_layout_width_30 = 2131232054;
        public static final int notification_layout_width_40 = 2131232055;
        public static final int notification_layout_width_5 = 2131232056;
        public static final int notification_layout_width_50 = 2131232057;
        public static final int notification_layout_width_60 = 2131232058;
        public static final int notification_layout_width_64 = 2131232059;
        public static final int notification_layout_width_70 = 2131232060;
        public static final int notification_layout_width_80 = 2131232061;
        public static final int notification_layout_width_90 = 2131232062;
        public static final int notification_main = 2131232063;
        public static final int notification_marquee_text = 2131232064;
        public static final int notification_text_center = 2131232065;
        public static final int notification_text_end = 2131232066;
        public static final int notification_text_left_bottom = 2131232067;
        public static final int notification_text_left_top = 2131232068;
        public static final int notification_text_right_bottom = 2131232069;
        public static final int notification_text_right_top = 2131232070;
        public static final int notification_text_start = 2131232071;
        public static final int notification_vertical2 = 2131232072;
        public static final int notification_vertical2_0 = 2131232073;
        public static final int notification_vertical2_1 = 2131232074;
        public static final int notification_vertical3 = 2131232075;
        public static final int notification_vertical3_0 = 2131232076;
        public static final int notification_vertical3_1 = 2131232077;
        public static final int notification_vertical3_2 = 2131232078;
        public static final int notification_view = 2131232079;
        public static final int push_notification_big_icon = 2131232119;
        public static final int push_notification_content = 2131232120;
        public static final int push_notification_content_one_line = 2131232121;
        public static final int push_notification_date = 2131232122;
        public static final int push_notification_dot = 2131232123;
        public static final int push_notification_layout_lefttop = 2131232124;
        public static final int push_notification_small_icon = 2131232125;
        public static final int push_notification_style_1 = 2131232126;
        public static final int push_notification_style_1_big_icon = 2131232127;
        public static final int push_notification_style_1_content = 2131232128;
        public static final int push_notification_style_1_date = 2131232129;
        public static final int push_notification_style_1_title = 2131232130;
        public static final int push_notification_style_default = 2131232131;
        public static final int push_notification_sub_title = 2131232132;
        public static final int push_notification_title = 2131232133;
        public static final int push_root_view = 2131232134;
        public static final int right_btn = 2131232393;
        public static final int small_btn = 2131232515;
        public static final int smallicon = 2131232516;
        public static final int status_bar_latest_event_content = 2131232531;
        public static final int text = 2131231028;
        public static final int title = 2131231033;
        public static final int tv_content = 2131232590;
        public static final int tv_time = 2131232615;
        public static final int tv_title = 2131231042;
        public static final int v21 = 2131232628;

        private id() {
        }
    }

    public static final class layout {
        public static final int hwpush_buttons_layout = 2131427405;
        public static final int hwpush_collect_tip_dialog = 2131427406;
        public static final int hwpush_collection_item = 2131427407;
        public static final int hwpush_collection_listview = 2131427408;
        public static final int hwpush_icons_layout = 2131427409;
        public static final int hwpush_layout2 = 2131427410;
        public static final int hwpush_layout4 = 2131427411;
        public static final int hwpush_layout7 = 2131427412;
        public static final int hwpush_layout8 = 2131427413;
        public static final int hwpush_msg_show = 2131427414;
        public static final int notification_act = 2131427625;
        public static final int notification_framelayout = 2131427626;
        public static final int notification_framelayout_256dp = 2131427627;
        public static final int notification_framelayout_64dp = 2131427628;
        public static final int notification_imageview_center = 2131427629;
        public static final int notification_imageview_fill = 2131427630;
        public static final int notification_linearlayout_horizontal2 = 2131427631;
        public static final int notification_linearlayout_horizontal3 = 2131427632;
        public static final int notification_linearlayout_vertical2 = 2131427633;
        public static final int notification_linearlayout_vertical3 = 2131427634;
        public static final int notification_relativelayout_bottom_height_10 = 2131427637;
        public static final int notification_relativelayout_bottom_height_100 = 2131427638;
        public static final int notification_relativelayout_bottom_height_110 = 2131427639;
        public static final int notification_relativelayout_bottom_height_120 = 2131427640;
        public static final int notification_relativelayout_bottom_height_130 = 2131427641;
        public static final int notification_relativelayout_bottom_height_140 = 2131427642;
        public static final int notification_relativelayout_bottom_height_150 = 2131427643;
        public static final int notification_relativelayout_bottom_height_160 = 2131427644;
        public static final int notification_relativelayout_bottom_height_170 = 2131427645;
        public static final int notification_relativelayout_bottom_height_180 = 2131427646;
        public static final int notification_relativelayout_bottom_height_190 = 2131427647;
        public static final int notification_relativelayout_bottom_height_20 = 2131427648;
        public static final int notification_relativelayout_bottom_height_200 = 2131427649;
        public static final int notification_relativelayout_bottom_height_3 = 2131427650;
        public static final int notification_relativelayout_bottom_height_30 = 2131427651;
        public static final int notification_relativelayout_bottom_height_40 = 2131427652;
        public static final int notification_relativelayout_bottom_height_5 = 2131427653;
        public static final int notification_relativelayout_bottom_height_50 = 2131427654;
        public static final int notification_relativelayout_bottom_height_60 = 2131427655;
        public static final int notification_relativelayout_bottom_height_64 = 2131427656;
        public static final int notification_relativelayout_bottom_height_70 = 2131427657;
        public static final int notification_relativelayout_bottom_height_80 = 2131427658;
        public static final int notification_relativelayout_bottom_height_90 = 2131427659;
        public static final int notification_relativelayout_height_10 = 2131427660;
        public static final int notification_relativelayout_height_100 = 2131427661;
        public static final int notification_relativelayout_height_110 = 2131427662;
        public static final int notification_relativelayout_height_120 = 2131427663;
        public static final int notification_relativelayout_height_130 = 2131427664;
        public static final int notification_relativelayout_height_140 = 2131427665;
        public static final int notification_relativelayout_height_150 = 2131427666;
        public static final int notification_relativelayout_height_160 = 2131427667;
        public static final int notification_relativelayout_height_170 = 2131427668;
        public static final int notification_relativelayout_height_180 = 2131427669;
        public static final int notification_relativelayout_height_190 = 2131427670;
        public static final int notification_relativelayout_height_20 = 2131427671;
        public static final int notification_relativelayout_height_200 = 2131427672;
        public static final int notification_relativelayout_height_3 = 2131427673;
        public static final int notification_relativelayout_height_30 = 2131427674;
        public static final int notification_relativelayout_height_40 = 2131427675;
        public static final int notification_relativelayout_height_5 = 2131427676;
        public static final int notification_relativelayout_height_50 = 2131427677;
        public static final int notification_relativelayout_height_60 = 2131427678;
        public static final int notification_relativelayout_height_64 = 2131427679;
        public static final int notification_relativelayout_height_70 = 2131427680;
        public static final int notification_relativelayout_height_80 = 2131427681;
        public static final int notification_relativelayout_height_90 = 2131427682;
        public static final int notification_relativelayout_right_width_10 = 2131427683;
        public static final int notification_relativelayout_right_width_100 = 2131427684;
        public static final int notification_relativelayout_right_width_110 = 2131427685;
        public static final int notification_relativelayout_right_width_120 = 2131427686;
        public static final int notification_relativelayout_right_width_130 = 2131427687;
        public static final int notification_relativelayout_right_width_140 = 2131427688;
        public static final int notification_relativelayout_right_width_150 = 2131427689;
        public static final int notification_relativelayout_right_width_160 = 2131427690;
        public static final int notification_relativelayout_right_width_170 = 2131427691;
        public static final int notification_relativelayout_right_width_180 = 2131427692;
        public static final int notification_relativelayout_right_width_190 = 2131427693;
        public static final int notification_relativelayout_right_width_20 = 2131427694;
        public static final int notification_relativelayout_right_width_200 = 2131427695;
        public static final int notification_relativelayout_right_width_3 = 2131427696;
        public static final int notification_relativelayout_right_width_30 = 2131427697;
        public static final int notification_relativelayout_right_width_40 = 2131427698;
        public static final int notification_relativelayout_right_width_5 = 2131427699;
        public static final int notification_relativelayout_right_width_50 = 2131427700;
        public static final int notification_relativelayout_right_width_60 = 2131427701;
        public static final int notification_relativelayout_right_width_64 = 2131427702;
        public static final int notification_relativelayout_right_width_70 = 2131427703;
        public static final int notification_relativelayout_right_width_80 = 2131427704;
        public static final int notification_relativelayout_right_width_90 = 2131427705;
        public static final int notification_relativelayout_width_10 = 2131427706;
        public static final int notification_relativelayout_width_100 = 2131427707;
        public static final int notification_relativelayout_width_110 = 2131427708;
        public static final int notification_relativelayout_width_120 = 2131427709;
        public static final int notification_relativelayout_width_130 = 2131427710;
        public static final int notification_relativelayout_width_140 = 2131427711;
        public static final int notification_relativelayout_width_150 = 2131427712;
        public static final int notification_relativelayout_width_160 = 2131427713;
        public static final int notification_relativelayout_width_170 = 2131427714;
        public static final int notification_relativelayout_width_180 = 2131427715;
        public static final int notification_relativelayout_width_190 = 2131427716;
        public static final int notification_relativelayout_width_20 = 2131427717;
        public static final int notification_relativelayout_width_200 = 2131427718;
        public static final int notification_relativelayout_width_3 = 2131427719;
        public static final int notification_relativelayout_width_30 = 2131427720;
        public static final int notification_relativelayout_width_40 = 2131427721;
        public static final int notification_relativelayout_width_5 = 2131427722;
        public static final int notification_relativelayout_width_50 = 2131427723;
        public static final int notification_relativelayout_width_60 = 2131427724;
        public static final int notification_relativelayout_width_64 = 2131427725;
        public static final int notification_relativelayout_width_70 = 2131427726;
        public static final int notification_relativelayout_width_80 = 2131427727;
        public static final int notification_relativelayout_width_90 = 2131427728;
        public static final int notification_textview_center = 2131427736;
        public static final int notification_textview_center_singleline = 2131427737;
        public static final int notification_textview_end = 2131427738;
        public static final int notification_textview_end_singgleline = 2131427739;
        public static final int notification_textview_left_bottom = 2131427740;
        public static final int notification_textview_left_bottom_singgleline = 2131427741;
        public static final int notification_textview_left_top = 2131427742;
        public static final int notification_textview_left_top_singgleline = 2131427743;
        public static final int notification_textview_marquee = 2131427744;
        public static final int notification_textview_right_bottom = 2131427745;
        public static final int notification_textview_right_bottom_singgleline = 2131427746;
        public static final int notification_textview_right_top = 2131427747;
        public static final int notification_textview_right_top_singgleline = 2131427748;
        public static final int notification_textview_start = 2131427749;
        public static final int notification_textview_start_singgleline = 2131427750;
        public static final int push_notification = 2131427788;
        public static final int view_notification_default = 2131427835;

        private layout() {
        }
    }

    public static final class plurals {
        public static final int hwpush_delete_tip = 2131820544;

        private plurals() {
        }
    }

    public static final class string {
        public static final int channel_description = 2131558589;
        public static final int channel_fcm_description = 2131558590;
        public static final int channel_fcm_name = 2131558591;
        public static final int channel_highsys_description = 2131558592;
        public static final int channel_highsys_name = 2131558593;
        public static final int channel_name = 2131558594;
        public static final int cloudpush_app_name = 2131558600;
        public static final int hwpush_ability_value = 2131558645;
        public static final int hwpush_cancel = 2131558646;
        public static final int hwpush_collect = 2131558647;
        public static final int hwpush_collect_tip = 2131558648;
        public static final int hwpush_collect_tip_known = 2131558649;
        public static final int hwpush_delete = 2131558650;
        public static final int hwpush_deltitle = 2131558651;
        public static final int hwpush_dialog_limit_message = 2131558652;
        public static final int hwpush_dialog_limit_ok = 2131558653;
        public static final int hwpush_dialog_limit_title = 2131558654;
        public static final int hwpush_forward = 2131558655;
        public static final int hwpush_goback = 2131558656;
        public static final int hwpush_loading_title = 2131558657;
        public static final int hwpush_msg_collect = 2131558658;
        public static final int hwpush_msg_favorites = 2131558659;
        public static final int hwpush_no_collection = 2131558660;
        public static final int hwpush_refresh = 2131558661;
        public static final int hwpush_request_provider_permission = 2131558662;
        public static final int hwpush_richmedia = 2131558663;
        public static final int hwpush_selectall = 2131558664;
        public static final int hwpush_unselectall = 2131558665;

        private string() {
        }
    }

    public static final class style {
        public static final int AppBaseTheme = 2131624297;
        public static final int AppNoActionBar = 2131624300;
        public static final int AppTheme = 2131624301;
        public static final int HuaweiActivityTheme = 2131624376;
        public static final int OnePixelActivity = 2131624396;
        public static final int PushNotificationStyle = 2131624423;
        public static final int hwpush_NoActionBar = 2131624725;

        private style() {
        }
    }

    public static final class xml {
        public static final int network_security_config = 2131951618;

        private xml() {
        }
    }
}
