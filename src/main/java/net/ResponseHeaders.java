package net;

/** The protocol headers of one response, as HeaderParser reads them. */
public class ResponseHeaders {
    public String token;
    public boolean hostSwitch;
    public String traceInfo;
    public String methodFlag;
}
