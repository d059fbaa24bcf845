/*
 * Binds a list of Branches records to the rows of a list view. Each call to getView inflates a new
 * item_branches row with the inflater held by CoreAdapter. It fills the row's seven text views
 * from the branch at that position and tints the row by whether the position is odd or even. The
 * count, the items and the ids all come straight from the list given to the constructor, so a
 * row's id is just its index.
 */
package com.talvilin.main.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvilin.main.R;
import com.talvilin.main.core.CoreAdapter;
import com.talvilin.main.model.Branches;

import java.util.List;

public class BranchesAdapter extends CoreAdapter {

    protected Context context;
    /**
     * Held as the reference passed in; a null list makes getCount throw.
     */
    protected List<Branches> branchesList;

    public BranchesAdapter(Context context, List<Branches> branches) {
        super(context);
        this.context = context;
        this.branchesList = branches;
    }

    @Override
    public int getCount() {
        return branchesList.size();
    }

    @Override
    public Branches getItem(int location) {
        return branchesList.get(location);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change when the list order changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final Branches p = getItem(position);


        View view = inflater.inflate(R.layout.item_branches, parent, false);

        TextView branchName = view.findViewById(R.id.txt_branch_name);
        TextView branchAddress = view.findViewById(R.id.txt_branch_address);
        TextView branchTelephone = view.findViewById(R.id.txt_branch_phone);
        TextView branchFax = view.findViewById(R.id.txt_branch_fax);
        TextView branchGSM1 = view.findViewById(R.id.txt_branch_gsm1);
        TextView branchGSM2 = view.findViewById(R.id.txt_branch_gsm2);
        TextView branchEmail = view.findViewById(R.id.txt_branch_e_mail);

        branchName.setText(p.getName());
        branchAddress.setText(p.getAddress());
        // Phone, fax and the first GSM always get their prefix, so an empty value still shows as
        // "T. " and the like; only GSM2 is hidden when empty.
        branchTelephone.setText("T. " + p.getPhone());
        branchFax.setText("F. " + p.getFax());
        branchGSM1.setText("GSM. " + p.getGSM1());
        // TextUtils.isEmpty treats null and "" alike; either one sets the second GSM view to GONE,
        // which also frees its space in the row.
        if (TextUtils.isEmpty(p.getGSM2()))
            branchGSM2.setVisibility(View.GONE);
        else
            branchGSM2.setText("GSM. " + p.getGSM2());
        branchEmail.setText(p.getEMail());


        LinearLayout layout = view.findViewById(R.id.branches_item_layout);

        // Alternate row background colors
        if (position % 2 == 1) {
            // Position 3 gives 3 % 2 == 1 and takes menu2_background_color; positions 0 and 2 fall
            // to the else branch.
            layout.setBackgroundColor(context.getResources().getColor(R.color.menu2_background_color));
        } else {
            layout.setBackgroundColor(context.getResources().getColor(R.color.menu_background_color));
        }

        return view;
    }
}
