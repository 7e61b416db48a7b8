/* Stand-in for the NetEase NIM messaging SDK (not the vendor's code): splits a search keyword into the parts that
 * the local index matches: a run of CJK characters (flagged true, matched character by character) or a lower-cased
 * word (flagged false, matched as the start of a term), as NIMIndexTokenizer indexed them. */
package com.netease.nimlib.search.tokenize;

import android.util.Pair;

import com.netease.nimlib.search.tokenizer.NIMIndexTokenizer;

import java.util.ArrayList;
import java.util.List;

public class KeywordSplitter {

    private static final KeywordSplitter INSTANCE = new KeywordSplitter();

    public static KeywordSplitter getInstance() {
        return INSTANCE;
    }

    public List<Pair<String, Boolean>> split(String keyword) {
        List<Pair<String, Boolean>> parts = new ArrayList<>();
        StringBuilder cjk = new StringBuilder();
        for (String token : NIMIndexTokenizer.getInstance().tokenize(keyword, true)) {
            if (token.length() == 1 && NIMIndexTokenizer.isCjk(token.charAt(0))) {
                cjk.append(token);
                continue;
            }
            addCjk(parts, cjk);
            parts.add(new Pair<>(token, false));
        }
        addCjk(parts, cjk);
        return parts;
    }

    private static void addCjk(List<Pair<String, Boolean>> parts, StringBuilder cjk) {
        if (cjk.length() == 0) return;
        parts.add(new Pair<>(cjk.toString(), true));
        cjk.setLength(0);
    }
}
