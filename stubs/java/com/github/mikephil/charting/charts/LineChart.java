// Stand-in for MPAndroidChart (not served): a small line chart that draws the data it is given; see README.md.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.List;

/**
 * Draws the lines of its LineData over an x and a y axis: each data set's points joined in order
 * (straight, or as the library's horizontal bezier), a point's icon drawn at the point, the axes'
 * labels at steps no finer than their granularity, and a legend of the data sets' labels. No
 * touch, zoom or animation. Without data it shows "No chart data available.".
 */
public class LineChart extends View {

    private static final String NO_DATA_TEXT = "No chart data available.";

    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Description description = new Description();
    private LineData data;
    private float visibleXRangeMaximum = Float.MAX_VALUE;

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public LineChart(Context context) {
        super(context);
        init();
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        linePaint.setStyle(Paint.Style.STROKE);
        textPaint.setColor(Color.BLACK);
        gridPaint.setColor(Color.GRAY);
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setStrokeWidth(dp(1f));
    }

    public Legend getLegend() {
        return legend;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Description getDescription() {
        return description;
    }

    public LineData getData() {
        return data;
    }

    /** Takes the data to draw; invalidate() draws it. */
    public void setData(LineData data) {
        this.data = data;
    }

    /** The widest x range shown at once; a wider data range shows its first part. */
    public void setVisibleXRangeMaximum(float maxXRange) {
        visibleXRangeMaximum = maxXRange;
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null || data.getEntryCount() == 0) {
            textPaint.setTextSize(dp(12f));
            textPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(NO_DATA_TEXT, getWidth() / 2f, getHeight() / 2f, textPaint);
            return;
        }

        // Ranges: x from the data (no wider than the visible maximum), y from the data or the
        // axis' fixed minimum.
        float xMin = data.getXMin();
        float xMax = Math.min(data.getXMax(), xMin + visibleXRangeMaximum);
        if (xMax <= xMin) xMax = xMin + 1f;
        // The y range is the data's bare extremes, with only the top rounded up to a whole step.
        // MPAndroidChart's YAxis adds extra space above and below the data by default, and none of
        // it is added here.
        float yMin = axisLeft.isAxisMinCustom() ? axisLeft.getAxisMinimum() : data.getYMin();
        float yMax = Math.max(data.getYMax(), yMin);
        if (yMax <= yMin) yMax = yMin + 1f;
        float yStep = step(yMax - yMin, axisLeft);
        yMax = (float) (Math.ceil(yMax / yStep) * yStep);
        float xStep = step(xMax - xMin, xAxis);

        // Space for the labels and the legend.
        textPaint.setTextSize(dp(axisLeft.getTextSize()));
        float labelHeight = textPaint.getFontSpacing();
        float leftLabelWidth = axisLeft.isEnabled() ? textPaint.measureText(label(yMax, yStep)) + dp(6f) : 0f;
        float rightLabelWidth = axisRight.isEnabled() ? textPaint.measureText(label(yMax, yStep)) + dp(6f) : 0f;
        textPaint.setTextSize(dp(legend.getTextSize()));
        float legendHeight = legend.isEnabled() ? textPaint.getFontSpacing() + dp(6f) : 0f;
        // Only TOP puts the labels above the plot. Every other position, BOTH_SIDED and the two
        // INSIDE ones included, draws one row of labels below it. MPAndroidChart instead labels
        // both edges for BOTH_SIDED and draws the INSIDE positions within the plot area.
        boolean xLabelsBottom = xAxis.getPosition() != XAxis.XAxisPosition.TOP;
        textPaint.setTextSize(dp(xAxis.getTextSize()));
        float xLabelHeight = xAxis.isEnabled() ? textPaint.getFontSpacing() + dp(4f) : 0f;

        float left = getPaddingLeft() + leftLabelWidth + dp(4f);
        float right = getWidth() - getPaddingRight() - rightLabelWidth - dp(8f);
        float top = getPaddingTop() + dp(8f) + (xLabelsBottom ? labelHeight / 2 : xLabelHeight);
        float bottom = getHeight() - getPaddingBottom() - legendHeight - (xLabelsBottom ? xLabelHeight : labelHeight / 2);
        if (right <= left || bottom <= top) return;

        // Y axis labels and grid lines.
        textPaint.setTextSize(dp(axisLeft.getTextSize()));
        for (float v = yMin; v <= yMax + yStep / 2; v += yStep) {
            float y = yPixel(v, yMin, yMax, top, bottom);
            if (axisLeft.isEnabled()) {
                textPaint.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText(label(v, yStep), left - dp(4f), y + labelHeight / 3, textPaint);
            }
            if (axisRight.isEnabled()) {
                textPaint.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(label(v, yStep), right + dp(4f), y + labelHeight / 3, textPaint);
            }
            if (axisLeft.isDrawGridLinesEnabled()) {
                gridPaint.setAlpha(60);
                canvas.drawLine(left, y, right, y, gridPaint);
            }
        }
        if (axisLeft.isDrawZeroLineEnabled() && yMin <= 0f && yMax >= 0f) {
            gridPaint.setAlpha(255);
            float y0 = yPixel(0f, yMin, yMax, top, bottom);
            canvas.drawLine(left, y0, right, y0, gridPaint);
        }

        // X axis labels and grid lines.
        textPaint.setTextSize(dp(xAxis.getTextSize()));
        textPaint.setTextAlign(Paint.Align.CENTER);
        for (float v = (float) (Math.ceil(xMin / xStep) * xStep); v <= xMax + xStep / 2; v += xStep) {
            float x = xPixel(v, xMin, xMax, left, right);
            if (xAxis.isEnabled()) {
                float y = xLabelsBottom ? bottom + xLabelHeight - dp(2f) : top - dp(4f);
                canvas.drawText(label(v, xStep), x, y, textPaint);
            }
            if (xAxis.isDrawGridLinesEnabled()) {
                gridPaint.setAlpha(60);
                canvas.drawLine(x, top, x, bottom, gridPaint);
            }
        }
        gridPaint.setAlpha(255);
        canvas.drawLine(left, bottom, right, bottom, gridPaint);
        canvas.drawLine(left, top, left, bottom, gridPaint);

        // The lines, then each point's icon on top.
        for (LineDataSet set : data.getDataSets()) {
            List<Entry> entries = set.getEntries();
            if (entries.isEmpty()) continue;
            linePaint.setColor(set.getColor());
            linePaint.setStrokeWidth(dp(set.getLineWidth()));
            path.reset();
            Entry previous = null;
            for (Entry e : entries) {
                float x = xPixel(e.getX(), xMin, xMax, left, right);
                float y = yPixel(e.getY(), yMin, yMax, top, bottom);
                if (previous == null) {
                    path.moveTo(x, y);
                } else {
                    float px = xPixel(previous.getX(), xMin, xMax, left, right);
                    float py = yPixel(previous.getY(), yMin, yMax, top, bottom);
                    // STEPPED and CUBIC_BEZIER fall through to straight segments here, whereas
                    // MPAndroidChart draws them as steps and as cubic curves.
                    if (set.getMode() == LineDataSet.Mode.HORIZONTAL_BEZIER) {
                        float mid = px + (x - px) / 2f;
                        path.cubicTo(mid, py, mid, y, x, y);
                    } else {
                        path.lineTo(x, y);
                    }
                }
                previous = e;
            }
            canvas.save();
            canvas.clipRect(left, top - dp(8f), right + dp(8f), bottom);
            canvas.drawPath(path, linePaint);
            canvas.restore();
            for (Entry e : entries) {
                Drawable icon = e.getIcon();
                if (icon == null || e.getX() < xMin || e.getX() > xMax) continue;
                int save = canvas.save();
                // The icon keeps its own bounds, moved to the point, so it is centred only if
                // those bounds are. MPAndroidChart sizes the icon to its intrinsic size centred on
                // the point.
                canvas.translate(xPixel(e.getX(), xMin, xMax, left, right), yPixel(e.getY(), yMin, yMax, top, bottom));
                icon.draw(canvas);
                canvas.restoreToCount(save);
            }
        }

        // Legend: a square of each line's colour and its label, left to right under the chart.
        if (legend.isEnabled()) {
            textPaint.setTextSize(dp(legend.getTextSize()));
            textPaint.setTextAlign(Paint.Align.LEFT);
            float formSize = dp(8f);
            float x = getPaddingLeft() + dp(4f);
            float baseline = getHeight() - getPaddingBottom() - dp(3f);
            for (LineDataSet set : data.getDataSets()) {
                linePaint.setStyle(Paint.Style.FILL);
                linePaint.setColor(set.getColor());
                canvas.drawRect(x, baseline - formSize, x + formSize, baseline, linePaint);
                linePaint.setStyle(Paint.Style.STROKE);
                x += formSize + dp(3f);
                String text = set.getLabel() == null ? "" : set.getLabel();
                canvas.drawText(text, x, baseline, textPaint);
                x += textPaint.measureText(text) + dp(6f);
            }
        }

        if (description.isEnabled() && description.getText() != null) {
            textPaint.setTextSize(dp(description.getTextSize()));
            textPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description.getText(), getWidth() - getPaddingRight() - dp(8f),
                    getHeight() - getPaddingBottom() - dp(3f), textPaint);
        }
    }

    private static float xPixel(float x, float min, float max, float left, float right) {
        return left + (x - min) / (max - min) * (right - left);
    }

    private static float yPixel(float y, float min, float max, float top, float bottom) {
        return bottom - (y - min) / (max - min) * (bottom - top);
    }

    /** A round step giving about six labels over the range, never below the axis' granularity. */
    private static float step(float range, com.github.mikephil.charting.components.AxisBase axis) {
        double raw = range / 6.0;
        double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
        double normalized = raw / magnitude;
        double nice = normalized <= 1 ? 1 : normalized <= 2 ? 2 : normalized <= 5 ? 5 : 10;
        float step = (float) (nice * magnitude);
        if (axis.isGranularityEnabled() && step < axis.getGranularity()) step = axis.getGranularity();
        return step;
    }

    private static String label(float value, float step) {
        if (step >= 1f && Math.abs(value - Math.round(value)) < 0.001f) {
            return String.valueOf(Math.round(value));
        }
        return String.format(java.util.Locale.US, "%.1f", value);
    }
}
