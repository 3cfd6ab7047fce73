package com.meltavex.photo.android.ui.login;

/**
 * Checks of what the login and register screens read from their inputs.
 */
public class LoginUtilMethod {

    /** A mainland mobile number: 11 digits starting with 1. */
    public static boolean isPhoneNumber(String phone) {
        // matches needs the whole string: a 1 and exactly ten more digits, e.g. 12345678901, with
        // nothing around them.
        return phone != null && phone.matches("1\\d{10}");
    }

    /** 6 to 16 characters, no spaces. */
    public static boolean isPasswordValid(String password) {
        // \S also bars tabs and newlines. The length counts UTF-16 chars.
        return password != null && password.matches("\\S{6,16}");
    }

    public static boolean checkPassword(String password) {
        return isPasswordValid(password);
    }
}
