/*
 * Turns TCP send, delay and socket-close requests into Intents aimed at this service, then carries
 * them out in onHandleIntent against a per-host cache of TcpClient connections. The static
 * sendCommand, sendDelay and close helpers only package extras and call startService, and all
 * socket work happens in the handle methods. Clients are created on the first send to a host and
 * reused afterwards. They are dropped when a client reports failure, when a close is requested, or
 * when the service is destroyed, and received data is only logged.
 */
package com.galridex.leadenergy.network;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.util.Log;

import com.galridex.leadenergy.network.client.NetworkConstants;
import com.galridex.leadenergy.network.client.TcpClient;
import com.galridex.leadenergy.network.client.TcpCommand;
import com.galridex.leadenergy.network.utils.BackgroundIntentService;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.concurrent.ConcurrentHashMap;

public class SocketNetworkService extends BackgroundIntentService implements TcpClient.OnReceiveListener, TcpClient.OnFailListener {

    public static final String TAG = SocketNetworkService.class.getSimpleName();

    public static final String TCP_BROADCAST = "com.galridex.leadenergy.network.TCP_BROADCAST";

    // API
    private static final String ACTION_SEND_TCP_COMMAND = "com.galridex.leadenergy.network.TCP_BROADCAST.action.SEND_TCP_COMMAND";
    /**
     * Each action string routes an Intent to one branch of onHandleIntent, and being private they
     * can only be set through the static helpers here.
     */
    private static final String ACTION_SEND_TCP_DELAY = "com.galridex.leadenergy.network.TCP_BROADCAST.action.SEND_TCP_DELAY";
    private static final String ACTION_SEND_TCP_CLOSE_SOCKET = "com.galridex.leadenergy.network.TCP_BROADCAST.action.SEND_TCP_CLOSE_SOCKET";
    private static final String ACTION_SEND_TCP_CLOSE_ALL_SOCKETS = "com.galridex.leadenergy.network.TCP_BROADCAST.action.SEND_TCP_CLOSE_ALL_SOCKETS";

    // EXTRAS
    public static final String EXTRA_TCP_HOST = "com.galridex.leadenergy.network.TCP_BROADCAST.extra.TCP_HOST";
    public static final String EXTRA_TCP_PORT = "com.galridex.leadenergy.network.TCP_BROADCAST.extra.TCP_PORT";
    /**
     * Carries command bytes that were already built, possibly several commands concatenated into
     * one payload.
     */
    public static final String EXTRA_TCP_DATA = "com.galridex.leadenergy.network.TCP_BROADCAST.extra.TCP_DATA";
    public static final String EXTRA_TCP_REPEAT = "com.galridex.leadenergy.network.TCP_BROADCAST.extra.TCP_REPEAT";
    public static final String EXTRA_TCP_DELAY = "com.galridex.leadenergy.network.TCP_BROADCAST.extra.TCP_DELAY";
    public static final String EXTRA_TCP_CLOSE_SOCKET = "com.galridex.leadenergy.network.TCP_BROADCAST.extra.TCP_CLOSE_SOCKET";

    /**
     * Keyed by host string alone, so one connection serves a host whatever port later requests
     * name; shared by the handler methods and onFail.
     */
    private ConcurrentHashMap<String,TcpClient> mTcpClients = new ConcurrentHashMap<>();

    /**
     * Helper method sending a TCP command.
     * @param context   caller context
     * @param host      host or IP
     * @param port      port
     * @param command   command that should be sent
     */
    public static void sendCommand(Context context, String host, int port, TcpCommand command) {
        Intent intent = new Intent(context, SocketNetworkService.class);
        intent.setAction(ACTION_SEND_TCP_COMMAND);
        intent.putExtra(EXTRA_TCP_HOST, host);
        intent.putExtra(EXTRA_TCP_PORT, port);
        // The bytes are built on the caller's thread, so the service receives only raw data plus
        // the repeat count.
        intent.putExtra(EXTRA_TCP_DATA, command.build());
        intent.putExtra(EXTRA_TCP_REPEAT, command.getRepeat());
        context.startService(intent);
    }

    /**
     * Helper method sending a list of TCP command.
     * @param context   caller context
     * @param host      host or IP
     * @param port      port
     * @param commands  commands that should be sent
     */
    public static void sendCommand(Context context, String host, int port, TcpCommand... commands) {
        // Unlike the single-command overload, no repeat extra is set, so onHandleIntent falls back
        // to a repeat of 1.
        Intent intent = new Intent(context, SocketNetworkService.class);
        intent.setAction(ACTION_SEND_TCP_COMMAND);
        intent.putExtra(EXTRA_TCP_HOST, host);
        intent.putExtra(EXTRA_TCP_PORT, port);
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            for (int i = 0; i < commands.length; i++) {
                // Null entries are skipped and the rest are concatenated in argument order into
                // one payload.
                if (commands[i] != null) bos.write(commands[i].build());
            }
            intent.putExtra(EXTRA_TCP_DATA, bos.toByteArray());
            context.startService(intent);
        } catch (IOException e) {
            // If writing fails the service is never started and the commands are dropped.
            Log.e(TAG, e.getMessage());
        }
    }

    /**
     * Helper method sending a TCP command. Uses default port number.
     * @param context   caller context
     * @param host      host or IP
     * @param command   command that should be sent
     */
    public static void sendCommand(Context context, String host, TcpCommand command) {
        sendCommand(context, host, NetworkConstants.TCP_PORT, command);
    }

    /**
     * Helper method sending a list of TCP command.  Uses default port number.
     * @param context   caller context
     * @param host      host or IP
     * @param commands  commands that should be sent
     */
    public static void sendCommand(Context context, String host, TcpCommand... commands) {
        sendCommand(context, host, NetworkConstants.TCP_PORT, commands);
    }

    /**
     * Helper method sending a delay within background thread.
     * @param context   caller context
     * @param timeout   time in ms
     */
    public static void sendDelay(Context context, long timeout) {
        Intent intent = new Intent(context, SocketNetworkService.class);
        intent.setAction(ACTION_SEND_TCP_DELAY);
        intent.putExtra(EXTRA_TCP_DELAY, timeout);
        context.startService(intent);
    }

    /**
     * Helper method closing a socket.
     * @param context   caller context
     * @param host      host or IP
     */
    public static void sendCloseSocket(Context context, String host) {
        Intent intent = new Intent(context, SocketNetworkService.class);
        intent.setAction(ACTION_SEND_TCP_CLOSE_SOCKET);
        intent.putExtra(EXTRA_TCP_HOST, host);
        context.startService(intent);
    }

    /**
     * Helper method closing all opened sockets.
     * @param context   caller context
     */
    public static void sendCloseAllSockets(Context context) {
        Intent intent = new Intent(context, SocketNetworkService.class);
        intent.setAction(ACTION_SEND_TCP_CLOSE_ALL_SOCKETS);
        context.startService(intent);
    }

    public SocketNetworkService() {
        super("NetworkIntentService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy()");

        // Stops every cached client so no connection outlives the service.
        handleCloseAllSockets();
    }

    private TcpClient getTcpClient(@NonNull String host, int port) throws IOException {
        TcpClient client = null;
        // A null host yields null, and handleSendTcpCommand then sends nothing.
        if (host != null) {
            client = mTcpClients.get(host);
            // An existing client is reused even if its port differs; e.g. after a send to
            // host:5000, a later send to host:6000 still goes through the client built with port
            // 5000.
            if (client == null) {
                client = new TcpClient.Builder()
                        .host(host)
                        .port(port)
                        .onReceive(this)
                        .onFail(this)
                        .build();
                mTcpClients.put(host, client);
            }
        }
        return client;
    }

    @Override
    public void onReceive(TcpClient tcpClient, String data) {
        Log.d(TAG, data);
    }

    @Override
    public void onFail(TcpClient tcpClient, Exception e) {
        // Evicts the failed client so the next send to that host builds a fresh one.
        handleCloseSocket(tcpClient.getHost());
    }

    // Part of API
    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            String action = intent.getAction();
            switch (action) {
                case ACTION_SEND_TCP_COMMAND: {
                    String host = intent.getStringExtra(EXTRA_TCP_HOST);
                    // Missing extras default to port 0 and a repeat of 1.
                    int port = intent.getIntExtra(EXTRA_TCP_PORT, 0);
                    byte[] bytes = intent.getByteArrayExtra(EXTRA_TCP_DATA);
                    int repeat = intent.getIntExtra(EXTRA_TCP_REPEAT, 1);
                    handleSendTcpCommand(host, port, bytes, repeat);
                    break;
                }
                case ACTION_SEND_TCP_DELAY: {
                    long delay = intent.getLongExtra(EXTRA_TCP_DELAY, 0);
                    handleDelay(delay);
                    break;
                }
                case ACTION_SEND_TCP_CLOSE_SOCKET: {
                    String host = intent.getStringExtra(EXTRA_TCP_HOST);
                    handleCloseSocket(host);
                    break;
                }
                case ACTION_SEND_TCP_CLOSE_ALL_SOCKETS: {
                    handleCloseAllSockets();
                    break;
                }
            }
        }
    }

    private void handleSendTcpCommand(String host, int port, byte[] bytes, int repeat) {
        Log.d(TAG, "Send to "+host+":"+port+" - "+bytes.length+" bytes");
        try {
            TcpClient client = getTcpClient(host, port);
            if (client != null) {
                // The repeat count is passed through unchanged, and TcpClient.send decides how it
                // is applied.
                client.send(bytes, repeat);
            }
        } catch (IOException e) {
            Log.e(TAG, e.getMessage());
        }
    }

    private void handleDelay(long timeout) {
        Log.d(TAG, "Delay: " + timeout + " ms");
        try {
            // Blocks the thread running onHandleIntent for timeout ms, so any later work on that
            // thread waits; an interrupt ends the wait early and is only printed.
            Thread.sleep(timeout);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    private void handleCloseSocket(String host) {
        Log.d(TAG, "Close socket: " + host);
        // The client is removed before it is stopped, so a later getTcpClient for this host builds
        // a new client instead of returning the stopping one.
        TcpClient client = mTcpClients.remove(host);
        if (client != null) {
            client.stopClient(true);
        }
    }

    private void handleCloseAllSockets() {
        Log.d(TAG, "Close ALL sockets");
        for (String key : mTcpClients.keySet()) {
            // get can return null if another call removed the entry after the key set was read,
            // hence the check.
            TcpClient client = mTcpClients.get(key);
            if (client != null) {
                client.stopClient(true);
            }
        }
        // The map is cleared only after the loop, so every client found in it has been stopped
        // first.
        mTcpClients.clear();
    }
}
