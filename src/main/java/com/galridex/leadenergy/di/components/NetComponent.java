/*
 * Declares a singleton-scoped Dagger component, built from AppModule and NetModule, that exposes
 * the Retrofit and OkHttpClient bindings those modules supply.
 */
package com.galridex.leadenergy.di.components;

import com.galridex.leadenergy.di.modules.AppModule;
import com.galridex.leadenergy.di.modules.NetModule;

import dagger.Component;

import javax.inject.Singleton;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

@Singleton
@Component(modules = {AppModule.class, NetModule.class})
public interface NetComponent {

    Retrofit retrofit();

    OkHttpClient okHttpClient();

}
