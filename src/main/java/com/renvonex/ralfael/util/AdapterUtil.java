/*
 * Small wrappers for setting up and refilling RecyclerViews backed by a BaseQuickAdapter.
 */
package com.renvonex.ralfael.util;

import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

/**
 * BaseQuickAdapter 列表
 */
public class AdapterUtil {

    public static void initNormal(RecyclerView recyclerView, RecyclerView.LayoutManager layoutManager,
                                  BaseQuickAdapter adapter) {
        // The layout manager is set before the adapter, so the first items have a layout to go
        // into.
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    /**
     * 用新数据替换列表
     */
    public static void dataNew(BaseQuickAdapter adapter, List data) {
        adapter.setNewData(data);
    }
}
