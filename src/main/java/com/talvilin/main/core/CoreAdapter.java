/*
 * Base list adapter that builds a LayoutInflater from the constructor's context once, so
 * subclasses can inflate their rows with it.
 */
package com.talvilin.main.core;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

public abstract class CoreAdapter extends BaseAdapter {
    protected LayoutInflater inflater;

    public CoreAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

}
