/*
 * Dagger component interface whose single method exposes c_2, built from module a_2 and annotated
 * @Singleton.
 */
package app.perf.inject;

import com.google.firebase.perf.c_2;
import com.google.firebase.perf.injection.modules.a_2;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = a_2.class)
public interface FirebasePerfComponent {

  c_2 firebasePerformance();
}
