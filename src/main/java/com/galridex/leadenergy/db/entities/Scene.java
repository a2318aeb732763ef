/*
 * Realm model for a scene: its name, order, colour and on/off state, plus two live lists holding
 * its devices and their lamp states. accountId ties the scene to an account, and uuid identifies
 * it alongside the integer primary key. Only plain accessors are present.
 */
package com.galridex.leadenergy.db.entities;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;

/**
 * scene entity: a named set of devices with the lamp state each one gets when the scene is
 * switched on.
 */
public class Scene extends RealmObject implements BaseEntity {
    /**
     * Realm primary key; ids must be unique among stored scenes.
     */
    @PrimaryKey
    private int id;
    private String name;
    private int order;
    /**
     * Like lampStates, this list has no setter and is changed in place inside a Realm write
     * transaction.
     */
    private RealmList<Device> devices;
    /**
     * The scene's own state value, kept apart from the per-device states in lampStates.
     */
    private int state;
    private RealmList<LampState> lampStates;
    private int color;
    @Index
    private String uuid;
    /**
     * Indexed, like uuid, so that per-account queries can filter on it without a full scan.
     */
    @Index
    private String accountId;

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

    public RealmList<Device> getDevices() {
        return devices;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public RealmList<LampState> getLampStates() {
        return lampStates;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    @Override
    public String getAccountId() {
        return accountId;
    }

    @Override
    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }
}
