/*
 * Checks registration input. The username and password checks each return a list of errors; every
 * rule is tested independently, so one input can produce several errors, and an empty list means
 * it passed. passwordsMatch and notEmpty return a single error or null. RegistrationError is a
 * non-static inner class, so each instance is tied to a validator instance.
 */
package com.zendelia.ruletgaja.util;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegistrationValidator {

    /**
     * The first pattern matches any character that is not an ASCII letter, digit or space. The
     * second matches anything that is not a digit or space, so a username made only of digits and
     * spaces has no match.
     */
    Pattern invalidCharsPattern = Pattern.compile("[^a-z0-9 ]", Pattern.CASE_INSENSITIVE);
    Pattern nonDigitPattern = Pattern.compile("[^0-9 ]", Pattern.CASE_INSENSITIVE);

    /**
     * Examples: "ab1" fails only on length; "12345" fails only as all digits; "ab_c" fails on
     * length and special characters. The empty string fails on length and as all digits, because
     * it contains no non-digit.
     */
    public List<RegistrationError> validateUsername(String username) {
        List<RegistrationError> errors = new ArrayList<>();
        if (username.length() < 4) {
            errors.add(new RegistrationError("username", "Username should have at least 4 characters."));
        }

        Matcher invalidCharsMatcher = invalidCharsPattern.matcher(username);
        boolean invalidChars = invalidCharsMatcher.find();

        if (invalidChars) {
            errors.add(new RegistrationError("username", "Username can not contain special characters."));
        }

        Matcher nonDigitMatcher = nonDigitPattern.matcher(username);
        boolean containsNonDigit = nonDigitMatcher.find();

        if (!containsNonDigit) {
            errors.add(new RegistrationError("username", "Username can't contain only numbers."));
        }

        return errors;
    }

    /**
     * "Password" fails only the digit rule. The username comparison is exact and case-sensitive,
     * so "Secret12" still passes for username "secret12".
     */
    public List<RegistrationError> validatePassword(String password, String username) {
        List<RegistrationError> errors = new ArrayList<>();
        if (password.length() < 8) {
            errors.add(new RegistrationError("password", "Password should have at least 8 characters."));
        }

        if (!findDigit(password)) {
            errors.add(new RegistrationError("password", "Your password must have at least 1 number."));
        }

        if (!findUppercase(password)) {
            errors.add(new RegistrationError("password", "Your password must have at least 1 uppercase letter."));
        }

        if (!findLowercase(password)) {
            errors.add(new RegistrationError("password", "Your password must have at least 1 lowercase letter."));
        }

        if (password.equals(username)) {
            errors.add(new RegistrationError("password", "Password must not be identical to the username."));
        }

        return errors;
    }

    /**
     * Character.isUpperCase covers all of Unicode, so non-ASCII capitals also count; the same
     * holds for the lowercase and digit checks below.
     */
    private boolean findUppercase(String text) {
        boolean result = false;
        for (int i = 0; i < text.length(); i++) {
            if (Character.isUpperCase(text.charAt(i))) {
                result = true;
                break;
            }
        }
        return result;
    }

    private boolean findLowercase(String text) {
        boolean result = false;
        for (int i = 0; i < text.length(); i++) {
            if (Character.isLowerCase(text.charAt(i))) {
                result = true;
                break;
            }
        }
        return result;
    }

    private boolean findDigit(String text) {
        boolean result = false;
        for (int i = 0; i < text.length(); i++) {
            if (Character.isDigit(text.charAt(i))) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * Returns null when either field is empty, leaving empty fields to notEmpty; e.g. "abc" with
     * "" gives null.
     */
    public RegistrationError passwordsMatch(String password, String confirmPassword) {
        if (password.length() > 0 && confirmPassword.length() > 0 && !password.equals(confirmPassword)) {
            return new RegistrationError("password", "Confirm password does not match.");
        }
        return null;
    }

    /**
     * value must be non-null. The field name opens the message as given, e.g. "email" becomes
     * "email can't be empty.". Whitespace-only input passes.
     */
    public RegistrationError notEmpty(String field, String value) {
        if (value.isEmpty()) {
            return new RegistrationError(field, field + " can't be empty.");
        }

        return null;
    }


    /**
     * Pairs the key of the failing field with a message for display.
     */
    public class RegistrationError {
        String field;
        String error;

        public RegistrationError(String field, String error) {
            this.field = field;
            this.error = error;
        }

        public String getField() {
            return field;
        }

        public void setField(String field) {
            this.field = field;
        }

        public String getError() {
            return error;
        }

        public void setError(String error) {
            this.error = error;
        }
    }

}
