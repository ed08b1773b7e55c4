package app.time.durations;

import timeunit.LabeledTimeUnit;

public class WeekDuration extends LabeledTimeUnit {
    public WeekDuration() {
        super();
        // Seven days: 7 × 86400000 = 604800000 ms.
        setMillisPerUnit(604800000L);
    }

    @Override
    protected String getLabel() {
        return "Week";
    }

}
