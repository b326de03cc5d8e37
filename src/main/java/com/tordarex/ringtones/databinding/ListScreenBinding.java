package com.tordarex.ringtones.databinding;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tordarex.ringtones.R;

/** fragment_list: a header over a list, the layout of the list screens. */
public abstract class ListScreenBinding extends BaseBinding {
    public final LayoutHeaderBinding header;
    public final RecyclerView recyclerView;

    protected ListScreenBinding(View root) {
        super(root);
        header = new LayoutHeaderBinding(view(R.id.header));
        recyclerView = view(R.id.recycler_view);
    }
}
