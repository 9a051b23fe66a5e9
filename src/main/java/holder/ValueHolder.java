package holder;

/**
 * Holds a value its owner fills later; the boolean only picks this overload.
 */
public class ValueHolder {
    public final int kind;
    public Object value;

    public ValueHolder(int kind, boolean unused) {
        this.kind = kind;
    }
}
