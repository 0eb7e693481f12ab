/*
 * Base fragment that builds a loading progress dialog whenever its view is created, for subclasses
 * to show and dismiss.
 */
package com.renvonex.ralfael.fragment;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseFragment extends Fragment {

    protected ProgressDialog loadDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        // Subclasses overriding onCreateView must call super first, or loadDialog stays null.
        loadDialog = new ProgressDialog(getActivity());
        loadDialog.setMessage("正在加载...");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

}
