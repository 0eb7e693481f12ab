// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), which Maven Central does not serve
// (only the 2.x line, under another package). Written from this app's callers.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/** The bar that SmartRefreshLayout shows at its bottom edge while a load-more runs. */
public class ClassicsFooter extends TextView {

    public ClassicsFooter(Context context) {
        super(context);
        // The text stays fixed here, while the library's footer text follows the pull state.
        setText("正在加载...");
        setGravity(Gravity.CENTER);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        setBackgroundColor(0xfff2f2f2);
        setTextColor(0xff666666);
    }
}
