package app.time.durations;

import timeunit.LabeledTimeUnit;

public class HourDuration extends LabeledTimeUnit {
    public HourDuration() {
        super();
        // 60 × 60 × 1000 = 3600000 ms.
        setMillisPerUnit(3600000L);
    }

    @Override
    protected String getLabel() {
        return "Hour";
    }

}
