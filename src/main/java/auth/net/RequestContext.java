package auth.net;

/** The name the SDK's tasks give the request bag: all of it is AuthParams. */
public class RequestContext extends AuthParams {
}
