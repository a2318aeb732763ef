/*
 * Turns lamp settings into TcpHelper commands and sends them through SocketNetworkService to the
 * device's address. Each method first checks that the device is non-null and connected, and
 * otherwise does nothing. Every command carries the learn id taken from EntitiesUtils.
 * sendLampState sends a full lamp state as an ordered sequence of commands separated by sendDelay
 * calls; the other methods send at most one command each.
 */
package com.galridex.leadenergy.utils;

import android.content.Context;
import android.support.annotation.IntRange;

import com.galridex.leadenergy.db.entities.Device;
import com.galridex.leadenergy.db.entities.LampState;
import com.galridex.leadenergy.network.SocketNetworkService;
import com.galridex.leadenergy.network.client.TcpHelper;

public class NetworkServiceHelper {
    private NetworkServiceHelper() {
    }

    public static void sendDeviceOnOff(Context context, Device device, boolean isOn) {
        if (device != null && device.isConnected()) {
            SocketNetworkService.sendCommand(context, device.getInetAddress(),
                    TcpHelper.commandDeviceOnOff(EntitiesUtils.getDeviceLearnId(device), isOn));
        }
    }

    public static void sendColorBrightness(Context context, Device device, int intensity) {
        if (device != null && device.isConnected()) {
            SocketNetworkService.sendCommand(context, device.getInetAddress(),
                    TcpHelper.commandColorBrightness(EntitiesUtils.getDeviceLearnId(device), intensity, device.getType()));
        }
    }

    public static void sendColorTemperature(Context context, Device device, int temperature) {
        if (device != null && device.isConnected()) {
            SocketNetworkService.sendCommand(context, device.getInetAddress(),
                    TcpHelper.commandColorTemperature(EntitiesUtils.getDeviceLearnId(device), temperature));
        }
    }

    public static void sendColorWhite(Context context, Device device, int white) {
        if (device != null && device.isConnected()) {
            SocketNetworkService.sendCommand(context, device.getInetAddress(),
                    TcpHelper.commandColorWhite(EntitiesUtils.getDeviceLearnId(device), white));
        }
    }

    public static void sendColorRGB(Context context, Device device, int color) {
        if (device != null && device.isConnected()) {
            SocketNetworkService.sendCommand(context, device.getInetAddress(),
                    TcpHelper.commandColorRGB(EntitiesUtils.getDeviceLearnId(device), color));
        }
    }

    /**
     * Any state other than 1 sends a single off command. For state 1, the settings follow in a
     * fixed order: white (RGBW only), RGB color (any type starting with "RGB"), brightness, then
     * temperature. Example: an RGBW lamp that is already on gets four commands (white, color,
     * brightness, temperature), each followed by a sendDelay of 70, 70, 50 and 50. A plain RGB
     * lamp gets color, brightness and temperature.
     */
    public static void sendLampState(Context context, Device device, LampState lampState) {
        if (device != null && device.isConnected()) {
            int learnId = EntitiesUtils.getDeviceLearnId(device);

            if (lampState.getState() == 1) {
                // device.getLamp() must be non-null here; the on command goes out only when the
                // stored state differs from the requested one.
                if (device.getLamp().getState() != lampState.getState()) {
                    SocketNetworkService.sendCommand(context, device.getInetAddress(),
                            TcpHelper.commandDeviceOnOff(learnId, true));
                    SocketNetworkService.sendDelay(context, 50);
                }

                if (device.getType().equals("RGBW")) {
                    SocketNetworkService.sendCommand(context, device.getInetAddress(),
                            TcpHelper.commandColorWhite(learnId, lampState.getWhite()));

                    SocketNetworkService.sendDelay(context, 70);
                }

                // startsWith also matches "RGBW", so an RGBW lamp receives both the white command
                // and the color command.
                if (device.getType().startsWith("RGB")) {
                    SocketNetworkService.sendCommand(context, device.getInetAddress(),
                            TcpHelper.commandColorRGB(learnId, lampState.getColor()));

                    SocketNetworkService.sendDelay(context, 70);
                }

                // Brightness and temperature are sent for every type, including types that receive
                // no color command.
                SocketNetworkService.sendCommand(context, device.getInetAddress(),
                        TcpHelper.commandColorBrightness(learnId, lampState.getBrightness(), device.getType()));

                SocketNetworkService.sendDelay(context, 50);

                SocketNetworkService.sendCommand(context, device.getInetAddress(),
                        TcpHelper.commandColorTemperature(learnId, lampState.getTemperature()));

                SocketNetworkService.sendDelay(context, 50);
            } else {
                SocketNetworkService.sendCommand(context, device.getInetAddress(),
                        TcpHelper.commandDeviceOnOff(learnId, false));
            }
        }
    }

    /**
     * Turning play on sends the play command with a speed expected from 1 to 10. Turning it off
     * sends no play command; it reapplies the lamp's stored RGB color instead, so device.getLamp()
     * must be non-null.
     */
    public static void sendDevicePlayOnOff(Context context, Device device, boolean on,
                                           @IntRange(from = 1, to = 10) int speed) {

        if (device != null && device.isConnected()) {
            if (on) {
                SocketNetworkService.sendCommand(context, device.getInetAddress(),
                        TcpHelper.commandDevicePlayOnOff(EntitiesUtils.getDeviceLearnId(device), on, speed));
            } else {
                SocketNetworkService.sendCommand(context, device.getInetAddress(),
                        TcpHelper.commandColorRGB(EntitiesUtils.getDeviceLearnId(device), device.getLamp().getColor()));
            }
        }
    }

    /**
     * For "RGB", on sets the lamp to white and off restores the stored color; for "RGBW", on sends
     * color 0 and off restores the stored color. Other types are ignored.
     */
    public static void sendDeviceWhiteOnlyOnOff(Context context, Device device, boolean on) {
        // device.getType() must be non-null because equals is called on it; the off branches also
        // read the stored lamp.
        if (device != null && device.isConnected()) {
            int learnId = EntitiesUtils.getDeviceLearnId(device);

            if (device.getType().equals("RGB")) {
                if (on) {
                    // 0xFFFFFF: plain white without alpha
                    SocketNetworkService.sendCommand(context, device.getInetAddress(),
                            TcpHelper.commandColorRGB(learnId, 16777215));
                } else {
                    SocketNetworkService.sendCommand(context, device.getInetAddress(),
                            TcpHelper.commandColorRGB(learnId, device.getLamp().getColor()));
                }
            } else if (device.getType().equals("RGBW")) {
                if (on) {
                    SocketNetworkService.sendCommand(context, device.getInetAddress(),
                            TcpHelper.commandColorRGB(learnId, 0));
                } else {
                    SocketNetworkService.sendCommand(context, device.getInetAddress(),
                            TcpHelper.commandColorRGB(learnId, device.getLamp().getColor()));
                }
            }
        }
    }
}
