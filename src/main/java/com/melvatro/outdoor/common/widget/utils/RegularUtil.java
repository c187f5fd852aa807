/*
 * Static checks that test strings against regular expressions. Each one returns false for null or
 * empty input before matching the whole string.
 */
package com.melvatro.outdoor.common.widget.utils;

import android.text.TextUtils;

public class RegularUtil {
    /**
     * 手机号的验证
     *
     * @param target 目标字符串
     * @return 验证结果
     */
    public static boolean isPhoneNumber(String target) {
        if (TextUtils.isEmpty(target)) {
            return false;
        } else {
            // Optional prefix 0, 86 or 17951, then one of the listed three-digit prefixes, then
            // eight digits. So 13812345678 and 8613812345678 match, while 16012345678 fails.
            String regex = "^(0|86|17951)?(13[0-9]|15[012356789]|17[678]|18[0-9]|14[57])[0-9]{8}$";
            return target.matches(regex);
        }
    }

    /**
     * 判断是否是由0-9的数字组成
     *
     * @param target 目标字符串
     * @return 验证结果
     */
    public static boolean isNumber(String target) {
        if (TextUtils.isEmpty(target)) {
            return false;
        } else {
            String regex = "^[0-9]*$";
            return target.matches(regex);
        }
    }

    /**
     * 判断是否是由汉字、字母、数字、下划线组成
     *
     * @param target 目标字符串
     * @return 验证结果
     */
    public static boolean isName(String target) {
        if (TextUtils.isEmpty(target)) {
            return false;
        } else {
            // Accepts one or more ASCII letters, digits, underscores or CJK ideographs in U+4E00
            // to U+9FA5.
            String regex = "^[a-zA-Z0-9_\\u4e00-\\u9fa5]+$";
            return target.matches(regex);
        }
    }
}
