/*
 * Tells whether a string is a Tanzanian-format mobile number, either for any accepted prefix or
 * for one prefix group per method. Each pattern takes an international (+255 or 00255) or local
 * (0) prefix, then a two-digit code, then exactly seven digits, anchored at both ends. The
 * patterns are compiled once when the class loads and shared by the static methods, and each
 * method builds a fresh matcher per call.
 */
package com.synovex.grabusafiri.util.validation;

import java.util.regex.Pattern;

public class TanzaniaTelephoneValidator {
    /**
     * This is the general pattern: any string accepted by a per-group pattern below is also
     * accepted here, since their two-digit codes form a subset of its codes.
     */
    static final Pattern tzTelephonePattern;
    static final Pattern tzVodaTelephonePattern;
    static final Pattern tzTigoTelephonePattern;
    static final Pattern tzAirtelTelephonePattern;
    static final Pattern tzZantelTelephonePattern;
    static final Pattern tzSmartelTelephonePattern;


    // Popular local telephone validation
    // Valid telephone prefix (+255, 00255, 0) followed by a 7 digit number
    static final String TZ_TEL_ALL = "^(\\+[2]{1}[5]{2}|[0]{2}[2]{1}[5]{2}|[0]{1})(([7]{1}([1]{1}|[5-9]{1}))|[6]{1}([5]{1}|[7-8]{1}))[0-9]{7}$";

    // vodafone telephone validation
    static final String TZ_TEL_VODA = "^(\\+[2]{1}[5]{2}|[0]{2}[2]{1}[5]{2}|[0]{1})(([7]{1}([5]{1}|[6]{1})))[0-9]{7}$";

    // Tigo telephone validation
    static final String TZ_TEL_TIGO = "^(\\+[2]{1}[5]{2}|[0]{2}[2]{1}[5]{2}|[0]{1})(([7]{1}([1]{1}))|[6]{1}([5]{1}|[7]{1}))[0-9]{7}$";

    // Airtel telephone validation
    static final String TZ_TEL_AIRTEL = "^(\\+[2]{1}[5]{2}|[0]{2}[2]{1}[5]{2}|[0]{1})(([7]{1}([8]{1}))|[6]{1}([8]{1}))[0-9]{7}$";

    // Zantel telephone validation
    static final String TZ_TEL_ZANTEL = "^(\\+[2]{1}[5]{2}|[0]{2}[2]{1}[5]{2}|[0]{1})(([7]{1}([7]{1})))[0-9]{7}$";

    // Smarttel telephone validation
    static final String TZ_TEL_SMART = "^(\\+[2]{1}[5]{2}|[0]{2}[2]{1}[5]{2}|[0]{1})(([7]{1}([9]{1})))[0-9]{7}$";

    static {
        // The case-insensitive flag changes nothing, as the expressions hold only digits and a
        // plus sign.
        tzTelephonePattern = Pattern.compile(TZ_TEL_ALL, Pattern.CASE_INSENSITIVE);
        tzVodaTelephonePattern = Pattern.compile(TZ_TEL_VODA, Pattern.CASE_INSENSITIVE);
        tzTigoTelephonePattern = Pattern.compile(TZ_TEL_TIGO, Pattern.CASE_INSENSITIVE);
        tzAirtelTelephonePattern = Pattern.compile(TZ_TEL_AIRTEL, Pattern.CASE_INSENSITIVE);
        tzZantelTelephonePattern = Pattern.compile(TZ_TEL_ZANTEL, Pattern.CASE_INSENSITIVE);
        tzSmartelTelephonePattern = Pattern.compile(TZ_TEL_SMART, Pattern.CASE_INSENSITIVE);
    }

    /**
     * Validate a Tanzanian telephone number
     *
     * @param telephone Telephone string to validate
     * @return true valid telephone number, false invalid telephone number
     */


    public static boolean validate(final String telephone) {
        if(telephone == "") return false;
        // Example: "0754123456" splits as 0, 75 and 4123456 and matches, while "0724123456" fails
        // because 72 is not among 71, 75 to 79, 65, 67 and 68.
        return tzTelephonePattern.matcher(telephone).matches();
    }

    public static boolean validateTigo(final String telephone) {
        if(telephone == "") return false;
        // Accepts codes 71, 65 and 67; for example, "+255651234567" splits as +255, 65 and
        // 1234567.
        return tzTigoTelephonePattern.matcher(telephone).matches();
    }

    public static boolean validateVoda(final String telephone) {
        if(telephone == "") return false;
        // Accepts codes 75 and 76.
        return tzVodaTelephonePattern.matcher(telephone).matches();
    }

    public static boolean validateAirtel(final String telephone) {
        if(telephone == "") return false;
        // Accepts codes 78 and 68.
        return tzAirtelTelephonePattern.matcher(telephone).matches();
    }

    public static boolean validateZantel(final String telephone) {
        if(telephone == "") return false;
        // Accepts code 77 only.
        return tzZantelTelephonePattern.matcher(telephone).matches();
    }

    public static boolean validateSmart(final String telephone) {
        if(telephone == "") return false;
        // Accepts code 79 only.
        return tzSmartelTelephonePattern.matcher(telephone).matches();
    }
}
