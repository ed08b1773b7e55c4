package app.time.durations;

import timeunit.LabeledTimeUnit;

public class SecondDuration extends LabeledTimeUnit {
    public SecondDuration() {
        super();
        // 1000 milliseconds make one second.
        setMillisPerUnit(1000L);
    }

    @Override
    protected String getLabel() {
        return "Second";
    }

}
