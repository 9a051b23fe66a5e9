package state;

/**
 * A merge state. Only ranked states compare their rank.
 */
public abstract class State {
    public int rank;
}
