/*
 * Builds the navigation requests for the six moves away from the match screen: each static factory
 * returns a NavDirections object holding the destination's action id and its arguments. Each
 * object keeps its arguments in a private map filled once in the constructor. The constructor
 * throws IllegalArgumentException on a null argument, except for the summary's matchId.
 * getArguments copies that map into a fresh Bundle for the navigation controller. Equality and
 * hashing cover both the arguments and the action id, so two requests for the same move with equal
 * payloads compare equal.
 */
package app.match;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import com.calratix.scorer.R;
import com.calratix.scorer.models.ExtrasInfo;
import com.calratix.scorer.models.RetirePlayerInfo;
import com.calratix.scorer.models.StartInningInfo;
import com.calratix.scorer.models.WicketFallInfo;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Navigation actions leading away from the match screen.
 */
public class MatchDirections {

    /**
     * Private, so the class is used only through its static factories.
     */
    private MatchDirections() {
    }

    /**
     * Throws IllegalArgumentException at once if retirePlayerInfo is null, before any navigation
     * can start.
     */
    public static RetirePlayerAction actionRetirePlayer(
            RetirePlayerInfo retirePlayerInfo) {
        return new RetirePlayerAction(
                retirePlayerInfo);
    }

    /**
     * A null extrasInfo is rejected by the ExtrasAction constructor with IllegalArgumentException.
     */
    public static ExtrasAction actionExtras(ExtrasInfo extrasInfo) {
        return new ExtrasAction(extrasInfo);
    }

    public static FallOfWicketAction actionFallOfWicket(WicketFallInfo wicketFallInfo) {
        return new FallOfWicketAction(wicketFallInfo);
    }

    public static StartSecondInningAction actionStartSecondInning(StartInningInfo inningInfo) {
        return new StartSecondInningAction(inningInfo);
    }

    /**
     * Unlike the other factories, accepts a null matchId without throwing.
     */
    public static SummaryAction actionSummary(String matchId) {
        return new SummaryAction(matchId);
    }

    /**
     * Both strings are required; teamName is checked first, so when both are null the error names
     * teamName.
     */
    public static ShowMatchResultAction actionShowMatchResult(String teamName,
                                                              String matchResult) {
        return new ShowMatchResultAction(teamName,
                matchResult);
    }

    /**
     * Request for the retire-player destination, carrying one RetirePlayerInfo.
     */
    public static class RetirePlayerAction implements NavDirections {

        /**
         * Raw map from argument name to value; set once in the constructor and only read
         * afterwards.
         */
        private final HashMap arguments = new HashMap();

        private RetirePlayerAction(RetirePlayerInfo retirePlayerInfo) {
            if (retirePlayerInfo == null) {
                throw new IllegalArgumentException("Argument \"retirePlayerInfo\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("retirePlayerInfo", retirePlayerInfo);
        }

        @Override
        public int getActionId() {
            // Constant resource id, the same for every instance of this class.
            return R.id.retire_player;
        }

        @SuppressWarnings("unchecked")
        @Override
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            if (arguments.containsKey("retirePlayerInfo")) {
                RetirePlayerInfo retirePlayerInfo = (RetirePlayerInfo) arguments.get("retirePlayerInfo");
                // Parcelable is tried before Serializable, so a type implementing both is written
                // as a Parcelable. The null test would also pick this branch, but the constructor
                // never stores null.
                if (Parcelable.class.isAssignableFrom(RetirePlayerInfo.class) || retirePlayerInfo == null) {
                    __result.putParcelable("retirePlayerInfo", (Parcelable) Parcelable.class.cast(retirePlayerInfo));
                } else if (Serializable.class.isAssignableFrom(RetirePlayerInfo.class)) {
                    // Reached only when RetirePlayerInfo is Serializable but not Parcelable; the
                    // receiving side must read it back under the same key.
                    __result.putSerializable("retirePlayerInfo", (Serializable) Serializable.class.cast(retirePlayerInfo));
                } else {
                    throw new UnsupportedOperationException(RetirePlayerInfo.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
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
            RetirePlayerAction that = (RetirePlayerAction) object;
            // The constructor always stores this key, so for two instances of this class this
            // check passes and the value comparison decides.
            if (arguments.containsKey("retirePlayerInfo") != that.arguments.containsKey("retirePlayerInfo")) {
                return false;
            }
            if (getRetirePlayerInfo() != null ? !getRetirePlayerInfo().equals(that.getRetirePlayerInfo()) : that.getRetirePlayerInfo() != null) {
                return false;
            }
            // Action ids are constant per class, so after the class check this cannot fail; it
            // keeps equality in step with hashCode.
            if (getActionId() != that.getActionId()) {
                return false;
            }

            return true;
        }

        @Override
        public int hashCode() {
            int result = 1;
            // Hash is 31 times (31 + payload hash) plus the action id; e.g. a payload hash of 5
            // gives 31 * 36 + id = 1116 + id.
            result = 31 * result + ((getRetirePlayerInfo() != null) ? getRetirePlayerInfo().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "RetirePlayer(actionId=" + getActionId() + "){"
                    + "retirePlayerInfo=" + getRetirePlayerInfo()
                    + "}";
        }
    }

    /**
     * Request for the extras destination; its bundle entry uses the key "extrasInfo", the same key
     * ExtrasFragmentArgs.fromBundle reads.
     */
    public static class ExtrasAction implements NavDirections {

        private final HashMap arguments = new HashMap();

        private ExtrasAction(ExtrasInfo extrasInfo) {
            if (extrasInfo == null) {
                throw new IllegalArgumentException("Argument \"extrasInfo\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("extrasInfo", extrasInfo);
        }

        @Override
        public int getActionId() {
            return R.id.extras;
        }

        @SuppressWarnings("unchecked")
        @Override
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            if (arguments.containsKey("extrasInfo")) {
                ExtrasInfo extrasInfo = (ExtrasInfo) arguments.get("extrasInfo");
                // When ExtrasInfo is Parcelable the value is written with putParcelable, which
                // ExtrasFragmentArgs reads back with bundle.get and a cast.
                if (Parcelable.class.isAssignableFrom(ExtrasInfo.class) || extrasInfo == null) {
                    __result.putParcelable("extrasInfo", (Parcelable) Parcelable.class.cast(extrasInfo));
                } else if (Serializable.class.isAssignableFrom(ExtrasInfo.class)) {
                    __result.putSerializable("extrasInfo", (Serializable) Serializable.class.cast(extrasInfo));
                } else {
                    throw new UnsupportedOperationException(ExtrasInfo.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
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
            ExtrasAction that = (ExtrasAction) object;
            if (arguments.containsKey("extrasInfo") != that.arguments.containsKey("extrasInfo")) {
                return false;
            }
            // Payload equality falls to ExtrasInfo.equals; if that class does not override it, two
            // requests are equal only when they share the same instance.
            if (getExtrasInfo() != null ? !getExtrasInfo().equals(that.getExtrasInfo()) : that.getExtrasInfo() != null) {
                return false;
            }
            if (getActionId() != that.getActionId()) {
                return false;
            }

            return true;
        }

        @Override
        public int hashCode() {
            int result = 1;
            result = 31 * result + ((getExtrasInfo() != null) ? getExtrasInfo().hashCode() : 0);
            // The action id is added last, so two different actions with equal payloads still get
            // different hashes.
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "Extras(actionId=" + getActionId() + "){"
                    + "extrasInfo=" + getExtrasInfo()
                    + "}";
        }
    }

    /**
     * Request for the fall-of-wicket destination, carrying one WicketFallInfo.
     */
    public static class FallOfWicketAction implements NavDirections {

        private final HashMap arguments = new HashMap();

        /**
         * The check runs before the put, so the map never holds a null payload.
         */
        private FallOfWicketAction(WicketFallInfo wicketFallInfo) {
            if (wicketFallInfo == null) {
                throw new IllegalArgumentException("Argument \"wicketFallInfo\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("wicketFallInfo", wicketFallInfo);
        }

        @Override
        public int getActionId() {
            return R.id.fall_of_wicket;
        }

        @SuppressWarnings("unchecked")
        @Override
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            if (arguments.containsKey("wicketFallInfo")) {
                WicketFallInfo wicketFallInfo = (WicketFallInfo) arguments.get("wicketFallInfo");
                // Same Parcelable-first order as the other payload actions, under the key
                // "wicketFallInfo".
                if (Parcelable.class.isAssignableFrom(WicketFallInfo.class) || wicketFallInfo == null) {
                    __result.putParcelable("wicketFallInfo", (Parcelable) Parcelable.class.cast(wicketFallInfo));
                } else if (Serializable.class.isAssignableFrom(WicketFallInfo.class)) {
                    __result.putSerializable("wicketFallInfo", (Serializable) Serializable.class.cast(wicketFallInfo));
                } else {
                    throw new UnsupportedOperationException(WicketFallInfo.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            return __result;
        }

        public WicketFallInfo getWicketFallInfo() {
            return (WicketFallInfo) arguments.get("wicketFallInfo");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            FallOfWicketAction that = (FallOfWicketAction) object;
            if (arguments.containsKey("wicketFallInfo") != that.arguments.containsKey("wicketFallInfo")) {
                return false;
            }
            if (getWicketFallInfo() != null ? !getWicketFallInfo().equals(that.getWicketFallInfo()) : that.getWicketFallInfo() != null) {
                return false;
            }
            if (getActionId() != that.getActionId()) {
                return false;
            }

            return true;
        }

        @Override
        public int hashCode() {
            int result = 1;
            // Payload hash first and action id last; changing this order changes every hash but
            // not equality.
            result = 31 * result + ((getWicketFallInfo() != null) ? getWicketFallInfo().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "FallOfWicket(actionId=" + getActionId() + "){"
                    + "wicketFallInfo=" + getWicketFallInfo()
                    + "}";
        }
    }

    /**
     * Request for starting the second innings; the argument key is "inningInfo", not the name of
     * the StartInningInfo type.
     */
    public static class StartSecondInningAction implements NavDirections {

        private final HashMap arguments = new HashMap();

        private StartSecondInningAction(StartInningInfo inningInfo) {
            if (inningInfo == null) {
                throw new IllegalArgumentException("Argument \"inningInfo\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("inningInfo", inningInfo);
        }

        @Override
        public int getActionId() {
            return R.id.start_second_inning;
        }

        @SuppressWarnings("unchecked")
        @Override
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            // Always true after construction, so the bundle always carries inningInfo.
            if (arguments.containsKey("inningInfo")) {
                StartInningInfo inningInfo = (StartInningInfo) arguments.get("inningInfo");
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

        public StartInningInfo getInningInfo() {
            return (StartInningInfo) arguments.get("inningInfo");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            StartSecondInningAction that = (StartSecondInningAction) object;
            if (arguments.containsKey("inningInfo") != that.arguments.containsKey("inningInfo")) {
                return false;
            }
            // Null-safe comparison through StartInningInfo.equals; after construction neither side
            // can be null.
            if (getInningInfo() != null ? !getInningInfo().equals(that.getInningInfo()) : that.getInningInfo() != null) {
                return false;
            }
            if (getActionId() != that.getActionId()) {
                return false;
            }

            return true;
        }

        @Override
        public int hashCode() {
            int result = 1;
            result = 31 * result + ((getInningInfo() != null) ? getInningInfo().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "StartSecondInning(actionId=" + getActionId() + "){"
                    + "inningInfo=" + getInningInfo()
                    + "}";
        }
    }

    /**
     * Request for the summary destination, carrying a matchId string.
     */
    public static class SummaryAction implements NavDirections {

        private final HashMap arguments = new HashMap();

        /**
         * No null check: a null matchId is stored, so the key exists with a null value.
         */
        private SummaryAction(String matchId) {
            this.arguments.put("matchId", matchId);
        }

        @Override
        public int getActionId() {
            return R.id.summary;
        }

        @SuppressWarnings("unchecked")
        @Override
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            if (arguments.containsKey("matchId")) {
                String matchId = (String) arguments.get("matchId");
                // putString accepts null, so a null matchId is written as a present key with a
                // null value rather than left out.
                __result.putString("matchId", matchId);
            }
            return __result;
        }

        public String getMatchId() {
            return (String) arguments.get("matchId");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            SummaryAction that = (SummaryAction) object;
            if (arguments.containsKey("matchId") != that.arguments.containsKey("matchId")) {
                return false;
            }
            // Covers the null matchId this class allows: two requests with null ids and the same
            // action id are equal.
            if (getMatchId() != null ? !getMatchId().equals(that.getMatchId()) : that.getMatchId() != null) {
                return false;
            }
            if (getActionId() != that.getActionId()) {
                return false;
            }

            return true;
        }

        @Override
        public int hashCode() {
            int result = 1;
            // A null matchId adds 0, so the hash is 31 * 31 + action id = 961 + action id.
            result = 31 * result + ((getMatchId() != null) ? getMatchId().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "Summary(actionId=" + getActionId() + "){"
                    + "matchId=" + getMatchId()
                    + "}";
        }
    }

    /**
     * Request for the match result destination, carrying two strings under "teamName" and
     * "matchResult".
     */
    public static class ShowMatchResultAction implements NavDirections {

        private final HashMap arguments = new HashMap();

        /**
         * Each argument is checked just before it is stored, so a null matchResult throws after
         * teamName is already in the map of an object that is then discarded.
         */
        private ShowMatchResultAction(String teamName,
                                      String matchResult) {
            if (teamName == null) {
                throw new IllegalArgumentException("Argument \"teamName\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("teamName", teamName);
            if (matchResult == null) {
                throw new IllegalArgumentException("Argument \"matchResult\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("matchResult", matchResult);
        }

        @Override
        public int getActionId() {
            return R.id.show_match_result;
        }

        @SuppressWarnings("unchecked")
        @Override
        public Bundle getArguments() {
            // Both keys are always present after construction, so the bundle always has two string
            // entries.
            Bundle __result = new Bundle();
            if (arguments.containsKey("teamName")) {
                String teamName = (String) arguments.get("teamName");
                __result.putString("teamName", teamName);
            }
            if (arguments.containsKey("matchResult")) {
                String matchResult = (String) arguments.get("matchResult");
                __result.putString("matchResult", matchResult);
            }
            return __result;
        }

        public String getTeamName() {
            return (String) arguments.get("teamName");
        }

        public String getMatchResult() {
            return (String) arguments.get("matchResult");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ShowMatchResultAction that = (ShowMatchResultAction) object;
            // Fields are compared in order, teamName before matchResult, and the first mismatch
            // returns false.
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
            if (getActionId() != that.getActionId()) {
                return false;
            }

            return true;
        }

        @Override
        public int hashCode() {
            int result = 1;
            // Hash is 31 * (31 * (31 + team hash) + result hash) + action id; e.g. hashes 1 and 2
            // give 31 * (31 * 32 + 2) + id = 30814 + id.
            result = 31 * result + ((getTeamName() != null) ? getTeamName().hashCode() : 0);
            result = 31 * result + ((getMatchResult() != null) ? getMatchResult().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            // Format is ShowMatchResult(actionId=N){teamName=..., matchResult=...}, which tells
            // requests apart in logs.
            return "ShowMatchResult(actionId=" + getActionId() + "){"
                    + "teamName=" + getTeamName()
                    + ", matchResult=" + getMatchResult()
                    + "}";
        }
    }
}
