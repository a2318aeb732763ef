/*
 * Validates a registration form, creates the cloud profile, signs in with the same e-mail and
 * password, and opens the profile's current account. The registration request runs on the io
 * scheduler, and its reply is handled on the main thread before login and opening the account
 * follow in the same chain. An account id starts a cloud sync, no id goes on to
 * NewAccountActivity, and the screen then closes. Any failure along the chain re-enables the
 * submit button and shows the error as a toast.
 */
package com.galridex.leadenergy.cloud.ui.profile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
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
import com.galridex.leadenergy.ui.activity.AssetsWebViewActivity;
import com.galridex.leadenergy.ui.activity.BaseActivity;
import com.rengwuxian.materialedittext.MaterialEditText;

import io.swagger.client.ApiClient;
import io.swagger.client.api.AccountApi;
import io.swagger.client.api.AuthenticationApi;
import io.swagger.client.api.UsersApi;
import io.swagger.client.model.UserRegistration;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Creates a cloud profile, then logs in with it as LoginProfileActivity does.
 */
public class RegisterProfileActivity extends BaseActivity {

    private static final String TAG = RegisterProfileActivity.class.getSimpleName();

    /**
     * Used only to build the AccountApi for opening the account after login.
     */
    @Inject
    ApiClient mApiClient;

    @Inject
    UsersApi mUsersApi;

    @Inject
    AuthenticationApi mAuthenticationApi;

    @Inject
    AccessTokenProvider mAccessTokenProvider;

    @Inject
    Gson mGson;

    @BindView(R.id.profile_name)
    MaterialEditText mProfileNameEditText;

    @BindView(R.id.profile_surname)
    MaterialEditText mProfileSurnameEditText;

    @BindView(R.id.profile_email)
    MaterialEditText mProfileEmailEditText;

    @BindView(R.id.profile_password)
    MaterialEditText mProfilePasswordEditText;

    @BindView(R.id.profile_password_confirm)
    MaterialEditText mProfilePasswordConfirmEditText;

    @BindView(R.id.profile_terms_of_service_check)
    CheckBox mProfileTermsOfServiceCheckbox;

    @BindView(R.id.profile_terms_of_service_text)
    TextView mProfileTermsOfServiceTextView;

    @BindView(R.id.submit_button)
    Button mSubmitButton;

    public static void launch(Context context) {
        Intent intent = new Intent(context, RegisterProfileActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseApplication.get(this)
                .appComponent()
                .inject(this);

        setContentView(R.layout.activity_register_profile);
        setTitle(R.string.title_register_profile);
        ButterKnife.bind(this);

        // Tapping the terms text launches AssetsWebViewActivity with the terms file name and title
        // resources.
        mProfileTermsOfServiceTextView.setOnClickListener(v -> AssetsWebViewActivity.launch(this,
                R.string.filename_terms_of_service, R.string.pref_title_terms_of_service));
        mProfileTermsOfServiceCheckbox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Ticking the box clears the error that submit put on it; unticking sets no new error
            // until the next submit.
            if (isChecked) {
                mProfileTermsOfServiceCheckbox.setError(null);
            }
        });
    }

    @OnClick(R.id.submit_button)
    public void onSubmitClicked(View view) {
        String name = mProfileNameEditText.getText().toString().trim();
        String surname = mProfileSurnameEditText.getText().toString().trim();
        String email = mProfileEmailEditText.getText().toString().trim();
        // Passwords are not trimmed, so spaces count and the two fields must match exactly.
        String password = mProfilePasswordEditText.getText().toString();
        String passwordConfirm = mProfilePasswordConfirmEditText.getText().toString();

        // Every mistake is shown on its own field at once.
        boolean isValid = true;
        // Every check runs before returning, so all failing fields show their errors together.
        if (TextUtils.isEmpty(name)) {
            mProfileNameEditText.setError(getString(R.string.error_name_is_required));
            isValid = false;
        }
        if (TextUtils.isEmpty(surname)) {
            mProfileSurnameEditText.setError(getString(R.string.error_surname_is_required));
            isValid = false;
        }
        if (TextUtils.isEmpty(email)) {
            mProfileEmailEditText.setError(getString(R.string.error_email_is_required));
            isValid = false;
        } else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            mProfileEmailEditText.setError(getString(R.string.error_email_is_invalid));
            isValid = false;
        }
        if (TextUtils.isEmpty(password)) {
            mProfilePasswordEditText.setError(getString(R.string.error_password_is_required));
            isValid = false;
        }
        // Independent of the empty check. An empty password with a typed confirmation shows both
        // errors, while two empty fields show only the required one, because "".equals("") holds.
        if (!password.equals(passwordConfirm)) {
            mProfilePasswordConfirmEditText.setError(getString(R.string.error_passwords_do_not_match));
            isValid = false;
        }
        // Submitting without agreeing puts the error on the checkbox itself, next to the field
        // errors.
        if (!mProfileTermsOfServiceCheckbox.isChecked()) {
            mProfileTermsOfServiceCheckbox.setError(getString(R.string.error_terms_of_service_required));
            isValid = false;
        }
        if (!isValid) {
            return;
        }

        // Built only after every check has passed. The trimmed name, surname and address are sent,
        // with the password as typed.
        UserRegistration registration = new UserRegistration();
        registration.setFirstName(name);
        registration.setLastName(surname);
        registration.setEmail(email);
        registration.setPassword(password);

        // Disabled for the whole chain; only the error handler turns it back on, since success
        // closes the screen.
        mSubmitButton.setEnabled(false);
        // Login starts only after the registration reply arrives, using the same address and
        // password, and openCurrentAccount starts after login. A failure at any step skips the
        // rest and reaches the single error handler.
        unsubscribeOnStop(mUsersApi.registration(registration)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(userResponse -> CloudLoginHelper.login(mAuthenticationApi, mAccessTokenProvider, email, password))
                // The account API is made from the injected client, so it has the same
                // interceptors as the injected services.
                .flatMap(profile -> CloudLoginHelper.openCurrentAccount(mRealm,
                        mApiClient.createService(AccountApi.class), mAccessTokenProvider))
                .subscribe(accountId -> {
                    // A new profile normally has no account yet and goes on to create or join one.
                    if (accountId != null) {
                        // The id synced is the one returned by openCurrentAccount for the new
                        // profile.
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
}
