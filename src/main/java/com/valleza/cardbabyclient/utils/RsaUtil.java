/*
 * Encrypts strings with an RSA public key and decrypts them with a private key, using PKCS#1 v1.5
 * padding in fixed-size blocks so that input longer than one RSA block works. Ciphertext travels
 * as Base64. Keys arrive as Base64 strings and are parsed from X.509 or PKCS#8 encodings.
 * getPublicKey and getPrivateKey assemble those strings from a string resource plus a literal
 * suffix and cache them in static fields. Most failures are printed and turned into a null return.
 */
package com.valleza.cardbabyclient.utils;

import android.content.Context;
import android.util.Base64;

import com.valleza.cardbabyclient.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class RsaUtil {

    public static final String ALGORITHM = "RSA";

    /**
     * PKCS#1 padding costs 11 bytes, so a 128-byte (1024-bit) key takes at most 117 plaintext
     * bytes per block and emits 128-byte blocks. Both sizes assume that key length.
     */
    private static final int MAX_ENCRYPT_BLOCK = 117;
    private static final int MAX_DECRYPT_BLOCK = 128;

    private static String publicKeyCache = null;
    private static String privateKeyCache = null;

    /**
     * 私钥解密
     */
    public static String decryptByPrivateKey(String encrypted, String privateKey) {
        ByteArrayOutputStream bos = null;
        try {
            Key k = parsePrivateKey(privateKey);
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, k);

            // Reverses encryptByPublicKey: the Base64 text is decoded and cut into 128-byte
            // blocks, each block is decrypted separately, and the plaintexts are concatenated.
            byte[] encryptedData = Base64.decode(encrypted, Base64.DEFAULT);
            int inputLen = encryptedData.length;
            bos = new ByteArrayOutputStream();
            int offSet = 0;
            byte[] tmp;
            int i = 0;
            // 对数据分段解密
            while (inputLen - offSet > 0) {
                if (inputLen - offSet > MAX_DECRYPT_BLOCK) {
                    tmp = cipher.doFinal(encryptedData, offSet, MAX_DECRYPT_BLOCK);
                } else {
                    tmp = cipher.doFinal(encryptedData, offSet, inputLen - offSet);
                }
                bos.write(tmp, 0, tmp.length);
                i++;
                // offSet advances by whole blocks; only the last block may be shorter.
                offSet = i * MAX_DECRYPT_BLOCK;
            }
            byte[] decryptedData = bos.toByteArray();
            // Bytes are decoded with the platform default charset, matching content.getBytes() in
            // encryptByPublicKey.
            return new String(decryptedData);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException |
                IllegalBlockSizeException | BadPaddingException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached only after an exception. A null key from parsePrivateKey makes init throw, so it
        // also ends here with null.
        return null;
    }


    /**
     * 公钥加密
     */
    public static String encryptByPublicKey(String content,
                                            String publicKey) {
        ByteArrayOutputStream baos = null;
        String result = null;
        try {
            Key k = parsePublicKey(publicKey);
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, k);
            // Example: 300 bytes are split into chunks of 117, 117 and 66 bytes, each encrypting
            // to 128 bytes, for 384 bytes before Base64.
            byte[] data = content.getBytes();
            int inputLen = data.length;
            baos = new ByteArrayOutputStream();
            int offSet = 0;
            byte[] cache;
            int i = 0;
            // 对数据分段加密
            while (inputLen - offSet > 0) {
                if (inputLen - offSet > MAX_ENCRYPT_BLOCK) {
                    cache = cipher.doFinal(data, offSet, MAX_ENCRYPT_BLOCK);
                } else {
                    cache = cipher.doFinal(data, offSet, inputLen - offSet);
                }
                baos.write(cache, 0, cache.length);
                i++;
                offSet = i * MAX_ENCRYPT_BLOCK;
            }
            byte[] vale = baos.toByteArray();
            // Base64.DEFAULT inserts line breaks into the encoded text.
            result = Base64.encodeToString(vale, Base64.DEFAULT);

            return result;
        } catch (NoSuchAlgorithmException | NoSuchPaddingException | BadPaddingException |
                IllegalBlockSizeException | InvalidKeyException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (baos != null) {
                try {
                    baos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // Still null here, because the only assignment is followed by the return inside the try.
        return result;
    }

    public static Key parsePublicKey(String publicKey) {
        try {
            // Expects Base64 of an X.509 SubjectPublicKeyInfo; an invalid key spec returns null.
            byte[] keyBytes = Base64.decode(publicKey.getBytes(), Base64.DEFAULT);
            X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(keyBytes);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            Key key = keyFactory.generatePublic(x509KeySpec);

            return key;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (InvalidKeySpecException e) {
            e.printStackTrace();
        }

        return null;
    }

    public static Key parsePrivateKey(String privateKey) {
        // Expects Base64 of a PKCS#8 key. The decoding runs outside the try, so malformed Base64
        // throws to the caller instead of returning null.
        byte[] keyBytes = Base64.decode(privateKey.getBytes(), Base64.DEFAULT);
        PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(keyBytes);

        Key k;
        try {
            KeyFactory keyFactory = KeyFactory.getInstance(ALGORITHM);
            k = keyFactory.generatePrivate(keySpec);
            return k;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (InvalidKeySpecException e) {
            e.printStackTrace();
        }

        return null;
    }

    public static String getPublicKey(Context context) {
        // Built once and cached. If reading the resource throws, the cache stays null and the next
        // call tries again.
        if (publicKeyCache == null) {
            try {
                publicKeyCache = context.getResources().getString(R.string.key_1) + "zwKXINrJG8jsiV/X/z3v03xtB5cVF9yioTwIDAQAB";
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        return publicKeyCache;
    }

    public static String getPrivateKey(Context context) {
        // Same caching as getPublicKey, using the other resource and suffix.
        if (privateKeyCache == null) {
            try {
                privateKeyCache = context.getResources().getString(R.string.key_2) + "lQ/lqv0ESyENb1+R2IfKVQt5NF8BYlz0SNQTMSSqklOOGDxit0iFg7vpqIvaHDm=";
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        return privateKeyCache;
    }
}
