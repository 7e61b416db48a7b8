/*
 * Serializes one inline picture shape into the end of a shared data stream as a 68-byte PICF
 * header, a shape container with its property tables, and a BSE record plus image bytes for each
 * image the fill refers to, then returns the offset where the PICF begins. writeInlineImage drives
 * the whole path: it sizes the picture and converts rotation, flips, outline and fill into
 * properties. The fill writers that reference images register each one through getBSEIndex or
 * getDIBPatternIndex, which bump the exporter's shared bseIndexInline counter and queue a
 * BSE-image pair. Only after the fill is converted are all queued images known, so the BSE fields
 * and the PICF length are sized next and everything is written last, in that order. Linear
 * gradient conversion passes stop colors, positions and end opacities through the arrayColor,
 * arrayPercent and arrayOpacity fields, which one of eight mode methods fills before
 * writeLinearGradientFill reads them back.
 */
package com.lanrobex.office.wio.convert.doc;

import com.lanrobex.office.compound.util.LittleEndian;
import com.lanrobex.office.drawing.PresetPattern;
import com.lanrobex.office.drawing.oliveart.blip.OliveArtPicture;
import com.lanrobex.office.drawing.oliveart.property.OliveArtArrayProperty;
import com.lanrobex.office.drawing.oliveart.property.OliveArtSimpleProperty;
import com.lanrobex.office.drawing.oliveart.record.OliveArtBSE;
import com.lanrobex.office.drawing.oliveart.record.OliveArtContainer;
import com.lanrobex.office.drawing.oliveart.record.OliveArtOPT;
import com.lanrobex.office.drawing.oliveart.record.OliveArtSp;
import com.lanrobex.office.drawing.oliveart.record.OliveArtTertiaryOPT;
import com.lanrobex.office.wio.convert.ShapeUtils;
import com.lanrobex.office.wio.convert.doc.drawing.Brc80;
import com.lanrobex.office.wio.convert.doc.drawing.BrcType;
import com.lanrobex.office.wio.convert.doc.drawing.OliveArtClientAnchorWord;
import com.lanrobex.office.wio.convert.doc.drawing.PICF;
import com.lanrobex.office.wio.convert.docx.DocxImage;
import com.lanrobex.office.wio.docmodel.IWordDocument;
import com.lanrobex.office.wio.docmodel.ImageSource;
import com.lanrobex.office.wio.docmodel.PatternSource;
import com.lanrobex.office.wio.docmodel.color.ColorPropertyExt;
import com.lanrobex.office.wio.docmodel.geometry.DegreeProperty;
import com.lanrobex.office.wio.docmodel.geometry.EnumProperty;
import com.lanrobex.office.wio.docmodel.geometry.FillProperty;
import com.lanrobex.office.wio.docmodel.geometry.LineProperty;
import com.lanrobex.office.wio.docmodel.geometry.PercentageBoundProperty;
import com.lanrobex.office.wio.docmodel.geometry.PercentageProperty;
import com.lanrobex.office.wio.docmodel.geometry.TransformProperty;
import com.lanrobex.office.wio.docmodel.geometry.util.GradientColorType;
import com.lanrobex.office.wio.docmodel.geometry.util.ShapePropertyType;
import com.lanrobex.office.wio.docmodel.impl.ReplaceableImageSource;
import com.lanrobex.office.wio.docmodel.properties.BooleanProperty;
import com.lanrobex.office.wio.docmodel.properties.HighlightProperty;
import com.lanrobex.office.wio.docmodel.properties.IntProperty;
import com.lanrobex.office.wio.docmodel.properties.WidthProperty;
import com.lanrobex.office.word.content.Shape;
import com.lanrobex.olewriter.OLEOutputStream2;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Queued images and gradient scratch arrays live in fields that writeInlineImage never clears, so
 * a second call on the same instance would still see the first call's queued entries.
 */
public class InlineImageWriter {
    /**
     * Images referenced by the fill, in the order getBSEIndex and getDIBPatternIndex queued them;
     * it stays null until the first one is added, which is why every reader checks for null before
     * iterating.
     */
    List<InlineImageSource> inlineImageSourceList;
    Shape inlineImage;
    IWordDocument wordDocument;
    /**
     * Written only at its end, and also the lock object held around every write in this class.
     */
    OLEOutputStream2 dataStream;
    /**
     * Owns bseIndexInline, the BSE counter shared by every writer that uses the same exporter, so
     * indexes keep rising across shapes.
     */
    DocExporter docExporter;
    /**
     * Scratch output of the linear gradient mode methods: stop colors, their positions as
     * fractions, and the two end opacities. They start null and keep their last values between
     * fills, so when no mode method runs writeLinearGradientFill writes colors only if something
     * earlier set them.
     */
    int[] arrayColor = null;
    float[] arrayPercent = null;
    int[] arrayOpacity = null;

    /**
     * Stores references only; nothing is written to the stream until writeInlineImage is called.
     */
    public InlineImageWriter(Shape inlineImage,
                             IWordDocument wordDocument,
                             OLEOutputStream2 dataStream,
                             DocExporter docExporter) {

        this.inlineImage = inlineImage;
        this.wordDocument = wordDocument;
        this.dataStream = dataStream;
        this.docExporter = docExporter;
    }

    /**
     * Creates the list lazily on the first queued image; each call appends, so duplicate images
     * get separate entries and separate BSE records.
     */
    private void addInlineImageSource(OliveArtBSE bse, ImageSource imageSource) {
        if (inlineImageSourceList == null) {
            inlineImageSourceList = new ArrayList<InlineImageSource>();
        }
        inlineImageSourceList.add(new InlineImageSource(bse, imageSource));
    }

    /**
     * Returns the offset of the PICF header within dataStream, taken after seeking to the end and
     * before any byte of this picture is written.
     */
    public int writeInlineImage() throws IOException {
        // Holding the stream lock from the seek to the last write keeps other writers sharing
        // dataStream from appending between the recorded filePos and the bytes it must point at;
        // the image writers lock the same stream again, which Java monitors allow because they are
        // reentrant.
        synchronized (dataStream) {
            dataStream.seek(OLEOutputStream2.SeekType.end, 0);
            // The position is cast to int, so offsets beyond Integer.MAX_VALUE would wrap.
            int filePos = (int) dataStream.position();
            PICF picf = new PICF();
            if (inlineImage.getShapeTransform() != null) {
                TransformProperty tran = inlineImage.getShapeTransform();
                // Width and height come from getValue(2) rounded to whole units; the short casts
                // below keep only 16 bits, so values above 32767 wrap negative.
                long widthLong = Math.round(tran.getWidth().getValue(2));
                long heightLong = Math.round(tran.getHeight().getValue(2));
                if (inlineImage.IsSwapWH()) {
                    // Swaps the two in one expression: Java evaluates widthLong + heightLong
                    // first, then assigns heightLong to widthLong, so with width 100 and height 40
                    // heightLong becomes 100 + 40 - 40 = 100 and widthLong becomes 40.
                    heightLong = widthLong + heightLong - (widthLong = heightLong);
                }
                picf.setDxaGoal((short) widthLong);
                picf.setDyaGoal((short) heightLong);
                // Scale factors of 1000 on both axes are set only when a transform supplied the
                // goal size; without a transform the PICF keeps whatever its constructor set.
                picf.setMx(1000);
                picf.setMy(1000);
            }
            // One Brc80 instance serves all four sides, so the borders are identical; createBrc80
            // returns a default Brc80 when the shape has no outline.
            Brc80 brc = createBrc80(inlineImage.getShapeOutline());
            picf.setBrcTop80(brc);
            picf.setBrcLeft80(brc);
            picf.setBrcBottom80(brc);
            picf.setBrcRight80(brc);

            // the PICF header takes 68 bytes
            int fileOffset = filePos + 68;
            // Record type 0xF004 container whose children are added below in the order sp, opt,
            // tertiary, anchor; getRecordSize is read only after all of them are in, since
            // pictureLength depends on it.
            OliveArtContainer pictureOEA = new OliveArtContainer((short) 0xF004);
            // Type 75 is the value writeEveryFill treats as a picture; the record written here
            // carries it whatever the model shape's own ShapeType returns.
            OliveArtSp sp = new OliveArtSp((short) 75);
            OliveArtOPT opt = new OliveArtOPT();
            OliveArtTertiaryOPT tertiary = new OliveArtTertiaryOPT();

            sp.setShapeId(Integer.valueOf(inlineImage.ShapeID()));
            sp.setFlags(0x0A00);
            if (inlineImage.getShapeTransform() != null) {
                TransformProperty transform = inlineImage.getShapeTransform();
                BooleanProperty bFlipV = transform.getVerticalFlip();
                BooleanProperty bFlipH = transform.getHorizontalFlip();
                boolean flipV = bFlipV.getBooleanValue();
                boolean flipH = bFlipH.getBooleanValue();
                sp.setFlipVertFlag(flipV);
                sp.setFlipHorizFlag(flipH);
                // Rotation is divided by 60000 to get degrees, so 5400000 gives 90.
                double degree = transform.getRotation().getValue() / 60000d;
                // With exactly one flip the angle is mirrored as 360 - degree, so 90 becomes 270;
                // with both flips or none it is kept.
                degree = flipH && !flipV || !flipH && flipV ? 360 - degree : degree;
                int angle = DocShapeUtils.formatRotation(degree);
                // A zero angle after formatRotation adds no rotation property at all.
                if (angle != 0) {
                    OliveArtSimpleProperty pro = new OliveArtSimpleProperty((short) 0x0004, false, false, angle);
                    opt.addOliveArtProperty(pro);
                }
            }
            // Fill
            if (inlineImage.getShapeFill() != null) {
                // Must run before the BSE loop below: blip, pattern and group fills queue their
                // images into inlineImageSourceList here, and the BSE sizes and lcb are computed
                // only from what is queued by then.
                writeFillProperty(inlineImage.getShapeFill(), opt, tertiary, inlineImage);
            }
            // line
            if (inlineImage.getShapeOutline() != null) {
                LineProperty line = inlineImage.getShapeOutline();
                FillProperty fill = line.getFill();
                // Solid and pattern line colors go into four tertiary properties 0x039B to 0x039E
                // with the same value; gradient lines yield no color and write nothing, as does a
                // resolved color of 0.
                if (fill != null && !FillProperty.NoFill.class.isInstance(fill)) {
                    ColorPropertyExt colorProperty = null;
                    if (FillProperty.SolidFill.class.isInstance(fill)) { // solid
                        colorProperty = ((FillProperty.SolidFill) fill).getFillColor();
                    } else if (FillProperty.PatternFill.class.isInstance(fill)) { // pattern
                        colorProperty = ((FillProperty.PatternFill) fill).getFgColor();
                    } else if (FillProperty.GradientFill.class.isInstance(fill)) { // gradient
                    }
                    if (colorProperty != null) {
                        int[] presentColorAndAlpha = DocShapeUtils.getPresentColorAndAlpha(colorProperty, inlineImage.ShapePropertyType());
                        // Requires both a color and an alpha slot in the result, though only the
                        // color is used here.
                        if (presentColorAndAlpha != null && presentColorAndAlpha.length > 1) {
                            int color = presentColorAndAlpha[0];
                            if (0 != color) {
                                OliveArtSimpleProperty pro = new OliveArtSimpleProperty((short) 0x039B, false, false, color);
                                tertiary.addOliveArtProperty(pro);
                                pro = new OliveArtSimpleProperty((short) 0x039C, false, false, color);
                                tertiary.addOliveArtProperty(pro);
                                pro = new OliveArtSimpleProperty((short) 0x039D, false, false, color);
                                tertiary.addOliveArtProperty(pro);
                                pro = new OliveArtSimpleProperty((short) 0x039E, false, false, color);
                                tertiary.addOliveArtProperty(pro);
                            }
                        }
                    }
                }
            }

            // sortProperties and updateInstance run only on non-empty tables, which are then
            // added; an empty opt or tertiary table is left out of the container entirely.
            pictureOEA.addChildRecord(sp);
            if (!opt.getOliveArtProperties().isEmpty()) {
                opt.sortProperties();
                opt.updateInstance();
                pictureOEA.addChildRecord(opt);
            }
            if (!tertiary.getOliveArtProperties().isEmpty()) {
                tertiary.sortProperties();
                tertiary.updateInstance();
                pictureOEA.addChildRecord(tertiary);
            }
            OliveArtClientAnchorWord anchor = new OliveArtClientAnchorWord();
            anchor.setClientAnchor(Integer.MIN_VALUE);
            pictureOEA.addChildRecord(anchor);
            // pictureLength starts as the 68-byte PICF plus the serialized container, and the loop
            // adds 44 BSE bytes plus the image record for each queued image; e.g. a 120-byte
            // container and one 1000-byte image record give 68 + 120 + 1044 = 1232.
            int pictureLength = 68 + pictureOEA.getRecordSize();

            if (inlineImageSourceList != null && !inlineImageSourceList.isEmpty()) {
                for (InlineImageSource inlineImageSource : inlineImageSourceList) {
                    OliveArtBSE inBse = inlineImageSource.bse;
                    // getPictureRecordSize has to predict exactly the bytes writeImageSpecial or
                    // writeImageNormal later emit for this image, or lcb and the BSE lengths
                    // disagree with what lands in the stream.
                    int inLength = getPictureRecordSize(inlineImageSource.imageSource);
                    // writeBSE emits an 8-byte record header followed by 36 more bytes, so the
                    // length field counts those 36 plus the image record while size carries the
                    // image record alone; every entry gets fileOffset, the position just past the
                    // PICF header, as its offset.
                    inBse.setLength(inLength + 36);
                    inBse.setOffset(fileOffset);
                    inBse.setSize(inLength);

                    pictureLength += inLength + 44;
                }
            }

            // lcb is only known here, after every image size has been added, which is why the PICF
            // is not written at the start.
            picf.setLcb(pictureLength);

            // Bytes go out in the order the sizes assumed: PICF, container, then for each queued
            // image its BSE immediately followed by its image record.
            picf.write(dataStream);
            byte[] pictureBytes = pictureOEA.serialize();
            dataStream.write(pictureBytes);
            if (inlineImageSourceList != null && !inlineImageSourceList.isEmpty()) {
                for (InlineImageSource inlineImageSource : inlineImageSourceList) {
                    OliveArtBSE bse = inlineImageSource.bse;
                    ImageSource imageSource = inlineImageSource.imageSource;
                    writeBSE(bse, dataStream);
                    // Every queued source is cast to ReplaceableImageSource, so getBSEIndex
                    // depends on wordDocument.getImage returning that type; the original source
                    // decides how bytes are produced, while mime type and stream are read from the
                    // wrapper.
                    ImageSource source = ((ReplaceableImageSource) imageSource).getOriginalSource();
                    // A DocImage is copied as is through copyTo; sources of any type other than
                    // DocImage, DocxImage or PatternSource write no image bytes after their BSE.
                    if (DocImage.class.isInstance(source)) { //Doc
                        DocImage doc = (DocImage) source;
                        doc.copyTo(dataStream);
                    } else if (DocxImage.class.isInstance(source) || PatternSource.class.isInstance(source)) {
                        //docx 需要转化
                        if (3 == ShapeUtils.getBlipType(imageSource.getMimeType())
                                && ShapeUtils.hasWMFHeader(imageSource.getStream())) {
                            // Blip type 3 with a WMF header is rebuilt through
                            // ShapeUtils.createPicture; getPictureRecordSize applies the same
                            // test, so both sides agree on the record size.
                            writeImageSpecial(imageSource, dataStream, bse.getUid());
                        } else {
                            writeImageNormal(imageSource, dataStream, bse.getUid());
                        }
                    }
                }
            }

            // The offset recorded before anything was written, i.e. the start of the PICF.
            return filePos;
        }
    }

    /**
     * Builds the picture from the source, writes it, and returns 8 plus its raw data length, the
     * same figure getPictureRecordSize predicts for this case.
     */
    private int writeImageSpecial(ImageSource imageSource, OLEOutputStream2 stream, byte[] uid) throws IOException {
        synchronized (stream) {
            OliveArtPicture picture = ShapeUtils.createPicture(imageSource);
            picture.write(stream);
            int length = 8 + picture.getRawData().length;
            return length;
        }
    }

    /**
     * Writes a blip record header by hand, then the image bytes, and returns the total; the header
     * is 58 bytes for blip types 2 to 4 and 25 for types 5 to 7, the same constants
     * getPictureRecordSize adds. Any other blip type gets no header and only its raw bytes.
     */
    private int writeImageNormal(ImageSource imageSource, OLEOutputStream2 stream, byte[] uid) throws IOException {
        synchronized (stream) {
            int picSize = 0;
            byte blipType = ShapeUtils.getBlipType(imageSource.getMimeType());
            // size starts as the raw stream length; for types 5 to 7 it is turned into a record
            // length below.
            int size = ShapeUtils.getStreamSize(imageSource);
            switch (blipType) {
                case 2:
                case 3:
                case 4:
                    // Each blip type writes its own instance word as the first 16 bits of the
                    // record.
                    if (2 == blipType) {
                        stream.putUShort(0x3D40);
                    } else if (3 == blipType) {
                        stream.putUShort(0x2160);
                    } else if (4 == blipType) {
                        stream.putUShort(0x5420);
                    }
                    // putUShort keeps the low 16 bits, so blipType - 4072 becomes 0xF018 +
                    // blipType; type 3 gives 0xF01B and type 5 gives 0xF01D.
                    stream.putUShort(blipType - 4072); // record type
                    // The record length excludes the 8-byte header: 16 uid bytes plus the 34 bytes
                    // of fields after it plus the data, i.e. 58 - 8 + size.
                    stream.putInt(size + 16 + 34);
                    stream.write(uid); // include primary uid
                    stream.putInt(size); // metafile size
                    stream.putInt(0);
                    stream.putInt(0);
                    stream.putInt(200);
                    stream.putInt(200);
                    stream.putInt(2540000);// metafile width, EMU
                    stream.putInt(2540000);// metafile height, EMU
                    stream.putInt(size);
                    stream.putByte((byte) -2);
                    stream.putByte((byte) -2);
                    // 8 header bytes + 16 uid bytes + 32 bytes of int fields + 2 single bytes =
                    // 58.
                    picSize = 58;
                    break;
                case 5:
                case 6:
                case 7:
                    if (5 == blipType) {
                        stream.putUShort(0x46A0);
                    } else if (6 == blipType) {
                        stream.putUShort(0x6E00);
                    } else if (7 == blipType) {
                        stream.putUShort(0x7A80);
                        // For type 7 a BMP file header in the stream is not written, so its 14
                        // bytes come off the size; delBMPHeaderForDIB strips them when the data is
                        // copied below.
                        size = ShapeUtils.hasBMPHeaderInDIB(imageSource.getStream()) ? size - 14 : size;
                    }
                    // size now counts the 16 uid bytes plus the data, and the length field adds 1
                    // for the tag byte, giving 25 - 8 + data; e.g. 1000 data bytes write a length
                    // of 1017.
                    size += 16;
                    stream.putUShort(blipType - 4072); // record type
                    stream.putInt(size + 1);
                    stream.write(uid); // include primary uid
                    stream.putByte((byte) -1); // Tag
                    // 8 header bytes + 16 uid bytes + 1 tag byte = 25.
                    picSize = 25;
                    break;
            }

            InputStream is = imageSource.getStream();
            try {
            // Types other than 7 are copied in 1024-byte chunks while available() reports bytes,
            // stopping early when read returns -1; picSize grows by the bytes actually copied, not
            // by the predicted size.
            if (7 != blipType) {
                byte[] temp = new byte[1024];
                int count = 0;
                int totalCount = 0;
                while (is.available() > 0) {
                    totalCount = is.read(temp);
                    if (totalCount < 0)
                        break;
                    count += totalCount;
                    stream.write(temp, 0, totalCount);
                }

                picSize += count;
            } else {
                // Type 7 data goes through delBMPHeaderForDIB, whose result is written whole and
                // counted by its length.
                byte[] bytes = ShapeUtils.delBMPHeaderForDIB(is);
                stream.write(bytes);
                picSize += bytes.length;
            }
            } finally {
                // The image stream is closed even when a write throws.
                is.close();
            }
            return picSize;
        }
    }

    /**
     * Predicts the bytes writeInlineImage will emit for one image after its BSE, using the same
     * branches and header constants as writeImageSpecial and writeImageNormal; e.g. blip type 5
     * with a 1000-byte stream gives 25 + 1000 = 1025.
     */
    private int getPictureRecordSize(ImageSource imageSource) throws IOException {
        int imageStreamSize = ShapeUtils.getStreamSize(imageSource);
        byte blipType = ShapeUtils.getBlipType(imageSource.getMimeType());
        int recordSize = 0;
        switch (blipType) {
            case 2:
            case 3:
            case 4:
                recordSize = 58 + imageStreamSize;
                // WMF sources replace the estimate with the size of a separately rebuilt picture,
                // since that path writes the picture's raw data instead of the stream.
                if (3 == blipType && ShapeUtils.hasWMFHeader(imageSource.getStream())) {
                    byte[] bytes = ShapeUtils.createPicture(imageSource).getRawData();
                    recordSize = 8 + bytes.length;
                }
                break;
            case 5:
            case 6:
            case 7:
                recordSize = 25 + imageStreamSize;
                // Matches the 14-byte header strip done when a type 7 DIB is written.
                if (7 == blipType && ShapeUtils.hasBMPHeaderInDIB(imageSource.getStream())) {
                    recordSize = recordSize - 14;
                }
                break;
            // Blip types outside 2 to 7 are written with no header, so only the stream size
            // counts.
            default:
                recordSize = imageStreamSize;
                break;
        }
        return recordSize;
    }

    /**
     * Writes 8 header bytes (options, type, length), the two blip types, the uid, tag, size, ref,
     * offset and four single bytes; the 44 returned, which pictureLength also adds, holds only
     * when getUid returns 16 bytes.
     */
    private int writeBSE(OliveArtBSE bse, OLEOutputStream2 stream) throws IOException {
        stream.putShort(bse.getOptions());
        stream.putShort(bse.getType());
        stream.putInt(bse.getLength());
        stream.putByte(bse.getBlipTypeWin32());
        stream.putByte(bse.getBlipTypeMacOS());
        stream.write(bse.getUid());
        stream.putShort(bse.getTag());
        stream.putInt(bse.getSize());
        stream.putInt(bse.getRef());
        stream.putInt(bse.getOffset());
        stream.putByte(bse.getUsage());
        stream.putByte(bse.getName());
        stream.putByte(bse.getUnused2());
        stream.putByte(bse.getUnused3());
        return 44;
    }

    /**
     * A null line yields a default Brc80, a NoFill line yields type None and returns before width
     * and style are read, and otherwise color, width and border type are set in turn.
     */
    private Brc80 createBrc80(LineProperty line) {
        Brc80 brc80 = new Brc80();
        if (line != null) {
            FillProperty fill = line.getFill();
            if (fill != null) {
                if (FillProperty.NoFill.class.isInstance(fill)) { // no fill
                    brc80.setBrcType(BrcType.None.Value());
                    return brc80;
                }
                ColorPropertyExt colorProperty = null;
                if (FillProperty.SolidFill.class.isInstance(fill)) { // solid
                    colorProperty = ((FillProperty.SolidFill) fill).getFillColor();
                } else if (FillProperty.PatternFill.class.isInstance(fill)) { // pattern
                    colorProperty = ((FillProperty.PatternFill) fill).getFgColor();
                } else if (FillProperty.GradientFill.class.isInstance(fill)) { // gradient
                }
                // Only ARGB colors become a color index, via HighlightProperty.createByColor;
                // other color kinds, and gradient lines which resolve no color, leave ico unset.
                if (colorProperty != null && ColorPropertyExt.ARGBColorProperty.class.isInstance(colorProperty)) { // preset highlight
                    HighlightProperty highlightProperty = HighlightProperty.createByColor(((ColorPropertyExt.ARGBColorProperty) colorProperty).getColorPresentValue());
                    short highlight = (short) highlightProperty.getHighlight();
                    brc80.setIco(highlight);
                }
            }
            WidthProperty width = line.getWidth();
            if (width != null) {
                // Scales the width by 8/12700 and rounds; e.g. 12700 gives 8 and 19050 gives 12,
                // and the short cast wraps values above 32767.
                short value = (short) Math.round(width.getValue() * 8d / 12700d);
                brc80.setDptLineWidth(value);
            }
            // An explicit border style wins; otherwise ShapeUtils.revertBrcType derives one from
            // the line.
            EnumProperty<BrcType> borderStyle = line.getBorderStyle();
            if (borderStyle != null) {
                brc80.setBrcType(borderStyle.getValue().Value());
            } else {
                BrcType brcType = ShapeUtils.revertBrcType(line);
                brc80.setBrcType(brcType.Value());
            }

        }
        return brc80;
    }

    /**
     * Delegates to writeEveryFill, which writeGroupFill also calls for its back fill.
     */
    private void writeFillProperty(FillProperty fillProperty, OliveArtOPT opt, OliveArtTertiaryOPT tertiary, Shape shape) throws IOException {
        writeEveryFill(opt, tertiary, shape, fillProperty);
    }

    /**
     * Writes one fill into opt and a rotate flag into tertiary; a GroupFill recurses through
     * writeGroupFill into its back fill, so nested groups add properties to the same two tables.
     */
    private void writeEveryFill(OliveArtOPT opt, OliveArtTertiaryOPT tertiary, Shape escherAuxiliary, FillProperty fill) throws IOException {
        if (FillProperty.NoFill.class.isInstance(fill)) { // no fill
            // NoFill sets bit 0x100000 of property 0x01BF for every shape type except 19; bits
            // already stored under 0x01BF are ORed in, so earlier flags survive in the value
            // added.
            if (19 != escherAuxiliary.ShapeType()) {
                int fillPro = 0x100000;
                OliveArtSimpleProperty fillPPro = (OliveArtSimpleProperty) opt.getOliveArtPropertyById(0x01BF);
                if (fillPPro != null) {
                    int fPro = fillPPro.getValue();
                    fPro = fillPro | fPro;
                    fillPro = fPro;
                }
                OliveArtSimpleProperty arrtPro = new OliveArtSimpleProperty((short) 0x01BF, false, false, fillPro);
                opt.addOliveArtProperty(arrtPro);
            }
        } else {
            // Picture shapes (type 75) with any fill but a group fill OR 0x110011 into 0x01BF the
            // same way; a group fill skips it here and reaches this point again for its back fill.
            if (75 == escherAuxiliary.ShapeType()) { // picture
                if (!FillProperty.GroupFill.class.isInstance(fill)) {
                    int fillPro = 0x110011;
                    OliveArtSimpleProperty fillPPro = (OliveArtSimpleProperty) opt.getOliveArtPropertyById(0x01BF);
                    if (fillPPro != null) {
                        int fPro = fillPPro.getValue();
                        fPro = fillPro | fPro;
                        fillPro = fPro;
                    }
                    OliveArtSimpleProperty arrtPro = new OliveArtSimpleProperty((short) 0x01BF, false, false, fillPro);
                    opt.addOliveArtProperty(arrtPro);
                }
            }
            // Passed on so gradient and blip colors resolve for this shape's property type; solid
            // and pattern fills always resolve as DocShape.
            ShapePropertyType shapeType = escherAuxiliary.ShapePropertyType();
            if (FillProperty.SolidFill.class.isInstance(fill)) { // solid
                FillProperty.SolidFill solidFill = (FillProperty.SolidFill) fill;
                writeSolidFill(solidFill, opt);
            } else if (FillProperty.LinearGradientFill.class.isInstance(fill)) { // gradient
                FillProperty.LinearGradientFill gradientFill = (FillProperty.LinearGradientFill) fill;
                writeLinearGradientFill(gradientFill, shapeType, opt, tertiary);
            } else if (FillProperty.PathGradientFill.class.isInstance(fill)) { // gradient
                FillProperty.PathGradientFill gradientFill = (FillProperty.PathGradientFill) fill;
                writePathGradientFill(gradientFill, shapeType, opt);
            } else if (FillProperty.BlipFill.class.isInstance(fill)) { // picture
                FillProperty.BlipFill blipFill = (FillProperty.BlipFill) fill;
                writeBlipFill(blipFill, escherAuxiliary.ShapeType(), shapeType, opt);
            } else if (FillProperty.PatternFill.class.isInstance(fill)) { // pattern
                FillProperty.PatternFill patternFill = (FillProperty.PatternFill) fill;
                writePatternFill(patternFill, opt);
            } else if (FillProperty.GroupFill.class.isInstance(fill)) { // group
                FillProperty.GroupFill groupFill = (FillProperty.GroupFill) fill;
                writeGroupFill(groupFill, opt, tertiary, escherAuxiliary);
            }
            // When the fill says rotate, 0x200020 is ORed into 0x01BF of the tertiary table,
            // merging with bits already there such as the 0x400000 a scaled linear gradient sets
            // just before.
            BooleanProperty bRotate = fill.isRotate();
            if (bRotate != null) { // rotate border
                if (tertiary == null) {
                    tertiary = new OliveArtTertiaryOPT();
                }
                if (bRotate.getBooleanValue()) {
                    int FillProperty = 0x200020;
                    OliveArtSimpleProperty fillPPro = (OliveArtSimpleProperty) tertiary.getOliveArtPropertyById(0x01BF);
                    if (fillPPro != null) {
                        int fPro = fillPPro.getValue();
                        fPro = FillProperty | fPro;
                        FillProperty = fPro;
                    }
                    OliveArtSimpleProperty arrtPro = new OliveArtSimpleProperty((short) 0x01BF, false, false, FillProperty);
                    tertiary.addOliveArtProperty(arrtPro);
                }
            }
        }
    }

    /**
     * Fill type 0x0180 is 0, color 0x0181 is written unless it resolves to 0xffffff, and opacity
     * 0x0182 unless revertOpacity gives 65536; those two cases add no property.
     */
    private void writeSolidFill(FillProperty.SolidFill fill, OliveArtOPT opt) {
        OliveArtSimpleProperty pro = new OliveArtSimpleProperty((short) 0x0180, false, false, 0);
        opt.addOliveArtProperty(pro);
        // colorProperty
        ColorPropertyExt colorProperty = fill.getFillColor();
        if (colorProperty != null) {
            int[] presentColorAndAlpha = DocShapeUtils.getPresentColorAndAlpha(colorProperty, ShapePropertyType.DocShape);
            if (presentColorAndAlpha != null) {
                int color = presentColorAndAlpha[0];
                if (0xffffff != color) {
                    pro = new OliveArtSimpleProperty((short) 0x0181, false, false, color);
                    opt.addOliveArtProperty(pro);
                }
            }
        }
        // percent
        PercentageProperty percent = fill.getFillOpacity();
        if (percent != null) {
            int opacity = DocShapeUtils.revertOpacity(percent.getPercentageRepresentValue());
            if (opacity != 65536) { // full opacity
                pro = new OliveArtSimpleProperty((short) 0x0182, false, false, opacity);
                opt.addOliveArtProperty(pro);
            }
        }
    }

    /**
     * Fill type 7 when scaled and 4 otherwise; then focus, preset flag and angle, then stop
     * colors, positions and end opacities gathered by one mode method, and finally the scaled flag
     * in tertiary.
     */
    private void writeLinearGradientFill(FillProperty.LinearGradientFill fill, ShapePropertyType shapePropertyType, OliveArtOPT opt
            , OliveArtTertiaryOPT tertiary) {
        if (fill.isScaled() != null && fill.isScaled().getBooleanValue()) {
            OliveArtSimpleProperty pro = new OliveArtSimpleProperty((short) 0x0180, false, false, 7);
            opt.addOliveArtProperty(pro);
        } else {
            OliveArtSimpleProperty pro = new OliveArtSimpleProperty((short) 0x0180, false, false, 4);
            opt.addOliveArtProperty(pro);
        }
        int color = 0;
        int value = 0;
        List<ColorPropertyExt> stopColors = fill.getStopColors();
        List<Float> stopPositions = fill.getStopPositions();
        DegreeProperty degree = fill.getDegree();
        IntProperty focus = fill.getFocus();
        EnumProperty<GradientColorType> gradientColorType = fill.getGradientColorType();
        boolean preset = false;
        // Focus goes into 0x018C whatever its value, even when there are too few stops to form a
        // gradient.
        if (focus != null) {
            value = focus.getValue();
            OliveArtSimpleProperty pro = new OliveArtSimpleProperty((short) 0x018C, false, false, value);
            opt.addOliveArtProperty(pro);
        }
        // Fewer than two stops, or a missing list, skip the preset flag, angle and mode selection;
        // the color writing below then uses whatever the scratch fields already hold.
        if (stopColors == null || stopPositions == null || stopColors.size() < 2) {
        } else {
            // Preset gradients set 0x019C to 0 and later also write the full stop array;
            // non-preset ones use the two-stop mode variants.
            preset = gradientColorType != null && gradientColorType.getValue() == GradientColorType.PresetColors ? true : false;
            if (preset) {
                OliveArtSimpleProperty pro = new OliveArtSimpleProperty((short) 0x019C, false, false, 0);
                opt.addOliveArtProperty(pro);
            }
            if (degree != null) {
                // Integer division truncates, so 2700000 gives 45 and 2730000 also gives 45.
                value = degree.getValue() / 60000;
                color = revertFilAngle(value);
                // 90 writes no angle property; other angles store revertFilAngle's result in 16.16
                // fixed point.
                if (90 != value) {
                    OliveArtSimpleProperty pro = new OliveArtSimpleProperty((short) 0x018B, false, false, color);
                    opt.addOliveArtProperty(pro);
                }
                // For 90 degrees, as for angles outside 0, 45 and 315, focus 100 picks the first
                // mode, no focus the second, 50 the third and -50 the fourth. Any other focus
                // value calls no mode, and a missing degree skips selection entirely.
                if (90 == value) {
                    if (focus != null && 100 == Integer.valueOf(focus.getValue())) {
                        if (!preset)
                            firstMode_OneOrTwo(stopColors, stopPositions, shapePropertyType);
                        else
                            firstMode(stopColors, stopPositions, shapePropertyType);
                    } else if (focus == null) {
                        if (!preset)
                            secondMode_OneOrTwo(stopColors, stopPositions, shapePropertyType);
                        else
                            secondMode(stopColors, stopPositions, shapePropertyType);
                    } else if (focus != null && 50 == Integer.valueOf(focus.getValue())) {
                        if (!preset)
                            thirdMode_OneOrTwo(stopColors, stopPositions, shapePropertyType);
                        else
                            thirdMode(stopColors, stopPositions, shapePropertyType);
                    } else if (focus != null && -50 == Integer.valueOf(focus.getValue())) {
                        if (!preset)
                            fourthMode_OneOrTwo(stopColors, stopPositions, shapePropertyType);
                        else
                            fourthMode(stopColors, stopPositions, shapePropertyType);
                    }
                } else if (0 == value) {
                    // At 0, 45 and 315 degrees focus -50 maps to the third mode and 50 to the
                    // fourth, the reverse of the 90 degree branch.
                    if (focus != null && 100 == Integer.valueOf(focus.getValue())) {
                        if (!preset)
                            firstMode_OneOrTwo(stopColors, stopPositions, shapePropertyType);
                        else
                            firstMode(stopColors, stopPositions, shapePropertyType);
                    } else if (focus == null) {
                        if (!preset)
                            secondMode_OneOrTwo(stopColors, stopPositions, shapePropertyType);
                        else
                            secondMode(stopColors, stopPositions, shapePropertyType);
                    } else if (focus != null && -50 == Integer.valueOf(focus.getValue())) {
                        if (!preset)
                            thirdMode_OneOrTwo(stopColors, stopPositions, shapePropertyType);
                        else
                            thirdMode(stopColors, stopPositions, shapePropertyType);
                    } else if (focus != null && 50 == Integer.valueOf(focus.getValue())) {
                        if (!preset)
                            fourthMode_OneOrTwo(stopColors, stopPositions, shapePropertyType);
                        else
                            fourthMode(stopColors, stopPositions, shapePropertyType);
                    }
                } else if (45 == value) {
                    if (focus != null && 100 == Integer.valueOf(focus.getValue())) {
                        if (!preset)
                            firstMode_OneOrTwo(stopColors, stopPositions, shapePropertyType);
                        else
                            firstMode(stopColors, stopPositions, shapePropertyType);
                    } else if (focus == null) {
                        if (!preset)
                            secondMode_OneOrTwo(stopColors, stopPositions, shapePropertyType);
                        else
                            secondMode(stopColors, stopPositions, shapePropertyType);
                    } else if (focus != null && -50 == Integer.valueOf(focus.getValue())) {
                        if (!preset)
                            thirdMode_OneOrTwo(stopColors, stopPositions, shapePropertyType);
                        else
                            thirdMode(stopColors, stopPositions, shapePropertyType);
                    } else if (focus != null && 50 == Integer.valueOf(focus.getValue())) {
                        if (!preset)
                            fourthMode_OneOrTwo(stopColors, stopPositions, shapePropertyType);
                        else
                            fourthMode(stopColors, stopPositions, shapePropertyType);
                    }
                } else if (315 == value) {
                    if (focus != null && 100 == Integer.valueOf(focus.getValue())) {
                        if (!preset)
                            firstMode_OneOrTwo(stopColors, stopPositions, shapePropertyType);
                        else
                            firstMode(stopColors, stopPositions, shapePropertyType);
                    } else if (focus == null) {
                        if (!preset)
                            secondMode_OneOrTwo(stopColors, stopPositions, shapePropertyType);
                        else
                            secondMode(stopColors, stopPositions, shapePropertyType);
                    } else if (focus != null && -50 == Integer.valueOf(focus.getValue())) {
                        if (!preset)
                            thirdMode_OneOrTwo(stopColors, stopPositions, shapePropertyType);
                        else
                            thirdMode(stopColors, stopPositions, shapePropertyType);
                    } else if (focus != null && 50 == Integer.valueOf(focus.getValue())) {
                        if (!preset)
                            fourthMode_OneOrTwo(stopColors, stopPositions, shapePropertyType);
                        else
                            fourthMode(stopColors, stopPositions, shapePropertyType);
                    }
                } else {
                    // Angles other than 0, 45, 90 and 315 follow the same focus mapping as 90.
                    if (focus != null && 100 == Integer.valueOf(focus.getValue())) {
                        if (!preset)
                            firstMode_OneOrTwo(stopColors, stopPositions, shapePropertyType);
                        else
                            firstMode(stopColors, stopPositions, shapePropertyType);
                    } else if (focus == null) {
                        if (!preset)
                            secondMode_OneOrTwo(stopColors, stopPositions, shapePropertyType);
                        else
                            secondMode(stopColors, stopPositions, shapePropertyType);
                    } else if (focus != null && 50 == Integer.valueOf(focus.getValue())) {
                        if (!preset)
                            thirdMode_OneOrTwo(stopColors, stopPositions, shapePropertyType);
                        else
                            thirdMode(stopColors, stopPositions, shapePropertyType);
                    } else if (focus != null && -50 == Integer.valueOf(focus.getValue())) {
                        if (!preset)
                            fourthMode_OneOrTwo(stopColors, stopPositions, shapePropertyType);
                        else
                            fourthMode(stopColors, stopPositions, shapePropertyType);
                    }
                }
            }
        }
        // arrayOpacity[0] goes to 0x0182 and arrayOpacity[1] to 0x0184, each skipped at full
        // opacity 65536; the preset modes store the first stop's alpha in slot 1 and the last
        // stop's in slot 0.
        if (arrayOpacity != null && arrayOpacity.length == 2) {
            int opacity = DocShapeUtils.revertOpacity(arrayOpacity[0]);
            if (opacity != 65536) { // full opacity
                OliveArtSimpleProperty pro = new OliveArtSimpleProperty((short) 0x0182, false, false, opacity);
                opt.addOliveArtProperty(pro);
            }
            opacity = DocShapeUtils.revertOpacity(arrayOpacity[1]);
            if (opacity != 65536) { // full opacity
                OliveArtSimpleProperty pro = new OliveArtSimpleProperty((short) 0x0184, false, false, opacity);
                opt.addOliveArtProperty(pro);
            }
        }
        // Colors and positions must have matching lengths; a mismatch, such as firstMode given 3
        // positions and 4 colors, writes no colors at all.
        if (arrayColor != null && arrayPercent != null && arrayColor.length == arrayPercent.length) {
            if (preset) {
                // Preset gradients also write every stop as array property 0x0197 of 8-byte
                // elements, with the count set both as elements in the array and in memory.
                OliveArtArrayProperty pro = new OliveArtArrayProperty((short) 0x0197, false, 6);
                pro.setNumberOfElementsInArray(arrayColor.length);
                pro.setNumberOfElementsInMemory(arrayColor.length);
                pro.setSizeOfElements(8);
                for (int i = 0; i != arrayColor.length; i++) {
                    // each element: color, then position as 16.16 fixed point
                    byte[] element = new byte[8];
                    int oliveartArrayColor = arrayColor[i];
                    // Position 0.5 becomes 32768 and 1.0 becomes 65536.
                    int percent = Math.round(arrayPercent[i] * 65536f);
                    LittleEndian.putInt(element, 0, oliveartArrayColor);
                    LittleEndian.putInt(element, 4, percent);
                    pro.setElement(i, element);
                }
                opt.addOliveArtProperty(pro);
            }
            // A single stop writes only 0x0181; otherwise the first stop goes to 0x0181 and the
            // last to 0x0183, each skipped when it is 0xffffff.
            if (1 == arrayColor.length) {
                if (arrayColor[0] != 0xffffff) {
                    OliveArtSimpleProperty pro = new OliveArtSimpleProperty((short) 0x0181, false, false, arrayColor[0]);
                    opt.addOliveArtProperty(pro);
                }
            } else {
                if (arrayColor[0] != 0xffffff) {
                    OliveArtSimpleProperty pro = new OliveArtSimpleProperty((short) 0x0181, false, false, arrayColor[0]);
                    opt.addOliveArtProperty(pro);
                }
                if (arrayColor[arrayColor.length - 1] != 0xffffff) {
                    OliveArtSimpleProperty pro = new OliveArtSimpleProperty((short) 0x0183, false, false, arrayColor[arrayColor.length - 1]);
                    opt.addOliveArtProperty(pro);
                }
            }
        }
        // Scaled gradients OR 0x400000 into tertiary property 0x01BF, keeping bits already set
        // there.
        if (fill.isScaled() != null && fill.isScaled().getBooleanValue()) {
            OliveArtSimpleProperty fillPPro = (OliveArtSimpleProperty) tertiary.getOliveArtPropertyById(0x01BF);
            if (fillPPro != null) {
                value = 0x400000;
                int fPro = fillPPro.getValue();
                fPro = value | fPro;
                value = fPro;
            } else {
                value = 0x400000;
            }
            OliveArtSimpleProperty arrtPro = new OliveArtSimpleProperty((short) 0x01BF, false, false, value);
            tertiary.addOliveArtProperty(arrtPro);
        }
    }

    /**
     * Works like the linear conversion but gathers stops into local arrays, leaving the scratch
     * fields untouched; fill type 0x0180 is 5 when ShapeUtils.needGradientCenter says so and 6
     * otherwise.
     */
    private void writePathGradientFill(FillProperty.PathGradientFill fill, ShapePropertyType shapeType, OliveArtOPT opt) {
        if (ShapeUtils.needGradientCenter(fill)) {
            OliveArtSimpleProperty pro = new OliveArtSimpleProperty((short) 0x0180, false, false, 5);
            opt.addOliveArtProperty(pro);
        } else {
            OliveArtSimpleProperty pro = new OliveArtSimpleProperty((short) 0x0180, false, false, 6);
            opt.addOliveArtProperty(pro);
        }
        List<ColorPropertyExt> stopColors = fill.getStopColors();
        EnumProperty<GradientColorType> gradientColorType = fill.getGradientColorType();
        IntProperty focus = fill.getFocus();
        List<Float> stopPositions = fill.getStopPositions();
        boolean preset = false;

        int[] colorArr = null;
        float[] positionArr = null;
        int[] opacityArr = null;
        if (stopColors == null || stopPositions == null || stopColors.size() < 2) {

        } else {
            preset = gradientColorType != null && gradientColorType.getValue() == GradientColorType.PresetColors ? true : false;
            if (preset) {
                OliveArtSimpleProperty pro = new OliveArtSimpleProperty((short) 0x019C, false, false, 0);
                opt.addOliveArtProperty(pro);
            }
            // bFull stays 0 without a focus, so only focus 100 takes the full branch; a null focus
            // takes the second branch, and any other value leaves the arrays null so no colors or
            // opacities are written.
            int bFull = 0;
            if (focus != null) {
                bFull = focus.getValue();
                OliveArtSimpleProperty pro = new OliveArtSimpleProperty((short) 0x018C, false, false, bFull);
                opt.addOliveArtProperty(pro);
            }
            if (100 == bFull) { // full
                // Preset full gradients keep every stop with positions over 100000, sending the
                // first stop's alpha to opacity slot 1 and the last stop's to slot 0; the last
                // index is taken from stopPositions, so it lines up only when both lists have the
                // same size.
                if (preset) {
                    colorArr = new int[stopColors.size()];
                    positionArr = new float[stopColors.size()];
                    opacityArr = new int[2];
                    for (int i = 0; i < stopColors.size(); i++) {
                        positionArr[i] = stopPositions.get(i) / 100000f;
                        int[] presentColorAndAlpha = DocShapeUtils.getPresentColorAndAlpha(stopColors.get(i), shapeType);
                        if (presentColorAndAlpha != null) {
                            colorArr[i] = presentColorAndAlpha[0];
                            if (i == 0) {
                                opacityArr[1] = presentColorAndAlpha[1];
                            } else if (i == stopPositions.size() - 1) {
                                opacityArr[0] = presentColorAndAlpha[1];
                            }
                        }
                    }
                } else {
                    // Non-preset full gradients take the first two stops in order, with each
                    // stop's opacity in the matching slot.
                    colorArr = new int[2];
                    positionArr = new float[2];
                    opacityArr = new int[2];
                    positionArr[0] = stopPositions.get(0) / 100000f;
                    positionArr[1] = stopPositions.get(1) / 100000f;
                    ColorPropertyExt color1 = stopColors.get(0);
                    ColorPropertyExt color2 = stopColors.get(1);
                    int[] presentColorAndAlpha1 = DocShapeUtils.getPresentColorAndAlpha(color1, shapeType);
                    int[] presentColorAndAlpha2 = DocShapeUtils.getPresentColorAndAlpha(color2, shapeType);
                    if (presentColorAndAlpha1 != null) {
                        colorArr[0] = presentColorAndAlpha1[0];
                        opacityArr[0] = presentColorAndAlpha1[1];
                    }
                    if (presentColorAndAlpha2 != null) {
                        colorArr[1] = presentColorAndAlpha2[0];
                        opacityArr[1] = presentColorAndAlpha2[1];
                    }
                }
            } else if (focus == null) {
                if (preset) {
                    colorArr = new int[stopColors.size()];
                    positionArr = new float[stopColors.size()];
                    opacityArr = new int[2];
                    for (int i = 0; i < stopPositions.size(); i++) {
                        // Positions mirror around 100000, e.g. 25000 becomes 0.75.
                        positionArr[i] = (100000f - stopPositions.get(i)) / 100000f;
                    }
                    for (int i = 0; i < stopColors.size(); i++) {
                        ColorPropertyExt colorProperty = stopColors.get(i);
                        int[] presentColorAndAlpha = DocShapeUtils.getPresentColorAndAlpha(colorProperty, shapeType);
                        if (presentColorAndAlpha != null) {
                            colorArr[i] = presentColorAndAlpha[0];
                            if (i == 0) {
                                opacityArr[1] = presentColorAndAlpha[1];
                            } else if (i == stopPositions.size() - 1) {
                                opacityArr[0] = presentColorAndAlpha[1];
                            }
                        }
                    }
                } else {
                    // Without a focus the non-preset case keeps positions in order but swaps the
                    // two colors and opacities, so stop 1 lands in slot 0.
                    colorArr = new int[2];
                    positionArr = new float[2];
                    opacityArr = new int[2];
                    positionArr[0] = stopPositions.get(0) / 100000f;
                    positionArr[1] = stopPositions.get(1) / 100000f;
                    ColorPropertyExt color1 = stopColors.get(1);
                    ColorPropertyExt color2 = stopColors.get(0);
                    int[] presentColorAndAlpha1 = DocShapeUtils.getPresentColorAndAlpha(color1, shapeType);
                    int[] presentColorAndAlpha2 = DocShapeUtils.getPresentColorAndAlpha(color2, shapeType);
                    if (presentColorAndAlpha1 != null) {
                        colorArr[0] = presentColorAndAlpha1[0];
                        opacityArr[0] = presentColorAndAlpha1[1];
                    }
                    if (presentColorAndAlpha2 != null) {
                        colorArr[1] = presentColorAndAlpha2[0];
                        opacityArr[1] = presentColorAndAlpha2[1];
                    }
                }
            }
        }
        if (opacityArr != null && opacityArr.length == 2) {
            int opacity = DocShapeUtils.revertOpacity(opacityArr[0]);
            if (opacity != 65536) { // full opacity
                OliveArtSimpleProperty pro = new OliveArtSimpleProperty((short) 0x0182, false, false, opacity);
                opt.addOliveArtProperty(pro);
            }
            opacity = DocShapeUtils.revertOpacity(opacityArr[1]);
            if (opacity != 65536) { // full opacity
                OliveArtSimpleProperty pro = new OliveArtSimpleProperty((short) 0x0184, false, false, opacity);
                opt.addOliveArtProperty(pro);
            }
        }
        if (colorArr != null && positionArr != null && colorArr.length == positionArr.length) {
            if (preset) {
                OliveArtArrayProperty pro = new OliveArtArrayProperty((short) 0x0197, false, 6);
                pro.setNumberOfElementsInArray(colorArr.length);
                pro.setNumberOfElementsInMemory(colorArr.length);
                pro.setSizeOfElements(8);
                for (int i = 0; i != colorArr.length; i++) {
                    // each element: color, then position as 16.16 fixed point
                    byte[] element = new byte[8];
                    int oliveartArrayColor = colorArr[i];
                    int percent = Math.round(positionArr[i] * 65536f);
                    LittleEndian.putInt(element, 0, oliveartArrayColor);
                    LittleEndian.putInt(element, 4, percent);
                    pro.setElement(i, element);
                }
                opt.addOliveArtProperty(pro);
            }
            if (1 == colorArr.length) {
                if (colorArr[0] != 0xffffff) {
                    OliveArtSimpleProperty pro = new OliveArtSimpleProperty((short) 0x0181, false, false, colorArr[0]);
                    opt.addOliveArtProperty(pro);
                }
            } else {
                if (colorArr[0] != 0xffffff) {
                    OliveArtSimpleProperty pro = new OliveArtSimpleProperty((short) 0x0181, false, false, colorArr[0]);
                    opt.addOliveArtProperty(pro);
                }
                if (colorArr[colorArr.length - 1] != 0xffffff) {
                    OliveArtSimpleProperty pro = new OliveArtSimpleProperty((short) 0x0183, false, false, colorArr[colorArr.length - 1]);
                    opt.addOliveArtProperty(pro);
                }
            }
        }
        PercentageProperty leftoff = fill.getLeftOffset();
        PercentageProperty topoff = fill.getTopOffset();
        PercentageProperty rightoff = fill.getRightOffset();
        PercentageProperty bottomoff = fill.getBottomOffset();

        // All four focus-rectangle offsets are required; if any is missing the method returns
        // before writing any rectangle property.
        if (leftoff == null || topoff == null || rightoff == null || bottomoff == null)
            return;

        // Division by 100000 makes 100000 exactly 1f and 50000 exactly 0.5f, which the exact float
        // comparisons below depend on.
        float left = leftoff.getPercentageRepresentValue() / 100000f;
        float top = topoff.getPercentageRepresentValue() / 100000f;
        float right = rightoff.getPercentageRepresentValue() / 100000f;
        float bottom = bottomoff.getPercentageRepresentValue() / 100000f;

        // The full rectangle (left 0, top 0, right 1, bottom 1) writes nothing. Only four other
        // exact shapes are recognized: left and bottom 1 sets 0x018D and 0x018F; top and right 1
        // sets 0x018E and 0x0190; left and top 1 sets all four to 65536; all at 0.5 sets all four
        // to 32768. Anything else writes nothing.
        if (1f == right && 1f == bottom && 0f == left && 0f == top) {
            return;
        }
        if (0f == right && 1f == bottom && 1f == left && 0f == top) {
            OliveArtSimpleProperty pro = new OliveArtSimpleProperty((short) 0x018D, false, false, 65536);
            opt.addOliveArtProperty(pro);
            pro = new OliveArtSimpleProperty((short) 0x018F, false, false, 65536);
            opt.addOliveArtProperty(pro);
        } else if (1f == right && 0f == bottom && 0f == left && 1f == top) {
            OliveArtSimpleProperty pro = new OliveArtSimpleProperty((short) 0x018E, false, false, 65536);
            opt.addOliveArtProperty(pro);
            pro = new OliveArtSimpleProperty((short) 0x0190, false, false, 65536);
            opt.addOliveArtProperty(pro);
        } else if (0f == right && 0f == bottom && 1f == left && 1f == top) {
            OliveArtSimpleProperty pro = new OliveArtSimpleProperty((short) 0x018D, false, false, 65536);
            opt.addOliveArtProperty(pro);
            pro = new OliveArtSimpleProperty((short) 0x018F, false, false, 65536);
            opt.addOliveArtProperty(pro);
            pro = new OliveArtSimpleProperty((short) 0x018E, false, false, 65536);
            opt.addOliveArtProperty(pro);
            pro = new OliveArtSimpleProperty((short) 0x0190, false, false, 65536);
            opt.addOliveArtProperty(pro);
        } else if (0.5f == right && 0.5f == bottom && 0.5f == left && 0.5f == top) {
            OliveArtSimpleProperty pro = new OliveArtSimpleProperty((short) 0x018D, false, false, 32768);
            opt.addOliveArtProperty(pro);
            pro = new OliveArtSimpleProperty((short) 0x018F, false, false, 32768);
            opt.addOliveArtProperty(pro);
            pro = new OliveArtSimpleProperty((short) 0x018E, false, false, 32768);
            opt.addOliveArtProperty(pro);
            pro = new OliveArtSimpleProperty((short) 0x0190, false, false, 32768);
            opt.addOliveArtProperty(pro);
        }
    }

    /**
     * Registers a preset pattern as a new image: bumps the exporter's shared bseIndexInline, wraps
     * the pattern in PatternSource and ReplaceableImageSource so the cast in writeInlineImage
     * holds, and queues a BSE for it. It returns the counter after the increment, and callers
     * store index + 1.
     */
    private int getDIBPatternIndex(PresetPattern pattern) {
        docExporter.bseIndexInline++;
        ImageSource imageSource = new PatternSource(pattern);
        ReplaceableImageSource replaceableImageSource = new ReplaceableImageSource(imageSource);
        OliveArtBSE bse = DocShapeUtils.createBSE(replaceableImageSource);
        addInlineImageSource(bse, replaceableImageSource);

        return docExporter.bseIndexInline;
    }

    /**
     * A missing image returns -1 without touching the counter; a found one bumps the counter, is
     * queued with a new BSE, and returns the counter. E.g. with bseIndexInline at 4, a found image
     * returns 5 and its fill property stores 6.
     */
    private int getBSEIndex(int index) throws IOException {
        ImageSource imageSource = wordDocument.getImage(index);
        if (imageSource != null) {
            docExporter.bseIndexInline++;
            OliveArtBSE bse = DocShapeUtils.createBSE(imageSource);
            addInlineImageSource(bse, imageSource);
            return docExporter.bseIndexInline;
        }
        return -1;
    }

    /**
     * The image is referenced by BSE index + 1 in 0x0186, with fill type 3 without tiling and 2
     * with it; those properties and the color are written only when the image is found, but
     * opacity is written regardless.
     */
    private void writeBlipFill(FillProperty.BlipFill fill, short graphType, ShapePropertyType shapeType, OliveArtOPT opt) throws IOException {
        OliveArtSimpleProperty pro;
        int index = -1;
        int tempIndex = -1;
        tempIndex = getBSEIndex(fill.getBlipRef().getValue());
        if (tempIndex != -1) { // if found
            index = tempIndex;
            pro = new OliveArtSimpleProperty((short) 0x0186, false, true, index + 1);
            opt.addOliveArtProperty(pro);
            // type
            if (fill.getTile() == null) {
                pro = new OliveArtSimpleProperty((short) 0x0180, false, false, 3);
                opt.addOliveArtProperty(pro);
            } else {
                pro = new OliveArtSimpleProperty((short) 0x0180, false, false, 2);
                opt.addOliveArtProperty(pro);
            }
            ColorPropertyExt colorProperty = fill.getFillColor();
            if (colorProperty != null) {
                int[] presentColorAndAlpha = DocShapeUtils.getPresentColorAndAlpha(colorProperty, shapeType);
                if (presentColorAndAlpha != null && presentColorAndAlpha.length == 2) {
                    int color = presentColorAndAlpha[0];
                    // Docx colors skip white and map 0 to -1; Doc colors map white to -1 and are
                    // always written. E.g. a Doc shape with 0xffffff writes -1, and a Docx shape
                    // with 0 writes -1.
                    if (ShapePropertyType.DocxShape == shapeType) {
                        if (color != 0xffffff) {
                            color = (color != 0) ? color : -1;
                            pro = new OliveArtSimpleProperty((short) 0x0181, false, false, color);
                            opt.addOliveArtProperty(pro);
                        }
                    } else if (ShapePropertyType.DocShape == shapeType) {
                        color = (color != 0xffffff) ? color : -1;
                        pro = new OliveArtSimpleProperty((short) 0x0181, false, false, color);
                        opt.addOliveArtProperty(pro);
                    }
                }
            }
        }

        PercentageProperty percent = fill.getFillOpacity();
        if (percent != null) { // opacity
            int opacity = DocShapeUtils.revertOpacity(percent.getPercentageRepresentValue());
            if (opacity != 65536) { // full opacity
                pro = new OliveArtSimpleProperty((short) 0x0182, false, false, opacity);
                opt.addOliveArtProperty(pro);
            }
        }
    }

    /**
     * Fill type 1 is always written; the pattern comes from a document image by id or, failing
     * that, from a preset pattern enum, and with neither the index stays -1 and nothing else is
     * written.
     */
    private void writePatternFill(FillProperty.PatternFill fill, OliveArtOPT opt) throws IOException {
        OliveArtSimpleProperty pro = new OliveArtSimpleProperty((short) 0x0180, false, false, 1);
        opt.addOliveArtProperty(pro);
        int index = -1;
        if (fill.getPatternId() != null) {
            index = getBSEIndex(fill.getPatternId().getValue());
        } else if (fill.getPatternEnum() != null) {
            index = getDIBPatternIndex(fill.getPatternEnum());
        }

        if (index != -1) { // if found
            pro = new OliveArtSimpleProperty((short) 0x0186, false, true, index + 1);
            opt.addOliveArtProperty(pro);
            ColorPropertyExt color1 = fill.getFgColor();
            ColorPropertyExt color2 = fill.getBgColor();
            PercentageProperty opac = fill.getFillOpacity();

            // Foreground goes to 0x0181 and background to 0x0183, both resolved as DocShape colors
            // and skipped when white.
            if (color1 != null) {
                int[] presentColorAndAlpha = DocShapeUtils.getPresentColorAndAlpha(color1, ShapePropertyType.DocShape);
                if (presentColorAndAlpha != null && presentColorAndAlpha[0] != 0xffffff) {
                    pro = new OliveArtSimpleProperty((short) 0x0181, false, false, presentColorAndAlpha[0]);
                    opt.addOliveArtProperty(pro);
                }
            }

            if (color2 != null) {
                int[] presentColorAndAlpha = DocShapeUtils.getPresentColorAndAlpha(color2, ShapePropertyType.DocShape);

                if (presentColorAndAlpha != null && presentColorAndAlpha[0] != 0xffffff) {
                    pro = new OliveArtSimpleProperty((short) 0x0183, false, false, presentColorAndAlpha[0]);
                    opt.addOliveArtProperty(pro);
                }
            }

            // The single fill opacity is written to both 0x0182 and 0x0184, so both pattern colors
            // share it.
            if (opac != null) {
                int opacity = DocShapeUtils.revertOpacity(opac.getPercentageRepresentValue());
                if (opacity != 65536) { // full opacity
                    pro = new OliveArtSimpleProperty((short) 0x0182, false, false, opacity);
                    opt.addOliveArtProperty(pro);
                    pro = new OliveArtSimpleProperty((short) 0x0184, false, false, opacity);
                    opt.addOliveArtProperty(pro);
                }
            }
        }
    }

    /**
     * The blip reference goes to 0x0104 rather than 0x0186, with crop edges taken from the source
     * rectangle; afterwards the back fill is converted through writeEveryFill into the same
     * tables.
     */
    private void writeGroupFill(FillProperty.GroupFill fill, OliveArtOPT opt, OliveArtTertiaryOPT tertiary, Shape shape) throws IOException {
        FillProperty.BlipFill blip = fill.getBlipFill();
        if (blip != null) { // picture
            int index = getBSEIndex(blip.getBlipRef().getValue());
            if (index != -1) { // if found
                OliveArtSimpleProperty pro = new OliveArtSimpleProperty((short) 0x0104, false, true, index + 1);
                opt.addOliveArtProperty(pro);

                PercentageBoundProperty srcRect = blip.getSrcRect();
                if (srcRect != null) { // crop
                    // Crop values are rounded up with Math.ceil and written only when non-zero:
                    // left 0x0102, top 0x0100, right 0x0103, bottom 0x0101.
                    int left = (int) Math.ceil(ShapeUtils.revertCropValue(srcRect.getLeft()));
                    int top = (int) Math.ceil(ShapeUtils.revertCropValue(srcRect.getTop()));
                    int right = (int) Math.ceil(ShapeUtils.revertCropValue(srcRect.getRight()));
                    int bottom = (int) Math.ceil(ShapeUtils.revertCropValue(srcRect.getBottom()));
                    if (left != 0) {
                        pro = new OliveArtSimpleProperty((short) 0x0102, false, false, left);
                        opt.addOliveArtProperty(pro);
                    }
                    if (top != 0) {
                        pro = new OliveArtSimpleProperty((short) 0x0100, false, false, top);
                        opt.addOliveArtProperty(pro);
                    }
                    if (right != 0) {
                        pro = new OliveArtSimpleProperty((short) 0x0103, false, false, right);
                        opt.addOliveArtProperty(pro);
                    }
                    if (bottom != 0) {
                        pro = new OliveArtSimpleProperty((short) 0x0101, false, false, bottom);
                        opt.addOliveArtProperty(pro);
                    }
                }
            }
        }
        // The back fill may itself be a group fill, in which case conversion recurses again.
        FillProperty fill2 = fill.getBackFill();
        if (fill2 != null) {
            writeEveryFill(opt, tertiary, shape, fill2);
        }
    }

    /**
     * Converts a whole-degree angle with ShapeUtils.revertFillAngle and shifts it into 16.16 fixed
     * point, e.g. a result of 3 becomes 196608.
     */
    private int revertFilAngle(int valueAngle) {
        int angle = ShapeUtils.revertFillAngle(valueAngle);
        return angle * 65536;
    }

    /**
     * Two-stop mapping in stop order: positions are divided by 100000, so 0 and 100000 give 0.0
     * and 1.0, and stop 0 fills slot 0. Positions are read only when exactly two exist and colors
     * only when exactly two exist; otherwise the fresh arrays keep zeros.
     */
    private void firstMode_OneOrTwo(List<ColorPropertyExt> stopColors, List<Float> stopPositions, ShapePropertyType shapeType) {
        arrayColor = new int[2];
        arrayOpacity = new int[2];
        arrayPercent = new float[2];
        if (stopPositions != null && stopPositions.size() == 2) {
            arrayPercent[0] = stopPositions.get(0) / 100000f;
            arrayPercent[1] = stopPositions.get(1) / 100000f;
        }
        int[] presentColorAndAlpha;
        if (stopColors != null && stopColors.size() == 2) {
            ColorPropertyExt color1 = stopColors.get(0);
            ColorPropertyExt color2 = stopColors.get(1);
            if (color1 != null) {
                presentColorAndAlpha = DocShapeUtils.getPresentColorAndAlpha(color1, shapeType);
                if (presentColorAndAlpha != null) {
                    arrayColor[0] = presentColorAndAlpha[0];
                    arrayOpacity[0] = presentColorAndAlpha[1];
                }
            }
            if (color2 != null) {
                presentColorAndAlpha = DocShapeUtils.getPresentColorAndAlpha(color2, shapeType);
                if (presentColorAndAlpha != null) {
                    arrayColor[1] = presentColorAndAlpha[0];
                    arrayOpacity[1] = presentColorAndAlpha[1];
                }
            }
        }
    }

    /**
     * Same as firstMode_OneOrTwo, except stop 1's color and alpha go to slot 0 and stop 0's to
     * slot 1; positions stay in order.
     */
    private void secondMode_OneOrTwo(List<ColorPropertyExt> stopColors, List<Float> stopPositions, ShapePropertyType shapeType) {
        arrayColor = new int[2];
        arrayOpacity = new int[2];
        arrayPercent = new float[2];
        if (stopPositions != null && stopPositions.size() == 2) {
            arrayPercent[0] = stopPositions.get(0) / 100000f;
            arrayPercent[1] = stopPositions.get(1) / 100000f;
        }
        int[] presentColorAndAlpha;
        if (stopColors != null && stopColors.size() == 2) {
            ColorPropertyExt color1 = stopColors.get(0);
            ColorPropertyExt color2 = stopColors.get(1);
            if (color2 != null) {
                presentColorAndAlpha = DocShapeUtils.getPresentColorAndAlpha(color2, shapeType);
                if (presentColorAndAlpha != null) {
                    arrayColor[0] = presentColorAndAlpha[0];
                    arrayOpacity[0] = presentColorAndAlpha[1];
                }
            }
            if (color1 != null) {
                presentColorAndAlpha = DocShapeUtils.getPresentColorAndAlpha(color1, shapeType);
                if (presentColorAndAlpha != null) {
                    arrayColor[1] = presentColorAndAlpha[0];
                    arrayOpacity[1] = presentColorAndAlpha[1];
                }
            }
        }
    }

    /**
     * For three-stop gradients: only stops 0 and 1 are used, and stop 1's position is doubled, so
     * 0, 50000, 100000 give 0.0 and 1.0. Any count other than three leaves zeros.
     */
    private void thirdMode_OneOrTwo(List<ColorPropertyExt> stopColors, List<Float> stopPositions, ShapePropertyType shapeType) {
        arrayColor = new int[2];
        arrayOpacity = new int[2];
        arrayPercent = new float[2];
        if (stopPositions != null && stopPositions.size() == 3) {
            arrayPercent[0] = stopPositions.get(0) / 100000f;
            arrayPercent[1] = stopPositions.get(1) * 2 / 100000f;
        }
        int[] presentColorAndAlpha;
        if (stopColors != null && stopColors.size() == 3) {
            ColorPropertyExt color1 = stopColors.get(0);
            ColorPropertyExt color2 = stopColors.get(1);
            if (color1 != null) {
                presentColorAndAlpha = DocShapeUtils.getPresentColorAndAlpha(color1, shapeType);
                if (presentColorAndAlpha != null) {
                    arrayColor[0] = presentColorAndAlpha[0];
                    arrayOpacity[0] = presentColorAndAlpha[1];
                }
            }
            if (color2 != null) {
                presentColorAndAlpha = DocShapeUtils.getPresentColorAndAlpha(color2, shapeType);
                if (presentColorAndAlpha != null) {
                    arrayColor[1] = presentColorAndAlpha[0];
                    arrayOpacity[1] = presentColorAndAlpha[1];
                }
            }
        }
    }

    /**
     * Same as thirdMode_OneOrTwo with the two colors and opacities swapped, stop 1 into slot 0.
     */
    private void fourthMode_OneOrTwo(List<ColorPropertyExt> stopColors, List<Float> stopPositions, ShapePropertyType shapeType) {
        arrayColor = new int[2];
        arrayOpacity = new int[2];
        arrayPercent = new float[2];
        if (stopPositions != null && stopPositions.size() == 3) {
            arrayPercent[0] = stopPositions.get(0) / 100000f;
            arrayPercent[1] = stopPositions.get(1) * 2 / 100000f;
        }
        int[] presentColorAndAlpha;
        if (stopColors != null && stopColors.size() == 3) {
            ColorPropertyExt color1 = stopColors.get(0);
            ColorPropertyExt color2 = stopColors.get(1);
            if (color2 != null) {
                presentColorAndAlpha = DocShapeUtils.getPresentColorAndAlpha(color2, shapeType);
                if (presentColorAndAlpha != null) {
                    arrayColor[0] = presentColorAndAlpha[0];
                    arrayOpacity[0] = presentColorAndAlpha[1];
                }
            }
            if (color1 != null) {
                presentColorAndAlpha = DocShapeUtils.getPresentColorAndAlpha(color1, shapeType);
                if (presentColorAndAlpha != null) {
                    arrayColor[1] = presentColorAndAlpha[0];
                    arrayOpacity[1] = presentColorAndAlpha[1];
                }
            }
        }
    }

    /**
     * Preset mapping in stop order: every position over 100000 and every color, with the first
     * stop's alpha in arrayOpacity[1] and the last stop's in arrayOpacity[0]. Colors need at least
     * two stops, and arrayPercent is replaced only when positions exist, otherwise keeping its
     * prior value.
     */
    private void firstMode(List<ColorPropertyExt> stopColors, List<Float> stopPositions, ShapePropertyType shapeType) {
        arrayOpacity = new int[2];
        if (stopPositions != null && stopPositions.size() > 0) {
            arrayPercent = new float[stopPositions.size()];
            for (int i = 0; i < stopPositions.size(); i++) {
                arrayPercent[i] = stopPositions.get(i) / 100000f;
            }
        }
        if (stopColors != null && stopColors.size() >= 2) {
            arrayColor = new int[stopColors.size()];
            for (int i = 0; i < stopColors.size(); i++) {
                ColorPropertyExt colorProperty = stopColors.get(i);
                if (colorProperty != null) {
                    int[] presentColorAndAlpha = DocShapeUtils.getPresentColorAndAlpha(colorProperty, shapeType);
                    if (presentColorAndAlpha != null) {
                        arrayColor[i] = presentColorAndAlpha[0];
                        if (i == 0) {
                            arrayOpacity[1] = presentColorAndAlpha[1];
                        } else if (i == stopColors.size() - 1) {
                            arrayOpacity[0] = presentColorAndAlpha[1];
                        }
                    }
                }
            }
        }
    }

    /**
     * Same as firstMode but positions are mirrored as (100000 - p) / 100000, so 0 becomes 1.0 and
     * 30000 becomes 0.7.
     */
    private void secondMode(List<ColorPropertyExt> stopColors, List<Float> stopPositions, ShapePropertyType shapeType) {
        arrayOpacity = new int[2];
        if (stopPositions != null && stopPositions.size() > 0) {
            arrayPercent = new float[stopPositions.size()];
            for (int i = 0; i < stopPositions.size(); i++) {
                arrayPercent[i] = (100000f - stopPositions.get(i)) / 100000f;
            }
        }
        if (stopColors != null && stopColors.size() > 0) {
            arrayColor = new int[stopColors.size()];
            for (int i = 0; i < stopColors.size(); i++) {
                ColorPropertyExt colorProperty = stopColors.get(i);
                if (colorProperty != null) {
                    int[] presentColorAndAlpha = DocShapeUtils.getPresentColorAndAlpha(colorProperty, shapeType);
                    if (presentColorAndAlpha != null) {
                        arrayColor[i] = presentColorAndAlpha[0];
                        if (i == 0) {
                            arrayOpacity[1] = presentColorAndAlpha[1];
                        } else if (i == stopColors.size() - 1) {
                            arrayOpacity[0] = presentColorAndAlpha[1];
                        }
                    }
                }
            }
        }
    }

    /**
     * Keeps only the first half of the stops, size / 2 rounded down, with positions doubled: 5
     * stops at 0, 25000, 50000 and so on keep 2, at 0.0 and 0.5. With 3 stops only one is kept, so
     * only arrayOpacity[1] is set and slot 0 stays 0.
     */
    private void thirdMode(List<ColorPropertyExt> stopColors, List<Float> stopPositions, ShapePropertyType shapeType) {
        arrayOpacity = new int[2];
        if (stopPositions != null && stopPositions.size() > 0) {
            arrayPercent = new float[stopPositions.size() / 2];
            for (int i = 0; i < stopPositions.size() / 2; i++) {
                arrayPercent[i] = stopPositions.get(i) * 2 / 100000f;
            }
        }
        if (stopColors != null && stopColors.size() > 0) {
            arrayColor = new int[stopColors.size() / 2];
            for (int i = 0; i < stopColors.size() / 2; i++) {
                ColorPropertyExt colorProperty = stopColors.get(i);
                if (colorProperty != null) {
                    int[] presentColorAndAlpha = DocShapeUtils.getPresentColorAndAlpha(colorProperty, shapeType);
                    if (presentColorAndAlpha != null) {
                        arrayColor[i] = presentColorAndAlpha[0];
                        if (i == 0) {
                            arrayOpacity[1] = presentColorAndAlpha[1];
                        } else if (i == stopColors.size() / 2 - 1) {
                            arrayOpacity[0] = presentColorAndAlpha[1];
                        }
                    }
                }
            }
        }
    }

    /**
     * Same as thirdMode but positions become 1 - 2p / 100000, so 0 gives 1.0 and 25000 gives 0.5.
     */
    private void fourthMode(List<ColorPropertyExt> stopColors, List<Float> stopPositions, ShapePropertyType shapeType) {
        arrayOpacity = new int[2];
        if (stopPositions != null && stopPositions.size() > 0) {
            arrayPercent = new float[stopPositions.size() / 2];
            for (int i = 0; i < stopPositions.size() / 2; i++) {
                arrayPercent[i] = (100000f - stopPositions.get(i) * 2) / 100000f;
            }
        }
        if (stopColors != null && stopColors.size() > 0) {
            arrayColor = new int[stopColors.size() / 2];
            for (int i = 0; i < stopColors.size() / 2; i++) {
                ColorPropertyExt colorProperty = stopColors.get(i);
                if (colorProperty != null) {
                    int[] presentColorAndAlpha = DocShapeUtils.getPresentColorAndAlpha(colorProperty, shapeType);
                    if (presentColorAndAlpha != null) {
                        arrayColor[i] = presentColorAndAlpha[0];
                        if (i == 0) {
                            arrayOpacity[1] = presentColorAndAlpha[1];
                        } else if (i == stopColors.size() / 2 - 1) {
                            arrayOpacity[0] = presentColorAndAlpha[1];
                        }
                    }
                }
            }
        }
    }

    /**
     * Pairs a BSE with the image it describes, so the sizing pass and the writing pass in
     * writeInlineImage handle the same pairs in the same list order.
     */
    class InlineImageSource {
        ImageSource imageSource;
        OliveArtBSE bse;

        InlineImageSource(OliveArtBSE bse, ImageSource imageSource) {
            this.bse = bse;
            this.imageSource = imageSource;
        }
    }
}
