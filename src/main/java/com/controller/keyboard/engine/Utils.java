/*
 * Static helpers that turn marker and plain characters into key objects and join rows, plus
 * null-tolerant equality and hashing.
 */
package com.controller.keyboard.engine;

import java.util.Arrays;

class Utils {
    private Utils() {
    }

    /**
     * Concatenates the rows into one new row in argument order; the argument rows are left
     * unchanged, and no arguments give an empty row.
     */
    static RowEntity append(RowEntity... entities) {
        RowEntity newEntities = new RowEntity();
        for (RowEntity entity : entities) {
            newEntities.addAll(entity);
        }
        return newEntities;
    }

    /**
     * Each char becomes one key in the same order, so an empty string gives an empty row.
     */
    static RowEntity mkEntitiesOf(KeyBoardType type, String row) {
        RowEntity entities = new RowEntity();
        for (int i = 0; i < row.length(); i++) {
            entities.add(mkEntry(type, String.valueOf(row.charAt(i))));
        }
        return entities;
    }

    /** maps a marker char to its function key and label; other chars become general keys */
    static KeyEntity mkEntry(KeyBoardType type, String row) {
        KeyType keyType;
        String cmd;
        // A String switch compares with equals, so only a string equal to a NumberChars marker
        // becomes a function key; for example NumberChars.DEL gives FUNC_DELETE.
        switch (row) {
            case NumberChars.OK:
                keyType = KeyType.FUNC_OK;
                cmd = "确定";
                break;
            case NumberChars.BACK:
                keyType = KeyType.FUNC_BACK;
                cmd = "返回";
                break;
            case NumberChars.DEL:
                keyType = KeyType.FUNC_DELETE;
                cmd = "删除";
                break;
            case NumberChars.EN_:
                keyType = KeyType.FUNC_EN;
                cmd = "中/英";
                break;
            case NumberChars.CN_:
                keyType = KeyType.FUNC_CN;
                cmd = "中/英";
                break;
            case NumberChars.LETTERS:
                keyType = KeyType.FUNC_LETTER;
                cmd = "小写";
                break;
            case NumberChars.CAPITCAL_LETTERS:
                keyType = KeyType.FUNC_CAPITAL;
                cmd = "大写";
                break;
            case NumberChars.NEXT_LINE:
                keyType = KeyType.FUNC_NEXT_LINE;
                cmd = "换行";
                break;
            case NumberChars.NUMBER:
                keyType = KeyType.FUNC_NUMBER;
                cmd = "123";
                break;
            case NumberChars.SPACE:
                keyType = KeyType.FUNC_SPACE;
                cmd = "空格";
                break;
            case NumberChars.SYMBOL:
                keyType = KeyType.FUNC_SYMBOL;
                cmd = "符号";
                break;
            case NumberChars.TRANSPRENT_KEY:
                keyType = KeyType.FUNC_NULL_KEY;
                cmd = " ";
                break;
            // Both arrow keys get an empty label, so only their key type tells them apart.
            case NumberChars.RIGHT_ARROW:
                keyType = KeyType.FUNC_RIGHT_ARROW;
                cmd = "";
                break;
            case NumberChars.LEFT_ARROW:
                keyType = KeyType.FUNC_LEFT_ARROW;
                cmd = "";
                break;
            // Any other string is a general key labelled with itself, so "q" gives a GENERAL key
            // labelled q.
            default:
                keyType = KeyType.GENERAL;
                cmd = row;
                break;
        }
        // Every key gets the requested keyboard type and true as its last argument, whichever
        // branch was taken.
        return new KeyEntity(cmd, keyType, type, true);
    }

    /**
     * True when both are the same reference, including both null; a null first argument with a
     * non-null second gives false without calling equals.
     */
    public static boolean equals(Object a, Object b) {
        return (a == b) || (a != null && a.equals(b));
    }

    /**
     * Hashes the values in order via Arrays.hashCode, so swapping two arguments usually changes
     * the result; a call with no arguments returns 1.
     */
    public static int hash(Object... values) {
        return Arrays.hashCode(values);
    }
}
