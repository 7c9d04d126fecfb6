/*
 * Holds the two certificate constants, release first and debug second, as one shared static array.
 */
package app.core;

abstract class KnownSignatures
{
  static final SignatureCertificate[] knownCertificates = 
  { 
    GoogleCertificates.RELEASE,
    GoogleCertificates.DEBUG
  };
}
