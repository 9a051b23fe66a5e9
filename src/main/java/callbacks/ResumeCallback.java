package callbacks;

public interface ResumeCallback {
}
