/*
 * Wraps the JSON "Branches" array as a list of Branches; the list is null when that key is absent.
 */
package com.talvilin.main.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class BranchesTab {

	@SerializedName("Branches")
	private ArrayList<Branches> Branches;

	public ArrayList<Branches> getBranches() {
		return Branches;
	}

	public void setBranches(ArrayList<Branches> branches) {
		Branches = branches;
	}
}
