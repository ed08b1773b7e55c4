package app.time.durations;

import timeunit.LabeledTimeUnit;

public class MillenniumDuration extends LabeledTimeUnit {
    public MillenniumDuration() {
        super();
        // 1000 × 31556926000 ms, a year of about 365.2422 days.
        setMillisPerUnit(31556926000000L);
    }

    @Override
    protected String getLabel() {
        return "Millennium";
    }

}
