package com.valsaren.gamehall.upgradeui;

public final class R {

    public static final class attr {
    }

    public static final class drawable {
        public static final int allroom = 0x7f020000;
        public static final int allstation = 0x7f020001;
        public static final int background = 0x7f020002;
        public static final int background01 = 0x7f020003;
        public static final int background02 = 0x7f020004;
        public static final int bank = 0x7f020005;
        public static final int bg = 0x7f020006;
        public static final int boyshead = 0x7f020007;
        public static final int boysheadhui = 0x7f020008;
        public static final int button_caohua = 0x7f020009;
        public static final int button_caohua1 = 0x7f02000a;
        public static final int button_caohua2 = 0x7f02000b;
        public static final int button_chupai = 0x7f02000c;
        public static final int button_download = 0x7f02000d;

        public static final int button_edit = 0x7f02000e;
        public static final int button_exit = 0x7f02000f;
        public static final int button_fangkuai = 0x7f020010;
        public static final int button_fangkuai1 = 0x7f020011;
        public static final int button_fangkuai2 = 0x7f020012;
        public static final int button_heitao = 0x7f020013;
        public static final int button_heitao1 = 0x7f020014;
        public static final int button_heitao2 = 0x7f020015;
        public static final int button_hongtao = 0x7f020016;
        public static final int button_hongtao1 = 0x7f020017;
        public static final int button_hongtao2 = 0x7f020018;
        public static final int button_maipai = 0x7f020019;
        public static final int button_prop_mine = 0x7f02001a;
        public static final int button_prop_mine2 = 0x7f02001b;
        public static final int button_prop_shop = 0x7f02001c;
        public static final int button_prop_shop2 = 0x7f02001d;
        public static final int button_ready1 = 0x7f02001e;
        public static final int button_save = 0x7f02001f;
        public static final int button_sure01 = 0x7f020020;
        public static final int button_title_blue = 0x7f020021;
        public static final int cgclogo = 0x7f020022;
        public static final int chair0 = 0x7f020023;
        public static final int chair1 = 0x7f020024;
        public static final int chair2 = 0x7f020025;
        public static final int chair3 = 0x7f020026;
        public static final int clock_img = 0x7f020027;
        public static final int desk = 0x7f020028;
        public static final int deskgame = 0x7f020029;
        public static final int exit_bg = 0x7f02002a;
        public static final int exit_close = 0x7f02002b;
        public static final int exit_close_1 = 0x7f02002c;
        public static final int exit_install = 0x7f02002d;
        public static final int exit_install_1 = 0x7f02002e;
        public static final int exit_more = 0x7f02002f;
        public static final int exit_more_1 = 0x7f020030;
        public static final int exit_recommand = 0x7f020031;
        public static final int face = 0x7f020032;
        public static final int gamelogo = 0x7f020033;
        public static final int girlshead = 0x7f020034;
        public static final int girlsheadhui = 0x7f020035;
        public static final int hand = 0x7f020036;

        public static final int icon = 0x7f020037;
        public static final int king = 0x7f020038;
        public static final int lock = 0x7f020039;
        public static final int logining = 0x7f02003a;
        public static final int logo_center = 0x7f02003b;
        public static final int menu_askfriend = 0x7f02003c;
        public static final int menu_delete = 0x7f02003d;
        public static final int menu_exit = 0x7f02003e;
        public static final int menu_mobile = 0x7f02003f;
        public static final int menu_music = 0x7f020040;
        public static final int menu_mymsg = 0x7f020041;
        public static final int menu_quite_start = 0x7f020042;
        public static final int menu_request_exit = 0x7f020043;
        public static final int menu_return_room = 0x7f020044;
        public static final int menu_user_info = 0x7f020045;
        public static final int menuimg0 = 0x7f020046;
        public static final int menuimg1 = 0x7f020047;
        public static final int menuimg2 = 0x7f020048;
        public static final int menuimg3 = 0x7f020049;
        public static final int menuimg4 = 0x7f02004a;
        public static final int menuimg5 = 0x7f02004b;
        public static final int now_playing = 0x7f02004c;
        public static final int now_playing_num = 0x7f02004d;
        public static final int pic1 = 0x7f02004e;
        public static final int pk = 0x7f02004f;
        public static final int pkback = 0x7f020050;
        public static final int pkcolor = 0x7f020051;
        public static final int pks = 0x7f020052;
        public static final int player = 0x7f020053;
        public static final int pre_playing = 0x7f020054;
        public static final int prop_1 = 0x7f020055;
        public static final int queen = 0x7f020056;
        public static final int ready = 0x7f020057;
        public static final int request_leave = 0x7f020058;
        public static final int room = 0x7f020059;
        public static final int score = 0x7f02005a;
        public static final int score_bg_center = 0x7f02005b;
        public static final int score_bg_left = 0x7f02005c;
        public static final int score_bg_right = 0x7f02005d;
        public static final int small_dengjiqueen = 0x7f02005e;
        public static final int small_dengjixing = 0x7f02005f;
        public static final int small_doudizhu = 0x7f020060;
        public static final int small_download = 0x7f020061;
        public static final int small_gift = 0x7f020062;
        public static final int small_hot = 0x7f020063;
        public static final int small_mobile = 0x7f020064;
        public static final int small_reconment = 0x7f020065;
        public static final int small_shouji = 0x7f020066;
        public static final int station = 0x7f020067;
        public static final int timenumber = 0x7f020068;
        public static final int title_about = 0x7f020069;
        public static final int title_addubi = 0x7f02006a;
        public static final int title_askforfriend = 0x7f02006b;
        public static final int title_bighall = 0x7f02006c;
        public static final int title_gameintroduct = 0x7f02006d;
        public static final int title_hall = 0x7f02006e;
        public static final int title_help = 0x7f02006f;
        public static final int title_myacount = 0x7f020070;
        public static final int title_setting = 0x7f020071;
        public static final int yuncai = 0x7f020072;

        public static final int mycolor_nonecolor = 0x7f020073;
        public static final int mycolor_blue = 0x7f020074;
    }

    public static final class id {

        public static final int Button01 = 0x7f090013;
        public static final int Button02 = 0x7f090014;
        public static final int ChinaGameHallMainFace_GameSuggestRelativeLayout02 = 0x7f0900d9;
        public static final int ChinaGameHallMainFace_SettingLinearLayout01 = 0x7f0900f1;
        public static final int ChinaGameHallMainFace_SettingLinearLayout02 = 0x7f0900f4;
        public static final int ChinaGameHallMainFace_SettingScrollView01 = 0x7f0900f3;
        public static final int Chinagemahall_ImageView01 = 0x7f090041;
        public static final int EditText01 = 0x7f09010c;
        public static final int Gallery01 = 0x7f09003f;
        public static final int Gallery02 = 0x7f090040;
        public static final int GameDialogItemButton = 0x7f090017;
        public static final int GameDialogItemListView = 0x7f090016;
        public static final int GameDialogItemTextView = 0x7f090015;
        public static final int GameLoginImageView01 = 0x7f09001a;
        public static final int GameLoginImageView02 = 0x7f090019;
        public static final int GameLoginProgressBar = 0x7f09001c;
        public static final int GameLoginRelativeLayout = 0x7f090018;
        public static final int GameLoginTextView = 0x7f09001b;
        public static final int GamePkItemImageView = 0x7f09001e;
        public static final int GameRoomDiskDialogLinearLayout = 0x7f09002e;
        public static final int GameRoomDiskDialogListView = 0x7f09002f;
        public static final int GameRoomDiskImageView00 = 0x7f090023;
        public static final int GameRoomDiskImageView01 = 0x7f090025;
        public static final int GameRoomDiskImageView02 = 0x7f090026;
        public static final int GameRoomDiskImageView03 = 0x7f090027;
        public static final int GameRoomDiskImageView04 = 0x7f090028;
        public static final int GameRoomDiskImageViewhand01 = 0x7f09002a;
        public static final int GameRoomDiskImageViewhand02 = 0x7f09002b;
        public static final int GameRoomDiskImageViewhand03 = 0x7f09002c;
        public static final int GameRoomDiskImageViewhand04 = 0x7f09002d;
        public static final int GameRoomDiskLockImageView = 0x7f090024;
        public static final int GameRoomDiskRelativeLayout = 0x7f090022;
        public static final int GameRoomDiskTextView = 0x7f090029;
        public static final int GameRoomGridView = 0x7f090021;
        public static final int GameRoomListImageView = 0x7f090031;
        public static final int GameRoomListItemImageView = 0x7f090034;
        public static final int GameRoomListItemRelativeLayout = 0x7f090033;
        public static final int GameRoomListItemTextView01 = 0x7f090035;
        public static final int GameRoomListItemTextView02 = 0x7f090036;
        public static final int GameRoomListLinearLayout = 0x7f090030;
        public static final int GameRoomListListView = 0x7f090032;
        public static final int GameRoomRelativeLayout = 0x7f09001f;
        public static final int GameRoomTextView = 0x7f090020;
        public static final int GameStationImageView = 0x7f090038;
        public static final int GameStationItemImageView = 0x7f09003a;
        public static final int GameStationItemRelativeLayout = 0x7f09001d;
        public static final int GameStationItemTextView01 = 0x7f09003b;
        public static final int GameStationItemTextView02 = 0x7f09003c;
        public static final int GameStationLinearLayout = 0x7f090037;
        public static final int GameStationListView = 0x7f090039;
        public static final int LandlordSurfaceView01 = 0x7f09003e;
        public static final int LinearLayout01 = 0x7f090000;
        public static final int LinearLayout02 = 0x7f090003;
        public static final int LinearLayout03 = 0x7f090006;
        public static final int LinearLayout04 = 0x7f090009;
        public static final int LinearLayout05 = 0x7f09000c;
        public static final int LinearLayout06 = 0x7f09000f;
        public static final int LinearLayout07 = 0x7f090012;
        public static final int MainFace_ABOUTImageView01 = 0x7f09004c;
        public static final int MainFace_ABOUTTableLayout01 = 0x7f09004e;
        public static final int MainFace_ABOUTTableRow01 = 0x7f09004f;
        public static final int MainFace_ABOUTTableRow02 = 0x7f090050;
        public static final int MainFace_ABOUTTableRow03 = 0x7f090051;
        public static final int MainFace_ABOUTTableRow04 = 0x7f090052;
        public static final int MainFace_ABOUTTextView01 = 0x7f09004d;
        public static final int MainFace_AccountAddButton01 = 0x7f09005b;
        public static final int MainFace_AccountAddButton02 = 0x7f09005a;
        public static final int MainFace_AccountAddCheckBox01 = 0x7f090056;
        public static final int MainFace_AccountAddEditText01 = 0x7f090057;
        public static final int MainFace_AccountAddEditText02 = 0x7f090059;
        public static final int MainFace_AccountAddImageView01 = 0x7f090053;
        public static final int MainFace_AccountAddLinearLayout01 = 0x7f090054;
        public static final int MainFace_AccountAddTextView01 = 0x7f090055;
        public static final int MainFace_AccountAddTextView02 = 0x7f090058;
        public static final int MainFace_AccountDeleteListView01 = 0x7f090068;
        public static final int MainFace_AccountDeleteRelativeLayout01 = 0x7f090065;
        public static final int MainFace_AccountEditButton01 = 0x7f09007d;
        public static final int MainFace_AccountEditButton02 = 0x7f09007e;
        public static final int MainFace_AccountPasswordAlterButton01 = 0x7f090098;
        public static final int MainFace_AccountPasswordAlterButton02 = 0x7f090097;
        public static final int MainFace_AccountPasswordAlterEditText01 = 0x7f090094;
        public static final int MainFace_AccountPasswordAlterEditText02 = 0x7f090096;
        public static final int MainFace_AccountPasswordAlterImageView01 = 0x7f090092;
        public static final int MainFace_AccountPasswordAlterTextView01 = 0x7f090093;
        public static final int MainFace_AccountPasswordAlterTextView02 = 0x7f090095;
        public static final int MainFace_AcountAlertScrollView01 = 0x7f09006a;
        public static final int MainFace_AcountAltertButton01 = 0x7f0900bc;
        public static final int MainFace_AcountAltertButton02 = 0x7f0900bd;
        public static final int MainFace_AcountAltertButton03 = 0x7f0900be;
        public static final int MainFace_AcountAltertImageView01 = 0x7f09006c;
        public static final int MainFace_AcountAltertLinearLayout01 = 0x7f09006b;
        public static final int MainFace_AcountAltertLinearLayout02 = 0x7f090076;
        public static final int MainFace_AcountAltertRadioButton01 = 0x7f090078;
        public static final int MainFace_AcountAltertRadioButton02 = 0x7f090079;
        public static final int MainFace_AcountAltertRadioGroup01 = 0x7f090077;
        public static final int MainFace_AcountAltertRelativeLayout01 = 0x7f090069;
        public static final int MainFace_AcountAltertTableLayout01 = 0x7f09006d;
        public static final int MainFace_AcountAltertTableRow01 = 0x7f09006e;
        public static final int MainFace_AcountAltertTableRow02 = 0x7f090071;
        public static final int MainFace_AcountAltertTableRow03 = 0x7f090074;
        public static final int MainFace_AcountAltertTableRow04 = 0x7f09007a;
        public static final int MainFace_AcountAltertTextView01 = 0x7f09006f;
        public static final int MainFace_AcountAltertTextView02 = 0x7f090070;
        public static final int MainFace_AcountAltertTextView03 = 0x7f090072;
        public static final int MainFace_AcountAltertTextView04 = 0x7f090075;
        public static final int MainFace_AcountAltertTextView05 = 0x7f09007b;
        public static final int MainFace_AcountEditText01 = 0x7f090073;
        public static final int MainFace_AcountEditText02 = 0x7f09007c;
        public static final int MainFace_AddUBiByCardButton01 = 0x7f0900aa;
        public static final int MainFace_AddUBiByCardEditText01 = 0x7f0900a6;
        public static final int MainFace_AddUBiByCardEditText02 = 0x7f0900a8;
        public static final int MainFace_AddUBiByCardLinearLayout02 = 0x7f0900a9;
        public static final int MainFace_AddUBiByCardRelativeLayout02 = 0x7f0900a4;
        public static final int MainFace_AddUBiByCardTextView01 = 0x7f0900a5;
        public static final int MainFace_AddUBiByCardTextView02 = 0x7f0900a7;
        public static final int MainFace_AddUBiByMessagListView01 = 0x7f0900a3;
        public static final int MainFace_AddUBiByMessageImageView01 = 0x7f0900a1;
        public static final int MainFace_AddUBiByMessageRelativeLayout01 = 0x7f0900a0;
        public static final int MainFace_AddUBiByMessageTextView01 = 0x7f0900a2;
        public static final int MainFace_AddUBiImageView01 = 0x7f09009a;
        public static final int MainFace_AddUBiListView01 = 0x7f09009f;
        public static final int MainFace_AddUBiRelativeLayout01 = 0x7f090099;
        public static final int MainFace_AddUBiRelativeLayout02 = 0x7f09009e;
        public static final int MainFace_AddUBiTextView01 = 0x7f09009b;
        public static final int MainFace_AddUBiTextView02 = 0x7f09009c;
        public static final int MainFace_AddUBiTextView03 = 0x7f09009d;
        public static final int MainFace_AddUBihelpTextView01 = 0x7f0900ab;
        public static final int MainFace_AskForFriendsButton01 = 0x7f0900b5;
        public static final int MainFace_AskForFriendsButton02 = 0x7f0900b6;
        public static final int MainFace_AskForFriendsEditText01 = 0x7f0900b0;
        public static final int MainFace_AskForFriendsEditText02 = 0x7f0900b2;
        public static final int MainFace_AskForFriendsImageView01 = 0x7f0900ae;
        public static final int MainFace_AskForFriendsLayout01 = 0x7f0900ad;
        public static final int MainFace_AskForFriendsRelativeLayout01 = 0x7f0900ac;
        public static final int MainFace_AskForFriendsRelativeLayout02 = 0x7f0900b3;
        public static final int MainFace_AskForFriendsTextView01 = 0x7f0900af;
        public static final int MainFace_AskForFriendsTextView02 = 0x7f0900b1;
        public static final int MainFace_ChangeAcountImageView01 = 0x7f09005d;
        public static final int MainFace_ChangeAcountImageView02 = 0x7f090060;
        public static final int MainFace_ChangeAcountImageView03 = 0x7f090061;
        public static final int MainFace_ChangeAcountLinearLayout01 = 0x7f09005e;
        public static final int MainFace_ChangeAcountLinearLayout02 = 0x7f09005f;
        public static final int MainFace_ChangeAcountListView01 = 0x7f090064;
        public static final int MainFace_ChangeAcountRelativeLayout01 = 0x7f09005c;
        public static final int MainFace_ChangeAcountTextView01 = 0x7f090062;
        public static final int MainFace_ChangeAcountTextView02 = 0x7f090063;
        public static final int MainFace_DeletecountImageView01 = 0x7f090066;
        public static final int MainFace_DeletecountTextView01 = 0x7f090067;
        public static final int MainFace_DownLoadingProgressBar01 = 0x7f0900c7;
        public static final int MainFace_DownLoadingTextView01 = 0x7f0900c6;
        public static final int MainFace_DownLoadingTextView02 = 0x7f0900c8;
        public static final int MainFace_GameSuggestButton01 = 0x7f0900dc;
        public static final int MainFace_GameSuggestButton02 = 0x7f0900dd;
        public static final int MainFace_GameSuggestImageView01 = 0x7f0900ca;
        public static final int MainFace_GameSuggestImageView02 = 0x7f0900cf;
        public static final int MainFace_GameSuggestLinearLayout01 = 0x7f0900cc;
        public static final int MainFace_GameSuggestLinearLayout02 = 0x7f0900cd;
        public static final int MainFace_GameSuggestLinearLayout03 = 0x7f0900db;
        public static final int MainFace_GameSuggestRelativeLayout01 = 0x7f0900c9;
        public static final int MainFace_GameSuggestScrollView01 = 0x7f0900cb;
        public static final int MainFace_GameSuggestTableLayout01 = 0x7f0900ce;
        public static final int MainFace_GameSuggestTextView01 = 0x7f0900d1;
        public static final int MainFace_GameSuggestTextView02 = 0x7f0900d2;
        public static final int MainFace_GameSuggestTextView03 = 0x7f0900d4;
        public static final int MainFace_GameSuggestTextView04 = 0x7f0900d5;
        public static final int MainFace_GameSuggestTextView05 = 0x7f0900d7;
        public static final int MainFace_GameSuggestTextView06 = 0x7f0900d8;
        public static final int MainFace_GameSuggestTextViewTitle = 0x7f0900da;
        public static final int MainFace_GridView01 = 0x7f090049;
        public static final int MainFace_GridViewItem_ImageView01 = 0x7f0900de;
        public static final int MainFace_GridViewItem_TextView01 = 0x7f0900df;
        public static final int MainFace_HelpComentImageView01 = 0x7f0900e0;
        public static final int MainFace_HelpComentScrollView01 = 0x7f0900e1;
        public static final int MainFace_HelpComentTextView01 = 0x7f0900e2;
        public static final int MainFace_HelpComentTextView02 = 0x7f0900e3;
        public static final int MainFace_HelpComentTextView03 = 0x7f0900e4;

        public static final int MainFace_ImageView01 = 0x7f090048;
        public static final int MainFace_ImageView02 = 0x7f09004b;
        public static final int MainFace_MainActivityProgressBar01 = 0x7f090043;
        public static final int MainFace_MainActivityTextView01 = 0x7f090042;
        public static final int MainFace_MyCountButton01 = 0x7f0900e7;
        public static final int MainFace_MyCountButton02 = 0x7f0900e8;
        public static final int MainFace_MyCountImageView01 = 0x7f090080;
        public static final int MainFace_MyCountImageView02 = 0x7f090085;
        public static final int MainFace_MyCountImageView03 = 0x7f090086;
        public static final int MainFace_MyCountLinearLayout02 = 0x7f0900e6;
        public static final int MainFace_MyCountLinearLayout03 = 0x7f0900e5;
        public static final int MainFace_MyCountListView01 = 0x7f090091;
        public static final int MainFace_MyCountRelativeLayout01 = 0x7f09007f;
        public static final int MainFace_MyCountRelativeLayout02 = 0x7f090081;
        public static final int MainFace_MyCountTableLayout01 = 0x7f090082;
        public static final int MainFace_MyCountTableRow01 = 0x7f090083;
        public static final int MainFace_MyCountTableRow02 = 0x7f090088;
        public static final int MainFace_MyCountTableRow03 = 0x7f09008b;
        public static final int MainFace_MyCountTableRow04 = 0x7f09008e;
        public static final int MainFace_MyCountTextView01 = 0x7f090084;
        public static final int MainFace_MyCountTextView02 = 0x7f090087;
        public static final int MainFace_MyCountTextView03 = 0x7f090089;
        public static final int MainFace_MyCountTextView04 = 0x7f09008a;
        public static final int MainFace_MyCountTextView05 = 0x7f09008c;
        public static final int MainFace_MyCountTextView06 = 0x7f09008d;
        public static final int MainFace_MyCountTextView08 = 0x7f090090;
        public static final int MainFace_RelativeLayout01 = 0x7f090047;
        public static final int MainFace_RoomItemImageView01 = 0x7f0900ed;
        public static final int MainFace_RoomItemImageView02 = 0x7f0900ee;
        public static final int MainFace_RoomItemLinearLayout01 = 0x7f0900ec;
        public static final int MainFace_RoomItemTextView01 = 0x7f0900ef;
        public static final int MainFace_RoomItemTextView02 = 0x7f0900f0;
        public static final int MainFace_RoomListTextView01 = 0x7f0900e9;
        public static final int MainFace_RoomListView02 = 0x7f0900ea;
        public static final int MainFace_SettingButtonGroup01 = 0x7f0900f7;
        public static final int MainFace_SettingButtonGroup03 = 0x7f0900fc;
        public static final int MainFace_SettingImageView01 = 0x7f0900f2;
        public static final int MainFace_SettingLinearLayout02 = 0x7f0900f6;
        public static final int MainFace_SettingLinearLayout03 = 0x7f0900fb;
        public static final int MainFace_SettingRadioButton01 = 0x7f0900f8;
        public static final int MainFace_SettingRadioButton02 = 0x7f0900f9;
        public static final int MainFace_SettingRadioButton03 = 0x7f0900fd;
        public static final int MainFace_SettingRadioButton04 = 0x7f0900fe;
        public static final int MainFace_SettingTextView01 = 0x7f0900f5;
        public static final int MainFace_SettingTextView02 = 0x7f0900fa;
        public static final int MainFace_SimpleitemRelativeLayout01 = 0x7f0900ff;
        public static final int MainFace_SimpleitemTextView01 = 0x7f090100;
        public static final int MainFace_TabGameLoadLinearLayout02 = 0x7f0900eb;
        public static final int MainFace_TabGameLoadListView01 = 0x7f090106;
        public static final int MainFace_TabGameLoadRelativeLayout01 = 0x7f090101;
        public static final int MainFace_TabGameLoadTextView01 = 0x7f090105;
        public static final int MainFace_TabListViewItemImageView01 = 0x7f090108;
        public static final int MainFace_TabListViewItemImageView02 = 0x7f090109;
        public static final int MainFace_TabListViewItemLinearLayout01 = 0x7f090107;
        public static final int MainFace_TabListViewItemTextView01 = 0x7f09010a;
        public static final int MainFace_TabListViewItemTextView02 = 0x7f09010b;
        public static final int MainFace_TextView01 = 0x7f09004a;
        public static final int MainFace_TextView07 = 0x7f09008f;

        public static final int RelativeLayout01 = 0x7f09003d;
        public static final int ScrollView01 = 0x7f0900bf;

        public static final int Spinner01 = 0x7f09010d;
        public static final int Spinner02 = 0x7f09010e;

        public static final int TableRow01 = 0x7f0900d0;
        public static final int TableRow02 = 0x7f0900d3;
        public static final int TableRow03 = 0x7f0900d6;
        public static final int TextView01 = 0x7f090001;
        public static final int TextView02 = 0x7f090002;
        public static final int TextView03 = 0x7f090004;
        public static final int TextView04 = 0x7f090005;
        public static final int TextView05 = 0x7f090007;
        public static final int TextView06 = 0x7f090008;
        public static final int TextView07 = 0x7f09000a;
        public static final int TextView08 = 0x7f09000b;
        public static final int TextView09 = 0x7f09000d;
        public static final int TextView10 = 0x7f09000e;
        public static final int TextView11 = 0x7f090010;
        public static final int TextView12 = 0x7f090011;

        public static final int baglistviewitem_LinearLayout01 = 0x7f0900b7;
        public static final int baglistviewitem_TextView01 = 0x7f0900b9;
        public static final int baglistviewitem_TextView02 = 0x7f0900bb;
        public static final int baglistviewitem_TextView_remark = 0x7f0900ba;
        public static final int baglistviewitem__ImageView01 = 0x7f0900b8;
        public static final int exit_ImageButton01 = 0x7f0900c3;
        public static final int exit_ImageButton02 = 0x7f0900c4;
        public static final int exit_ImageButton03 = 0x7f0900c5;
        public static final int main_choicenet_logo = 0x7f090045;
        public static final int main_choicenetrelative01 = 0x7f090044;
        public static final int parent = 0x7f090046;
        public static final int shopface_LinearLayout_01 = 0x7f090102;
        public static final int shopface_mypropimagebutton01 = 0x7f090104;
        public static final int shopface_shoppropimagebutton02 = 0x7f090103;

        public static final int tv_flie_title1 = 0x7f0900b4;
        public static final int exit_ImageView00 = 0x7f0900c0;
        public static final int exit_TextView01 = 0x7f0900c1;
        public static final int exit_ImageView01 = 0x7f0900c2;
    }

    public static final class layout {
        public static final int accept_option_dialog = 0x7f030000;
        public static final int game_dialog_item = 0x7f030001;

        public static final int game_login = 0x7f030002;
        public static final int game_pk_item = 0x7f030003;
        public static final int game_room = 0x7f030004;
        public static final int game_room_disk = 0x7f030005;
        public static final int game_room_disk_diallog = 0x7f030006;

        public static final int game_roomlist = 0x7f030007;
        public static final int game_roomlist_item = 0x7f030008;
        public static final int game_station = 0x7f030009;
        public static final int game_station_item = 0x7f03000a;
        public static final int game_surfaceview_pk = 0x7f03000b;
        public static final int main = 0x7f03000c;
        public static final int main_vpn_choice = 0x7f03000d;
        public static final int mainface = 0x7f03000e;
        public static final int mainface_about = 0x7f03000f;
        public static final int mainface_accountadd = 0x7f030010;
        public static final int mainface_accountchange = 0x7f030011;
        public static final int mainface_accountdelete = 0x7f030012;
        public static final int mainface_accountedit = 0x7f030013;
        public static final int mainface_accountofmine = 0x7f030014;
        public static final int mainface_accountpasswordalter = 0x7f030015;
        public static final int mainface_addubi = 0x7f030016;
        public static final int mainface_addubi_bymessage = 0x7f030017;
        public static final int mainface_addubi_byubicard = 0x7f030018;
        public static final int mainface_addubi_explain = 0x7f030019;
        public static final int mainface_askforfriends = 0x7f03001a;
        public static final int mainface_baglistview_item = 0x7f03001b;
        public static final int mainface_editacount = 0x7f03001c;
        public static final int mainface_exit_choice = 0x7f03001d;
        public static final int mainface_gamedownloadprogress = 0x7f03001e;
        public static final int mainface_gameintroduction = 0x7f03001f;
        public static final int mainface_gridview_item = 0x7f030020;
        public static final int mainface_helpcoment = 0x7f030021;
        public static final int mainface_myacount = 0x7f030022;
        public static final int mainface_roomlistview = 0x7f030023;
        public static final int mainface_roomlistview_item = 0x7f030024;
        public static final int mainface_setting = 0x7f030025;
        public static final int mainface_simplelistitem = 0x7f030026;
        public static final int mainface_tablistview = 0x7f030027;
        public static final int mainface_tablistview_item = 0x7f030028;
        public static final int request_leave = 0x7f030029;
        public static final int set_option_dialog = 0x7f03002a;
    }

    public static final class anim {
        public static final int popup_enter = 0x7f040000;
        public static final int popup_exit = 0x7f040001;
    }

    public static final class raw {
        public static final int begin = 0x7f050000;
        public static final int gameover = 0x7f050001;
        public static final int outcard = 0x7f050002;
        public static final int showflag = 0x7f050003;
    }

    public static final class array {
        public static final int Aarry_GridName = 0x7f060000;
        public static final int Aarry_ListView_myAcount = 0x7f060001;
        public static final int Aarry_ListView_addUbi = 0x7f060002;
        public static final int game_rule = 0x7f060003;
        public static final int game_help = 0x7f060004;
    }

    public static final class string {

        public static final int MainFace_Setting_SOUND = 0x7f07000b;

        public static final int MainFace_String_ACCOUNTADDUBIBYMESSAGE01 = 0x7f07001e;

        public static final int MainFace_String_ACCOUNTENTERIDNUMBER = 0x7f070024;

        public static final int MainFace_String_ACCOUNTUADDUBIHELP = 0x7f070029;

        public static final int MainFace_String_GAMEINTRODUCE = 0x7f07002d;

        public static final int MainFace_String_DELETEGAME = 0x7f07002e;

        public static final int MainFace_String_ABOUT041 = 0x7f070045;

        public static final int MainFace_String_ABOUT012 = 0x7f070041;
        public static final int MainFace_String_ABOUT011 = 0x7f070040;
        public static final int MainFace_String_ABOUT001 = 0x7f07003f;

        public static final int MainFace_String_HELP01 = 0x7f070032;
        public static final int MainFace_String_ABOUT051 = 0x7f070047;
        public static final int MainFace_String_ABOUT042 = 0x7f070046;

        public static final int MainFace_String_ABOUT031 = 0x7f070044;
        public static final int MainFace_String_ABOUT022 = 0x7f070043;
        public static final int MainFace_String_ABOUT021 = 0x7f070042;
        public static final int MainFace_String_HELP02 = 0x7f070033;
        public static final int MainFace_String_HELP021 = 0x7f070034;
        public static final int MainFace_String_HELP031 = 0x7f070035;
        public static final int MainFace_String_HELP032 = 0x7f070036;
        public static final int MainFace_String_HELP041 = 0x7f070037;
        public static final int MainFace_String_HELP042 = 0x7f070038;
        public static final int MainFace_String_HELP051 = 0x7f070039;
        public static final int MainFace_String_HELP052 = 0x7f07003a;
        public static final int MainFace_String_HELP061 = 0x7f07003b;
        public static final int MainFace_String_HELP062 = 0x7f07003c;
        public static final int MainFace_String_HELP071 = 0x7f07003d;
        public static final int MainFace_String_HELP072 = 0x7f07003e;
        public static final int MainFace_String_CHOICEVPN_INTRO2 = 0x7f070031;
        public static final int MainFace_String_CHOICEVPN_INTRO = 0x7f070030;
        public static final int MainFace_String_CHOICEVPN = 0x7f07002f;
        public static final int MianFace_AskForFriends_AlertMessage = 0x7f07000f;
        public static final int MianFace_AskForFriends_askMessage = 0x7f07000e;
        public static final int MianFace_AskForFriends_enterNum = 0x7f07000d;
        public static final int MainFace_Setting_Message = 0x7f07000c;

        public static final int MainFace_MyCount_YOURUBI = 0x7f070013;
        public static final int MainFace_MyCount_Ucount = 0x7f070012;
        public static final int MainFace_MyCount_UserName = 0x7f070011;
        public static final int MainFace_MyCount_SYSTEMMSG = 0x7f070010;

        public static final int ChinaGameHallMainFace_String_EDIT = 0x7f070008;
        public static final int ChinaGameHallMainFace_String_BACK = 0x7f070007;

        public static final int ChinaGameHallMainFace_String_DOWNLOAD = 0x7f07000a;

        public static final int ChinaGameHallMainFace_String_CHANGE = 0x7f070009;

        public static final int app_name = 0x7f070001;
        public static final int hello = 0x7f070000;
        public static final int MainFace_String_OK = 0x7f070002;
        public static final int MainFace_String_EXIT = 0x7f070003;
        public static final int MainFace_String_ENTER = 0x7f070004;
        public static final int MainFace_String_BACK = 0x7f070005;
        public static final int MainFace_String_MENU = 0x7f070006;

        public static final int MainFace_String_AGE = 0x7f070018;
        public static final int MainFace_String_SEX = 0x7f070017;
        public static final int MainFace_String_GAMEID = 0x7f070016;
        public static final int MainFace_MyCount_lastDays = 0x7f070015;
        public static final int MainFace_MyCount_onLineDays = 0x7f070014;
        public static final int MainFace_String_DELETEACOUNT = 0x7f07001a;
        public static final int MainFace_String_CHANGEACOUNT = 0x7f070019;

        public static final int MainFace_String_ADDBYMESSAGE = 0x7f07001d;
        public static final int MainFace_String_ACCOUNTADDUBIBYMESSAGE02 = 0x7f07001f;

        public static final int MainFace_String_ACCOUNTENTERPASSWORD02 = 0x7f07001c;
        public static final int MainFace_String_ACCOUNTENTERPASSWORD01 = 0x7f07001b;

        public static final int MainFace_String_TOOLSHOP0 = 0x7f070020;
        public static final int MainFace_String_TOOLSHOP01 = 0x7f070021;
        public static final int MainFace_String_TOOLSHOP02 = 0x7f070022;

        public static final int MainFace_String_ACCOUNTENTERCARDNUM = 0x7f070026;
        public static final int MainFace_String_ISUSERID = 0x7f070025;
        public static final int MainFace_String_ACCOUNTENTERUSERNAME = 0x7f070023;
        public static final int MainFace_String_ACCOUNTUSERIDNUM = 0x7f070028;
        public static final int MainFace_String_ACCOUNTENTERUSERPASSWORD = 0x7f070027;

        public static final int MainFace_String_GAMENAME = 0x7f07002a;

        public static final int MainFace_String_GAMETYPE = 0x7f07002b;
        public static final int MainFace_String_GAMESIZE = 0x7f07002c;

        public static final int menu_close = 0x7f070048;
        public static final int menu_property = 0x7f070049;
        public static final int menu_user_info = 0x7f07004a;
        public static final int menu_set_sound = 0x7f07004b;
        public static final int menu_game_help = 0x7f07004c;
        public static final int menu_operation = 0x7f07004d;
        public static final int menu_return_room = 0x7f07004e;
        public static final int menu_request_exit = 0x7f07004f;
        public static final int menu_quite_start = 0x7f070050;
        public static final int menu_request_game = 0x7f070051;
        public static final int menu_request_leave = 0x7f070052;

    }

    public static final class style {
        public static final int textview_style_1 = 0x7f080000;

        public static final int textview_style_1_1 = 0x7f080001;
        public static final int textview_style_1_2 = 0x7f080002;
        public static final int textview_style_2 = 0x7f080003;
        public static final int textview_style_3 = 0x7f080004;
        public static final int textview_style_3_1 = 0x7f080005;
        public static final int textview_style_4 = 0x7f080006;
        public static final int textview_style_45 = 0x7f080007;
        public static final int textview_style_5 = 0x7f080008;
        public static final int textview_style_6 = 0x7f080009;
        public static final int view_style_1 = 0x7f08000a;
        public static final int button_style_1 = 0x7f08000b;
        public static final int exit_lable_style_1 = 0x7f08000f;

        public static final int SChinaGameHall_Theme = 0x7f08000c;
        public static final int mytheme = 0x7f08000d;
        public static final int PopupAnimation = 0x7f08000e;
    }
}
