/*
 * Carries the first-inning screen's two arguments between a navigation Bundle and typed getters: a
 * required StartInningInfo and an optional MatchSetting. fromBundle reads and checks a Bundle, the
 * builder makes args in code, and toBundle writes either kind back under the same keys. Both paths
 * fill one raw HashMap, and the getters, equals, hashCode and toString all read from it. Whether a
 * key is present is tracked apart from its value. Reading fails with IllegalArgumentException when
 * inningInfo is missing or null, while a missing matchSetting is accepted.
 */
package firstinning;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavArgs;

import com.calratix.scorer.models.MatchSetting;
import com.calratix.scorer.models.StartInningInfo;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Holds the navigation arguments in a map keyed by argument name; key presence matters to equals
 * and toBundle, not only the value.
 */
public class FirstInningFragmentArgs implements NavArgs {
  /**
   * Only the keys "matchSetting" and "inningInfo" are ever written, either by fromBundle or
   * through the builder's map copied in the private constructor.
   */
  private final HashMap values = new HashMap();

  /**
   * Used by fromBundle, which fills the map itself after construction.
   */
  private FirstInningFragmentArgs() {
  }

  /**
   * Called only from the builder's build. Whatever keys the builder set carry over with their
   * presence intact, including a matchSetting set to null.
   */
  private FirstInningFragmentArgs(@NonNull HashMap argumentsMap) {
    values.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static FirstInningFragmentArgs fromBundle(@NonNull Bundle bundle) {
    FirstInningFragmentArgs __result = new FirstInningFragmentArgs();
    // The class loader must be set before reading, so Parcelable or Serializable values of app
    // classes can be unmarshalled.
    bundle.setClassLoader(FirstInningFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("matchSetting")) {
      MatchSetting matchSetting;
      // This checks the declared class, not the stored value, so it gives the same result on every
      // call.
      if (Parcelable.class.isAssignableFrom(MatchSetting.class) || Serializable.class.isAssignableFrom(MatchSetting.class)) {
        // The cast throws ClassCastException if the stored value is of another type, and a stored
        // null passes through as null.
        matchSetting = (MatchSetting) bundle.get("matchSetting");
      } else {
        // Reached only if MatchSetting is neither Parcelable nor Serializable, in which case every
        // call with the key present throws.
        throw new UnsupportedOperationException(MatchSetting.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      __result.values.put("matchSetting", matchSetting);
    } else {
      // An absent matchSetting is stored as null, so the key is present afterwards and toBundle
      // writes it back as null.
      __result.values.put("matchSetting", null);
    }
    if (bundle.containsKey("inningInfo")) {
      StartInningInfo inningInfo;
      if (Parcelable.class.isAssignableFrom(StartInningInfo.class) || Serializable.class.isAssignableFrom(StartInningInfo.class)) {
        // Unlike matchSetting, a null read here is not stored but rejected just below.
        inningInfo = (StartInningInfo) bundle.get("inningInfo");
      } else {
        throw new UnsupportedOperationException(StartInningInfo.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      // inningInfo is required: a missing key or a null value both throw IllegalArgumentException.
      if (inningInfo == null) {
        throw new IllegalArgumentException("Argument \"inningInfo\" is marked as non-null but was passed a null value.");
      }
      __result.values.put("inningInfo", inningInfo);
    } else {
      throw new IllegalArgumentException("Required argument \"inningInfo\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @Nullable
  public StartInningInfo getInningInfo() {
    // Returns a non-null value for any args made by fromBundle or the builder, since both require
    // inningInfo.
    return (StartInningInfo) values.get("inningInfo");
  }

  @SuppressWarnings("unchecked")
  @Nullable
  public MatchSetting getMatchSetting() {
    // Returns null both when the key is absent and when it is present with a null value; equals
    // tells the two apart, but this getter does not.
    return (MatchSetting) values.get("matchSetting");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    // matchSetting is written in every case and inningInfo whenever present, so a Bundle made here
    // passes fromBundle's presence checks.
    Bundle __result = new Bundle();
    // A null value takes the putParcelable branch, since casting null succeeds whatever the class.
    if (values.containsKey("matchSetting")) {
      MatchSetting matchSetting = (MatchSetting) values.get("matchSetting");
      if (Parcelable.class.isAssignableFrom(MatchSetting.class) || matchSetting == null) {
        // Example: for a null matchSetting, Parcelable.class.cast(null) returns null, so the key
        // is stored with a null value, and fromBundle later reads it back as null.
        __result.putParcelable("matchSetting", (Parcelable) Parcelable.class.cast(matchSetting));
      } else if (Serializable.class.isAssignableFrom(MatchSetting.class)) {
        __result.putSerializable("matchSetting", (Serializable) Serializable.class.cast(matchSetting));
      } else {
        throw new UnsupportedOperationException(MatchSetting.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      // The key is absent only when the builder was used without setMatchSetting; it is still
      // written, as null.
      __result.putSerializable("matchSetting", null);
    }
    // inningInfo is always present here, because both fromBundle and the builder constructor
    // require it.
    if (values.containsKey("inningInfo")) {
      StartInningInfo inningInfo = (StartInningInfo) values.get("inningInfo");
      if (Parcelable.class.isAssignableFrom(StartInningInfo.class) || inningInfo == null) {
        __result.putParcelable("inningInfo", (Parcelable) Parcelable.class.cast(inningInfo));
      } else if (Serializable.class.isAssignableFrom(StartInningInfo.class)) {
        __result.putSerializable("inningInfo", (Serializable) Serializable.class.cast(inningInfo));
      } else {
        throw new UnsupportedOperationException(StartInningInfo.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
      return true;
    }
    if (object == null || getClass() != object.getClass()) {
      return false;
    }
    FirstInningFragmentArgs that = (FirstInningFragmentArgs) object;
    // Key presence is compared first, so builder args without setMatchSetting differ from
    // fromBundle args with a null matchSetting, though both getters return null.
    if (values.containsKey("matchSetting") != that.values.containsKey("matchSetting")) {
      return false;
    }
    // Values are compared null-safely with equals: two null matchSettings match, but a null and a
    // non-null one do not.
    if (getMatchSetting() != null ? !getMatchSetting().equals(that.getMatchSetting()) : that.getMatchSetting() != null) {
      return false;
    }
    if (values.containsKey("inningInfo") != that.values.containsKey("inningInfo")) {
      return false;
    }
    if (getInningInfo() != null ? !getInningInfo().equals(that.getInningInfo()) : that.getInningInfo() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Example: with a null matchSetting and an inningInfo whose hash is h, result goes 1, then 31
    // * 1 + 0 = 31, then 31 * 31 + h = 961 + h.
    int result = 1;
    // Key presence is left out of the hash, so args that differ only in presence share a hash
    // code, which equals allows.
    result = 31 * result + (getMatchSetting() != null ? getMatchSetting().hashCode() : 0);
    result = 31 * result + (getInningInfo() != null ? getInningInfo().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "FirstInningFragmentArgs{"
        + "matchSetting=" + getMatchSetting()
        + ", inningInfo=" + getInningInfo()
        + "}";
  }

  @SuppressWarnings("unused")
  public static final class FirstInningFragmentArgsBuilder {
    /**
     * Starts with only inningInfo. matchSetting is added only if setMatchSetting is called, and
     * that decides whether the built args contain that key at all.
     */
    private final HashMap values = new HashMap();

    /**
     * A null inningInfo is rejected here, so built args always carry it.
     */
    public FirstInningFragmentArgsBuilder(@NonNull StartInningInfo inningInfo) {
      if (inningInfo == null) {
        throw new IllegalArgumentException("Argument \"inningInfo\" is marked as non-null but was passed a null value.");
      }
      this.values.put("inningInfo", inningInfo);
    }

    @NonNull
    public FirstInningFragmentArgs build() {
      // The constructor copies the map, so setter calls made after build do not change the built
      // args.
      FirstInningFragmentArgs result = new FirstInningFragmentArgs(values);
      return result;
    }

    @NonNull
    public FirstInningFragmentArgsBuilder setMatchSetting(@Nullable MatchSetting matchSetting) {
      // Even a null argument puts the key, so the built args then equal fromBundle args whose
      // bundle held a null matchSetting. A second call replaces the value.
      this.values.put("matchSetting", matchSetting);
      return this;
    }
  }
}
