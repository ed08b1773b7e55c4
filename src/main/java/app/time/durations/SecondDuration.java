/*
 * PrettyTime unit of 1,000 ms, a thousand MillisecondDuration units, with strings under the
 * "Second" key prefix.
 */
package app.time.durations;

import org.ocpsoft.prettytime.impl.ResourcesTimeUnit;

public class SecondDuration extends ResourcesTimeUnit {
    public SecondDuration() {
        super();
        setMillisPerUnit(1000L);
    }

    @Override
    protected String getResourceKeyPrefix() {
        return "Second";
    }

}
