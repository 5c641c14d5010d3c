package com.pelratec.customer;

/**
 * String resource IDs use type byte 0x06 in the same 0x7fTTEEEE layout. As with layouts, these are
 * inlined constants: code built against different values resolves to different strings until it is
 * recompiled.
 */
public final class R$string {
    /**
     * Entry 0 under type 0x06. It shares its entry bits with 0x7f030000 but not its type byte, so
     * the two IDs never collide.
     */
    public static final int abc_action_bar_home_description=0x7f060000;
    public static final int abc_action_bar_home_description_format=0x7f060001;
    public static final int abc_action_bar_home_subtitle_description_format=0x7f060002;
    public static final int abc_action_bar_up_description=0x7f060003;
    public static final int abc_action_menu_overflow_description=0x7f060004;
    public static final int abc_action_mode_done=0x7f060005;
    public static final int abc_activity_chooser_view_see_all=0x7f060006;
    public static final int abc_activitychooserview_choose_application=0x7f060007;
    public static final int abc_capital_off=0x7f060008;
    public static final int abc_capital_on=0x7f060009;
    public static final int abc_search_hint=0x7f06000a;
    public static final int abc_searchview_description_clear=0x7f06000b;
    public static final int abc_searchview_description_query=0x7f06000c;
    public static final int abc_searchview_description_search=0x7f06000d;
    public static final int abc_searchview_description_submit=0x7f06000e;
    public static final int abc_searchview_description_voice=0x7f06000f;
    public static final int abc_shareactionprovider_share_with=0x7f060010;
    public static final int abc_shareactionprovider_share_with_application=0x7f060011;
    public static final int abc_toolbar_collapse_description=0x7f060012;
    /**
     * The numbering jumps from 0x12 to 0x14 here. Index 0x13 belongs to
     * status_bar_notification_info_overflow further down, so field order and entry order are not
     * the same in this class.
     */
    public static final int all_images=0x7f060014;
    public static final int all_in=0x7f060015;
    public static final int all_total=0x7f060016;
    /**
     * Worked example: 0x7f060017 has entry 0x17, which is 23. It is the 24th string counting the
     * out-of-order 0x13 entry, even though it is only the 23rd field listed.
     */
    public static final int app_name=0x7f060017;
    public static final int app_update=0x7f060018;
    public static final int cancel=0x7f060019;
    public static final int cancel_fail=0x7f06001a;
    public static final int cancel_order=0x7f06001b;
    public static final int cancel_sucess=0x7f06001c;
    public static final int check_network=0x7f06001d;
    public static final int check_update=0x7f06001e;
    public static final int checking_update=0x7f06001f;
    public static final int choose_upload=0x7f060020;
    public static final int chose_birth=0x7f060021;
    public static final int chose_gender=0x7f060022;
    public static final int clean_cache=0x7f060023;
    public static final int clean_success=0x7f060024;
    public static final int click_again_to_exit=0x7f060025;
    public static final int complete=0x7f060026;
    public static final int contact_owner=0x7f060027;
    public static final int create_order_fail=0x7f060028;
    public static final int create_order_fail_recreate=0x7f060029;
    public static final int create_order_success=0x7f06002a;
    public static final int create_order_time=0x7f06002b;
    public static final int creating_order=0x7f06002c;
    public static final int delete_fail=0x7f06002d;
    public static final int delete_goods_warn=0x7f06002e;
    public static final int delete_order=0x7f06002f;
    public static final int delete_sucess=0x7f060030;
    public static final int do_comment=0x7f060031;
    public static final int download_app_success=0x7f060032;
    public static final int download_progress=0x7f060033;
    public static final int ensure_cancle_order=0x7f060034;
    public static final int ensure_give_up=0x7f060035;
    public static final int folder_image_count=0x7f060036;
    public static final int give_up_modify=0x7f060037;
    public static final int go_to_pay=0x7f060038;
    public static final int goods_num_noheji=0x7f060039;
    public static final int has_cancel=0x7f06003a;
    public static final int has_complete=0x7f06003b;
    public static final int input_correct_phone=0x7f06003c;
    public static final int input_correct_pwd=0x7f06003d;
    public static final int input_phone_num=0x7f06003e;
    public static final int install_weixin=0x7f06003f;
    public static final int jaishi_help=0x7f060040;
    public static final int jiashi_about=0x7f060041;
    public static final int jiashi_qa=0x7f060042;
    public static final int location=0x7f060043;
    public static final int location_failed=0x7f060044;
    public static final int login_invalid_hint=0x7f060045;
    public static final int logout_make_sure=0x7f060046;
    public static final int logout_success=0x7f060047;
    public static final int must_input__pwd=0x7f060048;
    public static final int must_input_regist_phone=0x7f060049;
    public static final int my_order=0x7f06004a;
    public static final int my_quick_order=0x7f06004b;
    public static final int my_srvices=0x7f06004c;
    public static final int network_error=0x7f06004d;
    public static final int network_error_v3=0x7f06004e;
    public static final int network_fail=0x7f06004f;
    public static final int new_version=0x7f060050;
    public static final int no_address=0x7f060051;
    public static final int no_order=0x7f060052;
    public static final int no_sdcard_update=0x7f060053;
    public static final int no_weixin_pay=0x7f060054;
    public static final int noneed=0x7f060055;
    public static final int not_comment=0x7f060056;
    public static final int not_pay=0x7f060057;
    /**
     * Names like num_format, rmb_and_num and the abc_*_format strings are referenced by this ID
     * like any other string. Any arguments they expect are defined in the string resource itself,
     * not here.
     */
    public static final int num_format=0x7f060058;
    public static final int ok=0x7f060059;
    public static final int order_detail=0x7f06005a;
    public static final int order_detail_name=0x7f06005b;
    public static final int order_detail_order_time=0x7f06005c;
    public static final int order_detail_remark=0x7f06005d;
    public static final int order_detail_sn=0x7f06005e;
    public static final int order_sn_error=0x7f06005f;
    public static final int order_waitting_worker_ensure=0x7f060060;
    public static final int order_worker_ensure=0x7f060061;
    public static final int origin=0x7f060062;
    public static final int origin_size=0x7f060063;
    public static final int pay_error=0x7f060064;
    public static final int pay_ing=0x7f060065;
    public static final int pay_method_1=0x7f060066;
    public static final int pay_method_2=0x7f060067;
    public static final int pay_result_name=0x7f060068;
    public static final int pay_result_price=0x7f060069;
    public static final int photo_crop=0x7f06006a;
    public static final int pickerview_cancel=0x7f06006b;
    public static final int pickerview_day=0x7f06006c;
    public static final int pickerview_hours=0x7f06006d;
    public static final int pickerview_minutes=0x7f06006e;
    public static final int pickerview_month=0x7f06006f;
    public static final int pickerview_seconds=0x7f060070;
    public static final int pickerview_submit=0x7f060071;
    public static final int pickerview_year=0x7f060072;
    public static final int please_choose_goods=0x7f060073;
    public static final int please_input_contacts_name=0x7f060074;
    public static final int please_input_phone_number=0x7f060075;
    public static final int please_input_verify_number=0x7f060076;
    public static final int please_wait=0x7f060077;
    public static final int preview_count=0x7f060078;
    public static final int preview_image_count=0x7f060079;
    public static final int qzone=0x7f06007a;
    public static final int refunding=0x7f06007b;
    public static final int reset_pwd=0x7f06007c;
    public static final int rmb=0x7f06007d;
    public static final int rmb_and_num=0x7f06007e;
    public static final int search_address_hint=0x7f06007f;
    public static final int select_address=0x7f060080;
    public static final int select_complete=0x7f060081;
    public static final int select_limit=0x7f060082;
    public static final int send_canceled=0x7f060083;
    public static final int send_deny=0x7f060084;
    public static final int send_error_unknown=0x7f060085;
    public static final int send_failed=0x7f060086;
    public static final int send_success=0x7f060087;
    public static final int service_num=0x7f060088;
    public static final int share=0x7f060089;
    public static final int shopping_cart=0x7f06008a;
    public static final int site_qq_friend=0x7f06008b;
    public static final int site_sina_weibo=0x7f06008c;
    public static final int site_weixin_circle=0x7f06008d;
    public static final int site_weixin_friend=0x7f06008e;
    public static final int sorry=0x7f06008f;
    /**
     * The value 0x13 fills the slot between abc_toolbar_collapse_description (0x12) and all_images
     * (0x14). Its field position among the s names does not match its numeric position, so the
     * entry order cannot be inferred from where a field sits in this class.
     */
    public static final int status_bar_notification_info_overflow=0x7f060013;
    public static final int tip=0x7f060090;
    public static final int title_activity_main=0x7f060091;
    public static final int total=0x7f060092;
    public static final int underway=0x7f060093;
    public static final int unit_price=0x7f060094;
    public static final int update_later=0x7f060095;
    public static final int update_now=0x7f060096;
    public static final int upload_img_fail=0x7f060097;
    public static final int uploads_disabled=0x7f060098;
    public static final int verify_new_phone=0x7f060099;
    public static final int waiting_pay=0x7f06009a;
    public static final int warranty_number=0x7f06009b;
    public static final int weixin_version_warning=0x7f06009c;
    /**
     * This is the last string at entry 0x9d (157). Entries 0x00 through 0x9d are all used once, so
     * the type holds 158 strings with no gaps.
     */
    public static final int worker_is_confirm=0x7f06009d;
  }
