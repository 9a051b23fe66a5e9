package core;

public class UnmatchedBranchException extends RuntimeException {
}
