package app.time.durations;

import timeunit.LabeledTimeUnit;

public class MonthDuration extends LabeledTimeUnit {
    public MonthDuration() {
        super();
        // About 30.44 days: 12 × 2629743830 = 31556925960, the Year value.
        setMillisPerUnit(2629743830L);
    }

    @Override
    protected String getLabel() {
        return "Month";
    }

}
