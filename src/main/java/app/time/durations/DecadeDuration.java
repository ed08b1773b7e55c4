/*
 * PrettyTime unit of 315,569,259,747 ms, one tenth of CenturyDuration's value, with strings under
 * the "Decade" key prefix.
 */
package app.time.durations;

import org.ocpsoft.prettytime.impl.ResourcesTimeUnit;

public class DecadeDuration extends ResourcesTimeUnit {
    public DecadeDuration() {
        super();
        setMillisPerUnit(315569259747L);
    }

    @Override
    protected String getResourceKeyPrefix() {
        return "Decade";
    }

}
