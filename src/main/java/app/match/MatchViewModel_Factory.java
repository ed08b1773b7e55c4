/*
 * Builds MatchViewModel instances for Dagger: get() asks the DbHelperDelegate provider for a value
 * and passes it to newInstance, which calls the constructor. Each get() call creates a new view
 * model, while create only wraps the provider.
 */
package app.match;

import javax.inject.Provider;

import dagger.internal.Factory;

import database.DbHelperDelegate;

public final class MatchViewModel_Factory implements Factory<MatchViewModel> {
    private final Provider<DbHelperDelegate> provider;

    public MatchViewModel_Factory(
            Provider<DbHelperDelegate> provider) {

        this.provider = provider;
    }

    public static MatchViewModel_Factory create(
            Provider<DbHelperDelegate> provider) {

        return new MatchViewModel_Factory(provider);
    }

    public static MatchViewModel newInstance(
            DbHelperDelegate dbHelperDelegate) {
        return new MatchViewModel(dbHelperDelegate);
    }

    @Override
    public MatchViewModel get() {
        return newInstance(
                provider.get());
    }
}
