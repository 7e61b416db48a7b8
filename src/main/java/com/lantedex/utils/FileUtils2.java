/*
 * Static helpers for files and assets. They compute the MD5 of a file or a string, read text from
 * the external cache directory or the app's assets, check whether a path exists, read one
 * serialized object, and close cursors, databases and streams. Most methods catch failures and
 * return null, an empty string or false. md5 and readAsset can still throw. closeDatabase is the
 * only instance method and is synchronized on that instance.
 */
package com.lantedex.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lantedex.utils.log.LogUtils2;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 类名称：通用文件相关处理类
 */

public class FileUtils2 {

    /**
     * 求一个文件的md5值
     *
     * @param file 文件
     * @return md5 string
     */
    public static String fileMd5(File file) {
        // Returns null if MD5 is unavailable or the file cannot be opened. A read error is printed
        // and also gives null.
        MessageDigest digest = null;
        InputStream in = null;
        byte[] buffer = new byte[8 * 1024];

        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            return null;
        }

        try {
            in = new FileInputStream(file);
        } catch (Exception e) {
            return null;
        }

        int len;
        try {
            while ((len = in.read(buffer)) > 0) {
                digest.update(buffer, 0, len);
            }
            byte[] digestResult = digest.digest();
            // Signum 1 makes the digest a positive number, so toString(16) has no minus sign but
            // drops leading zero digits. For example, a digest starting 0x0a gives 31 hex digits,
            // and the %32s padding with spaces replaced by '0' restores all 32.
            BigInteger bigInteger = new BigInteger(1, digestResult);
            String fileMD5 = bigInteger.toString(16);


            return String.format("%32s", fileMD5).replace(' ', '0');
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                in.close();
            } catch (Exception e) {
            }
        }
        return null;
    }

    public static String readCacheFile(String relativePath) {
        BufferedReader reader = null;
        try {
            // getExternalCacheDir can return null when external storage is unavailable. The
            // resulting exception is caught and the empty string is returned.
            String path = BaseUtils.getContext().getExternalCacheDir().getPath() + "/" + relativePath;
            File file = new File(path);
            StringBuffer stringBuffer = new StringBuffer();
            String line = null;
            reader = new BufferedReader(new FileReader(file));
            while ((line = reader.readLine()) != null) {
                stringBuffer.append(line);
                // Every line, including the last, is followed by the system line separator, so the
                // result ends with one even when the file does not.
                stringBuffer.append(System.getProperty("line.separator"));
            }
            return stringBuffer.toString();
        } catch (Exception e) {
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Throwable e) {
                }
            }
        }
        return "";
    }

    /**
     * 判断文件是否存在
     *
     * @param dizhi 地址
     * @return true OR false
     */
    public static boolean fileExists(String dizhi) {
        File file = null;
        try {
            file = new File(dizhi);
            // A null path makes the File constructor throw, and that is reported as false.
            return file.exists();
        } catch (Exception e) {
            return false;
        }
    }

    public static Object readObject(String dizhi) {
        ObjectInputStream ois = null;
        FileInputStream fis = null;
        try {
            // Any failure, such as a missing file, a stream error or an unknown class, gives null.
            // Callers cast the returned object themselves.
            fis = new FileInputStream(dizhi);
            ois = new ObjectInputStream(fis);
            Object info = ois.readObject();
            return info;
        } catch (FileNotFoundException e) {
        } catch (IOException e) {
        } catch (Exception e) {
        } finally {
            // Both closes share one try, so if closing fis throws, ois is not closed.
            try {
                if (fis != null) {
                    fis.close();
                }
                if (ois != null) {
                    ois.close();
                }
            } catch (IOException e) {
            }
        }
        return null;
    }

    public static String md5(final String s) throws NoSuchAlgorithmException,
            UnsupportedEncodingException {

        // Hashes the UTF-8 bytes of s, and a null s throws NullPointerException.
        byte[] fMD5 = MessageDigest.getInstance("MD5").digest(
                s.getBytes("UTF-8"));
        // 16进制数字
        String result = "";
        for (int i = 0; i < fMD5.length; i++) {
            // OR-ing with 0xFFFFFF00 makes toHexString return eight digits, so substring(6) keeps
            // exactly two, including any leading zero. For example, byte 0x0a gives ffffff0a and
            // then 0a.
            result += Integer.toHexString((0x000000FF & fMD5[i]) | 0xFFFFFF00)
                    .substring(6);
        }
        return result;

    }

    public static String readAsset(String path,Context context) throws IOException {
        AssetManager assetManager=context.getAssets();
        InputStream inputStream=null;
        try{
            // A missing asset makes open throw, which is caught and gives the empty string. Lines
            // are joined with \n. Only a failing close in the finally block escapes as
            // IOException.
            inputStream=assetManager.open(path);
            if (inputStream!=null){
                BufferedReader bufferedReader=new BufferedReader(new InputStreamReader(inputStream,"UTF-8"));
                StringBuilder result=new StringBuilder();
                String line;
                while ((line=bufferedReader.readLine())!=null){
                    result.append(line).append("\n");
                }
                return result.toString();
            }
        }catch (Throwable e){

        }finally {
            if (inputStream!=null){
                inputStream.close();
            }
        }
        return "";
    }

    /**
     * 关闭数据库Cursor
     *
     * @param cursor 数据库Cursor
     */
    public static void closeCursor(Cursor cursor) {
        if (cursor != null) {
            try {
                // Close failures are logged and not rethrown.
                cursor.close();
            } catch (Exception e) {
                LogUtils2.logException(e);
            }
        }
    }

    /**
     * 关闭数据库Database
     *
     * @param db 数据库Database
     */
    public synchronized void closeDatabase(SQLiteDatabase db) {
        if (db != null) {
            // Unlike the static helpers, this needs an instance and lets an exception from close
            // propagate.
            db.close();
        }
    }

    /**
     * close IO 流
     */
    public static void closeAll(Closeable... closeables) {
        // Each close has its own try, so later streams are still closed after an earlier one
        // fails, and null entries are skipped.
        for (Closeable closeable : closeables) {
            try {
                if (closeable != null) {
                    closeable.close();
                }
            } catch (IOException e) {
                LogUtils2.logException(e);
            }
        }
    }
}
