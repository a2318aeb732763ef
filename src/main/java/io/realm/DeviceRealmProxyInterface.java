/*
 * Declares realmGet$ and realmSet$ pairs for a device record: numeric ids, name, order, type,
 * model, address, connection and favourite flags, an account id, a serial number and a network
 * name.
 */
package io.realm;

import com.galridex.leadenergy.db.entities.LampState;

public interface DeviceRealmProxyInterface {
    public int realmGet$id();
    public void realmSet$id(int value);
    public int realmGet$iOsId();
    public void realmSet$iOsId(int value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public int realmGet$order();
    public void realmSet$order(int value);
    public String realmGet$type();
    public void realmSet$type(String value);
    public String realmGet$model();
    public void realmSet$model(String value);
    public String realmGet$inetAddress();
    public void realmSet$inetAddress(String value);
    /**
     * The lamp field refers to a single LampState object instead of holding plain values.
     */
    public LampState realmGet$lamp();
    public void realmSet$lamp(LampState value);
    public boolean realmGet$isConnected();
    public void realmSet$isConnected(boolean value);
    /**
     * uuid is a String kept apart from the int id, iOsId and learnedId fields, so a device carries
     * several separate identifiers.
     */
    public String realmGet$uuid();
    public void realmSet$uuid(String value);
    public int realmGet$learnedId();
    public void realmSet$learnedId(int value);
    public boolean realmGet$isFavorite();
    public void realmSet$isFavorite(boolean value);
    public String realmGet$accountId();
    public void realmSet$accountId(String value);
    public String realmGet$serialNumber();
    public void realmSet$serialNumber(String value);
    public String realmGet$wifiSSID();
    public void realmSet$wifiSSID(String value);
}
