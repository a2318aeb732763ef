/*
 * Lets the user choose a new password after following a reset link. launchResetPassword carries
 * the token in an intent extra, and onCreate injects the APIs, binds the views and reads the token
 * back. onSubmitClicked checks the two fields and only then sends the token and new password to
 * the authentication API. Success shows a notice and closes the screen; failure turns the button
 * back on and shows the error text that ErrorHelper derives from the throwable.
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
import com.galridex.leadenergy.cloud.utils.ErrorHelper;
import com.galridex.leadenergy.ui.activity.BaseActivity;
import com.rengwuxian.materialedittext.MaterialEditText;

import io.swagger.client.ApiClient;
import io.swagger.client.api.AuthenticationApi;
import io.swagger.client.api.UsersApi;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Sets a new password with the token of a reset link (leadappreset://&lt;token&gt;).
 */
public class ResetPasswordActivity extends BaseActivity {

    private static final String TAG = ResetPasswordActivity.class.getSimpleName();

    /**
     * Key under which launchResetPassword stores the token and onCreate reads it back, so both
     * sides must use this same constant.
     */
    private static final String EXTRA_TOKEN = "ResetPasswordActivity.extra.TOKEN";

    @Inject
    ApiClient mApiClient;

    @Inject
    UsersApi mUsersApi;

    @Inject
    AuthenticationApi mAuthenticationApi;

    @Inject
    Gson mGson;

    @BindView(R.id.profile_password)
    MaterialEditText mProfilePasswordEditText;

    @BindView(R.id.profile_password_confirm)
    MaterialEditText mProfilePasswordConfirmEditText;

    @BindView(R.id.submit_button)
    Button mSubmitButton;

    /**
     * Set once in onCreate and passed unchanged as the first argument of every resetPassword
     * request.
     */
    private String mToken;

    /**
     * @param token the Authorization value of the reset request, "bearer " and the link's token
     */
    public static void launchResetPassword(Context context, String token) {
        Intent intent = new Intent(context, ResetPasswordActivity.class);
        intent.putExtra(EXTRA_TOKEN, token);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @Inject fields, both this class's and BaseActivity's, before the layout is
        // built and any click can reach onSubmitClicked.
        BaseApplication.get(this)
                .appComponent()
                .inject(this);

        setContentView(R.layout.activity_reset_password);
        setTitle(R.string.title_reset_password);
        ButterKnife.bind(this);

        // Null when the activity was started without the extra; that null is then passed on to
        // resetPassword as it is.
        mToken = getIntent().getStringExtra(EXTRA_TOKEN);
    }

    @OnClick(R.id.submit_button)
    public void onSubmitClicked(View view) {
        String password = mProfilePasswordEditText.getText().toString();
        String passwordConfirm = mProfilePasswordConfirmEditText.getText().toString();
        // An empty password is rejected before the match check, so with both fields empty the
        // error appears on the first field, not on the confirmation.
        if (TextUtils.isEmpty(password)) {
            mProfilePasswordEditText.setError(getString(R.string.error_password_is_required));
            return;
        }
        // Exact, case-sensitive comparison: "abc" against "abc " fails and marks only the
        // confirmation field.
        if (!password.equals(passwordConfirm)) {
            mProfilePasswordConfirmEditText.setError(getString(R.string.error_passwords_do_not_match));
            return;
        }

        // Stays disabled while the request is in flight so repeated taps send no further resets;
        // only the error path enables it again, because success finishes the activity.
        mSubmitButton.setEnabled(false);
        // The request runs on the io scheduler and its result is handled on the main thread, where
        // the toasts, finish and button changes must happen; the subscription goes to
        // BaseActivity's unsubscribeOnStop.
        unsubscribeOnStop(mAuthenticationApi.resetPassword(mToken, password)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aVoid -> {
                    Toast.makeText(this, R.string.warning_password_changed, Toast.LENGTH_LONG).show();
                    finish();
                }, throwable -> {
                    // Lets the user correct the fields and try again after a failed request.
                    mSubmitButton.setEnabled(true);
                    Toast.makeText(this, ErrorHelper.getErrorMessage(mGson, throwable), Toast.LENGTH_LONG).show();
                }));
    }
}
