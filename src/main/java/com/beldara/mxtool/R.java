package com.beldara.mxtool;

public final class R {

    private R() {
    }

    public static final class attr {

        private attr() {
        }

        public static final int blk_alpha = 0x7f030073;

        public static final int blk_blurRadius = 0x7f030074;

        public static final int blk_cornerRadius = 0x7f030075;

        public static final int blk_downscaleFactor = 0x7f030076;

        public static final int blk_fps = 0x7f030077;

        public static final int dampingRatio = 0x7f030177;

        public static final int dotsClickable = 0x7f030191;

        public static final int dotsColor = 0x7f030192;

        public static final int dotsCornerRadius = 0x7f030193;

        public static final int dotsElevation = 0x7f030194;

        public static final int dotsSize = 0x7f030195;

        public static final int dotsSpacing = 0x7f030196;

        public static final int dotsWidthFactor = 0x7f030199;

        public static final int dots_all = 0x7f03019a;

        public static final int progressMode = 0x7f03039c;

        public static final int selectedDotColor = 0x7f0303c7;

        public static final int realtimeBlurRadius = 0x7f0303ac;

        public static final int realtimeDownsampleFactor = 0x7f0303ad;

        public static final int realtimeOverlayColor = 0x7f0303ae;

        public static final int dotsStrokeColor = 0x7f030197;

        public static final int dotsStrokeWidth = 0x7f030198;

        public static final int dots_filled = 0x7f03019b;

        public static final int stiffness = 0x7f030410;
    }

    public static final class color {

        private color() {
        }

        public static final int abstract_violet = 0x7f050019;

        public static final int abstract_yellow = 0x7f05001a;

        public static final int black = 0x7f050023;

        public static final int black_alpha = 0x7f050024;

        public static final int mx_app_bg = 0x7f0502df;

        public static final int purple_200 = 0x7f0502ea;

        public static final int purple_500 = 0x7f0502eb;

        public static final int purple_700 = 0x7f0502ec;

        public static final int teal_200 = 0x7f0502f9;

        public static final int teal_700 = 0x7f0502fa;

        public static final int text_color = 0x7f0502fb;

        public static final int transparent = 0x7f0502fe;

        public static final int white = 0x7f0502ff;

        public static final int white_alpha = 0x7f050300;

        public static final int white_stroke = 0x7f050301;
    }

    public static final class drawable {

        private drawable() {
        }

        public static final int app_icon = 0x7f07007a;

        public static final int back_button = 0x7f07007d;

        public static final int background_main = 0x7f07007e;

        public static final int banner_image = 0x7f07007f;

        public static final int capsule_button = 0x7f070088;

        public static final int circle_progress_bar = 0x7f070089;

        public static final int circle_progress_blu = 0x7f07008a;

        public static final int circle_progress_gre = 0x7f07008b;

        public static final int circle_shape = 0x7f07008c;

        public static final int custom_progressbar = 0x7f0700a0;

        public static final int dot_background = 0x7f0700a7;

        public static final int exit_button = 0x7f0700a8;

        public static final int ic_arrow_back_filled = 0x7f0700ac;

        public static final int ic_arrow_back_regular = 0x7f0700ad;

        public static final int ic_arrow_exit_filled = 0x7f0700ae;

        public static final int ic_arrow_exit_regular = 0x7f0700af;

        public static final int ic_launcher_background = 0x7f0700b3;

        public static final int ic_launcher_foreground = 0x7f0700b4;

        public static final int info_blue = 0x7f0700bd;

        public static final int info_green = 0x7f0700be;

        public static final int info_orange = 0x7f0700bf;

        public static final int label_new = 0x7f0700c0;

        public static final int label_old = 0x7f0700c1;

        public static final int misc_icon = 0x7f0700d7;

        public static final int no_product = 0x7f0700fe;

        public static final int rectangle_button = 0x7f07010b;

        public static final int rectangle_header = 0x7f07010c;

        public static final int size_icon = 0x7f07010e;

        public static final int status_offline = 0x7f07010f;

        public static final int status_online = 0x7f070110;

        public static final int store_icon = 0x7f070111;
    }

    public static final class font {

        private font() {
        }

        public static final int mono_sans_medium = 0x7f080000;

        public static final int roboto_bold = 0x7f080001;

        public static final int roboto_light = 0x7f080002;

        public static final int roboto_medium = 0x7f080003;

        public static final int roboto_regular = 0x7f080004;
    }

    public static final class id {

        private id() {
        }

        public static final int actions_layout = 0x7f090045;

        public static final int app_actions_layout = 0x7f090053;

        public static final int app_backup_button = 0x7f090054;

        public static final int app_card_slider = 0x7f090055;

        public static final int app_header_layout = 0x7f090056;

        public static final int app_icon_card = 0x7f090057;

        public static final int app_restore_button = 0x7f090058;

        public static final int app_slider_indicator = 0x7f090059;

        public static final int av_mdp_banner = 0x7f090061;

        public static final int av_mds_banner = 0x7f090062;

        public static final int av_obs_banner = 0x7f090063;

        public static final int bv_main_actions_card = 0x7f090075;

        public static final int bv_main_app_card = 0x7f090076;

        public static final int bv_mds_five_card = 0x7f090077;

        public static final int bv_mds_four_card = 0x7f090078;

        public static final int bv_mds_one_card = 0x7f090079;

        public static final int bv_mds_six_card = 0x7f09007a;

        public static final int bv_mds_three_card = 0x7f09007b;

        public static final int bv_mds_two_card = 0x7f09007c;

        public static final int bv_obd_main_card = 0x7f09007d;

        public static final int bv_obs_five_card = 0x7f09007e;

        public static final int bv_obs_four_card = 0x7f09007f;

        public static final int bv_obs_one_card = 0x7f090080;

        public static final int bv_obs_six_card = 0x7f090081;

        public static final int bv_obs_three_card = 0x7f090082;

        public static final int bv_obs_two_card = 0x7f090083;

        public static final int card_header_layout = 0x7f090087;

        public static final int dot = 0x7f0900c1;

        public static final int get_mod = 0x7f0900eb;

        public static final int get_obb = 0x7f0900ec;

        public static final int iv_am_background = 0x7f09010a;

        public static final int iv_app_icon = 0x7f09010b;

        public static final int iv_exit_app = 0x7f09010c;

        public static final int iv_label_five_icon = 0x7f09010d;

        public static final int iv_label_four_icon = 0x7f09010e;

        public static final int iv_label_one_icon = 0x7f09010f;

        public static final int iv_label_six_icon = 0x7f090110;

        public static final int iv_label_three_icon = 0x7f090111;

        public static final int iv_label_two_icon = 0x7f090112;

        public static final int iv_mdl_background = 0x7f090113;

        public static final int iv_mdp_background = 0x7f090114;

        public static final int iv_mds_background = 0x7f090115;

        public static final int iv_mds_five_icon = 0x7f090116;

        public static final int iv_mds_five_size = 0x7f090117;

        public static final int iv_mds_five_status = 0x7f090118;

        public static final int iv_mds_five_store = 0x7f090119;

        public static final int iv_mds_four_icon = 0x7f09011a;

        public static final int iv_mds_four_size = 0x7f09011b;

        public static final int iv_mds_four_status = 0x7f09011c;

        public static final int iv_mds_four_store = 0x7f09011d;

        public static final int iv_mds_one_icon = 0x7f09011e;

        public static final int iv_mds_one_size = 0x7f09011f;

        public static final int iv_mds_one_status = 0x7f090120;

        public static final int iv_mds_one_store = 0x7f090121;

        public static final int iv_mds_six_icon = 0x7f090122;

        public static final int iv_mds_six_size = 0x7f090123;

        public static final int iv_mds_six_status = 0x7f090124;

        public static final int iv_mds_six_store = 0x7f090125;

        public static final int iv_mds_three_icon = 0x7f090126;

        public static final int iv_mds_three_size = 0x7f090127;

        public static final int iv_mds_three_status = 0x7f090128;

        public static final int iv_mds_three_store = 0x7f090129;

        public static final int iv_mds_two_icon = 0x7f09012a;

        public static final int iv_mds_two_size = 0x7f09012b;

        public static final int iv_mds_two_status = 0x7f09012c;

        public static final int iv_mds_two_store = 0x7f09012d;

        public static final int iv_obd_background = 0x7f09012e;

        public static final int iv_obs_background = 0x7f09012f;

        public static final int iv_obs_five_icon = 0x7f090130;

        public static final int iv_obs_five_size = 0x7f090131;

        public static final int iv_obs_five_status = 0x7f090132;

        public static final int iv_obs_five_store = 0x7f090133;

        public static final int iv_obs_four_icon = 0x7f090134;

        public static final int iv_obs_four_size = 0x7f090135;

        public static final int iv_obs_four_status = 0x7f090136;

        public static final int iv_obs_four_store = 0x7f090137;

        public static final int iv_obs_one_icon = 0x7f090138;

        public static final int iv_obs_one_size = 0x7f090139;

        public static final int iv_obs_one_status = 0x7f09013a;

        public static final int iv_obs_one_store = 0x7f09013b;

        public static final int iv_obs_six_icon = 0x7f09013c;

        public static final int iv_obs_six_size = 0x7f09013d;

        public static final int iv_obs_six_status = 0x7f09013e;

        public static final int iv_obs_six_store = 0x7f09013f;

        public static final int iv_obs_three_icon = 0x7f090140;

        public static final int iv_obs_three_size = 0x7f090141;

        public static final int iv_obs_three_status = 0x7f090142;

        public static final int iv_obs_three_store = 0x7f090143;

        public static final int iv_obs_two_icon = 0x7f090144;

        public static final int iv_obs_two_size = 0x7f090145;

        public static final int iv_obs_two_status = 0x7f090146;

        public static final int iv_obs_two_store = 0x7f090147;

        public static final int main_actions_card = 0x7f090156;

        public static final int main_actions_layout = 0x7f090157;

        public static final int main_app_card = 0x7f090158;

        public static final int main_app_info_layout = 0x7f090159;

        public static final int main_indicator_layout = 0x7f09015a;

        public static final int main_mds_five_layout = 0x7f09015b;

        public static final int main_mds_four_layout = 0x7f09015c;

        public static final int main_mds_layout = 0x7f09015d;

        public static final int main_mds_one_layout = 0x7f09015e;

        public static final int main_mds_six_layout = 0x7f09015f;

        public static final int main_mds_three_layout = 0x7f090160;

        public static final int main_mds_two_layout = 0x7f090161;

        public static final int main_obs_five_layout = 0x7f090162;

        public static final int main_obs_four_layout = 0x7f090163;

        public static final int main_obs_layout = 0x7f090164;

        public static final int main_obs_one_layout = 0x7f090165;

        public static final int main_obs_six_layout = 0x7f090166;

        public static final int main_obs_three_layout = 0x7f090167;

        public static final int main_obs_two_layout = 0x7f090168;

        public static final int main_slider_layout = 0x7f090169;

        public static final int mdl_back_action = 0x7f090183;

        public static final int mdl_back_action_layout = 0x7f090184;

        public static final int mdl_content_footer_layout = 0x7f090185;

        public static final int mdl_content_four_layout = 0x7f090186;

        public static final int mdl_content_main_layout = 0x7f090187;

        public static final int mdl_content_one_layout = 0x7f090188;

        public static final int mdl_content_three_layout = 0x7f090189;

        public static final int mdl_content_two_layout = 0x7f09018a;

        public static final int mdl_header_layout = 0x7f09018b;

        public static final int mdl_main_counter_layout = 0x7f09018c;

        public static final int mdl_main_layout = 0x7f09018d;

        public static final int mdl_prep_header_layout = 0x7f09018e;

        public static final int mdl_pro_counter_layout = 0x7f09018f;

        public static final int mdl_pro_text_layout = 0x7f090190;

        public static final int mdl_progress_bar = 0x7f090191;

        public static final int mdl_start_counter = 0x7f090192;

        public static final int mdl_start_layout = 0x7f090193;

        public static final int mdp_back_action = 0x7f090194;

        public static final int mdp_back_action_layout = 0x7f090195;

        public static final int mdp_content_footer_layout = 0x7f090196;

        public static final int mdp_content_four_layout = 0x7f090197;

        public static final int mdp_content_main_layout = 0x7f090198;

        public static final int mdp_content_one_layout = 0x7f090199;

        public static final int mdp_content_three_layout = 0x7f09019a;

        public static final int mdp_content_two_layout = 0x7f09019b;

        public static final int mdp_continue_counter = 0x7f09019c;

        public static final int mdp_continue_layout = 0x7f09019d;

        public static final int mdp_header_layout = 0x7f09019e;

        public static final int mdp_main_counter_layout = 0x7f09019f;

        public static final int mdp_main_layout = 0x7f0901a0;

        public static final int mdp_prep_header_layout = 0x7f0901a1;

        public static final int mdp_pro_counter_layout = 0x7f0901a2;

        public static final int mdp_pro_text_layout = 0x7f0901a3;

        public static final int mdp_progress_bar = 0x7f0901a4;

        public static final int mds_back_action = 0x7f0901a5;

        public static final int mds_back_action_layout = 0x7f0901a6;

        public static final int mds_five_body_layout = 0x7f0901a7;

        public static final int mds_five_icon_card = 0x7f0901a8;

        public static final int mds_five_main_card = 0x7f0901a9;

        public static final int mds_five_name_layout = 0x7f0901aa;

        public static final int mds_five_size_layout = 0x7f0901ab;

        public static final int mds_five_status_layout = 0x7f0901ac;

        public static final int mds_five_store_layout = 0x7f0901ad;

        public static final int mds_five_version_layout = 0x7f0901ae;

        public static final int mds_four_body_layout = 0x7f0901af;

        public static final int mds_four_icon_card = 0x7f0901b0;

        public static final int mds_four_main_card = 0x7f0901b1;

        public static final int mds_four_name_layout = 0x7f0901b2;

        public static final int mds_four_size_layout = 0x7f0901b3;

        public static final int mds_four_status_layout = 0x7f0901b4;

        public static final int mds_four_store_layout = 0x7f0901b5;

        public static final int mds_four_version_layout = 0x7f0901b6;

        public static final int mds_one_body_layout = 0x7f0901b7;

        public static final int mds_one_icon_card = 0x7f0901b8;

        public static final int mds_one_main_card = 0x7f0901b9;

        public static final int mds_one_name_layout = 0x7f0901ba;

        public static final int mds_one_size_layout = 0x7f0901bb;

        public static final int mds_one_status_layout = 0x7f0901bc;

        public static final int mds_one_store_layout = 0x7f0901bd;

        public static final int mds_one_version_layout = 0x7f0901be;

        public static final int mds_six_body_layout = 0x7f0901bf;

        public static final int mds_six_icon_card = 0x7f0901c0;

        public static final int mds_six_main_card = 0x7f0901c1;

        public static final int mds_six_name_layout = 0x7f0901c2;

        public static final int mds_six_size_layout = 0x7f0901c3;

        public static final int mds_six_status_layout = 0x7f0901c4;

        public static final int mds_six_store_layout = 0x7f0901c5;

        public static final int mds_six_version_layout = 0x7f0901c6;

        public static final int mds_three_body_layout = 0x7f0901c7;

        public static final int mds_three_icon_card = 0x7f0901c8;

        public static final int mds_three_main_card = 0x7f0901c9;

        public static final int mds_three_name_layout = 0x7f0901ca;

        public static final int mds_three_size_layout = 0x7f0901cb;

        public static final int mds_three_status_layout = 0x7f0901cc;

        public static final int mds_three_store_layout = 0x7f0901cd;

        public static final int mds_three_version_layout = 0x7f0901ce;

        public static final int mds_two_body_layout = 0x7f0901cf;

        public static final int mds_two_icon_card = 0x7f0901d0;

        public static final int mds_two_main_card = 0x7f0901d1;

        public static final int mds_two_name_layout = 0x7f0901d2;

        public static final int mds_two_size_layout = 0x7f0901d3;

        public static final int mds_two_status_layout = 0x7f0901d4;

        public static final int mds_two_store_layout = 0x7f0901d5;

        public static final int mds_two_version_layout = 0x7f0901d6;

        public static final int obd_action_cancel = 0x7f09020b;

        public static final int obd_action_start = 0x7f09020c;

        public static final int obd_back_action = 0x7f09020d;

        public static final int obd_back_action_layout = 0x7f09020e;

        public static final int obd_cancel_action_layout = 0x7f09020f;

        public static final int obd_card_header_layout = 0x7f090210;

        public static final int obd_main_card = 0x7f090211;

        public static final int obd_main_layout = 0x7f090212;

        public static final int obd_progress_bar = 0x7f090213;

        public static final int obd_progress_layout = 0x7f090214;

        public static final int obd_progress_text = 0x7f090215;

        public static final int obd_progress_text_layout = 0x7f090216;

        public static final int obd_start_action_layout = 0x7f090217;

        public static final int obs_back_action = 0x7f090218;

        public static final int obs_back_action_layout = 0x7f090219;

        public static final int obs_banner_layout = 0x7f09021a;

        public static final int obs_five_body_layout = 0x7f09021b;

        public static final int obs_five_icon_card = 0x7f09021c;

        public static final int obs_five_main_card = 0x7f09021d;

        public static final int obs_five_name_layout = 0x7f09021e;

        public static final int obs_five_size_layout = 0x7f09021f;

        public static final int obs_five_status_layout = 0x7f090220;

        public static final int obs_five_store_layout = 0x7f090221;

        public static final int obs_five_version_layout = 0x7f090222;

        public static final int obs_four_body_layout = 0x7f090223;

        public static final int obs_four_icon_card = 0x7f090224;

        public static final int obs_four_main_card = 0x7f090225;

        public static final int obs_four_name_layout = 0x7f090226;

        public static final int obs_four_size_layout = 0x7f090227;

        public static final int obs_four_status_layout = 0x7f090228;

        public static final int obs_four_store_layout = 0x7f090229;

        public static final int obs_four_version_layout = 0x7f09022a;

        public static final int obs_one_body_layout = 0x7f09022b;

        public static final int obs_one_icon_card = 0x7f09022c;

        public static final int obs_one_main_card = 0x7f09022d;

        public static final int obs_one_name_layout = 0x7f09022e;

        public static final int obs_one_size_layout = 0x7f09022f;

        public static final int obs_one_status_layout = 0x7f090230;

        public static final int obs_one_store_layout = 0x7f090231;

        public static final int obs_one_version_layout = 0x7f090232;

        public static final int obs_six_body_layout = 0x7f090233;

        public static final int obs_six_icon_card = 0x7f090234;

        public static final int obs_six_main_card = 0x7f090235;

        public static final int obs_six_name_layout = 0x7f090236;

        public static final int obs_six_size_layout = 0x7f090237;

        public static final int obs_six_status_layout = 0x7f090238;

        public static final int obs_six_store_layout = 0x7f090239;

        public static final int obs_six_version_layout = 0x7f09023a;

        public static final int obs_three_body_layout = 0x7f09023b;

        public static final int obs_three_icon_card = 0x7f09023c;

        public static final int obs_three_main_card = 0x7f09023d;

        public static final int obs_three_name_layout = 0x7f09023e;

        public static final int obs_three_size_layout = 0x7f09023f;

        public static final int obs_three_status_layout = 0x7f090240;

        public static final int obs_three_store_layout = 0x7f090241;

        public static final int obs_three_version_layout = 0x7f090242;

        public static final int obs_two_body_layout = 0x7f090243;

        public static final int obs_two_icon_card = 0x7f090244;

        public static final int obs_two_main_card = 0x7f090245;

        public static final int obs_two_name_layout = 0x7f090246;

        public static final int obs_two_size_layout = 0x7f090247;

        public static final int obs_two_status_layout = 0x7f090248;

        public static final int obs_two_store_layout = 0x7f090249;

        public static final int obs_two_version_layout = 0x7f09024a;

        public static final int open_game = 0x7f090250;

        public static final int share_app = 0x7f090294;

        public static final int sv_main_mdl = 0x7f0902bb;

        public static final int sv_main_mdp = 0x7f0902bc;

        public static final int sv_main_mds = 0x7f0902bd;

        public static final int sv_main_obs = 0x7f0902be;

        public static final int tv_app_name = 0x7f0902ee;

        public static final int tv_app_status = 0x7f0902ef;

        public static final int tv_app_version = 0x7f0902f0;

        public static final int tv_card_header = 0x7f0902f1;

        public static final int tv_mdl_content_four = 0x7f0902f2;

        public static final int tv_mdl_content_one = 0x7f0902f3;

        public static final int tv_mdl_content_three = 0x7f0902f4;

        public static final int tv_mdl_content_two = 0x7f0902f5;

        public static final int tv_mdl_header = 0x7f0902f6;

        public static final int tv_mdl_prep_header = 0x7f0902f7;

        public static final int tv_mdl_progress = 0x7f0902f8;

        public static final int tv_mdp_content_four = 0x7f0902f9;

        public static final int tv_mdp_content_one = 0x7f0902fa;

        public static final int tv_mdp_content_three = 0x7f0902fb;

        public static final int tv_mdp_content_two = 0x7f0902fc;

        public static final int tv_mdp_header = 0x7f0902fd;

        public static final int tv_mdp_prep_header = 0x7f0902fe;

        public static final int tv_mdp_progress = 0x7f0902ff;

        public static final int tv_mds_five_name = 0x7f090300;

        public static final int tv_mds_five_size = 0x7f090301;

        public static final int tv_mds_five_store = 0x7f090302;

        public static final int tv_mds_five_version = 0x7f090303;

        public static final int tv_mds_four_name = 0x7f090304;

        public static final int tv_mds_four_size = 0x7f090305;

        public static final int tv_mds_four_store = 0x7f090306;

        public static final int tv_mds_four_version = 0x7f090307;

        public static final int tv_mds_one_name = 0x7f090308;

        public static final int tv_mds_one_size = 0x7f090309;

        public static final int tv_mds_one_store = 0x7f09030a;

        public static final int tv_mds_one_version = 0x7f09030b;

        public static final int tv_mds_six_name = 0x7f09030c;

        public static final int tv_mds_six_size = 0x7f09030d;

        public static final int tv_mds_six_store = 0x7f09030e;

        public static final int tv_mds_six_version = 0x7f09030f;

        public static final int tv_mds_three_name = 0x7f090310;

        public static final int tv_mds_three_size = 0x7f090311;

        public static final int tv_mds_three_store = 0x7f090312;

        public static final int tv_mds_three_version = 0x7f090313;

        public static final int tv_mds_two_name = 0x7f090314;

        public static final int tv_mds_two_size = 0x7f090315;

        public static final int tv_mds_two_store = 0x7f090316;

        public static final int tv_mds_two_version = 0x7f090317;

        public static final int tv_obd_card_header = 0x7f090318;

        public static final int tv_obs_five_name = 0x7f090319;

        public static final int tv_obs_five_size = 0x7f09031a;

        public static final int tv_obs_five_store = 0x7f09031b;

        public static final int tv_obs_five_version = 0x7f09031c;

        public static final int tv_obs_four_name = 0x7f09031d;

        public static final int tv_obs_four_size = 0x7f09031e;

        public static final int tv_obs_four_store = 0x7f09031f;

        public static final int tv_obs_four_version = 0x7f090320;

        public static final int tv_obs_one_name = 0x7f090321;

        public static final int tv_obs_one_size = 0x7f090322;

        public static final int tv_obs_one_store = 0x7f090323;

        public static final int tv_obs_one_version = 0x7f090324;

        public static final int tv_obs_six_name = 0x7f090325;

        public static final int tv_obs_six_size = 0x7f090326;

        public static final int tv_obs_six_store = 0x7f090327;

        public static final int tv_obs_six_version = 0x7f090328;

        public static final int tv_obs_three_name = 0x7f090329;

        public static final int tv_obs_three_size = 0x7f09032a;

        public static final int tv_obs_three_store = 0x7f09032b;

        public static final int tv_obs_three_version = 0x7f09032c;

        public static final int tv_obs_two_name = 0x7f09032d;

        public static final int tv_obs_two_size = 0x7f09032e;

        public static final int tv_obs_two_store = 0x7f09032f;

        public static final int tv_obs_two_version = 0x7f090330;
    }

    public static final class layout {

        private layout() {
        }

        public static final int activity_main = 0x7f0c001c;

        public static final int activity_mds_download = 0x7f0c001d;

        public static final int activity_mds_provider = 0x7f0c001e;

        public static final int activity_mds_store = 0x7f0c001f;

        public static final int activity_obs_download = 0x7f0c0020;

        public static final int activity_obs_store = 0x7f0c0021;

        public static final int dot_layout = 0x7f0c0035;

        public static final int item_app_cardview = 0x7f0c0036;
    }

    public static final class mipmap {

        private mipmap() {
        }

        public static final int ic_launcher = 0x7f0e0000;

        public static final int ic_launcher_foreground = 0x7f0e0001;

        public static final int ic_launcher_round = 0x7f0e0002;
    }

    public static final class raw {

        private raw() {
        }

        public static final int click = 0x7f100000;
    }

    public static final class string {

        private string() {
        }

        public static final int app_name = 0x7f11001c;

        public static final int cancel = 0x7f110024;

        public static final int com_google_firebase_crashlytics_mapping_file_id = 0x7f110029;

        public static final int completed = 0x7f11003c;

        public static final int default_web_client_id = 0x7f11003e;

        public static final int gcm_defaultSenderId = 0x7f110048;

        public static final int google_api_key = 0x7f110049;

        public static final int google_app_id = 0x7f11004a;

        public static final int google_crash_reporting_api_key = 0x7f11004b;

        public static final int google_storage_bucket = 0x7f11004c;

        public static final int pause = 0x7f1100c2;

        public static final int product_name = 0x7f1100c3;

        public static final int product_size = 0x7f1100c4;

        public static final int product_store = 0x7f1100c5;

        public static final int product_version = 0x7f1100c6;

        public static final int project_id = 0x7f1100c7;

        public static final int restart = 0x7f1100c8;

        public static final int resume = 0x7f1100c9;

        public static final int saved_in_download = 0x7f1100d1;

        public static final int some_error_occurred = 0x7f1100d8;

        public static final int start = 0x7f1100d9;

        public static final int content_url = 0x7f1100da;
    }

    public static final class style {

        private style() {
        }

        public static final int Theme_InstallationTools = 0x7f12021f;

        public static final int Theme_NoActionBar = 0x7f12026a;
    }

    public static final class styleable {

        private styleable() {
        }

        public static final int[] BlurLayout = {
                0x7f030073,
                0x7f030074,
                0x7f030075,
                0x7f030076,
                0x7f030077
        };

        public static final int[] DotsIndicator = {
                0x7f030191,
                0x7f030192,
                0x7f030193,
                0x7f030194,
                0x7f030195,
                0x7f030196,
                0x7f030199,
                0x7f03019a,
                0x7f03039c,
                0x7f0303c7
        };

        public static final int[] RealtimeBlurView = {
                0x7f0303ac,
                0x7f0303ad,
                0x7f0303ae
        };

        public static final int[] SpringDotsIndicator = {
                0x7f030177,
                0x7f030191,
                0x7f030192,
                0x7f030193,
                0x7f030195,
                0x7f030196,
                0x7f030197,
                0x7f030198,
                0x7f03019b,
                0x7f030410
        };

        public static final int[] WormDotsIndicator = {
                0x7f030191,
                0x7f030192,
                0x7f030193,
                0x7f030195,
                0x7f030196,
                0x7f030197,
                0x7f030198,
                0x7f03019b
        };

        public static final int BlurLayout_blk_alpha = 0;

        public static final int BlurLayout_blk_blurRadius = 1;

        public static final int BlurLayout_blk_cornerRadius = 2;

        public static final int BlurLayout_blk_downscaleFactor = 3;

        public static final int BlurLayout_blk_fps = 4;

        public static final int DotsIndicator_dotsClickable = 0;

        public static final int DotsIndicator_dotsColor = 1;

        public static final int DotsIndicator_dotsCornerRadius = 2;

        public static final int DotsIndicator_dotsElevation = 3;

        public static final int DotsIndicator_dotsSize = 4;

        public static final int DotsIndicator_dotsSpacing = 5;

        public static final int DotsIndicator_dotsWidthFactor = 6;

        public static final int DotsIndicator_dots_all = 7;

        public static final int DotsIndicator_progressMode = 8;

        public static final int DotsIndicator_selectedDotColor = 9;

        public static final int RealtimeBlurView_realtimeBlurRadius = 0;

        public static final int RealtimeBlurView_realtimeDownsampleFactor = 1;

        public static final int RealtimeBlurView_realtimeOverlayColor = 2;

        public static final int SpringDotsIndicator_dampingRatio = 0;

        public static final int SpringDotsIndicator_dotsClickable = 1;

        public static final int SpringDotsIndicator_dotsColor = 2;

        public static final int SpringDotsIndicator_dotsCornerRadius = 3;

        public static final int SpringDotsIndicator_dotsSize = 4;

        public static final int SpringDotsIndicator_dotsSpacing = 5;

        public static final int SpringDotsIndicator_dotsStrokeColor = 6;

        public static final int SpringDotsIndicator_dotsStrokeWidth = 7;

        public static final int SpringDotsIndicator_dots_filled = 8;

        public static final int SpringDotsIndicator_stiffness = 9;

        public static final int WormDotsIndicator_dotsClickable = 0;

        public static final int WormDotsIndicator_dotsColor = 1;

        public static final int WormDotsIndicator_dotsCornerRadius = 2;

        public static final int WormDotsIndicator_dotsSize = 3;

        public static final int WormDotsIndicator_dotsSpacing = 4;

        public static final int WormDotsIndicator_dotsStrokeColor = 5;

        public static final int WormDotsIndicator_dotsStrokeWidth = 6;

        public static final int WormDotsIndicator_dots_filled = 7;
    }
}
