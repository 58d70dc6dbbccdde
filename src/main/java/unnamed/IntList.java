/*
 * Keeps ints in an array that add grows when full; size counts the values added, and get expects
 * an index below size.
 */
package unnamed;

/**
 * A growing list of ints.
 */
public class IntList {

    public int[] values;
    public int size;

    public IntList(int capacity) {
        values = new int[capacity];
    }

    public void add(int value) {
        if (size == values.length) {
            // Twice plus one lets even a capacity of 0 grow: 0 becomes 1, then 3, then 7.
            int[] grown = new int[size * 2 + 1];
            System.arraycopy(values, 0, grown, 0, size);
            values = grown;
        }
        values[size++] = value;
    }

    public int get(int index) {
        return values[index];
    }
}
