/*
 * Computes a certificate's encoded bytes lazily and caches them behind a weak reference, so they
 * can be collected and recomputed on a later call.
 */
package app.core;

import java.lang.ref.WeakReference;

abstract class CachedSignatureCertificate extends SignatureCertificate
{
  /**
   * A shared empty reference makes the first getEncodedBytes call compute the bytes.
   */
  private static final WeakReference<?> emptyRef = new WeakReference((Object)null);
  private WeakReference<?> cachedBytes;

  CachedSignatureCertificate(byte[] encoded)
  {
    super(encoded);
    this.cachedBytes = emptyRef;
  }

  @Override
  final byte[] getEncodedBytes()
  {
    WeakReference ref;
    // The lock keeps two threads from computing and caching bytes for the same instance at once.
    synchronized(this) {
      byte[] bytes;
      ref = cachedBytes;
      bytes = (byte[])ref.get();
      if(bytes == null) {
        bytes = computeBytes();
        cachedBytes = new WeakReference(bytes);
      }

      return bytes;
    }
  }

  protected abstract byte[] computeBytes();
}
