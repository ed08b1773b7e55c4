package app.time.durations;

import timeunit.LabeledTimeUnit;

public class MinuteDuration extends LabeledTimeUnit {
    public MinuteDuration() {
        super();
        // 60 × 1000 = 60000 ms.
        setMillisPerUnit(60000L);
    }

    @Override
    protected String getLabel() {
        return "Minute";
    }

}
