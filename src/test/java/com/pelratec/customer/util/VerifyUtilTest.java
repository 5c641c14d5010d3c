/*
 * Checks VerifyUtil's phone and register-password checks, which return true when the input breaks
 * the rule and false for the one valid value each.
 */
package com.pelratec.customer.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class VerifyUtilTest {

    @Test
    public void phoneNumberMustBeElevenDigitsStartingWithOne() {
        assertFalse(VerifyUtil.verifyPhoneNum("13800000000"));
        assertTrue(VerifyUtil.verifyPhoneNum(""));
        assertTrue(VerifyUtil.verifyPhoneNum("23800000000"));
        assertTrue(VerifyUtil.verifyPhoneNum("1380000000"));
        // The int overload also answers true for ten digits.
        assertTrue(VerifyUtil.verifyPhoneNum(1380000000));
    }

    @Test
    public void registerPasswordIsSixToSixteenWordCharacters() {
        assertFalse(VerifyUtil.verifyRegistPwd("abc_12"));
        // Five characters, seventeen characters, a space and null all break the rule of 6 to 16
        // word characters.
        assertTrue(VerifyUtil.verifyRegistPwd("abc12"));
        assertTrue(VerifyUtil.verifyRegistPwd("abcdefghijklmnopq"));
        assertTrue(VerifyUtil.verifyRegistPwd("abc 123"));
        assertTrue(VerifyUtil.verifyRegistPwd(null));
    }
}
