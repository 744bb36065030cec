package com.example.haoduofang;

/**
 * 资源文件访问类，不要修改
 */
public final class R {

    /**
     * 私有构造函数，防止实例化
     */
    private R() {
    }

    public static final class anim {
        public static final int dialog_enter = 0x7f01001d;

        public static final int dialog_exit = 0x7f01001e;
        private anim() {
        }
    }

    public static final class attr {
        public static final int banner_auto_loop = 0x7f04006e;

        public static final int banner_indicator_gravity = 0x7f04006f;

        public static final int banner_indicator_height = 0x7f040070;

        public static final int banner_indicator_margin = 0x7f040071;

        public static final int banner_indicator_marginBottom = 0x7f040072;

        public static final int banner_indicator_marginLeft = 0x7f040073;

        public static final int banner_indicator_marginRight = 0x7f040074;

        public static final int banner_indicator_marginTop = 0x7f040075;

        public static final int banner_indicator_normal_color = 0x7f040076;

        public static final int banner_indicator_normal_width = 0x7f040077;

        public static final int banner_indicator_radius = 0x7f040078;

        public static final int banner_indicator_selected_color = 0x7f040079;

        public static final int banner_indicator_selected_width = 0x7f04007a;

        public static final int banner_indicator_space = 0x7f04007b;

        public static final int banner_infinite_loop = 0x7f04007c;

        public static final int banner_loop_time = 0x7f04007d;

        public static final int banner_orientation = 0x7f04007e;

        public static final int banner_radius = 0x7f04007f;

        public static final int banner_round_bottom_left = 0x7f040080;

        public static final int banner_round_bottom_right = 0x7f040081;

        public static final int banner_round_top_left = 0x7f040082;

        public static final int banner_round_top_right = 0x7f040083;

        public static final int cy_indicator_radius_normal = 0x7f04019c;

        public static final int cy_indicator_radius_selected = 0x7f04019d;

        public static final int cy_indicator_space = 0x7f04019e;

        public static final int fullscreenBackgroundColor = 0x7f04024f;

        public static final int fullscreenTextColor = 0x7f040250;

        public static final int max_select = 0x7f040360;

        public static final int normal_drawable = 0x7f0403ab;

        public static final int selected_drawable = 0x7f040428;

        public static final int tag_gravity = 0x7f0404b5;
        private attr() {
        }
    }

    public static final class color {
        public static final int black = 0x7f060021;

        public static final int black_overlay = 0x7f060022;

        public static final int light_blue_600 = 0x7f060075;

        public static final int light_blue_900 = 0x7f060076;

        public static final int light_blue_A200 = 0x7f060077;

        public static final int light_blue_A400 = 0x7f060078;

        public static final int light_blue_bg = 0x7f060079;

        public static final int orange = 0x7f06030b;

        public static final int purple_200 = 0x7f060340;

        public static final int purple_500 = 0x7f060341;

        public static final int purple_700 = 0x7f060342;

        public static final int teal_200 = 0x7f060350;

        public static final int teal_700 = 0x7f060351;

        public static final int transparent = 0x7f060354;

        public static final int white = 0x7f060355;

        public static final int whitegrey = 0x7f060356;
        private color() {
        }
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 0x7f070051;

        public static final int activity_vertical_margin = 0x7f070052;

        public static final int button_font_size = 0x7f070055;

        public static final int button_height = 0x7f070056;

        public static final int item_padding = 0x7f0700c2;
        private dimen() {
        }
    }

    public static final class drawable {
        public static final int ad_banner = 0x7f080078;

        public static final int adclick_36x36 = 0x7f080079;

        public static final int adclick_data_36x36 = 0x7f08007a;

        public static final int add_bigicon = 0x7f08007b;

        public static final int add_emoji_36x36 = 0x7f08007c;

        public static final int add_pic_video_36x36 = 0x7f08007d;

        public static final int advertisement_icon = 0x7f08007e;

        public static final int ai_36x36 = 0x7f08007f;

        public static final int alipay_36x36 = 0x7f080080;

        public static final int all_transparent_36x36 = 0x7f080081;

        public static final int all_white_icon = 0x7f080082;

        public static final int announcement_36x36 = 0x7f080083;

        public static final int appicon_108x108 = 0x7f080084;

        public static final int article_deleted = 0x7f080085;

        public static final int auth_center = 0x7f080086;

        public static final int back = 0x7f080095;

        public static final int back2_36x36 = 0x7f080096;

        public static final int back_inverse = 0x7f080097;

        public static final int backmainpage_4x39 = 0x7f080098;

        public static final int bank_24x24 = 0x7f080099;

        public static final int black_36x36 = 0x7f08009a;

        public static final int blue_line_icon = 0x7f08009b;

        public static final int browsehistory_36x36 = 0x7f08009d;

        public static final int building_24x24 = 0x7f0800a7;

        public static final int bulletin_text_36x36 = 0x7f0800a8;

        public static final int bus_24x24 = 0x7f0800a9;

        public static final int button_selected = 0x7f0800aa;
        public static final int buypoint_36x36 = 0x7f0800ab;

        public static final int call_phone_36x36 = 0x7f0800ac;

        public static final int callphone_v_24x24 = 0x7f0800ad;

        public static final int car_24x24 = 0x7f0800ae;

        public static final int center_to_36x36 = 0x7f0800b0;

        public static final int center_to_48x48 = 0x7f0800b1;

        public static final int clear_all_36x36 = 0x7f0800b2;

        public static final int coins_fill = 0x7f0800b3;

        public static final int community_18x18 = 0x7f0800c7;

        public static final int community_18x18_select = 0x7f0800c8;

        public static final int community_24x24 = 0x7f0800c9;

        public static final int community_small_icon_select = 0x7f0800ca;

        public static final int create_community = 0x7f0800cb;

        public static final int custom_progress = 0x7f0800cc;

        public static final int deepseek_logo_36x36 = 0x7f0800cd;

        public static final int dot_select = 0x7f0800d3;

        public static final int dot_unselect = 0x7f0800d4;

        public static final int drag = 0x7f0800d5;

        public static final int drag_left = 0x7f0800d6;

        public static final int drag_right = 0x7f0800d7;

        public static final int drawable_icon = 0x7f0800d8;

        public static final int dropdown_8x8 = 0x7f0800d9;

        public static final int dropdown_icon = 0x7f0800da;

        public static final int edittext_selector = 0x7f0800db;

        public static final int empty_picture = 0x7f0800dd;

        public static final int favorites_icon = 0x7f08012d;

        public static final int favorites_icon_gray = 0x7f08012e;

        public static final int float_advert_28x28 = 0x7f08012f;

        public static final int float_copy_28x28 = 0x7f080130;

        public static final int float_delete_28x28 = 0x7f080131;

        public static final int float_edit_28x28 = 0x7f080132;

        public static final int float_setissu_28x28 = 0x7f080133;

        public static final int float_setissu_none_28x28 = 0x7f080134;

        public static final int float_setissu_up_down_28x28 = 0x7f080135;

        public static final int float_settofront_28x28 = 0x7f080136;

        public static final int focus_36x36 = 0x7f080137;

        public static final int food_24x24 = 0x7f080138;

        public static final int garden_24x24 = 0x7f080139;

        public static final int gradient_background = 0x7f08013c;

        public static final int gradient_background2 = 0x7f08013d;

        public static final int gradient_background3 = 0x7f08013e;

        public static final int gradient_background4 = 0x7f08013f;

        public static final int gray_dot_icon = 0x7f080140;

        public static final int gray_thumb = 0x7f080141;

        public static final int gray_track = 0x7f080142;

        public static final int green_dot_icon = 0x7f080143;

        public static final int green_thumb = 0x7f080144;

        public static final int green_track = 0x7f080145;

        public static final int haveac_no = 0x7f080146;

        public static final int haveac_yes = 0x7f080147;

        public static final int havebalcony_no = 0x7f080148;

        public static final int havebalcony_yes = 0x7f080149;

        public static final int havebed_no = 0x7f08014a;

        public static final int havebed_yes = 0x7f08014b;

        public static final int havebedding_no = 0x7f08014c;

        public static final int havebedding_yes = 0x7f08014d;

        public static final int havechair_no = 0x7f08014e;

        public static final int havechair_yes = 0x7f08014f;

        public static final int havecloset_no = 0x7f080150;

        public static final int havecloset_yes = 0x7f080151;

        public static final int havecooker_no = 0x7f080152;

        public static final int havecooker_yes = 0x7f080153;

        public static final int havefridge_no = 0x7f080154;

        public static final int havefridge_yes = 0x7f080155;

        public static final int havegasstove_no = 0x7f080156;

        public static final int havegasstove_yes = 0x7f080157;

        public static final int haveheater_no = 0x7f080158;

        public static final int haveheater_yes = 0x7f080159;

        public static final int havemicrowave_no = 0x7f08015a;

        public static final int havemicrowave_yes = 0x7f08015b;

        public static final int haveprivatebathroom_no = 0x7f08015c;

        public static final int haveprivatebathroom_yes = 0x7f08015d;

        public static final int havesofa_no = 0x7f08015e;

        public static final int havesofa_yes = 0x7f08015f;

        public static final int havetableware_no = 0x7f080160;

        public static final int havetableware_yes = 0x7f080161;

        public static final int havetv_no = 0x7f080162;

        public static final int havetv_yes = 0x7f080163;

        public static final int havewashmachine_no = 0x7f080164;

        public static final int havewashmachine_yes = 0x7f080165;

        public static final int havewaterheater_no = 0x7f080166;

        public static final int havewaterheater_yes = 0x7f080167;

        public static final int havewifi_no = 0x7f080168;

        public static final int havewifi_yes = 0x7f080169;

        public static final int heart_16x16 = 0x7f08016a;

        public static final int heart_18x18 = 0x7f08016b;

        public static final int help_36x36 = 0x7f08016c;

        public static final int help_outline = 0x7f08016d;

        public static final int hide_36x36 = 0x7f08016e;

        public static final int homepage_icon = 0x7f08016f;

        public static final int homepage_icon_noselected = 0x7f080170;

        public static final int hospital_24x24 = 0x7f080171;

        public static final int hot_18x18 = 0x7f080172;

        public static final int ic_camera = 0x7f08017a;

        public static final int ic_home = 0x7f08017d;

        public static final int ic_home_black_24dp = 0x7f08017e;

        public static final int ic_issu = 0x7f08017f;

        public static final int ic_launcher_background = 0x7f080181;

        public static final int ic_launcher_foreground = 0x7f080182;

        public static final int ic_myinfo = 0x7f08018e;

        public static final int ic_navigation = 0x7f08018f;

        public static final int ic_notifications_black_24dp = 0x7f080190;

        public static final int ic_talkmsg = 0x7f080192;

        public static final int ic_video = 0x7f080193;

        public static final int image_deleted = 0x7f080194;

        public static final int indicate_small_icon = 0x7f080196;

        public static final int info_36x36 = 0x7f080197;

        public static final int inner_box = 0x7f080198;

        public static final int issu_no_selected = 0x7f080199;

        public static final int issu_one = 0x7f08019a;

        public static final int issu_selected = 0x7f08019b;

        public static final int item_border = 0x7f08019c;

        public static final int keyboard_icond_36x36 = 0x7f08019d;

        public static final int list_selector = 0x7f08019e;

        public static final int location_12x12 = 0x7f08019f;

        public static final int location_18x18 = 0x7f0801a0;

        public static final int login_one_36x36 = 0x7f0801a2;

        public static final int main_message_48x48 = 0x7f0801ae;

        public static final int mainicon_blackwhite = 0x7f0801af;

        public static final int map_drag_down = 0x7f0801b0;

        public static final int map_drag_up = 0x7f0801b1;

        public static final int message_icon = 0x7f0801be;

        public static final int message_icon_newmsg = 0x7f0801bf;

        public static final int message_icon_v_24x24 = 0x7f0801c0;

        public static final int message_icon_white_36x36 = 0x7f0801c1;

        public static final int metro_36x36 = 0x7f0801c2;

        public static final int more_icon = 0x7f0801c3;

        public static final int msg_board = 0x7f0801c6;

        public static final int msg_icon_36x36 = 0x7f0801c7;

        public static final int my_advertisement = 0x7f0801ed;

        public static final int my_browse = 0x7f0801ee;

        public static final int my_browsehistory = 0x7f0801ef;

        public static final int my_community_no_36x36 = 0x7f0801f0;

        public static final int my_community_yes_36x36 = 0x7f0801f1;

        public static final int my_draft = 0x7f0801f2;

        public static final int my_favorite = 0x7f0801f3;

        public static final int my_house_36x36 = 0x7f0801f4;

        public static final int my_issu_black_36x36 = 0x7f0801f5;

        public static final int my_issuance = 0x7f0801f6;

        public static final int my_issuance_board = 0x7f0801f7;

        public static final int my_issuance_title = 0x7f0801f8;

        public static final int myfavorite = 0x7f0801f9;

        public static final int myfocuscommunity = 0x7f0801fa;

        public static final int navigation_36x36 = 0x7f0801fb;

        public static final int navigation_48x48 = 0x7f0801fc;

        public static final int notification_36x36 = 0x7f080200;

        public static final int occupation_bitmap = 0x7f08020e;

        public static final int ok_36x36 = 0x7f08020f;

        public static final int outer_box = 0x7f080214;

        public static final int pharmacy_24x24 = 0x7f080216;

        public static final int recommend_icon = 0x7f080256;

        public static final int record_voice = 0x7f080257;

        public static final int record_voice_36x36 = 0x7f080258;

        public static final int recording_64x64 = 0x7f080259;

        public static final int red_dot_newmsg_icon = 0x7f08025a;

        public static final int rmb_36x36 = 0x7f08025b;

        public static final int rounded_image = 0x7f08025d;

        public static final int rounder_corners = 0x7f08025e;

        public static final int rounder_corners_13_radius_black_bk = 0x7f08025f;

        public static final int rounder_corners_13_radius_white_bk = 0x7f080260;

        public static final int rounder_corners_8_radius_white_bk_popup = 0x7f080261;

        public static final int rounder_corners_alipay = 0x7f080262;

        public static final int rounder_corners_blue2_background = 0x7f080263;

        public static final int rounder_corners_blue_background = 0x7f080264;

        public static final int rounder_corners_button = 0x7f080265;

        public static final int rounder_corners_button2 = 0x7f080266;

        public static final int rounder_corners_button_white = 0x7f080267;

        public static final int rounder_corners_flatbutton = 0x7f080268;

        public static final int rounder_corners_flowlayout = 0x7f080269;

        public static final int rounder_corners_focus_black = 0x7f08026a;

        public static final int rounder_corners_hismsg = 0x7f08026b;

        public static final int rounder_corners_msgdlg_popup = 0x7f08026c;

        public static final int rounder_corners_mymsg = 0x7f08026d;

        public static final int rounder_corners_searchhot = 0x7f08026e;

        public static final int rounder_corners_small = 0x7f08026f;

        public static final int rounder_corners_voicerecord = 0x7f080270;

        public static final int rounder_corners_wechatpay = 0x7f080271;

        public static final int rounder_corners_white_big = 0x7f080272;

        public static final int rounder_left_to_right = 0x7f080273;

        public static final int rounder_right_to_left = 0x7f080274;

        public static final int save_icon_white = 0x7f080275;

        public static final int school_24x24 = 0x7f080276;

        public static final int search_24x24 = 0x7f080277;

        public static final int search_36x36 = 0x7f080278;

        public static final int searchhot_36x36 = 0x7f080279;

        public static final int select = 0x7f08027a;

        public static final int select_image_36x36 = 0x7f08027b;

        public static final int select_photo_36x36 = 0x7f08027c;

        public static final int select_video_36x36 = 0x7f08027d;

        public static final int selected_ok = 0x7f08027e;

        public static final int send_icon = 0x7f08027f;

        public static final int send_msg_small_icon = 0x7f080280;

        public static final int sendmsg_36x36 = 0x7f080281;

        public static final int setting_icon = 0x7f080282;

        public static final int shape_edit_focus = 0x7f080283;

        public static final int shape_edit_normal = 0x7f080284;

        public static final int share_36x36 = 0x7f080285;

        public static final int share_icon_bg = 0x7f080286;

        public static final int share_wechat_48x48 = 0x7f080287;

        public static final int share_wechatblog_48x48 = 0x7f080288;

        public static final int shoot_video_36x36 = 0x7f08028b;

        public static final int showmore_icon_small = 0x7f08028c;

        public static final int signin_36x36 = 0x7f08028d;

        public static final int slide_in_bottom = 0x7f08028e;

        public static final int slide_out_top = 0x7f08028f;

        public static final int smile_18x18 = 0x7f080290;

        public static final int splash_background = 0x7f080291;

        public static final int star_18x18 = 0x7f080292;

        public static final int start_record_video = 0x7f080293;

        public static final int start_recording_video = 0x7f080294;

        public static final int subway_24x24 = 0x7f080295;

        public static final int supermarket_24x24 = 0x7f080296;

        public static final int surrounding_24x24 = 0x7f080297;

        public static final int sys_firm_qualification = 0x7f080298;

        public static final int sys_privacy = 0x7f080299;

        public static final int sys_reflection = 0x7f08029a;

        public static final int sys_regulations = 0x7f08029b;

        public static final int sys_setting = 0x7f08029c;

        public static final int take_photo_36x36 = 0x7f08029d;

        public static final int taking_photo = 0x7f08029e;

        public static final int talkmsg_icon = 0x7f08029f;

        public static final int talkmsg_icon_noselected = 0x7f0802a0;

        public static final int talkmsg_icon_noselected_newmsg = 0x7f0802a1;

        public static final int telphone_icon = 0x7f0802a2;

        public static final int thumb = 0x7f0802a4;

        public static final int tiandidu = 0x7f0802a5;

        public static final int track = 0x7f0802a8;

        public static final int trash_36x36 = 0x7f0802a9;

        public static final int triangle_arrow = 0x7f0802aa;

        public static final int update_36x36 = 0x7f0802ad;

        public static final int user_big_icon = 0x7f0802ae;

        public static final int user_big_icon_noselected = 0x7f0802af;

        public static final int usericon = 0x7f0802b0;

        public static final int usericon_nologin = 0x7f0802b1;

        public static final int vip_36x36 = 0x7f0802cf;

        public static final int voice_left_send = 0x7f0802d0;

        public static final int voice_left_send1 = 0x7f0802d1;

        public static final int voice_left_send2 = 0x7f0802d2;

        public static final int voice_record_icon = 0x7f0802d3;

        public static final int voice_right_send = 0x7f0802d4;

        public static final int voice_right_send1 = 0x7f0802d5;

        public static final int voice_right_send2 = 0x7f0802d6;

        public static final int warning = 0x7f0802d7;

        public static final int wechat_36x36 = 0x7f0802d8;

        public static final int write_16x16 = 0x7f0802d9;
        private drawable() {
        }
    }

    public static final class id {
        public static final int bottom_sheet = 0x7f0a007f;

        public static final int bt_ai = 0x7f0a0084;

        public static final int bt_browsehistory = 0x7f0a0085;

        public static final int bt_get_sms = 0x7f0a0086;

        public static final int bt_modify = 0x7f0a0087;

        public static final int bt_myblack = 0x7f0a0088;

        public static final int bt_mycommunity = 0x7f0a0089;

        public static final int bt_mydraft = 0x7f0a008a;

        public static final int bt_myfavorites = 0x7f0a008b;

        public static final int bt_myfocus = 0x7f0a008c;

        public static final int bt_myissuance = 0x7f0a008d;

        public static final int bt_registe = 0x7f0a008e;

        public static final int bt_sms_login = 0x7f0a008f;

        public static final int bt_username_login = 0x7f0a0090;

        public static final int bt_username_loginone = 0x7f0a0091;

        public static final int bt_wechat_login = 0x7f0a0092;

        public static final int btnAction = 0x7f0a0093;

        public static final int btn_area = 0x7f0a0096;

        public static final int btn_article_click = 0x7f0a0097;

        public static final int btn_article_click_history = 0x7f0a0098;

        public static final int btn_back = 0x7f0a0099;

        public static final int btn_browse_sample = 0x7f0a009a;

        public static final int btn_calc = 0x7f0a009b;

        public static final int btn_cancel = 0x7f0a009c;

        public static final int btn_category = 0x7f0a009d;

        public static final int btn_community_info = 0x7f0a009f;

        public static final int btn_copy = 0x7f0a00a0;

        public static final int btn_create_community = 0x7f0a00a1;

        public static final int btn_create_model = 0x7f0a00a2;

        public static final int btn_deepseek_create_detail = 0x7f0a00a3;

        public static final int btn_deepseek_create_title = 0x7f0a00a4;

        public static final int btn_delete = 0x7f0a00a5;

        public static final int btn_delete_model = 0x7f0a00a6;

        public static final int btn_issuhouse = 0x7f0a00a7;

        public static final int btn_layout = 0x7f0a00a8;

        public static final int btn_listall = 0x7f0a00a9;

        public static final int btn_listallnear = 0x7f0a00aa;

        public static final int btn_listnear = 0x7f0a00ab;

        public static final int btn_login = 0x7f0a00ac;

        public static final int btn_modify_model = 0x7f0a00ad;

        public static final int btn_more = 0x7f0a00ae;

        public static final int btn_ok = 0x7f0a00af;

        public static final int btn_pay_by_alipay = 0x7f0a00b0;

        public static final int btn_pay_by_wechatpay = 0x7f0a00b1;

        public static final int btn_preview = 0x7f0a00b2;

        public static final int btn_price = 0x7f0a00b3;

        public static final int btn_query = 0x7f0a00b4;

        public static final int btn_remove_button = 0x7f0a00b5;

        public static final int btn_remove_user = 0x7f0a00b6;

        public static final int btn_save = 0x7f0a00b7;

        public static final int btn_savedraft = 0x7f0a00b8;

        public static final int btn_search_map = 0x7f0a00b9;

        public static final int btn_select = 0x7f0a00ba;

        public static final int btn_select_article = 0x7f0a00bb;

        public static final int btn_select_detail_model = 0x7f0a00bc;

        public static final int btn_sendmsg = 0x7f0a00bd;

        public static final int btn_shoot_video = 0x7f0a00be;

        public static final int btn_start_ad = 0x7f0a00bf;

        public static final int btn_start_tel = 0x7f0a00c0;

        public static final int btn_startconditionsearch = 0x7f0a00c1;

        public static final int btn_system_info_firm_qualification = 0x7f0a00c2;

        public static final int btn_system_info_help = 0x7f0a00c3;

        public static final int btn_system_info_privacy = 0x7f0a00c4;

        public static final int btn_system_info_regulations = 0x7f0a00c5;

        public static final int btn_system_setting = 0x7f0a00c6;

        public static final int btn_take_pic = 0x7f0a00c7;

        public static final int btn_upload_pic = 0x7f0a00c8;

        public static final int btn_upload_pic_mul = 0x7f0a00c9;

        public static final int btn_upload_video = 0x7f0a00ca;

        public static final int bulletinView = 0x7f0a00d0;

        public static final int cb_agree_remove = 0x7f0a00d7;

        public static final int cb_ali_pay = 0x7f0a00d8;

        public static final int cb_apple_pay = 0x7f0a00d9;

        public static final int cb_checkin_anytime = 0x7f0a00da;

        public static final int cb_dont_remind = 0x7f0a00db;

        public static final int cb_nologin_user = 0x7f0a00dc;

        public static final int cb_normal_user = 0x7f0a00dd;

        public static final int cb_other = 0x7f0a00df;

        public static final int cb_price_discuss = 0x7f0a00e0;

        public static final int cb_privacy = 0x7f0a00e1;

        public static final int cb_showphone = 0x7f0a00e2;

        public static final int cb_wechat_pay = 0x7f0a00e3;

        public static final int center = 0x7f0a00e4;

        public static final int ck_selector = 0x7f0a00f0;

        public static final int cl_item = 0x7f0a00f1;

        public static final int container = 0x7f0a00fb;

        public static final int contentLayout = 0x7f0a00fd;

        public static final int cv_articlebitmap = 0x7f0a010a;

        public static final int cv_cityadvert1 = 0x7f0a010b;

        public static final int cv_cityadvert2 = 0x7f0a010c;

        public static final int cv_cityadvert3 = 0x7f0a010d;

        public static final int cv_cityadvert4 = 0x7f0a010e;

        public static final int cv_cityadvert5 = 0x7f0a010f;

        public static final int cv_firstpic = 0x7f0a0110;

        public static final int cv_icon = 0x7f0a0111;

        public static final int cv_lefticonhide = 0x7f0a0112;

        public static final int cv_righticonhide = 0x7f0a0113;

        public static final int cv_userpic = 0x7f0a0114;

        public static final int dataRecyclerView = 0x7f0a0116;

        public static final int drag_icon = 0x7f0a0133;

        public static final int et_address = 0x7f0a0146;

        public static final int et_allfloor = 0x7f0a0147;

        public static final int et_building_no = 0x7f0a0148;

        public static final int et_building_roomnumber = 0x7f0a0149;

        public static final int et_building_unit = 0x7f0a014a;

        public static final int et_checkin_time = 0x7f0a014b;

        public static final int et_commercial_loan = 0x7f0a014c;

        public static final int et_commercial_loan_duration = 0x7f0a014d;

        public static final int et_commercial_loan_rate = 0x7f0a014e;

        public static final int et_community = 0x7f0a014f;

        public static final int et_company_name = 0x7f0a0150;

        public static final int et_content = 0x7f0a0151;

        public static final int et_county = 0x7f0a0152;

        public static final int et_detail = 0x7f0a0153;

        public static final int et_enddate = 0x7f0a0154;

        public static final int et_floor = 0x7f0a0155;

        public static final int et_housearea = 0x7f0a0156;

        public static final int et_inputmsg = 0x7f0a0157;

        public static final int et_keywords = 0x7f0a0158;

        public static final int et_loan_amount = 0x7f0a0159;

        public static final int et_maincommunity = 0x7f0a015a;

        public static final int et_mainstreet = 0x7f0a015b;

        public static final int et_nickname = 0x7f0a015c;

        public static final int et_parkingcount = 0x7f0a015d;

        public static final int et_password = 0x7f0a015e;

        public static final int et_password_repeat = 0x7f0a015f;

        public static final int et_phone = 0x7f0a0160;

        public static final int et_price = 0x7f0a0161;

        public static final int et_provident_fund = 0x7f0a0162;

        public static final int et_provident_fund_duration = 0x7f0a0163;

        public static final int et_provident_fund_rate = 0x7f0a0164;

        public static final int et_room_allprice = 0x7f0a0165;

        public static final int et_school = 0x7f0a0166;

        public static final int et_searchname = 0x7f0a0167;

        public static final int et_select_birthday = 0x7f0a0168;

        public static final int et_size = 0x7f0a0169;

        public static final int et_sms = 0x7f0a016a;

        public static final int et_startdate = 0x7f0a016b;

        public static final int et_store_name = 0x7f0a016c;

        public static final int et_surrounding = 0x7f0a016d;

        public static final int et_title = 0x7f0a016e;

        public static final int et_year = 0x7f0a016f;

        public static final int explanation_text = 0x7f0a01a2;

        public static final int fab_advert = 0x7f0a01a3;

        public static final int fab_container = 0x7f0a01a4;

        public static final int fab_copy = 0x7f0a01a5;

        public static final int fab_copy_text = 0x7f0a01a6;

        public static final int fab_delete = 0x7f0a01a7;

        public static final int fab_delete_text = 0x7f0a01a8;

        public static final int fab_edit = 0x7f0a01a9;

        public static final int fab_home = 0x7f0a01aa;

        public static final int fab_setadvert_text = 0x7f0a01ab;

        public static final int fab_setedit_text = 0x7f0a01ac;

        public static final int fab_setfront = 0x7f0a01ad;

        public static final int fab_setfront_text = 0x7f0a01ae;

        public static final int fab_setissue = 0x7f0a01af;

        public static final int fab_setissue_text = 0x7f0a01b0;

        public static final int gl_categorylist = 0x7f0a01cd;

        public static final int gl_conditionlist = 0x7f0a01ce;

        public static final int gl_highlightsgrid = 0x7f0a01cf;

        public static final int gl_piclist = 0x7f0a01d0;

        public static final int gv_addother = 0x7f0a01d8;

        public static final int gv_category = 0x7f0a01d9;

        public static final int gv_device = 0x7f0a01da;

        public static final int gv_indicator = 0x7f0a01db;

        public static final int gv_recommendforyou = 0x7f0a01dc;

        public static final int headerRecyclerView = 0x7f0a01dd;

        public static final int header_image = 0x7f0a01de;

        public static final int horizontal = 0x7f0a01e5;

        public static final int hsv_all_recyclerView = 0x7f0a01e7;

        public static final int ib_back = 0x7f0a01e9;

        public static final int ib_backhome = 0x7f0a01ea;

        public static final int icon = 0x7f0a01eb;

        public static final int id_add_link = 0x7f0a01ee;

        public static final int id_add_myarticle = 0x7f0a01ef;

        public static final int id_advertisement = 0x7f0a01f0;

        public static final int id_advertisement_none = 0x7f0a01f1;

        public static final int id_appeal = 0x7f0a01f2;

        public static final int id_circleIndicator = 0x7f0a01f3;

        public static final int id_continue_issu = 0x7f0a01f4;

        public static final int id_del_browsehistory = 0x7f0a01f5;

        public static final int id_del_draft = 0x7f0a01f6;

        public static final int id_del_favorites = 0x7f0a01f7;

        public static final int id_del_issu = 0x7f0a01f8;

        public static final int id_draft_free_issu = 0x7f0a01f9;

        public static final int id_guess_flowlayout = 0x7f0a01fa;

        public static final int id_look_accusedreason = 0x7f0a01fb;

        public static final int id_look_violationreason = 0x7f0a01fc;

        public static final int id_pause_issu = 0x7f0a01fd;

        public static final int id_re_edit = 0x7f0a01fe;

        public static final int id_re_edit_draft = 0x7f0a01ff;

        public static final int id_search_flowlayout = 0x7f0a0200;

        public static final int id_select_photo = 0x7f0a0201;

        public static final int id_select_video = 0x7f0a0202;

        public static final int id_take_photo = 0x7f0a0203;

        public static final int id_take_video = 0x7f0a0204;

        public static final int id_textureView = 0x7f0a0205;

        public static final int id_view_includeparking_line = 0x7f0a0206;

        public static final int image = 0x7f0a020a;

        public static final int imageContainer = 0x7f0a020b;

        public static final int image_tag = 0x7f0a020c;

        public static final int iv_addemobutton = 0x7f0a0219;

        public static final int iv_addfavorites = 0x7f0a021a;

        public static final int iv_addpicbutton = 0x7f0a021b;

        public static final int iv_address = 0x7f0a021c;

        public static final int iv_address_location = 0x7f0a021d;

        public static final int iv_advert_image = 0x7f0a021e;

        public static final int iv_articlebitmap = 0x7f0a021f;

        public static final int iv_back = 0x7f0a0220;

        public static final int iv_banner = 0x7f0a0221;

        public static final int iv_buypoint = 0x7f0a0222;

        public static final int iv_changesearch = 0x7f0a0223;

        public static final int iv_cityadvert1 = 0x7f0a0224;

        public static final int iv_cityadvert2 = 0x7f0a0225;

        public static final int iv_cityadvert3 = 0x7f0a0226;

        public static final int iv_cityadvert4 = 0x7f0a0227;

        public static final int iv_cityadvert5 = 0x7f0a0228;

        public static final int iv_cityadvert6 = 0x7f0a0229;

        public static final int iv_cleanall = 0x7f0a022a;

        public static final int iv_community = 0x7f0a022b;

        public static final int iv_community_location = 0x7f0a022c;

        public static final int iv_county = 0x7f0a022d;

        public static final int iv_dragtoleft = 0x7f0a022e;

        public static final int iv_dragtoright = 0x7f0a022f;

        public static final int iv_firstpic = 0x7f0a0230;

        public static final int iv_fullscreenimage = 0x7f0a0231;

        public static final int iv_has_newmsg = 0x7f0a0232;

        public static final int iv_icon = 0x7f0a0233;

        public static final int iv_id_photo = 0x7f0a0234;

        public static final int iv_indicator = 0x7f0a0235;

        public static final int iv_info = 0x7f0a0236;

        public static final int iv_input_note = 0x7f0a0237;

        public static final int iv_is_recording = 0x7f0a0238;

        public static final int iv_isads = 0x7f0a0239;

        public static final int iv_lefticonhide = 0x7f0a023a;

        public static final int iv_leftusericon = 0x7f0a023b;

        public static final int iv_level = 0x7f0a023c;

        public static final int iv_location = 0x7f0a023d;

        public static final int iv_message = 0x7f0a023e;

        public static final int iv_metro = 0x7f0a023f;

        public static final int iv_metro2_location = 0x7f0a0240;

        public static final int iv_metro2_select = 0x7f0a0241;

        public static final int iv_metro3_location = 0x7f0a0242;

        public static final int iv_metro3_select = 0x7f0a0243;

        public static final int iv_metro4_location = 0x7f0a0244;

        public static final int iv_metro4_select = 0x7f0a0245;

        public static final int iv_metro_location = 0x7f0a0246;

        public static final int iv_metro_select = 0x7f0a0247;

        public static final int iv_my_issuance = 0x7f0a0248;

        public static final int iv_myicon = 0x7f0a0249;

        public static final int iv_nosearchresult_icon = 0x7f0a024a;

        public static final int iv_pay_by_alipay = 0x7f0a024b;

        public static final int iv_pay_by_wechatpay = 0x7f0a024c;

        public static final int iv_righticonhide = 0x7f0a0250;

        public static final int iv_rightusericon = 0x7f0a0251;

        public static final int iv_save = 0x7f0a0252;

        public static final int iv_school_location = 0x7f0a0253;

        public static final int iv_search = 0x7f0a0254;

        public static final int iv_send = 0x7f0a0255;

        public static final int iv_sendbutton = 0x7f0a0256;

        public static final int iv_setting = 0x7f0a0257;

        public static final int iv_share_wechat = 0x7f0a0258;

        public static final int iv_sign_in = 0x7f0a0259;

        public static final int iv_start_record_video = 0x7f0a025a;

        public static final int iv_store_photo = 0x7f0a025b;

        public static final int iv_street_location = 0x7f0a025c;

        public static final int iv_street_select = 0x7f0a025d;

        public static final int iv_surrounding_location = 0x7f0a025e;

        public static final int iv_usericon = 0x7f0a025f;

        public static final int iv_userpic = 0x7f0a0260;

        public static final int iv_vip = 0x7f0a0261;

        public static final int iv_voicerecordicon = 0x7f0a0262;

        public static final int iv_work_photo = 0x7f0a0263;

        public static final int left = 0x7f0a026b;

        public static final int left_layout = 0x7f0a026d;

        public static final int left_msg = 0x7f0a026e;

        public static final int ll_addother = 0x7f0a0276;

        public static final int ll_address = 0x7f0a0277;

        public static final int ll_advertsection = 0x7f0a0278;

        public static final int ll_all_param = 0x7f0a0279;

        public static final int ll_baseinfo = 0x7f0a027a;

        public static final int ll_broker = 0x7f0a027b;

        public static final int ll_btnfuntion = 0x7f0a027c;

        public static final int ll_build = 0x7f0a027d;

        public static final int ll_buildingnumber = 0x7f0a027e;

        public static final int ll_button_operate = 0x7f0a027f;

        public static final int ll_category = 0x7f0a0280;

        public static final int ll_categoryhome = 0x7f0a0281;

        public static final int ll_categoryone = 0x7f0a0282;

        public static final int ll_categorytwo = 0x7f0a0283;

        public static final int ll_checkin_time = 0x7f0a0284;

        public static final int ll_cityadvert1 = 0x7f0a0285;

        public static final int ll_cityadvert2 = 0x7f0a0286;

        public static final int ll_cityadvert3 = 0x7f0a0287;

        public static final int ll_cityadvert4 = 0x7f0a0288;

        public static final int ll_cityadvert5 = 0x7f0a0289;

        public static final int ll_cityadvert6 = 0x7f0a028a;

        public static final int ll_commercial_loan = 0x7f0a028b;

        public static final int ll_community = 0x7f0a028c;

        public static final int ll_community_name = 0x7f0a028d;

        public static final int ll_conditions = 0x7f0a028e;

        public static final int ll_county = 0x7f0a028f;

        public static final int ll_decoration = 0x7f0a0290;

        public static final int ll_drag_icon = 0x7f0a0291;

        public static final int ll_emojilist = 0x7f0a0292;

        public static final int ll_equity = 0x7f0a0293;

        public static final int ll_face = 0x7f0a0294;

        public static final int ll_first_pay = 0x7f0a0295;

        public static final int ll_func = 0x7f0a0296;

        public static final int ll_greening = 0x7f0a0297;

        public static final int ll_greening_plot = 0x7f0a0298;

        public static final int ll_home = 0x7f0a0299;

        public static final int ll_hometitle = 0x7f0a029a;

        public static final int ll_housearea = 0x7f0a029b;

        public static final int ll_icon_text = 0x7f0a029c;

        public static final int ll_includeparking = 0x7f0a029d;

        public static final int ll_indicator = 0x7f0a029e;

        public static final int ll_issu_user = 0x7f0a029f;

        public static final int ll_item = 0x7f0a02a0;

        public static final int ll_keywords = 0x7f0a02a1;

        public static final int ll_lefticonhide = 0x7f0a02a2;

        public static final int ll_lift = 0x7f0a02a3;

        public static final int ll_list = 0x7f0a02a4;

        public static final int ll_manage_fee = 0x7f0a02a5;

        public static final int ll_metro = 0x7f0a02a6;

        public static final int ll_metro2 = 0x7f0a02a7;

        public static final int ll_metro3 = 0x7f0a02a8;

        public static final int ll_metro4 = 0x7f0a02a9;

        public static final int ll_money = 0x7f0a02aa;

        public static final int ll_money_history = 0x7f0a02ab;

        public static final int ll_month_pay = 0x7f0a02ac;

        public static final int ll_mortgage = 0x7f0a02ad;

        public static final int ll_msginfo = 0x7f0a02ae;

        public static final int ll_name = 0x7f0a02af;

        public static final int ll_near_community = 0x7f0a02b0;

        public static final int ll_nickname = 0x7f0a02b1;

        public static final int ll_no_message = 0x7f0a02b2;

        public static final int ll_no_supportchat = 0x7f0a02b3;

        public static final int ll_nosearchresult = 0x7f0a02b4;

        public static final int ll_ok = 0x7f0a02b5;

        public static final int ll_operator = 0x7f0a02b6;

        public static final int ll_param1 = 0x7f0a02b7;

        public static final int ll_param2 = 0x7f0a02b8;

        public static final int ll_parkinglot = 0x7f0a02b9;

        public static final int ll_parkinglot_num = 0x7f0a02ba;

        public static final int ll_pay_channel = 0x7f0a02bb;

        public static final int ll_plot = 0x7f0a02bd;

        public static final int ll_point_history = 0x7f0a02be;

        public static final int ll_pointcount = 0x7f0a02bf;

        public static final int ll_pointsection = 0x7f0a02c0;

        public static final int ll_price = 0x7f0a02c1;

        public static final int ll_priceunit = 0x7f0a02c2;

        public static final int ll_provident_fund = 0x7f0a02c3;

        public static final int ll_recommend = 0x7f0a02c4;

        public static final int ll_renttype = 0x7f0a02c5;

        public static final int ll_renttype_price = 0x7f0a02c6;

        public static final int ll_righticonhide = 0x7f0a02c7;

        public static final int ll_rightmsginfo = 0x7f0a02c8;

        public static final int ll_room_allprice = 0x7f0a02c9;

        public static final int ll_room_num = 0x7f0a02ca;

        public static final int ll_room_parkinglot = 0x7f0a02cb;

        public static final int ll_school = 0x7f0a02cc;

        public static final int ll_search = 0x7f0a02cd;

        public static final int ll_search_history = 0x7f0a02ce;

        public static final int ll_search_range = 0x7f0a02cf;

        public static final int ll_searchname = 0x7f0a02d0;

        public static final int ll_seehouse = 0x7f0a02d1;

        public static final int ll_select_date = 0x7f0a02d2;

        public static final int ll_selectlist = 0x7f0a02d3;

        public static final int ll_sellorrent = 0x7f0a02d4;

        public static final int ll_shortrent = 0x7f0a02d5;

        public static final int ll_showtype = 0x7f0a02d6;

        public static final int ll_size = 0x7f0a02d7;

        public static final int ll_sms = 0x7f0a02d8;

        public static final int ll_span3 = 0x7f0a02d9;

        public static final int ll_status = 0x7f0a02da;

        public static final int ll_street = 0x7f0a02db;

        public static final int ll_surrounding = 0x7f0a02dc;

        public static final int ll_title = 0x7f0a02dd;

        public static final int ll_title_list = 0x7f0a02de;

        public static final int ll_top = 0x7f0a02df;

        public static final int ll_tv_floor = 0x7f0a02e0;

        public static final int ll_tv_layout = 0x7f0a02e1;

        public static final int ll_tv_size = 0x7f0a02e2;

        public static final int ll_type = 0x7f0a02e3;

        public static final int ll_type_fee = 0x7f0a02e4;

        public static final int ll_user = 0x7f0a02e5;

        public static final int ll_usericon = 0x7f0a02e6;

        public static final int ll_username = 0x7f0a02e7;

        public static final int ll_vip = 0x7f0a02e8;

        public static final int ll_wechat = 0x7f0a02e9;

        public static final int ll_year = 0x7f0a02ea;

        public static final int ll_year_size = 0x7f0a02eb;

        public static final int login_button = 0x7f0a02ef;

        public static final int lv_articlelist = 0x7f0a02f1;

        public static final int lv_bulletinlist = 0x7f0a02f2;

        public static final int lv_categoryone = 0x7f0a02f3;

        public static final int lv_communitybase_list = 0x7f0a02f4;

        public static final int lv_focus_black_list = 0x7f0a02f5;

        public static final int lv_highlightslist = 0x7f0a02f6;

        public static final int lv_infolist = 0x7f0a02f7;

        public static final int lv_list = 0x7f0a02f8;

        public static final int lv_listleft = 0x7f0a02f9;

        public static final int lv_listright = 0x7f0a02fa;

        public static final int lv_metroline = 0x7f0a02fb;

        public static final int lv_metrostation = 0x7f0a02fc;

        public static final int lv_month_pay_list = 0x7f0a02fd;

        public static final int lv_near_community = 0x7f0a02fe;

        public static final int lv_searchresultlist = 0x7f0a02ff;

        public static final int lv_selectlist = 0x7f0a0300;

        public static final int lv_selectlistnote = 0x7f0a0301;

        public static final int lv_senderlist = 0x7f0a0302;

        public static final int lv_setting = 0x7f0a0303;

        public static final int lv_title_list = 0x7f0a0304;

        public static final int lv_type1 = 0x7f0a0305;

        public static final int lv_type2 = 0x7f0a0306;

        public static final int lv_type3 = 0x7f0a0307;

        public static final int lv_userbuypointtypelist = 0x7f0a0308;

        public static final int lv_userdeepseekpointtypelist = 0x7f0a0309;

        public static final int lv_userinfo = 0x7f0a030a;

        public static final int main = 0x7f0a030d;

        public static final int mapview_info = 0x7f0a030e;

        public static final int menu_layout = 0x7f0a032a;

        public static final int mobile_navigation = 0x7f0a032e;

        public static final int nav_host_fragment_activity_main = 0x7f0a0350;

        public static final int nav_view = 0x7f0a0352;

        public static final int navigation_dashboard = 0x7f0a0359;

        public static final int navigation_home = 0x7f0a035b;

        public static final int navigation_issuboard = 0x7f0a035c;

        public static final int navigation_notifications = 0x7f0a035d;

        public static final int np_point = 0x7f0a0369;

        public static final int nsv_articleinfo = 0x7f0a036a;

        public static final int nsv_community = 0x7f0a036b;

        public static final int nsv_detail = 0x7f0a036c;

        public static final int nsv_search = 0x7f0a036d;

        public static final int pb_progressBar = 0x7f0a038c;

        public static final int popupContent = 0x7f0a0395;

        public static final int popupTitle = 0x7f0a0396;

        public static final int privacy_checkbox = 0x7f0a039c;

        public static final int privacy_textview = 0x7f0a039d;

        public static final int progressBar = 0x7f0a039f;

        public static final int rb_all_type = 0x7f0a03b4;

        public static final int rb_by_loan_amount = 0x7f0a03b5;

        public static final int rb_by_room_allprice = 0x7f0a03b6;

        public static final int rb_call_no = 0x7f0a03b7;

        public static final int rb_call_yes = 0x7f0a03b8;

        public static final int rb_commercial_loan = 0x7f0a03b9;

        public static final int rb_create_building = 0x7f0a03ba;

        public static final int rb_create_housing = 0x7f0a03bb;

        public static final int rb_date_all = 0x7f0a03bc;

        public static final int rb_date_duration = 0x7f0a03bd;

        public static final int rb_date_last3month = 0x7f0a03be;

        public static final int rb_date_thismonth = 0x7f0a03bf;

        public static final int rb_deviceshowno = 0x7f0a03c0;

        public static final int rb_deviceshowyes = 0x7f0a03c1;

        public static final int rb_first_room = 0x7f0a03c2;

        public static final int rb_includeparking_no = 0x7f0a03c3;

        public static final int rb_includeparking_yes = 0x7f0a03c4;

        public static final int rb_provident_fund = 0x7f0a03c5;

        public static final int rb_recommend_no = 0x7f0a03c6;

        public static final int rb_recommend_yes = 0x7f0a03c7;

        public static final int rb_remove_invalid = 0x7f0a03c8;

        public static final int rb_search_mycity = 0x7f0a03c9;

        public static final int rb_search_mycountry = 0x7f0a03ca;

        public static final int rb_search_myprovince = 0x7f0a03cb;

        public static final int rb_second_room = 0x7f0a03cc;

        public static final int rb_sex_female = 0x7f0a03cd;

        public static final int rb_sex_male = 0x7f0a03ce;

        public static final int rb_showaddresslat = 0x7f0a03cf;

        public static final int rb_showcommunitylat = 0x7f0a03d0;

        public static final int rb_two_loan = 0x7f0a03d1;

        public static final int rb_with_emotions1 = 0x7f0a03d2;

        public static final int rb_with_emotions2 = 0x7f0a03d3;

        public static final int rb_with_emotions3 = 0x7f0a03d4;

        public static final int rb_with_emotions4 = 0x7f0a03d5;

        public static final int rg_deviceshow = 0x7f0a03da;

        public static final int rg_search_byaddress = 0x7f0a03db;

        public static final int rg_search_byname = 0x7f0a03dc;

        public static final int rg_search_bynameoraddress = 0x7f0a03dd;

        public static final int rg_search_range = 0x7f0a03de;

        public static final int right = 0x7f0a03df;

        public static final int right_layout = 0x7f0a03e2;

        public static final int right_msg = 0x7f0a03e3;

        public static final int rv_categoryone = 0x7f0a03ec;

        public static final int rv_detaillist = 0x7f0a03ed;

        public static final int rv_emojilist = 0x7f0a03ee;

        public static final int rv_housetype = 0x7f0a03ef;

        public static final int rv_msgitemall = 0x7f0a03f0;

        public static final int rv_msglist = 0x7f0a03f1;

        public static final int rv_rent_type = 0x7f0a03f2;

        public static final int rv_schoollist = 0x7f0a03f3;

        public static final int rv_searchhotlist = 0x7f0a03f4;

        public static final int rv_selecttypelist = 0x7f0a03f5;

        public static final int rv_surroundinglist = 0x7f0a03f6;

        public static final int rv_usermembertype = 0x7f0a03f7;

        public static final int share_options_container = 0x7f0a0411;

        public static final int share_scroll = 0x7f0a0412;

        public static final int slogan_textview = 0x7f0a041f;

        public static final int spinner_bedroom = 0x7f0a042a;

        public static final int spinner_commercial_loan = 0x7f0a042b;

        public static final int spinner_decoration = 0x7f0a042c;

        public static final int spinner_deposit = 0x7f0a042d;

        public static final int spinner_face = 0x7f0a042e;

        public static final int spinner_first_pay = 0x7f0a042f;

        public static final int spinner_floor = 0x7f0a0430;

        public static final int spinner_lift = 0x7f0a0431;

        public static final int spinner_liveingroom = 0x7f0a0432;

        public static final int spinner_parkinglot = 0x7f0a0433;

        public static final int spinner_price_yuan = 0x7f0a0434;

        public static final int spinner_provident_fund = 0x7f0a0435;

        public static final int spinner_renttype = 0x7f0a0436;

        public static final int spinner_see_house = 0x7f0a0437;

        public static final int spinner_shortrent = 0x7f0a0438;

        public static final int spinner_type = 0x7f0a0439;

        public static final int spinner_washroom = 0x7f0a043a;

        public static final int sv_scrollview = 0x7f0a0454;

        public static final int textimageview_myissuance = 0x7f0a046e;

        public static final int tfl_keywords = 0x7f0a0476;

        public static final int title = 0x7f0a0479;

        public static final int togglebutton_select = 0x7f0a047f;

        public static final int tv_add = 0x7f0a0494;

        public static final int tv_address = 0x7f0a0495;

        public static final int tv_address_more = 0x7f0a0496;

        public static final int tv_addressnote = 0x7f0a0497;

        public static final int tv_advertisement = 0x7f0a0498;

        public static final int tv_advertisementnote = 0x7f0a0499;

        public static final int tv_agree = 0x7f0a049a;

        public static final int tv_amap = 0x7f0a049b;

        public static final int tv_auth_progress = 0x7f0a049d;

        public static final int tv_back = 0x7f0a049e;

        public static final int tv_baidu = 0x7f0a049f;

        public static final int tv_baseinfo_note = 0x7f0a04a0;

        public static final int tv_bigfile_notify = 0x7f0a04a1;

        public static final int tv_black = 0x7f0a04a2;

        public static final int tv_bonuspoints = 0x7f0a04a3;

        public static final int tv_broker_auth_result = 0x7f0a04a4;

        public static final int tv_build = 0x7f0a04a5;

        public static final int tv_category = 0x7f0a04a6;

        public static final int tv_checkin_time = 0x7f0a04a7;

        public static final int tv_checkin_time_note = 0x7f0a04a8;

        public static final int tv_city = 0x7f0a04a9;

        public static final int tv_city_note = 0x7f0a04aa;

        public static final int tv_cityadvert1 = 0x7f0a04ab;

        public static final int tv_cityadvert2 = 0x7f0a04ac;

        public static final int tv_cityadvert3 = 0x7f0a04ad;

        public static final int tv_cityadvert4 = 0x7f0a04ae;

        public static final int tv_cityadvert5 = 0x7f0a04af;

        public static final int tv_cityadvert6 = 0x7f0a04b0;

        public static final int tv_cityname = 0x7f0a04b1;

        public static final int tv_clickcount = 0x7f0a04b2;

        public static final int tv_clicktime = 0x7f0a04b3;

        public static final int tv_column0 = 0x7f0a04b4;

        public static final int tv_column1 = 0x7f0a04b5;

        public static final int tv_column2 = 0x7f0a04b6;

        public static final int tv_commercial_loan_rate_per = 0x7f0a04b7;

        public static final int tv_community = 0x7f0a04b8;

        public static final int tv_community_name = 0x7f0a04b9;

        public static final int tv_community_note = 0x7f0a04ba;

        public static final int tv_communitycount = 0x7f0a04bb;

        public static final int tv_communitynote = 0x7f0a04bc;

        public static final int tv_company = 0x7f0a04bd;

        public static final int tv_content = 0x7f0a04be;

        public static final int tv_count = 0x7f0a04bf;

        public static final int tv_counter = 0x7f0a04c0;

        public static final int tv_county = 0x7f0a04c1;

        public static final int tv_county_note = 0x7f0a04c2;

        public static final int tv_countynote = 0x7f0a04c3;

        public static final int tv_create_note = 0x7f0a04c4;

        public static final int tv_days = 0x7f0a04c9;

        public static final int tv_ddnot_issu = 0x7f0a04ca;

        public static final int tv_decoration = 0x7f0a04cb;

        public static final int tv_decorationnote = 0x7f0a04cc;

        public static final int tv_deduct_type = 0x7f0a04cd;

        public static final int tv_deepseek_create_detail_note = 0x7f0a04ce;

        public static final int tv_deepseek_create_title_note = 0x7f0a04cf;

        public static final int tv_del = 0x7f0a04d0;

        public static final int tv_deposit = 0x7f0a04d1;

        public static final int tv_depositnote = 0x7f0a04d2;

        public static final int tv_detail = 0x7f0a04d3;

        public static final int tv_detailnote = 0x7f0a04d4;

        public static final int tv_devicenote = 0x7f0a04d5;

        public static final int tv_discount_note = 0x7f0a04d6;

        public static final int tv_distance = 0x7f0a04d7;

        public static final int tv_duration = 0x7f0a04d8;

        public static final int tv_endtime = 0x7f0a04d9;

        public static final int tv_equity = 0x7f0a04da;

        public static final int tv_equitykey = 0x7f0a04db;

        public static final int tv_face = 0x7f0a04dc;

        public static final int tv_facenote = 0x7f0a04dd;

        public static final int tv_floor = 0x7f0a04de;

        public static final int tv_focus = 0x7f0a04df;

        public static final int tv_give_count = 0x7f0a04e1;

        public static final int tv_greening = 0x7f0a04e2;

        public static final int tv_greening_note = 0x7f0a04e3;

        public static final int tv_guess_search_note = 0x7f0a04e4;

        public static final int tv_highlights = 0x7f0a04e5;

        public static final int tv_hisname = 0x7f0a04e6;

        public static final int tv_housearea = 0x7f0a04e7;

        public static final int tv_housetype = 0x7f0a04e8;

        public static final int tv_iconnumber = 0x7f0a04e9;

        public static final int tv_infolist_note = 0x7f0a04ea;

        public static final int tv_interest_amount1 = 0x7f0a04eb;

        public static final int tv_interest_amount2 = 0x7f0a04ec;

        public static final int tv_isads = 0x7f0a04ed;

        public static final int tv_isnotreadcount = 0x7f0a04ee;

        public static final int tv_isvoicerecorddot = 0x7f0a04ef;

        public static final int tv_itememoji = 0x7f0a04f0;

        public static final int tv_key = 0x7f0a04f1;

        public static final int tv_keywordsnote = 0x7f0a04f2;

        public static final int tv_layout = 0x7f0a04f3;

        public static final int tv_leftmsg = 0x7f0a04f4;

        public static final int tv_level = 0x7f0a04f5;

        public static final int tv_lift = 0x7f0a04f6;

        public static final int tv_liftnote = 0x7f0a04f7;

        public static final int tv_loan_amount = 0x7f0a04f8;

        public static final int tv_loan_amount_detail = 0x7f0a04f9;

        public static final int tv_login = 0x7f0a04fa;

        public static final int tv_login_status = 0x7f0a04fb;

        public static final int tv_manage_fee = 0x7f0a04fc;

        public static final int tv_manage_fee_note = 0x7f0a04fd;

        public static final int tv_mapview_note = 0x7f0a04fe;

        public static final int tv_metro = 0x7f0a0500;

        public static final int tv_metro2 = 0x7f0a0501;

        public static final int tv_metro3 = 0x7f0a0502;

        public static final int tv_metro4 = 0x7f0a0503;

        public static final int tv_metrolinenote = 0x7f0a0504;

        public static final int tv_metronote = 0x7f0a0505;

        public static final int tv_money_count = 0x7f0a0506;

        public static final int tv_month_pay_ok1 = 0x7f0a0507;

        public static final int tv_month_pay_ok2 = 0x7f0a0508;

        public static final int tv_more = 0x7f0a0509;

        public static final int tv_mortgage = 0x7f0a050a;

        public static final int tv_mortgage_more = 0x7f0a050b;

        public static final int tv_mortgage_note = 0x7f0a050c;

        public static final int tv_msgtime = 0x7f0a050d;

        public static final int tv_myname = 0x7f0a050e;

        public static final int tv_name = 0x7f0a050f;

        public static final int tv_near = 0x7f0a0510;

        public static final int tv_near_community_note = 0x7f0a0511;

        public static final int tv_nickname = 0x7f0a0512;

        public static final int tv_nickname_note = 0x7f0a0513;

        public static final int tv_noresult = 0x7f0a0514;

        public static final int tv_nosearchresult = 0x7f0a0515;

        public static final int tv_note = 0x7f0a0516;

        public static final int tv_ok2_note = 0x7f0a0517;

        public static final int tv_operate_note = 0x7f0a0518;

        public static final int tv_otherlogin_note = 0x7f0a0519;

        public static final int tv_pagetitle = 0x7f0a051a;

        public static final int tv_param = 0x7f0a051b;

        public static final int tv_parkingcount_note = 0x7f0a051c;

        public static final int tv_parkinglot = 0x7f0a051d;

        public static final int tv_parkinglot_num = 0x7f0a051e;

        public static final int tv_parkinglot_num_note = 0x7f0a051f;

        public static final int tv_parkinglotnote = 0x7f0a0520;

        public static final int tv_password = 0x7f0a0521;

        public static final int tv_pay_channel = 0x7f0a0522;

        public static final int tv_plot = 0x7f0a0523;

        public static final int tv_plot_note = 0x7f0a0524;

        public static final int tv_point = 0x7f0a0525;

        public static final int tv_point_count = 0x7f0a0526;

        public static final int tv_pointcount_note = 0x7f0a0527;

        public static final int tv_pointperday = 0x7f0a0528;

        public static final int tv_pos = 0x7f0a0529;

        public static final int tv_price = 0x7f0a052a;

        public static final int tv_pricediscuss = 0x7f0a052b;

        public static final int tv_priceunit = 0x7f0a052c;

        public static final int tv_priceyuan = 0x7f0a052d;

        public static final int tv_provident_fund_rate_per = 0x7f0a052e;

        public static final int tv_recommend_note = 0x7f0a052f;

        public static final int tv_recommendforyou = 0x7f0a0530;

        public static final int tv_registe = 0x7f0a0531;

        public static final int tv_remove_handle = 0x7f0a0532;

        public static final int tv_renttype = 0x7f0a0533;

        public static final int tv_renttypenote = 0x7f0a0534;

        public static final int tv_rightmsg = 0x7f0a0535;

        public static final int tv_room_num = 0x7f0a0536;

        public static final int tv_room_num_note = 0x7f0a0537;

        public static final int tv_school = 0x7f0a0538;

        public static final int tv_schoolnote = 0x7f0a0539;

        public static final int tv_search_history_note = 0x7f0a053a;

        public static final int tv_searchrange_note = 0x7f0a053b;

        public static final int tv_see_model_essay = 0x7f0a053c;

        public static final int tv_seehouse = 0x7f0a053d;

        public static final int tv_seehouse_note = 0x7f0a053e;

        public static final int tv_selected_name = 0x7f0a0540;

        public static final int tv_shortrent = 0x7f0a0541;

        public static final int tv_shortrent_note = 0x7f0a0542;

        public static final int tv_signcount = 0x7f0a0543;

        public static final int tv_signcount_note = 0x7f0a0544;

        public static final int tv_size = 0x7f0a0545;

        public static final int tv_size_note = 0x7f0a0546;

        public static final int tv_starttime = 0x7f0a0547;

        public static final int tv_state = 0x7f0a0548;

        public static final int tv_store = 0x7f0a0549;

        public static final int tv_street = 0x7f0a054a;

        public static final int tv_street_note = 0x7f0a054b;

        public static final int tv_streetnote = 0x7f0a054c;

        public static final int tv_subpoint = 0x7f0a054d;

        public static final int tv_subpoint_note = 0x7f0a054e;

        public static final int tv_surrounding = 0x7f0a054f;

        public static final int tv_surrounding_note = 0x7f0a0550;

        public static final int tv_surroundingnote = 0x7f0a0551;

        public static final int tv_swith_note = 0x7f0a0552;

        public static final int tv_tencent = 0x7f0a0553;

        public static final int tv_time = 0x7f0a0554;

        public static final int tv_title = 0x7f0a0555;

        public static final int tv_title_note = 0x7f0a0556;

        public static final int tv_type = 0x7f0a0558;

        public static final int tv_type_note = 0x7f0a0559;

        public static final int tv_typenote = 0x7f0a055a;

        public static final int tv_unitprice = 0x7f0a055b;

        public static final int tv_updatetime = 0x7f0a055c;

        public static final int tv_user = 0x7f0a055d;

        public static final int tv_user_state = 0x7f0a055e;

        public static final int tv_username = 0x7f0a055f;

        public static final int tv_username_note = 0x7f0a0560;

        public static final int tv_userserviceagreement = 0x7f0a0561;

        public static final int tv_usertype = 0x7f0a0562;

        public static final int tv_wechat = 0x7f0a0563;

        public static final int tv_year = 0x7f0a0564;

        public static final int tv_year_note = 0x7f0a0565;

        public static final int tv_yearnote = 0x7f0a0566;

        public static final int vertical = 0x7f0a056c;

        public static final int viewPagerContainer = 0x7f0a0571;

        public static final int view_after = 0x7f0a0572;

        public static final int view_before = 0x7f0a0573;

        public static final int view_flipper = 0x7f0a0574;

        public static final int view_span = 0x7f0a0576;

        public static final int view_span0 = 0x7f0a0577;

        public static final int voiceview_record = 0x7f0a057f;

        public static final int vp2_banner = 0x7f0a0581;

        public static final int vp_categoryhome = 0x7f0a0582;

        public static final int vp_fullshow = 0x7f0a0583;

        public static final int vv_fullscreenvideo = 0x7f0a0584;

        public static final int wv_webcontent = 0x7f0a058f;
        private id() {
        }
    }

    public static final class layout {
        public static final int activity_article_ad_click = 0x7f0d001c;

        public static final int activity_article_info = 0x7f0d001d;

        public static final int activity_auth_broker = 0x7f0d001e;

        public static final int activity_bulletin_list = 0x7f0d001f;

        public static final int activity_buy_vip = 0x7f0d0020;

        public static final int activity_community = 0x7f0d0021;

        public static final int activity_community_search = 0x7f0d0022;

        public static final int activity_create_community = 0x7f0d0023;

        public static final int activity_deepseek_create_detail = 0x7f0d0024;

        public static final int activity_deepseek_create_title = 0x7f0d0025;

        public static final int activity_edit_text = 0x7f0d0026;

        public static final int activity_first_location_notify = 0x7f0d0027;

        public static final int activity_first_privacy = 0x7f0d0028;

        public static final int activity_full_screen_show_image = 0x7f0d0029;

        public static final int activity_house_relationship = 0x7f0d002a;

        public static final int activity_loan_result = 0x7f0d002b;

        public static final int activity_login_registe = 0x7f0d002c;

        public static final int activity_login_sms = 0x7f0d002d;

        public static final int activity_login_user = 0x7f0d002e;

        public static final int activity_login_wechat = 0x7f0d002f;

        public static final int activity_main = 0x7f0d0030;

        public static final int activity_map_select = 0x7f0d0031;

        public static final int activity_media_recorder = 0x7f0d0032;

        public static final int activity_modify_password = 0x7f0d0033;

        public static final int activity_mortgage_calc = 0x7f0d0034;

        public static final int activity_msg_dlg = 0x7f0d0035;

        public static final int activity_my_ad_history_list = 0x7f0d0036;

        public static final int activity_my_ad_list = 0x7f0d0037;

        public static final int activity_my_ai_create = 0x7f0d0038;

        public static final int activity_my_article_list = 0x7f0d0039;

        public static final int activity_my_community_list = 0x7f0d003a;

        public static final int activity_my_focus_black = 0x7f0d003b;

        public static final int activity_my_info = 0x7f0d003c;

        public static final int activity_notification_list = 0x7f0d003d;

        public static final int activity_pay_history = 0x7f0d003e;

        public static final int activity_permission_list = 0x7f0d003f;

        public static final int activity_point_buy = 0x7f0d0040;

        public static final int activity_point_history = 0x7f0d0041;

        public static final int activity_search = 0x7f0d0042;

        public static final int activity_search_result = 0x7f0d0043;

        public static final int activity_select_detail_model = 0x7f0d0044;

        public static final int activity_system_setting = 0x7f0d0045;

        public static final int activity_talk_sender = 0x7f0d0046;

        public static final int activity_user_info = 0x7f0d0048;

        public static final int activity_user_page = 0x7f0d0049;

        public static final int activity_user_remove = 0x7f0d004a;

        public static final int activity_web_view = 0x7f0d004b;

        public static final int banner_image = 0x7f0d004e;

        public static final int dialog_city_change = 0x7f0d0060;

        public static final int dialog_permission_explanation = 0x7f0d0061;

        public static final int dialog_share_sheet = 0x7f0d0062;

        public static final int fragment_dashboard = 0x7f0d006e;

        public static final int fragment_home = 0x7f0d006f;

        public static final int fragment_issu = 0x7f0d0070;

        public static final int fragment_notifications = 0x7f0d0071;

        public static final int item_ad_history = 0x7f0d0074;

        public static final int item_adclick_articlelist = 0x7f0d0075;

        public static final int item_addpic = 0x7f0d0076;

        public static final int item_adkey_articlelist = 0x7f0d0077;

        public static final int item_ai_create = 0x7f0d0078;

        public static final int item_articlelist = 0x7f0d0079;

        public static final int item_category = 0x7f0d007a;

        public static final int item_category_middleicon = 0x7f0d007b;

        public static final int item_category_small = 0x7f0d007c;

        public static final int item_categoryhome = 0x7f0d007d;

        public static final int item_categoryone = 0x7f0d007e;

        public static final int item_categoryother = 0x7f0d007f;

        public static final int item_city = 0x7f0d0080;

        public static final int item_community = 0x7f0d0081;

        public static final int item_county = 0x7f0d0082;

        public static final int item_deepseek_createt = 0x7f0d0083;

        public static final int item_device = 0x7f0d0084;

        public static final int item_emoji = 0x7f0d0085;

        public static final int item_gridbase = 0x7f0d0086;

        public static final int item_highlights_tfleywords = 0x7f0d0087;

        public static final int item_hori_renttype = 0x7f0d0088;

        public static final int item_hori_smallicon = 0x7f0d0089;

        public static final int item_image = 0x7f0d008a;

        public static final int item_image_banner = 0x7f0d008b;

        public static final int item_indicator = 0x7f0d008c;

        public static final int item_keyword = 0x7f0d008d;

        public static final int item_maplocation = 0x7f0d008e;

        public static final int item_month_pay = 0x7f0d008f;

        public static final int item_msg = 0x7f0d0090;

        public static final int item_msg_left = 0x7f0d0091;

        public static final int item_msg_right = 0x7f0d0092;

        public static final int item_msgsenderlist = 0x7f0d0093;

        public static final int item_pay_history = 0x7f0d0094;

        public static final int item_point_history = 0x7f0d0095;

        public static final int item_recommend = 0x7f0d0096;

        public static final int item_searchhot = 0x7f0d0097;

        public static final int item_searchlist = 0x7f0d0098;

        public static final int item_select = 0x7f0d0099;

        public static final int item_setting = 0x7f0d009a;

        public static final int item_share_option = 0x7f0d009b;

        public static final int item_simple = 0x7f0d009c;

        public static final int item_textview_categoryname = 0x7f0d009d;

        public static final int item_textview_cityname = 0x7f0d009e;

        public static final int item_textview_geographyname = 0x7f0d009f;

        public static final int item_textview_highlights = 0x7f0d00a0;

        public static final int item_textview_searchcondition = 0x7f0d00a1;

        public static final int item_textview_stationname = 0x7f0d00a2;

        public static final int item_textview_stationnamecheck = 0x7f0d00a3;

        public static final int item_textview_usermemmbertype = 0x7f0d00a4;

        public static final int item_user = 0x7f0d00a5;

        public static final int item_usermembertype = 0x7f0d00a6;

        public static final int item_vip_subitem = 0x7f0d00a7;

        public static final int layout_loading = 0x7f0d00a8;

        public static final int menu_addhouse_pic = 0x7f0d00bc;

        public static final int menu_addhouse_pic_only_add = 0x7f0d00bd;

        public static final int menu_addhouse_pic_video = 0x7f0d00be;

        public static final int menu_addhouse_pic_video_only_add = 0x7f0d00bf;

        public static final int menu_left_pic_video = 0x7f0d00c0;

        public static final int menu_left_text = 0x7f0d00c1;

        public static final int menu_left_voice = 0x7f0d00c2;

        public static final int menu_right_pic_video = 0x7f0d00c3;

        public static final int menu_right_text = 0x7f0d00c4;

        public static final int menu_right_voice = 0x7f0d00c5;

        public static final int metro_line_popupwindow = 0x7f0d00c6;

        public static final int popup_navigationapp = 0x7f0d00f6;

        public static final int popup_view = 0x7f0d00f7;

        public static final int popup_wavewindow = 0x7f0d00f8;

        public static final int popwindow_highlights = 0x7f0d00f9;

        public static final int rv_item = 0x7f0d0110;

        public static final int search_textview = 0x7f0d0111;

        public static final int select_list2_popupwindow = 0x7f0d0115;

        public static final int select_list_popupwindow = 0x7f0d0116;

        public static final int streetvillage_popupwindow = 0x7f0d0117;

        public static final int voiceisrecord_popupwindow = 0x7f0d0121;

        public static final int waiting_dialog = 0x7f0d0122;
        private layout() {
        }
    }

    public static final class menu {
        public static final int bottom_nav_menu = 0x7f0f0000;

        public static final int my_advertisement_menu = 0x7f0f0001;

        public static final int my_browsehistory_menu = 0x7f0f0002;

        public static final int my_draft_menu = 0x7f0f0003;

        public static final int my_favorites_menu = 0x7f0f0004;

        public static final int my_issu_article_menu = 0x7f0f0005;

        public static final int select_anyinfo_menu = 0x7f0f0006;
        private menu() {
        }
    }

    public static final class mipmap {
        public static final int ic_launcher = 0x7f100000;
        private mipmap() {
        }
    }

    public static final class navigation {
        public static final int mobile_navigation = 0x7f110000;
        private navigation() {
        }
    }

    public static final class string {
        public static final int app_name = 0x7f14001e;

        public static final int banner_adapter_null_error = 0x7f140021;

        public static final int banner_adapter_use_error = 0x7f140022;

        public static final int deepseek_create_notice = 0x7f140055;

        public static final int dummy_button = 0x7f140057;

        public static final int dummy_content = 0x7f140058;

        public static final int hello_blank_fragment = 0x7f14009e;

        public static final int indicator_null_error = 0x7f1400a3;

        public static final int nochange = 0x7f140117;

        public static final int onelogin_notice = 0x7f140119;

        public static final int remove_handle_notice = 0x7f14016c;

        public static final int remove_notice = 0x7f14016d;

        public static final int smslogin_notice = 0x7f14017a;

        public static final int title_dashboard = 0x7f140181;

        public static final int title_home = 0x7f140182;

        public static final int title_notifications = 0x7f140183;

        public static final int wechatlogin_notice = 0x7f140186;
        private string() {
        }
    }

    public static final class style {
        public static final int DialogAnimation = 0x7f150123;

        public static final int MyCheckBox = 0x7f150157;

        public static final int MyDialogTheme = 0x7f150158;

        public static final int ThemeOverlay_MyApplication_FullscreenContainer = 0x7f150318;

        public static final int Theme_Design_Light_NoActionBar_Fullscreen = 0x7f150255;

        public static final int Theme_MyApplication = 0x7f1502a4;

        public static final int Theme_Splash = 0x7f1502a5;

        public static final int TransparentDialogActivity = 0x7f150319;

        public static final int Widget_Theme_Design_Light_NoActionBar_ActionBar_Fullscreen = 0x7f15049a;

        public static final int Widget_Theme_Design_Light_NoActionBar_ButtonBar_Fullscreen = 0x7f15049b;
        private style() {
        }
    }

    public static final class styleable {
        public static final int Banner_banner_auto_loop = 0;

        public static final int Banner_banner_indicator_gravity = 1;

        public static final int Banner_banner_indicator_height = 2;

        public static final int Banner_banner_indicator_margin = 3;

        public static final int Banner_banner_indicator_marginBottom = 4;

        public static final int Banner_banner_indicator_marginLeft = 5;

        public static final int Banner_banner_indicator_marginRight = 6;

        public static final int Banner_banner_indicator_marginTop = 7;

        public static final int Banner_banner_indicator_normal_color = 8;

        public static final int Banner_banner_indicator_normal_width = 9;

        public static final int Banner_banner_indicator_radius = 10;

        public static final int Banner_banner_indicator_selected_color = 11;

        public static final int Banner_banner_indicator_selected_width = 12;

        public static final int Banner_banner_indicator_space = 13;

        public static final int Banner_banner_infinite_loop = 14;

        public static final int Banner_banner_loop_time = 15;

        public static final int Banner_banner_orientation = 16;

        public static final int Banner_banner_radius = 17;

        public static final int Banner_banner_round_bottom_left = 18;

        public static final int Banner_banner_round_bottom_right = 19;

        public static final int Banner_banner_round_top_left = 20;

        public static final int Banner_banner_round_top_right = 21;

        public static final int DrawableIndicator_normal_drawable = 0;

        public static final int DrawableIndicator_selected_drawable = 1;

        public static final int FullscreenAttrs_fullscreenBackgroundColor = 0;

        public static final int FullscreenAttrs_fullscreenTextColor = 1;

        public static final int SimpleIndicatorView_cy_indicator_radius_normal = 0;

        public static final int SimpleIndicatorView_cy_indicator_radius_selected = 1;

        public static final int SimpleIndicatorView_cy_indicator_space = 2;

        public static final int TagFlowLayout_max_select = 0;

        public static final int TagFlowLayout_tag_gravity = 1;

        public static final int[] Banner = new int[]{
            0x7f04006e, 0x7f04006f, 0x7f040070, 0x7f040071,
            0x7f040072, 0x7f040073, 0x7f040074, 0x7f040075,
            0x7f040076, 0x7f040077, 0x7f040078, 0x7f040079,
            0x7f04007a, 0x7f04007b, 0x7f04007c, 0x7f04007d,
            0x7f04007e, 0x7f04007f, 0x7f040080, 0x7f040081,
            0x7f040082, 0x7f040083
        };
        public static final int[] DrawableIndicator = new int[]{
            0x7f0403ab, 0x7f040428
        };
        public static final int[] FullscreenAttrs = new int[]{
            0x7f04024f, 0x7f040250
        };
        public static final int[] SimpleIndicatorView = new int[]{
            0x7f04019c, 0x7f04019d, 0x7f04019e
        };
        public static final int[] TagFlowLayout = new int[]{
            0x7f040360, 0x7f0404b5
        };

        private styleable() {
        }
    }

    public static final class xml {
        public static final int backup_rules = 0x7f170000;

        public static final int data_extraction_rules = 0x7f170001;

        public static final int file_paths = 0x7f170002;

        public static final int network_security_config = 0x7f170003;
        private xml() {
        }
    }
}
