package com.selvobex.utils;

/**
 * Regular-expression checks; the mobile rule is the one in ValidateUtil.
 */
public class RegexUtils {

    public static boolean isMobileExact(String mobile) {
        return ValidateUtil.isMobile(mobile);
    }
}
