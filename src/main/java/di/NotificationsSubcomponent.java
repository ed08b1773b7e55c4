/*
 * A Dagger Android subcomponent that injects NotificationsActivity with bindings from
 * NotificationsModule. Its factory takes the object to inject and binds it as an instance.
 */
package di;

import com.calratix.scorer.notifications.NotificationsActivity;

import dagger.BindsInstance;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import notificationmodules.NotificationsModule;

@Subcomponent(modules = NotificationsModule.class)
public interface NotificationsSubcomponent extends AndroidInjector<NotificationsActivity> {
    @Subcomponent.Factory
    interface NotificationsSubcomponentFactory extends AndroidInjector.Factory {
        @Override
        AndroidInjector create(@BindsInstance Object instance);
    }

}
