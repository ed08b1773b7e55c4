/*
 * Gives Dagger an ApiService that AppModule builds from the Retrofit its provider supplies. The
 * static method serves callers that already hold a Retrofit.
 */
package di;

import javax.inject.Provider;

import api.ApiService;
import inject.ProviderFactory;
import inject.ProvisionChecks;
import retrofit2.Retrofit;

public final class ApiServiceFactory implements ProviderFactory<ApiService> {
    private final Provider<Retrofit> provider;

    public ApiServiceFactory(Provider<Retrofit> provider) {
        this.provider = provider;
    }

    public static ApiServiceFactory create(Provider<Retrofit> provider) {
        return new ApiServiceFactory(provider);
    }

    public static ApiService provideApiService(Retrofit retrofit) {
        return ProvisionChecks.requireProvided(AppModule.INSTANCE.provideApiService(retrofit));
    }

    @Override
    public ApiService get() {
        // No result is kept; each get fetches Retrofit anew and calls the module again.
        return provideApiService(provider.get());
    }
}
