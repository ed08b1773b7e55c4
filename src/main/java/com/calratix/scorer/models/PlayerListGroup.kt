/*
 * Wraps a titled list of player items as an expandable group with a caution-icon flag.
 */
package com.calratix.scorer.models

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup

data class PlayerListGroup(val sectionTitle:String, val players:List<PlayerListItem>, val needCautionIcon:Boolean = false):ExpandableGroup<PlayerListItem>(sectionTitle, players)
