/*
 * Sends text commands as UDP datagrams and, when started as a thread, passes incoming datagrams to
 * a listener. The Builder binds a broadcast-enabled socket on the port (48899 if unset), and that
 * same port is the destination of every send. send and run share the socket and the receive
 * listener, since each send replaces the listener that run passes replies to. stopClient ends
 * both, but only stopClient(true) wakes a run loop that is blocked in receive, by closing the
 * socket.
 */
package com.galridex.leadenergy.network.client;

import android.os.SystemClock;
import android.util.Log;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketException;

public class UdpClient extends Thread {

    public static final String TAG = UdpClient.class.getSimpleName();

    private volatile DatagramSocket datagramSocket;
    private int udpPort;
    private OnReceiveListener onReceiveListener;
    private OnFailListener onFailListener;
    private boolean isStopped;
    /**
     * Local address whose datagrams run() skips, so packets this device sent, such as its own
     * broadcasts, are not reported as replies.
     */
    private InetAddress self;

    private UdpClient(DatagramSocket datagramSocket, int udpPort, OnReceiveListener onReceiveListener, OnFailListener onFailListener, InetAddress selfInetAddress) {
        this.datagramSocket = datagramSocket;
        this.udpPort = udpPort;
        this.onReceiveListener = onReceiveListener;
        this.onFailListener = onFailListener;
        this.self = selfInetAddress;
    }

    public UdpClient pause(long millis) {
        SystemClock.sleep(millis);
        return this;
    }

    public UdpClient send(UdpCommand command) {
        return send(command, null);
    }

    /**
     * Passing no listener clears the current one, so replies that arrive after send(command) are
     * dropped until a later send passes a listener.
     */
    public UdpClient send(UdpCommand command, OnReceiveListener onReceiveListener) {
        return send(command.getInetAddress(), command.getCommand(), command.getRepeat(), command.getRepeatDelay(), onReceiveListener);
    }

    /**
     * Sends the string's bytes in the platform default charset repeatCount times and sleeps
     * repeatDelay ms after each packet, the last one included, so command_HF's 30 sends block the
     * caller for about 1.5 s. Any exception, an interrupted sleep included, goes to the fail
     * listener and ends the remaining sends.
     */
    public UdpClient send(InetAddress address, String command, int repeatCount, int repeatDelay, OnReceiveListener onReceiveListener) {
        this.onReceiveListener = onReceiveListener;
        if (datagramSocket != null && !datagramSocket.isClosed() && !isStopped) {
            try {
                byte[] sendData = command.getBytes();
                // keep the Wi-Fi key out of the log
                String loggedCommand = command.startsWith(NetworkConstants.CMD_WSKEY)
                        ? NetworkConstants.CMD_WSKEY + "***" : command;
                for (int i = 0; i < repeatCount; i++) {
                    Log.d(TAG, "sending (" + i + ") \"" + loggedCommand + "\" to " + address);
                    DatagramPacket sendPacket = new DatagramPacket(sendData, sendData.length, address, udpPort);
                    datagramSocket.send(sendPacket);
                    if (repeatDelay > 0) {
                        sleep(repeatDelay);
                    }
                }
            } catch (Exception ex) {
                onFailListener.onFail(ex);
            }
        }

        return this;
    }

    @Override
    public void run() {
        try {
            isStopped = false;
            DatagramPacket receivePacket;
            // One buffer is reused for every packet, so the text is copied out before the next
            // receive, and datagrams longer than 1024 bytes are cut to that length.
            byte[] buf = new byte[1024];
            while (!isStopped) {
                if (datagramSocket != null && !datagramSocket.isClosed()) {
                    receivePacket = new DatagramPacket(buf, buf.length);
                    // With timeout 0 this blocks until a packet arrives, so the flag set by
                    // stopClient(false) is seen only after the next packet; closing the socket
                    // makes this throw SocketException, which ends the loop.
                    datagramSocket.receive(receivePacket);
                    if ((self == null || !self.equals(receivePacket.getAddress()))
                            && onReceiveListener != null) {
                        onReceiveListener.onReceive(new String(receivePacket.getData(), 0, receivePacket.getLength()), receivePacket.getAddress());
                    }
                } else {
                    // When the socket is null or closed, this checks the stop flag every 50 ms
                    // instead of spinning.
                    sleep(50);
                }
            }
        } catch (SocketException ex) {
            Log.d(TAG, "Socket closed: " + ex.getMessage());
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            // The socket is closed whenever the loop ends, so a stopped client cannot receive
            // again and a new one has to be built.
            closeDatagramSocket(datagramSocket);
        }
    }

    private static DatagramSocket createDatagramSocket(int udpPort) throws SocketException {
        // The socket is created unbound so that address reuse and broadcast are set before bind,
        // since setReuseAddress has no defined effect on a bound socket; binding to the wildcard
        // address receives on every interface.
        DatagramSocket datagramSocket = new DatagramSocket(null);
        datagramSocket.setSoTimeout(0);
        datagramSocket.setReuseAddress(true);
        datagramSocket.setBroadcast(true);
        datagramSocket.bind(new InetSocketAddress(udpPort));
        return datagramSocket;
    }

    private void closeDatagramSocket(DatagramSocket datagramSocket) {
        if (datagramSocket != null && !datagramSocket.isClosed()) {
            datagramSocket.close();
        }
    }

    public void stopClient() {
        stopClient(false);
    }

    public void stopClient(boolean isClose) {
        this.isStopped = true;
        if (isClose) {
            closeDatagramSocket(datagramSocket);
        }
    }

    @FunctionalInterface
    public interface OnReceiveListener {
        void onReceive(String content, InetAddress fromAddress);
    }

    @FunctionalInterface
    public interface OnFailListener {
        void onFail(Exception exception);
    }

    public static class Builder {
        private DatagramSocket datagramSocket;
        private int udpPort;
        private InetAddress selfInetAddress;
        private OnReceiveListener onReceiveListener;
        private OnFailListener onFailListener;

        public Builder datagramSocket(final DatagramSocket datagramSocket) {
            this.datagramSocket = datagramSocket;
            return this;
        }

        public Builder udpPort(final int udpPort) {
            this.udpPort = udpPort;
            return this;
        }

        public Builder selfInetAddress(final InetAddress inetAddress) {
            this.selfInetAddress = inetAddress;
            return this;
        }

        public Builder onReceive(final OnReceiveListener listener) {
            this.onReceiveListener = listener;
            return this;
        }

        public Builder onFail(final OnFailListener onFailListener) {
            this.onFailListener = onFailListener;
            return this;
        }

        /**
         * A supplied datagramSocket is used as it is, and udpPort then only sets the destination
         * port of sends.
         */
        public UdpClient build() throws SocketException {
            if (udpPort == 0) {
                udpPort = NetworkConstants.UDP_PORT;
            }
            if (datagramSocket == null) {
                datagramSocket = createDatagramSocket(udpPort);
            }
            return new UdpClient(datagramSocket, udpPort, onReceiveListener, onFailListener, selfInetAddress);
        }
    }
}
