/*
 * PrettyTime unit of 60,000 ms, sixty SecondDuration units, with its strings looked up under the
 * "Minute" key prefix.
 */
package app.time.durations;

import org.ocpsoft.prettytime.impl.ResourcesTimeUnit;

public class MinuteDuration extends ResourcesTimeUnit {
    public MinuteDuration() {
        super();
        setMillisPerUnit(60000L);
    }

    @Override
    protected String getResourceKeyPrefix() {
        return "Minute";
    }

}
