package app.time.durations;

import timeunit.LabeledTimeUnit;

public class JustNowDuration extends LabeledTimeUnit {
    public JustNowDuration() {
        super();
        // This sets a one-minute threshold of 60000 ms, not a unit length.
        setThresholdMillis(60000L);
    }

    @Override
    protected String getLabel() {
        return "JustNow";
    }

}
