package com.miteto;

public final class R {

    public static final class array {
        public static final int left_menu_options = 2130771968;
        public static final int left_submenu_options = 2130771969;
        public static final int lines_icons = 2130771970;
        public static final int started_fragment = 2130771971;

        private array() {
        }
    }

    public static final class attr {
        public static final int ambientEnabled = 2130837504;
        public static final int buttonSize = 2130837505;
        public static final int cameraBearing = 2130837506;
        public static final int cameraMaxZoomPreference = 2130837507;
        public static final int cameraMinZoomPreference = 2130837508;
        public static final int cameraTargetLat = 2130837509;
        public static final int cameraTargetLng = 2130837510;
        public static final int cameraTilt = 2130837511;
        public static final int cameraZoom = 2130837512;
        public static final int circleCrop = 2130837513;
        public static final int colorScheme = 2130837514;
        public static final int imageAspectRatio = 2130837515;
        public static final int imageAspectRatioAdjust = 2130837516;
        public static final int latLngBoundsNorthEastLatitude = 2130837517;
        public static final int latLngBoundsNorthEastLongitude = 2130837518;
        public static final int latLngBoundsSouthWestLatitude = 2130837519;
        public static final int latLngBoundsSouthWestLongitude = 2130837520;
        public static final int liteMode = 2130837521;
        public static final int mapType = 2130837522;
        public static final int scopeUris = 2130837523;
        public static final int uiCompass = 2130837524;
        public static final int uiMapToolbar = 2130837525;
        public static final int uiRotateGestures = 2130837526;
        public static final int uiScrollGestures = 2130837527;
        public static final int uiTiltGestures = 2130837528;
        public static final int uiZoomControls = 2130837529;
        public static final int uiZoomGestures = 2130837530;
        public static final int useViewLifecycle = 2130837531;
        public static final int zOrderOnTop = 2130837532;
        public static final int zxing_framing_rect_height = 2130837533;
        public static final int zxing_framing_rect_width = 2130837534;
        public static final int zxing_possible_result_points = 2130837535;
        public static final int zxing_preview_scaling_strategy = 2130837536;
        public static final int zxing_result_view = 2130837537;
        public static final int zxing_scanner_layout = 2130837538;
        public static final int zxing_use_texture_view = 2130837539;
        public static final int zxing_viewfinder_laser = 2130837540;
        public static final int zxing_viewfinder_mask = 2130837541;

        private attr() {
        }
    }

    public static final class color {
        public static final int accent_1 = 2130903040;
        public static final int background_gray = 2130903041;
        public static final int background_gray_darker = 2130903042;
        public static final int background_item = 2130903043;
        public static final int background_title_gray = 2130903044;
        public static final int background_title_yellow = 2130903045;
        public static final int body_text_1 = 2130903046;
        public static final int body_text_1_inverse = 2130903047;
        public static final int body_text_2 = 2130903048;
        public static final int body_text_2_inverse = 2130903049;
        public static final int body_text_3 = 2130903050;
        public static final int caption_text_color = 2130903051;
        public static final int card_background = 2130903052;
        public static final int common_google_signin_btn_text_dark = 2130903053;
        public static final int common_google_signin_btn_text_dark_default = 2130903054;
        public static final int common_google_signin_btn_text_dark_disabled = 2130903055;
        public static final int common_google_signin_btn_text_dark_focused = 2130903056;
        public static final int common_google_signin_btn_text_dark_pressed = 2130903057;
        public static final int common_google_signin_btn_text_light = 2130903058;
        public static final int common_google_signin_btn_text_light_default = 2130903059;
        public static final int common_google_signin_btn_text_light_disabled = 2130903060;
        public static final int common_google_signin_btn_text_light_focused = 2130903061;
        public static final int common_google_signin_btn_text_light_pressed = 2130903062;
        public static final int company_color = 2130903063;
        public static final int default_background = 2130903064;
        public static final int event_color = 2130903065;
        public static final int go_to_sign_tint = 2130903066;
        public static final int highlight_text_color = 2130903067;
        public static final int line_10 = 2130903068;
        public static final int line_11 = 2130903069;
        public static final int line_12 = 2130903070;
        public static final int line_20 = 2130903071;
        public static final int line_21 = 2130903072;
        public static final int line_30 = 2130903073;
        public static final int line_31 = 2130903074;
        public static final int line_32 = 2130903075;
        public static final int line_33 = 2130903076;
        public static final int line_40 = 2130903077;
        public static final int line_41 = 2130903078;
        public static final int line_42 = 2130903079;
        public static final int line_50 = 2130903080;
        public static final int line_60 = 2130903081;
        public static final int link_color = 2130903082;
        public static final int map_floorselect_active = 2130903083;
        public static final int map_floorselect_inactive = 2130903084;
        public static final int map_info_1 = 2130903085;
        public static final int map_info_2 = 2130903086;
        public static final int pressed_color = 2130903087;
        public static final int zxing_custom_possible_result_points = 2130903088;
        public static final int zxing_custom_result_view = 2130903089;
        public static final int zxing_custom_viewfinder_laser = 2130903090;
        public static final int zxing_custom_viewfinder_mask = 2130903091;
        public static final int zxing_possible_result_points = 2130903092;
        public static final int zxing_result_view = 2130903093;
        public static final int zxing_status_text = 2130903094;
        public static final int zxing_transparent = 2130903095;
        public static final int zxing_viewfinder_laser = 2130903096;
        public static final int zxing_viewfinder_mask = 2130903097;

        private color() {
        }
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2130968576;
        public static final int activity_vertical_margin = 2130968577;
        public static final int connection_image_size = 2130968578;
        public static final int font_size_large = 2130968579;
        public static final int font_size_medium = 2130968580;
        public static final int font_size_small = 2130968581;
        public static final int font_size_tiny = 2130968582;
        public static final int icon_map_size = 2130968583;
        public static final int image_size_height = 2130968584;
        public static final int map_content_padding = 2130968585;
        public static final int map_info_maxwidth = 2130968586;
        public static final int map_infowindow_width = 2130968587;
        public static final int margin_grosse = 2130968588;
        public static final int margin_half_small = 2130968589;
        public static final int margin_huge = 2130968590;
        public static final int margin_large = 2130968591;
        public static final int margin_medium = 2130968592;
        public static final int margin_small = 2130968593;
        public static final int margin_tiny = 2130968594;
        public static final int size_view_spacer = 2130968595;
        public static final int text_size_large = 2130968596;
        public static final int text_size_medium = 2130968597;
        public static final int text_size_small = 2130968598;
        public static final int text_size_xlarge = 2130968599;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int activatable_item_background = 2131034112;
        public static final int aj_new_logo = 2131034113;
        public static final int ajuntament = 2131034114;
        public static final int common_full_open_on_phone = 2131034115;
        public static final int common_google_signin_btn_icon_dark = 2131034116;
        public static final int common_google_signin_btn_icon_dark_disabled = 2131034117;
        public static final int common_google_signin_btn_icon_dark_focused = 2131034118;
        public static final int common_google_signin_btn_icon_dark_normal = 2131034119;
        public static final int common_google_signin_btn_icon_dark_pressed = 2131034120;
        public static final int common_google_signin_btn_icon_light = 2131034121;
        public static final int common_google_signin_btn_icon_light_disabled = 2131034122;
        public static final int common_google_signin_btn_icon_light_focused = 2131034123;
        public static final int common_google_signin_btn_icon_light_normal = 2131034124;
        public static final int common_google_signin_btn_icon_light_pressed = 2131034125;
        public static final int common_google_signin_btn_text_dark = 2131034126;
        public static final int common_google_signin_btn_text_dark_disabled = 2131034127;
        public static final int common_google_signin_btn_text_dark_focused = 2131034128;
        public static final int common_google_signin_btn_text_dark_normal = 2131034129;
        public static final int common_google_signin_btn_text_dark_pressed = 2131034130;
        public static final int common_google_signin_btn_text_light = 2131034131;
        public static final int common_google_signin_btn_text_light_disabled = 2131034132;
        public static final int common_google_signin_btn_text_light_focused = 2131034133;
        public static final int common_google_signin_btn_text_light_normal = 2131034134;
        public static final int common_google_signin_btn_text_light_pressed = 2131034135;
        public static final int drawer_shadow = 2131034136;
        public static final int expand_image = 2131034137;
        public static final int favorite_icon_medium = 2131034138;
        public static final int favorite_icon_tiny = 2131034139;
        public static final int ic_action_map = 2131034140;
        public static final int ic_action_notify = 2131034141;
        public static final int ic_action_search = 2131034142;
        public static final int ic_add_favorite = 2131034143;
        public static final int ic_app_logo = 2131034144;
        public static final int ic_bus = 2131034145;
        public static final int ic_bus_gris = 2131034146;
        public static final int ic_cards = 2131034147;
        public static final int ic_cards_grey = 2131034148;
        public static final int ic_clock = 2131034149;
        public static final int ic_config = 2131034150;
        public static final int ic_config_gray = 2131034151;
        public static final int ic_drawer = 2131034152;
        public static final int ic_expand = 2131034153;
        public static final int ic_here = 2131034154;
        public static final int ic_info = 2131034155;
        public static final int ic_launcher = 2131034156;
        public static final int ic_like = 2131034157;
        public static final int ic_lupa_gris = 2131034158;
        public static final int ic_map = 2131034159;
        public static final int ic_map_grey = 2131034160;
        public static final int ic_map_recharge = 2131034161;
        public static final int ic_map_recharge_grey = 2131034162;
        public static final int ic_notify = 2131034163;
        public static final int ic_notify_gray = 2131034164;
        public static final int ic_notify_gris = 2131034165;
        public static final int ic_parada = 2131034166;
        public static final int ic_qr = 2131034167;
        public static final int ic_qr_code = 2131034168;
        public static final int ic_recharge = 2131034169;
        public static final int ic_remove_favorite = 2131034170;
        public static final int ic_social = 2131034171;
        public static final int ic_web = 2131034172;
        public static final int item_activated = 2131034173;
        public static final int item_checked = 2131034174;
        public static final int item_focused = 2131034175;
        public static final int item_pressed = 2131034176;
        public static final int left_options = 2131034177;
        public static final int line_cincuanta = 2131034178;
        public static final int line_onze = 2131034179;
        public static final int line_png_ten = 2131034180;
        public static final int line_quaranta = 2131034181;
        public static final int line_quaranta_dos = 2131034182;
        public static final int line_quaranta_un = 2131034183;
        public static final int line_seixanta = 2131034184;
        public static final int line_ten = 2131034185;
        public static final int line_trenta = 2131034186;
        public static final int line_trenta_dos = 2131034187;
        public static final int line_trenta_tres = 2131034188;
        public static final int line_trenta_un = 2131034189;
        public static final int line_twelve = 2131034190;
        public static final int line_vint = 2131034191;
        public static final int line_vint_un = 2131034192;
        public static final int list_item_background_selector = 2131034193;
        public static final int map_infowindow_popup = 2131034194;
        public static final int spinner_bg = 2131034195;
        public static final int spinner_right = 2131034196;
        public static final int thickbar_left_background = 2131034197;
        public static final int title_left_options = 2131034198;
        public static final int white_circle = 2131034199;

        private drawable() {
        }
    }

    public static final class id {
        public static final int LinearLayout01 = 2131099648;
        public static final int LinearLayout03 = 2131099649;
        public static final int RelativeLayout1 = 2131099650;
        public static final int TitleWorkingDayTextView = 2131099651;
        public static final int adjust_height = 2131099652;
        public static final int adjust_width = 2131099653;
        public static final int auto = 2131099654;
        public static final int cards_expandable_list = 2131099655;
        public static final int cards_list = 2131099656;
        public static final int centerCrop = 2131099657;
        public static final int config_language = 2131099658;
        public static final int config_start_page = 2131099659;
        public static final int content_frame = 2131099660;
        public static final int dark = 2131099661;
        public static final int description = 2131099662;
        public static final int detailed_stop_show_in_map = 2131099663;
        public static final int drawer_layout = 2131099664;
        public static final int favorite_list = 2131099665;
        public static final int favorite_stop_name = 2131099666;
        public static final int fitCenter = 2131099667;
        public static final int fitXY = 2131099668;
        public static final int fragment_content = 2131099669;
        public static final int frameLayout1 = 2131099670;
        public static final int hybrid = 2131099671;
        public static final int ic_expandable_indicator = 2131099672;
        public static final int icon = 2131099673;
        public static final int icon_only = 2131099674;
        public static final int imageView1 = 2131099675;
        public static final int imageView2 = 2131099676;
        public static final int left_drawer = 2131099677;
        public static final int light = 2131099678;
        public static final int line_eleven_connection = 2131099679;
        public static final int line_fifty_connection = 2131099680;
        public static final int line_fourty_connection = 2131099681;
        public static final int line_fourty_one_connection = 2131099682;
        public static final int line_fourty_two_connection = 2131099683;
        public static final int line_sixty_connection = 2131099684;
        public static final int line_ten_connection = 2131099685;
        public static final int line_thirty_connection = 2131099686;
        public static final int line_thirty_one_connection = 2131099687;
        public static final int line_thirty_three_connection = 2131099688;
        public static final int line_thirty_two_connection = 2131099689;
        public static final int line_twenty_connection = 2131099690;
        public static final int line_twenty_one_connection = 2131099691;
        public static final int linearLayout1 = 2131099692;
        public static final int linearLayout2 = 2131099693;
        public static final int lines_header = 2131099694;
        public static final int lines_icon = 2131099695;
        public static final int lines_icon_spinner = 2131099696;
        public static final int lines_list = 2131099697;
        public static final int lines_shape = 2131099698;
        public static final int lines_title = 2131099699;
        public static final int lines_title_spinner = 2131099700;
        public static final int loading_progress = 2131099701;
        public static final int map_global_layout = 2131099702;
        public static final int map_icon = 2131099703;
        public static final int map_info_bustitle = 2131099704;
        public static final int map_info_icon = 2131099705;
        public static final int map_info_session_next = 2131099706;
        public static final int map_info_session_now = 2131099707;
        public static final int map_info_session_spacer = 2131099708;
        public static final int map_info_subtitle = 2131099709;
        public static final int map_info_top = 2131099710;
        public static final int map_title = 2131099711;
        public static final int menu_map = 2131099712;
        public static final int menu_notify = 2131099713;
        public static final int menu_search = 2131099714;
        public static final int news_expandable_list = 2131099715;
        public static final int none = 2131099716;
        public static final int normal = 2131099717;
        public static final int pager = 2131099718;
        public static final int pager_title_strip = 2131099719;
        public static final int qr_code = 2131099720;
        public static final int qr_expandable_list = 2131099721;
        public static final int satellite = 2131099722;
        public static final int saturday_stop_time = 2131099723;
        public static final int scrollView1 = 2131099724;
        public static final int search_stop_View = 2131099725;
        public static final int spinner_map = 2131099726;
        public static final int standard = 2131099727;
        public static final int stop_add_favorite = 2131099728;
        public static final int stop_list = 2131099729;
        public static final int stop_timearrival = 2131099730;
        public static final int subtitle = 2131099731;
        public static final int sunday_stop_time = 2131099732;
        public static final int terrain = 2131099733;
        public static final int textView1 = 2131099734;
        public static final int textView2 = 2131099735;
        public static final int textView3 = 2131099736;
        public static final int textView4 = 2131099737;
        public static final int textView5 = 2131099738;
        public static final int title = 2131099739;
        public static final int toolbar = 2131099740;
        public static final int webview_content = 2131099741;
        public static final int week_stop_time = 2131099742;
        public static final int wide = 2131099743;
        public static final int zxing_back_button = 2131099744;
        public static final int zxing_barcode_scanner = 2131099745;
        public static final int zxing_barcode_surface = 2131099746;
        public static final int zxing_camera_error = 2131099747;
        public static final int zxing_decode = 2131099748;
        public static final int zxing_decode_failed = 2131099749;
        public static final int zxing_decode_succeeded = 2131099750;
        public static final int zxing_possible_result_points = 2131099751;
        public static final int zxing_prewiew_size_ready = 2131099752;
        public static final int zxing_status_view = 2131099753;
        public static final int zxing_viewfinder_view = 2131099754;

        private id() {
        }
    }

    public static final class integer {
        public static final int google_play_services_version = 2131165184;
        public static final int text_header_max_lines = 2131165185;
        public static final int version_id = 2131165186;

        private integer() {
        }
    }

    public static final class layout {
        public static final int activity_card_recharging_points = 2131230720;
        public static final int activity_detail_stop_map = 2131230721;
        public static final int activity_detailed_stop = 2131230722;
        public static final int activity_detailed_stop_map = 2131230723;
        public static final int activity_favorite_stops = 2131230724;
        public static final int activity_reus_transport = 2131230725;
        public static final int card_list_item = 2131230726;
        public static final int card_list_item_child = 2131230727;
        public static final int card_recharge_map_fragment = 2131230728;
        public static final int cards_expandable_fragment = 2131230729;
        public static final int cards_fragment = 2131230730;
        public static final int company_web = 2131230731;
        public static final int config_fragment = 2131230732;
        public static final int detail_stop_map_fragment = 2131230733;
        public static final int detailed_stop_list_item = 2131230734;
        public static final int detailed_stop_list_item_child = 2131230735;
        public static final int dialog_activity = 2131230736;
        public static final int drawer_list_footer = 2131230737;
        public static final int drawer_list_item = 2131230738;
        public static final int favorite_stops = 2131230739;
        public static final int favorite_stops_item = 2131230740;
        public static final int info_fragment = 2131230741;
        public static final int lines_activity_layout = 2131230742;
        public static final int lines_detailed_fragment = 2131230743;
        public static final int lines_fragment = 2131230744;
        public static final int lines_list_item = 2131230745;
        public static final int map_fragment = 2131230746;
        public static final int map_info_bus_stop = 2131230747;
        public static final int news_fragment = 2131230748;
        public static final int notification_list_item_child = 2131230749;
        public static final int notification_list_item_group = 2131230750;
        public static final int purchase_items = 2131230751;
        public static final int qr_expandable_fragment = 2131230752;
        public static final int qr_list_item = 2131230753;
        public static final int qr_list_item_child = 2131230754;
        public static final int search_stop_by_name = 2131230755;
        public static final int search_stops_list_item = 2131230756;
        public static final int simple_spinner_item = 2131230757;
        public static final int social_fragment = 2131230758;
        public static final int spinner_lines_item = 2131230759;
        public static final int stop_connection_layout = 2131230760;
        public static final int stop_detailed_fragment = 2131230761;
        public static final int stops_list_item = 2131230762;
        public static final int stops_list_item_header = 2131230763;
        public static final int toolbar_custom = 2131230764;
        public static final int web_content = 2131230765;
        public static final int zxing_barcode_scanner = 2131230766;
        public static final int zxing_capture = 2131230767;

        private layout() {
        }
    }

    public static final class menu {
        public static final int detail_stop_map = 2131296256;
        public static final int detailed_stop = 2131296257;
        public static final int map_menu = 2131296258;
        public static final int reus_transport = 2131296259;

        private menu() {
        }
    }

    public static final class raw {
        public static final int lines_ca = 2131361792;
        public static final int lines_cinquanta = 2131361793;
        public static final int lines_deu = 2131361794;
        public static final int lines_dotze = 2131361795;
        public static final int lines_onze = 2131361796;
        public static final int lines_quaranta = 2131361797;
        public static final int lines_quaranta_dos = 2131361798;
        public static final int lines_quaranta_tres = 2131361799;
        public static final int lines_quaranta_un = 2131361800;
        public static final int lines_seixanta = 2131361801;
        public static final int lines_trenta = 2131361802;
        public static final int lines_trenta_dos = 2131361803;
        public static final int lines_trenta_tres = 2131361804;
        public static final int lines_trenta_un = 2131361805;
        public static final int lines_vint = 2131361806;
        public static final int lines_vint_un = 2131361807;
        public static final int stops_ca = 2131361808;
        public static final int traces_eleven = 2131361809;
        public static final int traces_fifty = 2131361810;
        public static final int traces_fourty = 2131361811;
        public static final int traces_fourty_one = 2131361812;
        public static final int traces_fourty_two = 2131361813;
        public static final int traces_sixty = 2131361814;
        public static final int traces_ten = 2131361815;
        public static final int traces_thirty = 2131361816;
        public static final int traces_thirty_one = 2131361817;
        public static final int traces_thirty_three = 2131361818;
        public static final int traces_thirty_two = 2131361819;
        public static final int traces_twenty = 2131361820;
        public static final int zxing_beep = 2131361821;

        private raw() {
        }
    }

    public static final class string {
        public static final int added_to_favorites = 2131427328;
        public static final int app_name = 2131427329;
        public static final int cards_title = 2131427330;
        public static final int common_google_play_services_enable_button = 2131427331;
        public static final int common_google_play_services_enable_text = 2131427332;
        public static final int common_google_play_services_enable_title = 2131427333;
        public static final int common_google_play_services_install_button = 2131427334;
        public static final int common_google_play_services_install_text = 2131427335;
        public static final int common_google_play_services_install_title = 2131427336;
        public static final int common_google_play_services_notification_ticker = 2131427337;
        public static final int common_google_play_services_unknown_issue = 2131427338;
        public static final int common_google_play_services_unsupported_text = 2131427339;
        public static final int common_google_play_services_update_button = 2131427340;
        public static final int common_google_play_services_update_text = 2131427341;
        public static final int common_google_play_services_update_title = 2131427342;
        public static final int common_google_play_services_updating_text = 2131427343;
        public static final int common_google_play_services_wear_update_text = 2131427344;
        public static final int common_open_on_phone = 2131427345;
        public static final int common_signin_button_text = 2131427346;
        public static final int common_signin_button_text_long = 2131427347;
        public static final int company_dept_title = 2131427348;
        public static final int company_email = 2131427349;
        public static final int company_mail_title = 2131427350;
        public static final int company_phone = 2131427351;
        public static final int company_phone_title = 2131427352;
        public static final int configuration = 2131427353;
        public static final int day_week = 2131427354;
        public static final int day_week_school = 2131427355;
        public static final int day_weekend = 2131427356;
        public static final int drawer_close = 2131427357;
        public static final int drawer_open = 2131427358;
        public static final int favorite = 2131427359;
        public static final int json_information_element_id = 2131427360;
        public static final int language_title = 2131427361;
        public static final int latitude_longitude = 2131427362;
        public static final int linies_title = 2131427363;
        public static final int loading = 2131427364;
        public static final int loading_text = 2131427365;
        public static final int map_title = 2131427366;
        public static final int map_touch_to_see_stop = 2131427367;
        public static final int news_title = 2131427368;
        public static final int no_scheduler = 2131427369;
        public static final int preference_file_key = 2131427370;
        public static final int qrs_title = 2131427371;
        public static final int recharge_points_title = 2131427372;
        public static final int removed_to_favorites = 2131427373;
        public static final int saturday = 2131427374;
        public static final int sell_points = 2131427375;
        public static final int social_title = 2131427376;
        public static final int start_page_title = 2131427377;
        public static final int sunday = 2131427378;
        public static final int title_activity_detail_stop_map = 2131427379;
        public static final int version = 2131427380;
        public static final int version_title = 2131427381;
        public static final int zxing_app_name = 2131427382;
        public static final int zxing_button_ok = 2131427383;
        public static final int zxing_msg_camera_framework_bug = 2131427384;
        public static final int zxing_msg_default_status = 2131427385;

        private string() {
        }
    }

    public static final class style {
        public static final int AppBaseTheme = 2131492864;
        public static final int AppTheme = 2131492865;
        public static final int MapInfoText = 2131492866;
        public static final int MapInfoTextSub = 2131492867;
        public static final int MapRoomTitle = 2131492868;
        public static final int MyActionBar = 2131492869;
        public static final int TextHeader = 2131492870;
        public static final int TextHeaderSub = 2131492871;
        public static final int spinner_style = 2131492872;
        public static final int zxing_CaptureTheme = 2131492873;

        private style() {
        }
    }

    public static final class styleable {
        public static final int LoadingImageView_circleCrop = 0;
        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int LoadingImageView_imageAspectRatioAdjust = 2;
        public static final int MapAttrs_ambientEnabled = 0;
        public static final int MapAttrs_cameraBearing = 1;
        public static final int MapAttrs_cameraMaxZoomPreference = 2;
        public static final int MapAttrs_cameraMinZoomPreference = 3;
        public static final int MapAttrs_cameraTargetLat = 4;
        public static final int MapAttrs_cameraTargetLng = 5;
        public static final int MapAttrs_cameraTilt = 6;
        public static final int MapAttrs_cameraZoom = 7;
        public static final int MapAttrs_latLngBoundsNorthEastLatitude = 8;
        public static final int MapAttrs_latLngBoundsNorthEastLongitude = 9;
        public static final int MapAttrs_latLngBoundsSouthWestLatitude = 10;
        public static final int MapAttrs_latLngBoundsSouthWestLongitude = 11;
        public static final int MapAttrs_liteMode = 12;
        public static final int MapAttrs_mapType = 13;
        public static final int MapAttrs_uiCompass = 14;
        public static final int MapAttrs_uiMapToolbar = 15;
        public static final int MapAttrs_uiRotateGestures = 16;
        public static final int MapAttrs_uiScrollGestures = 17;
        public static final int MapAttrs_uiTiltGestures = 18;
        public static final int MapAttrs_uiZoomControls = 19;
        public static final int MapAttrs_uiZoomGestures = 20;
        public static final int MapAttrs_useViewLifecycle = 21;
        public static final int MapAttrs_zOrderOnTop = 22;
        public static final int SignInButton_buttonSize = 0;
        public static final int SignInButton_colorScheme = 1;
        public static final int SignInButton_scopeUris = 2;
        public static final int zxing_camera_preview_zxing_framing_rect_height = 0;
        public static final int zxing_camera_preview_zxing_framing_rect_width = 1;
        public static final int zxing_camera_preview_zxing_preview_scaling_strategy = 2;
        public static final int zxing_camera_preview_zxing_use_texture_view = 3;
        public static final int zxing_finder_zxing_possible_result_points = 0;
        public static final int zxing_finder_zxing_result_view = 1;
        public static final int zxing_finder_zxing_viewfinder_laser = 2;
        public static final int zxing_finder_zxing_viewfinder_mask = 3;
        public static final int zxing_view_zxing_scanner_layout = 0;
        public static final int[] LoadingImageView = {R.attr.circleCrop, R.attr.imageAspectRatio, R.attr.imageAspectRatioAdjust};
        public static final int[] MapAttrs = {R.attr.ambientEnabled, R.attr.cameraBearing, R.attr.cameraMaxZoomPreference, R.attr.cameraMinZoomPreference, R.attr.cameraTargetLat, R.attr.cameraTargetLng, R.attr.cameraTilt, R.attr.cameraZoom, R.attr.latLngBoundsNorthEastLatitude, R.attr.latLngBoundsNorthEastLongitude, R.attr.latLngBoundsSouthWestLatitude, R.attr.latLngBoundsSouthWestLongitude, R.attr.liteMode, R.attr.mapType, R.attr.uiCompass, R.attr.uiMapToolbar, R.attr.uiRotateGestures, R.attr.uiScrollGestures, R.attr.uiTiltGestures, R.attr.uiZoomControls, R.attr.uiZoomGestures, R.attr.useViewLifecycle, R.attr.zOrderOnTop};
        public static final int[] SignInButton = {R.attr.buttonSize, R.attr.colorScheme, R.attr.scopeUris};
        public static final int[] zxing_camera_preview = {R.attr.zxing_framing_rect_height, R.attr.zxing_framing_rect_width, R.attr.zxing_preview_scaling_strategy, R.attr.zxing_use_texture_view};
        public static final int[] zxing_finder = {R.attr.zxing_possible_result_points, R.attr.zxing_result_view, R.attr.zxing_viewfinder_laser, R.attr.zxing_viewfinder_mask};
        public static final int[] zxing_view = {R.attr.zxing_scanner_layout};

        private styleable() {
        }
    }

    public static final class xml {
        public static final int network_security_config = 2131623936;

        private xml() {
        }
    }

    private R() {
    }
}
