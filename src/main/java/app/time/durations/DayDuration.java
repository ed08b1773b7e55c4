package app.time.durations;

import timeunit.LabeledTimeUnit;

public class DayDuration extends LabeledTimeUnit {
    public DayDuration() {
        super();
        // 24 × 60 × 60 × 1000 = 86400000 ms.
        setMillisPerUnit(86400000L);
    }

    @Override
    protected String getLabel() {
        return "Day";
    }

}
