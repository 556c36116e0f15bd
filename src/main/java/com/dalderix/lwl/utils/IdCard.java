package com.dalderix.lwl.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Checks a mainland resident id card number: 18 characters (17 digits and a check digit or X),
 * or the old 15-digit form without check digit.
 */
public class IdCard {

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};

    /** "" when the number is valid, else the reason it is not. */
    public static String IDCardValidate(String idcard) {
        if (idcard == null || !idcard.matches("\\d{15}|\\d{17}[\\dXx]")) {
            return "身份证号码应为15位数字或18位(末位可为X)";
        }
        // The birth date is characters 7-14 of the 18-digit form. The 15-digit form holds yyMMdd
        // there, read as 19yy.
        String birthday = idcard.length() == 18 ? idcard.substring(6, 14) : "19" + idcard.substring(6, 12);
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
            // Strict parsing rejects dates such as 19990230 instead of rolling them into March.
            format.setLenient(false);
            Date date = format.parse(birthday);
            if (date.after(new Date()) || date.before(format.parse("19000101"))) {
                return "身份证生日不在有效范围";
            }
        } catch (Exception e) {
            return "身份证生日无效";
        }
        if (idcard.length() == 18) {
            int sum = 0;
            for (int i = 0; i < 17; i++) {
                sum += (idcard.charAt(i) - '0') * WEIGHTS[i];
            }
            // The weighted sum mod 11 picks the expected check character. Upper-casing lets x
            // match X.
            if ("10X98765432".charAt(sum % 11) != Character.toUpperCase(idcard.charAt(17))) {
                return "身份证校验码错误,不是合法的身份证号码";
            }
        }
        return "";
    }
}
