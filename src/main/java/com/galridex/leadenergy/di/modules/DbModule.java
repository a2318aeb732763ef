/*
 * Supplies Realm's default instance to the Dagger graph as a singleton.
 */
package com.galridex.leadenergy.di.modules;

import android.content.Context;
import android.support.annotation.NonNull;

import com.galridex.leadenergy.BaseApplication;

import dagger.Provides;

import io.realm.Realm;

import javax.inject.Singleton;

@dagger.Module
public class DbModule {

    public DbModule(@NonNull BaseApplication app) {}

    @Provides
    @Singleton
    @NonNull
    public Realm provideRealm(Context context) {
        // Realm.getDefaultInstance needs Realm to be initialised first, and the instance it
        // returns is confined to the thread that calls this provider.
        return Realm.getDefaultInstance();
    }

}
