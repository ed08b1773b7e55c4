/*
 * Reads the one required RetirePlayerInfo argument from the retire-player destination's Bundle and
 * holds it for the fragment. It uses the same "retirePlayerInfo" key that
 * MatchDirections.RetirePlayerAction writes. fromBundle is the only way in: it throws
 * IllegalArgumentException when the key is absent or maps to null, and
 * UnsupportedOperationException if the type is neither Parcelable nor Serializable.
 */
package app.match;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavArgs;

import com.calratix.scorer.models.RetirePlayerInfo;

import java.io.Serializable;
import java.util.HashMap;

public class RetirePlayerFragmentArgs implements NavArgs {

    private final HashMap arguments = new HashMap();

    private RetirePlayerFragmentArgs() {
    }

    public static RetirePlayerFragmentArgs fromBundle(Bundle bundle) {
        RetirePlayerFragmentArgs __result = new RetirePlayerFragmentArgs();
        // Lets the Bundle find the app's RetirePlayerInfo class when it unparcels the stored
        // value.
        bundle.setClassLoader(RetirePlayerFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("retirePlayerInfo")) {
            RetirePlayerInfo retirePlayerInfo;
            if (Parcelable.class.isAssignableFrom(RetirePlayerInfo.class) || Serializable.class.isAssignableFrom(RetirePlayerInfo.class)) {
                // bundle.get returns the value as stored, so one cast covers both the Parcelable
                // and the Serializable form RetirePlayerAction may have written.
                retirePlayerInfo = (RetirePlayerInfo) bundle.get("retirePlayerInfo");
            } else {
                throw new UnsupportedOperationException(RetirePlayerInfo.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
            if (retirePlayerInfo == null) {
                throw new IllegalArgumentException("Argument \"retirePlayerInfo\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("retirePlayerInfo", retirePlayerInfo);
        } else {
            throw new IllegalArgumentException("Required argument \"retirePlayerInfo\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    public RetirePlayerInfo getRetirePlayerInfo() {
        return (RetirePlayerInfo) arguments.get("retirePlayerInfo");
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        RetirePlayerFragmentArgs that = (RetirePlayerFragmentArgs) object;
        if (arguments.containsKey("retirePlayerInfo") != that.arguments.containsKey("retirePlayerInfo")) {
            return false;
        }
        // Null-safe: equal when both values are null or RetirePlayerInfo.equals says so; after
        // fromBundle the value is never null.
        if (getRetirePlayerInfo() != null ? !getRetirePlayerInfo().equals(that.getRetirePlayerInfo()) : that.getRetirePlayerInfo() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // A value with hash h gives 31 + h; e.g. h = 10 gives 41.
        result = 31 * result + ((getRetirePlayerInfo() != null) ? getRetirePlayerInfo().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "RetirePlayerFragmentArgs{"
                + "retirePlayerInfo=" + getRetirePlayerInfo()
                + "}";
    }
}
