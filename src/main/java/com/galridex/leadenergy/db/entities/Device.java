/*
 * Realm model for one light device. It has an integer primary key, an indexed uuid, and an indexed
 * accountId used for filtering by account, plus network and naming fields and a link to its
 * LampState. The convenience constructors chain down to the six-argument one, which creates a
 * fresh LampState carrying the initial brightness. The no-argument constructor, which Realm needs,
 * leaves the lamp null. Equality and hashing depend only on id and serial number.
 */
package com.galridex.leadenergy.db.entities;

import com.galridex.leadenergy.network.entities.WifiDevice;

import io.realm.RealmObject;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;

/**
 * device entity
 */

public class Device extends RealmObject implements BaseEntity {
    public static final String TYPE_DIM = "DIM";
    public static final String TYPE_CCT = "CCT";
    public static final String TYPE_RGBW = "RGBW";
    public static final String TYPE_RGB = "RGB";
    /**
     * Brightness given to the new lamp when a constructor is called without a level; it replaces
     * the 50 that LampState starts with.
     */
    public static final int DEFAULT_LEVEL = 10;
    @PrimaryKey
    private int id;
    @Index
    private String uuid;
    /**
     * Starts at 1 whichever constructor is used; the schema migration adds it as a required
     * integer.
     */
    private int iOsId;
    @Index
    private String accountId;
    private String serialNumber;
    private String inetAddress;
    private String name;
    private String model;
    private String type; // includes values of TYPE_DIM, TYPE_CCT, etc
    private boolean isFavorite;
    private boolean isConnected;
    private int order;
    private int learnedId;
    private String wifiSSID;
    private LampState lamp;

    public Device() {
        iOsId = 1;
    }

    public Device(int id, String inetAddress, String serialNumber, String model, String name) {
        this(id, inetAddress, serialNumber, model, name, DEFAULT_LEVEL);
    }

    public Device(int id, String inetAddress, String serialNumber, String model, String name, int initialLevel) {
        iOsId = 1;
        this.inetAddress = inetAddress;
        this.serialNumber = serialNumber;
        this.model = model;
        this.id = id;
        this.name = name;

        // LampState's own constructor sets state 1 and brightness 50, and the level then
        // overwrites that brightness, so a five-argument call ends with brightness 10.
        lamp = new LampState();
        lamp.setBrightness(initialLevel);
    }

    public Device(WifiDevice wifiDevice) {
        // Uses id -1, the MAC address as the serial number, and the model string as both model and
        // name; the lamp gets the default level of 10.
        this(-1, wifiDevice.getInetAddress(), wifiDevice.getMacAddress(),
                wifiDevice.getModel(), wifiDevice.getModel());
    }

    @Override
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getLearnedId() {
        return learnedId;
    }

    public void setLearnedId(int id) {
        learnedId = id;
    }

    public int getIOsId() {
        return iOsId;
    }

    public void setIOsId(int iOsId) {
        this.iOsId = iOsId;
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

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getInetAddress() {
        return inetAddress;
    }

    public void setInetAddress(String inetAddress) {
        this.inetAddress = inetAddress;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isFavorite() {
        return isFavorite;
    }

    public void setFavorite(boolean favorite) {
        isFavorite = favorite;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public LampState getLamp() {
        return lamp;
    }

    public void setLamp(LampState lamp) {
        this.lamp = lamp;
    }

    public String getWifiSSID() {
        return wifiSSID;
    }

    public void setWifiSSID(String wifiSSID) {
        this.wifiSSID = wifiSSID;
    }

    public boolean isConnected() {
        return isConnected;
    }

    public void setConnected(boolean connected) {
        isConnected = connected;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Device)) return false;

        Device device = (Device) o;

        // Compares through getters because on a managed Realm object the values are read by the
        // generated proxy. Two devices with equal ids and equal serial numbers, including both
        // null, are equal whatever their other fields hold.
        if (getId() != device.getId()) return false;
        return getSerialNumber() != null ? getSerialNumber().equals(device.getSerialNumber()) : device.getSerialNumber() == null;

    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, so equal devices hash alike; for example, id 2 with
        // a null serial gives 31 * 2 + 0 = 62.
        int result = getId();
        result = 31 * result + (getSerialNumber() != null ? getSerialNumber().hashCode() : 0);
        return result;
    }
}
