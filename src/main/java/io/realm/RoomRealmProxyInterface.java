/*
 * Declares realmGet$ and realmSet$ pairs for a room record: id, name, order, color, uuid, default
 * flag, account id and three String fields named local, external and internal.
 */
package io.realm;

import com.galridex.leadenergy.db.entities.Device;

public interface RoomRealmProxyInterface {
    public int realmGet$id();
    public void realmSet$id(int value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public int realmGet$order();
    public void realmSet$order(int value);
    public int realmGet$color();
    public void realmSet$color(int value);
    /**
     * devices is a RealmList of Device objects, so a room holds the device objects themselves, not
     * their ids.
     */
    public RealmList<Device> realmGet$devices();
    public void realmSet$devices(RealmList<Device> value);
    public String realmGet$uuid();
    public void realmSet$uuid(String value);
    public boolean realmGet$isDefault();
    public void realmSet$isDefault(boolean value);
    public String realmGet$accountId();
    public void realmSet$accountId(String value);
    public String realmGet$local();
    public void realmSet$local(String value);
    public String realmGet$external();
    public void realmSet$external(String value);
    public String realmGet$internal();
    public void realmSet$internal(String value);
}
