package embedding;

public class HostActivity extends android.app.Activity {}
