/*
 * Produces a DbHelperDelegate for Dagger from the ScorerDao its provider returns. The module
 * method it calls is AppModule.provideScoreRepository, and requireProvided wraps the result.
 */
package di;

import com.calratix.scorer.data.db.ScorerDao;

import javax.inject.Provider;

import database.DbHelperDelegate;
import inject.ProviderFactory;
import inject.ProvisionChecks;

public final class DatabaseHelperFactory implements ProviderFactory<DbHelperDelegate> {

    private final Provider<ScorerDao> provider;

    public DatabaseHelperFactory(Provider<ScorerDao> provider) {
        this.provider = provider;
    }

    public static DatabaseHelperFactory create(Provider<ScorerDao> provider) {
        return new DatabaseHelperFactory(provider);
    }

    public static DbHelperDelegate provideDatabaseHelper(ScorerDao scorerDao) {
        return ProvisionChecks.requireProvided(AppModule.INSTANCE.provideScoreRepository(scorerDao));
    }

    @Override
    public DbHelperDelegate get() {
        // No instance is held; every get reads the DAO provider again and reruns the module
        // method.
        return provideDatabaseHelper(provider.get());
    }
}
