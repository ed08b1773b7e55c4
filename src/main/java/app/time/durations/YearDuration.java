/*
 * PrettyTime unit of 31,556,925,960 ms, twelve MonthDuration units exactly, with strings under the
 * "Year" key prefix.
 */
package app.time.durations;

import org.ocpsoft.prettytime.impl.ResourcesTimeUnit;

public class YearDuration extends ResourcesTimeUnit {
    public YearDuration() {
        super();
        setMillisPerUnit(31556925960L);
    }

    @Override
    protected String getResourceKeyPrefix() {
        return "Year";
    }

}
