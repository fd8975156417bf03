/*
 * Maps each name to a fixed int in a final class that has only public static final int fields, no
 * methods and no instance state. Some fields get their number in the declaration, which makes them
 * compile-time constants: javac copies the value into every class that reads them. The rest are
 * blank finals, and the static block at the end assigns each of them exactly once. Reading one of
 * those from another class makes the JVM load and initialize this class before the value is
 * returned. The code reads, computes and checks nothing about the numbers themselves.
 */
package com.midario.zztong.payment;

/**
 * The final modifier stops subclassing. There is no declared constructor, so Java supplies a
 * public no-argument one, but an instance would carry nothing because every member is static. The
 * $ is an ordinary identifier character here, so other code names this type as R$string.
 */
public final class R$string
{
    /**
     * This field is initialised with a literal in its declaration, so it is a compile-time
     * constant. javac writes 2131428014 straight into each class that reads ApplyPurchaseAmount,
     * and those classes keep the old number if this line changes and they are not recompiled.
     */
    public static final int ApplyPurchaseAmount = 2131428014;
    /**
     * Blank final: the static block assigns it 2131427682. Java requires exactly one assignment
     * before that block completes, so deleting the assignment, or adding a second one, stops the
     * file compiling.
     */
    public static final int Cash_limit;
    /**
     * Checking (2131427693), Success (2131427694), Fail (2131427695) and Noupload (2131427696)
     * hold consecutive numbers even though they sit apart in this list. A field's position in the
     * list says nothing about the size of its value.
     */
    public static final int Checking = 2131427693;
    /**
     * CollectionCard is not a constant variable. The first read of it from another class therefore
     * loads and initializes this class, running the whole static block, before 2131427587 comes
     * back. Changing that number needs no recompilation of the readers.
     */
    public static final int CollectionCard;
    public static final int CreditCard_repay_explain = 2131427971;
    public static final int CurrentAvailableAssetValue = 2131428020;
    public static final int CurrentNetAssetValue = 2131428019;
    public static final int Fail = 2131427695;
    /**
     * The three GF_fund names hold 2131428037 to 2131428039, but the middle one, GF_fund_risk_tip,
     * is set only in the static block. A switch can use GF_fund and GF_fund_help_tip as case
     * labels but not GF_fund_risk_tip, because case labels and annotation values must be constant
     * expressions.
     */
    public static final int GF_fund = 2131428037;
    public static final int GF_fund_help_tip = 2131428039;
    public static final int GF_fund_risk_tip;
    public static final int Gets_address;
    public static final int Help_center;
    public static final int ID_card_back_photo;
    public static final int ID_card_photo;
    public static final int ID_person_with_card;
    public static final int ID_store_msg = 2131427562;
    public static final int Immediately_repayment;
    public static final int Infomanagement_basic;
    /**
     * ModifyCard is 2131427708 here, and ModifyCard_2 is one higher at 2131427709, assigned in the
     * static block. A name with a _2 suffix is a separate field with its own literal, and nothing
     * in this class derives it from its base name.
     */
    public static final int ModifyCard = 2131427708;
    public static final int ModifyCard_2;
    public static final int Noupload = 2131427696;
    public static final int Payee = 2131427710;
    public static final int Payee_2 = 2131427711;
    public static final int Qualification = 2131427669;
    public static final int Qualification_info = 2131427670;
    public static final int QualificationsPrompt = 2131427688;
    public static final int QualificationsPromptTip = 2131427689;
    public static final int QualificationsPromptVOP = 2131427700;
    /**
     * The _2 and _3 variants receive 2131427701 and 2131427702 in the static block. That block
     * only stores literals and calls nothing, so no other code runs while it executes, and no
     * reader outside this class can see the default 0 in these fields.
     */
    public static final int QualificationsPromptVOP_2;
    public static final int QualificationsPromptVOP_3;
    public static final int QualificationsRemarks = 2131427704;
    public static final int QualificationsSubmit = 2131427690;
    public static final int QualityAudit;
    /**
     * QualityFailure (2131427706) sits between QualityAudit (2131427705) and QualityInformation
     * (2131427707). Unlike those two, QualityFailure is inlined into its readers, while they are
     * read from this class at run time.
     */
    public static final int QualityFailure = 2131427706;
    public static final int QualityInformation;
    public static final int Receivables = 2131427687;
    public static final int Receivables_management;
    /**
     * Redeem_tip and redeem (2131428027) differ only in case and are distinct fields, because Java
     * names are case-sensitive. The same holds for Checking and checking further down.
     */
    public static final int Redeem_tip = 2131428028;
    public static final int SaveChanges = 2131427712;
    public static final int Success = 2131427694;
    public static final int SuccessDate = 2131427703;
    public static final int Today = 2131427686;
    public static final int Transfer_Fee = 2131427621;
    public static final int Transfer_accounts_Amount = 2131427620;
    public static final int Transfer_failed = 2131427622;
    /**
     * Unlimited gets 2131427714 in the static block. Code that must compare against it has to use
     * an if-chain or a lookup rather than a switch case.
     */
    public static final int Unlimited;
    public static final int Update_Password;
    public static final int Update_phone;
    public static final int Version_center;
    /**
     * Version_fail is inlined as 2131427388, while Version_center is a blank final set to
     * 2131427960. Names that share a prefix can still use different initialization forms and
     * unrelated numbers.
     */
    public static final int Version_fail = 2131427388;
    /**
     * Lower-case names begin here. The list is in character-code order, in which every capital
     * letter precedes every lower-case letter, so abc_bank comes after Version_fail.
     */
    public static final int abc_bank;
    public static final int about_entrance = 2131427950;
    public static final int about_instruction;
    public static final int about_tip = 2131427955;
    public static final int account_transfer;
    /**
     * In character codes '_' is 95 and 'n' is 110, so account_transfer, declared just above, sorts
     * before accountnumber_basic. For the same reason, an underscore-joined name comes ahead of a
     * longer run of letters with the same start.
     */
    public static final int accountnumber_basic = 2131427653;
    public static final int accountnumber_basic2 = 2131427698;
    public static final int accountnumber_find = 2131427645;
    public static final int accountnumber_hint = 2131427650;
    public static final int accounts_title = 2131427425;
    public static final int acq_no = 2131427629;
    public static final int action_Introduction_tip;
    public static final int action_settings = 2131427777;
    public static final int addaccount_title = 2131427426;
    public static final int advice_process = 2131427842;
    public static final int affirm_timeout_error = 2131427530;
    public static final int agree = 2131427342;
    public static final int alert_input_confirmpdw = 2131427507;
    public static final int alert_input_differentpdw = 2131427508;
    public static final int alert_input_newpdw;
    public static final int alert_input_oldpdw;
    public static final int amount = 2131427846;
    public static final int amount_no = 2131427638;
    public static final int amount_ok = 2131427847;
    public static final int apdu_failed = 2131427909;
    public static final int apdu_result = 2131427907;
    /**
     * app_name (2131427328), transfer (2131427329), same_transfer (2131427330) and register_title
     * (2131427331) form an unbroken run of values. The run mixes inline constants (transfer,
     * same_transfer) with static-block assignments (app_name, register_title).
     */
    public static final int app_name;
    public static final int app_version = 2131427809;
    public static final int applyDate = 2131428033;
    public static final int applyPurchase = 2131428012;
    public static final int applyTime_tip;
    public static final int approved = 2131427848;
    public static final int atr = 2131427908;
    public static final int atr_length = 2131427911;
    public static final int audio = 2131427764;
    public static final int auth_no = 2131427634;
    public static final int available_balance = 2131427681;
    public static final int bad_swipe = 2131427782;
    public static final int balance_inquiry_function = 2131427692;
    public static final int balanceenquiry_other_card = 2131427422;
    /**
     * balanceenquiry_title is assigned 2131427421 later, while balanceenquiry_other_card on the
     * next line is inlined as 2131427422. Swapping one field between the two forms keeps its value
     * but changes whether readers copy it at build time.
     */
    public static final int balanceenquiry_title;
    public static final int bank_card_types = 2131427680;
    public static final int batch_data = 2131427828;
    public static final int batch_no = 2131427632;
    public static final int battery_critically_low = 2131427872;
    public static final int battery_level = 2131427814;
    public static final int battery_low = 2131427871;
    public static final int battery_low_tips = 2131427754;
    public static final int bluetooth = 2131427763;
    public static final int bootloader_version = 2131427810;
    public static final int bottom_button_query_withdraw_record = 2131427484;
    public static final int bottom_button_start_withdraw = 2131427483;
    public static final int bottom_button_text_next = 2131427480;
    public static final int bottom_button_text_query = 2131427482;
    public static final int bottom_button_text_swipe = 2131427481;
    public static final int brush_card = 2131427510;
    public static final int btn_connect_swipe = 2131427581;
    public static final int btn_done = 2131427466;
    public static final int btn_print = 2131427982;
    public static final int btn_super_transfer = 2131427460;
    public static final int btn_supplement = 2131428094;
    public static final int business_information = 2131427623;
    public static final int business_license;
    public static final int business_no = 2131427624;
    public static final int bypass = 2131427896;
    public static final int call_your_bank = 2131427843;
    /**
     * cancel and ok hold 2131427532 and 2131427531, both set in the static block, so neither may
     * appear as a case label or annotation value. Their neighbour click_to_load (2131427534) is
     * inline and can.
     */
    public static final int cancel;
    public static final int cancel_or_enter = 2131427849;
    public static final int cancel_printed = 2131427981;
    public static final int capk_failed = 2131427869;
    public static final int cardNoIn = 2131427618;
    public static final int cardNoIn_name = 2131427619;
    public static final int cardNoOut = 2131427615;
    public static final int card_balance_tip = 2131427423;
    public static final int card_blocked_or_no_evm_apps = 2131427918;
    public static final int card_credit = 2131427753;
    public static final int card_data = 2131427806;
    public static final int card_debit = 2131427752;
    public static final int card_error = 2131427850;
    public static final int card_in_info = 2131427445;
    public static final int card_in_input_cardNo_hint = 2131427449;
    public static final int card_in_name = 2131427444;
    public static final int card_in_name_input_hint = 2131427448;
    public static final int card_in_name_label = 2131427447;
    public static final int card_in_time = 2131427446;
    public static final int card_in_time_content = 2131427450;
    public static final int card_inserted = 2131427781;
    public static final int card_no_in_tip = 2131427432;
    public static final int card_no_response;
    public static final int card_no_tip = 2131427424;
    public static final int card_not_supported = 2131427916;
    public static final int card_org = 2131427637;
    public static final int card_package = 2131427713;
    public static final int card_swiped = 2131427783;
    public static final int card_swiped_track2_only = 2131427786;
    public static final int cardholder_name = 2131427791;
    public static final int cardpack = 2131427935;
    public static final int cardpackage_tip = 2131427716;
    public static final int cash_flow;
    public static final int cashback_amount = 2131427894;
    public static final int cashback_not_supported = 2131427885;
    public static final int charge = 2131427813;
    public static final int check_card = 2131427891;
    /**
     * checking (2131427734) and Checking (2131427693) are two separate fields with different
     * values. A one-letter case slip in a reader still compiles and picks up the other number.
     */
    public static final int checking = 2131427734;
    public static final int choose_paymentMethods;
    public static final int choose_rate_tip = 2131427985;
    public static final int clear = 2131427470;
    public static final int clear_log = 2131427890;
    public static final int click_again_exit;
    public static final int click_to_load = 2131427534;
    public static final int client_channel = 2131427964;
    public static final int client_notMessage_tip;
    public static final int client_notMessage_tip2;
    public static final int cmbc_bank;
    public static final int cmd_timeout = 2131427766;
    public static final int comfirm_compose_base_info_title;
    public static final int comm_error = 2131427887;
    public static final int command_not_available = 2131427876;
    public static final int complite_carame = 2131428088;
    public static final int compose_base_info_title;
    public static final int confirm = 2131427895;
    public static final int confirm_amount = 2131427845;
    public static final int connect_swipe_tips = 2131427583;
    public static final int connecting_bt_pos = 2131427776;
    public static final int crc_error = 2131427886;
    public static final int credit_card = 2131427697;
    public static final int currentAvailablePurchaseAmount = 2131428008;
    public static final int currentVersion_instruction = 2131427952;
    public static final int current_version_new;
    public static final int current_version_number;
    public static final int customer_signature = 2131427464;
    public static final int customer_signature_card = 2131427612;
    public static final int customer_signature_hits = 2131427465;
    public static final int data_exchange = 2131427922;
    public static final int data_exchange_failed = 2131427929;
    public static final int data_length = 2131427928;
    public static final int data_received = 2131427927;
    public static final int dataerror;
    public static final int date_time = 2131427635;
    public static final int dayTotal_transfer_limit = 2131427676;
    public static final int day_transfer_limit = 2131427672;
    /**
     * deal_fail (2131427551) and deal_success (2131427550) are both blank finals. Reading either
     * one from another class triggers this class's initialization if it has not yet run.
     */
    public static final int deal_fail;
    public static final int deal_success;
    public static final int decline = 2131427897;
    public static final int declined = 2131427851;
    public static final int delete = 2131427936;
    public static final int devauthenticating = 2131427546;
    public static final int device_busy = 2131427880;
    public static final int device_failed = 2131427522;
    public static final int device_no_response = 2131427877;
    public static final int device_off = 2131427888;
    public static final int device_plugged = 2131427874;
    public static final int device_reset = 2131427878;
    public static final int device_succesed = 2131427521;
    public static final int device_unplugged = 2131427875;
    public static final int device_with_incompatible = 2131427520;
    public static final int dialog_choose_swiper = 2131427984;
    public static final int dialog_print = 2131427976;
    public static final int do_emv_trade_fail = 2131427807;
    public static final int do_emv_trade_success = 2131427808;
    public static final int downgrade_trading_toast = 2131427582;
    public static final int download_apk_title;
    public static final int emv_ksn = 2131427795;
    public static final int encrypted_track_1 = 2131427802;
    public static final int encrypted_track_2 = 2131427803;
    public static final int encrypted_track_3 = 2131427804;
    public static final int encrypted_tracks = 2131427801;
    public static final int end_date_text = 2131427406;
    public static final int enter_amount = 2131427852;
    public static final int enter_pin = 2131427822;
    public static final int error_connect_bluetooth = 2131427720;
    public static final int exp_date = 2131427631;
    public static final int expiry_date = 2131427790;
    public static final int fee_tip = 2131427435;
    /**
     * feetype0 and feetype1 are separate fields holding 2131427438 and 2131427439. The digit is
     * part of each name, and nothing in this class computes one field from the other.
     */
    public static final int feetype0 = 2131427438;
    public static final int feetype1 = 2131427439;
    public static final int find_version_new;
    public static final int findpassword;
    public static final int findpassword_success;
    public static final int firmware_version = 2131427811;
    public static final int format_id = 2131427788;
    public static final int four_element_amount = 2131428098;
    public static final int four_element_bank_no = 2131428097;
    public static final int four_element_bank_no_tip = 2131428103;
    public static final int four_element_id_no = 2131428100;
    public static final int four_element_id_no_tip;
    public static final int four_element_mobile_no = 2131428101;
    public static final int four_element_mobile_no_tip;
    public static final int four_element_name = 2131428099;
    public static final int four_element_name_tip;
    public static final int four_element_save = 2131428102;
    public static final int four_element_tip = 2131428096;
    public static final int four_element_title;
    public static final int fund_tip = 2131428011;
    public static final int game_charge;
    public static final int gerenhua1 = 2131427931;
    public static final int gerenhua2 = 2131427932;
    public static final int get_info = 2131427889;
    public static final int get_ksn = 2131427912;
    public static final int get_orderid_fail;
    public static final int get_pin = 2131427760;
    public static final int get_pos_id = 2131427771;
    public static final int getting_info = 2131427898;
    public static final int getting_ksn = 2131427913;
    public static final int getting_pos_id = 2131427772;
    public static final int getverificationcode = 2131427647;
    /**
     * guagnfa_goto_detail_now and guagnfa_ransom sort before every guangfa_ name because the
     * fourth characters compare as 'g' (103) against 'n' (110). The names are kept as they stand,
     * since a reader refers to each field by its exact spelling.
     */
    public static final int guagnfa_goto_detail_now;
    public static final int guagnfa_ransom = 2131428054;
    public static final int guangfa_agree_buy = 2131428062;
    public static final int guangfa_agree_shoukuan_buy_url;
    public static final int guangfa_auto_buy_fail;
    public static final int guangfa_auto_buy_success;
    public static final int guangfa_buy = 2131428053;
    public static final int guangfa_buy_now = 2131428046;
    public static final int guangfa_entrance = 2131428068;
    public static final int guangfa_entrance_error = 2131428069;
    /**
     * The guangfa_ fields whose names end in _url are blank finals (2131428064 to 2131428067), so
     * they are read from this class at run time and are never copied into readers.
     */
    public static final int guangfa_fund_help_url;
    public static final int guangfa_fund_risk_url;
    public static final int guangfa_income_and_ransom_results = 2131428052;
    public static final int guangfa_index_title;
    public static final int guangfa_product_introduce = 2131428044;
    public static final int guangfa_product_introduce_content = 2131428045;
    public static final int guangfa_recently_all_inmome = 2131428051;
    public static final int guangfa_recently_million_copies_of_income = 2131428048;
    public static final int guangfa_recently_month_income = 2131428050;
    public static final int guangfa_recently_week_income = 2131428049;
    public static final int guangfa_records_error;
    public static final int guangfa_system_error;
    public static final int guangfa_transaction_records;
    public static final int guangfa_user_help;
    public static final int guangfa_webview_help_url;
    public static final int guangfa_yesterday_income = 2131428047;
    public static final int hardware_version = 2131427815;
    public static final int helpinfo = 2131427541;
    public static final int hint_input_bank_type = 2131427335;
    public static final int hint_input_card_no = 2131427334;
    public static final int hint_input_id_no = 2131427341;
    public static final int hint_input_user_name = 2131427340;
    public static final int hint_sign_bank_type = 2131427339;
    public static final int hintconfirmpwd = 2131427503;
    public static final int hintnewpwd = 2131427502;
    public static final int hintoldpwd = 2131427501;
    public static final int icc_card_inserted = 2131427780;
    public static final int illegal_input_account;
    public static final int illegal_input_password;
    public static final int immediately_collection = 2131427593;
    public static final int immediately_collection_ok = 2131427594;
    public static final int immediately_update;
    public static final int in_amount_tip = 2131427434;
    public static final int incorrect_pin = 2131427853;
    public static final int infoamounts;
    public static final int infoitems;
    public static final int inputPurchaseAmount = 2131428024;
    public static final int inputRedeemAmount = 2131428023;
    public static final int input_4_zzt_pwd_tip = 2131427360;
    public static final int input_6_card_pin_tip = 2131427366;
    public static final int input_account_tip = 2131427367;
    public static final int input_account_tip_please;
    public static final int input_agree = 2131427349;
    public static final int input_bankArea_tip = 2131427946;
    public static final int input_card_no = 2131427427;
    public static final int input_card_pin_tip = 2131427365;
    public static final int input_error_reset_zzt_pwd_tip;
    public static final int input_invalid = 2131427884;
    public static final int input_login_password_please;
    public static final int input_login_tip = 2131427372;
    public static final int input_message_code_tip = 2131427353;
    public static final int input_money_lower;
    public static final int input_new_password = 2131427665;
    public static final int input_old_password = 2131427664;
    public static final int input_password_timeout_error = 2131427529;
    public static final int input_password_tip = 2131427369;
    public static final int input_pin = 2131427761;
    public static final int input_pwd_tip = 2131427363;
    public static final int input_register_tip = 2131427373;
    public static final int input_right_card_no_tip;
    public static final int input_right_id_no_tip;
    public static final int input_right_message_code_tip;
    public static final int input_right_old_phone_tip;
    public static final int input_right_phone_tip;
    public static final int input_right_shop_name_tip;
    /**
     * input_right_specify_card_no_tip is inlined as 2131427347. The other input_right_ fields
     * around it are blank finals holding 2131427348 to 2131427356, so this one constant is fixed
     * into readers at build time while the rest of that block is not.
     */
    public static final int input_right_specify_card_no_tip = 2131427347;
    public static final int input_right_user_name_tip;
    public static final int input_shop_name_tip_please;
    public static final int input_subBank_tip = 2131427947;
    public static final int input_transfer_amount_tip = 2131427430;
    public static final int input_transfer_fee_type = 2131427437;
    public static final int inputpin = 2131427933;
    public static final int inputswiper = 2131427540;
    public static final int insert_card = 2131427854;
    public static final int invalid_format = 2131427882;
    public static final int invalid_icc_data = 2131427919;
    public static final int isprint_tip = 2131427975;
    public static final int iss_no = 2131427628;
    /**
     * jsh_bank is 2131427338 inline. abc_bank (2131427336) and cmbc_bank (2131427337) take the two
     * numbers below it but get them from the static block. Moving a field between these forms
     * changes how readers obtain the value, not the value itself.
     */
    public static final int jsh_bank = 2131427338;
    public static final int keep_result = 2131427741;
    public static final int ksn = 2131427792;
    public static final int landi_amount = 2131427728;
    public static final int landi_input_pwd = 2131427726;
    public static final int landi_swipe = 2131427727;
    public static final int last_pin_try = 2131427870;
    public static final int loading;
    public static final int login_fail;
    public static final int loginpassword = 2131427661;
    public static final int mac_error = 2131427765;
    public static final int mag_head_fail = 2131427784;
    public static final int masked_pan = 2131427789;
    public static final int message_alert_bindswiper = 2131427558;
    public static final int message_alert_gps;
    public static final int messagecode = 2131427646;
    public static final int min_transfer_alert;
    public static final int missing_mandatory_data = 2131427917;
    public static final int modify_mobile_number = 2131427655;
    public static final int modifyok = 2131427509;
    public static final int modifypassword = 2131427656;
    public static final int monthTotal_transfer_limit = 2131427677;
    public static final int month_transfer_limit = 2131427673;
    /**
     * newLoginTitle (2131427994, static block) sorts before newLoginforgetpwdText (2131427995,
     * inline) because 'T' is 84 and 'f' is 102. In the same way, 'L' (76) before '_' (95) puts
     * both ahead of new_my_headSK.
     */
    public static final int newLoginTitle;
    public static final int newLoginforgetpwdText = 2131427995;
    public static final int new_mobile_number = 2131427663;
    public static final int new_my_headSK = 2131427991;
    public static final int new_my_headSKY = 2131427992;
    public static final int new_notice_detail_title;
    public static final int new_notice_detail_title_text;
    public static final int new_notice_title;
    public static final int new_selectDevices = 2131427993;
    public static final int new_setting_exit_text = 2131427997;
    public static final int new_setting_help_text = 2131427998;
    public static final int new_setting_singtrue_text = 2131428000;
    public static final int new_setting_title;
    public static final int new_setting_vision_text = 2131427999;
    public static final int newland_amount = 2131427725;
    public static final int newland_input_pwd = 2131427723;
    public static final int newland_swipe = 2131427724;
    public static final int newpassword = 2131427648;
    public static final int next = 2131427539;
    public static final int nextstup = 2131427652;
    /**
     * The six nfc_ names from here hold 2131428075 to 2131428080, all set in the static block, but
     * their numbers do not follow the list order. nfc_pleasewait has the lowest value (2131428075)
     * and nfc_input_pwd_time_out the highest (2131428080).
     */
    public static final int nfc_bankinconformity;
    public static final int nfc_induction_bad;
    public static final int nfc_input_pwd_time_out;
    public static final int nfc_not_function;
    public static final int nfc_pleasewait;
    public static final int nfc_pwdisnull;
    public static final int nfc_track2 = 2131427787;
    public static final int no_available_card = 2131427757;
    public static final int no_bluetooth_device = 2131427719;
    public static final int no_card_detected = 2131427779;
    public static final int no_data;
    public static final int no_device = 2131427519;
    public static final int no_device_detected = 2131427873;
    public static final int no_input_account;
    public static final int no_input_password;
    public static final int no_input_verifycode;
    public static final int no_longer_remind;
    public static final int no_signature_tips;
    public static final int no_wd_data;
    public static final int no_web;
    public static final int noaccount = 2131427544;
    public static final int not_accepted = 2131427855;
    public static final int not_support_print_swiper = 2131427983;
    public static final int not_update;
    public static final int not_util_buletooth_filter = 2131428089;
    /**
     * The notify_ blank finals hold error 2131427512, notify_exeception 2131427513,
     * notify_delete_card_success 2131427515 and overrun 2131427516. The value 2131427514 belongs
     * to notify_exeception, and the inline tips_card_manager continues the run at 2131427517.
     */
    public static final int notify_delete_card_error;
    public static final int notify_delete_card_exeception;
    public static final int notify_delete_card_overrun;
    public static final int notify_delete_card_success;
    public static final int notify_exeception;
    public static final int nottakephoto = 2131428086;
    public static final int nuinstall_weibo_tip;
    public static final int nuinstall_weichat_tip;
    public static final int ok;
    public static final int online_process_requested = 2131427823;
    public static final int online_required = 2131427865;
    public static final int open_msg = 2131427585;
    public static final int opening_city = 2131427940;
    public static final int opening_provinces = 2131427939;
    public static final int operator_no = 2131427626;
    public static final int optional_msg = 2131427592;
    public static final int original_mobile_number = 2131427659;
    public static final int original_mobile_or_new_phone;
    public static final int out_of_range = 2131427881;
    public static final int partial_track = 2131427805;
    public static final int phone_charge;
    public static final int phonenumber_basic = 2131427654;
    public static final int phonenumber_basic2 = 2131427699;
    public static final int pin = 2131427893;
    public static final int pinBlock = 2131427769;
    public static final int pinKsn = 2131427767;
    public static final int pin_ksn = 2131427793;
    public static final int pin_ok = 2131427856;
    public static final int please_agreeRisk;
    public static final int please_click_choose_hint = 2131427941;
    public static final int please_confirm_money = 2131427527;
    public static final int please_ic_swiper_1;
    public static final int please_ic_swiper_2;
    public static final int please_inputAmount_redeem_larger;
    public static final int please_inputPurchaseAmount;
    public static final int please_inputRedeemAmount;
    public static final int please_inputSmallAmount_larger;
    public static final int please_input_householder_ID_number_hint = 2131427744;
    public static final int please_input_householder_name_hint = 2131427743;
    public static final int please_input_householder_phone_hint = 2131427745;
    public static final int please_input_password = 2131427526;
    public static final int please_input_right_hpone_number = 2131427748;
    public static final int please_open_bluetooth = 2131427721;
    /**
     * please_select_Bank and please_select_bank (three lines down) differ only in the case of one
     * letter. The first is assigned 2131427948 in the static block; the second is inlined as
     * 2131427560.
     */
    public static final int please_select_Bank;
    public static final int please_select_Province;
    public static final int please_select_app = 2131427831;
    public static final int please_select_bank = 2131427560;
    public static final int please_select_bt_name = 2131427774;
    public static final int please_select_card_type = 2131427751;
    public static final int please_select_other_swiper = 2131427750;
    public static final int please_select_swipe_type = 2131427579;
    public static final int please_select_swiper = 2131427749;
    public static final int please_swiper = 2131427525;
    public static final int pleasewait;
    public static final int posId = 2131427770;
    public static final int power_off_icc = 2131427901;
    public static final int power_off_icc_failed = 2131427906;
    public static final int power_off_icc_success = 2131427905;
    public static final int power_off_nfc = 2131427921;
    public static final int power_off_nfc_failed = 2131427926;
    public static final int power_off_nfc_success = 2131427925;
    public static final int power_on_icc = 2131427900;
    public static final int power_on_icc_failed = 2131427904;
    public static final int power_on_icc_success = 2131427903;
    public static final int power_on_nfc = 2131427920;
    public static final int power_on_nfc_failed = 2131427924;
    public static final int power_on_nfc_success = 2131427923;
    public static final int powering_off_icc = 2131427915;
    public static final int powering_on_icc = 2131427914;
    public static final int prepare_image_title;
    public static final int present_one_card = 2131427868;
    public static final int printed_failed = 2131427979;
    public static final int printed_success = 2131427978;
    public static final int printting = 2131427977;
    public static final int processing = 2131427866;
    public static final int processing_error = 2131427858;
    public static final int public_ID_number = 2131427565;
    public static final int public_ID_number_hint = 2131427566;
    public static final int public_btn_next = 2131427577;
    public static final int public_card_number = 2131427575;
    public static final int public_card_number_hint = 2131427576;
    public static final int public_into_card_alert_msg = 2131427570;
    public static final int public_into_card_alert_msg_2 = 2131427571;
    public static final int public_into_card_msg = 2131427569;
    public static final int public_name = 2131427563;
    public static final int public_name_hint = 2131427564;
    public static final int public_opening_bank = 2131427573;
    public static final int public_opening_bankProvince_hint;
    public static final int public_opening_bank_hint;
    public static final int public_receiving_bank = 2131427572;
    public static final int public_store_name = 2131427567;
    public static final int public_store_name_hint = 2131427568;
    /**
     * The six pull_to_refresh_ fields are blank finals holding 2131428056 to 2131428061. As with
     * the nfc_ group, their values do not follow the list order: footer_release_label is
     * 2131428059 and footer_pull_label is 2131428060.
     */
    public static final int pull_to_refresh_footer_pull_label;
    public static final int pull_to_refresh_footer_refreshing_label;
    public static final int pull_to_refresh_footer_release_label;
    public static final int pull_to_refresh_pull_label;
    public static final int pull_to_refresh_refreshing_label;
    public static final int pull_to_refresh_release_label;
    public static final int purchaseAmount = 2131428009;
    public static final int purchaseAmount_tip = 2131428035;
    public static final int purchaseDate = 2131428034;
    public static final int purchaseFund;
    public static final int purchaseResult;
    public static final int purchaseStatus_tip = 2131428036;
    public static final int purchaseStutas = 2131428015;
    public static final int purchaseTime;
    public static final int pwdvisible = 2131427504;
    public static final int qb_charge;
    public static final int querybills_title = 2131427404;
    public static final int querybindcard = 2131427934;
    public static final int reSignatrue_tip = 2131427938;
    public static final int real_name_authentication = 2131427742;
    public static final int redeem = 2131428027;
    public static final int redeemAmount = 2131428022;
    public static final int redeemFund;
    public static final int redeemResult;
    public static final int redeemStatus = 2131428030;
    public static final int redeemTime = 2131428031;
    public static final int ref_no = 2131427636;
    public static final int refer_payment_device = 2131427863;
    public static final int regisinfo = 2131427657;
    public static final int register_account_tip = 2131427374;
    public static final int register_button_getverifycode = 2131427393;
    public static final int register_button_register = 2131427392;
    public static final int register_confirmpassword_tip = 2131427384;
    public static final int register_input_account_tip = 2131427375;
    public static final int register_input_password_tip = 2131427377;
    public static final int register_password_tip = 2131427376;
    public static final int register_phone_tip = 2131427385;
    public static final int register_result_submit = 2131427398;
    public static final int register_result_submit_later = 2131427399;
    public static final int register_result_tip = 2131427397;
    public static final int register_result_title;
    public static final int register_succes = 2131427332;
    public static final int register_title;
    public static final int register_verifycode_tip = 2131427391;
    public static final int remainder_slot_card = 2131427511;
    public static final int remove_card = 2131427859;
    public static final int repayment_Creditcard;
    public static final int repayment_amount;
    public static final int repayment_explain;
    public static final int repayment_fee;
    public static final int repayment_flow;
    public static final int replied_connected = 2131427825;
    public static final int replied_failed = 2131427827;
    public static final int replied_success = 2131427826;
    public static final int request_data_to_server = 2131427824;
    public static final int request_terminal_time = 2131427844;
    public static final int reset_carame = 2131428087;
    public static final int resign_Voucher = 2131427937;
    public static final int response = 2131427930;
    public static final int retry_printed = 2131427980;
    public static final int reversal_data = 2131427830;
    public static final int same_transfer = 2131427330;
    public static final int save = 2131427467;
    public static final int save_fail;
    public static final int save_success = 2131427468;
    public static final int save_transfer = 2131427463;
    public static final int scan_bt_device = 2131427773;
    public static final int scan_bt_pos_error = 2131427775;
    public static final int search_bluetooth_device_title = 2131427717;
    public static final int securitykeyboard_text_warning = 2131427735;
    public static final int securitykeyboard_text_warning_2 = 2131427736;
    /**
     * The select_ tip fields from here to select_sub_bank_tip are all assigned in the static
     * block. select_bank_tip (2131427358) and select_sub_bank_tip (2131427359) sit far below the
     * bankArea and Province tips (2131427943 to 2131427945).
     */
    public static final int select_Province_tip;
    public static final int select_bankArea_tip;
    public static final int select_bankProvince_tip;
    public static final int select_bank_tip;
    public static final int select_bluetooth_device_title = 2131427718;
    public static final int select_card_no_tip = 2131427429;
    public static final int select_date;
    public static final int select_date_tip;
    public static final int select_end_date_tip;
    public static final int select_start_date_tip;
    public static final int select_sub_bank_tip;
    public static final int selectoutoftime;
    public static final int send_apdu = 2131427902;
    public static final int sending = 2131427910;
    public static final int serviceAgreement_Risk = 2131428010;
    public static final int serviceRegister_Risk;
    public static final int service_code = 2131427797;
    public static final int set_amount = 2131427821;
    public static final int set_pwd_again_tip = 2131427362;
    public static final int set_pwd_tip = 2131427361;
    public static final int setpwd = 2131427548;
    public static final int shop_pic;
    public static final int showcamre = 2131428083;
    public static final int siguture_cancle = 2131427476;
    public static final int siguture_phone;
    public static final int siguture_phone_title = 2131427479;
    public static final int siguture_send = 2131427477;
    public static final int singleIC_credit_limit = 2131427679;
    public static final int singleIC_debit_card_limit = 2131427678;
    public static final int single_credit_limit = 2131427675;
    public static final int single_debit_card_limit = 2131427674;
    /**
     * Every ssdk_ field from here to ssdk_weibo_upload_content is initialised inline, so the whole
     * group consists of compile-time constants that readers copy at build time. Their numbers lie
     * between 2131428110 (ssdk_oks_share) and 2131428142 (ssdk_use_login_button).
     */
    public static final int ssdk_instapaper_email = 2131428133;
    public static final int ssdk_instapaper_login = 2131428135;
    public static final int ssdk_instapaper_logining = 2131428136;
    public static final int ssdk_instapaper_pwd = 2131428134;
    public static final int ssdk_mingdao_share_content = 2131428139;
    public static final int ssdk_oks_cancel = 2131428115;
    public static final int ssdk_oks_confirm = 2131428117;
    public static final int ssdk_oks_contacts = 2131428118;
    public static final int ssdk_oks_multi_share = 2131428116;
    public static final int ssdk_oks_pull_to_refresh = 2131428119;
    public static final int ssdk_oks_refreshing = 2131428121;
    public static final int ssdk_oks_release_to_refresh = 2131428120;
    public static final int ssdk_oks_share = 2131428110;
    public static final int ssdk_oks_share_canceled = 2131428114;
    public static final int ssdk_oks_share_completed = 2131428113;
    public static final int ssdk_oks_share_failed = 2131428112;
    public static final int ssdk_oks_sharing = 2131428111;
    public static final int ssdk_qq = 2131428132;
    public static final int ssdk_qq_client_inavailable = 2131428125;
    public static final int ssdk_qzone = 2131428128;
    public static final int ssdk_share_to_mingdao = 2131428140;
    public static final int ssdk_share_to_qq = 2131428138;
    public static final int ssdk_share_to_qzone = 2131428137;
    public static final int ssdk_share_to_qzone_default = 2131428141;
    public static final int ssdk_sinaweibo = 2131428126;
    public static final int ssdk_tencentweibo = 2131428127;
    public static final int ssdk_use_login_button = 2131428142;
    public static final int ssdk_wechat = 2131428129;
    public static final int ssdk_wechat_client_inavailable = 2131428124;
    public static final int ssdk_wechatfavorite = 2131428131;
    public static final int ssdk_wechatmoments = 2131428130;
    public static final int ssdk_weibo_oauth_regiseter = 2131428122;
    public static final int ssdk_weibo_upload_content = 2131428123;
    public static final int start_date_text = 2131427405;
    public static final int start_emv = 2131427892;
    public static final int starting = 2131427899;
    public static final int super_fee_tip = 2131427452;
    public static final int super_in_amount_tip = 2131427451;
    public static final int super_transfer;
    public static final int super_transfer_agreement;
    /**
     * super_transfer_error_1 to super_transfer_error_5 get the consecutive values 2131427455 to
     * 2131427459 from the static block. The trailing digit matches the order of the values, but
     * nothing in this class computes one value from another.
     */
    public static final int super_transfer_error_1;
    public static final int super_transfer_error_2;
    public static final int super_transfer_error_3;
    public static final int super_transfer_error_4;
    public static final int super_transfer_error_5;
    public static final int supported_track = 2131427816;
    public static final int sure_input_password;
    public static final int sure_new_password = 2131427667;
    public static final int surebutton = 2131427651;
    public static final int suremodify = 2131427668;
    public static final int surepassword = 2131427649;
    public static final int swipe_card = 2131427762;
    public static final int swipe_select_title = 2131427578;
    public static final int system_error;
    public static final int system_time_out_error;
    public static final int tab_account = 2131427554;
    public static final int tab_function = 2131427556;
    public static final int tab_transfer;
    public static final int take_picture_bank_card_number;
    public static final int takeinfo;
    public static final int takeinfo1 = 2131427344;
    public static final int takephotonow = 2131428085;
    public static final int tb_zztongdialog_cancle = 2131428091;
    public static final int tb_zztongdialog_ok = 2131428090;
    public static final int terminal_no = 2131427625;
    public static final int text_setting_swiper = 2131428001;
    public static final int text_share = 2131428002;
    public static final int thisRedeemAmount = 2131428032;
    public static final int tip;
    public static final int tip_corrrect_bank = 2131427603;
    public static final int tip_title;
    public static final int tip_withdraw = 2131427498;
    public static final int tip_withdraw_alert;
    public static final int tips_card_manager = 2131427517;
    public static final int tips_left_card = 2131427518;
    public static final int tips_phone = 2131427474;
    public static final int tips_signature = 2131427473;
    public static final int tips_tap_signature = 2131427472;
    public static final int title_carmre = 2131428084;
    public static final int tlv_list = 2131427841;
    public static final int toast_bindswiper_success = 2131427559;
    /**
     * toast_need_upload is a blank final (2131427461), while toast_need_upload_balance on the next
     * line is inlined as 2131427462. Readers of the first pick up a changed number without
     * recompiling; readers of the second need a rebuild.
     */
    public static final int toast_need_upload;
    public static final int toast_need_upload_balance = 2131427462;
    public static final int toast_need_upload_creditcard = 2131427968;
    public static final int todayPurchaseAmount = 2131428006;
    public static final int todaySuccessPurchaseAmount = 2131428007;
    public static final int total_tip = 2131427436;
    public static final int track_1_length = 2131427798;
    public static final int track_1_supported = 2131427817;
    public static final int track_2_length = 2131427799;
    public static final int track_2_supported = 2131427818;
    public static final int track_3_length = 2131427800;
    public static final int track_3_supported = 2131427819;
    public static final int track_ksn = 2131427794;
    public static final int trackksn = 2131427768;
    public static final int trading = 2131427547;
    public static final int tranfers_flow = 2131427715;
    public static final int trans_Amount = 2131427614;
    public static final int trans_Voucher = 2131427605;
    public static final int trans_Voucher_eng = 2131427606;
    public static final int trans_amount = 2131427413;
    public static final int trans_card_no_consumption = 2131427644;
    public static final int trans_card_no_in = 2131427411;
    public static final int trans_card_no_out = 2131427412;
    /**
     * trans_details (2131427604), trans_success (2131427607), trans_fail (2131427608) and
     * trans_processing (2131427609) are all assigned in the static block. Their value order
     * differs from this alphabetical listing.
     */
    public static final int trans_details;
    public static final int trans_fail;
    public static final int trans_fail_reason = 2131427409;
    public static final int trans_fee = 2131427414;
    public static final int trans_processing;
    public static final int trans_sn = 2131427410;
    public static final int trans_status = 2131427408;
    public static final int trans_success;
    public static final int trans_time = 2131427407;
    public static final int trans_total = 2131427415;
    public static final int trans_totall = 2131427613;
    public static final int trans_type = 2131427402;
    public static final int trans_xin = 2131427643;
    public static final int transaction_DateTime = 2131427617;
    public static final int transaction_app_fail = 2131427839;
    public static final int transaction_approved = 2131427833;
    public static final int transaction_cancel = 2131427836;
    public static final int transaction_capk_fail = 2131427837;
    public static final int transaction_declined = 2131427835;
    public static final int transaction_device_error = 2131427840;
    public static final int transaction_log = 2131427829;
    public static final int transaction_not_icc = 2131427838;
    public static final int transaction_result = 2131427832;
    public static final int transaction_status = 2131427616;
    public static final int transaction_terminated = 2131427834;
    public static final int transfer = 2131427329;
    public static final int transfer_agree = 2131427433;
    public static final int transfer_agree_pay = 2131427641;
    public static final int transfer_caption_tip = 2131427431;
    public static final int transfer_card_amount = 2131427738;
    public static final int transfer_card_auth_out_succesed = 2131427747;
    public static final int transfer_card_authentication;
    public static final int transfer_card_input_message = 2131427740;
    public static final int transfer_card_number = 2131427737;
    public static final int transfer_card_tip = 2131427739;
    public static final int transfer_note = 2131427640;
    public static final int transfer_success_card_no = 2131427627;
    public static final int transfer_tip = 2131427639;
    public static final int transfer_unionpay = 2131427642;
    public static final int transferinfo = 2131427542;
    public static final int try_again = 2131427862;
    public static final int try_another_interface = 2131427864;
    public static final int try_readcard_success_tip = 2131428147;
    public static final int try_readcard_success_tip1 = 2131428148;
    public static final int try_readcard_tip1 = 2131428145;
    public static final int try_readcard_tip2 = 2131428146;
    public static final int tv_remenber_pwd = 2131428108;
    public static final int tv_version;
    public static final int tx_swipe_type = 2131427580;
    public static final int txn_type = 2131427630;
    public static final int txt_close_tips = 2131428162;
    public static final int txt_forget_guestpwd = 2131428160;
    /**
     * The txt_ blank finals take their numbers from the static block, ranging from 2131428152
     * (txt_function_construction) to 2131428166 (txt_title_helpinfo). The inline txt_ fields fill
     * the gaps between them.
     */
    public static final int txt_forget_guestpwd_tips;
    public static final int txt_function_construction;
    public static final int txt_manager_guestruepwd;
    public static final int txt_moble360_tip = 2131428156;
    public static final int txt_not_login = 2131428153;
    public static final int txt_not_tryreadcard_tip = 2131428154;
    public static final int txt_not_tryreadcard_tip1;
    public static final int txt_reset_guestpwd = 2131428159;
    public static final int txt_start_guestpwd = 2131428158;
    public static final int txt_titile_safeset;
    public static final int txt_titile_setguestrue;
    public static final int txt_titile_userheader;
    public static final int txt_title_helpinfo;
    public static final int txt_try_readcard_back = 2131428149;
    public static final int txt_try_readcard_gotosubmit = 2131428150;
    public static final int txt_wellcome_next_tip = 2131428151;
    public static final int uid = 2131427796;
    public static final int unknown = 2131427820;
    public static final int unknown_device = 2131427722;
    public static final int unknown_error = 2131427879;
    public static final int update = 2131427537;
    public static final int update_Bank_message;
    public static final int update_ModifyCashCard_Success;
    public static final int update_context;
    public static final int update_password_tip = 2131427390;
    public static final int update_password_tip_Success;
    public static final int update_phone_tip = 2131427386;
    public static final int update_phone_tip_Success;
    public static final int updatetitle;
    public static final int upload_cancel;
    public static final int upload_failed;
    public static final int upload_info = 2131427595;
    public static final int upload_success;
    public static final int upload_success_msg = 2131427602;
    public static final int uploaded_template;
    public static final int uploading_template;
    public static final int usb = 2131427812;
    public static final int use_chip_reader = 2131427860;
    public static final int use_mag_stripe = 2131427861;
    public static final int use_title = 2131427333;
    /**
     * user_cancel (2131427528, static block) and user_cancle (2131427524, inline) are distinct
     * fields with different numbers. Each reader gets whichever value belongs to the name it
     * spells.
     */
    public static final int user_cancel;
    public static final int user_cancle = 2131427524;
    public static final int version_update = 2131427951;
    public static final int voucher_no = 2131427633;
    public static final int vpos_client;
    public static final int vpos_fail = 2131427730;
    public static final int vpos_in = 2131427729;
    public static final int vpos_ing = 2131427731;
    public static final int vpos_out = 2131427732;
    public static final int vpos_tip = 2131427733;
    public static final int wait = 2131427857;
    public static final int waiting_for_card = 2131427778;
    public static final int warning = 2131427475;
    public static final int warning_ency_failed;
    public static final int warning_new_swiper_only = 2131427454;
    public static final int welcome = 2131427867;
    public static final int welcome_hint;
    public static final int withdraw_actual_amount = 2131427490;
    public static final int withdraw_amount_title = 2131427499;
    public static final int withdraw_apply_amount = 2131427489;
    public static final int withdraw_apply_time = 2131427487;
    public static final int withdraw_apply_total;
    public static final int withdraw_fail = 2131427492;
    public static final int withdraw_message;
    public static final int withdraw_msg = 2131427497;
    public static final int withdraw_quota_total;
    public static final int withdraw_records;
    public static final int withdraw_records_title;
    public static final int withdraw_success = 2131427491;
    public static final int withdraw_title;
    public static final int writeAgain = 2131427471;
    public static final int zero_values = 2131427883;
    /**
     * zzt_user_register is the last blank final in the list; the static block sets it to
     * 2131427346. The three fields after it are inline constants.
     */
    public static final int zzt_user_register;
    public static final int zzt_user_register_result = 2131427395;
    public static final int zzt_user_register_service = 2131427394;
    public static final int zzt_user_service = 2131427345;

    /**
     * Runs once, when the JVM initializes this class, and only stores literals: it reads no other
     * field and calls nothing. The order of its statements therefore changes no result, and no
     * field can be seen half-set from outside. Assigning a field that already has an initializer,
     * or assigning any field twice, is a compile error.
     */
    static
    {
        // The assignments follow the same name order as the declarations, so comparing the two
        // lists side by side shows a missing or extra entry. The compiler, not this ordering,
        // enforces the one-assignment rule.
        Cash_limit = 2131427682;
        CollectionCard = 2131427587;
        GF_fund_risk_tip = 2131428038;
        Gets_address = 2131427756;
        Help_center = 2131427683;
        ID_card_back_photo = 2131427588;
        ID_card_photo = 2131427586;
        ID_person_with_card = 2131427589;
        Immediately_repayment = 2131427970;
        Infomanagement_basic = 2131427658;
        ModifyCard_2 = 2131427709;
        QualificationsPromptVOP_2 = 2131427701;
        QualificationsPromptVOP_3 = 2131427702;
        QualityAudit = 2131427705;
        QualityInformation = 2131427707;
        Receivables_management = 2131427671;
        Unlimited = 2131427714;
        Update_Password = 2131427685;
        Update_phone = 2131427684;
        Version_center = 2131427960;
        abc_bank = 2131427336;
        about_instruction = 2131427956;
        account_transfer = 2131427403;
        action_Introduction_tip = 2131428093;
        alert_input_newpdw = 2131427506;
        alert_input_oldpdw = 2131427505;
        app_name = 2131427328;
        applyTime_tip = 2131428013;
        balanceenquiry_title = 2131427421;
        business_license = 2131427591;
        // This store gives cancel 2131427532. A reader that names R$string.cancel gets this number
        // only after the block has finished, never the default 0.
        cancel = 2131427532;
        card_no_response = 2131427785;
        cash_flow = 2131427691;
        choose_paymentMethods = 2131427986;
        click_again_exit = 2131427400;
        client_notMessage_tip = 2131427965;
        client_notMessage_tip2 = 2131427966;
        cmbc_bank = 2131427337;
        comfirm_compose_base_info_title = 2131427601;
        compose_base_info_title = 2131427561;
        current_version_new = 2131427957;
        current_version_number = 2131427954;
        dataerror = 2131427545;
        deal_fail = 2131427551;
        deal_success = 2131427550;
        download_apk_title = 2131428095;
        find_version_new = 2131427958;
        findpassword = 2131427610;
        findpassword_success = 2131427611;
        four_element_id_no_tip = 2131428105;
        four_element_mobile_no_tip = 2131428106;
        four_element_name_tip = 2131428104;
        // four_element_title gets 2131428107, above its inline siblings four_element_save
        // (2131428102) and four_element_bank_no_tip (2131428103). A field's form has no bearing on
        // where its number falls.
        four_element_title = 2131428107;
        game_charge = 2131427989;
        get_orderid_fail = 2131427990;
        guagnfa_goto_detail_now = 2131428074;
        guangfa_agree_shoukuan_buy_url = 2131428065;
        guangfa_auto_buy_fail = 2131428073;
        guangfa_auto_buy_success = 2131428072;
        guangfa_fund_help_url = 2131428067;
        guangfa_fund_risk_url = 2131428066;
        guangfa_index_title = 2131428043;
        guangfa_records_error = 2131428063;
        guangfa_system_error = 2131428071;
        guangfa_transaction_records = 2131428055;
        guangfa_user_help = 2131428070;
        guangfa_webview_help_url = 2131428064;
        illegal_input_account = 2131427382;
        illegal_input_password = 2131427383;
        immediately_update = 2131427961;
        infoamounts = 2131427419;
        infoitems = 2131427420;
        input_account_tip_please = 2131427368;
        input_error_reset_zzt_pwd_tip = 2131427364;
        input_login_password_please = 2131427666;
        input_money_lower = 2131427401;
        input_right_card_no_tip = 2131427348;
        input_right_id_no_tip = 2131427351;
        input_right_message_code_tip = 2131427354;
        input_right_old_phone_tip = 2131427355;
        input_right_phone_tip = 2131427352;
        input_right_shop_name_tip = 2131427356;
        input_right_user_name_tip = 2131427350;
        input_shop_name_tip_please = 2131427357;
        loading = 2131427533;
        login_fail = 2131427662;
        message_alert_gps = 2131427557;
        min_transfer_alert = 2131427441;
        newLoginTitle = 2131427994;
        new_notice_detail_title = 2131428004;
        new_notice_detail_title_text = 2131428005;
        new_notice_title = 2131428003;
        new_setting_title = 2131427996;
        nfc_bankinconformity = 2131428076;
        nfc_induction_bad = 2131428078;
        nfc_input_pwd_time_out = 2131428080;
        nfc_not_function = 2131428079;
        nfc_pleasewait = 2131428075;
        nfc_pwdisnull = 2131428077;
        no_data = 2131427428;
        no_input_account = 2131427378;
        no_input_password = 2131427379;
        no_input_verifycode = 2131427381;
        no_longer_remind = 2131427959;
        no_signature_tips = 2131427440;
        no_wd_data = 2131427493;
        no_web = 2131427538;
        not_update = 2131427962;
        notify_delete_card_error = 2131427512;
        notify_delete_card_exeception = 2131427513;
        notify_delete_card_overrun = 2131427516;
        notify_delete_card_success = 2131427515;
        notify_exeception = 2131427514;
        nuinstall_weibo_tip = 2131428144;
        nuinstall_weichat_tip = 2131428143;
        // ok gets 2131427531, one below cancel. Both are plain stores, so swapping these two lines
        // would leave every value the same.
        ok = 2131427531;
        original_mobile_or_new_phone = 2131427660;
        phone_charge = 2131427987;
        please_agreeRisk = 2131428042;
        please_ic_swiper_1 = 2131427758;
        please_ic_swiper_2 = 2131427759;
        please_inputAmount_redeem_larger = 2131428041;
        please_inputPurchaseAmount = 2131428026;
        please_inputRedeemAmount = 2131428025;
        please_inputSmallAmount_larger = 2131428040;
        please_select_Bank = 2131427948;
        please_select_Province = 2131427949;
        pleasewait = 2131427543;
        prepare_image_title = 2131427584;
        public_opening_bankProvince_hint = 2131427942;
        public_opening_bank_hint = 2131427574;
        pull_to_refresh_footer_pull_label = 2131428060;
        pull_to_refresh_footer_refreshing_label = 2131428061;
        pull_to_refresh_footer_release_label = 2131428059;
        pull_to_refresh_pull_label = 2131428056;
        pull_to_refresh_refreshing_label = 2131428058;
        pull_to_refresh_release_label = 2131428057;
        purchaseFund = 2131428018;
        purchaseResult = 2131428016;
        purchaseTime = 2131428017;
        qb_charge = 2131427988;
        redeemFund = 2131428021;
        redeemResult = 2131428029;
        register_result_title = 2131427396;
        register_title = 2131427331;
        repayment_Creditcard = 2131427967;
        repayment_amount = 2131427972;
        repayment_explain = 2131427969;
        repayment_fee = 2131427973;
        repayment_flow = 2131427974;
        save_fail = 2131427469;
        select_Province_tip = 2131427945;
        select_bankArea_tip = 2131427944;
        select_bankProvince_tip = 2131427943;
        select_bank_tip = 2131427358;
        select_date = 2131427523;
        select_date_tip = 2131427418;
        select_end_date_tip = 2131427417;
        select_start_date_tip = 2131427416;
        select_sub_bank_tip = 2131427359;
        selectoutoftime = 2131428082;
        serviceRegister_Risk = 2131428081;
        shop_pic = 2131427590;
        siguture_phone = 2131427478;
        // super_transfer and super_transfer_agreement get 2131427442 and 2131427443. The five
        // super_transfer_error_ stores that follow continue from 2131427455, leaving the values
        // between to inline fields.
        super_transfer = 2131427442;
        super_transfer_agreement = 2131427443;
        super_transfer_error_1 = 2131427455;
        super_transfer_error_2 = 2131427456;
        super_transfer_error_3 = 2131427457;
        super_transfer_error_4 = 2131427458;
        super_transfer_error_5 = 2131427459;
        sure_input_password = 2131427380;
        system_error = 2131427552;
        system_time_out_error = 2131427553;
        tab_transfer = 2131427555;
        take_picture_bank_card_number = 2131428092;
        takeinfo = 2131427343;
        tip = 2131427535;
        tip_title = 2131427549;
        tip_withdraw_alert = 2131427500;
        toast_need_upload = 2131427461;
        trans_details = 2131427604;
        trans_fail = 2131427608;
        trans_processing = 2131427609;
        trans_success = 2131427607;
        transfer_card_authentication = 2131427746;
        tv_version = 2131428109;
        txt_forget_guestpwd_tips = 2131428161;
        txt_function_construction = 2131428152;
        txt_manager_guestruepwd = 2131428157;
        txt_not_tryreadcard_tip1 = 2131428155;
        txt_titile_safeset = 2131428164;
        txt_titile_setguestrue = 2131428165;
        txt_titile_userheader = 2131428163;
        txt_title_helpinfo = 2131428166;
        update_Bank_message = 2131427371;
        update_ModifyCashCard_Success = 2131427389;
        update_context = 2131427963;
        update_password_tip_Success = 2131427370;
        update_phone_tip_Success = 2131427387;
        updatetitle = 2131427536;
        upload_cancel = 2131427599;
        upload_failed = 2131427598;
        upload_success = 2131427600;
        uploaded_template = 2131427597;
        uploading_template = 2131427596;
        // user_cancel gets 2131427528. The inline user_cancle keeps its own 2131427524, because
        // each field keeps exactly the literal written for it.
        user_cancel = 2131427528;
        vpos_client = 2131427953;
        warning_ency_failed = 2131427453;
        welcome_hint = 2131427755;
        withdraw_apply_total = 2131427495;
        withdraw_message = 2131427488;
        withdraw_quota_total = 2131427496;
        withdraw_records = 2131427494;
        withdraw_records_title = 2131427486;
        withdraw_title = 2131427485;
        // Last assignment: once the block ends, every blank final declared above holds its number.
        // A blank final added to the declarations without a matching line here fails to compile
        // instead of reading as 0.
        zzt_user_register = 2131427346;
    }
}
