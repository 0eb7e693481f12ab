// Stand-in for AndroidPickers (cn.addapp.pickers), which Maven Central does not serve.
// Written from this app's callers.
package cn.addapp.pickers.picker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * What NumberPicker and DatePicker share: a dialog with a title, the picker wheels, and cancel and
 * confirm buttons; confirm hands the picked value to the caller's listener. The wheels are the
 * framework's own pickers, which draw their dividers in the theme's look.
 */
public abstract class WheelPicker {

    protected final Activity activity;
    protected boolean canLoop = true;
    protected boolean lineVisible = true;
    private CharSequence title;
    private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int topPadding;

    protected WheelPicker(Activity activity) {
        this.activity = activity;
    }

    public void setTitleText(CharSequence title) {
        this.title = title;
    }

    /** Dialog width in pixels. */
    public void setWidth(int width) {
        this.width = width;
    }

    public int getScreenWidthPixels() {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }

    /** Whether the wheels run on from the last value to the first. */
    public void setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
    }

    public void setLineVisible(boolean lineVisible) {
        this.lineVisible = lineVisible;
    }

    /** Accepted for the callers; the framework pickers colour their dividers from the theme. */
    public void setLineColor(int color) {
    }

    /** Accepted for the callers, which all ask for it: the pickers here are spinning wheels. */
    public void setWheelModeEnable(boolean wheelMode) {
    }

    /** Space above the wheels, in dp. */
    public void setTopPadding(int topPadding) {
        this.topPadding = topPadding;
    }

    /** Accepted for the callers; the framework pickers share out their width themselves. */
    public void setWeightEnable(boolean weightEnable) {
    }

    protected abstract View makeContentView();

    /** Reads the wheels and tells the listener. */
    protected abstract void onSubmit();

    public void show() {
        View content = makeContentView();
        content.setPadding(0, (int) (topPadding * activity.getResources().getDisplayMetrics().density), 0, 0);
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setView(content)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onSubmit();
                    }
                })
                .create();
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = width;
        window.setAttributes(lp);
    }
}
