/*
 * Describes a user shown as typing, decoded by Gson from socket JSON and passed between Android
 * components as a Parcelable. Its fields start as -1 and empty strings, and keys absent from the
 * JSON leave those defaults in place. The Parcel constructor must read an int and then two strings
 * in exactly the order writeToParcel writes them, and CREATOR is what the framework uses to
 * rebuild instances.
 */
package com.synevik.library.repository.models.socket;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public final class TypingUser implements Parcelable {

    /**
     * Android looks up a public static field with exactly this name to recreate instances from a
     * Parcel.
     */
    public static final CREATOR CREATOR = new CREATOR();

    @SerializedName("id")
    private int id = -1;
    @SerializedName("name")
    private String name = "";
    @SerializedName("avatar")
    private String avatar = "";

    public TypingUser() {
    }

    public final int getId() {
        return id;
    }

    public final String getName() {
        return name;
    }

    @Override
    public String toString() {
        return "TypingUser(id=" + id + ", name='" + name + "', avatar='" + avatar + "')";
    }

    public TypingUser(Parcel parcel) {
        this();
        id = parcel.readInt();
        String readName = parcel.readString();
        // A null read from the parcel becomes an empty string, so name and avatar are never null
        // after unparcelling.
        name = readName == null ? "" : readName;
        String readAvatar = parcel.readString();
        avatar = readAvatar != null ? readAvatar : "";
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The write order of id, name and avatar must match the read order in the Parcel
        // constructor, or fields would be shifted.
        parcel.writeInt(id);
        parcel.writeString(name);
        parcel.writeString(avatar);
    }

    @Override
    public int describeContents() {
        // Zero reports no special contents such as file descriptors.
        return 0;
    }

    public static final class CREATOR implements Parcelable.Creator {

        public CREATOR() {
        }

        @Override
        public Object createFromParcel(Parcel parcel) {
            return new TypingUser(parcel);
        }

        @Override
        public Object[] newArray(int size) {
            return new TypingUser[size];
        }
    }
}
