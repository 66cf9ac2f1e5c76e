/*
 * Decrypts Base64 text made of a 16-byte IV followed by AES-CBC ciphertext with PKCS5 padding. The
 * key is derived by hashing the given string with SHA-256, and the plaintext bytes are read back
 * as UTF-8. getInstance hands out one shared instance built on first call, and the key field is
 * static, so all callers share it.
 */
package app.util;

import android.util.Base64;
import android.util.Log;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CryptoHelper {


    private static final String TAG = "c";
    private static byte[] iv = new byte[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    /**
     * Overwritten on every decrypt call with the SHA-256 digest of that call's key, so it holds
     * the most recent key for all instances.
     */
    private static byte[] keyBytes;
    private static CryptoHelper instance = null;


    /**
     * Replaces the static iv with 16 fresh random bytes on each construction, discarding what any
     * earlier instance stored.
     */
    public CryptoHelper()
    {

        SecureRandom sr = new SecureRandom();
        iv = new byte[16];
        sr.nextBytes(iv);

    }

    public static CryptoHelper getInstance()
    {
        if(instance == null)
            instance = new CryptoHelper();

        return instance;
    }

    public String decrypt(String cryptText, String cryptKey) throws InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException, ClassNotFoundException, IOException {

        byte[] encryptedDataByteArray = Base64.decode(cryptText, Base64.DEFAULT);

        keyBytes = cryptKey.getBytes("UTF-8");
        Log.d(TAG, "Long KEY: " + keyBytes.length);
        // Hashing always yields 32 bytes, so a key of any length, say 5 characters, becomes a
        // 256-bit AES key.
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        digest.update(keyBytes);
        keyBytes = digest.digest();
        Log.d(TAG, "Long KEY: " + keyBytes.length);

        // The first 16 bytes of the payload are the IV, the rest is the ciphertext
        byte[] ivArray = Arrays.copyOfRange(encryptedDataByteArray, 0, 16);
        Log.d(TAG, "IV: " + new String(ivArray));
        // A 48-byte payload gives a 16-byte IV and 32 bytes, two AES blocks, of ciphertext; a
        // payload shorter than 16 bytes makes this copy throw ArrayIndexOutOfBoundsException.
        byte[] encryptedMessageByteArray = Arrays.copyOfRange(encryptedDataByteArray, 16, encryptedDataByteArray.length);

        //Decrypt
        IvParameterSpec iv = new IvParameterSpec(ivArray);
        SecretKeySpec skeySpec = new SecretKeySpec(keyBytes, "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);

        byte[] decodedByteArray = cipher.doFinal(encryptedMessageByteArray);
        return new String(decodedByteArray, "UTF-8");
    }
}
