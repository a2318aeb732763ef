package com.galridex.leadenergy.cloud.utils;

import android.text.TextUtils;
import android.util.Base64;

import com.galridex.leadenergy.cloud.AccessTokenProvider;
import com.galridex.leadenergy.cloud.entities.Account;
import com.galridex.leadenergy.cloud.entities.Profile;
import com.galridex.leadenergy.db.entities.Device;
import com.galridex.leadenergy.db.entities.Room;
import com.galridex.leadenergy.db.entities.Scene;
import com.galridex.leadenergy.utils.EntitiesUtils;

import io.realm.Realm;
import io.swagger.client.api.AccountApi;
import io.swagger.client.api.AuthenticationApi;
import io.swagger.client.model.AccountInfoResponse;

import java.nio.charset.Charset;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The steps shared by the profile and account screens: logging in, and opening a cloud account
 * on this phone. Requests run on the io scheduler; the profile and Realm are written on the main
 * thread.
 */
public class CloudLoginHelper {

    /**
     * Sent next to the Basic credentials on the token request in login.
     */
    public static final String GRANT_TYPE_PASSWORD = "password";

    private CloudLoginHelper() {
    }

    /**
     * "Basic base64(email:password)", the credentials the token request takes.
     */
    public static String getBasicAuthorization(String email, String password) {
        // Neither part is escaped. For example, "a" and "b" become "a:b", UTF-8 bytes 61 3A 62,
        // and Base64 "YTpi", giving "Basic YTpi". NO_WRAP keeps the value free of line breaks, as
        // a header value needs.
        String credentials = email + ":" + password;
        return "Basic " + Base64.encodeToString(credentials.getBytes(Charset.forName("UTF-8")), Base64.NO_WRAP);
    }

    /**
     * Asks for an access token and stores the profile built from it; emits the stored profile.
     */
    public static Observable<Profile> login(AuthenticationApi authenticationApi,
                                            AccessTokenProvider accessTokenProvider,
                                            String email,
                                            String password) {
        // The response is turned into a Profile still on io, since the map comes before observeOn.
        // Only storeProfile runs on the main thread, and the profile is emitted after it is
        // stored.
        return authenticationApi.login(getBasicAuthorization(email, password), GRANT_TYPE_PASSWORD)
                .subscribeOn(Schedulers.io())
                .map(accessTokenResponse -> CloudUtils.updateProfileFromResponse(new Profile(), accessTokenResponse))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(profile -> accessTokenProvider.storeProfile(profile));
    }

    /**
     * Opens the logged-in profile's current account (see openAccount); emits null when the
     * profile has no account yet.
     */
    public static Observable<String> openCurrentAccount(Realm realm,
                                                        AccountApi accountApi,
                                                        AccessTokenProvider accessTokenProvider) {
        String accountId = accessTokenProvider.getCurrentAccountId();
        // A null or empty id makes no request and emits a single null, so subscribers must accept
        // a null item.
        return TextUtils.isEmpty(accountId)
                ? Observable.just((String) null)
                : openAccount(realm, accountApi, accessTokenProvider, accountId);
    }

    /**
     * Fetches the account, keeps it in Realm, moves the rooms, devices and scenes made while
     * logged out into it and makes it the current account; emits its id.
     */
    public static Observable<String> openAccount(Realm realm,
                                                 AccountApi accountApi,
                                                 AccessTokenProvider accessTokenProvider,
                                                 String accountId) {
        // observeOn comes before the maps, so Realm is used on the main thread. getProfile() must
        // be non-null here; if it is null, the map throws and the error reaches onError.
        return accountApi.accountInfo(accessTokenProvider.getAccessToken(), accountId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(accountInfo -> storeAccount(realm, accountInfo, accessTokenProvider.getProfile().getUserId()))
                .flatMap(account -> Observable.concat(
                        AccountUtils.moveToAccount(realm, account, Room.class),
                        AccountUtils.moveToAccount(realm, account, Device.class),
                        AccountUtils.moveToAccount(realm, account, Scene.class))
                        .last())
                .map(account -> {
                    // The current account changes only after all three moves have succeeded.
                    accessTokenProvider.setCurrentAccountId(account.getAccountId());
                    return account.getAccountId();
                });
    }

    /**
     * Creates the Realm account, or refreshes its name and owner flag when it is already there.
     */
    public static Account storeAccount(Realm realm, AccountInfoResponse accountInfo, String profileId) {
        // The lookup and the create or update commit together in one transaction.
        realm.executeTransaction(r -> {
            Account account = AccountUtils.getAccount(r, accountInfo.getAccountId());
            if (account == null) {
                EntitiesUtils.createAccount(r, accountInfo, profileId);
            } else {
                account.setAccountName(accountInfo.getTitle());
                // A null isOwner counts as not owner.
                account.setOwner(Boolean.TRUE.equals(accountInfo.getIsOwner()));
            }
        });
        // Looked up again after the commit, so a new and an existing account are both returned the
        // same way, read from this realm.
        return AccountUtils.getAccount(realm, accountInfo.getAccountId());
    }
}
