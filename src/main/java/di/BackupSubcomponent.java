/*
 * A Dagger Android subcomponent with no modules of its own that injects BackupActivity. Its
 * factory binds the object passed to create as an instance.
 */
package di;

import com.calratix.scorer.backup.BackupActivity;

import dagger.BindsInstance;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface BackupSubcomponent extends AndroidInjector<BackupActivity> {
    @Subcomponent.Factory
    interface BackupSubcomponentFactory extends AndroidInjector.Factory {
        @Override
        AndroidInjector create(@BindsInstance Object instance);
    }

}
