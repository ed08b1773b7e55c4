/*
 * PrettyTime unit of exactly 1 ms, so its quantities equal raw millisecond counts; strings use the
 * "Millisecond" prefix.
 */
package app.time.durations;

import org.ocpsoft.prettytime.impl.ResourcesTimeUnit;

public class MillisecondDuration extends ResourcesTimeUnit {
    public MillisecondDuration() {
        super();
        setMillisPerUnit(1L);
    }

    @Override
    protected String getResourceKeyPrefix() {
        return "Millisecond";
    }

}
