/*
 * Produces a Base64 AES ciphertext of one text, plus the same AES key encrypted under an RSA
 * public key read from a raw resource. getEncryptedKey creates the key lazily, and encrypt only
 * uses it, so getEncryptedKey must run first to give encrypt a key.
 */
package util;

import android.content.Context;
import android.util.Base64;

import java.io.DataInputStream;
import java.io.InputStream;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

import raw.RawIds;

/**
 * Encrypts a text with a fresh AES key, which is itself encrypted with a bundled RSA public key.
 */
public class BiometricData {
    private final String text;
    private SecretKey secretKey = null;
    private String encryptedKey = "";
    private final Context context;

    public BiometricData(Context context, String text) {
        this.context = context;
        this.text = text;

    }

    private void generateAndWrapKey() {
    PublicKey publicKey = loadPublicKey();
    // Without a public key no AES key is made, so secretKey stays null and the next
    // getEncryptedKey call tries again.
    if (publicKey == null) {
      return;
    }

    try {
      KeyGenerator keyGenerator = KeyGenerator.getInstance("AES");
      keyGenerator.init(256);
      secretKey = keyGenerator.generateKey();

      Cipher wrappingCipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
      wrappingCipher.init(Cipher.ENCRYPT_MODE, publicKey);
      // With PKCS1 padding the wrapped output is as long as the RSA modulus, e.g. 256 bytes for a
      // 2048-bit key.
      byte[] keyWrapped = wrappingCipher.doFinal(secretKey.getEncoded());
      encryptedKey = Base64.encodeToString(keyWrapped, Base64.NO_WRAP);
    } catch (Exception e) {
      // FALL THROUGH
    }
  }

    private InputStream openRawResource(int resourceID) {
        return context.getResources().openRawResource(resourceID);
    }

    private PublicKey loadPublicKey() {
    int resourceID = RawIds.publicKey;
    if (resourceID == 0) {
      return null;
    }

    InputStream is = openRawResource(resourceID);
    DataInputStream dis = new DataInputStream(is);
    try {
      // available() is taken as the whole resource length, and the bytes are parsed as an
      // X.509-encoded RSA key; any failure yields null.
      byte[] keyBytes = new byte[is.available()];
      dis.readFully(keyBytes);
      dis.close();

      X509EncodedKeySpec spec = new X509EncodedKeySpec(keyBytes);
      KeyFactory kf = KeyFactory.getInstance("RSA");
      return kf.generatePublic(spec);
    } catch (Exception e) {
      return null;
    }
  }

    public String encrypt() {
    try {
      Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
      cipher.init(Cipher.ENCRYPT_MODE, secretKey);
      // PKCS5 padding rounds up to 16-byte blocks, so a 5-byte text gives 16 bytes of ciphertext,
      // or 24 Base64 characters.
      return Base64.encodeToString(cipher.doFinal(text.getBytes()), Base64.NO_WRAP);
    } catch (Exception e) {
      return "";
    }
  }

    public String getEncryptedKey() {
    // If wrapping fails after the key is generated, secretKey is already set, so no retry happens
    // and encryptedKey stays empty.
    if (secretKey == null) {
      generateAndWrapKey();
    }
    return encryptedKey;
  }
}
