/*
 * Reads the match-result screen's two navigation arguments, teamName and matchResult, from a
 * Bundle into a map and exposes them through typed getters with value-based equals, hashCode and
 * toString. fromBundle is the only way to build an instance, and it either stores both as non-null
 * strings or throws, so the getters of any built instance return non-null values.
 */
package app.match;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

public class MatchResultFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  /**
   * Private so that every instance has passed fromBundle's checks.
   */
  @SuppressWarnings("unchecked")
  private MatchResultFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  public static MatchResultFragmentArgs fromBundle(Bundle bundle) {
    MatchResultFragmentArgs __result = new MatchResultFragmentArgs();
    // Lets the bundle unparcel its stored values with this class's loader.
    bundle.setClassLoader(MatchResultFragmentArgs.class.getClassLoader());
    // teamName is validated first, so a bundle lacking both keys reports teamName.
    if (bundle.containsKey("teamName")) {
      String teamName;
      teamName = bundle.getString("teamName");
      // A present key holding null is rejected the same as a missing one.
      if (teamName == null) {
        throw new IllegalArgumentException("Argument \"teamName\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("teamName", teamName);
    } else {
      throw new IllegalArgumentException("Required argument \"teamName\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("matchResult")) {
      String matchResult;
      matchResult = bundle.getString("matchResult");
      if (matchResult == null) {
        throw new IllegalArgumentException("Argument \"matchResult\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("matchResult", matchResult);
    } else {
      throw new IllegalArgumentException("Required argument \"matchResult\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public String getMatchResult() {
    return (String) arguments.get("matchResult");
  }

  @SuppressWarnings("unchecked")
  public String getTeamName() {
    return (String) arguments.get("teamName");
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
    MatchResultFragmentArgs that = (MatchResultFragmentArgs) object;
    // Instances from fromBundle always hold both keys, so in practice only the string values
    // decide equality.
    if (arguments.containsKey("teamName") != that.arguments.containsKey("teamName")) {
      return false;
    }
    if (getTeamName() != null ? !getTeamName().equals(that.getTeamName()) : that.getTeamName() != null) {
      return false;
    }
    if (arguments.containsKey("matchResult") != that.arguments.containsKey("matchResult")) {
      return false;
    }
    if (getMatchResult() != null ? !getMatchResult().equals(that.getMatchResult()) : that.getMatchResult() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Starting at 1 the two steps give 961 + 31 × teamName.hashCode() + matchResult.hashCode(),
    // with int overflow wrapping silently.
    result = 31 * result + (getTeamName() != null ? getTeamName().hashCode() : 0);
    result = 31 * result + (getMatchResult() != null ? getMatchResult().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "MatchResultFragmentArgs{"
        + "teamName=" + getTeamName()
        + ", matchResult=" + getMatchResult()
        + "}";
  }
}
