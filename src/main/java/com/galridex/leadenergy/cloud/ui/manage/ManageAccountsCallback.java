package com.galridex.leadenergy.cloud.ui.manage;

import com.galridex.leadenergy.cloud.entities.Member;

import java.util.ArrayList;

/**
 * What AccountMembersFragment needs from its activity: the shown account and the actions on it.
 */
public interface ManageAccountsCallback {

    /**
     * Read once when the activity is created.
     */
    String getAccountId();

    /**
     * Null until the account has been loaded.
     */
    String getAccountName();

    /**
     * False until the account has been loaded, and also when the cloud sends no owner flag.
     */
    boolean isOwner();

    /**
     * Null until the account has been loaded.
     */
    ArrayList<Member> getMembers();

    /**
     * Renames the account and removes the given members from it.
     */
    void saveAccount(String accountName, ArrayList<String> membersIdToDelete);

    /**
     * A member who is not the owner leaves the account.
     */
    void onLeaveAccount();
}
