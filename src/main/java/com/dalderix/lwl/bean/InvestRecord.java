/*
 * Carries one investment entry (a float investor_capital, an add_time string and a user_name
 * string) that can travel between Android components as a Parcel or through Java serialization.
 * writeToParcel writes the float, then add_time, then user_name, and the Parcel constructor reads
 * them back in that same order, so the two must always change together. Java serialization does
 * not use the constructor or CREATOR.
 */
package com.dalderix.lwl.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class InvestRecord implements Parcelable, Serializable {

    private float investor_capital;
    private String add_time;
    private String user_name;

    /**
     * This is the only declared constructor, so the class has no no-argument constructor. If the
     * read order drifts from writeToParcel, each later field picks up the wrong value.
     */
    protected InvestRecord(Parcel in) {
        investor_capital = in.readFloat();
        add_time = in.readString();
        user_name = in.readString();
    }

    /**
     * Android finds this public static field to rebuild instances from a Parcel; newArray only
     * returns an array of nulls of the given size.
     */
    public static final Creator<InvestRecord> CREATOR = new Creator<InvestRecord>() {
        @Override
        public InvestRecord createFromParcel(Parcel in) {
            return new InvestRecord(in);
        }

        @Override
        public InvestRecord[] newArray(int size) {
            return new InvestRecord[size];
        }
    };

    public String getAdd_time() {
        return add_time;
    }

    public float getInvestor_capital() {
        return investor_capital;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public void setInvestor_capital(float investor_capital) {
        this.investor_capital = investor_capital;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(investor_capital);
        dest.writeString(add_time);
        dest.writeString(user_name);
    }
}
