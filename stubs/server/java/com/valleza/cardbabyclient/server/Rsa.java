// Stand-in for the app's backend, which can't be had: the RSA wrapping of the stand-in server.
package com.valleza.cardbabyclient.server;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

import javax.crypto.Cipher;

/**
 * The app's RSA framing: PKCS#1 v1.5 over 117-byte plain blocks (128-byte cipher blocks), Base64
 * with a line break every 76 characters. The server holds the app's key pair: it reads requests
 * with the private key and seals replies with the public key.
 */
final class Rsa {

    private static final int PLAIN_BLOCK = 117;
    private static final int CIPHER_BLOCK = 128;

    private final PublicKey publicKey;
    private final PrivateKey privateKey;

    Rsa(String publicBase64, String privateBase64) throws Exception {
        KeyFactory f = KeyFactory.getInstance("RSA");
        publicKey = f.generatePublic(new X509EncodedKeySpec(Base64.getMimeDecoder().decode(publicBase64)));
        privateKey = f.generatePrivate(new PKCS8EncodedKeySpec(Base64.getMimeDecoder().decode(privateBase64)));
    }

    /** Encrypts UTF-8 text with the public key, as the app's RsaUtil.encryptByPublicKey does. */
    String encrypt(String text) throws Exception {
        Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        c.init(Cipher.ENCRYPT_MODE, publicKey);
        byte[] plain = text.getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int off = 0; off < plain.length; off += PLAIN_BLOCK) {
            out.write(c.doFinal(plain, off, Math.min(PLAIN_BLOCK, plain.length - off)));
        }
        return Base64.getMimeEncoder(76, new byte[]{'\n'}).encodeToString(out.toByteArray()) + "\n";
    }

    /** Decrypts Base64 (line breaks allowed) of 128-byte blocks with the private key. */
    String decrypt(String base64) throws Exception {
        Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        c.init(Cipher.DECRYPT_MODE, privateKey);
        byte[] sealed = Base64.getMimeDecoder().decode(base64);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int off = 0; off < sealed.length; off += CIPHER_BLOCK) {
            out.write(c.doFinal(sealed, off, Math.min(CIPHER_BLOCK, sealed.length - off)));
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
