package common;

/**
 * A mutable int pair; (int) starts both at -1, "unknown".
 */
public class IntPair {
    public int first;
    public int second;

    public IntPair(int first, int second) {
        this.first = first;
        this.second = second;
    }

    public IntPair(int unused) {
        this(-1, -1);
    }
}
