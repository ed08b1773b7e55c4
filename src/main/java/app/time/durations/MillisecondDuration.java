package app.time.durations;

import timeunit.LabeledTimeUnit;

public class MillisecondDuration extends LabeledTimeUnit {
    public MillisecondDuration() {
        super();
        // One millisecond, the base scale of every other unit.
        setMillisPerUnit(1L);
    }

    @Override
    protected String getLabel() {
        return "Millisecond";
    }

}
