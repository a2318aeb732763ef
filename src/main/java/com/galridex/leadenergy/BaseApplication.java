package com.galridex.leadenergy;

import android.app.Application;
import android.content.Context;

import com.galridex.leadenergy.db.DbMigration;
import com.galridex.leadenergy.di.components.AppComponent;
import com.galridex.leadenergy.di.components.DaggerAppComponent;
import com.galridex.leadenergy.di.modules.AppModule;
import com.galridex.leadenergy.di.modules.CloudModule;
import com.galridex.leadenergy.di.modules.DbModule;
import com.galridex.leadenergy.di.modules.NetModule;

import io.realm.Realm;
import io.realm.RealmConfiguration;

/**
 * The application: sets up the local database and builds the object graph that screens, fragments,
 * preferences and services inject themselves from.
 */
public class BaseApplication extends Application {

    private AppComponent mAppComponent;

    /**
     * The cast holds only while this class is the running Application; otherwise it throws
     * ClassCastException.
     */
    public static BaseApplication get(Context context) {
        return (BaseApplication) context.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // The database must be configured before the graph is built, because the Realm provider
        // opens the default instance. Version 2 is the schema DbMigration migrates to.
        Realm.init(this);
        // The no-argument builder needs Realm.init to have run first, so these two steps cannot be
        // swapped.
        RealmConfiguration realmConfiguration = new RealmConfiguration.Builder()
                .schemaVersion(2)
                .migration(new DbMigration())
                .build();
        Realm.setDefaultConfiguration(realmConfiguration);

        mAppComponent = DaggerAppComponent.builder()
                .appModule(new AppModule(this))
                .dbModule(new DbModule(this))
                .netModule(new NetModule())
                .cloudModule(new CloudModule(getString(R.string.cloud_base_url)))
                .build();
    }

    /**
     * Null until onCreate has run.
     */
    public AppComponent appComponent() {
        return mAppComponent;
    }
}
