/*
 * Every sync outcome is sent as one Intent that stays inside the app process. The five public
 * senders differ only in the type code and id list they pass to send, which builds the Intent and
 * hands it to LocalBroadcastManager.
 */
package com.galridex.leadenergy.cloud;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import java.util.ArrayList;

/**
 * Tells the app's screens what a cloud sync changed, through local (in-process) broadcasts, which
 * need no export flag on the receiver. The receiver reads EXTRA_TYPE and, for the deletions and
 * additions, EXTRA_UUIDS.
 */
public class CloudSyncHelper {

    /**
     * The action reuses CloudSyncService's broadcast name, and each extra key is that name plus a
     * suffix, so the keys cannot clash with another component's extras.
     */
    public static final String ACTION_CLOUD_BROADCAST = CloudSyncService.CLOUD_BROADCAST;
    public static final String EXTRA_TYPE = CloudSyncService.CLOUD_BROADCAST + ".extra.TYPE";
    public static final String EXTRA_UUIDS = CloudSyncService.CLOUD_BROADCAST + ".extra.UUIDS";

    /**
     * Values carried in EXTRA_TYPE; a receiver tells the outcomes apart by these numbers, so each
     * must stay distinct.
     */
    public static final int TYPE_SYNC_FINISHED = 0;
    public static final int TYPE_ROOM_DELETED = 1;
    public static final int TYPE_DEVICE_DELETED = 2;
    public static final int TYPE_DEVICE_ADDED = 3;
    public static final int TYPE_SCENE_DELETED = 4;

    /**
     * Only the static senders are meant to be used, so no instance can be made.
     */
    private CloudSyncHelper() {
    }

    /**
     * Passes no ids, so the Intent has no EXTRA_UUIDS extra and a receiver reading it gets null.
     */
    public static void sendSyncFinishedBroadcast(Context context) {
        send(context, TYPE_SYNC_FINISHED, null);
    }

    public static void sendSyncRoomDeleted(Context context, ArrayList<String> uuids) {
        send(context, TYPE_ROOM_DELETED, uuids);
    }

    public static void sendSyncDeviceDeleted(Context context, ArrayList<String> uuids) {
        send(context, TYPE_DEVICE_DELETED, uuids);
    }

    public static void sendSyncDeviceAdded(Context context, ArrayList<String> uuids) {
        send(context, TYPE_DEVICE_ADDED, uuids);
    }

    public static void sendSyncSceneDeleted(Context context, ArrayList<String> uuids) {
        send(context, TYPE_SCENE_DELETED, uuids);
    }

    /**
     * A null list leaves the extra out, while an empty list is still put.
     */
    private static void send(Context context, int type, ArrayList<String> uuids) {
        Intent intent = new Intent(ACTION_CLOUD_BROADCAST);
        intent.putExtra(EXTRA_TYPE, type);
        if (uuids != null) {
            intent.putStringArrayListExtra(EXTRA_UUIDS, uuids);
        }
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
