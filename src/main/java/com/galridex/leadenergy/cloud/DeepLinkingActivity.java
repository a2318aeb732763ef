package com.galridex.leadenergy.cloud;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.google.gson.Gson;
import com.galridex.leadenergy.BaseApplication;
import com.galridex.leadenergy.R;
import com.galridex.leadenergy.cloud.ui.profile.ResetPasswordActivity;
import com.galridex.leadenergy.cloud.utils.CloudUtils;
import com.galridex.leadenergy.cloud.utils.ErrorHelper;
import com.galridex.leadenergy.ui.activity.AssetsWebViewActivity;
import com.galridex.leadenergy.ui.activity.BaseActivity;

import io.swagger.client.api.AuthenticationApi;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * This activity is responsible for handling deep linking.<br>
 * Currently it is able to: verify a user's email, reset password and show static
 * contact_us, terms_of_service, privacy_policy pages.
 */
public class DeepLinkingActivity extends BaseActivity {
    private static final String TAG = DeepLinkingActivity.class.getSimpleName();

    // static pages such as leadapp://contact_us
    private static final String SCHEME_LEAD_APP = "leadapp";
    // email verification link, the host carries the token: leadappverify://<token>
    private static final String SCHEME_VERIFY_EMAIL = "leadappverify";
    // reset password link, the host carries the token: leadappreset://<token>
    private static final String SCHEME_RESET_PASSWORD = "leadappreset";

    @Inject
    AuthenticationApi mAuthenticationApi;

    @Inject
    AccessTokenProvider mAccessTokenProvider;

    @Inject
    Gson mGson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to run before the intent is read, because every branch below uses the
        // injected fields.
        BaseApplication.get(this)
                .appComponent()
                .inject(this);

        Intent intent = getIntent();
        Uri data = intent.getData();
        // A link without a host carries no token or page name, so it falls through to finish()
        // with no action.
        if (data != null && data.getHost() != null) {
            if (SCHEME_VERIFY_EMAIL.equals(intent.getScheme())) {
                // The host part of the URI is sent as the bearer credential for verification. The
                // subscription is tied to onStop, so the screen stays open until a callback below
                // finishes it.
                unsubscribeOnStop(mAuthenticationApi.verifyEmail("bearer " + data.getHost())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext(s -> {
                            // Display toast that email is verified
                            Toast.makeText(this, getString(R.string.warning_email_verification_success), Toast.LENGTH_LONG).show();
                        })
                        // Continue only if a user is logged in
                        .filter(s -> mAccessTokenProvider.isLoggedIn())
                        .observeOn(Schedulers.io())
                        // Update user info by retrieving it from REST api
                        .flatMap(s -> mAuthenticationApi.userInfo(mAccessTokenProvider.getAccessToken()))
                        .map(userInfoResponse -> CloudUtils.updateProfileFromResponse(mAccessTokenProvider.getProfile(), userInfoResponse))
                        .doOnNext(profile -> mAccessTokenProvider.storeProfile(profile))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(profile -> finish(), throwable -> {
                            // Any failure, including one in the profile refresh after a successful
                            // verification, shows the error and closes the screen.
                            Toast.makeText(this, ErrorHelper.getErrorMessage(mGson, throwable), Toast.LENGTH_SHORT).show();
                            finish();
                        }, () -> {
                            // Logged out, the filter above ends the stream with no profile, so
                            // completion closes the screen too.
                            finish();
                        }));
                return;
            } else if (SCHEME_RESET_PASSWORD.equals(intent.getScheme())) {
                // The reset token is handed on with the same "bearer " prefix that verification
                // uses.
                ResetPasswordActivity.launchResetPassword(this, "bearer " + data.getHost());
            } else if (SCHEME_LEAD_APP.equals(intent.getScheme())) {
                // An unknown host matches no case and is ignored without a message.
                switch (data.getHost()) {
                    case "contact_us":
                        AssetsWebViewActivity.launch(this, R.string.filename_contact_us, R.string.pref_title_contact_us);
                        break;
                    case "terms_of_service":
                        AssetsWebViewActivity.launch(this, R.string.filename_terms_of_service, R.string.pref_title_terms_of_service);
                        break;
                    case "privacy_policy":
                        AssetsWebViewActivity.launch(this, R.string.filename_privacy_policy, R.string.pref_title_privacy_policy);
                        break;
                }
            }
        }
        // Every link but e-mail verification is handled by now; verification returns above and
        // finishes in its callbacks once its request has ended.
        finish();
    }
}
