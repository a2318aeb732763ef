/*
 * Realm model for a lamp's output settings: state, color, brightness, temperature and white. It
 * also records the owning device and scene, both as integer ids and as uuids. Both constructors
 * start with state 1, and equality and hashing look only at the five output values.
 */
package com.galridex.leadenergy.db.entities;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Describe lamp of the device
 */

public class LampState extends RealmObject implements State {
    @PrimaryKey
    private int id;
    private int state;
    private int color;
    private int brightness;
    private int temperature;
    private int white;
    /**
     * Integer links kept alongside the uuid fields; the migration reads these to fill deviceUuid
     * and sceneUuid.
     */
    private int deviceId;
    private String deviceUuid;
    private int sceneId;
    private String sceneUuid;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public int getSceneId() {
        return sceneId;
    }

    public void setSceneId(int sceneId) {
        this.sceneId = sceneId;
    }

    public String getDeviceUuid() {
        return deviceUuid;
    }

    public void setDeviceUuid(String deviceUuid) {
        this.deviceUuid = deviceUuid;
    }

    public String getSceneUuid() {
        return sceneUuid;
    }

    public void setSceneUuid(String sceneUuid) {
        this.sceneUuid = sceneUuid;
    }

    public LampState() {
        // A no-argument LampState has state 1 and brightness 50, with color, temperature and white
        // at 0.
        state = 1;
        brightness = 50;
    }

    public LampState(int color, int brightness, int temperature, int white) {
        // Sets state 1 like the default constructor, but brightness comes only from the argument,
        // and the id and the device and scene links keep their zero or null defaults.
        this.state = 1;

        this.color = color;
        this.brightness = brightness;
        this.temperature = temperature;
        this.white = white;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getBrightness() {
        return brightness;
    }

    public void setBrightness(int brightness) {
        this.brightness = brightness;
    }

    public int getTemperature() {
        return temperature;
    }

    public void setTemperature(int temperature) {
        this.temperature = temperature;
    }

    public int getWhite() {
        return white;
    }

    public void setWhite(int white) {
        this.white = white;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof LampState)) return false;

        LampState lampState = (LampState) o;

        // The id and the device and scene links are not compared, so lamps of different devices or
        // scenes are equal when all five settings match.
        if (getState() != lampState.getState()) return false;
        if (getColor() != lampState.getColor()) return false;
        if (getBrightness() != lampState.getBrightness()) return false;
        if (getTemperature() != lampState.getTemperature()) return false;
        return getWhite() == lampState.getWhite();

    }

    @Override
    public int hashCode() {
        // Combines the same five values as equals with a multiplier of 31; the defaults (state 1,
        // brightness 50, rest 0) give 1, 31, 1011, 31341, then 971571.
        int result = getState();
        result = 31 * result + getColor();
        result = 31 * result + getBrightness();
        result = 31 * result + getTemperature();
        result = 31 * result + getWhite();
        return result;
    }
}
