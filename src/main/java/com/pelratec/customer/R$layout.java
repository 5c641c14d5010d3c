package com.pelratec.customer;

/**
 * Each field is a layout resource ID in the form 0xPPTTEEEE: package byte 0x7f, type byte 0x03 for
 * layouts, and a 16-bit entry index. The values are compile-time constants, so javac copies them
 * into every class that reads them. If an ID changes, those classes must be recompiled or they
 * will load the wrong layout.
 */
public final class R$layout {
    /**
     * Entry indexes follow the ASCII order of the names. '_' (0x5F) sorts before 'a' (0x61), so
     * this name gets index 0 and all the abc_ entries come after it.
     */
    public static final int _awxdemo=0x7f030000;
    public static final int abc_action_bar_title_item=0x7f030001;
    public static final int abc_action_bar_up_container=0x7f030002;
    public static final int abc_action_bar_view_list_nav_layout=0x7f030003;
    public static final int abc_action_menu_item_layout=0x7f030004;
    public static final int abc_action_menu_layout=0x7f030005;
    public static final int abc_action_mode_bar=0x7f030006;
    public static final int abc_action_mode_close_item_material=0x7f030007;
    public static final int abc_activity_chooser_view=0x7f030008;
    public static final int abc_activity_chooser_view_list_item=0x7f030009;
    public static final int abc_alert_dialog_button_bar_material=0x7f03000a;
    public static final int abc_alert_dialog_material=0x7f03000b;
    public static final int abc_dialog_title_material=0x7f03000c;
    public static final int abc_expanded_menu_layout=0x7f03000d;
    public static final int abc_list_menu_item_checkbox=0x7f03000e;
    public static final int abc_list_menu_item_icon=0x7f03000f;
    public static final int abc_list_menu_item_layout=0x7f030010;
    public static final int abc_list_menu_item_radio=0x7f030011;
    public static final int abc_popup_menu_item_layout=0x7f030012;
    public static final int abc_screen_content_include=0x7f030013;
    public static final int abc_screen_simple=0x7f030014;
    public static final int abc_screen_simple_overlay_action_mode=0x7f030015;
    public static final int abc_screen_toolbar=0x7f030016;
    public static final int abc_search_dropdown_item_icons_2line=0x7f030017;
    public static final int abc_search_view=0x7f030018;
    public static final int abc_select_dialog_material=0x7f030019;
    /**
     * Worked example: 0x7f03001a splits into package 0x7f, type 0x03 and entry 0x001a, which is
     * 26. That makes this the 27th layout, right after abc_select_dialog_material at 0x19.
     */
    public static final int activity_about=0x7f03001a;
    public static final int activity_add_order=0x7f03001b;
    public static final int activity_category=0x7f03001c;
    public static final int activity_evaluate=0x7f03001d;
    public static final int activity_feedback=0x7f03001e;
    public static final int activity_guide=0x7f03001f;
    public static final int activity_image_crop=0x7f030020;
    public static final int activity_image_grid=0x7f030021;
    public static final int activity_image_preview=0x7f030022;
    public static final int activity_login=0x7f030023;
    public static final int activity_main=0x7f030024;
    public static final int activity_modify_pwd=0x7f030025;
    public static final int activity_order_pay=0x7f030026;
    public static final int activity_orderdetail=0x7f030027;
    public static final int activity_pay_type=0x7f030028;
    public static final int activity_product=0x7f030029;
    public static final int activity_product_detail=0x7f03002a;
    public static final int activity_quick_order_detail=0x7f03002b;
    public static final int activity_quick_order_list=0x7f03002c;
    public static final int activity_register=0x7f03002d;
    public static final int activity_reset_pwd=0x7f03002e;
    public static final int activity_rest_phone=0x7f03002f;
    public static final int activity_search_address=0x7f030030;
    public static final int activity_set_rest_type=0x7f030031;
    public static final int activity_splash=0x7f030032;
    public static final int activity_update=0x7f030033;
    public static final int activity_user_setting=0x7f030034;
    public static final int activity_webview=0x7f030035;
    /**
     * Indexes are packed with no gaps: activity_webview is 0x35 and this entry is 0x36. Adding or
     * removing a layout shifts every later index by one, which is why callers must always use the
     * field and never a copied number.
     */
    public static final int adapter_camera_item=0x7f030036;
    public static final int adapter_folder_list_item=0x7f030037;
    public static final int adapter_image_list_item=0x7f030038;
    public static final int adapter_index_fragment=0x7f030039;
    public static final int adapter_product_content=0x7f03003a;
    public static final int adapter_search_item=0x7f03003b;
    public static final int adapter_service_fragment=0x7f03003c;
    public static final int adapter_share_grid_item=0x7f03003d;
    public static final int adapter_share_list_item=0x7f03003e;
    public static final int browser_video_loading_progress=0x7f03003f;
    public static final int common_fail_layout=0x7f030040;
    public static final int community_tab_button=0x7f030041;
    public static final int data_list_layout=0x7f030042;
    public static final int desc_img=0x7f030043;
    public static final int desc_text=0x7f030044;
    public static final int dialog_default_content_center=0x7f030045;
    public static final int dialog_default_content_center_one_button=0x7f030046;
    public static final int dialog_default_no_title=0x7f030047;
    public static final int dialog_gridview_layout=0x7f030048;
    public static final int dialog_show_info=0x7f030049;
    public static final int dialog_simple=0x7f03004a;
    public static final int dialog_simple_title_content=0x7f03004b;
    public static final int dialog_simple_title_content_one_button=0x7f03004c;
    public static final int dialog_title=0x7f03004d;
    public static final int empty_layout=0x7f03004e;
    public static final int footer_add_service=0x7f03004f;
    public static final int fr_simple_card=0x7f030050;
    public static final int fragment_home=0x7f030051;
    public static final int fragment_home_index=0x7f030052;
    public static final int fragment_home_index_header=0x7f030053;
    public static final int fragment_mine_new=0x7f030054;
    public static final int fragment_order_list=0x7f030055;
    public static final int fragment_product=0x7f030056;
    public static final int fragment_product_detail=0x7f030057;
    public static final int fragment_resetpwd=0x7f030058;
    public static final int fragment_restphone=0x7f030059;
    public static final int fragment_scrollview=0x7f03005a;
    public static final int fragment_service_head=0x7f03005b;
    public static final int fragment_store=0x7f03005c;
    /**
     * IDs are unique across resource types because the type byte differs. 0x7f03005d is a layout,
     * and a number with the same entry bits under type 0x06 would be a string.
     */
    public static final int getui_notification=0x7f03005d;
    public static final int goods_simple_layout=0x7f03005e;
    public static final int guide_item=0x7f03005f;
    public static final int include_line=0x7f030060;
    public static final int include_pickerview_topbar=0x7f030061;
    public static final int include_top_bar=0x7f030062;
    public static final int index_banner=0x7f030063;
    public static final int index_banner_item=0x7f030064;
    public static final int index_content=0x7f030065;
    public static final int index_quick=0x7f030066;
    public static final int index_quick_item=0x7f030067;
    public static final int item_index_fragment_item1=0x7f030068;
    public static final int item_index_fragment_item2=0x7f030069;
    public static final int item_text_tab=0x7f03006a;
    public static final int layout_basepickerview=0x7f03006b;
    public static final int layout_home_header=0x7f03006c;
    public static final int layout_index_header=0x7f03006d;
    public static final int layout_main_header=0x7f03006e;
    public static final int layout_tab_segment=0x7f03006f;
    public static final int list_item_image=0x7f030070;
    public static final int list_more_item=0x7f030071;
    public static final int loading_layout=0x7f030072;
    public static final int member_content_view=0x7f030073;
    public static final int member_head_view=0x7f030074;
    public static final int member_zoom_view=0x7f030075;
    public static final int merge_progress_webview=0x7f030076;
    /**
     * Names starting with abc_, notification_, select_dialog_ and support_ sit in the same 0x7f
     * package and the same sorted sequence as the app's own layouts, so they take part in the same
     * renumbering.
     */
    public static final int notification_media_action=0x7f030077;
    public static final int notification_media_cancel_action=0x7f030078;
    public static final int notification_template_big_media=0x7f030079;
    public static final int notification_template_big_media_narrow=0x7f03007a;
    public static final int notification_template_lines=0x7f03007b;
    public static final int notification_template_media=0x7f03007c;
    public static final int notification_template_part_chronometer=0x7f03007d;
    public static final int notification_template_part_time=0x7f03007e;
    public static final int num_change_layout=0x7f03007f;
    public static final int order_detail_header=0x7f030080;
    public static final int order_detail_image=0x7f030081;
    public static final int order_detail_item=0x7f030082;
    public static final int order_ensure_activity=0x7f030083;
    public static final int order_ensure_item=0x7f030084;
    public static final int order_item=0x7f030085;
    public static final int order_list_activity=0x7f030086;
    public static final int pickerview_options=0x7f030087;
    public static final int pickerview_time=0x7f030088;
    public static final int product_detail_text=0x7f030089;
    public static final int quick_order_img_item=0x7f03008a;
    public static final int radio_button_item=0x7f03008b;
    public static final int radiobutton_layout=0x7f03008c;
    public static final int select_dialog_item_material=0x7f03008d;
    public static final int select_dialog_multichoice_material=0x7f03008e;
    public static final int select_dialog_singlechoice_material=0x7f03008f;
    public static final int shopping_cart_activity=0x7f030090;
    public static final int shopping_cart_item=0x7f030091;
    public static final int support_simple_spinner_dropdown_item=0x7f030092;
    public static final int tab_layout=0x7f030093;
    /**
     * This is the last layout at entry 0x94 (148), so this type holds 149 layouts, indexed 0 to
     * 148.
     */
    public static final int user_setting_header=0x7f030094;
  }
