/*
 * Wraps libphonenumber, with "VI" as the default region for numbers written without a country
 * code. A string counts as valid when it parses. When parsing fails, formatting falls back to the
 * input unchanged.
 */
package unnamed;

import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

public class PhoneNumberUtils {
    /**
     * Check a string is a phone number
     * Using google phonenumbers library
     */
    public static boolean isValidPhoneNumber(String number) {
        boolean result;
        try {
            PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
            // Validity here means the number parses. It does not call isValidNumber, so a
            // parseable but unassigned number still returns true. A null or unparseable input
            // throws, and the catch turns that into false.
            Phonenumber.PhoneNumber phoneNumber = phoneUtil.parse(number, "VI");
            phoneUtil.format(phoneNumber, PhoneNumberUtil.PhoneNumberFormat.NATIONAL);
            result = true;
        } catch (Exception e) {
            result = false;
        }
        return result;
    }

    public static String formatPhoneNumber(String phone) {
        String formatted = phone;
        try {
            PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
            Phonenumber.PhoneNumber number = phoneUtil.parse(formatted, "VI");
            phoneUtil.format(number, PhoneNumberUtil.PhoneNumberFormat.NATIONAL);
            // This is the NATIONAL format. If parsing throws, the original string is returned as
            // it was, including null.
            formatted = phoneUtil.format(number, PhoneNumberUtil.PhoneNumberFormat.NATIONAL);
        } catch (Exception ignore) {

        }
        return formatted;
    }
}
