package com.galridex.leadenergy.db.entities;

/**
 * Something with an on/off state: 1 is on, 0 is off.
 */
public interface State {

    /**
     * No meaning is given here to values other than 1 and 0.
     */
    int getState();

    void setState(int state);
}
