/*
 * PrettyTime unit of 3,155,692,597,470 ms, exactly ten DecadeDuration units, with strings under
 * the "Century" key prefix.
 */
package app.time.durations;

import org.ocpsoft.prettytime.impl.ResourcesTimeUnit;

public class CenturyDuration extends ResourcesTimeUnit {
    public CenturyDuration() {
        super();
        setMillisPerUnit(3155692597470L);
    }

    @Override
    protected String getResourceKeyPrefix() {
        return "Century";
    }

}
