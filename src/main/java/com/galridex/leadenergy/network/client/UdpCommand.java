/*
 * Holds one UDP send that does not change: the destination, the text, how many times to send it
 * and the delay in milliseconds after each send, all read by UdpClient.send.
 */
package com.galridex.leadenergy.network.client;

import java.net.InetAddress;

public class UdpCommand {
    private InetAddress inetAddress;
    private String command;
    private int repeat;
    private int repeatDelay;

    public UdpCommand(InetAddress inetAddress, String command, int repeat, int repeatDelay) {
        this.inetAddress = inetAddress;
        this.command = command;
        this.repeat = repeat;
        this.repeatDelay = repeatDelay;
    }

    public InetAddress getInetAddress() {
        return inetAddress;
    }

    public String getCommand() {
        return command;
    }

    public int getRepeat() {
        return repeat;
    }

    public int getRepeatDelay() {
        return repeatDelay;
    }
}
