/*
 * Holds the web addresses and insert version the app gets from its JSON response, under the key
 * named in each annotation, and can cross between Android components as a Parcelable.
 * Serialization writes and reads WebViewURL, InsertVersion, InsertURL and PushURL in that order,
 * which differs from the order the fields are declared.
 */
package com.talvilin.main.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class WebTab implements Parcelable{

    @SerializedName("WebViewURL")
    private String WebViewURL;

    @SerializedName("InsertURL")
    private String InsertURL;

    @SerializedName("PushURL")
    private String PushURL;

    /**
     * A primitive int, so it stays 0 when the JSON has no "InsertVersion" key.
     */
    @SerializedName("InsertVersion")
    private int InsertVersion;

    /**
     * The int is read second because writeToParcel writes it second. Moving it to match the field
     * order here alone would misread every value that follows.
     */
    protected WebTab(Parcel in) {
        WebViewURL = in.readString();
        InsertVersion = in.readInt();
        InsertURL = in.readString();
        PushURL = in.readString();
    }

    public static final Creator<WebTab> CREATOR = new Creator<WebTab>() {
        @Override
        public WebTab createFromParcel(Parcel in) {
            return new WebTab(in);
        }

        @Override
        public WebTab[] newArray(int size) {
            return new WebTab[size];
        }
    };

    public String getWebViewURL() {
        return WebViewURL;
    }

    public void setWebViewURL(String webViewURL) {
        WebViewURL = webViewURL;
    }

    public String getInsertURL() {
        return InsertURL;
    }

    public void setInsertURL(String insertURL) {
        InsertURL = insertURL;
    }

    public String getPushURL() {
        return PushURL;
    }

    public void setPushURL(String pushURL) {
        PushURL = pushURL;
    }

    public int getInsertVersion() {
        return InsertVersion;
    }

    public void setInsertVersion(int insertVersion) {
        InsertVersion = insertVersion;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(WebViewURL);
        dest.writeInt(InsertVersion);
        dest.writeString(InsertURL);
        dest.writeString(PushURL);
    }
}
