package app.time.durations;

import timeunit.LabeledTimeUnit;

public class YearDuration extends LabeledTimeUnit {
    public YearDuration() {
        super();
        // About 365.24 days, equal to exactly twelve Month units.
        setMillisPerUnit(31556925960L);
    }

    @Override
    protected String getLabel() {
        return "Year";
    }

}
