package hashing;

public final class HashUtils {
    private HashUtils() {
    }

    /** One step of a data class hash: adds the string's hash to result, then multiplies. */
    public static int combine(int result, int multiplier, String value) {
        return (result + value.hashCode()) * multiplier;
    }
}
