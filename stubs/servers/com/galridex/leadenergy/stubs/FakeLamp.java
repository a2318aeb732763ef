package com.galridex.leadenergy.stubs;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * STAND-IN, not part of the app: a fake Wi-Fi lamp for the tests and the start harness, on
 * loopback only. It speaks the two protocols of network/client:
 * <ul>
 * <li>UDP 48899 on {@link #DEFAULT_UDP_ADDRESS} (the phone's address 127.0.0.1 with the last byte
 * 255, where UdpHelper sends). SO_REUSEADDR lets it share the port with the app's socket bound to
 * 0.0.0.0:48899; Linux hands a unicast datagram to the most specific bind, so the lamp gets it.
 * Replies go from a second socket bound to the announced IP (UdpClient drops datagrams whose source
 * is the phone's own 127.0.0.1) to the sender's address and port.
 * {@code HF-A11ASSISTHREAD} → {@code <ip>,<mac>,<model>}; {@code AT+WSCAN\r} → one
 * {@code channel,ssid,bssid,AUTH/ENC,signal} datagram per network; {@code +ok}, {@code AT+WSSSID=},
 * {@code AT+WSKEY=}, {@code AT+WMODE=}, {@code AT+Z}, {@code AT+RELD} are taken without a reply
 * and change the state read by the getters.</li>
 * <li>TCP 8899 on the announced IP (all of 127/8 is local on Linux): any number of connections,
 * kept open, never written to. The byte stream is cut into 12-byte TcpCommand frames
 * {@code 55 | id[3] | devType | room | dataType | key | value | chk | AA AA},
 * chk = (b4+b5+b6+b7+b8) &amp; 0xFF; a bad frame is counted and dropped, resyncing on the next 0x55.
 * A learning frame (09 37) adopts its id; other frames change the state only when they carry it.</li>
 * </ul>
 * Commands arrive in bursts (30x / 3x, 50 ms apart): reboots and resets count once per burst.
 * One lamp per UDP address: Linux gives a unicast datagram to the last socket bound to it.
 */
public class FakeLamp implements Closeable {
    public static final int UDP_PORT = 48899;
    public static final int TCP_PORT = 8899;
    public static final String DEFAULT_UDP_ADDRESS = "127.0.0.255";
    public static final String DEFAULT_IP = "127.0.0.2";
    public static final String DEFAULT_MAC = "ACCF23A1B2C3";
    public static final String DEFAULT_MODEL = "HF-LPB100";
    /** An identical UDP command within this many ms of the previous one is a repeat. */
    private static final long REPEAT_WINDOW_MS = 1000;

    /** A Wi-Fi network the lamp "sees"; {@code security} is the module's {@code AUTH/ENC}. */
    public static class Network {
        public final int channel, signal;
        public final String ssid, bssid, security;

        public Network(int channel, String ssid, String bssid, String security, int signal) {
            this.channel = channel; this.ssid = ssid; this.bssid = bssid;
            this.security = security; this.signal = signal;
        }

        @Override public String toString() {
            return channel + "," + ssid + "," + bssid + "," + security + "," + signal;
        }
    }

    /** One valid 12-byte frame as received. */
    public static class Frame {
        private final byte[] b;

        Frame(byte[] bytes) { b = bytes; }

        public byte[] bytes() { return b.clone(); }
        public int id() { return (u(1) << 16) | (u(2) << 8) | u(3); }
        public int devType() { return u(4); }
        public int room() { return u(5); }
        public int dataType() { return u(6); }
        public int key() { return u(7); }
        public int value() { return u(8); }
        private int u(int i) { return b[i] & 0xFF; }

        @Override public String toString() {
            StringBuilder sb = new StringBuilder();
            for (byte x : b) sb.append(String.format("%02X", x & 0xFF));
            return sb.toString();
        }
    }

    private final String mUdpAddress, mIp, mMac, mModel;
    private final List<Network> mNetworks;

    private DatagramSocket mUdpIn, mUdpOut;
    private ServerSocket mServer;
    private final List<Socket> mConnections = new ArrayList<>();
    private volatile boolean mRunning;

    // state, guarded by this
    private final List<String> mUdpCommands = new ArrayList<>();
    private String mLastCommand;
    private long mLastCommandAt;
    private int mOkCount, mRebootCount, mResetCount;
    private String mWifiSsid, mWifiKey, mJoinedSsid;
    private String mWifiMode = "AP";
    private final List<Frame> mFrames = new ArrayList<>();
    private int mBadFrames, mRoomOnCount;
    private int mLearnedId = -1;
    private boolean mPower, mPlaying, mWhiteOnly;
    private int mColor = -1, mBrightness = -1, mBrightnessKey = -1, mTemperature = -1, mWhite = -1;
    private int mPlayValue = -1;

    public FakeLamp() {
        this(DEFAULT_IP, DEFAULT_MAC, DEFAULT_MODEL,
                Collections.singletonList(new Network(6, "HomeNet", "88-8D-7E-A9-05-56", "WPA2PSK/AES", 80)));
    }

    public FakeLamp(String ip, String mac, String model, List<Network> networks) {
        this(DEFAULT_UDP_ADDRESS, ip, mac, model, networks);
    }

    /** @param udpAddress where the lamp listens for UDP: the phone's address with last byte 255 */
    public FakeLamp(String udpAddress, String ip, String mac, String model, List<Network> networks) {
        mUdpAddress = udpAddress; mIp = ip; mMac = mac; mModel = model;
        mNetworks = new ArrayList<>(networks);
    }

    public synchronized FakeLamp start() throws IOException {
        if (mRunning) return this;
        try {
            mUdpIn = new DatagramSocket(null);
            mUdpIn.setReuseAddress(true);
            mUdpIn.bind(new InetSocketAddress(InetAddress.getByName(mUdpAddress), UDP_PORT));
            mUdpOut = new DatagramSocket(new InetSocketAddress(InetAddress.getByName(mIp), 0));
            mServer = new ServerSocket();
            mServer.setReuseAddress(true);
            mServer.bind(new InetSocketAddress(InetAddress.getByName(mIp), TCP_PORT));
        } catch (IOException e) {
            closeSockets();
            throw e;
        }
        mRunning = true;
        thread("udp", this::udpLoop);
        thread("tcp-accept", this::acceptLoop);
        return this;
    }

    public void stop() {
        synchronized (this) {
            mRunning = false;
            notifyAll();
        }
        closeSockets();
    }

    @Override public void close() { stop(); }

    private void closeSockets() {
        List<Closeable> all = new ArrayList<>(Arrays.asList(mUdpIn, mUdpOut, mServer));
        synchronized (mConnections) {
            all.addAll(mConnections);
            mConnections.clear();
        }
        for (Closeable c : all) {
            try { if (c != null) c.close(); } catch (IOException ignored) { }
        }
    }

    private void thread(String name, Runnable r) {
        Thread t = new Thread(r, "FakeLamp-" + mIp + "-" + name);
        t.setDaemon(true);
        t.start();
    }

    // ---- UDP ----

    private void udpLoop() {
        byte[] buf = new byte[1024];
        while (mRunning) {
            try {
                DatagramPacket p = new DatagramPacket(buf, buf.length);
                mUdpIn.receive(p);
                String text = new String(p.getData(), 0, p.getLength(), StandardCharsets.US_ASCII);
                for (String reply : onUdp(text)) {
                    byte[] out = reply.getBytes(StandardCharsets.US_ASCII);
                    mUdpOut.send(new DatagramPacket(out, out.length, p.getSocketAddress()));
                }
            } catch (IOException e) {
                if (!mRunning) return; // closed by stop()
            }
        }
    }

    /** Applies one command and returns the datagrams to send back. */
    private synchronized List<String> onUdp(String text) {
        long now = System.currentTimeMillis();
        boolean repeat = text.equals(mLastCommand) && now - mLastCommandAt < REPEAT_WINDOW_MS;
        mLastCommand = text;
        mLastCommandAt = now;
        mUdpCommands.add(text);
        List<String> replies = new ArrayList<>();
        String cmd = text.endsWith("\r") ? text.substring(0, text.length() - 1) : text;
        if (cmd.equals("HF-A11ASSISTHREAD")) {
            replies.add(mIp + "," + mMac + "," + mModel);
        } else if (cmd.equals("+ok")) {
            mOkCount++;
        } else if (cmd.equals("AT+WSCAN")) {
            for (Network n : mNetworks) replies.add(n.toString());
        } else if (cmd.startsWith("AT+WSSSID=")) {
            mWifiSsid = cmd.substring("AT+WSSSID=".length());
        } else if (cmd.startsWith("AT+WSKEY=")) {
            mWifiKey = cmd.substring("AT+WSKEY=".length());
        } else if (cmd.startsWith("AT+WMODE=")) {
            mWifiMode = cmd.substring("AT+WMODE=".length());
        } else if (cmd.equals("AT+Z") && !repeat) {
            mRebootCount++;
            // after a reboot in station mode the module joins the network it was given
            mJoinedSsid = "STA".equals(mWifiMode) ? mWifiSsid : null;
        } else if (cmd.equals("AT+RELD") && !repeat) {
            mResetCount++;
            // factory settings of the Wi-Fi module; the lamp's learned id is not the module's
            mWifiSsid = mWifiKey = mJoinedSsid = null;
            mWifiMode = "AP";
        }
        notifyAll();
        return replies;
    }

    // ---- TCP ----

    private void acceptLoop() {
        while (mRunning) {
            try {
                Socket s = mServer.accept();
                synchronized (mConnections) { mConnections.add(s); }
                thread("conn" + s.getPort(), () -> readLoop(s));
            } catch (IOException e) {
                if (!mRunning) return;
            }
        }
    }

    private void readLoop(Socket s) {
        byte[] pending = new byte[4096];
        int len = 0;
        try (InputStream in = s.getInputStream()) {
            int n;
            while ((n = in.read(pending, len, pending.length - len)) > 0) {
                len += n;
                int pos = 0;
                while (len - pos >= 12) {
                    if ((pending[pos] & 0xFF) != 0x55) { pos++; continue; } // resync
                    byte[] f = Arrays.copyOfRange(pending, pos, pos + 12);
                    if (isValid(f)) {
                        onFrame(new Frame(f));
                        pos += 12;
                    } else {
                        synchronized (this) { mBadFrames++; }
                        pos++;
                        while (pos < len && (pending[pos] & 0xFF) != 0x55) pos++;
                    }
                }
                System.arraycopy(pending, pos, pending, 0, len - pos);
                len -= pos;
            }
        } catch (IOException ignored) {
            // connection closed by the app or by stop()
        } finally {
            synchronized (mConnections) { mConnections.remove(s); }
        }
    }

    static boolean isValid(byte[] f) {
        int chk = 0;
        for (int i = 4; i <= 8; i++) chk += f[i] & 0xFF;
        return (f[0] & 0xFF) == 0x55 && (f[10] & 0xFF) == 0xAA && (f[11] & 0xFF) == 0xAA
                && (f[9] & 0xFF) == (chk & 0xFF);
    }

    private synchronized void onFrame(Frame f) {
        mFrames.add(f);
        int dt = f.dataType(), key = f.key(), v = f.value();
        if (dt == 0x09 && key == 0x37) {
            mLearnedId = f.id();
        } else if (mLearnedId >= 0 && f.id() == mLearnedId) {
            if (f.devType() == 0xF2) {
                mColor = (dt << 16) | (key << 8) | v; // R in dataType, G in key, B in value
            } else if (dt == 0x02 && key == 0x12) {
                if (v == 0xAB) mPower = true;
                else if (v == 0xA9) mPower = false;
            } else if (dt == 0x02 && key == 0x0A && v == 0x93) {
                mRoomOnCount++;
            } else if (dt == 0x02 && key == 0x4E) {
                // value 01 is TcpHelper's white-only on; mode+0x14 is play on
                if (v == 0x01) mWhiteOnly = true;
                else { mPlaying = true; mPlayValue = v; }
            } else if (dt == 0x02 && key == 0x4F) {
                // play off and white-only off are the same frame (02 4F 01)
                mPlaying = false;
                mWhiteOnly = false;
            } else if (dt == 0x08 && (key == 0x38 || key == 0x33 || key == 0x4C)) {
                mBrightness = v;
                mBrightnessKey = key;
            } else if (dt == 0x08 && key == 0x36) {
                mTemperature = v;
            } else if (dt == 0x08 && key == 0x4B) {
                mWhite = v;
            }
        }
        notifyAll();
    }

    // ---- waiting ----

    /** Waits until {@code condition} (read under the lamp's lock) holds; false on timeout. */
    public synchronized boolean await(BooleanSupplier condition, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!condition.getAsBoolean()) {
            long left = end - System.currentTimeMillis();
            if (left <= 0) return false;
            wait(left);
        }
        return true;
    }

    /** Waits until at least {@code count} valid frames have been received in total. */
    public boolean awaitFrames(int count, long timeoutMs) throws InterruptedException {
        return await(() -> mFrames.size() >= count, timeoutMs);
    }

    // ---- getters (thread-safe) ----

    public String getIp() { return mIp; }
    public String getMac() { return mMac; }
    public String getModel() { return mModel; }
    public synchronized List<String> getUdpCommands() { return new ArrayList<>(mUdpCommands); }
    public synchronized int getOkCount() { return mOkCount; }
    public synchronized String getWifiSsid() { return mWifiSsid; }
    /** The raw {@code AT+WSKEY=} argument, {@code AUTH,ENC,password}. */
    public synchronized String getWifiKey() { return mWifiKey; }
    public synchronized String getWifiMode() { return mWifiMode; }
    /** The SSID taken at the last reboot in STA mode, null before or after a reset. */
    public synchronized String getJoinedSsid() { return mJoinedSsid; }
    public synchronized int getRebootCount() { return mRebootCount; }
    public synchronized int getResetCount() { return mResetCount; }
    public synchronized List<Frame> getFrames() { return new ArrayList<>(mFrames); }
    public synchronized int getBadFrameCount() { return mBadFrames; }
    /** The 24-bit id adopted from the last learning frame, -1 before any. */
    public synchronized int getLearnedId() { return mLearnedId; }
    public synchronized boolean isPowerOn() { return mPower; }
    /** 0xRRGGBB, -1 before any colour frame. */
    public synchronized int getColor() { return mColor; }
    /** The raw brightness byte, -1 before any; its key says the scale (38 DIM, 33 CCT, 4C RGB/RGBW). */
    public synchronized int getBrightness() { return mBrightness; }
    public synchronized int getBrightnessKey() { return mBrightnessKey; }
    public synchronized int getTemperature() { return mTemperature; }
    public synchronized int getWhite() { return mWhite; }
    public synchronized boolean isPlaying() { return mPlaying; }
    /** The last play-on value (mode + 0x14), -1 before any. */
    public synchronized int getPlayValue() { return mPlayValue; }
    public synchronized boolean isWhiteOnly() { return mWhiteOnly; }
    public synchronized int getRoomOnCount() { return mRoomOnCount; }
    public int getConnectionCount() {
        synchronized (mConnections) { return mConnections.size(); }
    }
}
