/*
 * Static helpers for strings, maps, Android system properties and stack traces, plus a SHA-1 hex
 * digest and two gzip-then-Base64 packers. Most helpers absorb failures and return a default, null
 * or empty string instead of throwing. The blank test a(String) is shared: b(String) negates it,
 * and e and g call it first so that null, empty or whitespace-only input returns at once.
 */
package com.alipay.sdk.m.z;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.MessageDigest;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

public final class a {

   /**
    * Builds the same text that printStackTrace would print, including causes, and returns it as a
    * String.
    */
   public static String a(Throwable throwable) {
      StringWriter stringWriter = new StringWriter();
      PrintWriter printWriter = new PrintWriter(stringWriter);

      throwable.printStackTrace(printWriter);
      return stringWriter.toString();
   }

   /**
    * Calls android.os.SystemProperties.get through reflection; if the class or method is missing
    * or the call throws, def is returned.
    */
   public static String b(String key, String def) {
      String value = def;

      try {
         Object ret = Class.forName("android.os.SystemProperties").getMethod("get", String.class, String.class).invoke((Object)null, key, def);
         value = (String)ret;
      } catch (Exception e) {
         value = def;
      }

      return value;
   }

   /**
    * Encodes with the platform default charset and returns false at the first byte in 0–31 or
    * equal to 127; an empty string returns true.
    */
   public static boolean c(String str) {
      byte[] bytes = str.getBytes();

      for(int i = 0; i < bytes.length; ++i) {
         byte b = bytes[i];
         if (b >= 0 && b <= 31 || b >= 127) {
            return false;
         }
      }

      return true;
   }

   public static String d(String s) {
      return s == null ? "" : s;
   }

   /**
    * Returns true for null, empty or whitespace-only input, so " \t" gives true and " a" gives
    * false.
    */
   public static boolean a(String strParms) {
      if (strParms != null && strParms.length() != 0) {
         for(int i = 0; i < strParms.length(); ++i) {
            if (!Character.isWhitespace(strParms.charAt(i))) {
               return false;
            }
         }

         return true;
      } else {
         return true;
      }
   }

   public static boolean b(String strParms) {
      return !a(strParms);
   }

   public static boolean a(String str1, String str2) {
      return str1 == null ? str2 == null : str1.equals(str2);
   }

   /**
    * Falls back to def both when the map is null and when the key is absent or mapped to null.
    */
   public static String a(Map<String, String> srcMap, String key, String def) {
      if (srcMap == null) {
         return def;
      } else {
         String value = srcMap.get(key);
         return value == null ? def : value;
      }
   }

   /**
    * Returns 40 lowercase hex characters (20 SHA-1 bytes, each formatted with %02x) computed over
    * the UTF-8 bytes; blank input or any exception gives null.
    */
   public static String e(String src) {
      try {
         if (a(src)) {
            return null;
         }

         MessageDigest md = MessageDigest.getInstance("SHA-1");
         md.update(src.getBytes("UTF-8"));
         byte[] encryptionBytes = md.digest();
         StringBuilder sb = new StringBuilder();

         for(int i = 0; i < encryptionBytes.length; ++i) {
            sb.append(String.format("%02x", encryptionBytes[i]));
         }

         return sb.toString();
      } catch (Exception e) {
         return null;
      }
   }

   // Little-endian 4-byte length prefix followed by the gzipped UTF-8 bytes, URL-safe Base64
   public static String f(String strParms) {
      String rst = "";

      try {
         ByteBuffer byteBuffer = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN);
         // The prefix holds the char count, so a length of 5 gives the bytes 05 00 00 00.
         byte[] lengthBytes = byteBuffer.putInt(strParms.length()).array();
         ByteArrayOutputStream out = new ByteArrayOutputStream(strParms.length());
         OutputStream ostream = new GZIPOutputStream(out);
         ostream.write(strParms.getBytes("UTF-8"));
         // Closing the gzip stream writes its trailer, which is why the compressed bytes are read
         // only after this close.
         ostream.close();
         out.close();
         byte[] retBytes = new byte[out.toByteArray().length + 4];
         System.arraycopy(lengthBytes, 0, retBytes, 0, 4);
         System.arraycopy(out.toByteArray(), 0, retBytes, 4, out.toByteArray().length);
         // Flag 8 is URL_SAFE alone, so padding and line breaks are kept; any exception, including
         // one from null input, leaves the result empty.
         rst = Base64.encodeToString(retBytes, 8);
      } catch (Exception e) {
      }

      return rst;
   }

   /**
    * Unlike f, this adds no length prefix, returns an empty string for blank input, and uses flag
    * 2 (NO_WRAP) to produce one line of standard Base64.
    */
   public static String g(String strParms) {
      String rst = "";
      if (a(strParms)) {
         return "";
      } else {
         try {
            ByteArrayInputStream in = new ByteArrayInputStream(strParms.getBytes("utf-8"));
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            GZIPOutputStream gzip = new GZIPOutputStream(out);
            byte[] buf = new byte[1024];

            int num;
            while((num = in.read(buf, 0, buf.length)) != -1) {
               gzip.write(buf, 0, num);
            }

            gzip.flush();
            gzip.close();
            byte[] b = out.toByteArray();
            out.flush();
            out.close();
            in.close();
            rst = new String(Base64.encode(b, 2));
         } catch (Exception e) {
         }

         return rst;
      }
   }
}
