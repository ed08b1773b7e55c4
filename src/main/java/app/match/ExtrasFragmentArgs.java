/*
 * Reads the single required extrasInfo argument out of a destination's Bundle into a holder that
 * never changes afterwards, and exposes it through a getter. Equality, hashing and the readable
 * string all rest on that one entry. fromBundle is the only way to get an instance, since the
 * constructor is private, and it rejects a missing or null value with IllegalArgumentException.
 */
package app.match;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavArgs;

import com.calratix.scorer.models.ExtrasInfo;

import java.io.Serializable;
import java.util.HashMap;

public class ExtrasFragmentArgs implements NavArgs {

    /**
     * Maps argument name to value; after fromBundle returns it holds only "extrasInfo", and
     * nothing writes to it afterwards.
     */
    private final HashMap arguments = new HashMap();

    private ExtrasFragmentArgs() {
    }

    public static ExtrasFragmentArgs fromBundle(Bundle bundle) {
        ExtrasFragmentArgs __result = new ExtrasFragmentArgs();
        // Sets the loader the Bundle uses when it unparcels its values, so the app's ExtrasInfo
        // class can be found when the entry is read.
        bundle.setClassLoader(ExtrasFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("extrasInfo")) {
            ExtrasInfo extrasInfo;
            // The type test depends only on ExtrasInfo's declared interfaces, so this branch
            // either always reads the value or always throws, whatever the Bundle holds.
            if (Parcelable.class.isAssignableFrom(ExtrasInfo.class) || Serializable.class.isAssignableFrom(ExtrasInfo.class)) {
                extrasInfo = (ExtrasInfo) bundle.get("extrasInfo");
            } else {
                throw new UnsupportedOperationException(ExtrasInfo.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
            if (extrasInfo == null) {
                throw new IllegalArgumentException("Argument \"extrasInfo\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("extrasInfo", extrasInfo);
        } else {
            throw new IllegalArgumentException("Required argument \"extrasInfo\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    public ExtrasInfo getExtrasInfo() {
        return (ExtrasInfo) arguments.get("extrasInfo");
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        ExtrasFragmentArgs that = (ExtrasFragmentArgs) object;
        if (arguments.containsKey("extrasInfo") != that.arguments.containsKey("extrasInfo")) {
            return false;
        }
        // Null-safe comparison: two nulls match, and a non-null value defers to ExtrasInfo.equals.
        if (getExtrasInfo() != null ? !getExtrasInfo().equals(that.getExtrasInfo()) : that.getExtrasInfo() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // With one field the hash is 31 plus the ExtrasInfo hash; e.g. a hash of 4 gives 35.
        result = 31 * result + ((getExtrasInfo() != null) ? getExtrasInfo().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "ExtrasFragmentArgs{"
                + "extrasInfo=" + getExtrasInfo()
                + "}";
    }
}
