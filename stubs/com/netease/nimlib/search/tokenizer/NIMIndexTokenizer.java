/* Stand-in for the NetEase NIM messaging SDK (not the vendor's code): splits message text into the terms of the
 * local search index: each CJK character is a term of its own, a run of other letters and digits is one term. */
package com.netease.nimlib.search.tokenizer;

import java.util.ArrayList;
import java.util.Locale;

public class NIMIndexTokenizer {

    private static final NIMIndexTokenizer INSTANCE = new NIMIndexTokenizer();

    public static NIMIndexTokenizer getInstance() {
        return INSTANCE;
    }

    /** The terms of {@code text} in order; with {@code lowerCase} the words are lower-cased. */
    public ArrayList<String> tokenize(String text, boolean lowerCase) {
        ArrayList<String> tokens = new ArrayList<>();
        if (text == null) return tokens;
        StringBuilder word = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (isCjk(c)) {
                addWord(tokens, word, lowerCase);
                tokens.add(String.valueOf(c));
            } else if (Character.isLetterOrDigit(c)) {
                word.append(c);
            } else {
                addWord(tokens, word, lowerCase);
            }
        }
        addWord(tokens, word, lowerCase);
        return tokens;
    }

    /** A Han, kana or hangul character, which the index keeps one by one. */
    public static boolean isCjk(char c) {
        Character.UnicodeScript script = Character.UnicodeScript.of(c);
        return script == Character.UnicodeScript.HAN || script == Character.UnicodeScript.HIRAGANA
                || script == Character.UnicodeScript.KATAKANA || script == Character.UnicodeScript.HANGUL;
    }

    private static void addWord(ArrayList<String> tokens, StringBuilder word, boolean lowerCase) {
        if (word.length() == 0) return;
        tokens.add(lowerCase ? word.toString().toLowerCase(Locale.ROOT) : word.toString());
        word.setLength(0);
    }
}
