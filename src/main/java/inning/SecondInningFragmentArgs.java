/*
 * Wraps the one required StartInningInfo of the second-inning screen, read from and written to a
 * Bundle under "inningInfo". fromBundle rejects a missing key or a null value with
 * IllegalArgumentException, so the field is never null, and equals, hashCode and toString use it
 * without checks.
 */
package inning;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import com.calratix.scorer.models.StartInningInfo;

/**
 * Navigation arguments of the second-inning set-up screen: the inning info that
 * MatchDirections.actionStartSecondInning puts under "inningInfo".
 */
public class SecondInningFragmentArgs implements NavArgs {

    @NonNull
    private final StartInningInfo inningInfo;

    private SecondInningFragmentArgs(@NonNull StartInningInfo inningInfo) {
        this.inningInfo = inningInfo;
    }

    @NonNull
    public static SecondInningFragmentArgs fromBundle(@NonNull Bundle bundle) {
        // The class loader is set before getParcelable so that the app's StartInningInfo class can
        // be unmarshalled.
        bundle.setClassLoader(SecondInningFragmentArgs.class.getClassLoader());
        if (!bundle.containsKey("inningInfo")) {
            throw new IllegalArgumentException("Required argument \"inningInfo\" is missing and does not have an android:defaultValue");
        }
        StartInningInfo inningInfo = bundle.getParcelable("inningInfo");
        if (inningInfo == null) {
            throw new IllegalArgumentException("Argument \"inningInfo\" is marked as non-null but was passed a null value.");
        }
        return new SecondInningFragmentArgs(inningInfo);
    }

    @NonNull
    public StartInningInfo getInningInfo() {
        return inningInfo;
    }

    @NonNull
    public Bundle toBundle() {
        Bundle result = new Bundle();
        // The cast throws ClassCastException unless StartInningInfo is Parcelable; fromBundle
        // reads the value back with getParcelable under the same key.
        result.putParcelable("inningInfo", (Parcelable) inningInfo);
        return result;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        return inningInfo.equals(((SecondInningFragmentArgs) object).inningInfo);
    }

    @Override
    public int hashCode() {
        // Gives 31 + h for an inningInfo hash of h, which keeps it consistent with equals, since
        // equals compares only inningInfo.
        return 31 + inningInfo.hashCode();
    }

    @Override
    public String toString() {
        return "SecondInningFragmentArgs{inningInfo=" + inningInfo + "}";
    }
}
