/*
 * Rebuilds a string from text made of 0 and 1 digits, using sixteen digits per character. Each
 * eight-digit half is parsed as a byte and XORed with a fixed constant, and the two results become
 * the high and low bytes of one char.
 */
package com.lantedex.utils;

public class BinaryStringDecoder {
    public static String decodeBinary(String binaryString) {
        try {
            StringBuilder result = new StringBuilder();
            // The input length must be a multiple of 16. A shorter last chunk makes substring
            // throw, and the whole result becomes the empty string, which also happens for null
            // input or non-binary digits.
            for (int i = 0; i < binaryString.length(); i += 16) {
                String highBits = binaryString.substring(i, i + 8);
                String lowBits = binaryString.substring(i + 8, i + 16);
                byte byteValueA = (byte) Integer.parseInt(highBits, 2);
                byte byteValueB = (byte) Integer.parseInt(lowBits, 2);
                // After the byte casts, only the low eight bits of the constant affect the result.
                // The & 0xff and & 0xffff masks remove the sign extension of each byte.
                int charCode = ((byte) (byteValueB ^ 0xdbba0) & 0xff) | ((byte) (byteValueA ^ 0xdbba0) << 8 & 0xffff);
                char character = (char) charCode;
                result.append(character);
            }
            return result.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
