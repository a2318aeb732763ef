/*
 * Declares get and set pairs, each named with a realmGet$ or realmSet$ prefix, for nine account
 * fields: identifiers, name, four version counters, an owner flag and a network name.
 */
package io.realm;

public interface AccountRealmProxyInterface {
    public String realmGet$accountId();
    public void realmSet$accountId(String value);
    public String realmGet$accountName();
    public void realmSet$accountName(String value);
    /**
     * The version counters use Integer, so they can hold null, unlike the primitive boolean owner
     * flag.
     */
    public Integer realmGet$versionDevices();
    public void realmSet$versionDevices(Integer value);
    public Integer realmGet$versionRooms();
    public void realmSet$versionRooms(Integer value);
    public Integer realmGet$versionScenes();
    public void realmSet$versionScenes(Integer value);
    public Integer realmGet$versionStates();
    public void realmSet$versionStates(Integer value);
    public boolean realmGet$isOwner();
    public void realmSet$isOwner(boolean value);
    public String realmGet$wifiSSID();
    public void realmSet$wifiSSID(String value);
    public String realmGet$profileId();
    public void realmSet$profileId(String value);
}
