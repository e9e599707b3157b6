/*
 * A Gson-mapped, Android-Parcelable holder of a first name, last name and email, stored under the
 * JSON keys first_name, last_name and email. Every constructor and setter argument is passed to
 * k.e before it is stored, and equals, hashCode and the Parcel round trip all cover the same three
 * fields in the same order.
 */
package by.symezo.scooters.network.dto.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.synevik.library.pk.k;

public final class UpdateUserRequest implements Parcelable {

	@SerializedName ( "first_name" )
	private String firstName;

	@SerializedName ( "last_name" )
	private String lastName;

	@SerializedName ( "email" )
	private String email;

	public UpdateUserRequest(String firstName, String lastName, String email) {
		k.e ( firstName, "firstName" );
		k.e ( lastName, "lastName" );
		k.e ( email, "email" );
		this.firstName = firstName;
		this.lastName = lastName;
		this.email = email;
	}

	public String getEmail() {
		return email;
	}

	public String getFirstName() {
		return firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public void setEmail(String email) {
		k.e ( email, "<set-?>" );
		this.email = email;
	}

	public void setFirstName(String firstName) {
		k.e ( firstName, "<set-?>" );
		this.firstName = firstName;
	}

	public void setLastName(String lastName) {
		k.e ( lastName, "<set-?>" );
		this.lastName = lastName;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public boolean equals(Object other) {
		// Equal when it is the same object, or another UpdateUserRequest whose three fields each
		// satisfy k.a against this one's.
		return this == other || other instanceof UpdateUserRequest && k.a (
				firstName, ( ( UpdateUserRequest ) other ).firstName )
				&& k.a ( lastName, ( ( UpdateUserRequest ) other ).lastName )
				&& k.a ( email, ( ( UpdateUserRequest ) other ).email );
	}

	@Override
	public int hashCode() {
		// Folds the fields with multiplier 31, and a null field counts as 0; e.g. firstName "a"
		// (hash 97) with the other two null gives (97*31+0)*31+0 = 93217.
		return ( ( firstName != null ? firstName.hashCode () : 0 )
				* 31 + ( lastName != null ? lastName.hashCode () : 0 ) )
				* 31 + ( email != null ? email.hashCode () : 0 );
	}

	@Override
	public String toString() {
		StringBuilder sb = com.synevik.library.ba.a.M ( "UpdateUserRequest(firstName=" );
		sb.append ( firstName );
		sb.append ( ", lastName=" );
		sb.append ( lastName );
		sb.append ( ", email=" );
		return com.synevik.library.ba.a.B ( sb, email, ")" );
	}

	@Override
	public void writeToParcel(Parcel parcel, int i) {
		k.e ( parcel, "parcel" );
		// This write order (firstName, lastName, email) must match the read order in
		// createFromParcel, or the values land in the wrong fields.
		parcel.writeString ( firstName );
		parcel.writeString ( lastName );
		parcel.writeString ( email );
	}

	/**
	 * Android looks up this static CREATOR field to rebuild instances from a Parcel.
	 */
	public static final Parcelable.Creator<UpdateUserRequest> CREATOR = new UpdateUserRequest.ParcelCreator ();

	public static final class ParcelCreator implements Parcelable.Creator {
		public UpdateUserRequest createFromParcel(Parcel in ) {
			k.e ( in, "in" );
			// Java evaluates the arguments left to right, so the three readString calls fill
			// firstName, lastName and email in the order writeToParcel wrote them.
			return new UpdateUserRequest ( in.readString (), in.readString (), in.readString () );
		}

		public UpdateUserRequest[] newArray(int size ) {
			return new UpdateUserRequest[ size ];
		}
	}
}
