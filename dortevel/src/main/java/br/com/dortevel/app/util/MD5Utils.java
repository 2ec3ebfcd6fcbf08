/*
 * Computes MD5 digests as lowercase hexadecimal text. The path overload opens the file and hands
 * the stream to the stream overload, which reads in 1 KB blocks and formats the 16-byte digest
 * through HexString.
 */
package br.com.dortevel.app.util;

import br.com.velroria.utils.HexString;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Utils {

    private MD5Utils() {
    }

    /**
     * MD5 (hexadecimal) do conteudo lido do stream.
     */
    public static String file2MD5(InputStream inputStream) throws IOException, NoSuchAlgorithmException {
        MessageDigest md = MessageDigest.getInstance("MD5");
        byte[] buf = new byte[1024];
        int len;
        // read returns -1 at end of stream, which ends the loop. This method does not close the
        // stream; the caller does.
        while ((len = inputStream.read(buf)) > 0) {
            md.update(buf, 0, len);
        }
        // HexString writes two characters per byte, so the result always has 32 characters.
        return HexString.toString(md.digest());
    }

    /**
     * MD5 (hexadecimal) do arquivo; vazio quando o arquivo nao existe.
     */
    public static String file2MD5(String path) throws IOException, NoSuchAlgorithmException {
        File file = new File(path);
        // A missing path or a directory gives "" instead of an exception.
        if (!file.isFile()) {
            return "";
        }
        try (InputStream in = new FileInputStream(file)) {
            return file2MD5(in);
        }
    }
}
