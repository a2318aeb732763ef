/*
 * Declares one callback, onSyncFinish, for objects told a sync has finished.
 */
package com.galridex.leadenergy.cloud;

public interface ICloudSyncable {
    void onSyncFinish();
}
