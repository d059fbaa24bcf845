/*
 * Holds one branch's contact details and map position, filled by Gson from JSON keys spelled
 * exactly like the fields and passed between Android components as a Parcelable. writeToParcel and
 * the Parcel constructor move the same nine strings and two doubles in one fixed order, and
 * CREATOR is the hook Android uses to rebuild instances from that stream.
 */
package com.talvilin.main.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Branches implements Parcelable {

	@SerializedName("Name")
	public String Name;

	@SerializedName("Manager")
	public String Manager;

	@SerializedName("Address")
	public String Address;

	@SerializedName("Phone")
	public String Phone;

	@SerializedName("Fax")
	public String Fax;

	@SerializedName("GSM1")
	public String GSM1;

	@SerializedName("GSM2")
	public String GSM2;

	@SerializedName("EMail")
	public String EMail;

	@SerializedName("Web")
	public String Web;

	/**
	 * Latitude and Longitude are primitives, so a branch whose JSON lacks them keeps 0.0 rather
	 * than null.
	 */
	@SerializedName("Latitude")
	public double Latitude;

	@SerializedName("Longitude")
	public double Longitude;

	/**
	 * Returns 0 because the parcel carries only strings and doubles, no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The write order here is the read order in the Parcel constructor, so both must change
	 * together. Adding, removing or reordering a field on only one side shifts every later value,
	 * for example reading a string where a double was written.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.Name);
		dest.writeString(this.Manager);
		dest.writeString(this.Address);
		dest.writeString(this.Phone);
		dest.writeString(this.Fax);
		dest.writeString(this.GSM1);
		dest.writeString(this.GSM2);
		dest.writeString(this.EMail);
		dest.writeString(this.Web);
		dest.writeDouble(this.Latitude);
		dest.writeDouble(this.Longitude);
	}

	public static final Creator<Branches> CREATOR = new Creator<Branches>() {
		@Override
		public Branches createFromParcel(Parcel source) {
			return new Branches(source);
		}

		@Override
		public Branches[] newArray(int size) {
			return new Branches[size];
		}
	};

	/**
	 * Rebuilds a branch from a parcel written by writeToParcel. Any of the nine strings comes back
	 * null if it was null when written.
	 */
	protected Branches(Parcel in) {
		this.Name = in.readString();
		this.Manager = in.readString();
		this.Address = in.readString();
		this.Phone = in.readString();
		this.Fax = in.readString();
		this.GSM1 = in.readString();
		this.GSM2 = in.readString();
		this.EMail = in.readString();
		this.Web = in.readString();
		this.Latitude = in.readDouble();
		this.Longitude = in.readDouble();
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		this.Name = name;
	}

	public String getManager() {
		return Manager;
	}

	public void setManager(String manager) {
		this.Manager = manager;
	}

	public String getAddress() {
		return Address;
	}

	public void setAddress(String address) {
		this.Address = address;
	}

	public String getPhone() {
		return Phone;
	}

	public void setPhone(String phone) {
		this.Phone = phone;
	}

	public String getFax() {
		return Fax;
	}

	public void setFax(String fax) {
		this.Fax = fax;
	}

	public String getGSM1() {
		return GSM1;
	}

	public void setGSM1(String GSM1) {
		this.GSM1 = GSM1;
	}

	public String getGSM2() {
		return GSM2;
	}

	public void setGSM2(String GSM2) {
		this.GSM2 = GSM2;
	}

	public String getEMail() {
		return EMail;
	}

	public void setEMail(String EMail) {
		this.EMail = EMail;
	}

	public String getWeb() {
		return Web;
	}

	public void setWeb(String web) {
		this.Web = web;
	}

	public double getLatitude() {
		return Latitude;
	}

	public void setLatitude(double latitude) {
		this.Latitude = latitude;
	}

	public double getLongitude() {
		return Longitude;
	}

	public void setLongitude(double longitude) {
		this.Longitude = longitude;
	}
}
