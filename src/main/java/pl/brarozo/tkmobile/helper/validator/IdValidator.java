/*
 * Validates an identity card number after removing spaces and upper-casing it, and keeps the
 * message of the last failure for getError.
 */
package pl.brarozo.tkmobile.helper.validator;

/**
 * Checks the number of a Polish identity card: three letters and six digits, the first digit
 * being the check digit.
 */
public class IdValidator {
    /**
     * Weights for the nine characters, in order. The check digit's weight of 9 equals -1 mod 10,
     * so a total divisible by 10 means the check digit equals the weighted sum of the other
     * characters mod 10.
     */
    private static final int[] WEIGHTS = {7, 3, 1, 9, 7, 3, 1, 7, 3};

    private final String number;
    private String error = "";

    public IdValidator(String number) {
        this.number = number == null ? "" : number.replace(" ", "").toUpperCase();
    }

    public boolean validate() {
        if (!number.matches("[A-Z]{3}\\d{6}")) {
            error = "Numer dowodu osobistego musi mieć 3 litery i 6 cyfr";
            return false;
        }
        int sum = 0;
        for (int i = 0; i < WEIGHTS.length; i++) {
            char c = number.charAt(i);
            // Letters map A=10 through Z=35; for example, "ABC" adds 7·10 + 3·11 + 1·12 = 115.
            int value = Character.isLetter(c) ? c - 'A' + 10 : c - '0';
            sum += WEIGHTS[i] * value;
        }
        if (sum % 10 != 0) {
            error = "Nieprawidłowa cyfra kontrolna numeru dowodu osobistego";
            return false;
        }
        return true;
    }

    public String getError() {
        return error;
    }
}
