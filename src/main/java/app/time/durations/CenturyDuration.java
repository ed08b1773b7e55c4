package app.time.durations;

import timeunit.LabeledTimeUnit;

public class CenturyDuration extends LabeledTimeUnit {
    public CenturyDuration() {
        super();
        // Ten decades: 10 × 315569259747 = 3155692597470 ms.
        setMillisPerUnit(3155692597470L);
    }

    @Override
    protected String getLabel() {
        return "Century";
    }

}
