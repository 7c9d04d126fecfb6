/*
 * Base for a certificate identified by exactly 25 encoded bytes. The constructor stores a hash of
 * them. Equality with any ICertificate is checked first by that hash and then by the bytes exposed
 * through an object wrapper. Subclasses supply the bytes via getEncodedBytes. hashCode returns the
 * stored hash, so equal certificates share a hash code.
 */
package app.core;

import android.os.RemoteException;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

import app.dynamic.IObjectWrapper;
import app.dynamic.ObjectWrapper;
import app.internal.CertificateBase;
import app.internal.ICertificate;
import app.internal.Preconditions;

abstract class SignatureCertificate extends CertificateBase
{
  private final int certHash;
  
  protected SignatureCertificate(byte[] encoded) 
  {
    // Certificate digests are expected to be exactly 25 bytes long
    Preconditions.checkArgument(encoded.length == 25);
    // The hash is taken once from the constructor's array. getEncodedBytes must yield the same
    // contents, or equals and hashCode would disagree.
    this.certHash = Arrays.hashCode(encoded);
  }
  
  protected static byte[] toIso88591Bytes(String value) 
  {
    try {
      return value.getBytes("ISO-8859-1");
    } catch (UnsupportedEncodingException e) {
      // ISO-8859-1 is a charset every Java platform must support, so this branch is not expected
      // to run.
      throw new AssertionError(e);
    }
  }
  
  @Override
  public final int getCertHash() 
  {
    return this.certHash;
  }
  
  @Override
  public final IObjectWrapper getObjectWrapper() 
  {
    return ObjectWrapper.wrap(this.getEncodedBytes());
  }
  
  @Override
  public final boolean equals(Object other) {
    if (other != null && other instanceof ICertificate) 
    {
      try {
        ICertificate certificate = (ICertificate) other;
        // The cheap hash comparison runs before unwrapping and comparing the full bytes.
        if (certificate.getCertHash() != this.certHash) 
        {
          return false;
        }
        
        IObjectWrapper wrapper = certificate.getObjectWrapper();
        if (wrapper == null) 
        {
          return false;
        }
        
        byte[] otherBytes = (byte[]) ObjectWrapper.unwrap(wrapper);
        return Arrays.equals(this.getEncodedBytes(), otherBytes);
      } catch (RemoteException e) {
        // A remote failure while reading the other certificate makes the two compare as unequal.
        Log.e("GoogleCertificates", "Failed to get Google certificates from remote", e);
        return false;
      }
    } 
    else 
    {
      return false;
    }
  }
  
  abstract byte[] getEncodedBytes();
  
  @Override
  public final int hashCode() {
    return this.certHash;
  }
}
