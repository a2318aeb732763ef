/*
 * Builds a UdpCommand for each text command. Each is addressed to what NetworkUtils.getInetAddress
 * returns for 255 and sent 3 times, 50 ms apart, except the HF command, which is sent 30 times.
 * The SSID and key commands get their arguments appended plus a closing "\r", like the fixed
 * commands, and callers must handle the checked Exception that the address lookup declares.
 */
package com.galridex.leadenergy.network.client;

import android.content.Context;

import com.galridex.leadenergy.network.NetworkUtils;

public class UdpHelper {
    public static UdpCommand command_HF(final Context context) throws Exception {
        return new UdpCommand(NetworkUtils.getInetAddress(context, (byte) 255), NetworkConstants.CMD_HF, 30, 50);
    }

    public static UdpCommand command_OK(final Context context) throws Exception {
        return new UdpCommand(NetworkUtils.getInetAddress(context, (byte) 255), NetworkConstants.CMD_OK, 3, 50);
    }

    public static UdpCommand command_WSCAN(final Context context) throws Exception {
        return new UdpCommand(NetworkUtils.getInetAddress(context, (byte) 255), NetworkConstants.CMD_WSCAN, 3, 50);
    }

    public static UdpCommand command_WSSSID(final Context context, final String ssid) throws Exception {
        return new UdpCommand(NetworkUtils.getInetAddress(context, (byte) 255), NetworkConstants.CMD_WSSSID + ssid + "\r", 3, 50);
    }

    /**
     * The password follows the mode after a comma: mode "M" and password "pw" give
     * "AT+WSKEY=M,pw\r".
     */
    public static UdpCommand command_WSKEY(final Context context, final String password, final String securityMode) throws Exception {
        return new UdpCommand(NetworkUtils.getInetAddress(context, (byte) 255), NetworkConstants.CMD_WSKEY + securityMode + "," + password + "\r", 3, 50);
    }

    public static UdpCommand command_WMODE_STA(final Context context) throws Exception {
        return new UdpCommand(NetworkUtils.getInetAddress(context, (byte) 255), NetworkConstants.CMD_WMODE_STA, 3, 50);
    }

    public static UdpCommand command_Z(final Context context) throws Exception {
        return new UdpCommand(NetworkUtils.getInetAddress(context, (byte) 255), NetworkConstants.CMD_Z, 3, 50);
    }

    public static UdpCommand command_RELD(final Context context) throws Exception {
        return new UdpCommand(NetworkUtils.getInetAddress(context, (byte) 255), NetworkConstants.CMD_RELD, 3, 50);
    }
}
