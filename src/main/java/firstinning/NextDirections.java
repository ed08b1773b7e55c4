/*
 * Describes a navigation action that carries a match id. actionNext builds a NextAction, which
 * keeps the id in a map, copies it into a Bundle through getArguments and reports R.id.next as its
 * action id. Equality, hashing and toString all read the id and the action id, so two actions
 * built with equal ids compare equal.
 */
package firstinning;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.calratix.scorer.R;

import java.util.HashMap;

public class NextDirections {
  /**
   * The private constructor leaves actionNext as the only way to get an action from this class.
   */
  private NextDirections() {
  }

  @NonNull
  public static NextAction actionNext(@NonNull String matchId) {
    return new NextAction(matchId);
  }

  /**
   * The constructor rejects a null matchId, so the "matchId" key is always present.
   */
  public static class NextAction implements NavDirections {
    /**
     * Raw map keyed by argument name; only "matchId" is ever stored, and always as a String, so
     * the casts below hold.
     */
    private final HashMap values = new HashMap();

    private NextAction(@NonNull String matchId) {
      if (matchId == null) {
        throw new IllegalArgumentException("Argument \"matchId\" is marked as non-null but was passed a null value.");
      }
      this.values.put("matchId", matchId);
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // Without the key the bundle would come back empty.
      if (values.containsKey("matchId")) {
        String matchId = (String) values.get("matchId");
        // The destination reads matchId from the bundle under this same key.
        __result.putString("matchId", matchId);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.next;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getMatchId() {
      return (String) values.get("matchId");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
        return true;
      }
      // Comparing getClass rather than using instanceof means an instance of a subclass never
      // equals a NextAction.
      if (object == null || getClass() != object.getClass()) {
        return false;
      }
      NextAction that = (NextAction) object;
      // Checking key presence first tells an absent key apart from a key mapped to null, which get
      // alone cannot do.
      if (values.containsKey("matchId") != that.values.containsKey("matchId")) {
        return false;
      }
      if (getMatchId() != null ? !getMatchId().equals(that.getMatchId()) : that.getMatchId() != null) {
        return false;
      }
      // Two actions are equal only when both matchId and the action id match.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // With matchId "a" (hash 97): 31 * 1 + 97 = 128, then 31 * 128 + the action id.
      result = 31 * result + (getMatchId() != null ? getMatchId().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // For matchId "a" this gives "Next(actionId=" plus the id number, then "){matchId=a}".
      return "Next(actionId=" + getActionId() + "){"
          + "matchId=" + getMatchId()
          + "}";
    }
  }
}
