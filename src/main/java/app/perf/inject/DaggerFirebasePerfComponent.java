/*
 * Builds and hands out one firebasePerformance object from a module of type a_2. The Builder must
 * receive the module through setModule before build. The constructor then calls initialize, which
 * asks static factory methods for seven providers and feeds them into the provider for
 * firebasePerformance. Callers reach the result only through the firebasePerformance method, which
 * delegates to that last provider.
 */
package app.perf.inject;

import com.google.firebase.d_2;
import com.google.firebase.installations.g_2;
import com.google.firebase.perf.config.RemoteConfigManager;
import com.google.firebase.perf.injection.modules.a_2;
import com.google.firebase.perf.injection.modules.e_2;
import com.google.firebase.perf.injection.modules.f_2;
import com.google.firebase.perf.injection.modules.h_2;
import com.google.firebase.perf.session.SessionManager;
import com.google.firebase.remoteconfig.c_2;

import deferred.InstanceProvider;
import di.Checks;
import di.ScopedProvider;
import transport.TransportFactory;

import javax.inject.Provider;

public final class DaggerFirebasePerfComponent implements FirebasePerfComponent {
  private Provider<g_2> firebaseInstallations;
  private Provider<com.google.firebase.perf.c_2> firebasePerformance;
  private Provider<SessionManager> sessionManager;
  private Provider<d_2> firebaseApp;
  private Provider<RemoteConfigManager> remoteConfigManager;
  private Provider<InstanceProvider<TransportFactory>> transportFactory;
  private Provider<InstanceProvider<c_2>> remoteConfigProvider;
  private Provider<com.google.firebase.perf.config.a_2> configResolver;

  private DaggerFirebasePerfComponent(a_2 module) {

    initialize(module);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final a_2 module) {
    // Each provider comes from a factory that takes the same module; these seven must be assigned
    // before the last line reads them, or it would receive null fields.
    this.firebaseApp = com.google.firebase.perf.injection.modules.c_2.a(module);
    this.remoteConfigProvider = e_2.a(module);
    this.firebaseInstallations = com.google.firebase.perf.injection.modules.d_2.a(module);
    this.transportFactory = h_2.a(module);
    this.remoteConfigManager = f_2.a(module);
    this.configResolver = com.google.firebase.perf.injection.modules.b_2.a(module);
    this.sessionManager = com.google.firebase.perf.injection.modules.g_2.a(module);
    // Only this provider is wrapped in ScopedProvider.of; the other seven are stored as the
    // factories return them.
    this.firebasePerformance = ScopedProvider.of(com.google.firebase.perf.e_2.a( firebaseApp,  remoteConfigProvider,  firebaseInstallations,  transportFactory,  remoteConfigManager,  configResolver,  sessionManager));
  }

  @Override
  public com.google.firebase.perf.c_2 firebasePerformance() {
    return firebasePerformance.get();
  }

  public static final class Builder {
      private a_2 module;

      private Builder() {
      }

      public FirebasePerfComponent build() {
        // Checks the module field before construction, since initialize passes it to every
        // factory.
        Checks.checkBuilderRequirement(module, a_2.class);
        return new DaggerFirebasePerfComponent(module);
      }

    public Builder setModule(a_2 module) {
      // Passes the argument through checkNotNull before storing it, and returns the builder so
      // calls can be chained.
      this.module = Checks.checkNotNull(module);
      return this;
    }
  }
}
