/*
 * Helpers for server payloads and report fields. unwrapPayload and decodePayload return any input
 * they do not recognise unchanged, so a caller can apply both without knowing the body's form.
 * toMaterialId hashes a url into a hex id, and joinFields builds one separated line.
 */
package com.lantedex.utils;

import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.zip.GZIPInputStream;

/**
 * 与服务端交换的数据的编解码，与上报日志的拼接。
 */
public class CodecUtils2 {

    /**
     * 应答体按 gzip 压缩时（请求声明了 Accept-Encoding: gzip）解压，否则原样返回。
     */
    public static byte[] unwrapPayload(byte[] data) throws IOException {
        // 0x1f 0x8b are the first two bytes of a gzip stream; without them, or with fewer than two
        // bytes, the data is returned as it is.
        if (data == null || data.length < 2 || (data[0] & 0xff) != 0x1f || (data[1] & 0xff) != 0x8b) {
            return data;
        }
        // A damaged gzip stream raises an IOException to the caller instead of returning the raw
        // bytes.
        try (InputStream in = new GZIPInputStream(new ByteArrayInputStream(data))) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    /**
     * 应答为 Base64 文本时解出其中的 protobuf 字节，否则原样返回。
     */
    public static byte[] decodePayload(byte[] data) {
        if (data == null || data.length == 0) {
            return data;
        }
        // A byte outside the standard and url-safe Base64 alphabets and line breaks means the body
        // is not Base64 text, so it is returned unchanged.
        for (byte b : data) {
            boolean base64Char = (b >= 'A' && b <= 'Z') || (b >= 'a' && b <= 'z') || (b >= '0' && b <= '9')
                    || b == '+' || b == '/' || b == '=' || b == '-' || b == '_' || b == '\n' || b == '\r';
            if (!base64Char) {
                return data;
            }
        }
        try {
            // If the decoder rejects the text, the original bytes are returned.
            return Base64.decode(data, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            return data;
        }
    }

    /**
     * 素材 id：素材地址的 MD5（32 位小写十六进制）。
     */
    public static String toMaterialId(String url) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Each digest byte is masked to 0..255 and printed as two lowercase hex digits, so
                // the 16-byte MD5 gives 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // A null url makes getBytes throw, and that lands here, giving "".
            return "";
        }
    }

    /**
     * 用分隔符连接各字段，null 记为空串；分隔符为空时用 "|"。
     */
    public static String joinFields(String separator, String... fields) {
        // Example: joinFields(null, "a", null, "c") uses "|" and gives "a||c"; with no fields the
        // result is "".
        String sep = TextUtils.isEmpty(separator) ? "|" : separator;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < fields.length; i++) {
            if (i > 0) {
                sb.append(sep);
            }
            sb.append(fields[i] == null ? "" : fields[i]);
        }
        return sb.toString();
    }
}
