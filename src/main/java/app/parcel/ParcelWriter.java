/*
 * Serializes fields into an Android Parcel as tagged records. Each field starts with an int header
 * holding the field id in its low 16 bits. Fixed-size values put their byte size in the high 16
 * bits. Variable-size values set all high bits and follow with an int length that is patched once
 * the data is written. A null value writes either a size-0 header or nothing, depending on
 * writeNull. Object records open with beginObjectHeader and must be closed with finishObjectHeader
 * on the position it returned.
 */
package app.parcel;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public abstract class ParcelWriter {

    // Writes a header whose length is patched in later; returns the position after it.
    private static int beginVariableHeader(Parcel parcel, int id) {
        // -65536 is 0xFFFF0000, so id 3 gives 0xFFFF0003; ids are meant to fit in the low 16 bits.
        parcel.writeInt(-65536 | id);
        // This is a placeholder for the length; finishVariableHeader overwrites it at position
        // start - 4.
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    public static int beginObjectHeader(Parcel parcel) {
        // The object record uses the fixed id 20293.
        return beginVariableHeader(parcel, 20293);
    }

    private static void finishVariableHeader(Parcel parcel, int start) {
        int data = parcel.dataPosition();
        // For example, start 8 and data 28 give a length of 20, written over the placeholder at
        // position 4; the position then returns to 28 so writing can continue.
        int length = data - start;
        parcel.setDataPosition(start - 4);
        parcel.writeInt(length);
        parcel.setDataPosition(data);
    }

    public static void finishObjectHeader(Parcel parcel, int start) {
        finishVariableHeader(parcel, start);
    }

    // Packs the id in the low 16 bits and the size in the high 16 bits.
    private static void writeShortHeader(Parcel parcel, int id, int size) {
        // For example, id 5 with size 4 gives 0x00040005. Size 0 is the null marker written by the
        // writeNull branches.
        parcel.writeInt(id | size << 16);
    }

    public static void writeBoolean(Parcel parcel, int id, boolean value) {
        // A boolean takes a full 4-byte int, 1 or 0.
        writeShortHeader(parcel, id, 4);
        parcel.writeInt(value ? 1 : 0);
    }

    public static void writeBundle(Parcel parcel, int id, Bundle bundle, boolean writeNull) {
        if (bundle == null) {
            // With writeNull false, a null leaves no record at all, so the field is simply absent.
            if (writeNull) {
                writeShortHeader(parcel, id, 0);
            }
        } else {
            int start = beginVariableHeader(parcel, id);
            parcel.writeBundle(bundle);
            finishVariableHeader(parcel, start);
        }
    }

    public static void writeBinder(Parcel parcel, int id, IBinder binder, boolean writeNull) {
        if (binder == null) {
            if (writeNull) {
                writeShortHeader(parcel, id, 0);
            }
        } else {
            int start = beginVariableHeader(parcel, id);
            parcel.writeStrongBinder(binder);
            finishVariableHeader(parcel, start);
        }
    }

    public static void writeInt(Parcel parcel, int id, int value) {
        writeShortHeader(parcel, id, 4);
        parcel.writeInt(value);
    }

    public static void writeIntArray(Parcel parcel, int id, int[] values, boolean writeNull) {
        if (values == null) {
            if (writeNull) {
                writeShortHeader(parcel, id, 0);
            }
        } else {
            int start = beginVariableHeader(parcel, id);
            parcel.writeIntArray(values);
            finishVariableHeader(parcel, start);
        }
    }

    public static void writeLong(Parcel parcel, int id, long value) {
        // A long uses size 8, matching the 8 bytes written by writeLong.
        writeShortHeader(parcel, id, 8);
        parcel.writeLong(value);
    }

    public static void writeParcelable(Parcel parcel, int id, Parcelable parcelable, int flags, boolean writeNull) {
        if (parcelable == null) {
            if (writeNull) {
                writeShortHeader(parcel, id, 0);
            }
        } else {
            int start = beginVariableHeader(parcel, id);
            parcelable.writeToParcel(parcel, flags);
            finishVariableHeader(parcel, start);
        }
    }

    public static void writeString(Parcel parcel, int id, String string, boolean writeNull) {
        if (string == null) {
            if (writeNull) {
                writeShortHeader(parcel, id, 0);
            }
        } else {
            int start = beginVariableHeader(parcel, id);
            parcel.writeString(string);
            finishVariableHeader(parcel, start);
        }
    }

    public static void writeStringList(Parcel parcel, int id, List list, boolean writeNull) {
        if (list == null) {
            if (writeNull) {
                writeShortHeader(parcel, id, 0);
            }
        } else {
            int start = beginVariableHeader(parcel, id);
            parcel.writeStringList(list);
            finishVariableHeader(parcel, start);
        }
    }

    // Writes a presence marker and a length prefix, then the parcelable itself.
    private static void writeNestedParcelable(Parcel parcel, Parcelable parcelable, int flags) {
        // Only one int precedes the data: it is written as 1, then overwritten with the byte count
        // measured from startPosition to endPosition.
        int lengthPosition = parcel.dataPosition();
        parcel.writeInt(1);
        int startPosition = parcel.dataPosition();
        parcelable.writeToParcel(parcel, flags);
        int endPosition = parcel.dataPosition();
        parcel.setDataPosition(lengthPosition);
        parcel.writeInt(endPosition - startPosition);
        parcel.setDataPosition(endPosition);
    }

    public static void writeParcelableArray(Parcel parcel, int id, Parcelable[] parcelables, int flags, boolean writeNull) {
        if (parcelables == null) {
            if (writeNull) {
                writeShortHeader(parcel, id, 0);
            }
        } else {
            int header = beginVariableHeader(parcel, id);
            int size = parcelables.length;
            // The element count comes first; each element then writes 0 for null or a
            // length-prefixed body.
            parcel.writeInt(size);
            int index = 0;
            while (index < size) {
                Parcelable parcelable = parcelables[index];
                if (parcelable == null) {
                    parcel.writeInt(0);
                } else {
                    ParcelWriter.writeNestedParcelable(parcel, parcelable, flags);
                }
                ++index;
            }
            finishVariableHeader(parcel, header);
        }
    }

    public static void writeParcelableList(Parcel parcel, int id, List list, boolean writeNull) {
        if (list == null) {
            if (writeNull) {
                writeShortHeader(parcel, id, 0);
            }
        } else {
            int header = beginVariableHeader(parcel, id);
            int size = list.size();
            parcel.writeInt(size);
            int index = 0;
            while (index < size) {
                // Each element is cast, so a non-Parcelable element throws ClassCastException.
                Parcelable parcelable = (Parcelable)list.get(index);
                if (parcelable == null) {
                    parcel.writeInt(0);
                } else {
                    // This method takes no flags, so elements are always written with flags 0.
                    ParcelWriter.writeNestedParcelable(parcel, parcelable, 0);
                }
                ++index;
            }
            ParcelWriter.finishVariableHeader(parcel, header);
        }
    }
}
