/*
 * Supplies app-wide objects to the Dagger graph, all from the one BaseApplication the module is
 * built with: the Context, the default SharedPreferences and AppPreferences. Each provider is
 * @Singleton, so the component hands out one instance of each, and the last two are built from
 * that same application Context.
 */
package com.galridex.leadenergy.di.modules;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;

import com.galridex.leadenergy.BaseApplication;
import com.galridex.leadenergy.preferences.AppPreferences;

import dagger.Provides;

import javax.inject.Singleton;

/**
 * Provides application-level dependencies.
 */
@dagger.Module
public class AppModule {

    @NonNull
    private final BaseApplication mApplication;

    public AppModule(@NonNull BaseApplication application) {
        mApplication = application;
    }

    @Provides
    @Singleton
    @NonNull
    Context providesContext() {
        return mApplication;
    }

    @Provides
    @Singleton
    @NonNull
    SharedPreferences providesSharedPreferences(Context context) {
        // Opens the default preferences file for the injected context, which is the application
        // returned by providesContext.
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    @Provides
    @Singleton
    AppPreferences providesAppPreferences(Context context) {
        return new AppPreferences(context);
    }
}
