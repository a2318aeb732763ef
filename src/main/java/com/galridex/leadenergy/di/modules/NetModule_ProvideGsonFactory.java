package com.galridex.leadenergy.di.modules;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Each get() calls the module again; one shared Gson exists only if the scope is applied around
 * this factory.
 */
public final class NetModule_ProvideGsonFactory implements Factory<Gson> {
  private final NetModule module;

  public NetModule_ProvideGsonFactory(NetModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Gson get() {
    // Turns a null from provideGson into an immediate NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideGson(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Gson> create(NetModule module) {
    return new NetModule_ProvideGsonFactory(module);
  }

  /** Proxies {@link NetModule#provideGson()}. */
  public static Gson proxyProvideGson(NetModule instance) {
    // Calls the module directly, without the null check or any scoping.
    return instance.provideGson();
  }
}
