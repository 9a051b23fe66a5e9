package state;

public class ResetState extends State {
}
