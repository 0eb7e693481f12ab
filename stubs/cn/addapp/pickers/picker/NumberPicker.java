// Stand-in for AndroidPickers (cn.addapp.pickers), which Maven Central does not serve.
// Written from this app's callers.
package cn.addapp.pickers.picker;

import android.app.Activity;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A dialog with one wheel of numbers from start to end by step, on the framework NumberPicker. */
public class NumberPicker extends WheelPicker {

    public interface OnNumberPickListener {
        void onNumberPicked(int index, Number item);
    }

    private int start;
    private int end;
    private int step = 1;
    private int selected;
    private String label;
    private int itemWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
    private OnNumberPickListener listener;
    private android.widget.NumberPicker wheel;

    public NumberPicker(Activity activity) {
        super(activity);
    }

    /** Accepted for the callers; the framework wheel always shows one row on each side. */
    public void setOffset(int offset) {
    }

    public void setRange(int start, int end, int step) {
        this.start = start;
        this.end = end;
        this.step = step;
    }

    /** Opens on the given number (a value of the range, not an index). */
    public void setSelectedItem(int item) {
        selected = item;
    }

    /** Text shown after the wheel, e.g. a unit. */
    public void setLabel(String label) {
        this.label = label;
    }

    /** Wheel width in pixels. */
    public void setItemWidth(int itemWidth) {
        this.itemWidth = itemWidth;
    }

    public void setOnNumberPickListener(OnNumberPickListener listener) {
        this.listener = listener;
    }

    @Override
    protected View makeContentView() {
        int count = (end - start) / step + 1;
        String[] values = new String[count];
        for (int i = 0; i < count; i++) {
            values[i] = String.valueOf(start + i * step);
        }
        wheel = new android.widget.NumberPicker(activity);
        wheel.setMinValue(0);
        wheel.setMaxValue(count - 1);
        wheel.setDisplayedValues(values);
        wheel.setWrapSelectorWheel(canLoop);
        wheel.setValue((selected - start) / step);
        if (!lineVisible && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            wheel.setSelectionDividerHeight(0);
        }
        LinearLayout layout = new LinearLayout(activity);
        layout.setGravity(Gravity.CENTER);
        layout.addView(wheel, new LinearLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (label != null) {
            TextView labelView = new TextView(activity);
            labelView.setText(label);
            layout.addView(labelView);
        }
        return layout;
    }

    @Override
    protected void onSubmit() {
        int index = wheel.getValue();
        if (listener != null) {
            listener.onNumberPicked(index, start + index * step);
        }
    }
}
