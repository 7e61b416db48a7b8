package com.lanrobex.office.powerpoint.convert.ppt;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.StyleTextProp9Atom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.TabStop;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.TextAutoNumberScheme;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.TextCFException;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.TextCFRun;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.TextMasterStyleAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.TextMasterStyleLevel;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.TextPFException;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.TextPFException9;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.TextPFRun;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.TextRulerAtom;
import com.lanrobex.office.powerpoint.model.ColorScheme;
import com.lanrobex.office.powerpoint.properties.BooleanProperty;
import com.lanrobex.office.powerpoint.properties.ColorProperty;
import com.lanrobex.office.powerpoint.properties.ContainerProperty;
import com.lanrobex.office.powerpoint.properties.EnumProperty;
import com.lanrobex.office.powerpoint.properties.FontProperties;
import com.lanrobex.office.powerpoint.properties.IntProperty;
import com.lanrobex.office.powerpoint.properties.ParagraphProperties;
import com.lanrobex.office.powerpoint.properties.TabElement;
import com.lanrobex.office.powerpoint.properties.TabsProperty;
import com.lanrobex.office.powerpoint.properties.TextBulletProperty;
import com.lanrobex.office.powerpoint.properties.WidthProperty;
import com.lanrobex.office.powerpoint.properties.ext.ParagraphStyle;
import com.lanrobex.office.powerpoint.properties.ext.TextBulletNumberType;
import com.lanrobex.office.powerpoint.tree.IElementsTree;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Converts paragraph formatting runs into ParagraphProperties and stores each result in the
 * paragraph tree, keyed by the run's last character.
 */
public class TextTreeConvertor {

    /**
     * How a paragraph's bullet is finally emitted. NoneBullet is the default until a bullet
     * character or an auto-number scheme is found.
     */
    public static enum BulletType {

        CharBullet,
        AutoNumberBullet,
        BlipBullet,
        NoneBullet
    }

    // Master
    private TextMasterStyleAtom m_titleTextMasterStyleAtom;
    /**
     * One master style per placeholder family. Each is consulted only when the placeholder type
     * selects that family; a null master leaves that family without master fallbacks.
     */
    private TextMasterStyleAtom m_bodyTextMasterStyleAtom;
    private TextMasterStyleAtom m_notesTextMasterStyleAtom;
    private TextMasterStyleAtom m_otherTextMasterStyleAtom;

    /**
     * Holds the extended (PP9) paragraph exceptions that are indexed by a character run's pp9rt
     * value. When it is null, auto-number bullets are never produced.
     */
    private StyleTextProp9Atom m_styleTextProp9Atom;

    // Font
    private Map<Integer, FontProperties> m_fontMap;

    /**
     * Receives every generated ParagraphProperties at the position of its run's last character.
     */
    private IElementsTree<ParagraphProperties> m_paragraphPropertiesTree;

    /**
     * Resolves every paragraph property in a fixed order: the run's own exception, then the
     * shape-level master at the same indent level, then the family master at that level, then the
     * family master's level 0. The first source that has the property wins; otherwise a hard
     * default is used. When hasIndentLevel is false, most properties take only the run's own
     * value, and only a few fall back to masters. textPFRun and its exception must be non-null.
     */
    public ParagraphProperties generateParagraphPropertiesTree(boolean hasIndentLevel, int placeholderType, TextMasterStyleAtom textMasterStyleAtom, int charBeginPos, int charCount, TextPFRun textPFRun,
                                                               TextCFRun textCFRun, TextRulerAtom textRulerAtom) {

        TextPFException shapeLevelPFEx = null;
        TextPFException masterTitlePFEx = null;
        TextPFException masterBodyPFEx = null;
        TextPFException masterBodyFirstPFEx = null;
        TextPFException masterOtherPFEx = null;
        TextPFException masterOtherFirstPFEx = null;
        TextPFException masterNotesPFEx = null;
        TextPFException masterNotesFirstPFEx = null;
        // Used as a level index into every master. A level at or beyond a master's cLevels leaves
        // that master's exception null, so the master does not take part.
        short indentLevel = textPFRun.getIndentLevel();

        // Placeholder types resolved against the title, body, other and notes master styles
        boolean isTitle = 6 == placeholderType || placeholderType == 0;
        // Types 1, 5, 7 and 8 share the body master. Some bullet and spacing fallbacks below test
        // only a subset of these types directly.
        boolean isBody = 5 == placeholderType || 7 == placeholderType || 8 == placeholderType || 1 == placeholderType;
        boolean isOther = 4 == placeholderType;
        boolean isNotes = 2 == placeholderType;

        if (textMasterStyleAtom != null) {
            TextMasterStyleLevel[] textMasterStyleLevels = textMasterStyleAtom.getTextMasterStyleLevels();

            // Only a level index equal to indentLevel is picked. A negative or out-of-range level
            // leaves shapeLevelPFEx null.
            for (int i = 0; i != textMasterStyleAtom.getCLevels(); i++) {
                if (indentLevel == i) {
                    shapeLevelPFEx = textMasterStyleLevels[i].getTextPFException();
                    break;
                }
            }
        }

        if (isTitle && m_titleTextMasterStyleAtom != null) {
            TextMasterStyleLevel[] textMasterStyleLevels = m_titleTextMasterStyleAtom.getTextMasterStyleLevels();

            for (int i = 0; i != m_titleTextMasterStyleAtom.getCLevels(); i++) {
                if (indentLevel == i) {
                    masterTitlePFEx = textMasterStyleLevels[i].getTextPFException();
                    break;
                }
            }
        }

        if (isBody && m_bodyTextMasterStyleAtom != null) {
            TextMasterStyleLevel[] textMasterStyleLevels =
                    m_bodyTextMasterStyleAtom.getTextMasterStyleLevels();

            for (int i = 0; i != m_bodyTextMasterStyleAtom.getCLevels(); i++) {
                // Level 0 is captured before the match check, so when indentLevel is 0 both fields
                // point to the same exception. For deeper levels it serves as the last fallback.
                if (i == 0) {
                    masterBodyFirstPFEx = textMasterStyleLevels[i].getTextPFException();
                }

                if (indentLevel == i) {
                    masterBodyPFEx = textMasterStyleLevels[i].getTextPFException();
                    break;
                }
            }
        }

        if (isOther && m_otherTextMasterStyleAtom != null) {
            TextMasterStyleLevel[] textMasterStyleLevels = m_otherTextMasterStyleAtom
                    .getTextMasterStyleLevels();

            for (int i = 0; i != m_otherTextMasterStyleAtom.getCLevels(); i++) {
                // Same level-0 fallback capture as the body master.
                if (i == 0) {
                    masterOtherFirstPFEx = textMasterStyleLevels[i].getTextPFException();
                }

                if (indentLevel == i) {
                    masterOtherPFEx = textMasterStyleLevels[i].getTextPFException();
                    break;
                }
            }
        }

        if (isNotes && m_notesTextMasterStyleAtom != null) {
            TextMasterStyleLevel[] textMasterStyleLevels = m_notesTextMasterStyleAtom
                    .getTextMasterStyleLevels();

            for (int i = 0; i != m_notesTextMasterStyleAtom.getCLevels(); i++) {
                // Same level-0 fallback capture as the body master.
                if (i == 0) {
                    masterNotesFirstPFEx = textMasterStyleLevels[i].getTextPFException();
                }

                if (indentLevel == i) {
                    masterNotesPFEx = textMasterStyleLevels[i].getTextPFException();
                    break;
                }
            }
        }

        TextPFException textPFEx = textPFRun.getTextPFException();

        ParagraphProperties paragraphProperties = new ParagraphProperties();

        int leftMargin = 0;
        int indent = 0;
        // A text ruler takes precedence only for shapes without an indent level. Otherwise margins
        // come from the exception chain below.
        if (textRulerAtom != null && !hasIndentLevel) {
            leftMargin = getLeftMargin(textRulerAtom, indentLevel);
            indent = getIndent(textRulerAtom, indentLevel);
        } else {
            if (textPFEx.hasLeftMarginProp()) {
                leftMargin = textPFEx.getLeftMargin();
            } else if (hasIndentLevel) {
                if (isTitle) {
                    if (shapeLevelPFEx != null && shapeLevelPFEx.hasLeftMarginProp()) {
                        leftMargin = shapeLevelPFEx.getLeftMargin();
                    } else if (masterTitlePFEx != null && masterTitlePFEx.hasLeftMarginProp()) {
                        leftMargin = masterTitlePFEx.getLeftMargin();
                    }
                } else if (isBody) {
                    if (shapeLevelPFEx != null && shapeLevelPFEx.hasLeftMarginProp()) {
                        leftMargin = shapeLevelPFEx.getLeftMargin();
                    } else if (masterBodyPFEx != null && masterBodyPFEx.hasLeftMarginProp()) {
                        leftMargin = masterBodyPFEx.getLeftMargin();
                    } else if (masterBodyFirstPFEx != null && masterBodyFirstPFEx.hasLeftMarginProp()) {
                        leftMargin = masterBodyFirstPFEx.getLeftMargin();
                    }
                } else if (isOther) {
                    if (shapeLevelPFEx != null && shapeLevelPFEx.hasLeftMarginProp()) {
                        leftMargin = shapeLevelPFEx.getLeftMargin();
                    } else if (masterOtherPFEx != null && masterOtherPFEx.hasLeftMarginProp()) {
                        leftMargin = masterOtherPFEx.getLeftMargin();
                    } else if (masterOtherFirstPFEx != null && masterOtherFirstPFEx.hasLeftMarginProp()) {
                        leftMargin = masterOtherFirstPFEx.getLeftMargin();
                    }
                } else if (isNotes) {
                    if (shapeLevelPFEx != null && shapeLevelPFEx.hasLeftMarginProp()) {
                        leftMargin = shapeLevelPFEx.getLeftMargin();
                    } else if (masterNotesPFEx != null && masterNotesPFEx.hasLeftMarginProp()) {
                        leftMargin = masterNotesPFEx.getLeftMargin();
                    } else if (masterNotesFirstPFEx != null && masterNotesFirstPFEx.hasLeftMarginProp()) {
                        leftMargin = masterNotesFirstPFEx.getLeftMargin();
                    }
                } else {
                    if (shapeLevelPFEx != null && shapeLevelPFEx.hasLeftMarginProp()) {
                        leftMargin = shapeLevelPFEx.getLeftMargin();
                    }
                }
            } else if (isOther) {
                if (shapeLevelPFEx != null && shapeLevelPFEx.hasLeftMarginProp()) {
                    leftMargin = shapeLevelPFEx.getLeftMargin();
                } else if (masterOtherPFEx != null && masterOtherPFEx.hasLeftMarginProp()) {
                    leftMargin = masterOtherPFEx.getLeftMargin();
                } else if (masterOtherFirstPFEx != null && masterOtherFirstPFEx.hasLeftMarginProp()) {
                    leftMargin = masterOtherFirstPFEx.getLeftMargin();
                }
            } else if (isNotes) {
                if (shapeLevelPFEx != null && shapeLevelPFEx.hasLeftMarginProp()) {
                    leftMargin = shapeLevelPFEx.getLeftMargin();
                } else if (masterNotesPFEx != null && masterNotesPFEx.hasLeftMarginProp()) {
                    leftMargin = masterNotesPFEx.getLeftMargin();
                } else if (masterNotesFirstPFEx != null && masterNotesFirstPFEx.hasLeftMarginProp()) {
                    leftMargin = masterNotesFirstPFEx.getLeftMargin();
                }
            }

            // The indent follows the same precedence as the left margin.
            if (textPFEx.hasIndentProp()) {
                indent = textPFEx.getIndent();
            } else if (hasIndentLevel) {
                if (isTitle) {
                    if (shapeLevelPFEx != null && shapeLevelPFEx.hasIndentProp()) {
                        indent = shapeLevelPFEx.getIndent();
                    } else if (masterTitlePFEx != null && masterTitlePFEx.hasIndentProp()) {
                        indent = masterTitlePFEx.getIndent();
                    }
                } else if (isBody) {
                    if (shapeLevelPFEx != null && shapeLevelPFEx.hasIndentProp()) {
                        indent = shapeLevelPFEx.getIndent();
                    } else if (masterBodyPFEx != null && masterBodyPFEx.hasIndentProp()) {
                        indent = masterBodyPFEx.getIndent();
                    } else if (masterBodyFirstPFEx != null && masterBodyFirstPFEx.hasIndentProp()) {
                        indent = masterBodyFirstPFEx.getIndent();
                    }
                } else if (isOther) {
                    if (shapeLevelPFEx != null && shapeLevelPFEx.hasIndentProp()) {
                        indent = shapeLevelPFEx.getIndent();
                    } else if (masterOtherPFEx != null && masterOtherPFEx.hasIndentProp()) {
                        indent = masterOtherPFEx.getIndent();
                    } else if (masterOtherFirstPFEx != null && masterOtherFirstPFEx.hasIndentProp()) {
                        indent = masterOtherFirstPFEx.getIndent();
                    }
                } else if (isNotes) {
                    if (shapeLevelPFEx != null && shapeLevelPFEx.hasIndentProp()) {
                        indent = shapeLevelPFEx.getIndent();
                    } else if (masterNotesPFEx != null && masterNotesPFEx.hasIndentProp()) {
                        indent = masterNotesPFEx.getIndent();
                    } else if (masterNotesFirstPFEx != null && masterNotesFirstPFEx.hasIndentProp()) {
                        indent = masterNotesFirstPFEx.getIndent();
                    }
                } else {
                    if (shapeLevelPFEx != null && shapeLevelPFEx.hasIndentProp()) {
                        indent = shapeLevelPFEx.getIndent();
                    }
                }
            } else if (isOther) {
                if (shapeLevelPFEx != null && shapeLevelPFEx.hasIndentProp()) {
                    indent = shapeLevelPFEx.getIndent();
                } else if (masterOtherPFEx != null && masterOtherPFEx.hasIndentProp()) {
                    indent = masterOtherPFEx.getIndent();
                } else if (masterOtherFirstPFEx != null && masterOtherFirstPFEx.hasIndentProp()) {
                    indent = masterOtherFirstPFEx.getIndent();
                }
            } else if (isNotes) {
                if (shapeLevelPFEx != null && shapeLevelPFEx.hasIndentProp()) {
                    indent = shapeLevelPFEx.getIndent();
                } else if (masterNotesPFEx != null && masterNotesPFEx.hasIndentProp()) {
                    indent = masterNotesPFEx.getIndent();
                } else if (masterNotesFirstPFEx != null && masterNotesFirstPFEx.hasIndentProp()) {
                    indent = masterNotesFirstPFEx.getIndent();
                }
            }
        }

        // Master units (576 per inch) to EMU
        paragraphProperties.setProperty(201, WidthProperty
                .create(2, (int) (leftMargin / 576f * 914400)));
        // The indent is stored relative to the left margin. For example, indent 0 with margin 288
        // gives (0-288)/576*914400 = -457200 EMU, which is a hanging first line.
        paragraphProperties.setProperty(204, WidthProperty
                .create(2, (int) ((indent - leftMargin) / 576f * 914400)));
        // The raw level is stored so that later consumers can match the paragraph to master
        // levels.
        paragraphProperties.setProperty(203, IntProperty.create(indentLevel));

        if (textPFEx.hasParagraphAlignProp()) {
            paragraphProperties.setProperty(205,
                    EnumProperty.create(Utils.getTextParagraphAlign(textPFEx.getTextAlignment())));
        } else if (hasIndentLevel) {
            // With no explicit alignment, title placeholders default to centered and all others
            // default to left. Without an indent level and no run value, property 205 is never
            // set.
            ParagraphStyle.Alignment textParagraphAlign = ParagraphStyle.Alignment.Left;
            if (isTitle) {
                textParagraphAlign = ParagraphStyle.Alignment.Center;

                if (shapeLevelPFEx != null && shapeLevelPFEx.hasParagraphAlignProp()) {
                    textParagraphAlign = Utils.getTextParagraphAlign(shapeLevelPFEx.getTextAlignment());
                } else if (masterTitlePFEx != null && masterTitlePFEx.hasParagraphAlignProp()) {
                    textParagraphAlign = Utils.getTextParagraphAlign(masterTitlePFEx.getTextAlignment());
                }
            } else if (isBody) {
                if (shapeLevelPFEx != null && shapeLevelPFEx.hasParagraphAlignProp()) {
                    textParagraphAlign = Utils.getTextParagraphAlign(shapeLevelPFEx.getTextAlignment());
                } else if (masterBodyPFEx != null && masterBodyPFEx.hasParagraphAlignProp()) {
                    textParagraphAlign = Utils.getTextParagraphAlign(masterBodyPFEx.getTextAlignment());
                } else if (masterBodyFirstPFEx != null && masterBodyFirstPFEx.hasParagraphAlignProp()) {
                    textParagraphAlign = Utils.getTextParagraphAlign(masterBodyFirstPFEx.getTextAlignment());
                }
            } else if (isOther) {
                if (shapeLevelPFEx != null && shapeLevelPFEx.hasParagraphAlignProp()) {
                    textParagraphAlign = Utils.getTextParagraphAlign(shapeLevelPFEx.getTextAlignment());
                } else if (masterOtherPFEx != null && masterOtherPFEx.hasParagraphAlignProp()) {
                    textParagraphAlign = Utils.getTextParagraphAlign(masterOtherPFEx.getTextAlignment());
                } else if (masterOtherFirstPFEx != null && masterOtherFirstPFEx.hasParagraphAlignProp()) {
                    textParagraphAlign = Utils.getTextParagraphAlign(masterOtherFirstPFEx.getTextAlignment());
                }
            } else if (isNotes) {
                if (shapeLevelPFEx != null && shapeLevelPFEx.hasParagraphAlignProp()) {
                    textParagraphAlign = Utils.getTextParagraphAlign(shapeLevelPFEx.getTextAlignment());
                } else if (masterNotesPFEx != null && masterNotesPFEx.hasParagraphAlignProp()) {
                    textParagraphAlign = Utils.getTextParagraphAlign(masterNotesPFEx.getTextAlignment());
                } else if (masterNotesFirstPFEx != null && masterNotesFirstPFEx.hasParagraphAlignProp()) {
                    textParagraphAlign = Utils.getTextParagraphAlign(masterNotesFirstPFEx.getTextAlignment());
                }
            } else {
                if (shapeLevelPFEx != null && shapeLevelPFEx.hasParagraphAlignProp()) {
                    textParagraphAlign = Utils.getTextParagraphAlign(shapeLevelPFEx.getTextAlignment());
                }
            }
            paragraphProperties.setProperty(205, EnumProperty.create(textParagraphAlign));
        }

        // The tab size is passed through unscaled, unlike the margins. It defaults to 0.
        short defaultTabSize = 0;
        if (textPFEx.hasDefaultTabSizeProp()) {
            defaultTabSize = textPFEx.getDefaultTabSize();
        } else if (hasIndentLevel) {
            if (isTitle) {
                if (shapeLevelPFEx != null && shapeLevelPFEx.hasDefaultTabSizeProp()) {
                    defaultTabSize = shapeLevelPFEx.getDefaultTabSize();
                } else if (masterTitlePFEx != null && masterTitlePFEx.hasDefaultTabSizeProp()) {
                    defaultTabSize = masterTitlePFEx.getDefaultTabSize();
                }
            } else if (isBody) {
                if (shapeLevelPFEx != null && shapeLevelPFEx.hasDefaultTabSizeProp()) {
                    defaultTabSize = shapeLevelPFEx.getDefaultTabSize();
                } else if (masterBodyPFEx != null && masterBodyPFEx.hasDefaultTabSizeProp()) {
                    defaultTabSize = masterBodyPFEx.getDefaultTabSize();
                } else if (masterBodyFirstPFEx != null && masterBodyFirstPFEx.hasDefaultTabSizeProp()) {
                    defaultTabSize = masterBodyFirstPFEx.getDefaultTabSize();
                }
            } else if (isOther) {
                if (shapeLevelPFEx != null && shapeLevelPFEx.hasDefaultTabSizeProp()) {
                    defaultTabSize = shapeLevelPFEx.getDefaultTabSize();
                } else if (masterOtherPFEx != null && masterOtherPFEx.hasDefaultTabSizeProp()) {
                    defaultTabSize = masterOtherPFEx.getDefaultTabSize();
                } else if (masterOtherFirstPFEx != null && masterOtherFirstPFEx.hasDefaultTabSizeProp()) {
                    defaultTabSize = masterOtherFirstPFEx.getDefaultTabSize();
                }
            } else if (isNotes) {
                if (shapeLevelPFEx != null && shapeLevelPFEx.hasDefaultTabSizeProp()) {
                    defaultTabSize = shapeLevelPFEx.getDefaultTabSize();
                } else if (masterNotesPFEx != null && masterNotesPFEx.hasDefaultTabSizeProp()) {
                    defaultTabSize = masterNotesPFEx.getDefaultTabSize();
                } else if (masterNotesFirstPFEx != null && masterNotesFirstPFEx.hasDefaultTabSizeProp()) {
                    defaultTabSize = masterNotesFirstPFEx.getDefaultTabSize();
                }
            } else {
                if (shapeLevelPFEx != null && shapeLevelPFEx.hasDefaultTabSizeProp()) {
                    defaultTabSize = shapeLevelPFEx.getDefaultTabSize();
                }
            }
        }
        paragraphProperties.setProperty(206, WidthProperty.create(2, defaultTabSize));

        // A text direction of 1 means right-to-left
        boolean textDirection = false;
        if (textPFEx.hasTextDirectionProp()) {
            textDirection = 1 == textPFEx.getTextDirection();
        } else if (hasIndentLevel) {
            if (isTitle) {
                if (shapeLevelPFEx != null && shapeLevelPFEx.hasTextDirectionProp()) {
                    textDirection = 1 == shapeLevelPFEx.getTextDirection();
                } else if (masterTitlePFEx != null && masterTitlePFEx.hasTextDirectionProp()) {
                    textDirection = 1 == masterTitlePFEx.getTextDirection();
                }
            } else if (isBody) {
                if (shapeLevelPFEx != null && shapeLevelPFEx.hasTextDirectionProp()) {
                    textDirection = 1 == shapeLevelPFEx.getTextDirection();
                } else if (masterBodyPFEx != null && masterBodyPFEx.hasTextDirectionProp()) {
                    textDirection = 1 == masterBodyPFEx.getTextDirection();
                } else if (masterBodyFirstPFEx != null && masterBodyFirstPFEx.hasTextDirectionProp()) {
                    textDirection = 1 == masterBodyFirstPFEx.getTextDirection();
                }
            } else if (isOther) {
                if (shapeLevelPFEx != null && shapeLevelPFEx.hasTextDirectionProp()) {
                    textDirection = 1 == shapeLevelPFEx.getTextDirection();
                } else if (masterOtherPFEx != null && masterOtherPFEx.hasTextDirectionProp()) {
                    textDirection = 1 == masterOtherPFEx.getTextDirection();
                } else if (masterOtherFirstPFEx != null && masterOtherFirstPFEx.hasTextDirectionProp()) {
                    textDirection = 1 == masterOtherFirstPFEx.getTextDirection();
                }
            } else if (isNotes) {
                if (shapeLevelPFEx != null && shapeLevelPFEx.hasTextDirectionProp()) {
                    textDirection = 1 == shapeLevelPFEx.getTextDirection();
                } else if (masterNotesPFEx != null && masterNotesPFEx.hasTextDirectionProp()) {
                    textDirection = 1 == masterNotesPFEx.getTextDirection();
                } else if (masterNotesFirstPFEx != null && masterNotesFirstPFEx.hasTextDirectionProp()) {
                    textDirection = 1 == masterNotesFirstPFEx.getTextDirection();
                }
            } else {
                if (shapeLevelPFEx != null && shapeLevelPFEx.hasTextDirectionProp()) {
                    textDirection = 1 == shapeLevelPFEx.getTextDirection();
                }
            }
        }
        paragraphProperties.setProperty(207, BooleanProperty.create(textDirection));

        // Character wrap and word wrap default to true, and overflow defaults to false, when no
        // source defines them.
        boolean charWrap = true;
        if (textPFEx.hasCharWrapProp()) {
            charWrap = textPFEx.isCharWrap();
        } else if (hasIndentLevel) {
            if (isTitle) {
                if (shapeLevelPFEx != null && shapeLevelPFEx.hasCharWrapProp()) {
                    charWrap = shapeLevelPFEx.isCharWrap();
                } else if (masterTitlePFEx != null && masterTitlePFEx.hasCharWrapProp()) {
                    charWrap = masterTitlePFEx.isCharWrap();
                }
            } else if (isBody) {
                if (shapeLevelPFEx != null && shapeLevelPFEx.hasCharWrapProp()) {
                    charWrap = shapeLevelPFEx.isCharWrap();
                } else if (masterBodyPFEx != null && masterBodyPFEx.hasCharWrapProp()) {
                    charWrap = masterBodyPFEx.isCharWrap();
                } else if (masterBodyFirstPFEx != null && masterBodyFirstPFEx.hasCharWrapProp()) {
                    charWrap = masterBodyFirstPFEx.isCharWrap();
                }
            } else if (isOther) {
                if (shapeLevelPFEx != null && shapeLevelPFEx.hasCharWrapProp()) {
                    charWrap = shapeLevelPFEx.isCharWrap();
                } else if (masterOtherPFEx != null && masterOtherPFEx.hasCharWrapProp()) {
                    charWrap = masterOtherPFEx.isCharWrap();
                } else if (masterOtherFirstPFEx != null && masterOtherFirstPFEx.hasCharWrapProp()) {
                    charWrap = masterOtherFirstPFEx.isCharWrap();
                }
            } else if (isNotes) {
                if (shapeLevelPFEx != null && shapeLevelPFEx.hasCharWrapProp()) {
                    charWrap = shapeLevelPFEx.isCharWrap();
                } else if (masterNotesPFEx != null && masterNotesPFEx.hasCharWrapProp()) {
                    charWrap = masterNotesPFEx.isCharWrap();
                } else if (masterNotesFirstPFEx != null && masterNotesFirstPFEx.hasCharWrapProp()) {
                    charWrap = masterNotesFirstPFEx.isCharWrap();
                }
            } else {
                if (shapeLevelPFEx != null && shapeLevelPFEx.hasCharWrapProp()) {
                    charWrap = shapeLevelPFEx.isCharWrap();
                }
            }
        }
        paragraphProperties.setProperty(208, BooleanProperty.create(charWrap));

        // The font alignment defaults to Automatic.
        ParagraphStyle.TextAlignment textFontAlign = ParagraphStyle.TextAlignment.Automatic;
        if (textPFEx.hasFontAlignProp()) {
            textFontAlign = Utils.getTextFontAlign(textPFEx.getFontAlign());
        } else if (hasIndentLevel) {
            if (isTitle) {
                if (shapeLevelPFEx != null && shapeLevelPFEx.hasFontAlignProp()) {
                    textFontAlign = Utils.getTextFontAlign(shapeLevelPFEx.getFontAlign());
                } else if (masterTitlePFEx != null && masterTitlePFEx.hasFontAlignProp()) {
                    textFontAlign = Utils.getTextFontAlign(masterTitlePFEx.getFontAlign());
                }
            } else if (isBody) {
                if (shapeLevelPFEx != null && shapeLevelPFEx.hasFontAlignProp()) {
                    textFontAlign = Utils.getTextFontAlign(shapeLevelPFEx.getFontAlign());
                } else if (masterBodyPFEx != null && masterBodyPFEx.hasFontAlignProp()) {
                    textFontAlign = Utils.getTextFontAlign(masterBodyPFEx.getFontAlign());
                } else if (masterBodyFirstPFEx != null && masterBodyFirstPFEx.hasFontAlignProp()) {
                    textFontAlign = Utils.getTextFontAlign(masterBodyFirstPFEx.getFontAlign());
                }
            } else if (isOther) {
                if (shapeLevelPFEx != null && shapeLevelPFEx.hasFontAlignProp()) {
                    textFontAlign = Utils.getTextFontAlign(shapeLevelPFEx.getFontAlign());
                } else if (masterOtherPFEx != null && masterOtherPFEx.hasFontAlignProp()) {
                    textFontAlign = Utils.getTextFontAlign(masterOtherPFEx.getFontAlign());
                } else if (masterOtherFirstPFEx != null && masterOtherFirstPFEx.hasFontAlignProp()) {
                    textFontAlign = Utils.getTextFontAlign(masterOtherFirstPFEx.getFontAlign());
                }
            } else if (isNotes) {
                if (shapeLevelPFEx != null && shapeLevelPFEx.hasFontAlignProp()) {
                    textFontAlign = Utils.getTextFontAlign(shapeLevelPFEx.getFontAlign());
                } else if (masterNotesPFEx != null && masterNotesPFEx.hasFontAlignProp()) {
                    textFontAlign = Utils.getTextFontAlign(masterNotesPFEx.getFontAlign());
                } else if (masterNotesFirstPFEx != null && masterNotesFirstPFEx.hasFontAlignProp()) {
                    textFontAlign = Utils.getTextFontAlign(masterNotesFirstPFEx.getFontAlign());
                }
            } else {
                if (shapeLevelPFEx != null && shapeLevelPFEx.hasFontAlignProp()) {
                    textFontAlign = Utils.getTextFontAlign(shapeLevelPFEx.getFontAlign());
                }
            }
        }
        paragraphProperties.setProperty(209, EnumProperty.create(textFontAlign));

        boolean wordWrap = true;
        if (textPFEx.hasWordWrapProp()) {
            wordWrap = textPFEx.isWordWrap();
        } else if (hasIndentLevel) {
            if (isTitle) {
                if (shapeLevelPFEx != null && shapeLevelPFEx.hasWordWrapProp()) {
                    wordWrap = shapeLevelPFEx.isWordWrap();
                } else if (masterTitlePFEx != null && masterTitlePFEx.hasWordWrapProp()) {
                    wordWrap = masterTitlePFEx.isWordWrap();
                }
            } else if (isBody) {
                if (shapeLevelPFEx != null && shapeLevelPFEx.hasWordWrapProp()) {
                    wordWrap = shapeLevelPFEx.isWordWrap();
                } else if (masterBodyPFEx != null && masterBodyPFEx.hasWordWrapProp()) {
                    wordWrap = masterBodyPFEx.isWordWrap();
                } else if (masterBodyFirstPFEx != null && masterBodyFirstPFEx.hasWordWrapProp()) {
                    wordWrap = masterBodyFirstPFEx.isWordWrap();
                }
            } else if (isOther) {
                if (shapeLevelPFEx != null && shapeLevelPFEx.hasWordWrapProp()) {
                    wordWrap = shapeLevelPFEx.isWordWrap();
                } else if (masterOtherPFEx != null && masterOtherPFEx.hasWordWrapProp()) {
                    wordWrap = masterOtherPFEx.isWordWrap();
                } else if (masterOtherFirstPFEx != null && masterOtherFirstPFEx.hasWordWrapProp()) {
                    wordWrap = masterOtherFirstPFEx.isWordWrap();
                }
            } else if (isNotes) {
                if (shapeLevelPFEx != null && shapeLevelPFEx.hasWordWrapProp()) {
                    wordWrap = shapeLevelPFEx.isWordWrap();
                } else if (masterNotesPFEx != null && masterNotesPFEx.hasWordWrapProp()) {
                    wordWrap = masterNotesPFEx.isWordWrap();
                } else if (masterNotesFirstPFEx != null && masterNotesFirstPFEx.hasWordWrapProp()) {
                    wordWrap = masterNotesFirstPFEx.isWordWrap();
                }
            } else {
                if (shapeLevelPFEx != null && shapeLevelPFEx.hasWordWrapProp()) {
                    wordWrap = shapeLevelPFEx.isWordWrap();
                }
            }
        }
        paragraphProperties.setProperty(210, BooleanProperty.create(wordWrap));

        boolean overFlow = false;
        if (textPFEx.hasOverflowProp()) {
            overFlow = textPFEx.isOverFlow();
        } else if (hasIndentLevel) {
            if (isTitle) {
                if (shapeLevelPFEx != null && shapeLevelPFEx.hasOverflowProp()) {
                    overFlow = shapeLevelPFEx.isOverFlow();
                } else if (masterTitlePFEx != null && masterTitlePFEx.hasOverflowProp()) {
                    overFlow = masterTitlePFEx.isOverFlow();
                }
            } else if (isBody) {
                if (shapeLevelPFEx != null && shapeLevelPFEx.hasOverflowProp()) {
                    overFlow = shapeLevelPFEx.isOverFlow();
                } else if (masterBodyPFEx != null && masterBodyPFEx.hasOverflowProp()) {
                    overFlow = masterBodyPFEx.isOverFlow();
                } else if (masterBodyFirstPFEx != null && masterBodyFirstPFEx.hasOverflowProp()) {
                    overFlow = masterBodyFirstPFEx.isOverFlow();
                }
            } else if (isOther) {
                if (shapeLevelPFEx != null && shapeLevelPFEx.hasOverflowProp()) {
                    overFlow = shapeLevelPFEx.isOverFlow();
                } else if (masterOtherPFEx != null && masterOtherPFEx.hasOverflowProp()) {
                    overFlow = masterOtherPFEx.isOverFlow();
                } else if (masterOtherFirstPFEx != null && masterOtherFirstPFEx.hasOverflowProp()) {
                    overFlow = masterOtherFirstPFEx.isOverFlow();
                }
            } else if (isNotes) {
                if (shapeLevelPFEx != null && shapeLevelPFEx.hasOverflowProp()) {
                    overFlow = shapeLevelPFEx.isOverFlow();
                } else if (masterNotesPFEx != null && masterNotesPFEx.hasOverflowProp()) {
                    overFlow = masterNotesPFEx.isOverFlow();
                } else if (masterNotesFirstPFEx != null && masterNotesFirstPFEx.hasOverflowProp()) {
                    overFlow = masterNotesFirstPFEx.isOverFlow();
                }
            } else {
                if (shapeLevelPFEx != null && shapeLevelPFEx.hasOverflowProp()) {
                    overFlow = shapeLevelPFEx.isOverFlow();
                }
            }
        }
        paragraphProperties.setProperty(211, BooleanProperty.create(overFlow));

        // A negative spacing value selects the other WidthProperty kind and is divided by 8 with
        // integer truncation. For example, -96 gives 96/8*100 = 1200, and -100 gives 12*100 =
        // 1200. A non-negative value is multiplied by 1000, so 100 gives 100000.
        short lineSpacing = 0;
        if (textPFEx.hasLineSpacingProp()) {
            lineSpacing = textPFEx.getLineSpacing();
        } else if (hasIndentLevel) {
            if (isTitle) {
                if (shapeLevelPFEx != null && shapeLevelPFEx.hasLineSpacingProp()) {
                    lineSpacing = shapeLevelPFEx.getLineSpacing();
                } else if (masterTitlePFEx != null && masterTitlePFEx.hasLineSpacingProp()) {
                    lineSpacing = masterTitlePFEx.getLineSpacing();
                }
            } else if (isBody) {
                if (shapeLevelPFEx != null && shapeLevelPFEx.hasLineSpacingProp()) {
                    lineSpacing = shapeLevelPFEx.getLineSpacing();
                } else if (masterBodyPFEx != null && masterBodyPFEx.hasLineSpacingProp()) {
                    lineSpacing = masterBodyPFEx.getLineSpacing();
                } else if (masterBodyFirstPFEx != null && masterBodyFirstPFEx.hasLineSpacingProp()) {
                    lineSpacing = masterBodyFirstPFEx.getLineSpacing();
                }
            } else if (isOther) {
                if (shapeLevelPFEx != null && shapeLevelPFEx.hasLineSpacingProp()) {
                    lineSpacing = shapeLevelPFEx.getLineSpacing();
                } else if (masterOtherPFEx != null && masterOtherPFEx.hasLineSpacingProp()) {
                    lineSpacing = masterOtherPFEx.getLineSpacing();
                } else if (masterOtherFirstPFEx != null && masterOtherFirstPFEx.hasLineSpacingProp()) {
                    lineSpacing = masterOtherFirstPFEx.getLineSpacing();
                }
            } else if (isNotes) {
                if (shapeLevelPFEx != null && shapeLevelPFEx.hasLineSpacingProp()) {
                    lineSpacing = shapeLevelPFEx.getLineSpacing();
                } else if (masterNotesPFEx != null && masterNotesPFEx.hasLineSpacingProp()) {
                    lineSpacing = masterNotesPFEx.getLineSpacing();
                } else if (masterNotesFirstPFEx != null && masterNotesFirstPFEx.hasLineSpacingProp()) {
                    lineSpacing = masterNotesFirstPFEx.getLineSpacing();
                }
            } else {
                if (shapeLevelPFEx != null && shapeLevelPFEx.hasLineSpacingProp()) {
                    lineSpacing = shapeLevelPFEx.getLineSpacing();
                }
            }
        } else if (7 == placeholderType || 1 == placeholderType) {
            if (masterBodyPFEx != null && masterBodyPFEx.hasLineSpacingProp()) {
                lineSpacing = masterBodyPFEx.getLineSpacing();
            } else if (masterBodyFirstPFEx != null && masterBodyFirstPFEx.hasLineSpacingProp()) {
                lineSpacing = masterBodyFirstPFEx.getLineSpacing();
            }
        } else if (isOther) {
            if (masterOtherPFEx != null && masterOtherPFEx.hasLineSpacingProp()) {
                lineSpacing = masterOtherPFEx.getLineSpacing();
            } else if (masterOtherFirstPFEx != null && masterOtherFirstPFEx.hasLineSpacingProp()) {
                lineSpacing = masterOtherFirstPFEx.getLineSpacing();
            }
        } else if (isNotes) {
            if (masterNotesPFEx != null && masterNotesPFEx.hasLineSpacingProp()) {
                lineSpacing = masterNotesPFEx.getLineSpacing();
            } else if (masterNotesFirstPFEx != null && masterNotesFirstPFEx.hasLineSpacingProp()) {
                lineSpacing = masterNotesFirstPFEx.getLineSpacing();
            }
        }
        if (lineSpacing < 0) {
            paragraphProperties.setProperty(212, WidthProperty
                    .create(3, (-lineSpacing) / 8 * 100));
        } else {
            paragraphProperties.setProperty(212, WidthProperty
                    .create(1, lineSpacing * 1000));
        }

        // Space before and space after use the same sign-based encoding as line spacing.
        short spaceBefore = 0;
        if (textPFEx.hasSpaceBeforeProp()) {
            spaceBefore = textPFEx.getSpaceBefore();
        } else if (hasIndentLevel) {
            if (isTitle) {
                if (shapeLevelPFEx != null && shapeLevelPFEx.hasSpaceBeforeProp()) {
                    spaceBefore = shapeLevelPFEx.getSpaceBefore();
                } else if (masterTitlePFEx != null && masterTitlePFEx.hasSpaceBeforeProp()) {
                    spaceBefore = masterTitlePFEx.getSpaceBefore();
                }
            } else if (isBody) {
                if (shapeLevelPFEx != null && shapeLevelPFEx.hasSpaceBeforeProp()) {
                    spaceBefore = shapeLevelPFEx.getSpaceBefore();
                } else if (masterBodyPFEx != null && masterBodyPFEx.hasSpaceBeforeProp()) {
                    spaceBefore = masterBodyPFEx.getSpaceBefore();
                } else if (masterBodyFirstPFEx != null && masterBodyFirstPFEx.hasSpaceBeforeProp()) {
                    spaceBefore = masterBodyFirstPFEx.getSpaceBefore();
                }
            } else if (isOther) {
                if (shapeLevelPFEx != null && shapeLevelPFEx.hasSpaceBeforeProp()) {
                    spaceBefore = shapeLevelPFEx.getSpaceBefore();
                } else if (masterOtherPFEx != null && masterOtherPFEx.hasSpaceBeforeProp()) {
                    spaceBefore = masterOtherPFEx.getSpaceBefore();
                } else if (masterOtherFirstPFEx != null && masterOtherFirstPFEx.hasSpaceBeforeProp()) {
                    spaceBefore = masterOtherFirstPFEx.getSpaceBefore();
                }
            } else if (isNotes) {
                if (shapeLevelPFEx != null && shapeLevelPFEx.hasSpaceBeforeProp()) {
                    spaceBefore = shapeLevelPFEx.getSpaceBefore();
                } else if (masterNotesPFEx != null && masterNotesPFEx.hasSpaceBeforeProp()) {
                    spaceBefore = masterNotesPFEx.getSpaceBefore();
                } else if (masterNotesFirstPFEx != null && masterNotesFirstPFEx.hasSpaceBeforeProp()) {
                    spaceBefore = masterNotesFirstPFEx.getSpaceBefore();
                }
            } else {
                if (shapeLevelPFEx != null && shapeLevelPFEx.hasSpaceBeforeProp()) {
                    spaceBefore = shapeLevelPFEx.getSpaceBefore();
                }
            }
        } else if (7 == placeholderType || 1 == placeholderType) {
            if (masterBodyPFEx != null && masterBodyPFEx.hasSpaceBeforeProp()) {
                spaceBefore = masterBodyPFEx.getSpaceBefore();
            } else if (masterBodyFirstPFEx != null && masterBodyFirstPFEx.hasSpaceBeforeProp()) {
                spaceBefore = masterBodyFirstPFEx.getSpaceBefore();
            }
        } else if (isOther) {
            if (masterOtherPFEx != null && masterOtherPFEx.hasSpaceBeforeProp()) {
                spaceBefore = masterOtherPFEx.getSpaceBefore();
            } else if (masterOtherFirstPFEx != null && masterOtherFirstPFEx.hasSpaceBeforeProp()) {
                spaceBefore = masterOtherFirstPFEx.getSpaceBefore();
            }
        } else if (isNotes) {
            if (masterNotesPFEx != null && masterNotesPFEx.hasSpaceBeforeProp()) {
                spaceBefore = masterNotesPFEx.getSpaceBefore();
            } else if (masterNotesFirstPFEx != null && masterNotesFirstPFEx.hasSpaceBeforeProp()) {
                spaceBefore = masterNotesFirstPFEx.getSpaceBefore();
            }
        }
        if (spaceBefore < 0) {
            paragraphProperties.setProperty(213, WidthProperty
                    .create(3, (-spaceBefore) / 8 * 100));
        } else {
            paragraphProperties.setProperty(213, WidthProperty
                    .create(1, spaceBefore * 1000));
        }

        short spaceAfter = 0;
        if (textPFEx.hasSpaceAfterProp()) {
            spaceAfter = textPFEx.getSpaceAfter();
        } else if (hasIndentLevel) {
            if (isTitle) {
                if (shapeLevelPFEx != null && shapeLevelPFEx.hasSpaceAfterProp()) {
                    spaceAfter = shapeLevelPFEx.getSpaceAfter();
                } else if (masterTitlePFEx != null && masterTitlePFEx.hasSpaceAfterProp()) {
                    spaceAfter = masterTitlePFEx.getSpaceAfter();
                }
            } else if (isBody) {
                if (shapeLevelPFEx != null && shapeLevelPFEx.hasSpaceAfterProp()) {
                    spaceAfter = shapeLevelPFEx.getSpaceAfter();
                } else if (masterBodyPFEx != null && masterBodyPFEx.hasSpaceAfterProp()) {
                    spaceAfter = masterBodyPFEx.getSpaceAfter();
                } else if (masterBodyFirstPFEx != null && masterBodyFirstPFEx.hasSpaceAfterProp()) {
                    spaceAfter = masterBodyFirstPFEx.getSpaceAfter();
                }
            } else if (isOther) {
                if (shapeLevelPFEx != null && shapeLevelPFEx.hasSpaceAfterProp()) {
                    spaceAfter = shapeLevelPFEx.getSpaceAfter();
                } else if (masterOtherPFEx != null && masterOtherPFEx.hasSpaceAfterProp()) {
                    spaceAfter = masterOtherPFEx.getSpaceAfter();
                } else if (masterOtherFirstPFEx != null && masterOtherFirstPFEx.hasSpaceAfterProp()) {
                    spaceAfter = masterOtherFirstPFEx.getSpaceAfter();
                }
            } else if (isNotes) {
                if (shapeLevelPFEx != null && shapeLevelPFEx.hasSpaceAfterProp()) {
                    spaceAfter = shapeLevelPFEx.getSpaceAfter();
                } else if (masterNotesPFEx != null && masterNotesPFEx.hasSpaceAfterProp()) {
                    spaceAfter = masterNotesPFEx.getSpaceAfter();
                } else if (masterNotesFirstPFEx != null && masterNotesFirstPFEx.hasSpaceAfterProp()) {
                    spaceAfter = masterNotesFirstPFEx.getSpaceAfter();
                }
            } else {
                if (shapeLevelPFEx != null && shapeLevelPFEx.hasSpaceAfterProp()) {
                    spaceAfter = shapeLevelPFEx.getSpaceAfter();
                }
            }
        } else if (7 == placeholderType || 1 == placeholderType) {
            if (masterBodyPFEx != null && masterBodyPFEx.hasSpaceAfterProp()) {
                spaceAfter = masterBodyPFEx.getSpaceAfter();
            } else if (masterBodyFirstPFEx != null && masterBodyFirstPFEx.hasSpaceAfterProp()) {
                spaceAfter = masterBodyFirstPFEx.getSpaceAfter();
            }
        } else if (isOther) {
            if (masterOtherPFEx != null && masterOtherPFEx.hasSpaceAfterProp()) {
                spaceAfter = masterOtherPFEx.getSpaceAfter();
            } else if (masterOtherFirstPFEx != null && masterOtherFirstPFEx.hasSpaceAfterProp()) {
                spaceAfter = masterOtherFirstPFEx.getSpaceAfter();
            }
        } else if (isNotes) {
            if (masterNotesPFEx != null && masterNotesPFEx.hasSpaceAfterProp()) {
                spaceAfter = masterNotesPFEx.getSpaceAfter();
            } else if (masterNotesFirstPFEx != null && masterNotesFirstPFEx.hasSpaceAfterProp()) {
                spaceAfter = masterNotesFirstPFEx.getSpaceAfter();
            }
        }
        if (spaceAfter < 0) {
            paragraphProperties.setProperty(214, WidthProperty
                    .create(3, (-spaceAfter) / 8 * 100));
        } else {
            paragraphProperties.setProperty(214, WidthProperty
                    .create(1, spaceAfter * 1000));
        }

        // Bullet defaults are the scheme's text color, 100 percent size, no character, and font
        // reference 0. They apply unless a source below overrides them.
        ColorProperty bulletColor = ColorProperty.fromColorScheme(ColorScheme.ColorSchemeEnum.TextColor);
        short bulletSize = 100;
        Character bulletChar = null;
        short bulletFontRef = 0;

        BulletType bulletType = BulletType.NoneBullet;
        TextBulletProperty.CharBullet charBullet = null;
        TextBulletProperty.AutoNumberBullet autoNumberBullet = null;
        // This branch runs only when the run itself declares a valid bullet. The else branch
        // derives bullets purely from master styles.
        if (textPFEx.hasBulletProp() && textPFEx.isBulletPropValid()) {
            TextCFException textCFException = null;
            TextPFException9 textPFException9 = null;
            if (textCFRun != null) {
                textCFException = textCFRun.getTextCFException();

                // With an indent level, any CF exception supplies pp9rt. Without one, pp9rt is
                // used only when the CF exception has a font style. pp9rt is used directly as an
                // array index into the PP9 set.
                if (hasIndentLevel) {
                    if (textCFException != null) {
                        short pp9rt = textCFException.getPP9rt();

                        if (m_styleTextProp9Atom != null) {
                            textPFException9 = m_styleTextProp9Atom.getStyleTextProp9Set()[pp9rt]
                                    .getTextPFException9();
                        }
                    }
                } else {
                    if (textCFException != null && textCFException.hasFontStyle()) {
                        short pp9rt = textCFException.getPP9rt();

                        if (m_styleTextProp9Atom != null) {
                            textPFException9 = m_styleTextProp9Atom.getStyleTextProp9Set()[pp9rt]
                                    .getTextPFException9();
                        }
                    }
                }
            }

            // An auto-number bullet requires the PP9 exception to report an auto number equal to
            // 1. Without a scheme, it falls back to ArabicPeriod starting at 1.
            if (textCFRun != null && hasAutoNumberBullet() && textPFException9 != null
                    && textPFException9.hasBulletNumber()
                    && 1 == textPFException9.getBulletHasAutoNumber()) {
                if (textCFException != null && m_styleTextProp9Atom != null
                        && textPFException9.hasBulletNumber()
                        && 1 == textPFException9.getBulletHasAutoNumber()) {
                    TextBulletNumberType numberType = TextBulletNumberType.ArabicPeriod;
                    short startNum = 1;
                    if (textPFException9.hasBulletScheme()) {
                        TextAutoNumberScheme textAutoNumberScheme = textPFException9.getTextAutoNumberScheme();
                        numberType = Utils.getTextBulletNumberType(textAutoNumberScheme.getScheme());
                        startNum = textAutoNumberScheme.getStartNum();
                    }
                    bulletType = BulletType.AutoNumberBullet;
                    autoNumberBullet = TextBulletProperty.AutoNumberBullet.create(numberType, startNum);
                }
            } else {
                // A character bullet follows the usual precedence. The title family is not
                // consulted here, so a title run inherits only from the shape-level master.
                if (textPFEx.hasBulletCharProp()) {
                    bulletChar = (char) textPFEx.getBulletChar();
                } else if (isBody) {
                    if (shapeLevelPFEx != null && shapeLevelPFEx.hasBulletCharProp()) {
                        bulletChar = (char) shapeLevelPFEx.getBulletChar();
                    } else if (masterBodyPFEx != null && masterBodyPFEx.hasBulletCharProp()) {
                        bulletChar = (char) masterBodyPFEx.getBulletChar();
                    } else if (masterBodyFirstPFEx != null && masterBodyFirstPFEx.hasBulletCharProp()) {
                        bulletChar = (char) masterBodyFirstPFEx.getBulletChar();
                    }
                } else if (isOther) {
                    if (shapeLevelPFEx != null && shapeLevelPFEx.hasBulletCharProp()) {
                        bulletChar = (char) shapeLevelPFEx.getBulletChar();
                    } else if (masterOtherPFEx != null && masterOtherPFEx.hasBulletCharProp()) {
                        bulletChar = (char) masterOtherPFEx.getBulletChar();
                    } else if (masterOtherFirstPFEx != null && masterOtherFirstPFEx.hasBulletCharProp()) {
                        bulletChar = (char) masterOtherFirstPFEx.getBulletChar();
                    }
                } else if (isNotes) {
                    if (shapeLevelPFEx != null && shapeLevelPFEx.hasBulletCharProp()) {
                        bulletChar = (char) shapeLevelPFEx.getBulletChar();
                    } else if (masterNotesPFEx != null && masterNotesPFEx.hasBulletCharProp()) {
                        bulletChar = (char) masterNotesPFEx.getBulletChar();
                    } else if (masterNotesFirstPFEx != null && masterNotesFirstPFEx.hasBulletCharProp()) {
                        bulletChar = (char) masterNotesFirstPFEx.getBulletChar();
                    }
                } else {
                    if (shapeLevelPFEx != null && shapeLevelPFEx.hasBulletCharProp()) {
                        bulletChar = (char) shapeLevelPFEx.getBulletChar();
                    }
                }
                // A bullet type is set only if some source actually supplied a character. A bullet
                // flag alone yields no visible bullet.
                if (bulletChar != null) {
                    bulletType = BulletType.CharBullet;
                    charBullet = TextBulletProperty.CharBullet.create(bulletChar.charValue());
                }
            }

            // An explicit but invalid run color keeps the default color. It does not fall through
            // to the masters.
            if (textPFEx.hasBulletColorProp()) {
                if (textPFEx.isBulletColorPropValid()) {
                    bulletColor = ColorProperty.formARGBBase(getBulletColor(textPFEx.getBulletColor().getColorValue())
                            .getRGB());
                }
            } else if (hasIndentLevel) {
                // This test lists types 5, 7 and 8 explicitly, so type 1 gets no body-master color
                // fallback in this branch. The same applies to size and font.
                if (5 == placeholderType || 7 == placeholderType || 8 == placeholderType) {
                    if (shapeLevelPFEx != null && shapeLevelPFEx.hasBulletColorProp()) {
                        bulletColor = ColorProperty.formARGBBase(getBulletColor(shapeLevelPFEx.getBulletColor()
                                .getColorValue()).getRGB());
                    } else if (masterBodyPFEx != null && masterBodyPFEx.hasBulletColorProp()) {
                        bulletColor = ColorProperty.formARGBBase(getBulletColor(masterBodyPFEx.getBulletColor()
                                .getColorValue()).getRGB());
                    } else if (masterBodyFirstPFEx != null && masterBodyFirstPFEx.hasBulletColorProp()) {
                        bulletColor = ColorProperty.formARGBBase(getBulletColor(masterBodyFirstPFEx.getBulletColor()
                                .getColorValue()).getRGB());
                    }
                } else if (isOther) {
                    if (shapeLevelPFEx != null && shapeLevelPFEx.hasBulletColorProp()) {
                        bulletColor = ColorProperty.formARGBBase(getBulletColor(shapeLevelPFEx.getBulletColor()
                                .getColorValue()).getRGB());
                    } else if (masterOtherPFEx != null && masterOtherPFEx.hasBulletColorProp()) {
                        bulletColor = ColorProperty.formARGBBase(getBulletColor(masterOtherPFEx.getBulletColor()
                                .getColorValue()).getRGB());
                    } else if (masterOtherFirstPFEx != null && masterOtherFirstPFEx.hasBulletColorProp()) {
                        bulletColor = ColorProperty.formARGBBase(getBulletColor(masterOtherFirstPFEx.getBulletColor()
                                .getColorValue()).getRGB());
                    }
                } else if (isNotes) {
                    if (shapeLevelPFEx != null && shapeLevelPFEx.hasBulletColorProp()) {
                        bulletColor = ColorProperty.formARGBBase(getBulletColor(shapeLevelPFEx.getBulletColor()
                                .getColorValue()).getRGB());
                    } else if (masterNotesPFEx != null && masterNotesPFEx.hasBulletColorProp()) {
                        bulletColor = ColorProperty.formARGBBase(getBulletColor(masterNotesPFEx.getBulletColor()
                                .getColorValue()).getRGB());
                    } else if (masterNotesFirstPFEx != null && masterNotesFirstPFEx.hasBulletColorProp()) {
                        bulletColor = ColorProperty.formARGBBase(getBulletColor(masterNotesFirstPFEx.getBulletColor()
                                .getColorValue()).getRGB());
                    }
                }
            }

            // An explicit but invalid run size or font likewise keeps the default value.
            if (textPFEx.hasBulletSizeProp()) {
                if (textPFEx.isBulletSizePropValid()) {
                    bulletSize = textPFEx.getBulletSize();
                }
            } else if (hasIndentLevel) {
                if (5 == placeholderType || 7 == placeholderType || 8 == placeholderType) {
                    if (shapeLevelPFEx != null && shapeLevelPFEx.hasBulletSizeProp()) {
                        bulletSize = shapeLevelPFEx.getBulletSize();
                    } else if (masterBodyPFEx != null && masterBodyPFEx.hasBulletSizeProp()) {
                        bulletSize = masterBodyPFEx.getBulletSize();
                    } else if (masterBodyFirstPFEx != null && masterBodyFirstPFEx.hasBulletSizeProp()) {
                        bulletSize = masterBodyFirstPFEx.getBulletSize();
                    }
                } else if (isOther) {
                    if (shapeLevelPFEx != null && shapeLevelPFEx.hasBulletSizeProp()) {
                        bulletSize = shapeLevelPFEx.getBulletSize();
                    } else if (masterOtherPFEx != null && masterOtherPFEx.hasBulletSizeProp()) {
                        bulletSize = masterOtherPFEx.getBulletSize();
                    } else if (masterOtherFirstPFEx != null && masterOtherFirstPFEx.hasBulletSizeProp()) {
                        bulletSize = masterOtherFirstPFEx.getBulletSize();
                    }
                } else if (isNotes) {
                    if (shapeLevelPFEx != null && shapeLevelPFEx.hasBulletSizeProp()) {
                        bulletSize = shapeLevelPFEx.getBulletSize();
                    } else if (masterNotesPFEx != null && masterNotesPFEx.hasBulletSizeProp()) {
                        bulletSize = masterNotesPFEx.getBulletSize();
                    } else if (masterNotesFirstPFEx != null && masterNotesFirstPFEx.hasBulletSizeProp()) {
                        bulletSize = masterNotesFirstPFEx.getBulletSize();
                    }
                }
            }

            if (textPFEx.hasBulletFontProp()) {
                if (textPFEx.isBulletFontPropValid()) {
                    bulletFontRef = textPFEx.getBulletFontRef();
                }
            } else if (hasIndentLevel) {
                if (5 == placeholderType || 7 == placeholderType || 8 == placeholderType) {
                    if (shapeLevelPFEx != null && shapeLevelPFEx.hasBulletFontProp()) {
                        bulletFontRef = shapeLevelPFEx.getBulletFontRef();
                    } else if (masterBodyPFEx != null && masterBodyPFEx.hasBulletFontProp()) {
                        bulletFontRef = masterBodyPFEx.getBulletFontRef();
                    } else if (masterBodyFirstPFEx != null && masterBodyFirstPFEx.hasBulletFontProp()) {
                        bulletFontRef = masterBodyFirstPFEx.getBulletFontRef();
                    }
                } else if (isOther) {
                    if (shapeLevelPFEx != null && shapeLevelPFEx.hasBulletFontProp()) {
                        bulletFontRef = shapeLevelPFEx.getBulletFontRef();
                    } else if (masterOtherPFEx != null && masterOtherPFEx.hasBulletFontProp()) {
                        bulletFontRef = masterOtherPFEx.getBulletFontRef();
                    } else if (masterOtherFirstPFEx != null && masterOtherFirstPFEx.hasBulletFontProp()) {
                        bulletFontRef = masterOtherFirstPFEx.getBulletFontRef();
                    }
                } else if (isNotes) {
                    if (shapeLevelPFEx != null && shapeLevelPFEx.hasBulletFontProp()) {
                        bulletFontRef = shapeLevelPFEx.getBulletFontRef();
                    } else if (masterNotesPFEx != null && masterNotesPFEx.hasBulletFontProp()) {
                        bulletFontRef = masterNotesPFEx.getBulletFontRef();
                    } else if (masterNotesFirstPFEx != null && masterNotesFirstPFEx.hasBulletFontProp()) {
                        bulletFontRef = masterNotesFirstPFEx.getBulletFontRef();
                    }
                }
            }
        } else {
            // The run declares no valid bullet. With an indent level and a non-title placeholder,
            // every bullet attribute is inherited from the family master, and there is no
            // shape-level step for the body, other and notes families.
            if (hasIndentLevel) {
                if (!textPFEx.hasBulletProp() && !isTitle) {
                    // This body test lists types 7, 8 and 1, but not 5.
                    if (7 == placeholderType || 8 == placeholderType || 1 == placeholderType) {
                        if (masterBodyPFEx != null && masterBodyPFEx.hasBulletCharProp()) {
                            bulletChar = (char) masterBodyPFEx.getBulletChar();
                        } else if (masterBodyFirstPFEx != null && masterBodyFirstPFEx.hasBulletCharProp()) {
                            bulletChar = (char) masterBodyFirstPFEx.getBulletChar();
                        }
                        // A color value of 0 leaves the default text color
                        if (masterBodyPFEx != null && masterBodyPFEx.hasBulletColorProp()) {
                            if (masterBodyPFEx.getBulletColor().getColorValue() != 0) {
                                bulletColor = ColorProperty.formARGBBase(getBulletColor(masterBodyPFEx.getBulletColor()
                                        .getColorValue()).getRGB());
                            }

                        } else if (masterBodyFirstPFEx != null && masterBodyFirstPFEx.hasBulletColorProp()) {
                            if (masterBodyFirstPFEx.getBulletColor().getColorValue() != 0) {
                                bulletColor = ColorProperty.formARGBBase(getBulletColor(masterBodyFirstPFEx.getBulletColor()
                                        .getColorValue()).getRGB());
                            }
                        }
                        if (masterBodyPFEx != null && masterBodyPFEx.hasBulletSizeProp()) {
                            bulletSize = masterBodyPFEx.getBulletSize();
                        } else if (masterBodyFirstPFEx != null && masterBodyFirstPFEx.hasBulletSizeProp()) {
                            bulletSize = masterBodyFirstPFEx.getBulletSize();
                        }
                        if (masterBodyPFEx != null && masterBodyPFEx.hasBulletFontProp()) {
                            bulletFontRef = masterBodyPFEx.getBulletFontRef();
                        } else if (masterBodyFirstPFEx != null && masterBodyFirstPFEx.hasBulletFontProp()) {
                            bulletFontRef = masterBodyFirstPFEx.getBulletFontRef();
                        }
                    } else if (isOther) {
                        if (masterOtherPFEx != null && masterOtherPFEx.hasBulletCharProp()) {
                            bulletChar = (char) masterOtherPFEx.getBulletChar();
                        } else if (masterOtherFirstPFEx != null && masterOtherFirstPFEx.hasBulletCharProp()) {
                            bulletChar = (char) masterOtherFirstPFEx.getBulletChar();
                        }
                        if (masterOtherPFEx != null && masterOtherPFEx.hasBulletColorProp()) {
                            bulletColor = ColorProperty.formARGBBase(getBulletColor(masterOtherPFEx.getBulletColor()
                                    .getColorValue()).getRGB());
                        } else if (masterOtherFirstPFEx != null && masterOtherFirstPFEx.hasBulletColorProp()) {
                            bulletColor = ColorProperty.formARGBBase(getBulletColor(masterOtherFirstPFEx.getBulletColor()
                                    .getColorValue()).getRGB());
                        }
                        if (masterOtherPFEx != null && masterOtherPFEx.hasBulletSizeProp()) {
                            bulletSize = masterOtherPFEx.getBulletSize();
                        } else if (masterOtherFirstPFEx != null && masterOtherFirstPFEx.hasBulletSizeProp()) {
                            bulletSize = masterOtherFirstPFEx.getBulletSize();
                        }
                        if (masterOtherPFEx != null && masterOtherPFEx.hasBulletFontProp()) {
                            bulletFontRef = masterOtherPFEx.getBulletFontRef();
                        } else if (masterOtherFirstPFEx != null && masterOtherFirstPFEx.hasBulletFontProp()) {
                            bulletFontRef = masterOtherFirstPFEx.getBulletFontRef();
                        }
                    } else if (isNotes) {
                        if (masterNotesPFEx != null && masterNotesPFEx.hasBulletCharProp()) {
                            bulletChar = (char) masterNotesPFEx.getBulletChar();
                        } else if (masterNotesFirstPFEx != null && masterNotesFirstPFEx.hasBulletCharProp()) {
                            bulletChar = (char) masterNotesFirstPFEx.getBulletChar();
                        }
                        if (masterNotesPFEx != null && masterNotesPFEx.hasBulletColorProp()) {
                            bulletColor = ColorProperty.formARGBBase(getBulletColor(masterNotesPFEx.getBulletColor()
                                    .getColorValue()).getRGB());
                        } else if (masterNotesFirstPFEx != null && masterNotesFirstPFEx.hasBulletColorProp()) {
                            bulletColor = ColorProperty.formARGBBase(getBulletColor(masterNotesFirstPFEx.getBulletColor()
                                    .getColorValue()).getRGB());
                        }
                        if (masterNotesPFEx != null && masterNotesPFEx.hasBulletSizeProp()) {
                            bulletSize = masterNotesPFEx.getBulletSize();
                        } else if (masterNotesFirstPFEx != null && masterNotesFirstPFEx.hasBulletSizeProp()) {
                            bulletSize = masterNotesFirstPFEx.getBulletSize();
                        }
                        if (masterNotesPFEx != null && masterNotesPFEx.hasBulletFontProp()) {
                            bulletFontRef = masterNotesPFEx.getBulletFontRef();
                        } else if (masterNotesFirstPFEx != null && masterNotesFirstPFEx.hasBulletFontProp()) {
                            bulletFontRef = masterNotesFirstPFEx.getBulletFontRef();
                        }
                    } else if (shapeLevelPFEx != null && shapeLevelPFEx.hasBulletProp()) {
                        if (shapeLevelPFEx.hasBulletCharProp()) {
                            bulletChar = (char) shapeLevelPFEx.getBulletChar();
                        }
                        if (shapeLevelPFEx.hasBulletColorProp()) {
                            bulletColor = ColorProperty.formARGBBase(getBulletColor(shapeLevelPFEx.getBulletColor()
                                    .getColorValue()).getRGB());
                        }
                        if (shapeLevelPFEx.hasBulletSizeProp()) {
                            bulletSize = shapeLevelPFEx.getBulletSize();
                        }
                        if (shapeLevelPFEx.hasBulletFontProp()) {
                            bulletFontRef = shapeLevelPFEx.getBulletFontRef();
                        }
                    }
                }
            } else if (1 == placeholderType && textPFEx.getBulletFlags() == 0
                    && shapeLevelPFEx != null && shapeLevelPFEx.hasBulletProp()) {
                if (shapeLevelPFEx.hasBulletCharProp()) {
                    bulletChar = (char) shapeLevelPFEx.getBulletChar();
                }
                if (shapeLevelPFEx.hasBulletColorProp()) {
                    bulletColor = ColorProperty.formARGBBase(getBulletColor(shapeLevelPFEx.getBulletColor()
                            .getColorValue()).getRGB());
                }
                if (shapeLevelPFEx.hasBulletSizeProp()) {
                    bulletSize = shapeLevelPFEx.getBulletSize();
                }
                if (shapeLevelPFEx.hasBulletFontProp()) {
                    bulletFontRef = shapeLevelPFEx.getBulletFontRef();
                }
            }

            // As in the other branch, a bullet is emitted only when a character was found.
            if (bulletChar != null) {
                bulletType = BulletType.CharBullet;
                charBullet = TextBulletProperty.CharBullet.create(bulletChar.charValue());
            }
        }

        if (bulletType != BulletType.NoneBullet) {
            // Property 218 is written only when the matching bullet object exists. Color, size and
            // font are still written for any non-None type.
            if (BulletType.CharBullet == bulletType && charBullet != null && bulletChar != null) {
                paragraphProperties.setProperty(218, charBullet);
            } else if (BulletType.AutoNumberBullet == bulletType && autoNumberBullet != null) {
                paragraphProperties.setProperty(218, autoNumberBullet);
            }
            paragraphProperties.setProperty(215, bulletColor);
            // A size of 0 is treated as 100 percent. For example, 0 gives 100*1000 = 100000, and
            // 80 gives 80000.
            paragraphProperties.setProperty(216,
                    WidthProperty.create(1, (bulletSize == 0 ? 100 : bulletSize) * 1000));
            // The font is looked up by its reference number. A reference missing from the map
            // yields a container holding null, and m_fontMap must be non-null.
            paragraphProperties.setProperty(217,
                    new ContainerProperty<FontProperties>(m_fontMap.get(new Integer(bulletFontRef))));
        } else {
            // Writing NoneBullet explicitly replaces any bullet that would otherwise be inherited
            // further down the property tree.
            paragraphProperties.setProperty(218, TextBulletProperty.NoneBullet.getInstance());
        }

        /*
		 * TabsProperty
		 */
        TabsProperty tabsProperty = new TabsProperty(new ArrayList<TabElement>());
        // An empty TabsProperty is always written, so property 219 is present even when no source
        // defines tab stops.
        if (textPFEx.hasTabStopsProp()) {
            if (textPFEx.getTabStops() != null) {
                List<TabElement> tabElements = new ArrayList<TabElement>();
                short cTabs = textPFEx.getTabStops().getCount();
                TabStop[] rgTabs = textPFEx.getTabStops().getTabStops();

                // cTabs must not exceed the length of the tab-stop array. Tab positions are passed
                // through unscaled.
                for (int i = 0; i != cTabs; i++) {
                    short position = rgTabs[i].getPosition();
                    TabElement.Alignment type = Utils.getTextTabType(rgTabs[i].getType());

                    tabElements.add(new TabElement(position, type));
                }

                tabsProperty = new TabsProperty(tabElements);
            }
        } else if (hasIndentLevel) {
            // Tab stops follow the usual precedence, but only when the shape has an indent level.
            if (isTitle) {
                if (shapeLevelPFEx != null && shapeLevelPFEx.hasTabStopsProp()) {
                    List<TabElement> tabElements = new ArrayList<TabElement>();
                    short cTabs = shapeLevelPFEx.getTabStops().getCount();
                    TabStop[] rgTabs = shapeLevelPFEx.getTabStops().getTabStops();

                    for (int i = 0; i != cTabs; i++) {
                        short position = rgTabs[i].getPosition();
                        TabElement.Alignment type = Utils.getTextTabType(rgTabs[i].getType());

                        tabElements.add(new TabElement(position, type));
                    }

                    tabsProperty = new TabsProperty(tabElements);
                } else if (masterTitlePFEx != null && masterTitlePFEx.hasTabStopsProp()) {
                    List<TabElement> tabElements = new ArrayList<TabElement>();
                    short cTabs = masterTitlePFEx.getTabStops().getCount();
                    TabStop[] rgTabs = masterTitlePFEx.getTabStops().getTabStops();

                    for (int i = 0; i != cTabs; i++) {
                        short position = rgTabs[i].getPosition();
                        TabElement.Alignment type = Utils.getTextTabType(rgTabs[i].getType());

                        tabElements.add(new TabElement(position, type));
                    }

                    tabsProperty = new TabsProperty(tabElements);
                }
            } else if (isBody) {
                if (shapeLevelPFEx != null && shapeLevelPFEx.hasTabStopsProp()) {
                    List<TabElement> tabElements = new ArrayList<TabElement>();
                    short cTabs = shapeLevelPFEx.getTabStops().getCount();
                    TabStop[] rgTabs = shapeLevelPFEx.getTabStops().getTabStops();

                    for (int i = 0; i != cTabs; i++) {
                        short position = rgTabs[i].getPosition();
                        TabElement.Alignment type = Utils.getTextTabType(rgTabs[i].getType());

                        tabElements.add(new TabElement(position, type));
                    }

                    tabsProperty = new TabsProperty(tabElements);
                } else if (masterBodyPFEx != null && masterBodyPFEx.hasTabStopsProp()) {
                    List<TabElement> tabElements = new ArrayList<TabElement>();
                    short cTabs = masterBodyPFEx.getTabStops().getCount();
                    TabStop[] rgTabs = masterBodyPFEx.getTabStops().getTabStops();

                    for (int i = 0; i != cTabs; i++) {
                        short position = rgTabs[i].getPosition();
                        TabElement.Alignment type = Utils.getTextTabType(rgTabs[i].getType());

                        tabElements.add(new TabElement(position, type));
                    }

                    tabsProperty = new TabsProperty(tabElements);
                } else if (masterBodyFirstPFEx != null && masterBodyFirstPFEx.hasTabStopsProp()) {
                    List<TabElement> tabElements = new ArrayList<TabElement>();
                    short cTabs = masterBodyFirstPFEx.getTabStops().getCount();
                    TabStop[] rgTabs = masterBodyFirstPFEx.getTabStops().getTabStops();

                    for (int i = 0; i != cTabs; i++) {
                        short position = rgTabs[i].getPosition();
                        TabElement.Alignment type = Utils.getTextTabType(rgTabs[i].getType());

                        tabElements.add(new TabElement(position, type));
                    }

                    tabsProperty = new TabsProperty(tabElements);
                }
            } else if (isOther) {
                if (shapeLevelPFEx != null && shapeLevelPFEx.hasTabStopsProp()) {
                    List<TabElement> tabElements = new ArrayList<TabElement>();
                    short cTabs = shapeLevelPFEx.getTabStops().getCount();
                    TabStop[] rgTabs = shapeLevelPFEx.getTabStops().getTabStops();

                    for (int i = 0; i != cTabs; i++) {
                        short position = rgTabs[i].getPosition();
                        TabElement.Alignment type = Utils.getTextTabType(rgTabs[i].getType());

                        tabElements.add(new TabElement(position, type));
                    }

                    tabsProperty = new TabsProperty(tabElements);
                } else if (masterOtherPFEx != null && masterOtherPFEx.hasTabStopsProp()) {
                    List<TabElement> tabElements = new ArrayList<TabElement>();
                    short cTabs = masterOtherPFEx.getTabStops().getCount();
                    TabStop[] rgTabs = masterOtherPFEx.getTabStops().getTabStops();

                    for (int i = 0; i != cTabs; i++) {
                        short position = rgTabs[i].getPosition();
                        TabElement.Alignment type = Utils.getTextTabType(rgTabs[i].getType());

                        tabElements.add(new TabElement(position, type));
                    }

                    tabsProperty = new TabsProperty(tabElements);
                } else if (masterOtherFirstPFEx != null && masterOtherFirstPFEx.hasTabStopsProp()) {
                    List<TabElement> tabElements = new ArrayList<TabElement>();
                    short cTabs = masterOtherFirstPFEx.getTabStops().getCount();
                    TabStop[] rgTabs = masterOtherFirstPFEx.getTabStops().getTabStops();

                    for (int i = 0; i != cTabs; i++) {
                        short position = rgTabs[i].getPosition();
                        TabElement.Alignment type = Utils.getTextTabType(rgTabs[i].getType());

                        tabElements.add(new TabElement(position, type));
                    }

                    tabsProperty = new TabsProperty(tabElements);
                }
            } else if (isNotes) {
                if (shapeLevelPFEx != null && shapeLevelPFEx.hasTabStopsProp()) {
                    List<TabElement> tabElements = new ArrayList<TabElement>();
                    short cTabs = shapeLevelPFEx.getTabStops().getCount();
                    TabStop[] rgTabs = shapeLevelPFEx.getTabStops().getTabStops();

                    for (int i = 0; i != cTabs; i++) {
                        short position = rgTabs[i].getPosition();
                        TabElement.Alignment type = Utils.getTextTabType(rgTabs[i].getType());

                        tabElements.add(new TabElement(position, type));
                    }

                    tabsProperty = new TabsProperty(tabElements);
                } else if (masterNotesPFEx != null && masterNotesPFEx.hasTabStopsProp()) {
                    List<TabElement> tabElements = new ArrayList<TabElement>();
                    short cTabs = masterNotesPFEx.getTabStops().getCount();
                    TabStop[] rgTabs = masterNotesPFEx.getTabStops().getTabStops();

                    for (int i = 0; i != cTabs; i++) {
                        short position = rgTabs[i].getPosition();
                        TabElement.Alignment type = Utils.getTextTabType(rgTabs[i].getType());

                        tabElements.add(new TabElement(position, type));
                    }

                    tabsProperty = new TabsProperty(tabElements);
                } else if (masterNotesFirstPFEx != null && masterNotesFirstPFEx.hasTabStopsProp()) {
                    List<TabElement> tabElements = new ArrayList<TabElement>();
                    short cTabs = masterNotesFirstPFEx.getTabStops().getCount();
                    TabStop[] rgTabs = masterNotesFirstPFEx.getTabStops().getTabStops();

                    for (int i = 0; i != cTabs; i++) {
                        short position = rgTabs[i].getPosition();
                        TabElement.Alignment type = Utils.getTextTabType(rgTabs[i].getType());

                        tabElements.add(new TabElement(position, type));
                    }

                    tabsProperty = new TabsProperty(tabElements);
                }
            } else {
                if (shapeLevelPFEx != null && shapeLevelPFEx.hasTabStopsProp()) {
                    List<TabElement> tabElements = new ArrayList<TabElement>();
                    short cTabs = shapeLevelPFEx.getTabStops().getCount();
                    TabStop[] rgTabs = shapeLevelPFEx.getTabStops().getTabStops();

                    for (int i = 0; i != cTabs; i++) {
                        short position = rgTabs[i].getPosition();
                        TabElement.Alignment type = Utils.getTextTabType(rgTabs[i].getType());

                        tabElements.add(new TabElement(position, type));
                    }

                    tabsProperty = new TabsProperty(tabElements);
                }
            }
        }
        paragraphProperties.setProperty(219, tabsProperty);

        // The properties are keyed by the run's last character index. For example, begin 10 with
        // count 5 stores at 14. A charCount of 0 stores at begin-1.
        m_paragraphPropertiesTree.setElementAtPosition(paragraphProperties, charBeginPos + charCount - 1);

        return paragraphProperties;
    }

}
