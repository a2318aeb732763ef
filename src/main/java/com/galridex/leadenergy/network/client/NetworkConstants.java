/*
 * Holds the port numbers and command strings used by the UDP and TCP clients. Each client builder
 * falls back to its port here when none is set. The "AT+" strings that end in "\r" are sent as
 * they are, while the two that end in "=" are prefixes that UdpHelper completes.
 */
package com.galridex.leadenergy.network.client;

public class NetworkConstants {
    public static final int UDP_PORT = 48899;
    public static final int TCP_PORT = 8899;
    public static final String CMD_HF = "HF-A11ASSISTHREAD";
    public static final String CMD_OK = "+ok";
    public static final String CMD_WSCAN = "AT+WSCAN\r";
    public static final String CMD_WSSSID = "AT+WSSSID=";
    public static final String CMD_WMODE_STA = "AT+WMODE=STA\r";
    public static final String CMD_WSKEY = "AT+WSKEY=";
    public static final String CMD_Q = "AT+Q\r";
    public static final String CMD_Z = "AT+Z\r";
    public static final String CMD_RELD = "AT+RELD\r";

    public static final String CMD_DEL_EVENT = "FE02000206";
    public static final String CMD_OPEN = "FE0600028201";
    public static final String CMD_CLOSE = "FE0600028200";
    public static final String CMD_RGB = "FE06000442";
    public static final String CMD_W = "FE06000244";
    public static final String CMD_JUMP = "FE06000349";
    public static final String CMD_MARQUEE = "FE06001045";
    public static final String CMD_SPEED = "FE0600024A";
}
