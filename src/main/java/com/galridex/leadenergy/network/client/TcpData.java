/*
 * Wraps a finished byte frame made by one of two builders. ZigBuilder makes a 21-byte frame that
 * runs from 0xA5 to 0xAA and holds a sequence byte, a device type, a 3-byte id, 9 command bytes
 * and a checksum. Builder makes a 12-byte frame that runs from 0x55 to 0xAA 0xAA and holds a room,
 * a 3-byte id and a checksum. Both pass their own array to TcpData without copying it, so later
 * calls on the same builder change frames it has already built.
 */
package com.galridex.leadenergy.network.client;

public class TcpData {

    private byte[] data;

    TcpData(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }

    public static class ZigBuilder {

        private byte[] data;

        public ZigBuilder() {
            data = new byte[21];
            data[0] = (byte) 0xA5;
            data[1] = (byte) 0x0; // SEQ
            data[2] = (byte) 0x0;
            data[3] = (byte) 0x0;
            data[4] = (byte) 0x0; // src_endp
            data[5] = (byte) 0x03; //dev type
            data[6] = (byte) 0x0; //dev id
            data[7] = (byte) 0x0;
            data[8] = (byte) 0x0;
            data[9] = (byte) 0x0;
            data[10] = (byte) 0x0;
            data[11] = (byte) 0x0;
            data[12] = (byte) 0x0;
            data[13] = (byte) 0x0;
            data[14] = (byte) 0x0;
            data[15] = (byte) 0x0;
            data[16] = (byte) 0x0;
            data[17] = (byte) 0x0;
            data[18] = (byte) 0x0;
            data[19] = (byte) 0x0; // CRC

            data[20] = (byte) 0xAA;
        }

        public ZigBuilder data(byte[] cmd) {
            // Each call moves the sequence byte up by one and wraps from 0xFF to 0x00, so commands
            // sent through a reused builder are numbered in order.
            byte seq = (byte) (data[1] + 1);
            if (data[1] == (byte) 0xFF) {
                seq = (byte) 0x0;
            }
            data[1] = seq;
            // cmd must hold at least 9 bytes. Only the first 9 are copied, into indexes 10 to 18,
            // and a shorter array throws ArrayIndexOutOfBoundsException.
            for (int i = 0; i < 9; i++) {
                data[i + 10] = cmd[i];
            }

            int crc = 0;
            // The checksum is the low byte of the sum of indexes 1 to 18; a fresh builder given an
            // all-zero cmd yields 0x01 + 0x03 = 0x04.
            for (int i = 1; i < 19; i++) {
                crc = crc + data[i];
            }
            data[19] = (byte) (crc & 0xFF);

            return this;
        }

        /**
         * Neither id nor type updates the checksum, which only data() computes, so call them
         * before data().
         */
        public ZigBuilder id(byte[] id) {
            for (int i = 0; i < 3; i++) {
                data[i + 6] = id[i];
            }
            return this;
        }

        public ZigBuilder type(byte deviceType) {
            data[5] = deviceType;
            return this;
        }

        public TcpData build() {
            return new TcpData(data);
        }
    }

    public static class Builder {

        private byte[] data;

        public Builder() {
            data = new byte[12];
            data[0] = (byte) 0x55;
            data[1] = (byte) 0x0;
            data[2] = (byte) 0x0;
            data[3] = (byte) 0x0;
            data[4] = (byte) 0x01;
            data[5] = (byte) 0x0;
            data[6] = (byte) 0x0;
            data[7] = (byte) 0x0;
            data[8] = (byte) 0x0;
            data[9] = (byte) 0x0;
            data[10] = (byte) 0xAA;
            data[11] = (byte) 0xAA;
        }

        public Builder data(byte room, byte[] id) {
            data[5] = room;
            for (int i = 0; i < 3; i++) {
                data[i + 6] = id[i];
            }
            byte crc = 0x0;
            // The checksum covers indexes 4 to 8 (device type, room and id) and wraps as a byte;
            // id must hold at least 3 bytes.
            for (int i = 4; i < 9; i++) {
                crc += data[i];
            }
            data[9] = crc;
            return this;
        }

        public TcpData build() {
            return new TcpData(data);
        }
    }
}
