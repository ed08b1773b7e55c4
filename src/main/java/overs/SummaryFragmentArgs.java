/*
 * Holds the optional match id in a single-entry map and moves it to and from a Bundle. fromBundle
 * and the Builder are the two ways to create one. toBundle always writes the key, even when the
 * value is null, so a round trip yields an equal object. equals, hashCode and toString look only
 * at the id.
 */
package overs;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavArgs;

import java.util.HashMap;

/**
 * Navigation arguments of the summary (scorecard) screen: the id of the match to show, or null to
 * show the match the match screen already holds. Written to and read from the bundle under
 * "matchId", as MatchDirections.SummaryAction writes it.
 */
public class SummaryFragmentArgs implements NavArgs {
  /**
   * Raw map keyed by argument name; matchId is the only key ever put in it.
   */
  private final HashMap values = new HashMap();

  private SummaryFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private SummaryFragmentArgs(@NonNull HashMap argumentsMap) {
    values.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static SummaryFragmentArgs fromBundle(@NonNull Bundle bundle) {
    SummaryFragmentArgs __result = new SummaryFragmentArgs();
    // The bundle gets this class's class loader before any value is read from it.
    bundle.setClassLoader(SummaryFragmentArgs.class.getClassLoader());
    // matchId is nullable and defaults to null when absent.
    __result.values.put("matchId", bundle.containsKey("matchId") ? bundle.getString("matchId") : null);
    return __result;
  }

  @Nullable
  public String getMatchId() {
    return (String) values.get("matchId");
  }

  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    __result.putString("matchId", getMatchId());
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
    SummaryFragmentArgs that = (SummaryFragmentArgs) object;
    // Two null ids are equal; a null id and a non-null id are not.
    return getMatchId() != null ? getMatchId().equals(that.getMatchId()) : that.getMatchId() == null;
  }

  @Override
  public int hashCode() {
    // 31 plus the id's hash, so a null id hashes to 31.
    return 31 + (getMatchId() != null ? getMatchId().hashCode() : 0);
  }

  @Override
  public String toString() {
    return "SummaryFragmentArgs{matchId=" + getMatchId() + "}";
  }

  public static final class Builder {
    /**
     * The builder's own map. build copies its entries, so later setMatchId calls do not change an
     * object already built.
     */
    private final HashMap values = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(@Nullable String matchId) {
      this.values.put("matchId", matchId);
    }

    @NonNull
    public SummaryFragmentArgs build() {
      return new SummaryFragmentArgs(values);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setMatchId(@Nullable String matchId) {
      this.values.put("matchId", matchId);
      return this;
    }
  }
}
