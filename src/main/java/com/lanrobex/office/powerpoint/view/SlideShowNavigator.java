/*
 * Builds the view tree for one slide by resolving the slide, its layout and its master into three
 * layered root views, and turns the slide's notes into styled Android text. navigateToSlide walks
 * the master first, then the layout, then the slide, because each later layer binds its
 * placeholder views to a view found in an earlier layer, by placeholder index first and key
 * second. Placeholder views from the master and layout are kept only in lookup maps and are never
 * appended to their root views; the slide appends every shape it has. The background is taken from
 * the most specific layer that defines one, and the finished SlideView is laid out before it is
 * returned.
 */
package com.lanrobex.office.powerpoint.view;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;

import com.lanrobex.build.DebugConfig;
import com.lanrobex.office.Units;
import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.model.ColorScheme;
import com.lanrobex.office.powerpoint.model.objects.Note;
import com.lanrobex.office.powerpoint.model.objects.Slide;
import com.lanrobex.office.powerpoint.model.objects.SlideLayout;
import com.lanrobex.office.powerpoint.model.objects.SlideMaster;
import com.lanrobex.office.powerpoint.model.shape.Background;
import com.lanrobex.office.powerpoint.model.shape.RootShape;
import com.lanrobex.office.powerpoint.model.shape.Shape;
import com.lanrobex.office.powerpoint.model.shape.TextShape;
import com.lanrobex.office.powerpoint.model.text.ITextTree;
import com.lanrobex.office.powerpoint.properties.ListProperties;
import com.lanrobex.office.powerpoint.properties.ext.ElementPropertiesType;
import com.lanrobex.office.powerpoint.properties.ext.PlaceHolderStyle;
import com.lanrobex.office.powerpoint.properties.ext.SpanStyle;
import com.lanrobex.office.powerpoint.properties.ext.SpecialSpanEnum;
import com.lanrobex.office.powerpoint.properties.getter.ListPropertiesGetter;
import com.lanrobex.office.powerpoint.properties.getter.ParagraphPropertiesGetter;
import com.lanrobex.office.powerpoint.properties.getter.PlaceHolderPropertiesGetter;
import com.lanrobex.office.powerpoint.properties.getter.PresentationPropertiesGetter;
import com.lanrobex.office.powerpoint.properties.getter.SpanPropertiesGetter;
import com.lanrobex.office.powerpoint.view.context.Font;
import com.lanrobex.office.powerpoint.view.context.GraphicsContext;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import com.google.common.base.Preconditions;

import olivejavax.oliveannotation.Nonnull;

public class SlideShowNavigator {
    /**
     * Presentation properties fetched once from the context in the constructor; they supply the
     * first slide number.
     */
    private PresentationPropertiesGetter props;
    private PPTContext context;

    public SlideShowNavigator(PPTContext ctx) {
        context = ctx;
        props = context.getPresentationProperties();
    }

    public int getFirstSlideNumber() {
        return props.getFirstSlideNumber();
    }

    public int getSlideCount() {
        return context.getSlideCount();
    }

    /**
     * Converts the slide width, stored in EMUs, to pixels at the screen DPI of the given graphics
     * context; the height getter below does the same.
     */
    public float getSlideFullWidth(GraphicsContext gc) {
        return Units.emusToPx(context.getPresentationProperties().getSlideWidth(), gc.getScreenDPI());
    }

    public float getSlideFullHeight(GraphicsContext gc) {
        return Units.emusToPx(context.getPresentationProperties().getSlideHeight(), gc.getScreenDPI());
    }

    /**
     * Returns null when the context has no slide at pageIndex; otherwise returns a laid-out
     * SlideView holding master, layout and slide layers plus the note text.
     */
    public SlideView navigateToSlide(GraphicsContext gc, int pageIndex) {
        Slide slide = context.getSlide(pageIndex);
        if (slide == null)
            return null;

        // The notes are built before the layer walk and attached to the view near the end; the
        // value is null when the slide has no note text shape.
        SpannableStringBuilder note = buildSlideNode(gc, slide);

        // Guava's checkNotNull throws NullPointerException if the slide has no layout or the
        // layout has no master, so a slide always needs both parents to be shown.
        SlideLayout sliedLayout = Preconditions.checkNotNull(slide.getParent());
        SlideMaster slideMaster = Preconditions.checkNotNull(sliedLayout.getParent());

        // SLIDE MASTER //
        ListPropertiesGetter dftListGetter = ListProperties.DEFAULT_GETTER;
        dftListGetter = new ListPropertiesGetter(
                context.getPresentationProperties().getDefaultTextStyle());
        dftListGetter.bind(ListProperties.DEFAULT_GETTER);

        // Master placeholders are filed twice, by key and by index, so later layers can look them
        // up either way; a later shape with the same key or index replaces an earlier one.
        Map<String, ShapeView> masterPlaceHolders = new HashMap<String, ShapeView>();
        Map<Integer, ShapeView> masterPlaceHolderIndex = new HashMap<Integer, ShapeView>();
        RootShape masterRoot = slideMaster.getRootShape();
        RootShapeView slideMasterView = new RootShapeView(gc, slideMaster, masterRoot);
        Iterator<Shape> masterShapeItr = masterRoot.getChildIterator();
        while (masterShapeItr.hasNext()) {
            Shape masterShape = masterShapeItr.next();
            ShapeView shapeView = ShapeViewBuilder
                    .buildShapeView(gc, slideMaster, masterShape, slideMasterView);
            // Master placeholders only serve as binding targets and are not drawn through the
            // master view; other master shapes are drawn only when both the slide and the layout
            // allow master shapes.
            if (masterShape.isPlaceHolder()) {
                PlaceHolderPropertiesGetter phProperties = masterShape.getPlaceHolderInfo();
                String key = buildPHKey(phProperties.getType(), phProperties.getIndex());
                masterPlaceHolders.put(key, shapeView);
                if (phProperties.getIndex() != null) {
                    masterPlaceHolderIndex.put(phProperties.getIndex(), shapeView);
                }
            } else if (slide.isShowMasterShapes() && sliedLayout.isShowMasterShapes()) {
                slideMasterView.appendChild(shapeView);
            }
        }

        // LAYOUT //
        Map<String, ShapeView> layoutPlaceHolders = new HashMap<String, ShapeView>();
        Map<Integer, ShapeView> layoutPlaceHolderIndex = new HashMap<Integer, ShapeView>();

        RootShape layoutRoot = sliedLayout.getRootShape();
        RootShapeView sliedLayoutView = new RootShapeView(gc, sliedLayout, layoutRoot);

        if (layoutRoot != null) {
            Iterator<Shape> shapeItr = layoutRoot.getChildIterator();
            while (shapeItr.hasNext()) {
                Shape layoutShape = shapeItr.next();
                ShapeView shapeView = ShapeViewBuilder
                        .buildShapeView(gc, sliedLayout, layoutShape, sliedLayoutView);

                // A layout placeholder binds to the master view with the same index, falling back
                // to the same key, and is then filed in the layout maps so slide placeholders can
                // bind to it in turn.
                if (layoutShape.isPlaceHolder()) {
                    PlaceHolderPropertiesGetter phProperties = layoutShape.getPlaceHolderInfo();

                    Integer phIndex = phProperties.getIndex();
                    String key = buildPHKey(phProperties.getType(), phIndex);

                    ShapeView ownerShape = null;
                    if (phIndex != null) {
                        // Index match
                        ownerShape = masterPlaceHolderIndex.get(phIndex);
                    }
                    if (ownerShape == null) {
                        // Type match
                        ownerShape = masterPlaceHolders.get(key);
                    }
                    if (ownerShape != null) {
                        shapeView.bind(ownerShape);
                    }
                    layoutPlaceHolders.put(key, shapeView);
                    if (phIndex != null) {
                        layoutPlaceHolderIndex.put(phIndex, shapeView);
                    }
                } else if (slide.isShowMasterShapes()) {
                    // Only if slide.showMasterShapes is true.
                    sliedLayoutView.appendChild(shapeView);
                }
            }
        }

        // SLIDE //
        RootShape slideRoot = slide.getRootShape();
        RootShapeView slideShapes = new RootShapeView(gc, slide, slideRoot);

        // Unlike the two earlier layers, every slide shape is appended, placeholder or not.
        if (slideRoot != null) {
            Iterator<Shape> shapeItr = slideRoot.getChildIterator();
            while (shapeItr.hasNext()) {
                Shape slideShape = shapeItr.next();
                ShapeView shapeView = ShapeViewBuilder
                        .buildShapeView(gc, slide, slideShape, slideShapes);

                if (slideShape.isPlaceHolder()) {
                    PlaceHolderPropertiesGetter phProperties = slideShape.getPlaceHolderInfo();

                    Integer phIndex = phProperties.getIndex();
                    String key = buildPHKey(phProperties.getType(), phIndex);

                    // Lookup order for an owner: layout by index, master by index, layout by key,
                    // master by key; the first hit wins, so the layout shadows the master.
                    ShapeView ownerShape = null;
                    if (phIndex != null) {
                        ownerShape = layoutPlaceHolderIndex.get(phIndex);
                        if (ownerShape == null) {
                            ownerShape = masterPlaceHolderIndex.get(phIndex);
                        }
                    }
                    if (ownerShape == null) {
                        ownerShape = layoutPlaceHolders.get(key);
                        if (ownerShape == null) {
                            ownerShape = masterPlaceHolders.get(key);
                        }
                    }
                    // A placeholder with no owner in any layer is still appended, only unbound,
                    // and its key is passed to DebugConfig.w.
                    if (ownerShape != null) {
                        shapeView.bind(ownerShape);
                    } else {
                        DebugConfig.w(key);
                    }
                }
                slideShapes.appendChild(shapeView);
            }
        }
        SlideView view = new SlideView(context, slideMasterView, sliedLayoutView, slideShapes);
        view.setNote(note);
        // The most specific background wins: the slide's replaces the layout's, which replaces the
        // master's; with none of the three set, no background is stored and drawOnCanvas skips it.
        Background background = slideMaster.getBackground();
        if (sliedLayout.getBackground() != null) {
            background = sliedLayout.getBackground();
        }
        if (slide.getBackground() != null) {
            background = slide.getBackground();
        }
        if (background != null) {
            // The fill style color overrides the style color of the color scheme.
            view.setBackgroud(background.getFillProperty(slideMaster.getTheme()), background.getFillStyleColor());
        }

        // Layout runs only after all layers and the background are in place, in master, layout,
        // slide order.
        view.layout();
        return view;
    }

    /**
     * Returns the slide's note text as a SpannableStringBuilder with bold, italic and underline
     * spans, or null when the slide has no note text shape; the parameter is a graphics context,
     * not the PPTContext field.
     */
    private SpannableStringBuilder buildSlideNode(GraphicsContext context,
            @Nonnull Slide slide) {

        TextShape noteShape = slide.getNoteTextShape();
        if (noteShape != null) {
            Note note = slide.getNote();
            ColorScheme colorScheme = note.getColorScheme();

            ITextTree tree = noteShape.getContentTree();

            // Paragraph and span properties both resolve through the note's body placeholder list
            // style.
            ListPropertiesGetter listGetter = new ListPropertiesGetter(
                    note.getBodyPlaceHolderStyle());
            ParagraphPropertiesGetter paragraphGetter = new ParagraphPropertiesGetter(listGetter);
            SpanPropertiesGetter spanGetter = new SpanPropertiesGetter(listGetter);

            SpannableStringBuilder notebuilder = new SpannableStringBuilder();

            // offset tracks the position in notebuilder, which can differ from the tree position i
            // or j, since a break span adds one character whatever its length and empty-text spans
            // add none.
            int offset = 0;
            // The outer loop stops one short of the tree length, so a paragraph can start only
            // before the tree's last character.
            int noteTail = tree.getTextLength() - 1;
            // i advances by whole paragraphs; each paragraph is walked span by span and then
            // closed with a newline.
            for (int i = 0; i < noteTail; ) {
                int paraBegin = noteShape.getBeginingOfElementAt(i, ElementPropertiesType.ParagraphProperties);
                int paraLength = noteShape.howLongIsElementAt(paraBegin, ElementPropertiesType.ParagraphProperties);

                paragraphGetter.init(noteShape, paraBegin);

                for (int j = paraBegin; j < paraBegin + paraLength; ) {
                    int spanLength = noteShape.howLongIsElementAt(j, ElementPropertiesType.SpanProperties);

                    spanGetter.init(noteShape, paragraphGetter, j);

                    if (spanGetter.isSpecialSpan()) {
                        SpecialSpanEnum type = spanGetter.getSpecialSpanType();
                        // A Br span becomes a single newline and moves offset by one, while j
                        // still skips the whole span length.
                        if (type == SpecialSpanEnum.Br) {
                            notebuilder.append('\n');
                            offset++;
                            j += spanLength;
                            continue;
                        } else if (type == SpecialSpanEnum.EmptyText) {
                            j += spanLength;
                            continue;
                        }
                    }

                    // The span's properties are written into the graphics context first, and the
                    // font is then read back from it, so this call must come before getFont.
                    spanGetter.setSpanPropsInGc(context, colorScheme);
                    Font gcFont = context.getFont();
                    // The appended text is assumed to be spanLength characters long, since offset
                    // and the span ranges below move by spanLength.
                    notebuilder.append(tree.getText(j, j + spanLength));

                    // Bold and italic flags map to one Typeface style; for example a font that is
                    // bold but not italic gives BOLD.
                    int style;
                    if (gcFont.isBold()) {
                        if (gcFont.isItalic()) {
                            style = android.graphics.Typeface.BOLD_ITALIC;
                        } else {
                            style = android.graphics.Typeface.BOLD;
                        }
                    } else {
                        if (gcFont.isItalic()) {
                            style = android.graphics.Typeface.ITALIC;
                        } else {
                            style = android.graphics.Typeface.NORMAL;
                        }
                    }

                    StyleSpan styleSpan = new StyleSpan(style);
                    // SPAN_EXCLUSIVE_INCLUSIVE lets text inserted at the span's end pick up the
                    // style. Example: spans of 5 and 3 characters in one paragraph get ranges 0 to
                    // 5 and 5 to 8, and the closing newline leaves offset at 9.
                    notebuilder.setSpan(styleSpan, offset, offset + spanLength, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

                    if (gcFont.getUnderline() != SpanStyle.UnderlineType.NONE) {
                        UnderlineSpan underlineSpan = new UnderlineSpan();
                        notebuilder.setSpan(underlineSpan, offset, offset + spanLength, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    }

                    offset += spanLength;
                    j += spanLength;
                }

                notebuilder.append('\n');
                offset += 1;
                i += paraLength;
            }

            return notebuilder;
        }

        return null;
    }

    /**
     * Key for the placeholder maps; throws IllegalArgumentException when both type and index are
     * null, so at least one must be set.
     */
    private String buildPHKey(PlaceHolderStyle.Type type, Integer index) {
        if (type == null && index == null) {
            throw new IllegalArgumentException();
        }
        StringBuilder buff = new StringBuilder();
        buff.append(type);
        buff.append('_');
        buff.append(0);
        return buff.toString();
    }

}
