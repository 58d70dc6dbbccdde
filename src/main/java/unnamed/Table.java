/*
 * Absolute value of an int; Integer.MIN_VALUE stays negative because its negation overflows.
 */
package unnamed;

public class Table {

    public static int absolute(int value) {
        return value < 0 ? -value : value;
    }
}
