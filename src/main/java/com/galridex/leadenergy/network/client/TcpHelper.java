/*
 * Provides factory methods that each fill a TcpCommand for one light operation, given the device
 * id. Most use data type 0x02 for switching or 0x08 for level values and choose the key by
 * operation. They keep room 1 and device type 0x01 from the TcpCommand defaults unless they set
 * them, and only the learning and room-on commands ask for 3 repeats. The @IntRange annotations
 * are lint hints that are not checked at run time, and TcpCommand cuts any value above 255 to its
 * low byte.
 */
package com.galridex.leadenergy.network.client;

import android.support.annotation.IntRange;

public class TcpHelper {

    private static final String TYPE_DIM = "DIM";
    private static final String TYPE_CCT = "CCT";
    private static final String TYPE_RGB = "RGB";
    private static final String TYPE_RGBW = "RGBW";

    private TcpHelper() {

    }

    public static TcpCommand commandLearning(final int learnedId) {
        return new TcpCommand()
                .deviceId(learnedId)
                .dataType(0x09)
                .key(0x37)
                .value(0x1)
                .repeat(3);
    }

    public static TcpCommand commandRoomON(final int learnedId,
                                           final int roomSelected) {
        return new TcpCommand()
                .deviceId(learnedId)
                .roomSelected(roomSelected)
                .dataType(0x02)
                .key(0x0A)
                .value(0x93)
                .repeat(3);
    }

    public static TcpCommand commandDeviceOnOff(final int learnedId,
                                                final boolean isOn) {
        return new TcpCommand()
                .deviceId(learnedId)
                .dataType(0x02)
                .key(0x12)
                .value(isOn
                        ? 0xAB
                        : 0xA9);
    }

    public static TcpCommand commandColorTemperature(final int learnedId,
                                                     @IntRange(from = 0, to = 31) final int temperatureLevel) {
        return new TcpCommand()
                .deviceId(learnedId)
                .dataType(0x08)
                .key(0x36)
                .value(temperatureLevel);
    }

    public static TcpCommand commandColorBrightness(final int learnedId,
                                                    @IntRange(from = 0, to = 255) int brightness,
                                                    final String type) {
        // The type string picks both the key and the scale: brightness 50 becomes 255*50/100 = 127
        // for "DIM" and 64*50/100 = 32 for "CCT", "RGB" and "RGBW". Any other type leaves key 0
        // and the value unscaled, and a null type makes the switch throw NullPointerException.
        int key = 0;
        switch (type) {
            case TYPE_DIM:
                key = 0x38;
                brightness = (255 * brightness / 100);
                break;
            case TYPE_CCT:
                key = 0x33;
                brightness = (64 * brightness / 100);
                break;
            case TYPE_RGB:
            case TYPE_RGBW:
                key = 0x4C;
                brightness = (64 * brightness / 100);
                break;
        }
        return new TcpCommand()
                .deviceId(learnedId)
                .dataType(0x08)
                .key(key)
                .value(brightness);
    }

    public static TcpCommand commandColorWhite(final int learnedId,
                                               @IntRange(from = 0, to = 255) final int white) {
        return new TcpCommand()
                .deviceId(learnedId)
                .dataType(0x08)
                .key(0x4B) // white
                .value(white);
    }

    public static TcpCommand commandColorRGB(final int learnedId, final int rgb) {
        // Splits a packed 0xRRGGBB int and ignores the top byte, so 0xFF8000 gives red 255, green
        // 128 and blue 0. These fill the data type, key and value slots under device type 0xF2, in
        // place of a key code.
        final int red = (rgb >> 16) & 0xFF;
        final int green = (rgb >> 8) & 0xFF;
        final int blue = rgb & 0xFF;
        return new TcpCommand()
                .deviceId(learnedId)
                .deviceType(0xF2)
                .dataType(red)
                .key(green)
                .value(blue);
    }

    /**
     * The single-channel setters share data type 0x08 and differ only in key: 0x48 red, 0x49
     * green, 0x4A blue, and 0x4B for white above.
     */
    public static TcpCommand commandColorRed(final int learnedId,
                                             @IntRange(from = 0, to = 255) final int red) {
        return new TcpCommand()
                .deviceId(learnedId)
                .dataType(0x08)
                .key(0x48)
                .value(red);
    }

    public static TcpCommand commandColorGreen(final int learnedId,
                                               @IntRange(from = 0, to = 255) final int green) {
        return new TcpCommand()
                .deviceId(learnedId)
                .dataType(0x08)
                .key(0x49)
                .value(green);
    }

    public static TcpCommand commandColorBlue(final int learnedId,
                                              @IntRange(from = 0, to = 255) final int blue) {
        return new TcpCommand()
                .deviceId(learnedId)
                .dataType(0x08)
                .key(0x4A)
                .value(blue);
    }

    public static TcpCommand commandDevicePlayOnOff(final int learnedId,
                                                    final boolean isOn,
                                                    @IntRange(from = 1, to = 10) final int mode) {
        // On sends key 0x4E with value mode + 0x14, so modes 1 to 10 give 0x15 to 0x1E; off sends
        // key 0x4F with value 1 and ignores mode.
        return new TcpCommand()
                .deviceId(learnedId)
                .dataType(0x02)
                .key(isOn
                        ? 0x4E
                        : 0x4F)
                .value(isOn
                        ? mode + 0x14
                        : 0x01);
    }

    public static TcpCommand commandDeviceWhiteOnlyOnOff(final int learnedId,
                                                         @IntRange(from = 0, to = 255) final int temperature,
                                                         final boolean isOn) {
        return new TcpCommand()
                .deviceId(learnedId)
                .dataType(0x02)
                .key(isOn
                        ? 0x4E
                        : 0x4F)
                .value(0x01);
    }
}
