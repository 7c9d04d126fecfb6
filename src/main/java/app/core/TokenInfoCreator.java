/*
 * Rebuilds a TokenInfo from a header-delimited Parcel: field 1 is a string, field 2 an int and
 * field 3 a long. Unknown field ids are skipped.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelReader;

public final class TokenInfoCreator implements Parcelable.Creator
{
  @Override
  public final Object createFromParcel(Parcel parcel)
  {
    int end = ParcelReader.beginObjectHeader(parcel);
    // -1 remains the value when field 3 is absent; the int defaults to 0 and the string to null.
    long info = -1L;
    int token = 0;
    String type = null;

    while(parcel.dataPosition() < end) {
      int header = ParcelReader.readHeader(parcel);
      switch(ParcelReader.getFieldId(header)) {
      case 1:
        type = ParcelReader.readString(parcel, header);
        break;
      case 2:
        token = ParcelReader.readInt(parcel, header);
        break;
      case 3:
        info = ParcelReader.readLong(parcel, header);
        break;
      default:
        ParcelReader.skipUnknownField(parcel, header);
      }
    }

    ParcelReader.finishObjectHeader(parcel, end);
    // Arguments are passed in field order 1, 2, 3.
    return new TokenInfo(type, token, info);
  }

  @Override
  public final Object[] newArray(int size)
  {
    return new TokenInfo[size];
  }
}
