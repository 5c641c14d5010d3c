package com.pelratec.customer.util;

import android.text.TextUtils;

/**
 * 数据校验工具类
 */
public class VerifyUtil {

    private VerifyUtil() {
    }

    /**
     * 验证手机号是否符合规范
     *
     * @param phoneNum 手机号
     * @return 不符合规范时返回 true
     */
    public static boolean verifyPhoneNum(long phoneNum) {
        // A long holds the 11 digits, e.g. 13800000000L returns false.
        return verifyPhoneNum(String.valueOf(phoneNum));
    }

    /**
     * 验证手机号是否符合规范
     *
     * @param phoneNum 手机号
     * @return 为空或不符合规范时返回 true
     */
    public static boolean verifyPhoneNum(String phoneNum) {
        // Passes only 11 digits starting with 1, e.g. "13800000000" returns false.
        return TextUtils.isEmpty(phoneNum) || !phoneNum.matches("^1\\d{10}$");
    }

    /**
     * 验证注册时的密码是否符合规范
     *
     * @param registPwd 密码
     * @return 为空或不符合规范时返回 true
     */
    public static boolean verifyRegistPwd(String registPwd) {
        // Passes 6 to 16 word characters, i.e. letters, digits or underscore.
        return TextUtils.isEmpty(registPwd) || !registPwd.matches("^\\w{6,16}$");
    }
}
