/*
 * The screen has two forms that share one request path. The create button builds an AccountProfile
 * from the typed name, the connect button sends a shared id and token, and both pass the resulting
 * Observable to openAccount. openAccount disables both buttons and runs the request on the io
 * scheduler. CloudLoginHelper.openAccount then turns the returned account id into the current
 * account. On success the sync for that id starts and the screen closes; on failure the buttons
 * are enabled again and a toast shows the error message.
 */
package com.galridex.leadenergy.cloud.ui.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.galridex.leadenergy.BaseApplication;
import com.galridex.leadenergy.R;
import com.galridex.leadenergy.cloud.CloudSyncService;
import com.galridex.leadenergy.cloud.utils.CloudLoginHelper;
import com.galridex.leadenergy.cloud.utils.ErrorHelper;
import com.galridex.leadenergy.ui.activity.BaseActivity;
import com.rengwuxian.materialedittext.MaterialEditText;

import io.swagger.client.ApiClient;
import io.swagger.client.api.AccountApi;
import io.swagger.client.model.AccountProfile;
import io.swagger.client.model.AccountResponse;
import io.swagger.client.model.SharedAccountResponse;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Creates a cloud account under the typed name, or joins a shared one with the id and token that
 * ShareAccountActivity shows. Either account becomes the current one and starts syncing.
 */
public class NewAccountActivity extends BaseActivity {

    private static final String TAG = NewAccountActivity.class.getSimpleName();

    @Inject
    ApiClient mApiClient;

    @Inject
    AccountApi mClientApi;

    @Inject
    Gson mGson;

    @BindView(R.id.account_name)
    MaterialEditText mAccountNameEditText;

    @BindView(R.id.connect_account_button)
    Button mConnectButton;

    @BindView(R.id.create_account_button)
    Button mCreateButton;

    // Not bound by NewAccountActivity_ViewBinding, so looked up directly.
    private MaterialEditText mSharedAccountIdEditText;
    private MaterialEditText mSharedAccountTokenEditText;

    public static void launch(Context context) {
        Intent intent = new Intent(context, NewAccountActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to come before any click can arrive, because both handlers use mClientApi
        // and the inherited mAccessTokenProvider.
        BaseApplication.get(this)
                .appComponent()
                .inject(this);

        setContentView(R.layout.activity_new_account);
        setTitle(R.string.title_new_account);
        // Must follow setContentView so the annotated views exist; it also wires the two @OnClick
        // handlers.
        ButterKnife.bind(this);

        // Looked up after setContentView, which is the point at which these views exist.
        mSharedAccountIdEditText = (MaterialEditText) findViewById(R.id.shared_account_id);
        mSharedAccountTokenEditText = (MaterialEditText) findViewById(R.id.shared_account_token);
    }

    @OnClick(R.id.create_account_button)
    public void onCreateAccountClicked(View view) {
        // The name is trimmed, so a name of only spaces counts as empty and shows the error
        // without sending a request.
        String accountName = mAccountNameEditText.getText().toString().trim();
        if (TextUtils.isEmpty(accountName)) {
            mAccountNameEditText.setError(getString(R.string.error_account_name_is_required));
            return;
        }

        AccountProfile accountProfile = new AccountProfile();
        accountProfile.setTitle(accountName);
        // getAccessToken returns the full header value such as "bearer abc", or null when logged
        // out, and it is passed on unchanged.
        openAccount(mClientApi.createAccount(mAccessTokenProvider.getAccessToken(), accountProfile));
    }

    @OnClick(R.id.connect_account_button)
    public void onConnectAccountClicked(View view) {
        // Example: if the id field holds {"id":"a1","token":"t9"}, parseShareCode returns it and
        // both values come from it, replacing whatever the token field holds. Plain text such as
        // a1 gives null, and both fields are used as typed.
        String sharedAccountId = mSharedAccountIdEditText.getText().toString().trim();
        String sharedAccountToken = mSharedAccountTokenEditText.getText().toString().trim();

        // The scanned share code (see ShareAccountActivity.getShareCode) may be pasted whole into
        // the id field.
        SharedAccountResponse shareCode = ShareAccountActivity.parseShareCode(mGson, sharedAccountId);
        if (shareCode != null) {
            sharedAccountId = shareCode.getId();
            sharedAccountToken = shareCode.getToken();
        }

        // Both fields are checked before returning, so both errors show at the same time.
        boolean isValid = true;
        if (TextUtils.isEmpty(sharedAccountId)) {
            mSharedAccountIdEditText.setError(getString(R.string.error_shared_account_id_is_required));
            isValid = false;
        }
        if (TextUtils.isEmpty(sharedAccountToken)) {
            mSharedAccountTokenEditText.setError(getString(R.string.error_shared_account_token_is_required));
            isValid = false;
        }
        if (!isValid) {
            return;
        }

        openAccount(mClientApi.connectToAccount(mAccessTokenProvider.getAccessToken(), sharedAccountId, sharedAccountToken));
    }

    /**
     * Opens the created or joined account on this phone, makes it current and starts its sync.
     */
    private void openAccount(Observable<AccountResponse> accountRequest) {
        // Disabled first, so another tap on either button cannot start a second request while this
        // one runs.
        setButtonsEnabled(false);
        // observeOn comes before flatMap, so CloudLoginHelper.openAccount runs on the main thread,
        // the thread mRealm was obtained on during injection; a Realm instance can be used only on
        // its own thread.
        unsubscribeOnStop(accountRequest
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(accountResponse -> CloudLoginHelper.openAccount(mRealm, mClientApi,
                        mAccessTokenProvider, accountResponse.getAccountId()))
                .subscribe(accountId -> {
                    // accountId is the value CloudLoginHelper.openAccount emits. The sync starts
                    // for that account before the screen closes.
                    CloudSyncService.syncFromCloud(this, accountId);
                    finish();
                }, throwable -> {
                    // Enabled again so the user can correct the input and retry after reading the
                    // toast.
                    setButtonsEnabled(true);
                    Toast.makeText(this, ErrorHelper.getErrorMessage(mGson, throwable), Toast.LENGTH_LONG).show();
                }));
    }

    /**
     * Both buttons are switched together because either one can start openAccount.
     */
    private void setButtonsEnabled(boolean enabled) {
        mCreateButton.setEnabled(enabled);
        mConnectButton.setEnabled(enabled);
    }
}
