/*
 * PrettyTime unit of 31,556,926,000,000 ms per unit, with its strings looked up under the
 * "Millennium" key prefix.
 */
package app.time.durations;

import org.ocpsoft.prettytime.impl.ResourcesTimeUnit;

public class MillenniumDuration extends ResourcesTimeUnit {
    public MillenniumDuration() {
        super();
        setMillisPerUnit(31556926000000L);
    }

    @Override
    protected String getResourceKeyPrefix() {
        return "Millennium";
    }

}
