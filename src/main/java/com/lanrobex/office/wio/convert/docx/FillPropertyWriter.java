/*
 * Converts a shape's fill model into VML fill markup on an OOXML stream. writeBasic adds the
 * filled and fillcolor attributes to an element whose start tag must already be open, and
 * writeContent emits child elements: one fill element, or for group fills an imagedata element
 * followed by the back fill. Both read the shape, writer, namespace and document provider stored
 * once by the constructor. Each fill kind has its own writer method, and each asks getFillColor
 * for colour strings, chosen by gradient angle, focus, colour type and shape property type. Preset
 * gradients return three or four strings (first colour, a colors list, last colour, optional
 * second opacity), and the writers tell these apart from the shorter one- and two-colour lists by
 * size.
 */
package com.lanrobex.office.wio.convert.docx;

import com.lanrobex.office.OOXML.writers.OOXMLStreamWriter;
import com.lanrobex.office.OOXML.writers.XMLNamespace;
import com.lanrobex.office.drawing.util.Color;
import com.lanrobex.office.wio.convert.ShapeUtils;
import com.lanrobex.office.wio.docmodel.ImageSource;
import com.lanrobex.office.wio.docmodel.PatternSource;
import com.lanrobex.office.wio.docmodel.color.ColorPropertyExt;
import com.lanrobex.office.wio.docmodel.color.filter.AlphaColorFilter;
import com.lanrobex.office.wio.docmodel.color.filter.DarkenColorFilter;
import com.lanrobex.office.wio.docmodel.color.filter.LightenColorFilter;
import com.lanrobex.office.wio.docmodel.geometry.FillProperty;
import com.lanrobex.office.wio.docmodel.geometry.IFillPropertyWriter;
import com.lanrobex.office.wio.docmodel.geometry.PercentageBoundProperty;
import com.lanrobex.office.wio.docmodel.geometry.util.GradientColorType;
import com.lanrobex.office.wio.docmodel.geometry.util.ShapePropertyType;
import com.lanrobex.office.word.content.Shape;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * One instance serves one shape. The fields never change after construction, and both public
 * methods read the shape's fill again on every call, so a changed fill model is picked up on the
 * next call.
 */
public class FillPropertyWriter implements IFillPropertyWriter {
	Shape shape;
	OOXMLStreamWriter streamWriter;
	/**
	 * Namespace restored as the writer's default after a nested fill element has been written
	 * under the office namespace, so later tags go back to it.
	 */
	XMLNamespace vns;
	/**
	 * Supplies the word document's images and writes an image part, returning the relationship id
	 * that becomes the r:id attribute.
	 */
	IDocxDocumentProvider docx;

	/**
	 * Only stores the references; nothing is written until writeBasic or writeContent runs.
	 */
	public FillPropertyWriter(Shape a_shape,OOXMLStreamWriter a_streamWriter,
			XMLNamespace a_vns,IDocxDocumentProvider a_docx) {
		shape = a_shape;
		streamWriter = a_streamWriter;
		vns = a_vns;
		docx = a_docx;
	}

	@Override
	public void writeContent() throws IOException {
		// With no fill model, no child element is written. NoFill is skipped here because it has
		// no fill element; writeBasic is where it shows up, as filled="f".
		if (shape.getShapeFill() != null) {
			FillProperty fill = shape.getShapeFill();
			ShapePropertyType spt;
			// The shape property type is passed through so getFillColor can choose between plain
			// colours and sigma expressions for second colours.
			spt = shape.ShapePropertyType();
			if (!FillProperty.NoFill.class.isInstance(fill))
				writeFillProperty(fill, spt, streamWriter, vns,docx);
		}
	}

	@Override
	public void writeBasic() throws IOException {
		// Unlike writeContent, this passes NoFill through, because NoFill is what yields
		// filled="f".
		if (shape.getShapeFill() != null) {
			FillProperty fill = shape.getShapeFill();
			ShapePropertyType spt;
			spt = shape.ShapePropertyType();
			writeBasicValues(shape.ShapeType(), fill, spt,streamWriter);
		}
	}

	/**
	 * Selectors for getFillColor. isFillcolor asks for the primary colour; isColor2 asks for the
	 * second gradient colour or the pattern background colour. Blip fills ignore the selector.
	 */
	private static final int isFillcolor = 1;
	private static final int isColor2 = 2;

	/**
	 * Writes attributes only and opens no tag, so the caller's start tag must still be open on the
	 * stream writer. The type argument is compared only against the raw values 19 and 75.
	 */
	private void writeBasicValues(short type, FillProperty fill,
			ShapePropertyType spt,OOXMLStreamWriter streamWriter) throws IOException {
		String fillvalue = null;
		// A group fill whose back fill is NoFill also counts as unfilled. && binds tighter than
		// ||, so the GroupFill cast is reached only when fill really is a GroupFill.
		if (FillProperty.NoFill.class.isInstance(fill)
				|| FillProperty.GroupFill.class.isInstance(fill) &&  FillProperty.NoFill.class.isInstance(((FillProperty.GroupFill)fill).getBackFill())) {
			fillvalue = "f";
		} else {
			fillvalue = "t";
		}
		// filled="f" is written for any type except 19, and filled="t" only for types 19 and 75;
		// every other combination leaves the attribute out. For example, a NoFill on type 1 gives
		// filled="f", while a solid fill on type 1 writes no filled attribute.
		if (fillvalue.equals("f") && 19 != type
				|| (fillvalue.equals("t") && (19 == type || 75 == type))) {
			streamWriter.writeAttribute(null, DocxStrings.DOCXB_vml_filled, fillvalue.getBytes());
		}
		// getFillColor returns null for NoFill and for fills it cannot map, and then no fillcolor
		// is written. Only the first list entry is used here.
		List<String> values = getFillColor(fill, spt, isFillcolor);
		if (values != null && values.size() != 0) {
			String value = values.get(0);
			// Hex values are written verbatim except the two mapped to names: #ffffff becomes
			// white and #000000 becomes black.
			if (value.startsWith("#")) {
				if (values.get(0).equals("#ffffff"))
					value = "white";
				if (values.get(0).equals("#000000"))
					value = "black";
			}else if(value.equals("none")){
				value = "none";
			}
			// White is never written. A blip fill with no fill colour, whose list starts with
			// #ffffff, therefore ends up with no fillcolor attribute.
			if(!value.equals("white"))
				streamWriter.writeAttribute(null, DocxStrings.DOCXB_vml_fillcolor, value.getBytes());
		}
	}

	// /////////// content///////////////////////
	
	@SuppressWarnings("incomplete-switch")
	private void writeFillProperty(FillProperty fill, ShapePropertyType spt,
			OOXMLStreamWriter streamWriter,XMLNamespace vns,IDocxDocumentProvider docx) throws IOException {
		// Dispatches on the concrete fill class. NoFill and any class not listed here write
		// nothing. GroupFill calls back into this method for its back fill.
		if (FillProperty.SolidFill.class.isInstance(fill)) {
			writeSolidFill((FillProperty.SolidFill) fill, streamWriter);
		}else if (FillProperty.LinearGradientFill.class.isInstance(fill)) {
			writeLinearGradientFill((FillProperty.LinearGradientFill) fill,
					spt, streamWriter, vns);
		} else if (FillProperty.PathGradientFill.class.isInstance(fill)) {
			writePathGradientFill((FillProperty.PathGradientFill) fill, spt,
					streamWriter, vns);
		} else if (FillProperty.BlipFill.class.isInstance(fill)) {
			writeBlipFill((FillProperty.BlipFill) fill, streamWriter,docx);
		} else if (FillProperty.PatternFill.class.isInstance(fill)) {
			writePatternFill((FillProperty.PatternFill) fill, spt, streamWriter,docx);
		} else if (FillProperty.GroupFill.class.isInstance(fill)) {
			writeGroupFill((FillProperty.GroupFill) fill, spt, streamWriter,vns,docx);
		}
	}

	// //////////// fill operation////////////////////////
	private void writeSolidFill(FillProperty.SolidFill sf,
			OOXMLStreamWriter streamWriter) throws IOException {
		// The solid colour itself goes out as fillcolor from writeBasic, so this element carries
		// only the opacity and may close with no attributes at all.
		streamWriter.startAttributedTag(DocxStrings.DOCXB_vml_fill);
		// opacity
		if (sf.getFillOpacity() != null) {
			String opacity = DocxShapeUtils.revertOpacity(sf.getFillOpacity());
			// 65536f is the top of the 0–65536 scale that getPosition and getSigmaColor also
			// produce, that is, full opacity. It is left out, here and in every other opacity
			// check in this class.
			if (opacity != null && !opacity.equals("65536f"))
				streamWriter.writeAttribute(null, DocxStrings.DOCXB_vml_opacity, opacity.getBytes());
		}
		streamWriter.endAttributesOnlyTag();
	}

	/**
	 * Builds one fill element of type gradient, in this attribute order: type, color2 group,
	 * rotate, opacity, method, focus, angle. An unscaled gradient does not close empty; it gets a
	 * nested gradientUnscaled fill element.
	 */
	private void writeLinearGradientFill(FillProperty.LinearGradientFill lgf,
			ShapePropertyType spt, OOXMLStreamWriter streamWriter,XMLNamespace vns) throws IOException {
		streamWriter.startAttributedTag(DocxStrings.DOCXB_vml_fill);

		// type
		streamWriter.writeAttribute(null, DocxStrings.DOCXB_vml_type, "gradient".getBytes());
		// A list shorter than three is a one- or two-colour result. Hex strings and sigma strings
		// (those containing fill) become color2, and other strings ending in f become o:opacity2.
		// Three or four entries come from a preset builder: index 1 is the colors list, index 2
		// the last stop's colour, index 3 the optional second opacity.
		List<String> values = getFillColor(lgf, spt, isColor2);
		if (values != null && values.size() != 0) {
			if (values.size() < 3) {
				for (int i = 0; i < values.size(); i++) {
					if (values.get(i).startsWith("#")) {
						streamWriter.writeAttribute(null, DocxStrings.DOCXB_vml_color2, values.get(i).getBytes());
					} else if (values.get(i).contains("fill")) {
						streamWriter.writeAttribute(null, DocxStrings.DOCXB_vml_color2, values.get(i).getBytes());
					}
					// Example: a stop whose only filter is alpha 50000 yields [fill, 32768f] from
					// getSigmaColor, giving color2="fill" and o:opacity2="32768f". A plain hex
					// entry never reaches this test, because it starts with #.
					if (values.get(i).endsWith("f")
							&& !values.get(i).startsWith("#")
							&& !values.get(i).equals("65536f")) {
						streamWriter.writeAttribute("o".getBytes(),
								DocxStrings.DOCXB_vml_opacity2, values.get(i).getBytes());
					}
				}
			} else {
				// Index 0, the first stop's colour, is skipped because writeBasic already wrote it
				// as fillcolor.
				streamWriter.writeAttribute(null, DocxStrings.DOCXB_vml_colors, values.get(1).getBytes());
				streamWriter.writeAttribute(null, DocxStrings.DOCXB_vml_color2, values.get(2).getBytes());

				// Size four means getOpacity2 found a non-full alpha on the first stop.
				if (values.size() == 4) {
					streamWriter.writeAttribute("o".getBytes(),
							DocxStrings.DOCXB_vml_opacity2, values.get(3).getBytes());
				}
			}
		}
		// rotate
		if (lgf.isRotate() != null && lgf.isRotate().getBooleanValue())
			streamWriter.writeAttribute(null, DocxStrings.DOCXB_vml_rotate, "t".getBytes());
		// colors
		values = getFillColor(lgf, spt, isFillcolor);
		// The primary colour was written by writeBasic, so the short list contributes only its
		// opacity entries.
		if (values != null && values.size() != 0) {
			if (values.size() < 3) {
				for (int i = 0; i < values.size(); i++) {
					if (values.get(i).endsWith("f")
							&& !values.get(i).startsWith("#")
							&& !values.get(i).equals("65536f")) {
						streamWriter.writeAttribute(null, DocxStrings.DOCXB_vml_opacity,
								values.get(i).getBytes());
					}
				}
			} else {
				// For preset lists the opacity comes from the fill's own opacity instead of the
				// list.
				if (lgf.getFillOpacity() != null) {
					String opacity = DocxShapeUtils.revertOpacity(lgf
							.getFillOpacity());
					if (!opacity.equals("65536f"))
						streamWriter.writeAttribute(null, DocxStrings.DOCXB_vml_opacity,
								opacity.getBytes());
				}
			}
		}

		// The initial none is always replaced, since every branch assigns a value, and null means
		// no method attribute. DocShape gets none only for presets. DocxShape also gets linear
		// sigma for one-colour gradients. Other property types get nothing. Both shape cases read
		// the gradient colour type, so it must be present on the fill.
		String vml_fill_method = "none";
		switch (spt) {
		case DocShape:
			GradientColorType gct = lgf
					.getGradientColorType().getValue();
			switch (gct) {
			case PresetColors:
				vml_fill_method = "none";
				break;
			default:
				vml_fill_method = null;
				break;
			}
			break;
		case DocxShape:
			gct = lgf.getGradientColorType().getValue();
			switch (gct) {
			case PresetColors:
				vml_fill_method = "none";
				break;
			case OneColor:
				vml_fill_method = "linear sigma";
				break;
			default:
				vml_fill_method = null;
				break;
			}
			break;
		default:
			vml_fill_method = null;
			break;
		}
		if (vml_fill_method != null)
			streamWriter.writeAttribute(null, DocxStrings.DOCXB_vml_method, vml_fill_method.getBytes());

		// focus
		if (lgf.getFocus() != null) {
			// Written as a percentage, so 50 becomes 50%. getFillColor also branches on this same
			// raw value to order the stops.
			String focus = lgf.getFocus().getValue() + "%";
			if (focus != null)
				streamWriter.writeAttribute(null, DocxStrings.DOCXB_vml_focus, focus.getBytes());
		}

		// angle
		if (lgf.getDegree() != null) {
			// revertFillAngle converts the model degree. A converted angle of 0 is omitted, and
			// getFillColor picks its stop table from the same converted value.
			int angle = DocxShapeUtils.revertFillAngle(lgf.getDegree()
					.getValue());
			if (angle != 0)
				streamWriter.writeAttribute(null, DocxStrings.DOCXB_vml_angle, String.valueOf(angle)
						.getBytes());
		}

		// angleScale
		if (lgf.isScaled() == null || lgf.isScaled().getBooleanValue()) {
			// A missing scaled flag counts as scaled, which gives a self-closing fill element.
			streamWriter.endAttributesOnlyTag();
		} else {
			// Closes the start tag so a child element can follow. The default namespace is then
			// switched so the child fill is written under the office namespace, and vns is
			// restored before endTag so the closing tag matches the outer fill.
			streamWriter.endAttributedStartTag();
			streamWriter.setDefaultNamespace(new XMLNamespace("o",
					"urn:schemas-microsoft-com:office:office")); //$NON-NLS-1$
			// The child carries only type="gradientUnscaled" and v:ext="view". The v prefix is
			// given explicitly because the default is now the office namespace.
			streamWriter.startAttributedTag(DocxStrings.DOCXB_vml_fill);
			// type="gradientUnscaled"
			streamWriter.writeAttribute(null, DocxStrings.DOCXB_vml_type,
					"gradientUnscaled".getBytes());
			// v:ext="view"
			streamWriter.writeAttribute("v".getBytes(), DocxStrings.DOCXB_vml_ext,
					"view".getBytes());

			streamWriter.endAttributesOnlyTag();
			streamWriter.setDefaultNamespace(vns);
			streamWriter.endTag(DocxStrings.DOCXB_vml_fill); 
		}
	}

	/**
	 * Follows the linear writer's pattern but uses type gradientRadial, writes focus and method
	 * before the colours, and adds a focusposition derived from the four offsets. It writes no
	 * angle and has no scaled handling.
	 */
	private void writePathGradientFill(FillProperty.PathGradientFill pgf,
			ShapePropertyType spt, OOXMLStreamWriter streamWriter,XMLNamespace vns) throws IOException {
		streamWriter.startAttributedTag(DocxStrings.DOCXB_vml_fill);

		// type
		streamWriter.writeAttribute(null, DocxStrings.DOCXB_vml_type, "gradientRadial".getBytes());
		if (pgf.getFocus() != null) {
			// The same percentage form as the linear focus; getFillColor reads this value to order
			// the stops only when no gradient centre is needed.
			String focus = pgf.getFocus().getValue() + "%";
			if (focus != null)
				streamWriter.writeAttribute(null, DocxStrings.DOCXB_vml_focus, focus.getBytes());
		}

		String vml_fill_method = "none";
		switch (spt) {
		case DocShape:
			GradientColorType gct = pgf
					.getGradientColorType().getValue();
			switch (gct) {
			case PresetColors:
				vml_fill_method = "none";
				break;
			default:
				vml_fill_method = null;
				break;
			}
			break;
		case DocxShape:
			gct = pgf.getGradientColorType().getValue();
			switch (gct) {
			case PresetColors:
				vml_fill_method = "none";
				break;
			case OneColor:
				vml_fill_method = "linear sigma";
				break;
			default:
				vml_fill_method = null;
				break;
			}
			break;
		default:
			vml_fill_method = null;
			break;
		}
		if (vml_fill_method != null)
			streamWriter.writeAttribute(null, DocxStrings.DOCXB_vml_method, vml_fill_method.getBytes());
		// color1
		List<String> values = getFillColor(pgf, spt, isFillcolor);
		if (values != null && values.size() != 0) {
			if (values.size() < 3) {
				for (int i = 0; i < values.size(); i++) {
					if (values.get(i).endsWith("f")
							&& !values.get(i).startsWith("#")
							&& !values.get(i).equals("65536f")) {
						streamWriter.writeAttribute(null, DocxStrings.DOCXB_vml_opacity,
								values.get(i).getBytes());
					}
				}
			} else {
				// Preset lists take opacity from the fill's own opacity instead.
				if (pgf.getFillOpacity() != null) {
					String opacity = DocxShapeUtils.revertOpacity(pgf
							.getFillOpacity());
					if (!opacity.equals("65536f"))
						streamWriter.writeAttribute(null, DocxStrings.DOCXB_vml_opacity,
								opacity.getBytes());
				}
			}
		}

		// rotate
		if (pgf.isRotate() != null && pgf.isRotate().getBooleanValue())
			streamWriter.writeAttribute(null, DocxStrings.DOCXB_vml_rotate, "t".getBytes());

		// color2
		values = getFillColor(pgf, spt, isColor2);
		if (values != null && values.size() != 0) {
			if (values.size() < 3) {
				for (int i = 0; i < values.size(); i++) {
					if (values.get(i).startsWith("#")) {
						streamWriter.writeAttribute(null, DocxStrings.DOCXB_vml_color2, values.get(i)
								.getBytes());
					} else if (values.get(i).contains("fill")) {
						streamWriter.writeAttribute(null, DocxStrings.DOCXB_vml_color2, values.get(i)
								.getBytes());
					}
					if (values.get(i).endsWith("f")
							&& !values.get(i).startsWith("#")
							&& !values.get(i).equals("65536f")) {
						streamWriter.writeAttribute("o".getBytes(),
								DocxStrings.DOCXB_vml_opacity2, values.get(i).getBytes());
					}
				}
			} else {
				// Preset list: colors at index 1 and the last stop's colour at index 2; index 0
				// already went out as fillcolor.
				streamWriter.writeAttribute(null, DocxStrings.DOCXB_vml_colors, values.get(1).getBytes());
				streamWriter.writeAttribute(null, DocxStrings.DOCXB_vml_color2, values.get(2).getBytes());

				if (values.size() == 4)
					streamWriter.writeAttribute("o".getBytes(),
							DocxStrings.DOCXB_vml_opacity2, values.get(3).getBytes());
			}
		}

		// focusposition; the corner positions also get a gradientCenter fill
		boolean centerfill = true;
		// Offsets are compared on the 0–100000 scale, where 100000 is a full edge, and all four
		// must be non-null. Example: left 100000, top 0, right 0, bottom 100000 gives
		// focusposition="1".
		String focusPos = null;
		// The default rectangle (0, 0 to full) writes no focusposition but leaves centerfill true,
		// so it also gets the gradientCenter child.
		if (pgf.getLeftOffset().getPercentageRepresentValue() == 0
				&& pgf.getTopOffset().getPercentageRepresentValue() == 0
				&& pgf.getRightOffset().getPercentageRepresentValue() == 100000
				&& pgf.getBottomOffset().getPercentageRepresentValue() == 100000) {
			focusPos = null;
		} else if (pgf.getRightOffset().getPercentageRepresentValue() == 0
				&& pgf.getTopOffset().getPercentageRepresentValue() == 0
				&& pgf.getLeftOffset().getPercentageRepresentValue() == 100000
				&& pgf.getBottomOffset().getPercentageRepresentValue() == 100000) {
			focusPos = "1";
		} else if (pgf.getBottomOffset().getPercentageRepresentValue() == 0
				&& pgf.getLeftOffset().getPercentageRepresentValue() == 0
				&& pgf.getTopOffset().getPercentageRepresentValue() == 100000
				&& pgf.getRightOffset().getPercentageRepresentValue() == 100000) {
			focusPos = ",1";
		} else if (pgf.getBottomOffset().getPercentageRepresentValue() == 0
				&& pgf.getRightOffset().getPercentageRepresentValue() == 0
				&& pgf.getTopOffset().getPercentageRepresentValue() == 100000
				&& pgf.getLeftOffset().getPercentageRepresentValue() == 100000) {
			focusPos = "1,1";
		} else if (pgf.getLeftOffset().getPercentageRepresentValue() == 50000
				&& pgf.getTopOffset().getPercentageRepresentValue() == 50000
				&& pgf.getRightOffset().getPercentageRepresentValue() == 50000
				&& pgf.getBottomOffset().getPercentageRepresentValue() == 50000) {
			// The exact centre gets focusposition ".5,.5" but no child element. Any combination
			// not listed writes neither.
			focusPos = ".5,.5";
			centerfill = false;
		} else {
			centerfill = false;
		}

		if (focusPos != null)
			streamWriter.writeAttribute(null, DocxStrings.DOCXB_vml_focusposition, focusPos.getBytes());

		// The same nesting as the unscaled linear case: the office namespace is used for the
		// child, and vns is restored before the outer fill is closed.
		if (centerfill) {
			streamWriter.endAttributedStartTag();
			streamWriter.setDefaultNamespace(new XMLNamespace("o",
					"urn:schemas-microsoft-com:office:office")); //$NON-NLS-1$

			streamWriter.startAttributedTag(DocxStrings.DOCXB_vml_fill);
			// type="gradientCenter"
			streamWriter.writeAttribute(null, DocxStrings.DOCXB_vml_type,
					"gradientCenter".getBytes());

			// v:ext="view"
			streamWriter.writeAttribute("v".getBytes(), DocxStrings.DOCXB_vml_ext,
					"view".getBytes());

			streamWriter.endAttributesOnlyTag();

			streamWriter.setDefaultNamespace(vns);
			streamWriter.endTag(DocxStrings.DOCXB_vml_fill); 
		} else {
			streamWriter.endAttributesOnlyTag();
		}
	}

	/**
	 * Writes one fill element whose attributes come in this order: rotate, r:id, type, recolor,
	 * opacity.
	 */
	private void writeBlipFill(FillProperty.BlipFill bf,
			 OOXMLStreamWriter streamWriter,IDocxDocumentProvider docx) throws IOException {
		streamWriter.startAttributedTag(DocxStrings.DOCXB_vml_fill);

		// type
		String type = null;
		String recolor = null;
		// An untiled image becomes a frame with recolor="t"; a tiled one becomes tile and gets no
		// recolor.
		if (bf.getTile() == null) {
			type = "frame";
			recolor = "t";
		} else {
			type = "tile";
			recolor = null;
		}
		String id = null;
		// The blip reference must be present. When the document has no image for it, the fill is
		// written without r:id.
		int blipRef = bf.getBlipRef().getValue();
		ImageSource image = docx.getWordDocument().getImage(blipRef);
		if (image != null) {
			try {
				// releaseImage sits in finally so the document's image is released even if writing
				// the part throws. It is called only when getImage returned an image.
				id = docx.writeImage(image);
			} finally {
				docx.getWordDocument().releaseImage(blipRef);
			}
		}
		if (bf.isRotate() != null && bf.isRotate().getBooleanValue()) {
			streamWriter.writeAttribute(null, DocxStrings.DOCXB_vml_rotate, "t".getBytes());
		}

		if (id != null)
			streamWriter.writeAttribute("r".getBytes(), DocxStrings.DOCXB_vml_id, id.getBytes());

		streamWriter.writeAttribute(null, DocxStrings.DOCXB_vml_type, type.getBytes());

		if (recolor != null)
			streamWriter.writeAttribute(null, DocxStrings.DOCXB_vml_recolor, recolor.getBytes());

		if (bf.getFillOpacity() != null) {
			String opacity = DocxShapeUtils.revertOpacity(bf.getFillOpacity());
			if (opacity != null && !opacity.equals("65536f"))
				streamWriter.writeAttribute(null, DocxStrings.DOCXB_vml_opacity, opacity.getBytes());
		}

		streamWriter.endAttributesOnlyTag();
	}

	private void writePatternFill(FillProperty.PatternFill pf,
			ShapePropertyType spt, OOXMLStreamWriter streamWriter,IDocxDocumentProvider docx) throws IOException {
		streamWriter.startAttributedTag(DocxStrings.DOCXB_vml_fill);

		// type
		streamWriter.writeAttribute(null, DocxStrings.DOCXB_vml_type, "pattern".getBytes());
		String id = null;

		// A stored pattern image, looked up by id, takes precedence over the pattern enum.
		if (pf.getPatternId() != null) {
			int patternId = pf.getPatternId().getValue();
			ImageSource image = docx.getWordDocument().getImage(patternId);
			if (image != null) {
				try {
					id = docx.writeImage(image);
				} finally {
					docx.getWordDocument().releaseImage(patternId);
				}
			}
		} else if (pf.getPatternEnum() != null) {
			// Only when there is no pattern id is an image built from the enum. That PatternSource
			// is not owned by the document, so nothing is released.
			PatternSource ps = new PatternSource(pf.getPatternEnum());
			id = docx.writeImage(ps);
		}
		if (id != null)
			streamWriter.writeAttribute("r".getBytes(), DocxStrings.DOCXB_vml_id, id.getBytes());

		// opacity
		if(pf.getFillOpacity()!=null){
			String opacity = DocxShapeUtils.revertOpacity(pf.getFillOpacity());
			if (opacity != null && !opacity.equals("65536f")){
				streamWriter.writeAttribute(null, DocxStrings.DOCXB_vml_opacity, opacity.getBytes());
				streamWriter.writeAttribute("o".getBytes(), DocxStrings.DOCXB_vml_opacity2, opacity.getBytes());
			}
		}
		// background color of the pattern as color2
		if(pf.getBgColor()!=null){
			// Only a hex background colour becomes color2; other forms, such as none, are dropped.
			// The foreground colour needs nothing here because writeBasic writes it as fillcolor.
			List<String> color2s = getFillColor(pf, spt, isColor2);
			if(color2s!=null && color2s.size()!=0 && color2s.get(0).startsWith("#"))
				streamWriter.writeAttribute(null, DocxStrings.DOCXB_vml_color2, color2s.get(0).getBytes());
		}
		
		streamWriter.endAttributesOnlyTag();
	}

	/**
	 * Writes imagedata for the group's own picture, then the back fill as a separate fill element
	 * after it. A NoFill back fill adds nothing after the image.
	 */
	private void writeGroupFill(FillProperty.GroupFill gf,
			ShapePropertyType spt, OOXMLStreamWriter streamWriter,XMLNamespace vns, IDocxDocumentProvider docx)
			throws IOException {
		// The picture's image is fetched, written and released in the same order as in
		// writeBlipFill.
		FillProperty.BlipFill bf = gf.getBlipFill();
		if (bf != null) {
			String id = null;
			int blipRef = bf.getBlipRef().getValue();
			ImageSource image = docx.getWordDocument().getImage(blipRef);
			if (image != null) {
				try {
					id = docx.writeImage(image);
				} finally {
					docx.getWordDocument().releaseImage(blipRef);
				}
			}
			// Without a written image id there is no imagedata element and no crop attributes.
			if (id != null) {
				streamWriter.startAttributedTag(DocxStrings.DOCXB_vml_imagedata);
				streamWriter.writeAttribute("r".getBytes(), DocxStrings.DOCXB_vml_id, id.getBytes());

				if (bf.getSrcRect() != null) {
					PercentageBoundProperty srcRect = bf.getSrcRect();
					// Each revertCropValue result is rounded up to a whole number and written with
					// an f suffix; zero crops are omitted. A null source rectangle means no crop
					// attributes at all.
					int cropleft = (int) Math.ceil(ShapeUtils.revertCropValue(srcRect.getLeft()));
					int croptop = (int) Math.ceil(ShapeUtils.revertCropValue(srcRect.getTop()));
					int cropright = (int) Math.ceil(ShapeUtils.revertCropValue(srcRect.getRight()));
					int cropbottom = (int) Math.ceil(ShapeUtils.revertCropValue(srcRect.getBottom()));
					if (cropleft != 0)
						streamWriter.writeAttribute(null, DocxStrings.DOCXB_vml_cropleft, (cropleft+ "f").getBytes());
					if (croptop != 0)
						streamWriter.writeAttribute(null, DocxStrings.DOCXB_vml_croptop, (croptop + "f").getBytes());
					if (cropright != 0)
						streamWriter.writeAttribute(null, DocxStrings.DOCXB_vml_cropright, (cropright + "f").getBytes());
					if (cropbottom != 0)
						streamWriter.writeAttribute(null, DocxStrings.DOCXB_vml_cropbottom, (cropbottom+ "f").getBytes());
				}

				streamWriter.endAttributesOnlyTag();
			}

		}

		FillProperty backFill = gf.getBackFill();
		if (backFill != null) {
			// Recurses through writeFillProperty, so a back fill of any kind, including another
			// group fill, is written with its usual writer.
			writeFillProperty(backFill, spt, streamWriter, vns, docx);
		}
	}

	// //////////////////get the color message///////////////////////////////////
	private List<String> getFillColor(FillProperty fill, ShapePropertyType spt,
			int getType) {
		// Returns the colour strings for one fill and one selector, or null when nothing applies,
		// for example a solid fill asked for isColor2, or a linear focus other than null, 100, 50
		// and -50. Strings come from DocxShapeUtils.getFillColorValue, from getSigmaColor for
		// DocxShape one-colour second colours, or from the preset builders.
		List<String> fillColor = null;
		if (FillProperty.NoFill.class.isInstance(fill)) {
			return null;
		} else if (FillProperty.SolidFill.class.isInstance(fill)) {
			FillProperty.SolidFill sf = (FillProperty.SolidFill) fill;
			if (getType == isFillcolor)
				return DocxShapeUtils.getFillColorValue(sf.getFillColor());
		} else if (FillProperty.LinearGradientFill.class.isInstance(fill)) {
			FillProperty.LinearGradientFill lgf = (FillProperty.LinearGradientFill) fill;
			// A missing degree counts as 0. Branches exist for the converted angles 0, -90, -135
			// and -45, and every other angle shares the 0 table. Within each table, focus null,
			// 100, 50 and -50 decide which of stops 0 and 1 comes first.
			int degree = lgf.getDegree() == null ? 0 : DocxShapeUtils.revertFillAngle(lgf.getDegree()
					.getValue());
			// The degree 0 table: focus null or -50 takes stop 1 as the fill colour and stop 0 as
			// color2, with secondMode or fourthMode for presets. Focus 100 or 50 takes stop 0 and
			// then stop 1, with firstMode or thirdMode.
			if (degree == 0) {
				// The one- and two-colour cases index stops 0 and 1, so the fill needs at least
				// two stop colours.
				if (lgf.getFocus() == null) {
					GradientColorType gct = lgf
							.getGradientColorType().getValue();
					switch (gct) {
					case OneColor:
						if (getType == isFillcolor) {
							fillColor = DocxShapeUtils.getFillColorValue(lgf
									.getStopColors().get(1));
						} else if (getType == isColor2) {
							// The second colour of a one-colour gradient depends on the property
							// type: DocShape takes the plain stop colour, DocxShape a sigma
							// expression from getSigmaColor, and any other type leaves the result
							// null.
							switch (spt) {
							case DocShape:
								fillColor = DocxShapeUtils
										.getFillColorValue(lgf
												.getStopColors().get(0));
								break;
							case DocxShape:
								fillColor = getSigmaColor(lgf.getStopColors()
										.get(0));
								break;
							}
						}
						break;
					case TwoColors:
						if (getType == isFillcolor) {
							fillColor = DocxShapeUtils.getFillColorValue(lgf
									.getStopColors().get(1));
						} else if (getType == isColor2) {
							fillColor = DocxShapeUtils.getFillColorValue(lgf
									.getStopColors().get(0));
						}
						break;
					case PresetColors:
						fillColor = secondMode(lgf);
						break;
					}
				} else if (lgf.getFocus().getValue() == 100) {
					GradientColorType gct = lgf
							.getGradientColorType().getValue();
					switch (gct) {
					case OneColor:
						if (getType == isFillcolor) {
							fillColor = DocxShapeUtils.getFillColorValue(lgf
									.getStopColors().get(0));
						} else if (getType == isColor2) {
							switch (spt) {
							case DocShape:
								fillColor = DocxShapeUtils
										.getFillColorValue(lgf
												.getStopColors().get(1));
								break;
							case DocxShape:
								fillColor = getSigmaColor(lgf.getStopColors()
										.get(1));
								break;
							}
						}
						break;
					case TwoColors:
						if (getType == isFillcolor) {
							fillColor = DocxShapeUtils.getFillColorValue(lgf
									.getStopColors().get(0));
						} else if (getType == isColor2) {
							fillColor = DocxShapeUtils.getFillColorValue(lgf
									.getStopColors().get(1));
						}
						break;
					case PresetColors:
						fillColor = firstMode(lgf);
						break;
					}
				} else if (lgf.getFocus().getValue() == 50) {
					GradientColorType gct = lgf
							.getGradientColorType().getValue();
					switch (gct) {
					case OneColor:
						if (getType == isFillcolor) {
							fillColor = DocxShapeUtils.getFillColorValue(lgf
									.getStopColors().get(0));
						} else if (getType == isColor2) {
							switch (spt) {
							case DocShape:
								fillColor = DocxShapeUtils
										.getFillColorValue(lgf
												.getStopColors().get(1));
								break;
							case DocxShape:
								fillColor = getSigmaColor(lgf.getStopColors()
										.get(1));
								break;
							}
						}
						break;
					case TwoColors:
						if (getType == isFillcolor) {
							fillColor = DocxShapeUtils.getFillColorValue(lgf
									.getStopColors().get(0));
						} else if (getType == isColor2) {
							fillColor = DocxShapeUtils.getFillColorValue(lgf
									.getStopColors().get(1));
						}
						break;
					case PresetColors:
						fillColor = thirdMode(lgf);
						break;
					}
				} else if (lgf.getFocus().getValue() == -50) {
					GradientColorType gct = lgf
							.getGradientColorType().getValue();
					switch (gct) {
					case OneColor:
						if (getType == isFillcolor) {
							fillColor = DocxShapeUtils.getFillColorValue(lgf
									.getStopColors().get(1));
						} else if (getType == isColor2) {
							switch (spt) {
							case DocShape:
								fillColor = DocxShapeUtils
										.getFillColorValue(lgf
												.getStopColors().get(0));
								break;
							case DocxShape:
								fillColor = getSigmaColor(lgf.getStopColors()
										.get(0));
								break;
							}
						}
						break;
					case TwoColors:
						if (getType == isFillcolor) {
							fillColor = DocxShapeUtils.getFillColorValue(lgf
									.getStopColors().get(1));
						} else if (getType == isColor2) {
							fillColor = DocxShapeUtils.getFillColorValue(lgf
									.getStopColors().get(0));
						}
						break;
					case PresetColors:
						fillColor = fourthMode(lgf);
						break;
					}
				}
			} else if (degree == -90) {
				if (lgf.getFocus() == null) {
					GradientColorType gct = lgf
							.getGradientColorType().getValue();
					switch (gct) {
					case OneColor:
						if (getType == isFillcolor) {
							fillColor = DocxShapeUtils.getFillColorValue(lgf
									.getStopColors().get(1));
						} else if (getType == isColor2) {
							switch (spt) {
							case DocShape:
								fillColor = DocxShapeUtils
										.getFillColorValue(lgf
												.getStopColors().get(0));
								break;
							case DocxShape:
								fillColor = getSigmaColor(lgf.getStopColors()
										.get(0));
								break;
							}
						}
						break;
					case TwoColors:
						if (getType == isFillcolor) {
							fillColor = DocxShapeUtils.getFillColorValue(lgf
									.getStopColors().get(1));
						} else if (getType == isColor2) {
							fillColor = DocxShapeUtils.getFillColorValue(lgf
									.getStopColors().get(0));
						}
						break;
					case PresetColors:
						fillColor = secondMode(lgf);
						break;
					}
				} else if (lgf.getFocus().getValue() == 100) {
					GradientColorType gct = lgf
							.getGradientColorType().getValue();
					switch (gct) {
					case OneColor:
						if (getType == isFillcolor) {
							fillColor = DocxShapeUtils.getFillColorValue(lgf
									.getStopColors().get(0));
						} else if (getType == isColor2) {
							switch (spt) {
							case DocShape:
								fillColor = DocxShapeUtils
										.getFillColorValue(lgf
												.getStopColors().get(1));
								break;
							case DocxShape:
								fillColor = getSigmaColor(lgf.getStopColors()
										.get(1));
								break;
							}
						}
						break;
					case TwoColors:
						if (getType == isFillcolor) {
							fillColor = DocxShapeUtils.getFillColorValue(lgf
									.getStopColors().get(0));
						} else if (getType == isColor2) {
							fillColor = DocxShapeUtils.getFillColorValue(lgf
									.getStopColors().get(1));
						}
						break;
					case PresetColors:
						fillColor = firstMode(lgf);
						break;
					}
				} else if (lgf.getFocus().getValue() == -50) {
					GradientColorType gct = lgf
							.getGradientColorType().getValue();
					switch (gct) {
					case OneColor:
						if (getType == isFillcolor) {
							fillColor = DocxShapeUtils.getFillColorValue(lgf
									.getStopColors().get(0));
						} else if (getType == isColor2) {
							switch (spt) {
							case DocShape:
								fillColor = DocxShapeUtils
										.getFillColorValue(lgf
												.getStopColors().get(1));
								break;
							case DocxShape:
								fillColor = getSigmaColor(lgf.getStopColors()
										.get(1));
								break;
							}
						}
						break;
					case TwoColors:
						if (getType == isFillcolor) {
							fillColor = DocxShapeUtils.getFillColorValue(lgf
									.getStopColors().get(0));
						} else if (getType == isColor2) {
							fillColor = DocxShapeUtils.getFillColorValue(lgf
									.getStopColors().get(1));
						}
						break;
					case PresetColors:
						fillColor = thirdMode(lgf);
						break;
					}
				} else if (lgf.getFocus().getValue() == 50) {
					GradientColorType gct = lgf
							.getGradientColorType().getValue();
					switch (gct) {
					case OneColor:
						if (getType == isFillcolor) {
							fillColor = DocxShapeUtils.getFillColorValue(lgf
									.getStopColors().get(1));
						} else if (getType == isColor2) {
							switch (spt) {
							case DocShape:
								fillColor = DocxShapeUtils
										.getFillColorValue(lgf
												.getStopColors().get(0));
								break;
							case DocxShape:
								fillColor = getSigmaColor(lgf.getStopColors()
										.get(0));
								break;
							}
						}
						break;
					case TwoColors:
						if (getType == isFillcolor) {
							fillColor = DocxShapeUtils.getFillColorValue(lgf
									.getStopColors().get(1));
						} else if (getType == isColor2) {
							fillColor = DocxShapeUtils.getFillColorValue(lgf
									.getStopColors().get(0));
						}
						break;
					case PresetColors:
						fillColor = fourthMode(lgf);
						break;
					}
				}
			} else if (degree == -135) {
				if (lgf.getFocus() == null) {
					GradientColorType gct = lgf
							.getGradientColorType().getValue();
					switch (gct) {
					case OneColor:
						if (getType == isFillcolor) {
							fillColor = DocxShapeUtils.getFillColorValue(lgf
									.getStopColors().get(1));
						} else if (getType == isColor2) {
							switch (spt) {
							case DocShape:
								fillColor = DocxShapeUtils
										.getFillColorValue(lgf
												.getStopColors().get(0));
								break;
							case DocxShape:
								fillColor = getSigmaColor(lgf.getStopColors()
										.get(0));
								break;
							}
						}
						break;
					case TwoColors:
						if (getType == isFillcolor) {
							fillColor = DocxShapeUtils.getFillColorValue(lgf
									.getStopColors().get(1));
						} else if (getType == isColor2) {
							fillColor = DocxShapeUtils.getFillColorValue(lgf
									.getStopColors().get(0));
						}
						break;
					case PresetColors:
						fillColor = secondMode(lgf);
						break;
					}
				} else if (lgf.getFocus().getValue() == 100) {
					GradientColorType gct = lgf
							.getGradientColorType().getValue();
					switch (gct) {
					case OneColor:
						if (getType == isFillcolor) {
							fillColor = DocxShapeUtils.getFillColorValue(lgf
									.getStopColors().get(0));
						} else if (getType == isColor2) {
							switch (spt) {
							case DocShape:
								fillColor = DocxShapeUtils
										.getFillColorValue(lgf
												.getStopColors().get(1));
								break;
							case DocxShape:
								fillColor = getSigmaColor(lgf.getStopColors()
										.get(1));
								break;
							}
						}
						break;
					case TwoColors:
						if (getType == isFillcolor) {
							fillColor = DocxShapeUtils.getFillColorValue(lgf
									.getStopColors().get(0));
						} else if (getType == isColor2) {
							fillColor = DocxShapeUtils.getFillColorValue(lgf
									.getStopColors().get(1));
						}
						break;
					case PresetColors:
						fillColor = firstMode(lgf);
						break;
					}
				} else if (lgf.getFocus().getValue() == -50) {
					GradientColorType gct = lgf
							.getGradientColorType().getValue();
					switch (gct) {
					case OneColor:
						if (getType == isFillcolor) {
							fillColor = DocxShapeUtils.getFillColorValue(lgf
									.getStopColors().get(0));
						} else if (getType == isColor2) {
							switch (spt) {
							case DocShape:
								fillColor = DocxShapeUtils
										.getFillColorValue(lgf
												.getStopColors().get(1));
								break;
							case DocxShape:
								fillColor = getSigmaColor(lgf.getStopColors()
										.get(1));
								break;
							}
						}
						break;
					case TwoColors:
						if (getType == isFillcolor) {
							fillColor = DocxShapeUtils.getFillColorValue(lgf
									.getStopColors().get(0));
						} else if (getType == isColor2) {
							fillColor = DocxShapeUtils.getFillColorValue(lgf
									.getStopColors().get(1));
						}
						break;
					case PresetColors:
						fillColor = thirdMode(lgf);
						break;
					}
				} else if (lgf.getFocus().getValue() == 50) {
					GradientColorType gct = lgf
							.getGradientColorType().getValue();
					switch (gct) {
					case OneColor:
						if (getType == isFillcolor) {
							fillColor = DocxShapeUtils.getFillColorValue(lgf
									.getStopColors().get(1));
						} else if (getType == isColor2) {
							switch (spt) {
							case DocShape:
								fillColor = DocxShapeUtils
										.getFillColorValue(lgf
												.getStopColors().get(0));
								break;
							case DocxShape:
								fillColor = getSigmaColor(lgf.getStopColors()
										.get(0));
								break;
							}
						}
						break;
					case TwoColors:
						if (getType == isFillcolor) {
							fillColor = DocxShapeUtils.getFillColorValue(lgf
									.getStopColors().get(1));
						} else if (getType == isColor2) {
							fillColor = DocxShapeUtils.getFillColorValue(lgf
									.getStopColors().get(0));
						}
						break;
					case PresetColors:
						fillColor = fourthMode(lgf);
						break;
					}
				}
			} else if (degree == -45) {
				if (lgf.getFocus() == null) {
					GradientColorType gct = lgf
							.getGradientColorType().getValue();
					switch (gct) {
					case OneColor:
						if (getType == isFillcolor) {
							fillColor = DocxShapeUtils.getFillColorValue(lgf
									.getStopColors().get(1));
						} else if (getType == isColor2) {
							switch (spt) {
							case DocShape:
								fillColor = DocxShapeUtils
										.getFillColorValue(lgf
												.getStopColors().get(0));
								break;
							case DocxShape:
								fillColor = getSigmaColor(lgf.getStopColors()
										.get(0));
								break;
							}
						}
						break;
					case TwoColors:
						if (getType == isFillcolor) {
							fillColor = DocxShapeUtils.getFillColorValue(lgf
									.getStopColors().get(1));
						} else if (getType == isColor2) {
							fillColor = DocxShapeUtils.getFillColorValue(lgf
									.getStopColors().get(0));
						}
						break;
					case PresetColors:
						fillColor = secondMode(lgf);
						break;
					}
				} else if (lgf.getFocus().getValue() == 100) {
					GradientColorType gct = lgf
							.getGradientColorType().getValue();
					switch (gct) {
					case OneColor:
						if (getType == isFillcolor) {
							fillColor = DocxShapeUtils.getFillColorValue(lgf
									.getStopColors().get(0));
						} else if (getType == isColor2) {
							switch (spt) {
							case DocShape:
								fillColor = DocxShapeUtils
										.getFillColorValue(lgf
												.getStopColors().get(1));
								break;
							case DocxShape:
								fillColor = getSigmaColor(lgf.getStopColors()
										.get(1));
								break;
							}
						}
						break;
					case TwoColors:
						if (getType == isFillcolor) {
							fillColor = DocxShapeUtils.getFillColorValue(lgf
									.getStopColors().get(0));
						} else if (getType == isColor2) {
							fillColor = DocxShapeUtils.getFillColorValue(lgf
									.getStopColors().get(1));
						}
						break;
					case PresetColors:
						fillColor = firstMode(lgf);
						break;
					}
				} else if (lgf.getFocus().getValue() == -50) {
					GradientColorType gct = lgf
							.getGradientColorType().getValue();
					switch (gct) {
					case OneColor:
						if (getType == isFillcolor) {
							fillColor = DocxShapeUtils.getFillColorValue(lgf
									.getStopColors().get(0));
						} else if (getType == isColor2) {
							switch (spt) {
							case DocShape:
								fillColor = DocxShapeUtils
										.getFillColorValue(lgf
												.getStopColors().get(1));
								break;
							case DocxShape:
								fillColor = getSigmaColor(lgf.getStopColors()
										.get(1));
								break;
							}
						}
						break;
					case TwoColors:
						if (getType == isFillcolor) {
							fillColor = DocxShapeUtils.getFillColorValue(lgf
									.getStopColors().get(0));
						} else if (getType == isColor2) {
							fillColor = DocxShapeUtils.getFillColorValue(lgf
									.getStopColors().get(1));
						}
						break;
					case PresetColors:
						fillColor = thirdMode(lgf);
						break;
					}
				} else if (lgf.getFocus().getValue() == 50) {
					GradientColorType gct = lgf
							.getGradientColorType().getValue();
					switch (gct) {
					case OneColor:
						if (getType == isFillcolor) {
							fillColor = DocxShapeUtils.getFillColorValue(lgf
									.getStopColors().get(1));
						} else if (getType == isColor2) {
							switch (spt) {
							case DocShape:
								fillColor = DocxShapeUtils
										.getFillColorValue(lgf
												.getStopColors().get(0));
								break;
							case DocxShape:
								fillColor = getSigmaColor(lgf.getStopColors()
										.get(0));
								break;
							}
						}
						break;
					case TwoColors:
						if (getType == isFillcolor) {
							fillColor = DocxShapeUtils.getFillColorValue(lgf
									.getStopColors().get(1));
						} else if (getType == isColor2) {
							fillColor = DocxShapeUtils.getFillColorValue(lgf
									.getStopColors().get(0));
						}
						break;
					case PresetColors:
						fillColor = fourthMode(lgf);
						break;
					}
				}
			} else {
				if (lgf.getFocus() == null) {
					GradientColorType gct = lgf
							.getGradientColorType().getValue();
					switch (gct) {
					case OneColor:
						if (getType == isFillcolor) {
							fillColor = DocxShapeUtils.getFillColorValue(lgf
									.getStopColors().get(1));
						} else if (getType == isColor2) {
							switch (spt) {
							case DocShape:
								fillColor = DocxShapeUtils
										.getFillColorValue(lgf
												.getStopColors().get(0));
								break;
							case DocxShape:
								fillColor = getSigmaColor(lgf.getStopColors()
										.get(0));
								break;
							}
						}
						break;
					case TwoColors:
						if (getType == isFillcolor) {
							fillColor = DocxShapeUtils.getFillColorValue(lgf
									.getStopColors().get(1));
						} else if (getType == isColor2) {
							fillColor = DocxShapeUtils.getFillColorValue(lgf
									.getStopColors().get(0));
						}
						break;
					case PresetColors:
						fillColor = secondMode(lgf);
						break;
					}
				} else if (lgf.getFocus().getValue() == 100) {
					GradientColorType gct = lgf
							.getGradientColorType().getValue();
					switch (gct) {
					case OneColor:
						if (getType == isFillcolor) {
							fillColor = DocxShapeUtils.getFillColorValue(lgf
									.getStopColors().get(0));
						} else if (getType == isColor2) {
							switch (spt) {
							case DocShape:
								fillColor = DocxShapeUtils
										.getFillColorValue(lgf
												.getStopColors().get(1));
								break;
							case DocxShape:
								fillColor = getSigmaColor(lgf.getStopColors()
										.get(1));
								break;
							}
						}
						break;
					case TwoColors:
						if (getType == isFillcolor) {
							fillColor = DocxShapeUtils.getFillColorValue(lgf
									.getStopColors().get(0));
						} else if (getType == isColor2) {
							fillColor = DocxShapeUtils.getFillColorValue(lgf
									.getStopColors().get(1));
						}
						break;
					case PresetColors:
						fillColor = firstMode(lgf);
						break;
					}
				} else if (lgf.getFocus().getValue() == 50) {
					GradientColorType gct = lgf
							.getGradientColorType().getValue();
					switch (gct) {
					case OneColor:
						if (getType == isFillcolor) {
							fillColor = DocxShapeUtils.getFillColorValue(lgf
									.getStopColors().get(0));
						} else if (getType == isColor2) {
							switch (spt) {
							case DocShape:
								fillColor = DocxShapeUtils
										.getFillColorValue(lgf
												.getStopColors().get(1));
								break;
							case DocxShape:
								fillColor = getSigmaColor(lgf.getStopColors()
										.get(1));
								break;
							}
						}
						break;
					case TwoColors:
						if (getType == isFillcolor) {
							fillColor = DocxShapeUtils.getFillColorValue(lgf
									.getStopColors().get(0));
						} else if (getType == isColor2) {
							fillColor = DocxShapeUtils.getFillColorValue(lgf
									.getStopColors().get(1));
						}
						break;
					case PresetColors:
						fillColor = thirdMode(lgf);
						break;
					}
				} else if (lgf.getFocus().getValue() == -50) {
					GradientColorType gct = lgf
							.getGradientColorType().getValue();
					switch (gct) {
					case OneColor:
						if (getType == isFillcolor) {
							fillColor = DocxShapeUtils.getFillColorValue(lgf
									.getStopColors().get(1));
						} else if (getType == isColor2) {
							switch (spt) {
							case DocShape:
								fillColor = DocxShapeUtils
										.getFillColorValue(lgf
												.getStopColors().get(0));
								break;
							case DocxShape:
								fillColor = getSigmaColor(lgf.getStopColors()
										.get(0));
								break;
							}
						}
						break;
					case TwoColors:
						if (getType == isFillcolor) {
							fillColor = DocxShapeUtils.getFillColorValue(lgf
									.getStopColors().get(1));
						} else if (getType == isColor2) {
							fillColor = DocxShapeUtils.getFillColorValue(lgf
									.getStopColors().get(0));
						}
						break;
					case PresetColors:
						fillColor = fourthMode(lgf);
						break;
					}
				}
			}
		} else if (FillProperty.PathGradientFill.class.isInstance(fill)) {
			FillProperty.PathGradientFill pgf = (FillProperty.PathGradientFill) fill;
			// This choice comes from needGradientCenter, while writePathGradientFill decides on
			// its gradientCenter child from the offsets by its own tests. With a centre, stop 0 is
			// the fill colour and stop 1 the second colour, and presets use firstCenterRadiation.
			boolean centerfill = ShapeUtils.needGradientCenter(pgf);
			switch (spt) {
			case DocShape:
				if (centerfill) {
					GradientColorType gct = pgf
							.getGradientColorType().getValue();
					switch (gct) {
					case OneColor:
						if (getType == isFillcolor) {
							fillColor = DocxShapeUtils.getFillColorValue(pgf
									.getStopColors().get(0));
						} else if (getType == isColor2) {
							fillColor = DocxShapeUtils.getFillColorValue(pgf
									.getStopColors().get(1));
						}
						break;
					case TwoColors:
						if (getType == isFillcolor) {
							fillColor = DocxShapeUtils.getFillColorValue(pgf
									.getStopColors().get(0));
						} else if (getType == isColor2) {
							fillColor = DocxShapeUtils.getFillColorValue(pgf
									.getStopColors().get(1));
						}
						break;
					case PresetColors:
						fillColor = firstCenterRadiation(pgf);
						break;
					}
				} else {
					// Without a centre, focus null reverses the stop order and uses
					// secondCenterRadiation, focus 100 keeps the order and uses
					// firstCenterRadiation, and any other focus yields null.
					if (pgf.getFocus() == null) {
						GradientColorType gct = pgf
								.getGradientColorType().getValue();
						switch (gct) {
						case OneColor:
							if (getType == isFillcolor) {
								fillColor = DocxShapeUtils
										.getFillColorValue(pgf.getStopColors()
												.get(1));
							} else if (getType == isColor2) {
								fillColor = DocxShapeUtils
										.getFillColorValue(pgf.getStopColors()
												.get(0));
							}
							break;
						case TwoColors:
							if (getType == isFillcolor) {
								fillColor = DocxShapeUtils
										.getFillColorValue(pgf.getStopColors()
												.get(1));
							} else if (getType == isColor2) {
								fillColor = DocxShapeUtils
										.getFillColorValue(pgf.getStopColors()
												.get(0));
							}
							break;
						case PresetColors:
							fillColor = secondCenterRadiation(pgf);
							break;
						}
					} else if (pgf.getFocus().getValue() == 100) {
						GradientColorType gct = pgf
								.getGradientColorType().getValue();
						switch (gct) {
						case OneColor:
							if (getType == isFillcolor) {
								fillColor = DocxShapeUtils
										.getFillColorValue(pgf.getStopColors()
												.get(0));
							} else if (getType == isColor2) {
								fillColor = DocxShapeUtils
										.getFillColorValue(pgf.getStopColors()
												.get(1));
							}
							break;
						case TwoColors:
							if (getType == isFillcolor) {
								fillColor = DocxShapeUtils
										.getFillColorValue(pgf.getStopColors()
												.get(0));
							} else if (getType == isColor2) {
								fillColor = DocxShapeUtils
										.getFillColorValue(pgf.getStopColors()
												.get(1));
							}
							break;
						case PresetColors:
							fillColor = firstCenterRadiation(pgf);
							break;
						}
					}
				}
				break;
			// Repeats the DocShape table, except that one-colour second colours become sigma
			// strings. Property types other than DocShape and DocxShape yield null.
			case DocxShape:
				if (centerfill) {
					GradientColorType gct = pgf
							.getGradientColorType().getValue();
					switch (gct) {
					case OneColor:
						if (getType == isFillcolor) {
							fillColor = DocxShapeUtils.getFillColorValue(pgf
									.getStopColors().get(0));
						} else if (getType == isColor2) {
							fillColor = getSigmaColor(pgf.getStopColors()
									.get(1));
						}
						break;
					case TwoColors:
						if (getType == isFillcolor) {
							fillColor = DocxShapeUtils.getFillColorValue(pgf
									.getStopColors().get(0));
						} else if (getType == isColor2) {
							fillColor = DocxShapeUtils.getFillColorValue(pgf
									.getStopColors().get(1));
						}
						break;
					case PresetColors:
						fillColor = firstCenterRadiation(pgf);
						break;
					}
				} else {
					if (pgf.getFocus() == null) {
						GradientColorType gct = pgf
								.getGradientColorType().getValue();
						switch (gct) {
						case OneColor:
							if (getType == isFillcolor) {
								fillColor = DocxShapeUtils
										.getFillColorValue(pgf.getStopColors()
												.get(1));
							} else if (getType == isColor2) {
								fillColor = getSigmaColor(pgf.getStopColors()
										.get(0));
							}
							break;
						case TwoColors:
							if (getType == isFillcolor) {
								fillColor = DocxShapeUtils
										.getFillColorValue(pgf.getStopColors()
												.get(1));
							} else if (getType == isColor2) {
								fillColor = DocxShapeUtils
										.getFillColorValue(pgf.getStopColors()
												.get(0));
							}
							break;
						case PresetColors:
							fillColor = secondCenterRadiation(pgf);
							break;
						}
					} else if (pgf.getFocus().getValue() == 100) {
						GradientColorType gct = pgf
								.getGradientColorType().getValue();
						switch (gct) {
						case OneColor:
							if (getType == isFillcolor) {
								fillColor = DocxShapeUtils
										.getFillColorValue(pgf.getStopColors()
												.get(0));
							} else if (getType == isColor2) {
								fillColor = getSigmaColor(pgf.getStopColors()
										.get(1));
							}
							break;
						case TwoColors:
							if (getType == isFillcolor) {
								fillColor = DocxShapeUtils
										.getFillColorValue(pgf.getStopColors()
												.get(0));
							} else if (getType == isColor2) {
								fillColor = DocxShapeUtils
										.getFillColorValue(pgf.getStopColors()
												.get(1));
							}
							break;
						case PresetColors:
							fillColor = firstCenterRadiation(pgf);
							break;
						}
					}
				}
				break;
			}
		} else if (FillProperty.BlipFill.class.isInstance(fill)) {
			FillProperty.BlipFill bf = (FillProperty.BlipFill) fill;
			// Blip fills ignore the selector and always return a list.
			List<String> blipcolor = new ArrayList<String>();
			// A fill colour is added only when it maps to a non-null first entry. With no fill
			// colour at all, #ffffff is added, which writeBasic then drops as white.
			if (bf.getFillColor() != null) {
				List<String> colors = getBlipFillColor(bf.getFillColor(), spt);
				if (colors != null && !colors.isEmpty() && colors.get(0) != null)
					blipcolor.add(colors.get(0));
			} else {
				blipcolor.add("#ffffff");
			}
			// A non-full opacity is appended after the colour.
			if (bf.getFillOpacity() != null) {
				String opacity = DocxShapeUtils.revertOpacity(bf
						.getFillOpacity());
				if (opacity != null && !opacity.equals("65536f"))
					blipcolor.add(opacity);
			}
			return blipcolor;
		} else if (FillProperty.PatternFill.class.isInstance(fill)) {
			FillProperty.PatternFill pf = (FillProperty.PatternFill) fill;
			// Foreground for isFillcolor and background for isColor2; a missing colour gives null.
			if (getType == isFillcolor) {
				if (pf.getFgColor() != null) {
					return DocxShapeUtils.getFillColorValue(pf.getFgColor());
				}
			} else if (getType == isColor2) {
				if (pf.getBgColor() != null) {
					return DocxShapeUtils.getFillColorValue(pf.getBgColor());
				}
			}
		} else if(FillProperty.GroupFill.class.isInstance(fill)){
			// A group fill answers with its back fill's colours. A null back fill gives null too,
			// because no isInstance test matches null.
			FillProperty backFill = ((FillProperty.GroupFill) fill).getBackFill();
			List<String> fillColor2 = getFillColor(backFill, spt, getType);
			if(fillColor2!= null && fillColor2.size() > 0){
				return fillColor2;
			}
		}
		return fillColor;
	}

	private List<String> getBlipFillColor(ColorPropertyExt color,
			ShapePropertyType spt) {
		// Only ARGB colours are handled; other colour kinds give an empty list. Otherwise the list
		// holds a single entry, which may be null; getFillColor filters a null entry out.
		List<String> values = new ArrayList<String>();
		if (color != null) {
			if (ColorPropertyExt.ARGBColorProperty.class.isInstance(color)) {
				// Built with alpha enabled, so getRGB includes the alpha byte for the comparisons
				// below.
				Color regex = new Color(((ColorPropertyExt.ARGBColorProperty) color)
						.getColorPresentValue(), true);
				String fillColor = null;
				switch (spt) {
				case DocShape:
					// DocShape treats opaque white, with all ARGB bits set, as none.
					if (regex.getRGB() != 0xFFFFFFFF) {
						// The colour is rebuilt without alpha before formatting. The hex text is
						// left-padded with zeros to six digits, and a length outside one to six
						// gives a null entry.
						Color tempColor = new Color(regex.getRed(),
								regex.getGreen(), regex.getBlue());
						String colorvalue = String.valueOf(Integer
								.toHexString(tempColor.getRGB()));

						if (colorvalue.length() == 1) {
							colorvalue = "00000" + colorvalue;
						} else if (colorvalue.length() == 2) {
							colorvalue = "0000" + colorvalue;
						} else if (colorvalue.length() == 3) {
							colorvalue = "000" + colorvalue;
						} else if (colorvalue.length() == 4) {
							colorvalue = "00" + colorvalue;
						} else if (colorvalue.length() == 5) {
							colorvalue = "0" + colorvalue;
						} else if (colorvalue.length() == 6) {
						} else {
							colorvalue = null;
						}
						fillColor = colorvalue == null ? null : "#" + colorvalue;
					} else {
						fillColor = "none";
					}
					break;
				case DocxShape:
					// DocxShape compares against transparent black, 0x00000000, instead, and maps
					// it to none.
					if (regex.getRGB() != 0x00000000) {
						Color tempColor = new Color(regex.getRed(),
								regex.getGreen(), regex.getBlue());
						String colorvalue = String.valueOf(Integer
								.toHexString(tempColor.getRGB()));
						if (colorvalue.length() == 1) {
							colorvalue = "00000" + colorvalue;
						} else if (colorvalue.length() == 2) {
							colorvalue = "0000" + colorvalue;
						} else if (colorvalue.length() == 3) {
							colorvalue = "000" + colorvalue;
						} else if (colorvalue.length() == 4) {
							colorvalue = "00" + colorvalue;
						} else if (colorvalue.length() == 5) {
							colorvalue = "0" + colorvalue;
						} else if (colorvalue.length() == 6) {
						} else {
							colorvalue = null;
						}
						fillColor = colorvalue == null ? null : "#" + colorvalue;
					} else {
						fillColor = "none";
					}
					break;
				}
				values.add(fillColor);
			}
		}
		return values;
	}

	private List<String> getSigmaColor(ColorPropertyExt colorPropertyExt) {
		// Builds second-colour expressions relative to the fill colour. A null filter list gives
		// [fill], and an empty list gives an empty result. Filter types other than lighten, darken
		// and alpha add nothing.
		List<String> sigmaColor = new ArrayList<String>();
		if (colorPropertyExt.getColorFilters() == null) {
			sigmaColor.add("fill");
		} else if (colorPropertyExt.getColorFilters() != null
				&& colorPropertyExt.getColorFilters().size() != 0) {
			for (int i = 0; i < colorPropertyExt.getColorFilters().size(); i++) {
				if (LightenColorFilter.class.isInstance(colorPropertyExt
						.getColorFilters().get(i))) {
					float value = ((LightenColorFilter) colorPropertyExt
							.getColorFilters().get(i)).getValue();
					// The value is scaled as value / 100000 * 256 and rounded up: 50000 gives fill
					// lighten(128), and 1 gives fill lighten(1).
					int sigmavalue = (int) Math
							.ceil((value / 1000f / 100 * 256));
					sigmaColor.add("fill lighten(" + sigmavalue + ")");
				} else if (DarkenColorFilter.class.isInstance(colorPropertyExt
						.getColorFilters().get(i))) {
					float value = ((DarkenColorFilter) colorPropertyExt
							.getColorFilters().get(i)).getValue();
					// Darken uses the same scale, so 25000 gives fill darken(64).
					int sigmavalue = (int) Math
							.ceil((value / 1000f / 100 * 256));
					sigmaColor.add("fill darken(" + sigmavalue + ")");
				} else if (AlphaColorFilter.class.isInstance(colorPropertyExt
						.getColorFilters().get(i))) {
					// Without this fill entry, a stop whose only filter is alpha would give the
					// writer an opacity but no color2.
					if (colorPropertyExt.getColorFilters().size() == 1)
						sigmaColor.add("fill");
					AlphaColorFilter filter = (AlphaColorFilter) colorPropertyExt
							.getColorFilters().get(i);
					// Alpha is scaled to 0–65536 and rounded up: 50000 gives 32768f.
					int value = (int) Math
							.ceil((filter.getAlphaColorFilter() / 1000f / 100 * 65536));
					sigmaColor.add(value + "f");
				}
			}
		}
		return sigmaColor;
	}

	/**
	 * Builds a preset list: the first stop's colour, the colors list, the last stop's colour, and
	 * an optional second opacity. Both stop lists must be non-null and hold at least one entry;
	 * positions are indexed alongside colours.
	 */
	private List<String> firstCenterRadiation(FillProperty.PathGradientFill pgf) {
		List<String> fillColor = new ArrayList<String>();
		if (pgf.getStopPositions() != null && pgf.getStopColors() != null) {
			List<Float> positions = pgf.getStopPositions();
			List<ColorPropertyExt> colors = pgf.getStopColors();
			List<String> color1 = DocxShapeUtils
					.getFillColorValue(colors.get(0));
			fillColor.add(color1.get(0));
			StringBuffer colors2 = new StringBuffer();
			// Each stop adds its getPosition value, a space and its colour, with a semicolon
			// between stops. Stops at 0 and 100000 with colours A and B give 0f A;65536f B.
			for (int i = 0; i < colors.size(); i++) {
				colors2.append(getPosition(positions.get(i)) + " ");
				if (i == colors.size() - 1) {
					colors2.append(DocxShapeUtils.getFillColorValue(
							colors.get(i)).get(0));
				} else {
					colors2.append(DocxShapeUtils.getFillColorValue(
							colors.get(i)).get(0)
							+ ";");
				}
			}
			fillColor.add(colors2.toString());
			List<String> color2 = DocxShapeUtils.getFillColorValue(colors
					.get(colors.size() - 1));
			fillColor.add(color2.get(0));

			// Only a non-full second opacity is appended, which gives the list its fourth entry.
			String opacity2 = getOpacity2(colors);
			if (opacity2 != null && !opacity2.equals("65536f"))
				fillColor.add(opacity2);
		}
		return fillColor;
	}

	/**
	 * Like firstCenterRadiation, but each position is mirrored as 100000 minus the stop position.
	 */
	private List<String> secondCenterRadiation(FillProperty.PathGradientFill pgf) {
		List<String> fillColor = new ArrayList<String>();
		if (pgf.getStopPositions() != null && pgf.getStopColors() != null) {
			List<Float> positions = pgf.getStopPositions();
			List<ColorPropertyExt> colors = pgf.getStopColors();
			StringBuffer colors2 = new StringBuffer();

			List<String> color1 = DocxShapeUtils
					.getFillColorValue(colors.get(0));
			fillColor.add(color1.get(0));
			for (int i = 0; i < colors.size(); i++) {
				// Mirroring turns the stops 0 and 100000 with colours A and B into 65536f A;0f B.
				colors2.append(getPosition(100000f - positions.get(i)) + " ");
				if (i == colors.size() - 1) {
					colors2.append(DocxShapeUtils.getFillColorValue(
							colors.get(i)).get(0));
				} else {
					colors2.append(DocxShapeUtils.getFillColorValue(
							colors.get(i)).get(0)
							+ ";");
				}
			}
			fillColor.add(colors2.toString());

			List<String> color2 = DocxShapeUtils.getFillColorValue(colors
					.get(colors.size() - 1));
			fillColor.add(color2.get(0));
			String opacity2 = getOpacity2(colors);
			if (opacity2 != null && !opacity2.equals("65536f"))
				fillColor.add(opacity2);
		}
		return fillColor;
	}

	/**
	 * The linear counterpart of firstCenterRadiation, used for the focus 100 presets, with the
	 * same layout and unmirrored positions.
	 */
	private List<String> firstMode(FillProperty.LinearGradientFill lgf) {
		List<String> fillColor = new ArrayList<String>();
		List<ColorPropertyExt> colors = lgf.getStopColors();
		List<Float> positions = lgf.getStopPositions();
		if (colors != null && positions != null) {
			List<String> color1 = DocxShapeUtils
					.getFillColorValue(colors.get(0));
			fillColor.add(color1.get(0));
			StringBuffer colors2 = new StringBuffer();
			for (int i = 0; i < colors.size(); i++) {
				colors2.append(getPosition(positions.get(i)) + " ");
				if (i == colors.size() - 1) {
					colors2.append(DocxShapeUtils.getFillColorValue(
							colors.get(i)).get(0));
				} else {
					colors2.append(DocxShapeUtils.getFillColorValue(
							colors.get(i)).get(0)
							+ ";");
				}
			}
			fillColor.add(colors2.toString());
			List<String> color2 = DocxShapeUtils.getFillColorValue(colors
					.get(colors.size() - 1));
			fillColor.add(color2.get(0));

			String opacity2 = getOpacity2(colors);
			if (opacity2 != null && !opacity2.equals("65536f"))
				fillColor.add(opacity2);
		}
		return fillColor;
	}

	/**
	 * The mirrored linear builder used for presets with no focus, computed like
	 * secondCenterRadiation.
	 */
	private List<String> secondMode(FillProperty.LinearGradientFill lgf) {
		List<String> fillColor = new ArrayList<String>();
		if (lgf.getStopPositions() != null && lgf.getStopColors() != null) {
			List<Float> positions = lgf.getStopPositions();
			List<ColorPropertyExt> colors = lgf.getStopColors();
			StringBuffer colors2 = new StringBuffer();

			List<String> color1 = DocxShapeUtils
					.getFillColorValue(colors.get(0));
			fillColor.add(color1.get(0));
			for (int i = 0; i < colors.size(); i++) {
				colors2.append(getPosition(100000f - positions.get(i)) + " ");
				if (i == colors.size() - 1) {
					colors2.append(DocxShapeUtils.getFillColorValue(
							colors.get(i)).get(0));
				} else {
					colors2.append(DocxShapeUtils.getFillColorValue(
							colors.get(i)).get(0)
							+ ";");
				}
			}
			fillColor.add(colors2.toString());

			List<String> color2 = DocxShapeUtils.getFillColorValue(colors
					.get(colors.size() - 1));
			fillColor.add(color2.get(0));
			String opacity2 = getOpacity2(colors);
			if (opacity2 != null && !opacity2.equals("65536f"))
				fillColor.add(opacity2);
		}
		return fillColor;
	}

	/**
	 * Uses only the first half of the stops, rounded down, and doubles each position to spread
	 * them over the full range. The third entry is still the last stop's colour.
	 */
	private List<String> thirdMode(FillProperty.LinearGradientFill lgf) {
		List<String> fillColor = new ArrayList<String>();
		if (lgf.getStopPositions() != null && lgf.getStopColors() != null) {
			List<Float> positions = lgf.getStopPositions();
			List<ColorPropertyExt> colors = lgf.getStopColors();
			List<String> color1 = DocxShapeUtils
					.getFillColorValue(colors.get(0));
			fillColor.add(color1.get(0));
			StringBuffer colors2 = new StringBuffer();
			// Four stops at 0, 25000, 75000 and 100000 with colours A to D give 0f A;32768f B.
			for (int i = 0; i < colors.size() / 2; i++) {
				colors2.append(getPosition(positions.get(i) * 2) + " ");
				colors2.append(DocxShapeUtils.getFillColorValue(colors.get(i))
						.get(0) + ";");
			}
			// Removes the trailing semicolon; with fewer than two stops the loop adds nothing, so
			// at least two stops are needed.
			String svalue = colors2.toString().substring(0,
					colors2.length() - 1);
			fillColor.add(svalue);
			List<String> color2 = DocxShapeUtils.getFillColorValue(colors
					.get(colors.size() - 1));
			fillColor.add(color2.get(0));
			String opacity2 = getOpacity2(colors);
			if (opacity2 != null && !opacity2.equals("65536f"))
				fillColor.add(opacity2);
		}
		return fillColor;
	}

	/**
	 * thirdMode with each position mirrored as 100000 minus twice the stop position.
	 */
	private List<String> fourthMode(FillProperty.LinearGradientFill lgf) {
		List<String> fillColor = new ArrayList<String>();
		if (lgf.getStopPositions() != null && lgf.getStopColors() != null) {
			List<Float> positions = lgf.getStopPositions();
			List<ColorPropertyExt> colors = lgf.getStopColors();
			List<String> color1 = DocxShapeUtils
					.getFillColorValue(colors.get(0));
			fillColor.add(color1.get(0));
			StringBuffer colors2 = new StringBuffer();
			// The same four stops give 65536f A;32768f B.
			for (int i = 0; i < colors.size() / 2; i++) {
				colors2.append(getPosition(100000f - positions.get(i) * 2)
						+ " ");
				colors2.append(DocxShapeUtils.getFillColorValue(colors.get(i))
						.get(0) + ";");
			}
			String svalue = colors2.toString().substring(0,
					colors2.length() - 1);
			fillColor.add(svalue);
			List<String> color2 = DocxShapeUtils.getFillColorValue(colors
					.get(colors.size() - 1));
			fillColor.add(color2.get(0));
			String opacity2 = getOpacity2(colors);
			if (opacity2 != null && !opacity2.equals("65536f"))
				fillColor.add(opacity2);
		}
		return fillColor;
	}

	/**
	 * Reads only the first filter of the first stop. Any other first filter, or none, gives null.
	 */
	private String getOpacity2(List<ColorPropertyExt> colors) {
		if (colors.get(0).getColorFilters() != null
				&& !colors.get(0).getColorFilters().isEmpty()) {
			if (AlphaColorFilter.class.isInstance(colors.get(0)
					.getColorFilters().get(0))) {
				AlphaColorFilter filter = (AlphaColorFilter) colors.get(0)
						.getColorFilters().get(0);
				float value = filter.getAlphaColorFilter();
				// Scaled to 0–65536 and truncated, not rounded up as in getSigmaColor: 50000 gives
				// 32768f, and 33333 gives 21845f.
				int value1 = (int) (value / 1000f / 100 * 65536);
				return value1 + "f";
			}

		}
		return null;
	}

	/**
	 * Converts a position on the 0–100000 scale to the f notation on 0–65536, rounding to the
	 * nearest whole number: 25000 gives 16384f, 50000 gives 32768f, and 100000 gives 65536f.
	 */
	private String getPosition(float value) {
		int result = Math.round(value * 65536f / 100000f);
		return result + "f";
	}
}
