package raw;

import biz.talronix.signature.R;

/**
 * Raw resources: the RSA public key (X.509, DER) that wraps the biometric data key.
 */
public abstract class RawIds {
    /**
     * Not final, so callers read the id at run time instead of inlining it.
     */
    public static int publicKey = R.raw.public_key;
}
