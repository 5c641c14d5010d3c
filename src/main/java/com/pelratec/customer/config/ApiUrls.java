/*
 * Central source of the customer app's server endpoints and local storage paths. Each URL getter
 * passes a fixed relative path, all under "consumer/", to CustomerApplication.buildUrl and returns
 * the result. The getters call buildUrl afresh on every call instead of caching it, so the full
 * address is whatever buildUrl produces at that moment. The rest supplies the client type string,
 * the WeChat app id, and folders on external storage: logDir is fixed once when the class loads,
 * while getJiashiDir and getImageCacheDir rebuild their path on each call.
 */
package com.pelratec.customer.config;

import android.os.Environment;
import android.support.annotation.NonNull;

import com.pelratec.common.util.FileUtil;
import com.pelratec.common.util.SDcardUtil;
import com.pelratec.customer.CustomerApplication;

import java.io.File;

/**
 * 所有的url
 */
public class ApiUrls {
    /**
     * Evaluated once when ApiUrls is first loaded, by joining the external storage root with a
     * literal tail; with a root of /sdcard it gives /sdcard/jiashi/logs/. Nothing in this class
     * creates this folder.
     */
    public static final String logDir = Environment.getExternalStorageDirectory() + "/jiashi/logs/";
    /**
     * Each endpoint getter below follows the same pattern: a literal path relative to the base
     * address is handed to CustomerApplication.buildUrl. To add an endpoint, add a getter with its
     * path; editing a path string changes the request target on the next call.
     */
    public static String getNotCommentOrderListUrl() {
        return CustomerApplication.buildUrl("consumer/order/get-not-comment-order-list");
    }
    public static String getCanceledOrderListUrl() {
        return CustomerApplication.buildUrl("consumer/order/get-canceled-order-list");
    }
    public static String getAllOrderListUrl() {
        return CustomerApplication.buildUrl("consumer/order/get-all-order-list");
    }
    public static String deleteOrderUrl() {
        return CustomerApplication.buildUrl("consumer/order/delete");
    }
    public static String getOrderDetailUrl() {
        return CustomerApplication.buildUrl("consumer/order/detail");
    }
    public static String getRequestPasswordResetUrl() {
        return CustomerApplication.buildUrl("consumer/user/request-password-reset");
    }
    public static String getRequestMobileResetUrl() {
        return CustomerApplication.buildUrl("consumer/user/request-mobile-reset");
    }
    public static String getResetMobileUrl() {
        return CustomerApplication.buildUrl("consumer/user/reset-mobile");
    }
    public static String getResetPasswordUrl() {
        return CustomerApplication.buildUrl("consumer/user/reset-password");
    }
    public static String getChangePasswordUrl() {
        return CustomerApplication.buildUrl("consumer/user/change-password");
    }
    public static String getUpdateUserInfoUrl() {
        return CustomerApplication.buildUrl("consumer/user/update-user-info");
    }
    public static String getAboutUrl() {
        return CustomerApplication.buildUrl("consumer/user/about");
    }
    public static String getFeedbackUrl() {
        return CustomerApplication.buildUrl("consumer/user/feedback");
    }
    public static String getHelpUrl() {
        return CustomerApplication.buildUrl("consumer/user/help");
    }
    public static String getCheckUpdateUrl(){
        return CustomerApplication.buildUrl("consumer/user/check-update");
    }
    public static String getQuickOrderListUrl(){
        return CustomerApplication.buildUrl("consumer/order/get-quick-order-list");
    }
    public static String getQaListUrl(){
        return CustomerApplication.buildUrl("consumer/user/qa-list");
    }
    public static String getCancelOrderUrl(){
        return CustomerApplication.buildUrl("consumer/order/cancel");
    }
    public static String addCommentUrl(){
        return CustomerApplication.buildUrl("consumer/comment/add");
    }
    public static String getAdListUrl(){
        return CustomerApplication.buildUrl("consumer/order/get-ad-list");
    }
    /**
     * 获取平台号
     */
    public static String getClientType(){
        // Returns the same literal on every call; nothing here reads it from the device or from
        // configuration.
        return "2";
    }

    @NonNull
    public static String getJiashiDir() {
        // Uses File.separator, which is "/" on Android, so with a root of /sdcard it returns
        // /sdcard/jiashi/, the parent folder of logDir. The trailing separator lets callers append
        // a file name directly. Unlike getImageCacheDir, this method does not create the folder.
        return Environment.getExternalStorageDirectory() + File.separator + "jiashi" + File.separator;
    }

    @NonNull
    public static String getImageCacheDir() {
        // Rooted at SDcardUtil.getRoot() rather than at the external storage directory used by
        // logDir and getJiashiDir, so this folder need not share their parent.
        final String dir = SDcardUtil.getRoot().getAbsolutePath() + "/imagecache/";
        // Runs on every call before the path is returned, not once, so the check is repeated each
        // time the path is requested.
        FileUtil.createDirIfMissed(dir);
        return dir;
    }

    //AppID
    public static String getWechatAppId() {
        return "WECHAT_APP_ID";
    }

    public static String getLoginUrl() {
        return CustomerApplication.buildUrl("consumer/user/login");
    }

    public static String getUserInfoUrl() {
        return CustomerApplication.buildUrl("consumer/user/get-user-info");
    }

    public static String getVerifyCodeUrl() {
        return CustomerApplication.buildUrl("consumer/user/get-verify-code");
    }

    public static String getRegisterUrl() {
        return CustomerApplication.buildUrl("consumer/user/register");
    }

    public static String getIndexUrl(){
        return CustomerApplication.buildUrl("consumer/index/index");
    }

    /**
     * 分类详情
     */
    public static String getCategoryDetailUrl(){
        return  CustomerApplication.buildUrl("consumer/category/detail");
    }

    /**
     * 一级分类列表
     */
    public static String getCategoryListUrl(){
        return  CustomerApplication.buildUrl("consumer/category/list");
    }

    /**
     * 分类列表（服务类型聚合）
     */
    public static String getCategoryListByServiceTypeUrl(){
        return  CustomerApplication.buildUrl("consumer/category/list-by-service-type");
    }

    public static String getCartViewUrl(){
        return  CustomerApplication.buildUrl("consumer/cart/view");
    }

    public static String getCartAddUrl(){
        return  CustomerApplication.buildUrl("consumer/cart/add");
    }

    public static String getCartChangeNumUrl(){
        return  CustomerApplication.buildUrl("consumer/cart/change-num");
    }

    public static String getCartRemoveUrl(){
        return  CustomerApplication.buildUrl("consumer/cart/remove");
    }

    public static String getOrderConfirmUrl(){
        return  CustomerApplication.buildUrl("consumer/order/confirm");
    }

    public static String getUploadOrderImgUrl(){
        return  CustomerApplication.buildUrl("consumer/order/upload-img");
    }

    public static String getUploadHeadImgUrl(){
        return  CustomerApplication.buildUrl("consumer/user/upload-head-img");
    }

    public static String getCreateOrderUrl(){
        return  CustomerApplication.buildUrl("consumer/order/create");
    }

    public static String getAddressSuggestionUrl(){
        return  CustomerApplication.buildUrl("consumer/address/suggestion");
    }

    public static String getAddressUrl(){
        return  CustomerApplication.buildUrl("consumer/address/get-address");
    }

    public static String getPayParamsUrl(){
        return  CustomerApplication.buildUrl("consumer/order/get-pay-params");
    }

    public static String getPayResultUrl(){
        return  CustomerApplication.buildUrl("consumer/order/get-pay-result");
    }


    public static String getNotPayOrderListUrl(){
        return  CustomerApplication.buildUrl("consumer/order/get-not-pay-order-list");
    }

    public static String getInProcessOrderListUrl(){
        return  CustomerApplication.buildUrl("consumer/order/get-in-process-order-list");
    }

    public static String getConfirmReceiptUrl(){
        return  CustomerApplication.buildUrl("consumer/order/confirm-receipt");
    }
}
