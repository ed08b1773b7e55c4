/*
 * PrettyTime unit of 3,600,000 ms, sixty MinuteDuration units, with strings under the "Hour" key
 * prefix.
 */
package app.time.durations;

import org.ocpsoft.prettytime.impl.ResourcesTimeUnit;

public class HourDuration extends ResourcesTimeUnit {
    public HourDuration() {
        super();
        setMillisPerUnit(3600000L);
    }

    @Override
    protected String getResourceKeyPrefix() {
        return "Hour";
    }

}
