/*
 * Realm model for a room: its name, display order, colour or picture source, and the live list of
 * devices it holds. Each room is tied to an account by accountId, and isDefault marks the
 * account's catch-all room. The class holds no logic besides plain accessors and a toString that
 * returns the name.
 */
package com.galridex.leadenergy.db.entities;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;

/**
 * room entity: a named group of devices with a picture (internal set image, local photo or
 * external URL) or a colour. Each account has one default room that holds the devices in no room.
 */
public class Room extends RealmObject implements BaseEntity {
    /**
     * The Realm primary key, so no two stored rooms may share this id.
     */
    @PrimaryKey
    private int id;
    private String name;
    private int order;
    private int color;
    /**
     * Has no setter; devices are added and removed through the list getDevices returns, inside a
     * Realm write transaction once the room is managed.
     */
    private RealmList<Device> devices;
    /**
     * Indexed so that equality queries on uuid, and on accountId below, avoid scanning every room.
     */
    @Index
    private String uuid;
    /**
     * At most one room per account should have this set, following the class comment; nothing in
     * this class enforces that.
     */
    private boolean isDefault;
    @Index
    private String accountId;
    private String local;
    private String external;
    private String internal;

    @Override
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public RealmList<Device> getDevices() {
        return devices;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public void setDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }

    @Override
    public String getAccountId() {
        return accountId;
    }

    @Override
    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getLocal() {
        return local;
    }

    public void setLocal(String local) {
        this.local = local;
    }

    public String getExternal() {
        return external;
    }

    public void setExternal(String external) {
        this.external = external;
    }

    public String getInternal() {
        return internal;
    }

    public void setInternal(String internal) {
        this.internal = internal;
    }

    @Override
    public String toString() {
        return name;
    }
}
