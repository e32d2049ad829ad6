package hashing;

/**
 * A utility class to facilitate hash code computations.
 */
public final class HashBuilder {
    /**
     * The currently-accumulating hash code.
     */
    public int hash;

    /**
     * Construct a new instance, with an initial hash code value.
     */
    public HashBuilder() {
        // Starts at 1, not 0, so the first value mixed in still changes the result.
        this.hash = 1;
    }

    /**
     * Mix a `Double` value into the hash.
     */
    public static int hashDouble(int seed, double value) {
        return hashLong(seed, Double.doubleToLongBits(value));
    }

    /**
     * Combine a seed value with another value (probably another hash
     * code).
     */
    public static int combine(int seed, int other) {
        // Multiply-by-31 combining. Overflow wraps silently, which is acceptable for a hash. For
        // example, combine(1, 5) is 36.
        return (seed * 31) + other;
    }

    /**
     * Mix a `Long` value into the hash.
     */
    public static int hashLong(int seed, long value) {
        // XORs the high half into the low half so that both halves of the long affect the int.
        return combine(seed, (int) (value ^ (value >>> 32)));
    }

    /**
     * Mix a `Double` value into the hash.
     */
    public final HashBuilder addDouble(double v) {
        this.hash = hashDouble(this.hash, v);
        return this;
    }

    /**
     * Compute the final hash code.
     */
    @Override
    public final int hashCode() {
        return this.hash;
    }
}
