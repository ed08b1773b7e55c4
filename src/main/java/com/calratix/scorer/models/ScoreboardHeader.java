/*
 * An expandable, titled group of scoreboard rows whose viewType marks the group as either a header
 * or an ad.
 */
package com.calratix.scorer.models;

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.List;

public class ScoreboardHeader extends ExpandableGroup<ScoreboardItem> {

    /**
     * (1<<12)+1 is 4097 and (1<<12)+2 is 4098, so both sit apart from the row codes built on
     * 1<<13.
     */
    public static final int TYPE_HEADER_ITEM = (1<<12)+1;
    public static final int TYPE_AD = (1<<12)+2;
    public int viewType = TYPE_HEADER_ITEM;

    public ScoreboardHeader(String title, List<ScoreboardItem> items) {
        super(title, items);
    }

}
