/*
 * Supplies a StorageService from AppModule, which needs no inputs. create returns a single shared
 * factory kept in a holder class.
 */
package di;

import com.calratix.scorer.data.storage.StorageService;

import inject.ProviderFactory;
import inject.ProvisionChecks;

public final class StorageServiceFactory implements ProviderFactory<StorageService> {
    public static StorageServiceFactory create() {
        // The JVM loads the holder class only on first use, so the shared factory is built lazily
        // without explicit locking.
        return StorageHolder.INSTANCE;
    }

    public static StorageService provideStorage() {
        return ProvisionChecks.requireProvided(AppModule.INSTANCE.provideStorage());
    }

    @Override
    public StorageService get() {
        // The factory keeps no result; each get runs the module method again.
        return provideStorage();
    }

    private static final class StorageHolder {
        private static final StorageServiceFactory INSTANCE = new StorageServiceFactory();
    }
}
