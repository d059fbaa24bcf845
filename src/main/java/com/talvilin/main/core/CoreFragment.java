/*
 * Base fragment whose view is inflated from the subclass's layout id without being attached to the
 * container. It can also swap or stack child fragments inside its own views through the child
 * fragment manager.
 */
package com.talvilin.main.core;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class CoreFragment extends Fragment {

    @LayoutRes
    protected abstract int getLayoutResId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutResId(), container, false);
    }

    public void replaceFragment(@IdRes int containerId, Fragment fragment) {
        // Not added to the back stack, so back does not undo it; addFragment below records its
        // transaction.
        getChildFragmentManager().beginTransaction().replace(containerId, fragment).commit();
    }

    public void addFragment(@IdRes int containerId, Fragment fragment) {
        getChildFragmentManager().beginTransaction().add(containerId, fragment).addToBackStack(null).commit();
    }
}
