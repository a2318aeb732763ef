package com.galridex.leadenergy.cloud.entities;

import java.util.ArrayList;
import java.util.Collection;

/**
 * The logged-in user as kept by AccessTokenProvider (stored as JSON): the access token, who the
 * user is, and the cloud accounts the user belongs to.
 */
public class Profile {

    private String accessToken;
    private String tokenType;
    /**
     * An Integer, so a response without an expiry leaves it null, and the getter returns null.
     */
    private Integer expiresIn;

    private String userId;
    private String email;
    private boolean emailVerified;
    private String firstName;
    private String lastName;

    /**
     * Never null; ids are appended as the user logs in, creates or joins accounts.
     */
    private Collection<String> accountsId = new ArrayList<>();
    /**
     * The account whose data the app shows; null means the first of accountsId.
     */
    private String currentAccountId;

    public Profile() {
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getTokenType() {
        return tokenType;
    }

    public void setTokenType(String tokenType) {
        this.tokenType = tokenType;
    }

    public Integer getExpiresIn() {
        return expiresIn;
    }

    public void setExpiresIn(Integer expiresIn) {
        this.expiresIn = expiresIn;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public boolean isEmailVerified() {
        return emailVerified;
    }

    /**
     * A missing flag (null) counts as not verified.
     */
    public void setEmailVerified(Boolean emailVerified) {
        // For example, null gives false and TRUE gives true; a null is never unboxed.
        this.emailVerified = emailVerified != null && emailVerified;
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

    /**
     * Returns the live collection; AccessTokenProvider.setCurrentAccountId adds to it directly.
     */
    public Collection<String> getAccountsId() {
        // Stored JSON with "accountsId": null sets the field to null despite the initializer, so
        // it is recreated here.
        if (accountsId == null) {
            accountsId = new ArrayList<>();
        }
        return accountsId;
    }

    public String getCurrentAccountId() {
        return currentAccountId;
    }

    public void setCurrentAccountId(String currentAccountId) {
        this.currentAccountId = currentAccountId;
    }

    /**
     * Leaves the access token out, since this text goes to the log.
     */
    @Override
    public String toString() {
        return "Profile{" +
                "userId='" + userId + '\'' +
                ", email='" + email + '\'' +
                ", emailVerified=" + emailVerified +
                ", firstName='" + firstName + '\'' +
                ", lastName='" + lastName + '\'' +
                ", tokenType='" + tokenType + '\'' +
                ", expiresIn=" + expiresIn +
                ", accountsId=" + accountsId +
                ", currentAccountId='" + currentAccountId + '\'' +
                '}';
    }
}
