package com.renvonex.ralfael.activity.base;

/**
 * 二级页面的基类，与 FirstBaseActivity 相同：mActivity、TAG、showToast，并记入 ActivityHistory。
 */
public class SlidingActivity extends FirstBaseActivity {
}
