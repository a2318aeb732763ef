/*
 * Opens a TCP connection to a host and writes raw command bytes to it. The Builder fills in the
 * default port, connects a new socket and passes it to the private constructor, which takes the
 * socket's streams. After that, send writes frames and pause spaces them; both return the client
 * so calls can be chained. stopClient sets a flag that makes later sends do nothing, and it can
 * also close the socket.
 */
package com.galridex.leadenergy.network.client;

import android.os.SystemClock;
import android.util.Log;

import com.galridex.leadenergy.network.NetworkUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.Charset;

public class TcpClient extends Thread {
    public static final String TAG = TcpClient.class.getSimpleName();

    /**
     * Read timeout in milliseconds set on each socket created here; it does not limit connect().
     */
    private static final int SOCKET_TIMEOUT = 5000;
    public static Charset UTF_8 = Charset.forName("UTF-8");

    private volatile Socket mSocket;
    private OutputStream out;
    private String mHost;
    private InputStream in;
    private boolean isStopped;

    private OnReceiveListener onReceiveListener;
    private OnFailListener onFailListener;

    private TcpClient(Socket socket, String host, OnReceiveListener onReceiveListener, OnFailListener onFailListener) throws IOException {
        this.mSocket = socket;
        mHost = host;
        this.onReceiveListener = onReceiveListener;
        this.onFailListener = onFailListener;

        out = mSocket.getOutputStream();
        in = mSocket.getInputStream();
    }

    /**
     * Blocks the calling thread with SystemClock.sleep, which does not stop on interrupt, so a
     * chain such as send(a, 1).pause(100).send(b, 1) spaces frames in time.
     */
    public TcpClient pause(long millis) {
        SystemClock.sleep(millis);
        return this;
    }

    /**
     * Writes the whole array repeatCount times and flushes after each write, so a count of zero or
     * less sends nothing. An IOException goes to the fail listener and any other exception is only
     * logged. Nothing is written once stopClient has run or the socket is closed.
     */
    public TcpClient send(byte[] command, int repeatCount) {
        if (mSocket != null && mSocket.isConnected() && !mSocket.isClosed() && !isStopped) {
            try {

                for (int i = 0; i < repeatCount; i++) {
                    out.write(command);
                    out.flush();
                    Log.d(TAG, NetworkUtils.tcpCommandToHex(command));
                }
                Log.d(TAG, "OK");
            } catch (IOException ex) {
                onFailListener.onFail(this, ex);
            } catch (Exception ex){
                Log.d(TAG, ex.getMessage());
            }
        } else {
            Log.e(TAG, mSocket.toString());
        }
        return this;
    }

    @Override
    public void run() {
    }

    private static Socket createSocket(String host, int port) throws IOException {
        Socket socket = new Socket();
        socket.setSoTimeout(SOCKET_TIMEOUT);
        InetSocketAddress socketAddress = new InetSocketAddress(host, port);
        socket.connect(socketAddress);

        Log.d(TAG, "Socket connected to " + host + ":" + port);

        return socket;
    }

    private void closeSocket(Socket socket) {
        if (socket != null && !socket.isClosed()) {
            try {
                socket.close();
            } catch (IOException ex) {
                Log.e(TAG, ex.getMessage());
            }
        }
    }

    public void stopClient() {
        stopClient(false);
    }

    /**
     * With isClose false the connection stays open and only sends stop; pass true to also close
     * the socket.
     */
    public void stopClient(boolean isClose) {
        this.isStopped = true;
        if(isClose) {
            closeSocket(mSocket);
        }
    }

    @FunctionalInterface
    public interface OnReceiveListener {
        void onReceive(TcpClient client, String data);
    }

    @FunctionalInterface
    public interface OnFailListener {
        void onFail(TcpClient client, Exception exception);
    }

    public static class Builder {
        private Socket socket;
        private String host;
        private int port;
        private OnReceiveListener onReceiveListener;
        private OnFailListener onFailListener;

        public Builder host(final String host){
            this.host = host;
            return this;
        }

        public Builder port(final int port) {
            this.port = port;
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
         * The Builder has no setter for socket, so build always connects a new one, to port 8899
         * when port was left at 0. Because it does network I/O it must run off the Android main
         * thread, and it throws IOException when the host can't be reached.
         */
        public TcpClient build() throws IOException {
            if (port == 0) {
                port = NetworkConstants.TCP_PORT;
            }
            if (socket == null) {
                socket = createSocket(host, port);
            }
            return new TcpClient(socket, host, onReceiveListener, onFailListener);
        }
    }

    public String getHost() {
        return mHost;
    }
}
