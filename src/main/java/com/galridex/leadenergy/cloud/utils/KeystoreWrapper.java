/*
 * Encrypts and decrypts strings with an RSA key pair kept in the Android keystore under one fixed
 * alias, through a lazily created singleton. generateKeys must create the pair first: encrypt and
 * decrypt return their input unchanged when the store failed to load or holds no key under the
 * alias. encrypt cuts the text into pieces that fit one RSA block, encrypts each with the public
 * key and joins their Base64 forms. decrypt cuts that string back at the fixed length of one
 * encoded block, decrypts each piece with the private key and joins the text.
 */
package com.galridex.leadenergy.cloud.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.security.KeyPairGeneratorSpec;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.nio.charset.Charset;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.security.auth.x500.X500Principal;

public class KeystoreWrapper {

    private static final String ANDROID_KEY_STORE = "AndroidKeyStore";
    private static final String KEY_ALIAS = "com.sunricher.leadenergy";
    private static final String ANDROID_TRANSFORMATION = "RSA/None/PKCS1Padding";
    private static final String ANDROID_ALGORITHM = "RSA";

    /**
     * 245 is 256 minus the 11 bytes that PKCS#1 v1.5 padding needs, the most one 256-byte RSA
     * block can hold; decrypt assumes blocks of that size.
     */
    private static final int MAX_PART_SIZE = 245;

    /**
     * Null when loading failed; the public methods then do nothing, pass data through unchanged or
     * report no keys.
     */
    private KeyStore keyStore;

    //single instance
    private static volatile KeystoreWrapper mKeystoreWrapper = null;

    /**
     * Double-checked locking: the volatile field makes the constructed instance visible to other
     * threads, and the local copy avoids a second volatile read on the usual path.
     */
    public static KeystoreWrapper getInstance() {
        KeystoreWrapper instance = mKeystoreWrapper;
        if (instance == null) {
            synchronized (KeystoreWrapper.class) {
                instance = mKeystoreWrapper;
                if (instance == null) {
                    mKeystoreWrapper = instance = new KeystoreWrapper();
                }
            }
        }
        return instance;
    }

    private KeystoreWrapper(){
        try {
            keyStore = KeyStore.getInstance(ANDROID_KEY_STORE);
            keyStore.load(null);
        } catch (Exception e) {
            keyStore = null;
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void generateKeys(Context context) throws Exception {
        if (keyStore != null) {
            if (!keyStore.containsAlias(KEY_ALIAS)) {
                // Create new key if needed
                Calendar start = Calendar.getInstance();
                Calendar end = Calendar.getInstance();
                end.add(Calendar.YEAR, 1);
                KeyPairGeneratorSpec spec = new KeyPairGeneratorSpec.Builder(context)
                        .setAlias(KEY_ALIAS)
                        .setSubject(new X500Principal("CN=Sample Name, O=Android Authority"))
                        .setSerialNumber(BigInteger.ONE)
                        .setStartDate(start.getTime())
                        .setEndDate(end.getTime())
                        .build();
                KeyPairGenerator generator = KeyPairGenerator.getInstance(ANDROID_ALGORITHM, ANDROID_KEY_STORE);
                generator.initialize(spec);
                generator.generateKeyPair();
            }
        }
    }

    public String encrypt(String input) throws Exception {
        // With no store or no key, the input is returned as it is.
        String encrypted = input;
        if (keyStore != null && keyStore.containsAlias(KEY_ALIAS)) {
            KeyStore.PrivateKeyEntry privateKeyEntry = (KeyStore.PrivateKeyEntry) keyStore.getEntry(KEY_ALIAS, null);
            Cipher inCipher = Cipher.getInstance(ANDROID_TRANSFORMATION);
            // Encryption uses the public key from the entry's certificate; decryption needs the
            // private key.
            inCipher.init(Cipher.ENCRYPT_MODE, privateKeyEntry.getCertificate().getPublicKey());

            List<String> encryptPartsList = stringToList(encrypted, MAX_PART_SIZE);
            StringBuilder encryptedBuffer = new StringBuilder();

            for (String partEncrypt : encryptPartsList) {

                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                // Closing the stream calls doFinal, which emits this part's single RSA block and
                // resets the cipher so the next part can reuse it.
                CipherOutputStream cipherOutputStream = new CipherOutputStream(
                        outputStream, inCipher);
                cipherOutputStream.write(partEncrypt.getBytes(Charset.defaultCharset()));
                cipherOutputStream.close();
                // Parts are Base64 blocks of equal length, including the line breaks from
                // Base64.DEFAULT, laid end to end with no separator; decrypt splits on that fixed
                // length.
                encryptedBuffer.append(Base64.encodeToString(outputStream.toByteArray(), Base64.DEFAULT));
            }
            encrypted = encryptedBuffer.toString();
        }
        return encrypted;
    }

    /**
     * Splits into consecutive parts of at most maxPartSize bytes, cut between characters; for
     * example 500 one-byte characters give 245, 245 and 10.
     */
    private List<String> stringToList(String text, int maxPartSize) {
        List<String> encryptPartsList = new ArrayList<String>();
        if (text.getBytes(Charset.defaultCharset()).length > maxPartSize) {
            int start = 0;
            while (start < text.length()) {
                int end = Math.min(start + maxPartSize, text.length());
                // Steps end back until the piece fits in maxPartSize bytes and does not end
                // between the halves of a surrogate pair. With 3-byte UTF-8 characters, a first
                // cut of 245 characters shrinks to 81 characters, which is 243 bytes.
                while (end < text.length() && Character.isHighSurrogate(text.charAt(end - 1))
                        || text.substring(start, end).getBytes(Charset.defaultCharset()).length > maxPartSize) {
                    end--;
                }
                encryptPartsList.add(text.substring(start, end));
                start = end;
            }
        } else {
            // Text that already fits, including the empty string, becomes a single part.
            encryptPartsList.add(text);
        }
        return encryptPartsList;
    }

    public String decrypt(String encrypted) throws Exception {

        String input = encrypted;
        if (keyStore != null && keyStore.containsAlias(KEY_ALIAS)) {
            KeyStore.PrivateKeyEntry privateKeyEntry = (KeyStore.PrivateKeyEntry) keyStore.getEntry(KEY_ALIAS, null);
            Cipher outCipher = Cipher.getInstance(ANDROID_TRANSFORMATION);
            outCipher.init(Cipher.DECRYPT_MODE, privateKeyEntry.getPrivateKey());

            // length of one Base64-encoded encrypted block
            byte[] testBytes = new byte[256];
            // The encoded length depends only on the count of 256 bytes and uses the same flags as
            // encrypt.
            String testBase64Encrypted = Base64.encodeToString(testBytes, Base64.DEFAULT);
            int lenBase64Encrypted = testBase64Encrypted.length();
            // Integer division: text shorter than one block gives no parts and decrypts to an
            // empty string.
            int countPart = input.length() / lenBase64Encrypted;
            List<String> encryptedPartsList = new ArrayList<String>();

            for (int i = 0; i < countPart; i++) {
                encryptedPartsList.add(input.substring(i * lenBase64Encrypted, (i * lenBase64Encrypted + lenBase64Encrypted)));
            }

            StringBuilder decrypted = new StringBuilder();
            for (String partDecrypt : encryptedPartsList) {
                List<Byte> values = new ArrayList<>();
                CipherInputStream cipherInputStream = new CipherInputStream(
                        new ByteArrayInputStream(Base64.decode(partDecrypt, Base64.DEFAULT)), outCipher);
                int b;
                // The stream runs doFinal when its input ends, which yields this part's plaintext
                // and resets the cipher for the next part.
                while ((b = cipherInputStream.read()) != -1) {
                    values.add((byte) b);
                }
                byte[] bytes = new byte[values.size()];
                for (int j = 0; j < bytes.length; j++) {
                    bytes[j] = values.get(j);
                }

                // Each part holds whole characters, so it is turned into text on its own.
                String partString = new String(bytes, 0, bytes.length, Charset.defaultCharset());
                decrypted.append(partString);
            }
            input = decrypted.toString();
        }
        return input;
    }

    /**
     * False when the store failed to load, the alias is absent, or the lookup throws
     * KeyStoreException.
     */
    public boolean hasKeys() {
        boolean hasKeys = false;
        try {
            if (keyStore != null && keyStore.containsAlias(KEY_ALIAS)) {
                hasKeys = true;
            }
        } catch (KeyStoreException e) {
        }
        return hasKeys;
    }
}
