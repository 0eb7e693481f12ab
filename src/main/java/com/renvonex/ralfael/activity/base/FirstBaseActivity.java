/*
 * Keeps every activity built on it in ActivityHistory from onCreate until it finishes or is
 * destroyed, and gives subclasses a tag, a self reference and a toast helper.
 */
package com.renvonex.ralfael.activity.base;

import android.app.Activity;
import android.os.Bundle;

import com.renvonex.ralfael.util.ActivityHistory;
import com.renvonex.ralfael.util.ToastUtil;

/**
 * 所有页面的基类：创建时记入 ActivityHistory，finish 或销毁时移除，供 removeOther 等关闭其他页面。
 * 首页、登录等顶层页面直接继承它。
 */
public class FirstBaseActivity extends Activity {

    /**
     * Worked out per instance from the runtime class, so a subclass logs under its own name.
     */
    protected final String TAG = getClass().getSimpleName();
    protected Activity mActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        ActivityHistory.add(this);
    }

    /**
     * finish 时立即移出 ActivityHistory，正在关闭的页面不再算在历史里。
     */
    @Override
    public void finish() {
        ActivityHistory.remove(this);
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // Also removed here, because an activity can be destroyed without finish having been
        // called.
        ActivityHistory.remove(this);
        super.onDestroy();
    }

    protected void showToast(String msg) {
        ToastUtil.show(this, msg);
    }
}
