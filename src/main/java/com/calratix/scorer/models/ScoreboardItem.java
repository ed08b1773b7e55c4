/*
 * One row of a batting, bowling or fall-of-wicket scorecard. viewType picks the row kind, and the
 * public fields hold that row's data. Only viewType survives a trip through a Parcel; every other
 * field comes back at its default value.
 */
package com.calratix.scorer.models;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.Pair;

public class ScoreboardItem implements Parcelable {

    /**
     * Row codes are 8192 plus an offset. That gives 8193 to 8201, and 8208 for a fall-of-wicket
     * row, so none of them equals the header codes in ScoreboardHeader.
     */
    public static final int TYPE_BATTING_HEADER_ITEM = (1<<13)+1;
    public static final int TYPE_BATSMAN_ITEM = (1<<13)+2;
    public static final int TYPE_EXTRAS_ITEM = (1<<13)+3;
    public static final int TYPE_TOTAL_ITEM = (1<<13)+4;
    public static final int TYPE_YET_TO_BAT_ITEM = (1<<13)+5;
    public static final int TYPE_DID_NOT_BAT_ITEM = (1<<13)+6;

    public static final int TYPE_BOWLING_HEADER_ITEM = (1<<13)+7;
    public static final int TYPE_BOWLER_ITEM = (1<<13)+8;

    public static final int TYPE_FALL_OF_WICKET_HEADER_ITEM = (1<<13)+9;
    public static final int TYPE_FALL_OF_WICKET_ITEM = (1<<13)+16;


    /**
     * A new item is a batting header row until a caller sets another type.
     */
    public int viewType = TYPE_BATTING_HEADER_ITEM;

    public BatsmanScoreboardData batsman;
    public int byes;
    public int legByes;
    public int wideBalls;
    public int noBalls;
    public int penaltyRuns;
    public String totalScore;
    public Wicket wicket;
    public String currentRunRate;
    public Pair<Player, Bowling> bowler;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the view type is written. The Parcel constructor reads back exactly one int, so the
        // two must always change together.
        dest.writeInt(this.viewType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    private ScoreboardItem(Parcel in) {
        this.viewType = in.readInt();
    }

    public ScoreboardItem() {
    }

    /**
     * Android's parcel machinery rebuilds items through this creator, which calls the private
     * Parcel constructor.
     */
    public static final Parcelable.Creator<ScoreboardItem> CREATOR = new Parcelable.Creator<ScoreboardItem>() {
        @Override
        public ScoreboardItem createFromParcel(Parcel source) {
            return new ScoreboardItem(source);
        }

        @Override
        public ScoreboardItem[] newArray(int size) {
            return new ScoreboardItem[size];
        }
    };
}
