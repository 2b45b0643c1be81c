package com.valleza.robotcloud;

public final class R {
    private R() {}
    public static final class color {
        private color() {}
        public static int accent=2131034137;
        public static int accent_dark=2131034138;
        public static int background=2131034143;
        public static int battery_high=2131034148;
        public static int battery_low=2131034149;
        public static int battery_mid=2131034150;
        public static int bg_card=2131034151;
        public static int bg_input=2131034152;
        public static int bg_primary=2131034153;
        public static int bg_surface=2131034154;
        public static int black=2131034155;
        public static int card_background=2131034166;
        public static int primary=2131034873;
        public static int primary_dark=2131034874;
        public static int primary_light=2131034877;
        public static int purple_200=2131034884;
        public static int purple_500=2131034885;
        public static int purple_700=2131034886;
        public static int section_gesture=2131034893;
        public static int section_movement=2131034894;
        public static int section_speech=2131034895;
        public static int section_voice=2131034896;
        public static int status_offline=2131034897;
        public static int status_online=2131034898;
        public static int teal_200=2131034905;
        public static int teal_700=2131034906;
        public static int text_hint=2131034907;
        public static int text_primary=2131034908;
        public static int text_secondary=2131034909;
        public static int text_tertiary=2131034910;
        public static int white=2131034913;
    }
    public static final class drawable {
        private drawable() {}
        public static int circle=2131165313;
        public static int ic_arrow_back=2131165319;
        public static int ic_back=2131165322;
        public static int nexbot_logo=2131165399;
        public static int rounded_background=2131165414;
        public static int rounded_background_accent=2131165415;
    }
    public static final class id {
        private id() {}
        public static int agentMemorySwitch=2131230791;
        public static int answerCard=2131230800;
        public static int answerText=2131230801;
        public static int backBtn=2131230811;
        public static int batteryBadge=2131230814;
        public static int batteryLabel=2131230815;
        public static int batteryText=2131230816;
        public static int btnBackward=2131230826;
        public static int btnDance=2131230827;
        public static int btnForward=2131230828;
        public static int btnHappy=2131230829;
        public static int btnLeft=2131230830;
        public static int btnRight=2131230831;
        public static int btnSit=2131230832;
        public static int btnStand=2131230833;
        public static int btnStop=2131230834;
        public static int btnSurprise=2131230835;
        public static int btnWave=2131230836;
        public static int creditsValue=2131230872;
        public static int emailValue=2131230914;
        public static int emptyState=2131230916;
        public static int errorText=2131230921;
        public static int firmwareLabel=2131230930;
        public static int foxyName=2131230940;
        public static int foxyStatus=2131230941;
        public static int languageSpinner=2131230979;
        public static int lastSeenLabel=2131230980;
        public static int loginButton=2131230991;
        public static int logoutBtn=2131230992;
        public static int logoutButton=2131230993;
        public static int memoriesContainer=2131231021;
        public static int messageInput=2131231023;
        public static int micButton=2131231024;
        public static int mirrorAudioSwitch=2131231027;
        public static int moodDashboardBtn=2131231034;
        public static int nameValue=2131231060;
        public static int passwordInput=2131231105;
        public static int passwordLayout=2131231106;
        public static int planValue=2131231113;
        public static int progressBar=2131231120;
        public static int robotIcon=2131231133;
        public static int robotId=2131231134;
        public static int robotName=2131231135;
        public static int robotNameTitle=2131231136;
        public static int robotSilentSwitch=2131231137;
        public static int robotStatusTitle=2131231138;
        public static int robotsRecyclerView=2131231139;
        public static int sdFilesBtn=2131231153;
        public static int sendMessageBtn=2131231169;
        public static int settingsBtn=2131231170;
        public static int speakButton=2131231187;
        public static int speechInput=2131231189;
        public static int statusDot=2131231207;
        public static int statusLabel=2131231208;
        public static int statusText=2131231209;
        public static int swipeRefresh=2131231215;
        public static int toolbar=2131231252;
        public static int topUpBtn=2131231255;
        public static int transcriptCard=2131231257;
        public static int transcriptText=2131231258;
        public static int usernameInput=2131231272;
        public static int usernameLabel=2131231273;
        public static int usernameLayout=2131231274;
        public static int usernameValue=2131231275;
        public static int voiceChatBtn=2131231285;
        public static int voiceStatusText=2131231286;
        public static int webView=2131231287;
    }
    public static final class layout {
        private layout() {}
        public static int activity_dashboard=2131427356;
        public static int activity_foxy_control=2131427357;
        public static int activity_main=2131427358;
        public static int activity_robot_control=2131427359;
        public static int activity_settings=2131427360;
        public static int activity_voice_chat=2131427361;
        public static int activity_webview=2131427362;
        public static int item_robot=2131427383;
    }
    public static final class mipmap {
        private mipmap() {}
        public static int ic_launcher=2131558400;
        public static int ic_launcher_round=2131558401;
    }
    public static final class string {
        private string() {}
        public static int app_name=2131689500;
        public static int dance=2131689520;
        public static int dashboard=2131689521;
        public static int login=2131689531;
        public static int logout=2131689532;
        public static int move_backward=2131689571;
        public static int move_forward=2131689572;
        public static int movements=2131689573;
        public static int my_robots=2131689636;
        public static int offline=2131689638;
        public static int online=2131689639;
        public static int password=2131689640;
        public static int robot_control=2131689647;
        public static int robot_id=2131689648;
        public static int robot_type=2131689649;
        public static int settings=2131689654;
        public static int sit=2131689657;
        public static int speak=2131689658;
        public static int speak_text=2131689659;
        public static int speech=2131689660;
        public static int stand=2131689661;
        public static int status=2131689662;
        public static int stop=2131689664;
        public static int turn_left=2131689666;
        public static int turn_right=2131689667;
        public static int username=2131689668;
        public static int video_stream=2131689671;
        public static int wave=2131689672;
    }
    public static final class style {
        private style() {}
        public static int DarkEditText=2131755299;
        public static int Theme_NexBotRobotCloud=2131755666;
        public static int Theme_NexBotRobotCloud_NoActionBar=2131755667;
        public static int Theme_RoboLynk=2131755668;
    }
}
