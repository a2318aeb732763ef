/*
 * Shows and edits the cloud account that the token provider marks as current, and serves as the
 * ManageAccountsCallback for the AccountMembersFragment it hosts. onStart fetches the account
 * info. showAccount caches that info with a member list built from it, stores it in Realm and asks
 * the fragment to refresh if its view exists. Saving posts an edit, and the reply goes through the
 * same showAccount path. Leaving and deleting send one confirmed cloud request; after it the
 * account's rooms, devices, scenes and account row are deleted locally, the profile drops the
 * account, and the screen closes.
 */
package com.galridex.leadenergy.cloud.ui.manage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.Toast;

import com.google.gson.Gson;
import com.galridex.leadenergy.BaseApplication;
import com.galridex.leadenergy.R;
import com.galridex.leadenergy.cloud.CloudSyncService;
import com.galridex.leadenergy.cloud.entities.Account;
import com.galridex.leadenergy.cloud.entities.Member;
import com.galridex.leadenergy.cloud.entities.Profile;
import com.galridex.leadenergy.cloud.ui.account.NewAccountActivity;
import com.galridex.leadenergy.cloud.utils.AccountUtils;
import com.galridex.leadenergy.cloud.utils.CloudLoginHelper;
import com.galridex.leadenergy.cloud.utils.ErrorHelper;
import com.galridex.leadenergy.db.entities.Device;
import com.galridex.leadenergy.db.entities.Room;
import com.galridex.leadenergy.db.entities.Scene;
import com.galridex.leadenergy.ui.activity.BaseFragmentActivity;
import com.galridex.leadenergy.utils.EntitiesUtils;

import io.swagger.client.api.AccountApi;
import io.swagger.client.model.AccountEditForm;
import io.swagger.client.model.AccountInfoResponse;

import java.util.ArrayList;
import java.util.Collections;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The members of the current account (AccountMembersFragment). The owner renames the account,
 * removes members, shares or deletes it; any other member may leave it. Leaving or deleting
 * removes the account's data from this phone.
 */
public class ManageAccountsActivity extends BaseFragmentActivity implements ManageAccountsCallback {

    private static final String TAG = ManageAccountsActivity.class.getSimpleName();

    @Inject
    Gson mGson;

    @Inject
    AccountApi mClientApi;

    /**
     * Read once in onCreate and never re-read; every request in this class targets this id, even
     * if the provider's current account changes while the screen is open.
     */
    private String mAccountId;
    /**
     * Holds the last account reply from the cloud. Until the first successful load it is null, so
     * getAccountName returns null and isOwner returns false.
     */
    private AccountInfoResponse mAccountInfo;
    /**
     * Built from the reply in showAccount and replaced on every reply, not updated in place; null
     * until the first load.
     */
    private ArrayList<Member> mMembers;

    public static void launch(Context context) {
        Intent intent = new Intent(context, ManageAccountsActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected Fragment createFragment() {
        return new AccountMembersFragment();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseApplication.get(this)
                .appComponent()
                .inject(this);

        setTitle(R.string.title_manage_accounts);
        mAccountId = mAccessTokenProvider.getCurrentAccountId();
        // Without an account there are no members to manage: create or join one instead.
        if (TextUtils.isEmpty(mAccountId)) {
            NewAccountActivity.launch(this);
            finish();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Stops a request with an empty id when onCreate found no account and is finishing.
        if (!TextUtils.isEmpty(mAccountId)) {
            // Loading here rather than in onCreate fetches the account again each time the screen
            // comes back to the foreground.
            loadAccount();
        }
    }

    private void loadAccount() {
        // The request runs on the io scheduler, and both outcomes are handled on the main thread,
        // where the fragment and mRealm are used.
        unsubscribeOnStop(mClientApi.accountInfo(mAccessTokenProvider.getAccessToken(), mAccountId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showAccount, this::showError));
    }

    private void showAccount(AccountInfoResponse accountInfo) {
        Profile profile = mAccessTokenProvider.getProfile();
        // Logged out meanwhile (a refused token): nothing left to manage.
        if (profile == null) {
            finish();
            return;
        }
        // Cached before the fragment refresh, so the callback getters already return the new
        // values when the fragment redraws.
        mAccountInfo = accountInfo;
        mMembers = EntitiesUtils.createMembers(accountInfo, mAccountId);
        // Keeps the phone's copy of the name and owner flag in step with the cloud.
        CloudLoginHelper.storeAccount(mRealm, accountInfo, profile.getUserId());
        AccountMembersFragment fragment = getMembersFragment();
        // A fragment with no view yet has nothing to redraw, so only a shown one is refreshed.
        if (fragment != null && fragment.getView() != null) {
            fragment.refreshAccount();
        }
    }

    private void showError(Throwable throwable) {
        Toast.makeText(this, ErrorHelper.getErrorMessage(mGson, throwable), Toast.LENGTH_LONG).show();
    }

    private AccountMembersFragment getMembersFragment() {
        // Finds the fragment made by createFragment in the content container. The cast expects
        // that fragment to be the one found there, and the method returns null when no fragment is
        // present.
        return (AccountMembersFragment) getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Only the delete item is handled here; every other item falls through to the base
            // class.
            case R.id.action_delete_account: {
                confirm(R.string.account_delete_confirm, R.string.account_action_delete);
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public String getAccountId() {
        return mAccountId;
    }

    @Override
    public String getAccountName() {
        return mAccountInfo != null ? mAccountInfo.getTitle() : null;
    }

    @Override
    public boolean isOwner() {
        // Boolean.TRUE.equals treats a missing owner flag as not owner, instead of failing on
        // unboxing.
        return mAccountInfo != null && Boolean.TRUE.equals(mAccountInfo.getIsOwner());
    }

    @Override
    public ArrayList<Member> getMembers() {
        return mMembers;
    }

    @Override
    public void saveAccount(String accountName, ArrayList<String> membersIdToDelete) {
        AccountEditForm accountEditForm = new AccountEditForm();
        accountEditForm.setTitle(accountName);
        // A copy: the fragment clears its list as soon as this returns.
        accountEditForm.setMembersToDelete(new ArrayList<>(membersIdToDelete));
        // The edit reply is handled by showAccount just like a fresh load, so the member list and
        // the stored account follow the cloud's state after the edit.
        unsubscribeOnStop(mClientApi.editAccount(mAccessTokenProvider.getAccessToken(), mAccountId, accountEditForm)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showAccount, throwable -> {
                    showError(throwable);
                    // Shows the account as the cloud still has it.
                    loadAccount();
                }));
    }

    @Override
    public void onLeaveAccount() {
        // Non-owners go through the same dialog and request as deletion; only the message and the
        // button text differ.
        confirm(R.string.account_leave_confirm, R.string.account_leave);
    }

    /**
     * Leaving and deleting are one request: the cloud deletes the account for its owner and
     * removes any other member from it.
     */
    private void confirm(int messageId, int actionId) {
        // Only the positive button acts; cancel just closes the dialog.
        new AlertDialog.Builder(this)
                .setMessage(messageId)
                .setPositiveButton(actionId, (dialog, which) -> deactivateAccount())
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    private void deactivateAccount() {
        // Nothing local is deleted unless the cloud request succeeds. observeOn comes before
        // flatMap, so the Realm deletes run on the main thread, which is where mRealm is used
        // everywhere else in this class. concat starts each delete only after the previous one
        // completes.
        unsubscribeOnStop(mClientApi.deactivateAccount(mAccessTokenProvider.getAccessToken(), mAccountId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(aVoid -> Observable.concat(
                        AccountUtils.deleteAccountEntities(mRealm, mAccountId, Room.class),
                        AccountUtils.deleteAccountEntities(mRealm, mAccountId, Device.class),
                        AccountUtils.deleteAccountEntities(mRealm, mAccountId, Scene.class),
                        AccountUtils.deleteAccountEntities(mRealm, mAccountId, Account.class))
                        .last())
                .subscribe(accountId -> {
                    // The id comes from the final item of the concat, which is the Account
                    // deletion, because last() passes on only that item. If the chain emits
                    // nothing, last() fails, and the error toast shows instead of the screen
                    // closing.
                    forgetAccount(accountId);
                    // Closes even when forgetAccount found no profile to update.
                    finish();
                }, this::showError));
    }

    /**
     * Drops the account from the profile; the next of its accounts, if any, becomes current.
     */
    private void forgetAccount(String accountId) {
        Profile profile = mAccessTokenProvider.getProfile();
        if (profile == null) {
            return;
        }
        // removeAll with a singleton removes every copy of the id, not just the first.
        profile.getAccountsId().removeAll(Collections.singleton(accountId));
        // Example: with accounts [A, B] and A current, forgetting A leaves [B] and no stored
        // current id. Whatever getCurrentAccountId then returns decides whether B is synced.
        if (accountId.equals(profile.getCurrentAccountId())) {
            profile.setCurrentAccountId(null);
        }
        // Stored before the current id is read back, so that read sees the removal.
        mAccessTokenProvider.storeProfile(profile);
        String currentAccountId = mAccessTokenProvider.getCurrentAccountId();
        // With no current account returned, nothing is synced.
        if (currentAccountId != null) {
            CloudSyncService.syncFromCloud(this, currentAccountId);
        }
    }
}
