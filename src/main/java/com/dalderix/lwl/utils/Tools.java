package com.dalderix.lwl.utils;

import android.view.View;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Tools {

    public static boolean isEmpty(String text) {
        // Text that is only whitespace counts as empty.
        return text == null || text.trim().length() == 0;
    }

    /** True when any of the texts is empty. */
    public static boolean isArrayEmpty(String... texts) {
        // An empty argument list gives false.
        for (String text : texts) {
            if (isEmpty(text)) {
                return true;
            }
        }
        return false;
    }

    /** A mainland mobile number: 11 digits starting with 1. */
    public static boolean isPhone(String text) {
        return text != null && text.matches("1\\d{10}");
    }

    /** Digits only, within the range of an int. */
    public static boolean isInteger(String text) {
        try {
            // The pattern allows any length. Past Integer.MAX_VALUE parseInt throws, and null
            // fails the matches call; both reach the catch and give false.
            return text.matches("\\d+") && Integer.parseInt(text) >= 0;
        } catch (Exception e) {
            return false;
        }
    }

    /** Digits with an optional decimal part, e.g. "100" or "100.5". */
    public static boolean isDouble(String text) {
        return text != null && text.matches("\\d+(\\.\\d+)?");
    }

    /** At most two decimals, no trailing zeros: 100 shows "100", 8.5 shows "8.5". */
    public static String uiMoneyText(float value) {
        // Uses the default locale's decimal mark and rounds half-even.
        return new DecimalFormat("0.##").format(value);
    }

    /** Rounded half up to this many decimals, all of them shown: 99.8 to 2 shows "99.80". */
    public static String getRoundNum(float value, int scale) {
        // The float is widened to double first, so its binary error can tip a value that looks
        // like an exact half.
        return BigDecimal.valueOf(value).setScale(scale, RoundingMode.HALF_UP).toPlainString();
    }

    /** The text, or "" for null. */
    public static String setTextViewText(String text) {
        return text == null ? "" : text;
    }

    public static void setViewAbleClick(View view, boolean able) {
        view.setEnabled(able);
        view.setClickable(able);
    }

    /** All but the last four digits starred. */
    public static String getHiddenBankCard(String card) {
        // "6222021234567890" becomes "************7890". Spaces break the digit run, so each
        // spaced group is handled on its own.
        return card.replaceAll("\\d(?=\\d{4})", "*");
    }

    /** The first three and last four characters kept, the rest starred. */
    public static String getHiddenIdcard(String idcard) {
        // "110101199001011234" becomes "110***********1234". Text of 7 characters or fewer is
        // returned unchanged.
        return idcard.replaceAll("(?<=.{3}).(?=.{4})", "*");
    }

    /** The first character kept, the rest starred. */
    public static String getHiddenRealName(String name) {
        // A one-character name comes back unchanged.
        return name.replaceAll("(?<=.).", "*");
    }

    /** "13800138000" shows "138 0013 8000". */
    public static String getSpaceMobile(String phone) {
        // Text without 11 digits in a row is returned as it is.
        return phone.replaceAll("(\\d{3})(\\d{4})(\\d{4})", "$1 $2 $3");
    }

    /** The first run of 4 to 6 digits in an SMS body, or "" when there is none. */
    public static String getSmsVerify(String body) {
        // The lookarounds keep a match from starting or ending inside a longer number, so a run of
        // 7 digits is skipped rather than cut down to 6.
        Matcher matcher = Pattern.compile("(?<!\\d)\\d{4,6}(?!\\d)").matcher(body == null ? "" : body);
        return matcher.find() ? matcher.group() : "";
    }

    /**
     * Expected interest of an investment. rate is the yearly rate in percent. Repayment type 2 is
     * equal monthly instalments of principal and interest over duration months; any other type
     * (1: the products' one payment at maturity) pays principal and interest after duration days
     * (365 a year). A zero rate earns 0.
     */
    public static float getInterest(int repaymentType, float rate, int money, int duration) {
        double yearRate = rate / 100d;
        // The rate > 0 check avoids pow - 1 = 0, which would make the division NaN.
        if (repaymentType == 2 && rate > 0) {
            double monthRate = yearRate / 12;
            double pow = Math.pow(1 + monthRate, duration);
            // Example: 12000 at 12% over 12 months gives a monthly rate of 0.01 and a payment of
            // about 1066.19. Twelve payments total about 12794.23, so the interest is about
            // 794.23.
            return (float) (money * monthRate * pow / (pow - 1) * duration - money);
        }
        // Example: 10000 at 10% for 30 days is 10000 * 0.1 * 30 / 365, about 82.19.
        return (float) (money * yearRate * duration / 365);
    }
}
