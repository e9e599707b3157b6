/*
 * Models a phone number as two string-wrapping value objects, a code and a number, that can be
 * passed through Android Parcels. Phone writes itself by calling each part's writeToParcel in
 * turn, and PhoneCreator rebuilds it by calling each part's CREATOR in the same order, so both
 * sides depend on one shared read/write sequence. Code and Number each hold one string, compare
 * and hash by it, and return it from getValue. Phone's equality and hashing are built from those
 * of its two parts.
 */
package by.symezo.scooters.network.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.synevik.library.ba.a;
import com.synevik.library.o5.b0;
import com.synevik.library.pk.k;
import com.synevik.library.yk.t;

public final class Phone implements Parcelable {
    public final Code code;
    public final Number number;

    public Phone(Code code, Number number) {
        k.e(code, "code");
        k.e(number, "number");
        this.code = code;
        this.number = number;
    }

    public static final class Code implements b0, Parcelable {
        public final String value;

        public Code(String value) {
            k.e(value, "value");
            this.value = value;
        }

        @Override // com.synevik.library.o5.b0
        public Object getValue() {
            return this.value;
        }

        @Override // java.lang.Object
        public boolean equals(Object other) {
            if (this != other) {
                // When the references are the same, the method returns true; otherwise any
                // argument that is not a Code, including null, gives false before k.a is reached.
                return (other instanceof Code) && k.a(this.value, ((Code) other).value);
            }
            return true;
        }

        @Override // java.lang.Object
        public int hashCode() {
            String str = this.value;
            // A null value hashes to 0 instead of throwing.
            if (str != null) {
                return str.hashCode();
            }
            return 0;
        }

        @Override // java.lang.Object
        public String toString() {
            return a.B(a.M("Code(value="), this.value, ")");
        }

        @Override // android.os.Parcelable
        public int describeContents() {
            return 0;
        }

        @Override // android.os.Parcelable
        public void writeToParcel(Parcel parcel, int i) {
            k.e(parcel, "parcel");
            // Writes exactly one string, which CodeCreator reads back as exactly one string, so
            // the two must stay in step.
            parcel.writeString(this.value);
        }

        public static final class CodeCreator implements Parcelable.Creator {
            @Override // android.os.Parcelable.Creator
            public final Code createFromParcel(Parcel in) {
                k.e(in, "in");
                return new Code(in.readString());
            }

            @Override // android.os.Parcelable.Creator
            public final Code[] newArray(int i) {
                // Java fills the new array with nulls, sized to the length the Parcel framework
                // asks for.
                return new Code[i];
            }
        }

        public static final Parcelable.Creator<Code> CREATOR = new CodeCreator();
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        // Zero marks that the marshalled content holds no special objects such as file
        // descriptors.
        return 0;
    }

    @Override // java.lang.Object
    public boolean equals(Object other) {
        if (this != other) {
            // Both parts must match, and the instanceof test makes a null or foreign argument give
            // false.
            return (other instanceof Phone) && k.a(this.code, ((Phone) other).code) && k.a(this.number, ((Phone) other).number);
        }
        return true;
    }

    @Override // java.lang.Object
    public int hashCode() {
        Code code = this.code;
        // Part hashes combine as 31 times the code hash plus the number hash, so code hash 3 and
        // number hash 5 give 3*31+5 = 98; a null part counts as 0.
        int hashCode = (code != null ? code.hashCode() : 0) * 31;
        Number number = this.number;
        return hashCode + (number != null ? number.hashCode() : 0);
    }

    @Override // java.lang.Object
    public String toString() {
        StringBuilder M = a.M("Phone(code=");
        M.append(this.code);
        M.append(", number=");
        M.append(this.number);
        M.append(")");
        return M.toString();
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        k.e(parcel, "parcel");
        // Code must be written before number because PhoneCreator reads them in that order;
        // swapping one side alone would load the number's string into the code.
        this.code.writeToParcel(parcel, 0);
        this.number.writeToParcel(parcel, 0);
    }

    public static final class Number implements b0, Parcelable {
        public final String value;

        public Number(String value) {
            k.e(value, "value");
            this.value = value;
        }

        // Removes dashes and spaces from the number
        public final Number stripFormatting() {
            // Returns a fresh Number and leaves this one unchanged; the inner t.n call works on
            // the original value and the outer one on its result.
            return new Number(t.n(t.n(this.value, "-", "", false, 4), " ", "", false, 4));
        }

        @Override // com.synevik.library.o5.b0
        public Object getValue() {
            return this.value;
        }

        @Override // java.lang.Object
        public boolean equals(Object other) {
            if (this != other) {
                return (other instanceof Number) && k.a(this.value, ((Number) other).value);
            }
            return true;
        }

        @Override // java.lang.Object
        public int hashCode() {
            String str = this.value;
            if (str != null) {
                return str.hashCode();
            }
            return 0;
        }

        @Override // java.lang.Object
        public String toString() {
            return a.B(a.M("Number(value="), this.value, ")");
        }

        @Override // android.os.Parcelable
        public int describeContents() {
            return 0;
        }

        @Override // android.os.Parcelable
        public void writeToParcel(Parcel parcel, int i) {
            k.e(parcel, "parcel");
            // Mirrors Code: one string goes out here, and NumberCreator reads one string back.
            parcel.writeString(this.value);
        }

        public static final class NumberCreator implements Parcelable.Creator {
            @Override // android.os.Parcelable.Creator
            public final Number createFromParcel(Parcel in) {
                k.e(in, "in");
                return new Number(in.readString());
            }

            @Override // android.os.Parcelable.Creator
            public final Number[] newArray(int i) {
                return new Number[i];
            }
        }

        public static final Parcelable.Creator<Number> CREATOR = new NumberCreator();
    }

    public static final class PhoneCreator implements Parcelable.Creator {
        @Override // android.os.Parcelable.Creator
        public final Phone createFromParcel(Parcel in) {
            k.e(in, "in");
            // Java evaluates arguments left to right, so the code's string is read before the
            // number's, matching the order in writeToParcel.
            return new Phone(Code.CREATOR.createFromParcel(in), Number.CREATOR.createFromParcel(in));
        }

        @Override // android.os.Parcelable.Creator
        public final Phone[] newArray(int i) {
            return new Phone[i];
        }
    }

    /**
     * The Parcel framework finds this static field by the name CREATOR when it rebuilds a Phone,
     * so the name must stay as it is.
     */
    public static final Parcelable.Creator<Phone> CREATOR = new PhoneCreator();
}
