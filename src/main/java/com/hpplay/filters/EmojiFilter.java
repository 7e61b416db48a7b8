package com.hpplay.filters;

/**
 * Drops emoji (and the joiners and variation selectors that build them) from a name being typed.
 */
public class EmojiFilter extends CharFilter {

    static boolean isEmoji(int codePoint) {
        return (codePoint >= 0x1F000 && codePoint <= 0x1FAFF)   // pictographs, emoticons, flags
                || (codePoint >= 0x2600 && codePoint <= 0x27BF) // misc symbols, dingbats
                || (codePoint >= 0x2B00 && codePoint <= 0x2BFF) // arrows, stars
                || (codePoint >= 0xFE00 && codePoint <= 0xFE0F) // variation selectors
                || codePoint == 0x200D || codePoint == 0x20E3   // zero width joiner, keycap
                || (codePoint >= 0xE0020 && codePoint <= 0xE007F); // tags
    }

    @Override
    boolean keep(int codePoint) {
        return !isEmoji(codePoint);
    }
}
