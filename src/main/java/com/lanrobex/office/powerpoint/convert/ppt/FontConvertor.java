/*
 * Reads the font collection of a presentation's document record and turns each entry into a
 * FontProperties set. Both public readers walk the same path: the "/" DocumentContainer resource,
 * then its text info container, then its font collection. When any link is missing they return the
 * map unchanged. getFontFromDocument keys the properties by the entry's font index, while
 * getEmbedFontFromDocument keys them by font name and wraps them in an EmbedFontResource together
 * with any embedded regular, bold, italic and bold-italic data. Results accumulate in the two map
 * fields, which are returned directly and never cleared, so repeated calls add to or replace
 * earlier entries.
 */
package com.lanrobex.office.powerpoint.convert.ppt;

import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.extract.PersistResourceEntity;
import com.lanrobex.office.powerpoint.extract.ResourceEntityContainer;
import com.lanrobex.office.powerpoint.extract.ResourcePath;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.Record;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.document.DocumentContainer;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.DocumentTextInfoContainer;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.FontCollectionContainer;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.FontCollectionEntry;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.FontEntityAtom;
import com.lanrobex.office.powerpoint.model.objects.EmbedFontResource;
import com.lanrobex.office.powerpoint.properties.BooleanProperty;
import com.lanrobex.office.powerpoint.properties.EnumProperty;
import com.lanrobex.office.powerpoint.properties.FontProperties;
import com.lanrobex.office.powerpoint.properties.IntProperty;
import com.lanrobex.office.powerpoint.properties.StringProperty;
import com.lanrobex.office.powerpoint.properties.ext.FontStyle;

import java.util.HashMap;
import java.util.Map;

public class FontConvertor {
    /**
     * Maps font index to properties. It is filled only by getFontFromDocument and handed out by
     * reference to callers.
     */
    private Map<Integer, FontProperties> m_fontMap;

    /**
     * Maps font name to embedded font resource and is filled only by getEmbedFontFromDocument.
     */
    private Map<String, EmbedFontResource> m_embedFontMap;

    /**
     * Passed to each EmbedFontResource. With the no-argument constructor it stays null, so the
     * resources receive null unless setPPTContext was called before getEmbedFontFromDocument.
     */
    private PPTContext m_pptContext;

    public FontConvertor() {
        m_fontMap = new HashMap<Integer, FontProperties>();
        m_embedFontMap = new HashMap<String, EmbedFontResource>();
    }

    public FontConvertor(PPTContext context) {
        this();
        m_pptContext = context;
    }

    /**
     * Builds the same property set as getFontFromDocument for each entry, but also attaches the
     * entry's embedded font data and keys the result by name rather than by index.
     */
    public Map<String, EmbedFontResource> getEmbedFontFromDocument(ResourceEntityContainer resourceContainer) {
        ResourcePath resourcePath = new ResourcePath("/", "DocumentContainer");
        // A container without this resource, or one whose resource is not a DocumentContainer,
        // yields the map exactly as it already stands.
        if (resourceContainer.contain(resourcePath)) {
            PersistResourceEntity ent = (PersistResourceEntity) resourceContainer
                    .get(resourcePath);
            Record rec = ent.getResource();
            if (rec instanceof DocumentContainer) {
                DocumentContainer dc = (DocumentContainer) rec;
                DocumentTextInfoContainer dtic = dc
                        .getDocumentTextInfoContainer();
                if (dtic != null) {
                    FontCollectionContainer fcc = dtic
                            .getFontCollectionContainer();
                    if (fcc != null) {
                        FontCollectionEntry[] fces = fcc
                                .getFontCollectionEntrySet();
                        // An empty entry set adds nothing, and the existing map is returned as is.
                        for (int index = 0; index != fces.length; index++) {
                            FontEntityAtom fea = fces[index]
                                    .getFontEntityAtom();
                            FontProperties fontProp = new FontProperties();
                            String fontName = fea.getFontNameString();
                            // 1701: font name, 1702: character set
                            fontProp.setProperty(1701, new StringProperty(fontName));
                            fontProp.setProperty(1702, IntProperty.create(fea.getCharSet()));

                            FontStyle.Pitch fontPitch = FontStyle.Pitch.DEFAULT;
                            // Only pitch codes 0, 1 and 2 are mapped. Any other code keeps
                            // DEFAULT, so a code of 5 is stored under 1704 as DEFAULT.
                            switch (fea.getPitch()) {
                                case 0:
                                    fontPitch = FontStyle.Pitch.DEFAULT;
                                    break;
                                case 1:
                                    fontPitch = FontStyle.Pitch.FIXED;
                                    break;
                                case 2:
                                    fontPitch = FontStyle.Pitch.VARIABLE;
                                    break;
                            }
                            fontProp.setProperty(1704, EnumProperty.create(fontPitch));

                            int family = 0;
                            // Family codes 0 to 5 pass through unchanged and anything else becomes
                            // 0. A family of 3 is stored under 1705 as 3, while 9 is stored as 0.
                            switch (fea.getFamily()) {
                                case 0:
                                    family = 0;
                                    break;
                                case 1:
                                    family = 1;
                                    break;
                                case 2:
                                    family = 2;
                                    break;
                                case 3:
                                    family = 3;
                                    break;
                                case 4:
                                    family = 4;
                                    break;
                                case 5:
                                    family = 5;
                                    break;
                            }
                            fontProp.setProperty(1705, IntProperty.create(family));

                            boolean isEmbedFont = fea.isTruetypeFontType();
                            fontProp.setProperty(1708, BooleanProperty.create(isEmbedFont));

                            // The resource is created from the properties first. Each of the four
                            // style data blocks is attached only when that entry carries it, so a
                            // font may hold any subset of regular, bold, italic and bold-italic
                            // data.
                            EmbedFontResource embedFont = new EmbedFontResource(m_pptContext, fontProp);
                            if (fces[index].getPlainFontEmbedData() != null) {
                                embedFont.setRegularFontData(fces[index]
                                        .getPlainFontEmbedData().getEmbedData());
                            }
                            if (fces[index].getBoldFontEmbedData() != null) {
                                embedFont.setBoldFontData(fces[index]
                                        .getBoldFontEmbedData().getEmbedData());
                            }
                            if (fces[index].getItalicFontEmbedData() != null) {
                                embedFont.setItalicFontData(fces[index]
                                        .getItalicFontEmbedData().getEmbedData());
                            }
                            if (fces[index].getBoldAndItalicFontEmbedData() != null) {
                                embedFont.setBoldItalicFontData(fces[index]
                                        .getBoldAndItalicFontEmbedData().getEmbedData());
                            }
                            // Keyed by name, so a later entry with the same font name replaces the
                            // earlier resource.
                            m_embedFontMap.put(fontName, embedFont);
                        }
                    }
                }
            }
        }
        return m_embedFontMap;
    }

    /**
     * Follows the same path and builds the same properties as getEmbedFontFromDocument, but does
     * not use the PPTContext and keeps no embedded data.
     */
    public Map<Integer, FontProperties> getFontFromDocument(ResourceEntityContainer resourceContainer) {
        ResourcePath resourcePath = new ResourcePath("/", "DocumentContainer");
        if (resourceContainer.contain(resourcePath)) {
            PersistResourceEntity ent = (PersistResourceEntity) resourceContainer
                    .get(resourcePath);
            Record rec = ent.getResource();
            if (rec instanceof DocumentContainer) {
                DocumentContainer dc = (DocumentContainer) rec;
                DocumentTextInfoContainer dtic = dc
                        .getDocumentTextInfoContainer();
                if (dtic != null) {
                    FontCollectionContainer fcc = dtic
                            .getFontCollectionContainer();
                    if (fcc != null) {
                        FontCollectionEntry[] fces = fcc
                                .getFontCollectionEntrySet();
                        for (int index = 0; index != fces.length; index++) {
                            FontEntityAtom fea = fces[index]
                                    .getFontEntityAtom();
                            FontProperties fontProp = new FontProperties();
                            String fontName = fea.getFontNameString();
                            // 1701: font name, 1702: character set
                            fontProp.setProperty(1701, new StringProperty(fontName));
                            fontProp.setProperty(1702, IntProperty.create(fea.getCharSet()));

                            FontStyle.Pitch fontPitch = FontStyle.Pitch.DEFAULT;
                            switch (fea.getPitch()) {
                                case 0:
                                    fontPitch = FontStyle.Pitch.DEFAULT;
                                    break;
                                case 1:
                                    fontPitch = FontStyle.Pitch.FIXED;
                                    break;
                                case 2:
                                    fontPitch = FontStyle.Pitch.VARIABLE;
                                    break;
                            }
                            fontProp.setProperty(1704, EnumProperty.create(fontPitch));

                            int family = 0;
                            switch (fea.getFamily()) {
                                case 0:
                                    family = 0;
                                    break;
                                case 1:
                                    family = 1;
                                    break;
                                case 2:
                                    family = 2;
                                    break;
                                case 3:
                                    family = 3;
                                    break;
                                case 4:
                                    family = 4;
                                    break;
                                case 5:
                                    family = 5;
                                    break;
                            }
                            fontProp.setProperty(1705, IntProperty.create(family));

                            boolean isEmbedFont = fea.isTruetypeFontType();
                            fontProp.setProperty(1708, BooleanProperty.create(isEmbedFont));

                            // Keyed by the index recorded in the atom, not by loop position, so a
                            // later entry with an equal index overwrites the earlier properties.
                            Integer integer = new Integer(fea.getFontIndex());
                            m_fontMap.put(integer, fontProp);
                        }
                    }
                }
            }
        }
        // Returns the field itself, so getFontMap and later calls see the same growing map.
        return m_fontMap;
    }

    public Map<Integer, FontProperties> getFontMap() {
        return m_fontMap;
    }

    public Map<String, EmbedFontResource> getEmbedFontMap() {
        return m_embedFontMap;
    }

    public PPTContext getPPTContext() {
        return m_pptContext;
    }

    /**
     * Affects only EmbedFontResource objects created by later calls to getEmbedFontFromDocument.
     */
    public void setPPTContext(PPTContext ppt) {
        m_pptContext = ppt;
    }
}
