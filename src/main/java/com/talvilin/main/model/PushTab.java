/*
 * Carries a push message's title and description. Gson reads them from the "PushTitle" and
 * "PushDescription" keys, and the object can pass between Android components as a Parcelable.
 */
package com.talvilin.main.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PushTab implements Parcelable{

    @SerializedName("PushTitle")
    private String PushTitle;

    @SerializedName("PushDescription")
    private String PushDescription;

    /**
     * Reads the title, then the description, the same order writeToParcel writes them; any other
     * order would swap the two values.
     */
    protected PushTab(Parcel in) {
        PushTitle = in.readString();
        PushDescription = in.readString();
    }

    public static final Creator<PushTab> CREATOR = new Creator<PushTab>() {
        @Override
        public PushTab createFromParcel(Parcel in) {
            return new PushTab(in);
        }

        @Override
        public PushTab[] newArray(int size) {
            return new PushTab[size];
        }
    };

    public String getPushTitle() {
        return PushTitle;
    }

    public void setPushTitle(String pushTitle) {
        PushTitle = pushTitle;
    }

    public String getPushDescription() {
        return PushDescription;
    }

    public void setPushDescription(String pushDescription) {
        PushDescription = pushDescription;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A string written here as null is read back as null by the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(PushTitle);
        dest.writeString(PushDescription);
    }
}
