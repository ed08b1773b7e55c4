/*
 * Carries the match screen's single required string argument, matchId, in both directions.
 * fromBundle parses it from a destination Bundle and toBundle writes it back under the same key,
 * so a round trip gives an equal object. Instances come only from fromBundle or from Builder,
 * which checks the id up front and passes its map to the private copying constructor.
 */
package app.match;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

/**
 * Navigation arguments of the match screen.
 */
public class MatchFragmentArgs implements NavArgs {

    private final HashMap arguments = new HashMap();

    private MatchFragmentArgs() {
    }

    private MatchFragmentArgs(HashMap argumentsMap) {
        // putAll copies the Builder's entries, so the new object does not share the Builder's map.
        this.arguments.putAll(argumentsMap);
    }

    public static MatchFragmentArgs fromBundle(Bundle bundle) {
        MatchFragmentArgs __result = new MatchFragmentArgs();
        bundle.setClassLoader(MatchFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("matchId")) {
            String matchId;
            matchId = bundle.getString("matchId");
            // getString returns null both for a stored null and for a value of another type, and
            // both cases are rejected here.
            if (matchId == null) {
                throw new IllegalArgumentException("Argument \"matchId\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("matchId", matchId);
        } else {
            // No default is defined, so a Bundle without matchId cannot produce an instance.
            throw new IllegalArgumentException("Required argument \"matchId\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    public String getMatchId() {
        return (String) arguments.get("matchId");
    }

    @SuppressWarnings("unchecked")
    public Bundle toBundle() {
        Bundle __result = new Bundle();
        // Always true for instances from fromBundle or Builder, since both store matchId.
        if (arguments.containsKey("matchId")) {
            String matchId = (String) arguments.get("matchId");
            __result.putString("matchId", matchId);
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
        MatchFragmentArgs that = (MatchFragmentArgs) object;
        if (arguments.containsKey("matchId") != that.arguments.containsKey("matchId")) {
            return false;
        }
        if (getMatchId() != null ? !getMatchId().equals(that.getMatchId()) : that.getMatchId() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Hash is 31 plus the id's String hash; e.g. matchId "a" (hash 97) gives 128.
        result = 31 * result + ((getMatchId() != null) ? getMatchId().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "MatchFragmentArgs{"
                + "matchId=" + getMatchId()
                + "}";
    }

    /**
     * Builder class for {@link MatchFragmentArgs}
     */
    public static final class Builder {
        private final HashMap arguments = new HashMap();

        /**
         * Validates at once, so build() needs no check and always yields an object with a non-null
         * matchId.
         */
        public Builder(String matchId) {
            if (matchId == null) {
                throw new IllegalArgumentException("Argument \"matchId\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("matchId", matchId);
        }

        public MatchFragmentArgs build() {
            MatchFragmentArgs result = new MatchFragmentArgs(arguments);
            return result;
        }
    }
}
