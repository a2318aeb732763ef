/*
 * Signs in with an e-mail and password and then opens the profile's current account on this phone.
 * Once both fields pass a non-empty check, CloudLoginHelper.login and then openCurrentAccount run
 * as one chain. A non-null account id starts a cloud sync and a null one goes on to
 * NewAccountActivity; either way the screen closes. Errors re-enable the submit button and show a
 * toast.
 */
package com.galridex.leadenergy.cloud.ui.profile;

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
import com.galridex.leadenergy.cloud.AccessTokenProvider;
import com.galridex.leadenergy.cloud.CloudSyncService;
import com.galridex.leadenergy.cloud.ui.account.NewAccountActivity;
import com.galridex.leadenergy.cloud.utils.CloudLoginHelper;
import com.galridex.leadenergy.cloud.utils.ErrorHelper;
import com.galridex.leadenergy.ui.activity.BaseActivity;
import com.rengwuxian.materialedittext.MaterialEditText;

import io.swagger.client.ApiClient;
import io.swagger.client.api.AccountApi;
import io.swagger.client.api.AuthenticationApi;

import javax.inject.Inject;

/**
 * Logs in with e-mail and password, then opens the profile's account on this phone and starts
 * the cloud sync. A profile without an account goes on to create or join one.
 */
public class LoginProfileActivity extends BaseActivity {

    private static final String TAG = LoginProfileActivity.class.getSimpleName();

    @Inject
    ApiClient mApiClient;

    @Inject
    AuthenticationApi mAuthenticationApi;

    @Inject
    AccessTokenProvider mAccessTokenProvider;

    @Inject
    AccountApi mClientApi;

    @Inject
    Gson mGson;

    @BindView(R.id.tab_content_frame)
    View mContentFrame;

    @BindView(R.id.profile_email)
    MaterialEditText mProfileEmailEditText;

    @BindView(R.id.profile_password)
    MaterialEditText mProfilePasswordEditText;

    @BindView(R.id.submit_button)
    Button mSubmitButton;

    public static void launch(Context context) {
        Intent intent = new Intent(context, LoginProfileActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseApplication.get(this)
                .appComponent()
                .inject(this);

        setContentView(R.layout.activity_login_profile);
        setTitle(R.string.title_login_profile);
        ButterKnife.bind(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Coming back from a registration that logged in, there is nothing left to do here.
        if (mAccessTokenProvider.isLoggedIn()) {
            finish();
        }
    }

    @OnClick(R.id.submit_button)
    public void onSubmitClicked(View view) {
        String email = mProfileEmailEditText.getText().toString().trim();
        // The password is not trimmed, so leading or trailing spaces are sent as typed.
        String password = mProfilePasswordEditText.getText().toString();

        // Both fields are checked before returning, so each empty one shows its own error at the
        // same time.
        boolean isValid = true;
        if (TextUtils.isEmpty(email)) {
            mProfileEmailEditText.setError(getString(R.string.error_email_is_required));
            isValid = false;
        }
        if (TextUtils.isEmpty(password)) {
            mProfilePasswordEditText.setError(getString(R.string.error_password_is_required));
            isValid = false;
        }
        if (!isValid) {
            return;
        }

        // Disabled while the chain runs; only failure turns it back on, since success closes the
        // screen.
        mSubmitButton.setEnabled(false);
        // openCurrentAccount starts only once login has emitted, and a failure in either step
        // reaches the single error handler below.
        unsubscribeOnStop(CloudLoginHelper.login(mAuthenticationApi, mAccessTokenProvider, email, password)
                .flatMap(profile -> CloudLoginHelper.openCurrentAccount(mRealm, mClientApi, mAccessTokenProvider))
                .subscribe(accountId -> {
                    // A profile without an account goes on to create or join one.
                    if (accountId != null) {
                        CloudSyncService.syncFromCloud(this, accountId);
                    } else {
                        NewAccountActivity.launch(this);
                    }
                    finish();
                }, throwable -> {
                    mSubmitButton.setEnabled(true);
                    Toast.makeText(this, ErrorHelper.getErrorMessage(mGson, throwable), Toast.LENGTH_LONG).show();
                }));
    }

    @OnClick(R.id.forgot_password_button)
    public void onForgotPasswordClicked(View view) {
        // Passes the trimmed address typed so far, which may be empty, so the reset screen opens
        // prefilled.
        ForgotPasswordActivity.launch(this, mProfileEmailEditText.getText().toString().trim());
    }

    @OnClick(R.id.create_profile_button)
    public void onCreateProfileClicked(View view) {
        // If registration ends logged in, onStart closes this screen on return.
        RegisterProfileActivity.launch(this);
    }
}
