package com.galridex.leadenergy.network.utils;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

/**
 * Like IntentService: each start intent is handed to onHandleIntent on one worker thread, one at a
 * time, and the service stops itself once no intent is left. Unlike IntentService, an intent may
 * carry a delay in ms (int extra "BackgroundIntentService.extra.DELAY"); it is handled that long
 * after it was started, so intents are handled in the order they fall due, not the order they
 * came in. The delay runs on the looper's clock (SystemClock.uptimeMillis).
 */
public abstract class BackgroundIntentService extends Service {

    private static final String EXTRA_DELAY = "BackgroundIntentService.extra.DELAY";

    private final String mName;

    private volatile Looper mServiceLooper;
    /**
     * Volatile so that threads other than the one that ran onCreate see the looper and handler it
     * set.
     */
    private volatile ServiceHandler mServiceHandler;

    // Guards the two counters below; they are written from the main thread (onStartCommand) and
    // read from the worker thread (after each intent).
    private final Object mLock = new Object();
    private int mPendingIntents;
    private int mLastStartId;

    private final class ServiceHandler extends Handler {

        ServiceHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            try {
                onHandleIntent((Intent) msg.obj);
            } finally {
                synchronized (mLock) {
                    mPendingIntents--;
                    // Stops only when nothing is queued (a delayed intent may still be waiting),
                    // and stopSelf(int) ignores the call if a newer start has arrived meanwhile.
                    if (mPendingIntents == 0) {
                        stopSelf(mLastStartId);
                    }
                }
            }
        }
    }

    /**
     * @param name names the worker thread, for debugging only
     */
    public BackgroundIntentService(String name) {
        super();
        mName = name;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        HandlerThread thread = new HandlerThread("BackgroundIntentService[" + mName + "]");
        thread.start();

        // getLooper blocks until the thread has prepared its looper, so the handler can be built
        // right away.
        mServiceLooper = thread.getLooper();
        mServiceHandler = new ServiceHandler(mServiceLooper);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent is still queued and handled without delay, so onHandleIntent must accept
        // null.
        int delay = intent != null ? intent.getIntExtra(EXTRA_DELAY, 0) : 0;

        Message msg = mServiceHandler.obtainMessage();
        msg.arg1 = startId;
        msg.obj = intent;

        synchronized (mLock) {
            // Counted before the message is sent, so the worker cannot reach zero and stop while
            // this intent is still to come.
            mPendingIntents++;
            mLastStartId = startId;
        }
        // A negative delay is clamped to zero. For example, an intent with delay 5000 at time t
        // and one with delay 0 at t+1000 are handled in reverse order.
        mServiceHandler.sendMessageDelayed(msg, Math.max(delay, 0));

        // Like IntentService without redelivery: intents lost with the process are not restarted.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // Intents still waiting for their delay are dropped with the looper.
        mServiceLooper.quit();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Runs on the worker thread, one intent at a time.
     */
    protected abstract void onHandleIntent(Intent intent);
}
