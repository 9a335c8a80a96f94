/*
 * Fixes the Tanzanian phone-number and Pesa receipt formats by example. It covers which
 * international and local prefixes a number may carry and which network code each operator check
 * accepts. It also checks that spaced, short, long and empty numbers fail, and what shape Tigo and
 * Voda receipts take. The validators are called statically and the class has no Robolectric
 * runner, so it runs as a plain JUnit test.
 */
package com.synovex.grabusafiri.util.validation;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TanzaniaValidatorTest {

    @Test
    public void aNumberTakesAnyOfTheThreePrefixes() {
        // Each prefix is passed as the assertion message, so a failure names the prefix that
        // broke.
        for (String prefix : new String[]{"+255", "00255", "0"}) {
            assertTrue(prefix, TanzaniaTelephoneValidator.validate(prefix + "754123456"));
        }
        // A bare 255 without + or 00 is refused, and so is + in front of a local 0. The country
        // code needs its international sign, and 0 belongs only to the local form.
        assertFalse(TanzaniaTelephoneValidator.validate("255754123456"));
        assertFalse(TanzaniaTelephoneValidator.validate("+0754123456"));
    }

    @Test
    public void eachOperatorHasItsOwnCodes() {
        // The two digits after the leading 0 pick the operator: 71, 65 and 67 for Tigo, 75 and 76
        // for Voda, and 78 and 68 for Airtel. Each list is also checked against one other operator
        // to show that the codes don't overlap.
        String[] tigo = {"0713123456", "0653123456", "0673123456"};
        String[] voda = {"0753123456", "0763123456"};
        String[] airtel = {"0783123456", "0683123456"};
        for (String number : tigo) {
            assertTrue(number, TanzaniaTelephoneValidator.validateTigo(number));
            assertFalse(number, TanzaniaTelephoneValidator.validateVoda(number));
        }
        for (String number : voda) {
            assertTrue(number, TanzaniaTelephoneValidator.validateVoda(number));
            assertFalse(number, TanzaniaTelephoneValidator.validateAirtel(number));
        }
        for (String number : airtel) {
            assertTrue(number, TanzaniaTelephoneValidator.validateAirtel(number));
            assertFalse(number, TanzaniaTelephoneValidator.validateTigo(number));
        }
        // Zantel takes 77 but not 79, which Smart takes; the operator checks accept the +255 and
        // 00255 forms as well. The code 72 matches no operator, so the general validate() refuses
        // it too.
        assertTrue(TanzaniaTelephoneValidator.validateZantel("+255773123456"));
        assertFalse(TanzaniaTelephoneValidator.validateZantel("+255793123456"));
        assertTrue(TanzaniaTelephoneValidator.validateSmart("00255793123456"));
        assertFalse(TanzaniaTelephoneValidator.validate("0723123456"));
    }

    @Test
    public void spacesWrongLengthsAndEmptyNumbersAreRefused() {
        // Each bad number also goes through validateVoda, which shows that an operator check
        // refuses it even though 75 is a Voda code.
        for (String number : new String[]{"0754 123 456", "075412345", "07541234567", ""}) {
            assertFalse(number, TanzaniaTelephoneValidator.validate(number));
            assertFalse(number, TanzaniaTelephoneValidator.validateVoda(number));
        }
    }

    @Test
    public void pesaReceiptsOfTigoAndVoda() {
        // A Tigo receipt is PP, six digits, a dot, four digits, a dot, then a letter and five
        // digits, in either case. A different second letter, or a digit where that letter should
        // be, fails.
        assertTrue(TanzaniaPesaReceiptValidator.validateTigo("PP123456.1234.A12345"));
        assertTrue(TanzaniaPesaReceiptValidator.validateTigo("pp123456.1234.b12345"));
        assertFalse(TanzaniaPesaReceiptValidator.validateTigo("PX123456.1234.A12345"));
        assertFalse(TanzaniaPesaReceiptValidator.validateTigo("PP123456.1234.112345"));
        // The Voda example mixes letters and digits in exactly nine characters; one more digit
        // makes it fail.
        assertTrue(TanzaniaPesaReceiptValidator.validateVoda("AB12CD345"));
        assertFalse(TanzaniaPesaReceiptValidator.validateVoda("AB12CD3456"));
        assertFalse(TanzaniaPesaReceiptValidator.validateVoda(""));
        assertFalse(TanzaniaPesaReceiptValidator.validateTigo(""));
    }
}
