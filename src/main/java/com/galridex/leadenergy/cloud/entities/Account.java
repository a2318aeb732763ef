/*
 * Persists one account record through Realm: its identifiers, display name, ownership flag, Wi-Fi
 * network name and four version counters for devices, rooms, scenes and states. Getters and
 * setters expose each field. Identity rests on the account and profile identifiers alone, so two
 * records with the same pair are equal whatever their other fields hold.
 */
package com.galridex.leadenergy.cloud.entities;

import io.realm.RealmObject;
import io.realm.annotations.Index;
import io.realm.annotations.Required;

public class Account extends RealmObject {

    /**
     * Indexed so that Realm queries filtering on this identifier can use an index, and Required
     * makes Realm reject a null value.
     */
    @Index
    @Required
    private String accountId;
    @Required
    private String profileId;
    private String accountName;
    private boolean isOwner;
    private String wifiSSID;
    /**
     * The counters are boxed Integer rather than int so that Required can apply, and each must be
     * non-null when stored.
     */
    @Required
    private Integer versionDevices;
    @Required
    private Integer versionRooms;
    @Required
    private Integer versionScenes;
    @Required
    private Integer versionStates;

    public Account() {
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getProfileId() {
        return profileId;
    }

    public void setProfileId(String profileId) {
        this.profileId = profileId;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public boolean isOwner() {
        return isOwner;
    }

    public void setOwner(boolean owner) {
        isOwner = owner;
    }

    public String getWifiSSID() {
        return wifiSSID;
    }

    public void setWifiSSID(String wifiSSID) {
        this.wifiSSID = wifiSSID;
    }

    public Integer getVersionDevices() {
        return versionDevices;
    }

    public void setVersionDevices(Integer versionDevices) {
        this.versionDevices = versionDevices;
    }

    public Integer getVersionRooms() {
        return versionRooms;
    }

    public void setVersionRooms(Integer versionRooms) {
        this.versionRooms = versionRooms;
    }

    public Integer getVersionScenes() {
        return versionScenes;
    }

    public void setVersionScenes(Integer versionScenes) {
        this.versionScenes = versionScenes;
    }

    public Integer getVersionStates() {
        return versionStates;
    }

    public void setVersionStates(Integer versionStates) {
        this.versionStates = versionStates;
    }

    /**
     * Compares only accountId and profileId, so both must be set on this instance; the name, flags
     * and versions are ignored.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;

        return obj instanceof Account
                && this.accountId.equals(((Account) obj).accountId)
                && this.profileId.equals(((Account) obj).profileId);
    }

    /**
     * Combines the same two fields that equals uses, as 31 times the accountId hash plus the
     * profileId hash, so equal accounts hash alike.
     */
    @Override
    public int hashCode() {
        int result = accountId.hashCode();
        result = 31 * result + profileId.hashCode();
        return result;
    }
}
