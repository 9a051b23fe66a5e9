package auth.net;

/** Where the SDK's servers are: host[:port], from the "auth.server.host" property, else this machine. */
public class ServerConfig {
    public String host = System.getProperty("auth.server.host", "localhost");
}
