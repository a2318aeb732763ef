package com.galridex.leadenergy.cloud.entities;

import com.galridex.leadenergy.db.entities.BaseEntity;

/**
 * A member of a cloud account, as listed on the manage-accounts screen. Not stored in Realm.
 */
public class Member implements BaseEntity {

    private String memberId;
    private String accountId;
    private String firstName;
    private String lastName;
    private boolean isOwner;

    /**
     * All fields start null or false until set.
     */
    public Member() {
    }

    /**
     * Members are not Realm objects, so they have no auto-increment id.
     */
    @Override
    public int getId() {
        return 0;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    /**
     * accountId comes from BaseEntity, so code written against BaseEntity can read and set a
     * member's account.
     */
    @Override
    public String getAccountId() {
        return accountId;
    }

    @Override
    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public boolean isOwner() {
        return isOwner;
    }

    public void setOwner(boolean owner) {
        isOwner = owner;
    }
}
