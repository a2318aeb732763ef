package com.galridex.leadenergy.cloud;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.galridex.leadenergy.cloud.entities.Profile;
import com.galridex.leadenergy.cloud.utils.CloudUtils;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the logged-in Profile (stored in SharedPreferences as JSON) and hands out its access
 * token in the form the Authorization header takes. A null profile means logged out.
 */
public class AccessTokenProvider {

    private static final String PREF_PROFILE = "AccessTokenProvider.PROFILE";

    /**
     * Told after every stored profile change (login, refresh, account switch, logout).
     */
    public interface AuthChangedListener {
        /**
         * @param notVerifiedEmail the e-mail of a logged-in user who has not verified it yet,
         *                         otherwise null
         */
        void onAuthChanged(String notVerifiedEmail);
    }

    private final Context mContext;
    private final SharedPreferences mPreferences;
    private final Gson mGson;
    private final List<AuthChangedListener> mListeners = new CopyOnWriteArrayList<>();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private Profile mProfile;

    public AccessTokenProvider(Context context, SharedPreferences preferences, Gson gson) {
        mContext = context;
        mPreferences = preferences;
        mGson = gson;
        // Read once. Later changes go through storeProfile, which keeps this field and the
        // preferences in step.
        mProfile = loadProfile();
    }

    private Profile loadProfile() {
        String json = mPreferences.getString(PREF_PROFILE, null);
        // A missing or empty entry means logged out.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return mGson.fromJson(json, Profile.class);
        } catch (JsonSyntaxException ex) {
            return null;
        }
    }

    /**
     * "&lt;tokenType&gt; &lt;accessToken&gt;", e.g. "bearer abc", or null when logged out.
     */
    public synchronized String getAccessToken() {
        if (!isLoggedIn()) {
            return null;
        }
        // A profile without a token type falls back to CloudUtils.TOKEN_TYPE_BEARER.
        String tokenType = TextUtils.isEmpty(mProfile.getTokenType())
                ? CloudUtils.TOKEN_TYPE_BEARER : mProfile.getTokenType();
        return tokenType + " " + mProfile.getAccessToken();
    }

    public synchronized boolean isLoggedIn() {
        // A profile without an access token counts as logged out, so code guarded by this never
        // sees an empty token.
        return mProfile != null && !TextUtils.isEmpty(mProfile.getAccessToken());
    }

    public synchronized Profile getProfile() {
        return mProfile;
    }

    /**
     * Stores the profile and tells the listeners; null logs out.
     */
    public void storeProfile(Profile profile) {
        synchronized (this) {
            mProfile = profile;
            if (profile == null) {
                // apply() writes in the background, but mProfile already holds the new value, so
                // readers in this process see it at once.
                mPreferences.edit().remove(PREF_PROFILE).apply();
            } else {
                mPreferences.edit().putString(PREF_PROFILE, mGson.toJson(profile)).apply();
            }
        }
        // Called outside the lock, so listener code never runs while this provider is locked.
        notifyAuthChanged();
    }

    /**
     * The account whose data is shown: the chosen one, else the profile's first account. Null when
     * logged out or when the profile has no account, which is also the id local data is kept
     * under.
     */
    public synchronized String getCurrentAccountId() {
        if (!isLoggedIn()) {
            return null;
        }
        if (!TextUtils.isEmpty(mProfile.getCurrentAccountId())) {
            return mProfile.getCurrentAccountId();
        }
        // A Collection has no get(0). The iterator gives the first id, or null when the collection
        // is empty.
        Iterator<String> accounts = mProfile.getAccountsId().iterator();
        return accounts.hasNext() ? accounts.next() : null;
    }

    /**
     * Makes the account the current one (adding it to the profile's accounts) and stores the
     * profile; null goes back to the profile's first account. Does nothing when logged out.
     */
    public void setCurrentAccountId(String accountId) {
        Profile profile;
        synchronized (this) {
            if (!isLoggedIn()) {
                return;
            }
            profile = mProfile;
            // The id is added only once, so repeated switches do not duplicate it.
            if (accountId != null && !profile.getAccountsId().contains(accountId)) {
                // This changes the held profile object in place; storeProfile then persists it.
                profile.getAccountsId().add(accountId);
            }
            profile.setCurrentAccountId(accountId);
        }
        storeProfile(profile);
    }

    public void addAuthChangedListener(AuthChangedListener listener) {
        // Null and duplicate listeners are ignored, so each listener hears about each change once.
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeAuthChangedListener(AuthChangedListener listener) {
        mListeners.remove(listener);
    }

    /**
     * Listeners are called on the main thread, since they update views; a change made on a worker
     * thread (e.g. AuthInterceptor) is posted there.
     */
    private void notifyAuthChanged() {
        final String notVerifiedEmail;
        synchronized (this) {
            // Taken under the lock when notifying, so a posted dispatch reports this change even
            // if another follows before it runs.
            notVerifiedEmail = isLoggedIn() && !mProfile.isEmailVerified() ? mProfile.getEmail() : null;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            dispatchAuthChanged(notVerifiedEmail);
        } else {
            mMainHandler.post(() -> dispatchAuthChanged(notVerifiedEmail));
        }
    }

    private void dispatchAuthChanged(String notVerifiedEmail) {
        // The copy-on-write list iterates a snapshot, so a listener may add or remove listeners
        // during this loop.
        for (AuthChangedListener listener : mListeners) {
            listener.onAuthChanged(notVerifiedEmail);
        }
    }
}
