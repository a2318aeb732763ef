/*
 * Declares realmGet$ and realmSet$ pairs for a scene record: id, name, order, state, color, uuid
 * and account id, plus two lists.
 */
package io.realm;

import com.galridex.leadenergy.db.entities.Device;
import com.galridex.leadenergy.db.entities.LampState;

public interface SceneRealmProxyInterface {
    public int realmGet$id();
    public void realmSet$id(int value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public int realmGet$order();
    public void realmSet$order(int value);
    public RealmList<Device> realmGet$devices();
    public void realmSet$devices(RealmList<Device> value);
    public int realmGet$state();
    public void realmSet$state(int value);
    /**
     * A scene keeps a RealmList of Device and a separate RealmList of LampState, each read and set
     * on its own.
     */
    public RealmList<LampState> realmGet$lampStates();
    public void realmSet$lampStates(RealmList<LampState> value);
    public int realmGet$color();
    public void realmSet$color(int value);
    public String realmGet$uuid();
    public void realmSet$uuid(String value);
    public String realmGet$accountId();
    public void realmSet$accountId(String value);
}
