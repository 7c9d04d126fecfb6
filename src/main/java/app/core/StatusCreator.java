/*
 * Rebuilds a Status from a Parcel laid out as a header-delimited object of numbered fields. Fields
 * are read in any order until the end position from the header. Unknown ids are skipped, so absent
 * fields keep their defaults of 0 and null.
 */
package app.core;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelReader;

public final class StatusCreator implements Parcelable.Creator
{
  @Override
  public final Object createFromParcel(Parcel parcel)
  {
    int end = ParcelReader.beginObjectHeader(parcel);
    String message = null;
    PendingIntent pendingIntent = null;
    int statusCode = 0;
    // Field 1 becomes the first constructor argument and field 2 the second; the local names do
    // not reflect that order.
    int statusCode2 = 0;

    while (parcel.dataPosition() < end) {
      int header = ParcelReader.readHeader(parcel);
      switch(ParcelReader.getFieldId(header)) {
      case 1:
        statusCode2 = ParcelReader.readInt(parcel, header);
        break;
      case 2:
        statusCode = ParcelReader.readInt(parcel, header);
        break;
      case 3:
        pendingIntent = (PendingIntent)ParcelReader.readParcelable(parcel, header, PendingIntent.CREATOR);
        break;
      case 4:
        message = ParcelReader.readString(parcel, header);
        break;
      default:
        ParcelReader.skipUnknownField(parcel, header);
      }
    }

    // Called with the same end position once every field up to it has been consumed.
    ParcelReader.finishObjectHeader(parcel, end);
    return new Status(statusCode2, statusCode, pendingIntent, message);
  }

  @Override
  public final Object[] newArray(int size)
  {
    // Sized array required by Parcelable.Creator for arrays of Status.
    return new Status[size];
  }
}
