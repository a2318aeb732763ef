/*
 * Declares realmGet$ and realmSet$ pairs for a lamp state record: int fields for id, state, white,
 * color, brightness, temperature, scene id and device id, plus String uuids.
 */
package io.realm;

public interface LampStateRealmProxyInterface {
    public int realmGet$id();
    public void realmSet$id(int value);
    public int realmGet$state();
    public void realmSet$state(int value);
    public int realmGet$white();
    public void realmSet$white(int value);
    public int realmGet$color();
    public void realmSet$color(int value);
    public int realmGet$brightness();
    public void realmSet$brightness(int value);
    public int realmGet$temperature();
    public void realmSet$temperature(int value);
    public int realmGet$sceneId();
    public void realmSet$sceneId(int value);
    /**
     * The device and the scene are each named twice, once by an int id and once by a String uuid.
     */
    public int realmGet$deviceId();
    public void realmSet$deviceId(int value);
    public String realmGet$deviceUuid();
    public void realmSet$deviceUuid(String value);
    public String realmGet$sceneUuid();
    public void realmSet$sceneUuid(String value);
}
