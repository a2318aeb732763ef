/*
 * Builds a 12-byte command frame: header 0x55, a 24-bit device id, five payload bytes, a checksum
 * and two trailing 0xAA bytes. Setters overwrite single bytes and return this for chaining, and
 * build() fills in the checksum. The repeat count is carried beside the frame, matching the count
 * that TcpClient.send takes.
 */
package com.galridex.leadenergy.network.client;

public class TcpCommand {

    public static final int TCP_COMMAND_LENGTH = 12;

    private byte[] data = new byte[TCP_COMMAND_LENGTH];
    private int repeat = 1;

    public TcpCommand() {
        data[0] = (byte) 0x55;
        data[1] = (byte) 0x0; // id
        data[2] = (byte) 0x0; // id
        data[3] = (byte) 0x0; // id
        data[4] = (byte) 0x01; // device type
        data[5] = (byte) 0x1; // select room
        data[6] = (byte) 0x0; // data_type
        data[7] = (byte) 0x0; // key
        data[8] = (byte) 0x0; // value

        data[9] = (byte) 0x0; // crc

        data[10] = (byte) 0xAA;
        data[11] = (byte) 0xAA;
    }

    public byte[] build() {

        byte crc = 0x0;
        // The checksum is the wrapped byte sum of indexes 4 to 8, so the id is not included; for
        // TcpHelper.commandLearning, 0x01+0x01+0x09+0x37+0x01 = 0x43.
        for (int i = 4; i <= 8; i++) {
            crc += this.data[i];
        }
        this.data[9] = crc;

        // Returns the internal array rather than a copy, so build() has to be called again after
        // any later setter to keep the checksum in step.
        return this.data;
    }

    public TcpCommand deviceId(final int id) {
        // Stores the low 24 bits big-endian: 0x123456 becomes 0x12, 0x34, 0x56 at indexes 1 to 3,
        // and any higher bits are dropped.
        data[3] = (byte) (id & 0xFF);

        data[2] = (byte) ((id >> 8) & 0xFF);

        data[1] = (byte) ((id >> 16) & 0xFF);

        return this;
    }

    public TcpCommand deviceType(final byte deviceType) {
        data[4] = deviceType;
        return this;
    }

    /**
     * The int overloads keep only the low 8 bits, so 0x1F2 is stored as 0xF2.
     */
    public TcpCommand deviceType(final int deviceType) {
        data[4] = (byte) deviceType;
        return this;
    }

    public TcpCommand roomSelected(final byte roomSelected) {
        data[5] = roomSelected;
        return this;
    }

    public TcpCommand roomSelected(final int roomSelected) {
        data[5] = (byte) roomSelected;
        return this;
    }

    public TcpCommand dataType(final byte dataType) {
        data[6] = dataType;
        return this;
    }

    public TcpCommand dataType(final int dataType) {
        data[6] = (byte) dataType;
        return this;
    }

    public TcpCommand key(final byte key) {
        data[7] = key;
        return this;
    }

    public TcpCommand key(final int key) {
        data[7] = (byte) key;
        return this;
    }

    public TcpCommand value(final byte value) {
        data[8] = value;
        return this;
    }

    public TcpCommand value(final int value) {
        data[8] = (byte) value;
        return this;
    }

    public TcpCommand repeat(final int value) {
        repeat = value;
        return this;
    }

    public int getRepeat() {
        return repeat;
    }
}
