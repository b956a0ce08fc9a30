/*
 * Converts one value to a byte array through an Android Parcel and back; fromBytes expects bytes
 * made by toBytes and reads them with this class's loader.
 */
package com.base.mvp;

import android.os.Parcel;

public class ParcelUtils {
  private static final ClassLoader classLoader = ParcelUtils.class.getClassLoader();

  @SuppressWarnings("unchecked")
  public static <T> T fromBytes(byte[] bytes) {
    Parcel parcel = Parcel.obtain();
    parcel.unmarshall(bytes, 0, bytes.length);
    // unmarshall leaves the position at the end of the data, so it must be rewound before
    // readValue.
    parcel.setDataPosition(0);
    Object result = parcel.readValue(classLoader);
    parcel.recycle();
    return  (T)result;
  }

  public static byte[] toBytes(Object value) {
    Parcel parcel = Parcel.obtain();
    parcel.writeValue(value);
    byte[] bytes = parcel.marshall();
    parcel.recycle();
    return bytes;
  }
}
