package net;

import android.net.Network;

/**
 * Settings of one request. redirectCount lives here so that the calls following a chain of 302s
 * share it.
 */
public class RequestConfig {
    public Network network;
    public int connectTimeout;
    public int readTimeout;
    public String requestId;
    public int redirectCount;
    public String interfaceName;
}
