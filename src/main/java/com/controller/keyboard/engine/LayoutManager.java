/*
 * Builds six fixed keyboard layouts once, from row strings in which each character becomes one
 * key. It then hands out copies of them by keyboard type. Each layout is stored under a name in
 * mNamedLayouts. Each provider checks the type in a Context and returns its one layout or null.
 * getLayout asks the providers in list order, takes the first non-null answer and returns a copy,
 * so the cached templates are never returned themselves.
 */
package com.controller.keyboard.engine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class LayoutManager {

    /**
     * Turns each string into one row, one key per char, all tagged with the given type; for
     * example "123+-_" gives a six-key row.
     */
    private static LayoutEntry createRows(KeyBoardType type, String... rows) {
        LayoutEntry layoutEntry = new LayoutEntry(rows.length);
        for (String row : rows) {
            layoutEntry.add(Utils.mkEntitiesOf(type, row));
        }
        return layoutEntry;
    }

    /**
     * Keys into mNamedLayouts; each provider reads exactly one of them, so each must match the
     * name used in its put call.
     */
    private static final String NAME_NUMBER_IO = "layout.with.io";
    private static final String NAME_SYMBOL_IO = "layout.symbol.io";
    private static final String NAME_CAPITAL_EN_IO = "layout.capitalEN.io";
    private static final String NAME_LETTER_EN_IO = "layout.letterEN.io";
    private static final String NAME_CAPITAL_CN_IO = "layout.capitalCN.io";
    private static final String NAME_LETTER_CN_IO = "layout.letterCN.io";

    private final Map<String, LayoutEntry> mNamedLayouts = new HashMap<>();

    /**
     * Returns the layout for a context, or null so that the next provider in mProviders is asked.
     */
    interface LayoutProvider {
        LayoutEntry get(Context context);
    }

    // checked in order; the first match wins
    private final List<LayoutProvider> mProviders = new ArrayList<>(7);

    /**
     * In the four letter layouts, each group of three TRANSPRENT_KEY markers becomes three
     * FUNC_NULL_KEY placeholders, so "qwert", three markers and "yuiop" give 13 keys. Capital
     * layouts start the third row with CAPITCAL_LETTERS where lowercase ones use LETTERS. CN
     * layouts use CN_ in the bottom row where EN ones use EN_.
     */
    LayoutManager() {
        mNamedLayouts.put(NAME_NUMBER_IO,
                createRows(
                        KeyBoardType.KEY_BOARD_NUMBER,
                        "123+-_",
                        "456@!*",
                        "789.\u2160",
                        "\u21610\u2164\u2165\u2162"
                )
        );
        // The escaped backslash and quote are one char each, so the third row is seven general
        // keys plus a delete key, and the fourth is seven plus a back key.
        mNamedLayouts.put(NAME_SYMBOL_IO,
                createRows(
                        KeyBoardType.EY_BOARD_SYMBOL,
                        ".@`~!$%^&",
                        "*()-_=+{}",
                        "[];\\|:'\u2160",
                        "\"#,<>/?\u2161"
                )
        );

        mNamedLayouts.put(NAME_CAPITAL_EN_IO,
                createRows(
                        KeyBoardType.EY_BOARD_CAP_EN,
                        "QWERT\u2169\u2169\u2169YUIOP",
                        "\u2168ASDF\u2169\u2169\u2169GHJKL",
                        "\u216aZXCV\u2169\u2169\u2169BNM\u2160",
                        "\u2163\u03c1!\u2164\u03c9\u03c6\u2165\u2162"
                )
        );

        mNamedLayouts.put(NAME_LETTER_EN_IO,
                createRows(
                        KeyBoardType.EY_BOARD_LETTER_EN,
                        "qwert\u2169\u2169\u2169yuiop",
                        "\u2168asdf\u2169\u2169\u2169ghjkl",
                        "\u216bzxcv\u2169\u2169\u2169bnm\u2160",
                        "\u2163\u03c1!\u2164\u03c9\u03c6\u2165\u2162"
                )
        );

        mNamedLayouts.put(NAME_CAPITAL_CN_IO,
                createRows(
                        KeyBoardType.EY_BOARD_CAP_CN,
                        "QWERT\u2169\u2169\u2169YUIOP",
                        "\u2168ASDF\u2169\u2169\u2169GHJKL",
                        "\u216aZXCV\u2169\u2169\u2169BNM\u2160",
                        "\u2163\u03c4!\u2164\u03c9\u03c6\u2165\u2162"
                )
        );

        mNamedLayouts.put(NAME_LETTER_CN_IO,
                createRows(
                        KeyBoardType.EY_BOARD_LETTER_CN,
                        "qwert\u2169\u2169\u2169yuiop",
                        "\u2168asdf\u2169\u2169\u2169ghjkl",
                        "\u216bzxcv\u2169\u2169\u2169bnm\u2160",
                        "\u2163\u03c4!\u2164\u03c9\u03c6\u2165\u2162"
                )
        );


        // Each provider matches only its own type, so for these six the order does not change the
        // result. A provider matching several types would win only when placed before the others.
        mProviders.add(new NumberLayoutProvider());
        mProviders.add(new SymbolLayoutProvider());
        mProviders.add(new CaptitalCNLayoutProvider());
        mProviders.add(new CaptitalENLayoutProvider());
        mProviders.add(new LetterCNLayoutProvider());
        mProviders.add(new LetterENProvider());
    }

    /**
     * detect suitable layout based on {@link Context#keyBoardType}
     *
     * @param context suitable layout context
     * @return a copy of the matching {@linkplain LayoutEntry}, empty if none matches
     */
    public LayoutEntry getLayout(Context context) {
        // Starts empty, so an unmatched type yields an empty layout rather than null.
        LayoutEntry entry = new LayoutEntry();
        for (LayoutProvider inst : mProviders) {
            LayoutEntry layout = inst.get(context);
            // The first non-null answer wins, and later providers are not asked.
            if (layout != null) {
                entry = layout;
                break;
            }
        }
        // The copy gets new outer and row lists, so a caller can add or remove keys without
        // altering the cached template.
        return entry.newCopy();
    }

    /**
     * Answers only for KEY_BOARD_NUMBER, reading the enclosing manager's map at call time. The
     * five providers below follow the same pattern, each for its own type and layout name.
     */
    final class NumberLayoutProvider implements LayoutProvider {
        @Override
        public LayoutEntry get(Context context) {
            if (KeyBoardType.KEY_BOARD_NUMBER == context.keyBoardType) {
                return mNamedLayouts.get(NAME_NUMBER_IO);
            }
            return null;
        }
    }

    final class SymbolLayoutProvider implements LayoutProvider {
        @Override
        public LayoutEntry get(Context context) {
            if (KeyBoardType.EY_BOARD_SYMBOL == context.keyBoardType) {
                return mNamedLayouts.get(NAME_SYMBOL_IO);
            }
            return null;
        }
    }

    final class CaptitalCNLayoutProvider implements LayoutProvider {

        @Override
        public LayoutEntry get(Context context) {
            if (KeyBoardType.EY_BOARD_CAP_CN == context.keyBoardType) {
                return mNamedLayouts.get(NAME_CAPITAL_CN_IO);
            }
            return null;
        }
    }

    final class CaptitalENLayoutProvider implements LayoutProvider {
        @Override
        public LayoutEntry get(Context context) {
            if (KeyBoardType.EY_BOARD_CAP_EN == context.keyBoardType) {
                return mNamedLayouts.get(NAME_CAPITAL_EN_IO);
            }
            return null;
        }
    }

    final class LetterCNLayoutProvider implements LayoutProvider {
        @Override
        public LayoutEntry get(Context context) {
            if (KeyBoardType.EY_BOARD_LETTER_CN == context.keyBoardType) {
                return mNamedLayouts.get(NAME_LETTER_CN_IO);
            }
            return null;
        }
    }

    final class LetterENProvider implements LayoutProvider {
        @Override
        public LayoutEntry get(Context context) {
            if (KeyBoardType.EY_BOARD_LETTER_EN == context.keyBoardType) {
                return mNamedLayouts.get(NAME_LETTER_EN_IO);
            }
            return null;
        }
    }
}
