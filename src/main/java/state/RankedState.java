package state;

public class RankedState extends State {
    public RankedState(int rank) {
        this.rank = rank;
    }
}
