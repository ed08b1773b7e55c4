/*
 * PrettyTime unit of 2,629,743,830 ms; twelve of these make exactly YearDuration's 31,556,925,960
 * ms. Strings use the "Month" prefix.
 */
package app.time.durations;

import org.ocpsoft.prettytime.impl.ResourcesTimeUnit;

public class MonthDuration extends ResourcesTimeUnit {
    public MonthDuration() {
        super();
        setMillisPerUnit(2629743830L);
    }

    @Override
    protected String getResourceKeyPrefix() {
        return "Month";
    }

}
