/*
 * Shows the logged-in user's name and email and offers logout and account management. onStart
 * reads the profile from AccessTokenProvider every time the screen becomes visible and closes it
 * when there is none. Logout asks the authentication API to end the session, then clears the
 * stored profile, stops cloud sync and finishes; these local steps run whether the request
 * succeeds or fails. Manage accounts opens ManageAccountsActivity on top of this screen.
 */
package com.galridex.leadenergy.cloud.ui.profile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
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
import com.galridex.leadenergy.cloud.entities.Profile;
import com.galridex.leadenergy.cloud.ui.manage.ManageAccountsActivity;
import com.galridex.leadenergy.cloud.utils.ErrorHelper;
import com.galridex.leadenergy.ui.activity.BaseActivity;

import io.swagger.client.ApiClient;
import io.swagger.client.api.AuthenticationApi;
import io.swagger.client.api.UsersApi;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Shows who is logged in; logs out, or opens the members of the current account.
 */
public class ViewProfileActivity extends BaseActivity {

    private static final String TAG = ViewProfileActivity.class.getSimpleName();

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
    TextView mProfileNameView;

    @BindView(R.id.profile_email)
    TextView mProfileEmailView;

    @BindView(R.id.logout_button)
    Button mLogoutButton;

    @BindView(R.id.manage_accounts_button)
    Button mManageAccountsButton;

    public static void launch(Context context) {
        Intent intent = new Intent(context, ViewProfileActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before onStart, which reads mAccessTokenProvider.
        BaseApplication.get(this)
                .appComponent()
                .inject(this);

        setContentView(R.layout.activity_view_profile);
        setTitle(R.string.title_view_profile);
        // Binding here means the views exist when onStart fills them, and also each time the user
        // returns from another screen.
        ButterKnife.bind(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The profile may have been logged out elsewhere (e.g. a refused token) meanwhile.
        Profile profile = mAccessTokenProvider.getProfile();
        // finish with return leaves the name and email views unset, because there is no profile to
        // show.
        if (profile == null) {
            finish();
            return;
        }
        mProfileNameView.setText(getString(R.string.profile_full_name, profile.getFirstName(), profile.getLastName()));
        mProfileEmailView.setText(profile.getEmail());
    }

    @OnClick(R.id.logout_button)
    public void onLogoutClicked(View view) {
        // The button is never enabled again, because both result paths end in logoutLocally, which
        // finishes the activity.
        mLogoutButton.setEnabled(false);
        // The token is read when the button is tapped and sent on the io scheduler; both handlers
        // run on the main thread because they show toasts and finish the activity.
        unsubscribeOnStop(mAuthenticationApi.logout(mAccessTokenProvider.getAccessToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aVoid -> logoutLocally(), throwable -> {
                    // The phone logs out even when the cloud could not be told, so the user is
                    // never kept logged in against their will.
                    Toast.makeText(this, ErrorHelper.getErrorMessage(mGson, throwable), Toast.LENGTH_LONG).show();
                    // Runs after the toast is queued, so the error stays visible while the screen
                    // closes.
                    logoutLocally();
                }));
    }

    /**
     * The stored profile is cleared before sync stops and the screen closes, so the null-profile
     * check in onStart sees the logout on any later start.
     */
    private void logoutLocally() {
        mAccessTokenProvider.storeProfile(null);
        CloudSyncService.syncStop(this);
        finish();
    }

    @OnClick(R.id.manage_accounts_button)
    public void onManageAccountsClicked(View view) {
        // This activity stays underneath, so returning runs onStart again and picks up any profile
        // change made in between.
        ManageAccountsActivity.launch(this);
    }
}
