package com.galridex.leadenergy.di.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.realm.Realm;

import javax.inject.Provider;

/**
 * Every get() opens the default Realm instance again; the component's DoubleCheck around this
 * factory is what makes it one shared instance.
 */
public final class DbModule_ProvideRealmFactory implements Factory<Realm> {
  private final DbModule module;

  private final Provider<Context> contextProvider;

  public DbModule_ProvideRealmFactory(DbModule module, Provider<Context> contextProvider) {
    // These asserts run only when assertions are enabled; otherwise a null argument shows up on
    // the first get().
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public Realm get() {
    // Fails at once with a NullPointerException if provideRealm returns null, so an injected Realm
    // field is never null.
    return Preconditions.checkNotNull(
        module.provideRealm(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Realm> create(DbModule module, Provider<Context> contextProvider) {
    return new DbModule_ProvideRealmFactory(module, contextProvider);
  }

  /** Proxies {@link DbModule#provideRealm(Context)}. */
  public static Realm proxyProvideRealm(DbModule instance, Context context) {
    // Calls the module directly and skips the null check that get() applies.
    return instance.provideRealm(context);
  }
}
