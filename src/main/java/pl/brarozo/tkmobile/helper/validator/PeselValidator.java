/*
 * Validates a PESEL once, in the constructor, by its 11-digit shape, its weighted check digit and
 * a real calendar date, and keeps the verdict for isValid. getDateString and getSex need only the
 * 11-digit shape, so test isValid before relying on what they return.
 */
package pl.brarozo.tkmobile.helper.validator;

/**
 * Checks a PESEL number (11 digits with a check digit) and reads the birth date and sex from it.
 */
public class PeselValidator {
    private static final int[] WEIGHTS = {1, 3, 7, 9, 1, 3, 7, 9, 1, 3};

    private final String pesel;
    private final boolean valid;

    public PeselValidator(String pesel) {
        // A null input becomes an empty string, so the regex check fails instead of throwing.
        this.pesel = pesel == null ? "" : pesel.trim();
        // && stops at the first failed test, so checkSum reads digits only after the string is
        // known to be 11 digits long.
        this.valid = this.pesel.matches("\\d{11}") && checkSum() && getDateString() != null;
    }

    private int digit(int i) {
        return pesel.charAt(i) - '0';
    }

    private boolean checkSum() {
        int sum = 0;
        for (int i = 0; i < WEIGHTS.length; i++) {
            sum += WEIGHTS[i] * digit(i);
        }
        // For example, a sum of 101 gives 10 - 1 = 9, and a sum of 100 gives 10 % 10 = 0, which is
        // why the outer modulo is there.
        return (10 - sum % 10) % 10 == digit(10);
    }

    public boolean isValid() {
        return valid;
    }

    /**
     * The birth date as yyyy-MM-dd; the month's tens tell the century (+80 for 1800, +20 for 2000,
     * +40 for 2100, +60 for 2200).
     */
    public String getDateString() {
        if (!pesel.matches("\\d{11}"))
            return null;
        int month = digit(2) * 10 + digit(3);
        int day = digit(4) * 10 + digit(5);
        int century = 1900;
        // The tests go from the highest offset down, so 85 matches only the 1800 branch.
        if (month > 80) {
            century = 1800;
        } else if (month > 60) {
            century = 2200;
        } else if (month > 40) {
            century = 2100;
        } else if (month > 20) {
            century = 2000;
        }
        // Strips the offset: 25 and 85 both become 5, while 13 to 19 stay as they are and 20
        // becomes 0, so both fail the range check below.
        month = month % 20;
        int year = century + digit(0) * 10 + digit(1);
        // YearMonth gives the real length of the month, so 29 February passes only in a leap year.
        if (month < 1 || month > 12 || day < 1 || day > java.time.YearMonth.of(year, month).lengthOfMonth())
            return null;
        return String.format("%04d-%02d-%02d", year, month, day);
    }

    /**
     * The tenth digit is odd for a man and even for a woman.
     */
    public String getSex() {
        if (!pesel.matches("\\d{11}"))
            return "";
        return digit(9) % 2 == 1 ? "Mężczyzna" : "Kobieta";
    }
}
