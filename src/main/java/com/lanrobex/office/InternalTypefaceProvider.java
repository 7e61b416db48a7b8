/*
 * Loads built-in typefaces and looks them up, either by enum constant or by name. The nested enum
 * pairs each typeface name with the font resource file that backs it.
 */
package com.lanrobex.office;

import android.graphics.Typeface;

public interface InternalTypefaceProvider {

    void loadBuildInTypeface(InternalTypeface internalTypeface);
    void loadAllBuildInTypeface();

    Typeface getInternalTypeface(InternalTypeface internalTypeface);
    Typeface getTypeface(String name);


    enum InternalTypeface {
        /**
         * The first argument is returned by getTypefaceName and the second by getResourceName.
         */
        Symbol("Symbol", "OliveSymbol.ttf"),
        Wingdings("Wingdings", "OliveWingding.ttf"),
        Wingdings2("Wingdings 2", "OliveWINGDNG2.ttf"),
        Wingdings3("Wingdings 3", "OliveWINGDNG3.ttf"),
        OliveFontCollection("OliveFontCollection", "OliveFontCollection.ttf"),
        ;

        private String typefaceName;
        private String resourceName;

        public String getTypefaceName() {
            return typefaceName;
        }

        public String getResourceName() {
            return resourceName;
        }

        InternalTypeface(String typefaceName, String resourceName) {
            this.typefaceName = typefaceName;
            this.resourceName = resourceName;
        }
    }

}
