/*
 * PrettyTime unit that sets only a maximum quantity of 60,000 and leaves millis per unit at the
 * base default; strings use the "JustNow" prefix.
 */
package app.time.durations;

import org.ocpsoft.prettytime.impl.ResourcesTimeUnit;

public class JustNowDuration extends ResourcesTimeUnit {
    public JustNowDuration() {
        super();
        setMaxQuantity(60000L);
    }

    @Override
    protected String getResourceKeyPrefix() {
        return "JustNow";
    }

}
