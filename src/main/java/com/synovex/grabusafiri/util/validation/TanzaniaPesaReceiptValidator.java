package com.synovex.grabusafiri.util.validation;

import java.util.regex.Pattern;

public class TanzaniaPesaReceiptValidator {
    static final Pattern tzTigoPesaReceiptPattern;
    static final Pattern tzVodaPesaReceiptPattern;

    // vodafone receipt validation
    static final String TZ_VODA_RECEIPT = "^\\w{2}\\d{2}\\w{2}\\d{3}$";

    // Tigo receipt validation
    static final String TZ_TIGO_RECEIPT = "^P{2}\\d{6}\\.\\d{4}\\.[a-zA-Z]{1}\\d{5}$";

    static {
        // Case-insensitive, so a Tigo receipt may begin with pp as well as PP; its full shape is
        // e.g. PP123456.1234.A12345.
        tzTigoPesaReceiptPattern = Pattern.compile(TZ_TIGO_RECEIPT, Pattern.CASE_INSENSITIVE);
        // Voda receipts are nine characters, e.g. AB12CD345; \w also admits digits and underscore
        // in the letter slots.
        tzVodaPesaReceiptPattern = Pattern.compile(TZ_VODA_RECEIPT, Pattern.CASE_INSENSITIVE);
    }

    /**
     * Validate a Tigo Pesa receipt number
     *
     * @param receipt Receipt string to validate
     * @return true valid receipt, false invalid receipt
     */

    public static boolean validateTigo(final String receipt) {
        if(receipt == "") return false;
        return tzTigoPesaReceiptPattern.matcher(receipt).matches();
    }

    public static boolean validateVoda(final String receipt) {
        if(receipt == "") return false;
        return tzVodaPesaReceiptPattern.matcher(receipt).matches();
    }
}
