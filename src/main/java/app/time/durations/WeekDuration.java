/*
 * PrettyTime unit of 604,800,000 ms, seven DayDuration units, with strings under the "Week" key
 * prefix.
 */
package app.time.durations;

import org.ocpsoft.prettytime.impl.ResourcesTimeUnit;

public class WeekDuration extends ResourcesTimeUnit {
    public WeekDuration() {
        super();
        setMillisPerUnit(604800000L);
    }

    @Override
    protected String getResourceKeyPrefix() {
        return "Week";
    }

}
