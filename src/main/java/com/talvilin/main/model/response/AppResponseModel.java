/*
 * Top-level Gson model of the app response. The "WebTab" and "BranchesTab" objects map to these
 * fields, and either getter returns null when its key is missing from the JSON.
 */
package com.talvilin.main.model.response;

import com.google.gson.annotations.SerializedName;
import com.talvilin.main.model.BranchesTab;
import com.talvilin.main.model.WebTab;

public class AppResponseModel {

    @SerializedName("WebTab")
    private WebTab webTab;

    @SerializedName("BranchesTab")
    private BranchesTab branchesTab;

    public BranchesTab getBranchesTab() {
        return branchesTab;
    }

    public void setBranchesTab(BranchesTab branchesTab) {
        this.branchesTab = branchesTab;
    }

    public WebTab getWebTab() {
        return webTab;
    }

    public void setWebTab(WebTab webTab) {
        this.webTab = webTab;
    }
}
