package com.tordarex.ringtones.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * What the hand-written view bindings share (there is no build tool here to generate them): the
 * root view, and the views looked up in it by id.
 */
public abstract class BaseBinding implements ViewBinding {
    private final View root;

    protected BaseBinding(View root) {
        this.root = root;
    }

    protected static View inflateLayout(LayoutInflater inflater, int layout) {
        return inflater.inflate(layout, null, false);
    }

    protected final <T extends View> T view(int id) {
        return root.findViewById(id);
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
