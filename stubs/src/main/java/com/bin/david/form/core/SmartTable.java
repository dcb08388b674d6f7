// Stand-in for SmartTable (com.bin.david.form), not served: a view that draws a list of row objects as a table, with
// the columns and title that the row class's @SmartColumn and @SmartTable annotations name, and that can be zoomed
// with two fingers and dragged sideways.
package com.bin.david.form.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.bin.david.form.annotation.SmartColumn;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SmartTable<T> extends View {
    private final TableConfig config = new TableConfig();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint gridPaint = new Paint();
    private final List<Field> columns = new ArrayList<>();
    private final List<String> header = new ArrayList<>();
    private final List<Paint.Align> aligns = new ArrayList<>();
    private final List<List<String>> rows = new ArrayList<>();
    private String title = "";
    private float[] widths = new float[0];
    private float cellPadding;
    private float rowHeight;
    private float zoom = 1f;
    private float maxZoom = 1f;
    private float minZoom = 1f;
    private boolean zoomEnabled;
    private float offsetX;
    private float lastX;
    private final ScaleGestureDetector scaleDetector;

    public SmartTable(Context context) {
        this(context, null);
    }

    public SmartTable(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        textPaint.setTextSize(13 * density);
        textPaint.setColor(Color.DKGRAY);
        gridPaint.setColor(Color.LTGRAY);
        cellPadding = 8 * density;
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoom = Math.max(minZoom, Math.min(maxZoom, zoom * detector.getScaleFactor()));
                requestLayout();
                invalidate();
                return true;
            }
        });
    }

    public TableConfig getConfig() {
        return config;
    }

    public void setZoom(boolean zoom, float maxZoom, float minZoom) {
        this.zoomEnabled = zoom;
        this.maxZoom = maxZoom;
        this.minZoom = minZoom;
    }

    /** Reads the rows' annotated fields into cells. */
    public void setData(List<T> data) {
        columns.clear();
        header.clear();
        aligns.clear();
        rows.clear();
        title = "";
        if (data != null && !data.isEmpty()) {
            Class<?> type = data.get(0).getClass();
            com.bin.david.form.annotation.SmartTable table = type.getAnnotation(com.bin.david.form.annotation.SmartTable.class);
            title = table != null ? table.name() : "";
            for (Field field : type.getDeclaredFields()) {
                if (field.getAnnotation(SmartColumn.class) != null) {
                    field.setAccessible(true);
                    columns.add(field);
                }
            }
            Collections.sort(columns, new Comparator<Field>() {
                @Override
                public int compare(Field a, Field b) {
                    return Integer.compare(a.getAnnotation(SmartColumn.class).id(), b.getAnnotation(SmartColumn.class).id());
                }
            });
            for (Field field : columns) {
                SmartColumn column = field.getAnnotation(SmartColumn.class);
                header.add(column.name().isEmpty() ? field.getName() : column.name());
                aligns.add(column.align());
            }
            for (T item : data) {
                List<String> cells = new ArrayList<>();
                for (Field field : columns) {
                    try {
                        Object value = field.get(item);
                        cells.add(value == null ? "" : String.valueOf(value));
                    } catch (IllegalAccessException e) {
                        cells.add("");
                    }
                }
                rows.add(cells);
            }
        }
        requestLayout();
        invalidate();
    }

    /** All lines of cells as drawn: sequence letters, header, rows; the row-number column first when shown. */
    private List<List<String>> lines() {
        List<List<String>> lines = new ArrayList<>();
        if (config.showXSequence) {
            List<String> letters = new ArrayList<>();
            for (int i = 0; i < header.size(); i++) {
                letters.add(String.valueOf((char) ('A' + i % 26)));
            }
            lines.add(letters);
        }
        lines.add(header);
        lines.addAll(rows);
        if (config.showYSequence) {
            for (int i = 0; i < lines.size(); i++) {
                List<String> line = new ArrayList<>(lines.get(i));
                int row = i - (config.showXSequence ? 1 : 0);
                line.add(0, row > 0 ? String.valueOf(row) : "");
                lines.set(i, line);
            }
        }
        return lines;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        List<List<String>> lines = lines();
        int count = lines.isEmpty() ? 0 : lines.get(0).size();
        widths = new float[count];
        for (List<String> line : lines) {
            for (int i = 0; i < count; i++) {
                widths[i] = Math.max(widths[i], textPaint.measureText(line.get(i)) + 2 * cellPadding);
            }
        }
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        rowHeight = metrics.descent - metrics.ascent + 2 * cellPadding;
        int lineCount = lines.size() + (config.showTableTitle && !title.isEmpty() ? 1 : 0);
        int height = (int) Math.ceil(lineCount * rowHeight * zoom) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    private float tableWidth() {
        float sum = 0;
        for (float width : widths) {
            sum += width;
        }
        return sum;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        canvas.translate(getPaddingLeft() - offsetX, getPaddingTop());
        canvas.scale(zoom, zoom);
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        float baseline = cellPadding - metrics.ascent;
        float y = 0;
        float total = tableWidth();
        if (config.showTableTitle && !title.isEmpty()) {
            textPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(title, total / 2, y + baseline, textPaint);
            y += rowHeight;
        }
        List<List<String>> lines = lines();
        int firstColumn = config.showYSequence ? 1 : 0;
        for (List<String> line : lines) {
            float x = 0;
            for (int i = 0; i < line.size(); i++) {
                Paint.Align align = i < firstColumn ? Paint.Align.CENTER : aligns.get(i - firstColumn);
                textPaint.setTextAlign(align);
                float textX = align == Paint.Align.LEFT ? x + cellPadding : align == Paint.Align.RIGHT ? x + widths[i] - cellPadding : x + widths[i] / 2;
                canvas.drawText(line.get(i), textX, y + baseline, textPaint);
                canvas.drawLine(x, y, x, y + rowHeight, gridPaint);
                x += widths[i];
            }
            canvas.drawLine(x, y, x, y + rowHeight, gridPaint);
            canvas.drawLine(0, y, total, y, gridPaint);
            y += rowHeight;
        }
        canvas.drawLine(0, y, total, y, gridPaint);
        canvas.restore();
    }

    /**
     * Only sideways drags move the table here, and nothing flings, unlike the library, which pans
     * the table both sideways and up and down and keeps it moving after a fling.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (zoomEnabled) {
            scaleDetector.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                float maxOffset = Math.max(0, tableWidth() * zoom - (getWidth() - getPaddingLeft() - getPaddingRight()));
                offsetX = Math.max(0, Math.min(maxOffset, offsetX + lastX - event.getX()));
                lastX = event.getX();
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
