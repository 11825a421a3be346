/*
 * Holds one person's details as six strings plus a status string and an integer point. It travels
 * between screens as a Parcelable, and only status and point can change once it is built.
 */
package com.galdedor.app.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The user's profile from AccountActivity; ResultActivity adds the status and point before the
 * upload, which stores it through its public getters.
 */
public class Profile implements Parcelable {

    private String key, name, gender, age, address, date, status;
    private int point;

    public Profile() {
    }

    /**
     * Status stays null and point stays 0 until their setters run.
     */
    public Profile(String key, String name, String gender, String age, String address, String date) {
        this.key = key;
        this.name = name;
        this.gender = gender;
        this.age = age;
        this.address = address;
        this.date = date;
    }

    /**
     * Must read fields in exactly the order writeToParcel writes them, the seven strings first and
     * point last; reordering or adding a field on one side only would shift every later value.
     */
    protected Profile(Parcel in) {
        key = in.readString();
        name = in.readString();
        gender = in.readString();
        age = in.readString();
        address = in.readString();
        date = in.readString();
        status = in.readString();
        point = in.readInt();
    }

    /**
     * Lets the platform rebuild a Profile from a Parcel, as getParcelableExtra does when a screen
     * reads the Profile extra.
     */
    public static final Creator<Profile> CREATOR = new Creator<Profile>() {
        @Override
        public Profile createFromParcel(Parcel in) {
            return new Profile(in);
        }

        @Override
        public Profile[] newArray(int size) {
            return new Profile[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        dest.writeString(name);
        dest.writeString(gender);
        dest.writeString(age);
        dest.writeString(address);
        dest.writeString(date);
        dest.writeString(status);
        dest.writeInt(point);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public String getGender() {
        return gender;
    }

    public String getAge() {
        return age;
    }

    public String getAddress() {
        return address;
    }

    public String getDate() {
        return date;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getPoint() {
        return point;
    }

    public void setPoint(int point) {
        this.point = point;
    }
}
