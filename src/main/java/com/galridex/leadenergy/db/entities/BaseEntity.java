package com.galridex.leadenergy.db.entities;

/**
 * Contains base entity fields and methods
 */

public interface BaseEntity {

    /**
     * realm auto increment PK
     */
    int getId();

    /**
     * 'owner' field for filtering objects by account
     */
    String getAccountId();

    /**
     * Assigns the owning account, so queries can filter this object by account.
     */
    void setAccountId(String accountId);
}
