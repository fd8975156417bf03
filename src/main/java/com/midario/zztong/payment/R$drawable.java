/*
 * Holds one int identifier per drawable resource, kept as public static final constants that other
 * code passes wherever the Android platform expects a drawable resource ID. The class has no
 * methods and no mutable state, so nothing must be called or set up before a value is read, and
 * any thread may read them at any time. The values form a single contiguous block from 2130837504
 * (0x7F020000) to 2130838016 (0x7F020200). There are 513 fields in all, each with its own value
 * and none repeated. The values follow the alphabetical order of the names, apart from two entries
 * at the end.
 */
package com.midario.zztong.payment;

/**
 * Every member is static, so no instance is ever needed, even though the class keeps Java's
 * default public constructor. Each field is a primitive constant with a constant initializer, so
 * Java copies its value into every class that reads it. A changed number here only reaches those
 * classes once they are recompiled. Until then they keep the old ID, which can point at the wrong
 * image or at no resource.
 */
public final class R$drawable
{
    /**
     * Android resource IDs pack a package byte, a type byte and a 16-bit entry index into one int.
     * 2130837504 is 0x7F020000: package byte 0x7F, type byte 0x02, entry index 0. Every other
     * field here shares the 0x7F02 prefix, so it can be told apart from this one only by its low
     * 16 bits.
     */
    public static final int abc = 2130837504;
    /**
     * Each field's value is 2130837504 plus its entry index, and the index rises by one per name
     * in alphabetical order. Here the index is 1, which gives 0x7F020001. account_tab takes index
     * 2, or 2130837506. Because indexes are handed out by name, a drawable added whose name sorts
     * before a given one shifts that one's number up.
     */
    public static final int about_vpos = 2130837505;
    public static final int account_tab = 2130837506;
    public static final int actionbar_style = 2130837507;
    public static final int activity_goback = 2130837508;
    public static final int agree_check = 2130837509;
    public static final int alipay = 2130837510;
    public static final int arraw = 2130837511;
    public static final int arraw_double = 2130837512;
    public static final int arrow = 2130837513;
    public static final int awm_edit_bg = 2130837514;
    public static final int awmdialog_bg = 2130837515;
    public static final int back = 2130837516;
    public static final int back2 = 2130837517;
    public static final int back_s = 2130837518;
    public static final int background_white = 2130837519;
    public static final int backspace = 2130837520;
    public static final int backspace_back = 2130837521;
    /**
     * backspacebuttonbg (index 18, 0x7F020012) and backspacebuttonbghover (index 19, 0x7F020013)
     * are separate resources, even though one is a state of the other. They sit one apart only
     * because their names sort next to each other. Code that moves between the two looks should
     * name each constant and never add 1 to the plain one, because a new name that sorts between
     * them would break that arithmetic.
     */
    public static final int backspacebuttonbg = 2130837522;
    public static final int backspacebuttonbghover = 2130837523;
    public static final int balance_result_bg = 2130837524;
    public static final int balanceinquiry = 2130837525;
    public static final int bankdefault = 2130837526;
    public static final int baseinfo = 2130837527;
    public static final int baseinfo_grid_view_bg = 2130837528;
    public static final int baseinfo_grid_view_nomal_bg = 2130837529;
    public static final int baseinfo_hover = 2130837530;
    public static final int bc = 2130837531;
    public static final int bg = 2130837532;
    public static final int bg2 = 2130837533;
    public static final int biz_pics_words_bg = 2130837534;
    public static final int block_bg = 2130837535;
    public static final int bluebutton = 2130837536;
    public static final int bluebuttondisable = 2130837537;
    public static final int bluebuttonhover = 2130837538;
    public static final int bluebuttonsure = 2130837539;
    public static final int bob = 2130837540;
    public static final int boc = 2130837541;
    public static final int bon = 2130837542;
    public static final int bos = 2130837543;
    public static final int bsb = 2130837544;
    public static final int bt_complite_carame = 2130837545;
    /**
     * The _nomal and _press variants of each bt_ button are separate IDs, and only name order
     * places them. bt_exit_nomal is 2130837547 and bt_exit_press is 2130837548, but bt_exitbg, at
     * 2130837549, comes after both rather than before. A base name therefore does not hold the
     * lowest value of its group.
     */
    public static final int bt_complite_carame_normal = 2130837546;
    public static final int bt_exit_nomal = 2130837547;
    public static final int bt_exit_press = 2130837548;
    public static final int bt_exitbg = 2130837549;
    public static final int bt_login_nomal = 2130837550;
    public static final int bt_login_nomal1 = 2130837551;
    public static final int bt_login_press = 2130837552;
    public static final int bt_login_press1 = 2130837553;
    public static final int bt_login_textbg = 2130837554;
    public static final int bt_loginbg = 2130837555;
    public static final int bt_loginbg_new = 2130837556;
    public static final int bt_regist_nomal = 2130837557;
    public static final int bt_regist_pressed = 2130837558;
    public static final int bt_registbg = 2130837559;
    public static final int bt_reset_carame = 2130837560;
    public static final int bt_reset_carame_nomal = 2130837561;
    public static final int bt_tryreadcard = 2130837562;
    public static final int bt_tryreadcard_black = 2130837563;
    public static final int bt_tryreadcard_black_nomal = 2130837564;
    public static final int bt_tryreadcard_black_press = 2130837565;
    public static final int bt_tryreadcard_nomal = 2130837566;
    public static final int bt_tryreadcard_press = 2130837567;
    public static final int bt_wellcome_next = 2130837568;
    /**
     * Each zztongdialog button has three consecutive IDs: the bare name, then _nomal, then
     * _pressed. The cancel trio runs from index 65 (0x41), 2130837569, to 2130837571. The ok trio
     * starts at index 68 (0x44), 2130837572. The names spell cancle and nomal as written, and code
     * must use them that way.
     */
    public static final int bt_zztongdialog_cancle = 2130837569;
    public static final int bt_zztongdialog_cancle_nomal = 2130837570;
    public static final int bt_zztongdialog_cancle_pressed = 2130837571;
    public static final int bt_zztongdialog_ok = 2130837572;
    public static final int bt_zztongdialog_ok_nomal = 2130837573;
    public static final int bt_zztongdialog_ok_pressed = 2130837574;
    public static final int btn_buy_now = 2130837575;
    public static final int btn_delete = 2130837576;
    public static final int btn_dropdown = 2130837577;
    public static final int btn_dropdown_normal = 2130837578;
    public static final int btn_dropdown_pressed = 2130837579;
    public static final int btn_edit = 2130837580;
    public static final int btn_edit_bg_hover = 2130837581;
    public static final int btn_login = 2130837582;
    public static final int btn_main_baseinfo_bg = 2130837583;
    public static final int btn_main_notication_bg = 2130837584;
    public static final int btn_main_qua_submit_bg = 2130837585;
    public static final int btn_main_qua_submit_error_bg = 2130837586;
    public static final int btn_main_query_bg = 2130837587;
    public static final int btn_main_receivables_bg = 2130837588;
    public static final int btn_main_services_bg = 2130837589;
    public static final int btn_main_water_bg = 2130837590;
    public static final int btn_next = 2130837591;
    public static final int btn_number_delbg = 2130837592;
    public static final int btn_number_okbg = 2130837593;
    public static final int btn_numberbg = 2130837594;
    /**
     * The keypad digits do not form a run that can be indexed by digit value, because
     * btn_numberbg00 (2130837596) sorts between btn_numberbg0 (2130837595, index 0x5B) and
     * btn_numberbg1. For digits 1 to 9 the value is 2130837597 plus (digit minus 1). For example,
     * digit 3 gives 2130837599, which is btn_numberbg3. Adding a digit to btn_numberbg0 would
     * instead land one field too early for 1 to 9.
     */
    public static final int btn_numberbg0 = 2130837595;
    public static final int btn_numberbg00 = 2130837596;
    public static final int btn_numberbg1 = 2130837597;
    public static final int btn_numberbg2 = 2130837598;
    public static final int btn_numberbg3 = 2130837599;
    public static final int btn_numberbg4 = 2130837600;
    public static final int btn_numberbg5 = 2130837601;
    public static final int btn_numberbg6 = 2130837602;
    public static final int btn_numberbg7 = 2130837603;
    public static final int btn_numberbg8 = 2130837604;
    public static final int btn_numberbg9 = 2130837605;
    public static final int btn_numberbg_dot = 2130837606;
    public static final int btn_pre = 2130837607;
    public static final int btn_red = 2130837608;
    public static final int btn_register = 2130837609;
    public static final int btn_transfer_agree = 2130837610;
    public static final int btnbg = 2130837611;
    public static final int business_license_large = 2130837612;
    public static final int cancel = 2130837613;
    public static final int card = 2130837614;
    public static final int card_bg = 2130837615;
    public static final int card_delete = 2130837616;
    public static final int card_exmaple = 2130837617;
    public static final int cardbag1 = 2130837618;
    public static final int cardbag2 = 2130837619;
    public static final int cashbg = 2130837620;
    public static final int ccb = 2130837621;
    public static final int ceb = 2130837622;
    public static final int cgb = 2130837623;
    public static final int change_cancle_color = 2130837624;
    public static final int change_ok_color = 2130837625;
    public static final int checkbox = 2130837626;
    public static final int checkbox2 = 2130837627;
    public static final int checkbox_checked = 2130837628;
    public static final int checkbox_r_checked = 2130837629;
    public static final int checkbox_r_unchecked = 2130837630;
    public static final int checkbox_unchecked = 2130837631;
    public static final int checked_bank = 2130837632;
    public static final int circle1 = 2130837633;
    public static final int clear = 2130837634;
    /**
     * These lines list cmb and cmbc before close, but the values still follow name order. close,
     * closebig and closetext hold 2130837635 to 2130837637, which are indexes 0x83 to 0x85. cmb
     * and cmbc follow with 2130837638 (0x86) and 2130837639. Sorting these fields by value, not by
     * where they appear, gives the alphabetical order.
     */
    public static final int cmb = 2130837638;
    public static final int cmbc = 2130837639;
    /**
     * close sits three values below cmb even though it appears after it. A lookup that assumes
     * value order matches line order would pair the wrong names and numbers in this stretch.
     */
    public static final int close = 2130837635;
    public static final int closebig = 2130837636;
    public static final int closetext = 2130837637;
    public static final int confirm = 2130837640;
    public static final int confirm_button_bg = 2130837641;
    public static final int connecta = 2130837642;
    public static final int connectb = 2130837643;
    public static final int connectc = 2130837644;
    public static final int correct = 2130837645;
    public static final int cp = 2130837646;
    public static final int credit_ico_sk = 2130837647;
    public static final int crvpos = 2130837648;
    public static final int del = 2130837649;
    public static final int delete = 2130837650;
    public static final int delete_touch = 2130837651;
    public static final int dialog_bg = 2130837652;
    public static final int dividingline = 2130837653;
    public static final int done = 2130837654;
    public static final int drawable_home_zhanwu = 2130837655;
    public static final int dy = 2130837656;
    public static final int edit = 2130837657;
    public static final int edit_green_bg = 2130837658;
    public static final int edit_red_bg = 2130837659;
    public static final int edit_sigature_phone = 2130837660;
    public static final int edit_text_bg = 2130837661;
    public static final int edit_zzt = 2130837662;
    public static final int editbtnbg = 2130837663;
    public static final int eqd = 2130837664;
    public static final int eqe = 2130837665;
    public static final int equipmenton = 2130837666;
    public static final int erro = 2130837667;
    public static final int errorbg = 2130837668;
    public static final int exitweb = 2130837669;
    public static final int failstamp = 2130837670;
    public static final int filled_box = 2130837671;
    public static final int forgetpassword = 2130837672;
    public static final int fragment_grid_view_bg = 2130837673;
    public static final int fragment_grid_view_nomal_bg = 2130837674;
    public static final int fragment_grid_view_press_bg = 2130837675;
    public static final int func_tab = 2130837676;
    public static final int gallery_selector = 2130837677;
    public static final int game = 2130837678;
    public static final int gfhlcbanner = 2130837679;
    public static final int goback = 2130837680;
    public static final int goback_nomal = 2130837681;
    public static final int goback_press = 2130837682;
    public static final int guangfa_help = 2130837683;
    public static final int guangfa_line = 2130837684;
    public static final int guangfa_records = 2130837685;
    public static final int guangfa_taba1 = 2130837686;
    public static final int guestrue_bg_style = 2130837687;
    public static final int guidcard = 2130837688;
    public static final int guidpos = 2130837689;
    public static final int guidrmb = 2130837690;
    public static final int gzls = 2130837691;
    public static final int hand = 2130837692;
    public static final int help_question = 2130837693;
    public static final int help_request_grayback = 2130837694;
    public static final int home = 2130837695;
    public static final int home_card = 2130837696;
    public static final int home_chongzhi = 2130837697;
    public static final int home_click = 2130837698;
    public static final int home_fragment_grid_view_bg = 2130837699;
    public static final int home_fragment_grid_view_nomal_bg = 2130837700;
    public static final int home_fragment_grid_view_press_bg = 2130837701;
    public static final int home_game = 2130837702;
    public static final int home_icon_handle = 2130837703;
    public static final int home_notice = 2130837704;
    public static final int home_receivables = 2130837705;
    public static final int home_transfers = 2130837706;
    public static final int hrb = 2130837707;
    public static final int htbanner = 2130837708;
    public static final int hx = 2130837709;
    public static final int ic_help = 2130837710;
    public static final int ic_info = 2130837711;
    /**
     * ic_launcher has index 208, or 0xD0, which gives 2130837712 (0x7F0200D0). This is still a
     * plain constant of this class, and code that needs the launcher icon at run time should read
     * the field rather than copy the number.
     */
    public static final int ic_launcher = 2130837712;
    public static final int ic_pulltorefresh_arrow = 2130837713;
    public static final int ic_pulltorefresh_arrow_up = 2130837714;
    public static final int ic_success = 2130837715;
    public static final int ic_wrong = 2130837716;
    public static final int icbc = 2130837717;
    public static final int icon_bg = 2130837718;
    public static final int icon_bghover = 2130837719;
    public static final int icon_card = 2130837720;
    public static final int icon_gflc = 2130837721;
    public static final int icon_help = 2130837722;
    public static final int icon_kkzz = 2130837723;
    public static final int icon_kszz = 2130837724;
    public static final int icon_my_cards = 2130837725;
    public static final int icon_my_cards_hover = 2130837726;
    public static final int icon_my_cash = 2130837727;
    public static final int icon_my_device = 2130837728;
    public static final int icon_my_info = 2130837729;
    public static final int icon_my_qual = 2130837730;
    public static final int icon_my_quota = 2130837731;
    public static final int icon_my_turnover = 2130837732;
    public static final int icon_notice_round = 2130837733;
    public static final int icon_password = 2130837734;
    public static final int icon_qb_chager = 2130837735;
    public static final int icon_record = 2130837736;
    public static final int icon_tmzz = 2130837737;
    public static final int icon_warning = 2130837738;
    public static final int icon_yecx = 2130837739;
    public static final int icon_zzt = 2130837740;
    public static final int iconbg = 2130837741;
    public static final int icondot = 2130837742;
    public static final int idcardbackphoto = 2130837743;
    public static final int idcardbackphoto_large = 2130837744;
    public static final int idcardphoto = 2130837745;
    public static final int idcardphoto_large = 2130837746;
    public static final int image_page_bg = 2130837747;
    public static final int index_bg = 2130837748;
    public static final int indexmac = 2130837749;
    public static final int input = 2130837750;
    public static final int input_msg_bg = 2130837751;
    public static final int iphone = 2130837752;
    public static final int isb = 2130837753;
    public static final int jsh = 2130837754;
    public static final int kalefu_dialog = 2130837755;
    public static final int klfoff = 2130837756;
    public static final int klfon = 2130837757;
    public static final int layout = 2130837758;
    public static final int lefthand = 2130837759;
    public static final int lefthand_tryread = 2130837760;
    public static final int light = 2130837761;
    public static final int line = 2130837762;
    public static final int listbtn = 2130837763;
    public static final int listbtnhov = 2130837764;
    public static final int listbtnno = 2130837765;
    public static final int loadingbg = 2130837766;
    public static final int loadingwords = 2130837767;
    public static final int loginbgfw = 2130837768;
    public static final int loginhead = 2130837769;
    public static final int logininputbg = 2130837770;
    public static final int loginpassword = 2130837771;
    public static final int loginpasswordhover = 2130837772;
    public static final int logintop = 2130837773;
    public static final int logintoptop = 2130837774;
    public static final int loginuser = 2130837775;
    public static final int loginuserhover = 2130837776;
    /**
     * m is index 273 (0x111), or 2130837777. It is the first field whose entry index needs more
     * than one byte, so the low 16 bits now carry 0x0111. The type byte 0x02 above them stays the
     * same.
     */
    public static final int m = 2130837777;
    public static final int m35 = 2130837778;
    public static final int mactive = 2130837779;
    public static final int manager_card_bg = 2130837780;
    public static final int me30 = 2130837781;
    public static final int me31 = 2130837782;
    public static final int moble360logo = 2130837783;
    public static final int money = 2130837784;
    public static final int more = 2130837785;
    public static final int msg_bg_fund = 2130837786;
    public static final int my_headbg = 2130837787;
    public static final int my_notices = 2130837788;
    public static final int my_tab = 2130837789;
    public static final int navigation_bar_back = 2130837790;
    public static final int navigation_bar_bg = 2130837791;
    public static final int new_home_circle1 = 2130837792;
    public static final int new_home_circle2 = 2130837793;
    public static final int new_home_circle3 = 2130837794;
    public static final int new_home_defult_bg = 2130837795;
    public static final int new_home_hark_bg = 2130837796;
    /**
     * Each new_home_ image that has a _hover partner is stored as its own entry with the next
     * index. new_home_liushui is 2130837797 (index 293) and new_home_liushui_hover is 2130837798.
     * new_home_shouq, new_home_zizhi_error_ and the three new_home_circle entries have no partner
     * ending in _hover.
     */
    public static final int new_home_liushui = 2130837797;
    public static final int new_home_liushui_hover = 2130837798;
    public static final int new_home_nfclogo = 2130837799;
    public static final int new_home_nfcread = 2130837800;
    public static final int new_home_nfcread_hover = 2130837801;
    public static final int new_home_notice = 2130837802;
    public static final int new_home_notice_hover = 2130837803;
    public static final int new_home_querymoney = 2130837804;
    public static final int new_home_querymoney_hover = 2130837805;
    public static final int new_home_safe_set = 2130837806;
    public static final int new_home_safe_set_hover = 2130837807;
    public static final int new_home_set = 2130837808;
    public static final int new_home_set_hover = 2130837809;
    public static final int new_home_share = 2130837810;
    public static final int new_home_share_hover = 2130837811;
    public static final int new_home_shouq = 2130837812;
    public static final int new_home_zhanwu = 2130837813;
    public static final int new_home_zhanwuhover = 2130837814;
    public static final int new_home_zizhi = 2130837815;
    public static final int new_home_zizhi_error = 2130837816;
    /**
     * new_home_zizhi_error_ ends with an underscore and is a different field from
     * new_home_zizhi_error, with value 2130837817 against 2130837816. Its name sorts after the one
     * without the underscore. A reference that leaves out the underscore still compiles but shows
     * the other drawable.
     */
    public static final int new_home_zizhi_error_ = 2130837817;
    public static final int new_home_zizhi_hover = 2130837818;
    public static final int nfc_wellcom_bg = 2130837819;
    public static final int njcb = 2130837820;
    public static final int nosetusericon = 2130837821;
    public static final int not_tryread = 2130837822;
    public static final int note_top = 2130837823;
    public static final int notication = 2130837824;
    public static final int notication_hover = 2130837825;
    public static final int number_del_nomal = 2130837826;
    public static final int number_del_pressed = 2130837827;
    /**
     * Each key has a plain entry at an even index followed by its _hover or _pressed entry at the
     * next odd index. number_dot is index 324 and number_dot_hover is 325. number_seven is index
     * 338 (0x152), which gives 2130837842. The digit words sort alphabetically (eight, five, four,
     * nine and so on), so the values do not follow numeric digit order.
     */
    public static final int number_dot = 2130837828;
    public static final int number_dot_hover = 2130837829;
    public static final int number_eight = 2130837830;
    public static final int number_eight_hover = 2130837831;
    public static final int number_five = 2130837832;
    public static final int number_five_hover = 2130837833;
    public static final int number_four = 2130837834;
    public static final int number_four_hover = 2130837835;
    public static final int number_nine = 2130837836;
    public static final int number_nine_hover = 2130837837;
    public static final int number_ok_nomal = 2130837838;
    public static final int number_ok_pressed = 2130837839;
    public static final int number_one = 2130837840;
    public static final int number_one_hover = 2130837841;
    public static final int number_seven = 2130837842;
    public static final int number_seven_hover = 2130837843;
    public static final int number_six = 2130837844;
    public static final int number_six_hover = 2130837845;
    public static final int number_three = 2130837846;
    public static final int number_three_hover = 2130837847;
    public static final int number_two = 2130837848;
    public static final int number_two_hover = 2130837849;
    public static final int number_zero = 2130837850;
    public static final int number_zero_hover = 2130837851;
    public static final int number_zeros = 2130837852;
    public static final int number_zeros_hover = 2130837853;
    public static final int numberbuttonbg = 2130837854;
    public static final int numberbuttonbghover = 2130837855;
    public static final int numbg = 2130837856;
    public static final int ok = 2130837857;
    public static final int okbuttonbg = 2130837858;
    public static final int okbuttonbghover = 2130837859;
    public static final int open_msg_bg = 2130837860;
    public static final int pa = 2130837861;
    public static final int phone = 2130837862;
    public static final int placephoto = 2130837863;
    public static final int point = 2130837864;
    public static final int point01 = 2130837865;
    public static final int point02 = 2130837866;
    public static final int point_select = 2130837867;
    public static final int point_unselect = 2130837868;
    /**
     * ponit03 is spelled as written and sorts after point_unselect, because the letters n and i
     * decide the order. It therefore follows point01, point02, point_select and point_unselect,
     * and takes 2130837869.
     */
    public static final int ponit03 = 2130837869;
    public static final int processa = 2130837870;
    public static final int processahover = 2130837871;
    public static final int progress_horizontal = 2130837872;
    public static final int psbg1 = 2130837873;
    public static final int psbg2 = 2130837874;
    public static final int psbg3 = 2130837875;
    public static final int pull_down = 2130837876;
    public static final int pull_down_box = 2130837877;
    public static final int pull_roll = 2130837878;
    public static final int qb = 2130837879;
    public static final int qua_submit = 2130837880;
    public static final int qua_submit_hover = 2130837881;
    public static final int query_btn_bg = 2130837882;
    public static final int radio_btn = 2130837883;
    public static final int rangle_blue = 2130837884;
    public static final int rangle_red = 2130837885;
    public static final int receivables = 2130837886;
    public static final int receivables_hover = 2130837887;
    public static final int redbtn = 2130837888;
    public static final int redbtnhover = 2130837889;
    public static final int repaymentcredit = 2130837890;
    public static final int rf_moneybg = 2130837891;
    public static final int righthand = 2130837892;
    public static final int righthand_tryread = 2130837893;
    public static final int sdb = 2130837894;
    public static final int search = 2130837895;
    public static final int sel_btn = 2130837896;
    public static final int sel_btn_help = 2130837897;
    public static final int sel_btn_info = 2130837898;
    public static final int sel_btn_success = 2130837899;
    public static final int sel_btn_warning = 2130837900;
    public static final int sel_btn_wrong = 2130837901;
    public static final int sel_def_gray = 2130837902;
    public static final int sel_def_gray_left = 2130837903;
    public static final int sel_def_gray_right = 2130837904;
    public static final int select_card_bg = 2130837905;
    public static final int select_garrly = 2130837906;
    public static final int select_pay = 2130837907;
    public static final int services = 2130837908;
    public static final int services_hover = 2130837909;
    public static final int shape_corners_bottom = 2130837910;
    public static final int shape_corners_bottom_normal = 2130837911;
    public static final int shape_left_bottom = 2130837912;
    public static final int shape_left_bottom_normal = 2130837913;
    public static final int shape_right_bottom = 2130837914;
    public static final int shape_right_bottom_normal = 2130837915;
    public static final int shape_top = 2130837916;
    public static final int shns = 2130837917;
    public static final int shoppic_large = 2130837918;
    public static final int shoukuan = 2130837919;
    public static final int shoukuan_click = 2130837920;
    public static final int shuacardtop = 2130837921;
    public static final int sk = 2130837922;
    public static final int skts = 2130837923;
    public static final int skz = 2130837924;
    public static final int sliding_drawer_handle_bottom = 2130837925;
    public static final int slipbg = 2130837926;
    public static final int smallbutton = 2130837927;
    public static final int smallreddot = 2130837928;
    public static final int spdb = 2130837929;
    /**
     * Twelve ssdk_ fields here run from 2130837930 (index 0x1AA) to 2130837941 (index 0x1B5). Two
     * more names with this prefix come at the very end of the class. Code that needs every ssdk_
     * drawable must take in both ranges, not just this contiguous one.
     */
    public static final int ssdk_auth_title_back = 2130837930;
    public static final int ssdk_oks_classic_check_checked = 2130837931;
    public static final int ssdk_oks_classic_check_default = 2130837932;
    public static final int ssdk_oks_classic_platform_cell_back = 2130837933;
    public static final int ssdk_oks_classic_progressbar = 2130837934;
    public static final int ssdk_oks_classic_shortmessage = 2130837935;
    public static final int ssdk_qq = 2130837936;
    public static final int ssdk_qzone = 2130837937;
    public static final int ssdk_sinaweibo = 2130837938;
    public static final int ssdk_title_div = 2130837939;
    public static final int ssdk_wechat = 2130837940;
    public static final int ssdk_wechatmoments = 2130837941;
    public static final int submitinfo = 2130837942;
    public static final int success = 2130837943;
    public static final int success_hover = 2130837944;
    public static final int success_select = 2130837945;
    public static final int successstamp = 2130837946;
    public static final int swiper_device_text_layout = 2130837947;
    public static final int tab_one = 2130837948;
    public static final int tab_two = 2130837949;
    public static final int take_caramecircle = 2130837950;
    public static final int takephoto = 2130837951;
    public static final int text_bg_frame = 2130837952;
    public static final int tguangfa_taba2 = 2130837953;
    public static final int theme_download_process_bg = 2130837954;
    public static final int theme_downloadbackground = 2130837955;
    public static final int theme_progressbar = 2130837956;
    public static final int tip_msg_bg = 2130837957;
    public static final int traineidt_bg = 2130837958;
    public static final int trans_tab = 2130837959;
    public static final int transaction = 2130837960;
    public static final int transfer_confirm_bg = 2130837961;
    public static final int transfer_confirm_info_bg = 2130837962;
    public static final int transfer_fail = 2130837963;
    public static final int transfer_stroke_bg = 2130837964;
    public static final int transfer_stroke_bg2 = 2130837965;
    public static final int transfer_success = 2130837966;
    public static final int transferaccounts = 2130837967;
    public static final int tryread_close = 2130837968;
    public static final int tryread_return = 2130837969;
    public static final int type = 2130837970;
    public static final int unionpay = 2130837971;
    public static final int unionpay2 = 2130837972;
    public static final int up = 2130837973;
    public static final int uploadbutton = 2130837974;
    public static final int userbg = 2130837975;
    public static final int visa = 2130837976;
    public static final int vpos = 2130837977;
    public static final int vpos_keyboard_bg = 2130837978;
    public static final int warn = 2130837979;
    public static final int water = 2130837980;
    public static final int water_hover = 2130837981;
    public static final int wechat = 2130837982;
    public static final int weifuwu = 2130837983;
    public static final int weifuwu_click = 2130837984;
    public static final int weilicai = 2130837985;
    public static final int wellcome1 = 2130837986;
    public static final int wellcome2 = 2130837987;
    public static final int wellcome3 = 2130837988;
    public static final int wellcomtoptxt = 2130837989;
    public static final int wenhao = 2130837990;
    public static final int whitebutton = 2130837991;
    public static final int whitebuttonhover = 2130837992;
    public static final int withidcardphoto = 2130837993;
    public static final int withidcardphoto_large = 2130837994;
    public static final int wode = 2130837995;
    public static final int wode_click = 2130837996;
    public static final int xian = 2130837997;
    public static final int yellowbutton = 2130837998;
    public static final int yellowbuttonhover = 2130837999;
    /**
     * The z_ digits sort by word, so z_eight comes first and z_two last, covering 2130838000 to
     * 2130838008. z_one is index 500 (0x1F4), or 2130838004. There is no z_zero field, and the
     * names after the run are zero and zerozero, at 2130838009 and 2130838010.
     */
    public static final int z_eight = 2130838000;
    public static final int z_five = 2130838001;
    public static final int z_four = 2130838002;
    public static final int z_nine = 2130838003;
    public static final int z_one = 2130838004;
    public static final int z_seven = 2130838005;
    public static final int z_six = 2130838006;
    public static final int z_three = 2130838007;
    public static final int z_two = 2130838008;
    public static final int zero = 2130838009;
    public static final int zerozero = 2130838010;
    public static final int zh = 2130838011;
    public static final int zjtl = 2130838012;
    public static final int zx = 2130838013;
    /**
     * zztbg is index 510 (0x1FE), or 2130838014. It is the last field in alphabetical order and
     * has the highest value of any name that keeps to that order.
     */
    public static final int zztbg = 2130838014;
    /**
     * This field and the next break name order: they sort among the ssdk_ entries by name but hold
     * the two highest values. Here the value is 2130838015 (index 0x1FF), and the _sel field after
     * it is 2130838016 (index 0x200). All 513 values fit within the 16-bit index. Even the largest
     * possible index, 0x7F02FFFF or 2130903039, stays below Integer.MAX_VALUE, so every ID here is
     * a positive int.
     */
    public static final int ssdk_oks_classic_platfrom_cell_back_nor = 2130838015;
    public static final int ssdk_oks_classic_platfrom_cell_back_sel = 2130838016;
}
