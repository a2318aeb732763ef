/*
 * Collects an e-mail address and posts it to the authentication API's password reset call, closing
 * the screen on success. The address is prefilled from the launch intent, but only on a fresh
 * start. Submitting disables the button until the request fails, so a second request cannot start
 * while one is pending.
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

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Asks the cloud to send the password reset mail; its link opens ResetPasswordActivity.
 */
public class ForgotPasswordActivity extends BaseActivity {

    private static final String TAG = ForgotPasswordActivity.class.getSimpleName();

    /**
     * Intent extra that carries the prefilled address from launch to onCreate.
     */
    private static final String EXTRA_EMAIL = "ForgotPasswordActivity.extra.EMAIL";

    @Inject
    ApiClient mApiClient;

    @Inject
    AuthenticationApi mAuthenticationApi;

    @Inject
    Gson mGson;

    @BindView(R.id.profile_email)
    MaterialEditText mProfileEmailEditText;

    @BindView(R.id.submit_button)
    Button mSubmitButton;

    /**
     * @param email put in the e-mail field; may be empty
     */
    public static void launch(Context context, String email) {
        Intent intent = new Intent(context, ForgotPasswordActivity.class);
        intent.putExtra(EXTRA_EMAIL, email);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseApplication.get(this)
                .appComponent()
                .inject(this);

        setContentView(R.layout.activity_forgot_password);
        setTitle(R.string.title_forgot_password);
        ButterKnife.bind(this);

        // Only on a fresh start; after recreation, the field keeps what the user typed instead of
        // being reset to the launch value.
        if (savedInstanceState == null) {
            mProfileEmailEditText.setText(getIntent().getStringExtra(EXTRA_EMAIL));
        }
    }

    @OnClick(R.id.submit_button)
    public void onSubmitClicked(View view) {
        // Trimmed, so an address made only of spaces counts as empty. Unlike registration, no
        // address format check is made here.
        String email = mProfileEmailEditText.getText().toString().trim();
        if (TextUtils.isEmpty(email)) {
            mProfileEmailEditText.setError(getString(R.string.error_email_is_required));
            return;
        }

        // Disabled while the request is pending, so repeat taps send no second request. Only the
        // error path turns it back on, since success closes the screen.
        mSubmitButton.setEnabled(false);
        unsubscribeOnStop(mAuthenticationApi.resetPasswordToEmail(email)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aVoid -> {
                    // The message includes the address the request was sent to.
                    Toast.makeText(this, getString(R.string.warning_reset_password_sent, email), Toast.LENGTH_LONG).show();
                    finish();
                }, throwable -> {
                    mSubmitButton.setEnabled(true);
                    Toast.makeText(this, ErrorHelper.getErrorMessage(mGson, throwable), Toast.LENGTH_LONG).show();
                }));
    }
}
