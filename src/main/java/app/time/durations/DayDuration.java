/*
 * PrettyTime unit of 86,400,000 ms, twenty-four HourDuration units, with strings under the "Day"
 * key prefix.
 */
package app.time.durations;

import org.ocpsoft.prettytime.impl.ResourcesTimeUnit;

public class DayDuration extends ResourcesTimeUnit {
    public DayDuration() {
        super();
        setMillisPerUnit(86400000L);
    }

    @Override
    protected String getResourceKeyPrefix() {
        return "Day";
    }

}
