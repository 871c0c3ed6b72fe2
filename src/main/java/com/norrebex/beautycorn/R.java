package com.norrebex.beautycorn;

public final class R {

    public static final class color {
        public static int colorAccent = 2131034161;
        public static int colorPrimary = 2131034162;
        public static int colorPrimaryDark = 2131034163;
        public static int colorRed = 2131034164;
        public static int colorWhite = 2131034165;
        public static int ic_launcher_background = 2131034200;
        public static int ic_launcher_background_ko = 2131034201;
        public static int ic_launcher_background_other = 2131034202;
        public static int selector_bottombar = 2131034257;

        private color() {
        }
    }

    public static final class dimen {
        public static int design_bottom_navigation_active_text_size = 2131099744;
        public static int design_bottom_navigation_text_size = 2131099752;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int _ic_backarrow = 2131165191;
        public static int bg_board = 2131165273;
        public static int bg_icon_empreview = 2131165274;
        public static int bg_icon_event = 2131165275;
        public static int bg_icon_home = 2131165276;
        public static int bg_logo = 2131165277;
        public static int bg_review = 2131165278;
        public static int bg_shadow_top = 2131165279;
        public static int board = 2131165280;
        public static int board_p = 2131165281;
        public static int check_radio_off = 2131165290;
        public static int check_radio_on = 2131165291;
        public static int doctor_find = 2131165317;
        public static int event = 2131165318;
        public static int group_29 = 2131165321;
        public static int hospital_find = 2131165322;
        public static int ic_back = 2131165323;
        public static int ic_close = 2131165324;
        public static int ic_empreview = 2131165325;
        public static int ic_empreview_p = 2131165326;
        public static int ic_go = 2131165327;
        public static int ic_launcher = 2131165328;
        public static int ic_launcher_background = 2131165329;
        public static int ic_launcher_foreground = 2131165330;
        public static int ic_refresh = 2131165334;
        public static int ic_splash = 2131165335;
        public static int icon_doctor_find = 2131165336;
        public static int icon_event = 2131165337;
        public static int icon_event_p = 2131165338;
        public static int icon_home = 2131165339;
        public static int icon_home_p = 2131165340;
        public static int icon_hospital_find = 2131165341;
        public static int icon_treatment = 2131165342;
        public static int intro_gra = 2131165343;
        public static int logo2 = 2131165344;
        public static int progressbar = 2131165360;
        public static int review = 2131165361;
        public static int review_p = 2131165362;
        public static int selector_bottombar = 2131165363;
        public static int splash = 2131165364;
        public static int splash_screen_land = 2131165365;
        public static int treatment = 2131165369;

        private drawable() {
        }
    }

    public static final class id {
        public static int backImg = 2131230804;
        public static int backview = 2131230805;
        public static int boardLayout = 2131230812;
        public static int bottomNavi = 2131230814;
        public static int constraintLayout3 = 2131230843;
        public static int constraintLayout4 = 2131230844;
        public static int empReviewLayout = 2131230886;
        public static int event = 2131230890;
        public static int eventLayout = 2131230891;
        public static int home = 2131230911;
        public static int homeLayout = 2131230913;
        public static int hospital = 2131230916;
        public static int hospitalLayout = 2131230917;
        public static int imageButtonBack = 2131230925;
        public static int imageButtonClose = 2131230926;
        public static int imageButtonGo = 2131230927;
        public static int imageButtonRefrash = 2131230928;
        public static int playerWebview = 2131230985;
        public static int prog_view = 2131230988;
        public static int progressBar1 = 2131230989;
        public static int progressBarvIEW = 2131230990;
        public static int progress_loader = 2131230993;
        public static int remove = 2131230997;
        public static int review = 2131230999;
        public static int reviewLayout = 2131231000;
        public static int splash = 2131231042;
        public static int swiperefresh = 2131231063;
        public static int textViewTitle = 2131231083;
        public static int title = 2131231089;
        public static int treatment = 2131231103;
        public static int treatmentMainLayout = 2131231104;
        public static int viewLine = 2131231112;
        public static int viewLineTop = 2131231113;
        public static int viewShadow = 2131231114;
        public static int webView = 2131231123;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_main = 2131427356;
        public static int activity_player = 2131427357;
        public static int activity_pop = 2131427358;
        public static int activity_splash = 2131427359;
        public static int intro_activity_intro = 2131427378;

        private layout() {
        }
    }

    public static final class menu {
        public static int bottom_nav_menu = 2131492864;

        private menu() {
        }
    }

    public static final class mipmap {
        public static int ic_144 = 2131558400;
        public static int ic_launcher = 2131558401;
        public static int ic_launcher_foreground = 2131558402;
        public static int ic_launcher_round = 2131558403;
        public static int logo = 2131558404;
        public static int logo_bottom = 2131558405;

        private mipmap() {
        }
    }

    public static final class string {
        public static int app_name = 2131689500;
        public static int com_google_firebase_crashlytics_mapping_file_id = 2131689505;
        public static int default_web_client_id = 2131689526;
        public static int facebook_app_id = 2131689529;
        public static int facebook_login = 2131689530;
        public static int fb_login_protocol_scheme = 2131689534;
        public static int firebase_database_url = 2131689536;
        public static int gcm_defaultSenderId = 2131689537;
        public static int google_api_key = 2131689538;
        public static int google_app_id = 2131689539;
        public static int google_crash_reporting_api_key = 2131689540;
        public static int google_storage_bucket = 2131689541;
        public static int kakao_app_key = 2131689543;
        public static int line_channel_id = 2131689544;
        public static int project_id = 2131689553;

        private string() {
        }
    }

    public static final class style {
        public static int AppTheme = 2131755014;
        public static int AppTheme_AppBarOverlay = 2131755015;
        public static int AppTheme_NoActionBar = 2131755016;
        public static int AppTheme_NoActionBar_BG = 2131755017;
        public static int AppTheme_PopupOverlay = 2131755018;
        public static int BottomNavigationView = 2131755208;
        public static int TextAppearance = 2131755243;
        public static int TextAppearance_BottomNavigationView = 2131755292;
        public static int TextAppearance_BottomNavigationView_Active = 2131755293;
        public static int TextAppearance_BottomNavigationView_Inactive = 2131755294;

        private style() {
        }
    }

    public static final class xml {
        public static int file_paths = 2131886080;
        public static int network_security_config = 2131886083;

        private xml() {
        }
    }

    private R() {
    }
}
