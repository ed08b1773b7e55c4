/*
 * Reads the single required wicketFallInfo argument from a Bundle and wraps it with a typed getter
 * and value-based equals, hashCode and toString. fromBundle is the only way to build an instance,
 * and it throws rather than return one whose entry is absent or null.
 */
package app.match;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavArgs;

import com.calratix.scorer.models.WicketFallInfo;

import java.io.Serializable;
import java.util.HashMap;

public class WicketFallFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  @SuppressWarnings("unchecked")
  private WicketFallFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  public static WicketFallFragmentArgs fromBundle(Bundle bundle) {
    WicketFallFragmentArgs __result = new WicketFallFragmentArgs();
    // Needed so the bundle can unparcel WicketFallInfo, a custom class, with this class's loader.
    bundle.setClassLoader(WicketFallFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("wicketFallInfo")) {
      WicketFallInfo wicketFallInfo;
      // Tests the declared type, not the stored value: if WicketFallInfo implemented neither
      // interface, every call would throw UnsupportedOperationException whatever the bundle holds.
      if (Parcelable.class.isAssignableFrom(WicketFallInfo.class) || Serializable.class.isAssignableFrom(WicketFallInfo.class)) {
        // Bundle.get returns the raw stored object, so a value of another type under this key
        // fails the cast with ClassCastException.
        wicketFallInfo = (WicketFallInfo) bundle.get("wicketFallInfo");
      } else {
        throw new UnsupportedOperationException(WicketFallInfo.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      if (wicketFallInfo == null) {
        throw new IllegalArgumentException("Argument \"wicketFallInfo\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("wicketFallInfo", wicketFallInfo);
    } else {
      throw new IllegalArgumentException("Required argument \"wicketFallInfo\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public WicketFallInfo getWicketFallInfo() {
    return (WicketFallInfo) arguments.get("wicketFallInfo");
  }

  @SuppressWarnings("unchecked")
  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    WicketFallFragmentArgs that = (WicketFallFragmentArgs) object;
    if (arguments.containsKey("wicketFallInfo") != that.arguments.containsKey("wicketFallInfo")) {
      return false;
    }
    if (getWicketFallInfo() != null ? !getWicketFallInfo().equals(that.getWicketFallInfo()) : that.getWicketFallInfo() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Yields 31 + wicketFallInfo.hashCode(), so it depends on WicketFallInfo's own hashCode
    // agreeing with its equals.
    result = 31 * result + (getWicketFallInfo() != null ? getWicketFallInfo().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "WicketFallFragmentArgs{"
        + "wicketFallInfo=" + getWicketFallInfo()
        + "}";
  }
}
