package app.time.durations;

import timeunit.LabeledTimeUnit;

public class DecadeDuration extends LabeledTimeUnit {
    public DecadeDuration() {
        super();
        // About ten years of 365.2422 days, in milliseconds.
        setMillisPerUnit(315569259747L);
    }

    @Override
    protected String getLabel() {
        return "Decade";
    }

}
