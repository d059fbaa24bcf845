/*
 * Shows a list of branches passed in through the fragment's arguments bundle. newInstance stores
 * the list as a parcelable array under "branches". onViewCreated reads it back and hands it to a
 * BranchesAdapter bound to the list view, so the arguments must be set before the view is built.
 */
package com.talvilin.main.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ListView;

import com.talvilin.main.R;
import com.talvilin.main.adapter.BranchesAdapter;
import com.talvilin.main.core.CoreFragment;
import com.talvilin.main.model.Branches;

import java.util.ArrayList;

public class BranchesFragment extends CoreFragment {

    private static final String KEY_BRANCHES = "branches";

    protected ListView listView;

    protected BranchesAdapter branchesAdapter;
    protected ArrayList<Branches> branchesList;

    public static BranchesFragment newInstance(ArrayList<Branches> branchesList) {
        BranchesFragment fragment = new BranchesFragment();

        Bundle bundle = new Bundle();
        // Kept in the arguments bundle, so the list is still there when the system recreates the
        // fragment.
        bundle.putParcelableArrayList(KEY_BRANCHES, branchesList);
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * An empty list, since onViewCreated reads the arguments.
     */
    public static BranchesFragment newInstance() {
        return newInstance(new ArrayList<Branches>());
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_branches;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle state) {
        super.onViewCreated(view, state);

        // The adapter keeps this same list reference.
        branchesList = getArguments().getParcelableArrayList(KEY_BRANCHES);

        listView = view.findViewById(R.id.braches_list_view);
        // getActivity supplies the context for both the row inflater and the row colours.
        branchesAdapter = new BranchesAdapter(getActivity(), branchesList);
        listView.setAdapter(branchesAdapter);

    }

}
