package host;

public class HostActivity extends embedding.HostActivity {}
