/*
 * Writes a shape's outline (line) settings into a DOCX stream as VML markup. writeBasic only adds
 * attributes (stroked, stroke or border colours, stroke weight) to whatever element the stream has
 * open. writeContent writes child elements: four w10 border elements for an inline image, or
 * otherwise one stroke element that carries dash, cap, arrowhead, compound, join, miter and fill
 * attributes. Pattern and picture fills are saved as images through the document provider, and the
 * relationship id it returns is written as r:id. The shape, stream, provider and namespace are
 * fixed at construction and shared by both entry points.
 */
package com.lanrobex.office.wio.convert.docx;

import com.lanrobex.office.OOXML.writers.OOXMLStreamWriter;
import com.lanrobex.office.OOXML.writers.XMLNamespace;
import com.lanrobex.office.wio.convert.ShapeUtils;
import com.lanrobex.office.wio.convert.doc.drawing.BrcType;
import com.lanrobex.office.wio.docmodel.ImageSource;
import com.lanrobex.office.wio.docmodel.PatternSource;
import com.lanrobex.office.wio.docmodel.geometry.EnumProperty;
import com.lanrobex.office.wio.docmodel.geometry.FillProperty;
import com.lanrobex.office.wio.docmodel.geometry.ILinePropertyWriter;
import com.lanrobex.office.wio.docmodel.geometry.LineDashProperty;
import com.lanrobex.office.wio.docmodel.geometry.LineProperty;
import com.lanrobex.office.wio.docmodel.geometry.util.LineCompoundType;
import com.lanrobex.office.wio.docmodel.geometry.util.LineStyle;
import com.lanrobex.office.wio.docmodel.properties.WidthProperty;
import com.lanrobex.office.word.content.Shape;

import java.io.IOException;
import java.util.List;

public class LinePropertyWriter implements ILinePropertyWriter{
	Shape shape;
	OOXMLStreamWriter streamWriter;
	IDocxDocumentProvider docx;
	/**
	 * Namespace that writeLineProperty sets back as the stream default after it switches to w10
	 * for the inline-image border elements.
	 */
	XMLNamespace vns;
	
	public LinePropertyWriter(Shape shape, OOXMLStreamWriter streamWriter, IDocxDocumentProvider docx,
			XMLNamespace vns) {
		this.shape = shape;
		this.streamWriter = streamWriter;
		this.docx = docx;
		this.vns = vns;
	}

	/**
	 * Writes nothing when the outline is missing or its fill is NoFill, so a shape without a line
	 * gets no stroke or border children; writeBasic marks that case with stroked="f" instead.
	 */
	@Override
	public void writeContent() throws IOException {
		if(shape.getShapeOutline() != null){
			if(!FillProperty.NoFill.class.isInstance(shape.getShapeOutline().getFill()))
				writeLineProperty(shape, streamWriter,docx);
		}
	}

	/**
	 * Unlike writeContent, this also runs for a NoFill outline, because that is the case that
	 * writes stroked="f".
	 */
	@Override
	public void writeBasic() throws IOException {
		if(shape.getShapeOutline() != null){
			writeBasicValues(shape, streamWriter);
		}
	}

	private void writeBasicValues(Shape shape,
			OOXMLStreamWriter oosw) throws IOException {
		// Shape type 75 is compared directly with this value below to decide whether stroked="t"
		// is written.
		short shapeType = shape.ShapeType();
		LineProperty lp = shape.getShapeOutline();
		
		FillProperty fill = lp.getFill();
		if(fill != null){
			if(FillProperty.NoFill.class.isInstance(fill)){
				oosw.writeAttribute(null, DocxStrings.DOCXB_vml_stroked, "f".getBytes());
			}else{
				// stroked="t" is written explicitly only for a shape of type 75 that is not an
				// inline image; other visible lines get no stroked attribute.
				if((75 == shapeType) && (shape.isInlineImage() == false)){
					oosw.writeAttribute(null, DocxStrings.DOCXB_vml_stroked, "t".getBytes());
				}
				
				String value = null;
				if(FillProperty.SolidFill.class.isInstance(fill)){
					// The colour list is reduced to its first entry; for a pattern fill the
					// foreground colour is used, and a gradient fill leaves value null so no
					// colour is written.
					List<String> listFillColor = DocxShapeUtils.getFillColorValue(((FillProperty.SolidFill)fill).getFillColor());
					if(listFillColor != null && listFillColor.size() != 0){
						value = listFillColor.get(0);
					}
				}else if(FillProperty.PatternFill.class.isInstance(fill)){
					List<String> listFillColor = DocxShapeUtils.getFillColorValue(((FillProperty.PatternFill)fill).getFgColor());
					if(listFillColor != null && listFillColor.size() != 0){
						value = listFillColor.get(0);
					}
				}else if(FillProperty.GradientFill.class.isInstance(fill)){
					//TODO:Gradient
				}
				// Only values containing '#' are written, and exact black is skipped: "#000000"
				// writes nothing, while "#FF0000" is written once as strokecolor or, for an inline
				// image, to all four o: border colour attributes.
				if(value != null && value.contains("#") && !value.equals("#000000")){
					if(shape.isInlineImage() == true){
						oosw.writeAttribute("o".getBytes(),DocxStrings.DOCXB_vml_bordertopcolor,value.getBytes());
						oosw.writeAttribute("o".getBytes(),DocxStrings.DOCXB_vml_borderleftcolor,value.getBytes());
						oosw.writeAttribute("o".getBytes(),DocxStrings.DOCXB_vml_borderbottomcolor,value.getBytes());
						oosw.writeAttribute("o".getBytes(),DocxStrings.DOCXB_vml_borderrightcolor,value.getBytes());
					}else{
						oosw.writeAttribute(null,DocxStrings.DOCXB_vml_strokecolor,value.getBytes());
					}
				}
			}
		}
		
		//stroke weight
		if((lp.getWidth() != null) && (shape.isInlineImage() == false)){
			// Inline images get no stroke weight; their width goes into the w10 border elements in
			// writeLineProperty instead.
			WidthProperty s = lp.getWidth();
			if(s.getValue()> 0){
				String value = null;
				// Type 2 is divided by 20, so 30 gives "1.5pt"; type 3 is divided by 127 and then
				// by 100, so 12700 gives "1.0pt". Any other type leaves value null and nothing is
				// written.
				if((s.getType() == 2)){
					value = String.valueOf(((float)s.getValue() / 20)) + "pt";
				}else if((s.getType() == 3)){
					value = String.valueOf(((float)s.getValue() / 127) / 100) + "pt";
				}
				// A result of exactly "0.75pt" is skipped, for example type 3 with 9525 (9525 /
				// 127 = 75, / 100 = 0.75).
				if(value != null && !value.equals("0.75pt")){
					oosw.writeAttribute(null,DocxStrings.DOCXB_vml_strokeweight,value.getBytes());
				}
			}
		}
		
	}

	private void writeLineProperty(Shape shape, OOXMLStreamWriter oosw, IDocxDocumentProvider docx) throws IOException{
		LineProperty lp = shape.getShapeOutline();
		
		if(shape.isInlineImage()){
			EnumProperty<BrcType> border = lp.getBorderStyle();
			BrcType borderType = null;
			if(border != null){
				borderType = border.getValue();
			}else{
				// Without an explicit border style, ShapeUtils.revertBrcType derives one from the
				// line property.
				borderType = ShapeUtils.revertBrcType(lp);
			}
			String oType = null;
			if(borderType != null){
				// Border types whose Value lies between None and Inset inclusive keep their own
				// description; any other type is written as Single.
				if((borderType.Value() >= BrcType.None.Value()) && (borderType.Value() <= BrcType.Inset.Value())){
					oType = borderType.Desc();
				}else{
					oType = BrcType.Single.Desc();
				}
			}
			
			String oWidth = null;
			WidthProperty width = lp.getWidth();
			if(width != null){
				// Width is scaled by 8/12700 and rounded: 12700 gives "8" and 9525 gives "6"
				// (76200 / 12700).
				oWidth = String.valueOf(Math.round((double)width.getValue() * 8 /(double)(12700)));
			}
			
			// The border elements are written only when a type or a width is known; each of the
			// four sides gets the same pair of attributes.
			if((oType != null) || (oWidth != null)){
				// The w10 default namespace must be set before the four border tags and is
				// replaced by vns afterwards, so that later elements are not written into w10.
				oosw.setDefaultNamespace(new XMLNamespace("w10", "urn:schemas-microsoft-com:office:word"));
				oosw.startAttributedTag(DocxStrings.DOCXB_vml_bordertop);{
					if(oType != null)oosw.writeAttribute(null, DocxStrings.DOCXB_vml_type, oType.getBytes());
					if(oWidth != null)oosw.writeAttribute(null, DocxStrings.DOCXB_vml_width, oWidth.getBytes());
				}oosw.endAttributesOnlyTag();
				
				oosw.startAttributedTag(DocxStrings.DOCXB_vml_borderleft);{
					if(oType != null)oosw.writeAttribute(null, DocxStrings.DOCXB_vml_type, oType.getBytes());
					if(oWidth != null)oosw.writeAttribute(null, DocxStrings.DOCXB_vml_width, oWidth.getBytes());
				}oosw.endAttributesOnlyTag();
				
				oosw.startAttributedTag(DocxStrings.DOCXB_vml_borderbottom);{
					if(oType != null)oosw.writeAttribute(null, DocxStrings.DOCXB_vml_type, oType.getBytes());
					if(oWidth != null)oosw.writeAttribute(null, DocxStrings.DOCXB_vml_width, oWidth.getBytes());
				}oosw.endAttributesOnlyTag();
				
				oosw.startAttributedTag(DocxStrings.DOCXB_vml_borderright);{
					if(oType != null)oosw.writeAttribute(null, DocxStrings.DOCXB_vml_type, oType.getBytes());
					if(oWidth != null)oosw.writeAttribute(null, DocxStrings.DOCXB_vml_width, oWidth.getBytes());
				}oosw.endAttributesOnlyTag();
				
				oosw.setDefaultNamespace(vns);
			}
		}else{
			// Non-inline shapes get one attribute-only stroke element; every attribute below is
			// optional and is written only when its source property is set and maps to a value.
			oosw.startAttributedTag(DocxStrings.DOCXB_vml_stroke);{
				if(lp.getDash() != null){
					String value = null;
					// System dash styles map to the short VML forms ("1 1", shortdash and so on),
					// while the plain ones map to dot, dash, dashDot and the long variants.
					if(lp.getDash().equals(LineDashProperty.SYSTEM_DOT)){
						value = "1 1";
					}else if(lp.getDash().equals(LineDashProperty.SYSTEM_DASH)){
						value = "shortdash";
					}else if(lp.getDash().equals(LineDashProperty.SYSTEM_DASH_DOT)){
						value = "shortdashdot";
					}else if(lp.getDash().equals(LineDashProperty.SYSTEM_DASH_DOT_DOT)){
						value = "shortdashdotdot";
					}else if(lp.getDash().equals(LineDashProperty.DOT)){
						value = "dot";
					}else if(lp.getDash().equals(LineDashProperty.DASH)){
						value = "dash";
					}else if(lp.getDash().equals(LineDashProperty.DASH_DOT)){
						value = "dashDot";
					}else if(lp.getDash().equals(LineDashProperty.LARGE_DASH)){
						value = "longDash";
					}else if(lp.getDash().equals(LineDashProperty.LARGE_DASH_DOT)){
						value = "longDashDot";
					}else if(lp.getDash().equals(LineDashProperty.LARGE_DASH_DOT_DOT)){
						value = "longDashDotDot";
					}else if(LineDashProperty.Custom.class.isInstance(lp.getDash())){
						// A custom dash joins its stop list with spaces, so {3, 1} becomes "3 1";
						// the substring below drops the trailing space.
						int[] arr = lp.getDash().getDashStopList();
						if(arr != null){
							String tmp = "";
							for(int i = 0; i != arr.length; i ++){
								tmp += String.valueOf(arr[i]) + " ";
							}
							value = tmp.substring(0,tmp.length() - 1);
						}
					}
					if(value != null && value.length() > 0)
						oosw.writeAttribute(null,DocxStrings.DOCXB_vml_dashstyle,value.getBytes());
				}
				if(lp.getCap() != null){
					String value = null;
					LineStyle.LineCap lc = lp.getCap().getValue();
					// Cap values outside Flat, Round and Square leave value null, so no endcap is
					// written.
					switch(lc){
						case Flat:
							value = "flat";
							break;
						case Round:
							value = "round";
							break;
						case Square:
							value = "square";
							break;
					}
					if(value != null)
						oosw.writeAttribute(null, DocxStrings.DOCXB_vml_endcap, value.getBytes());
				}

				// Head-end settings become the start-arrow attributes and tail-end settings become
				// the end-arrow attributes, with the same type mapping (TRIANGLE to block, STEALTH
				// to classic, ARROW to open).
				if(lp.getHeadLineEndType() != null){
					String value = null;
					LineStyle.EndType lt = lp.getHeadLineEndType().getValue();
					switch(lt){
						case TRIANGLE:
							value = "block";
							break;
						case STEALTH:
							value = "classic";
							break;
						case DIAMOND:
							value = "diamond";
							break;
						case OVAL:
							value = "oval";
							break;
						case ARROW:
							value = "open";
							break;
					}
					if(value != null)
						oosw.writeAttribute(null, DocxStrings.DOCXB_vml_startarrow, value.getBytes());
				}
				if(lp.getHeadLineEndLength() != null){
					String value = null;
					LineStyle.EndLength lt = lp.getHeadLineEndLength().getValue();
					// Only Small and Large lengths map ("short" and "long"); any other length
					// writes nothing. Widths work the same way with "narrow" and "wide".
					switch(lt){
						case Small:
							value = "short";
							break;
						case Large:
							value = "long";
							break;
					}
					if(value != null)
						oosw.writeAttribute(null, DocxStrings.DOCXB_vml_startarrowlength, value.getBytes());
				}
				
				if(lp.getHeadLineEndWidth() != null){
					String value = null;
					LineStyle.EndWidth lt = lp.getHeadLineEndWidth().getValue();
					switch(lt){
						case Small:
							value = "narrow";
							break;
						case Large:
							value = "wide";
							break;
					}
					if(value != null)
						oosw.writeAttribute(null, DocxStrings.DOCXB_vml_startarrowwidth, value.getBytes());
				}
				
				if(lp.getTailLineEndType() != null){
					String value = null;
					LineStyle.EndType lt = lp.getTailLineEndType().getValue();
					switch(lt){
						case TRIANGLE:
							value = "block";
							break;
						case STEALTH:
							value = "classic";
							break;
						case DIAMOND:
							value = "diamond";
							break;
						case OVAL:
							value = "oval";
							break;
						case ARROW:
							value = "open";
							break;
					}
					if(value != null)
						oosw.writeAttribute(null, DocxStrings.DOCXB_vml_endarrow, value.getBytes());
				}
				if(lp.getTailLineEndLength() != null){
					String value = null;
					LineStyle.EndLength lt = lp.getTailLineEndLength().getValue();
					switch(lt){
						case Small:
							value = "short";
							break;
						case Large:
							value = "long";
							break;
					}
					if(value != null)
						oosw.writeAttribute(null, DocxStrings.DOCXB_vml_endarrowlength, value.getBytes());
				}
				
				if(lp.getTailLineEndWidth() != null){
					String value = null;
					LineStyle.EndWidth lt = lp.getTailLineEndWidth().getValue();
					switch(lt){
						case Small:
							value = "narrow";
							break;
						case Large:
							value = "wide";
							break;
					}
					if(value != null)
						oosw.writeAttribute(null, DocxStrings.DOCXB_vml_endarrowwidth, value.getBytes());
				}
				
				if(lp.getCompoundType() != null){
					String value = null;
					LineCompoundType lc = lp.getCompoundType().getValue();
					switch(lc){
						case SINGLE_LINE:
							value = "single";
							break;
						case DOUBLE_LINES:
							value = "thinThin";
							break;
						case THICK_THIN_LINES:
							value = "thickThin";
							break;
						case THIN_THICK_LINES:
							value = "thinThick";
							break;
						case THIN_THICK_THIN_LINES:
							value = "thickBetweenThin";
							break;
					}
					// "single" is never written as a linestyle; only the multi-line styles are.
					if(value != null && !value.equals("single"))
						oosw.writeAttribute(null, DocxStrings.DOCXB_vml_linestyle, value.getBytes());
				}
				
					// The join, miter limit and fill attributes are written whether or not a
					// compound type is set.
					String value = null;
					if(lp.getLineJoin() != null){
						LineStyle.LineJoin lj = lp.getLineJoin().getValue();
						switch(lj){
							case Bevel:
								value = "bevel";
								break;
							case Miter:
								value = "miter";
								break;
							case Round:
								value = "round";
								break;
						}
						// value stays null when the join is not one of the listed cases, and no
						// join style is then written.
						if(value != null)
							oosw.writeAttribute(null, DocxStrings.DOCXB_vml_joinstyle, value.getBytes());
					}
					
					// A miter limit of exactly 8 is skipped; any other value is rounded, so 10.4
					// is written as "10".
					if((lp.getLineJoinMiterLimit() != null) && (lp.getLineJoinMiterLimit().getPercentage() != 8)){
						value = String.valueOf(Math.round(lp.getLineJoinMiterLimit().getPercentage()));
						oosw.writeAttribute(null, DocxStrings.DOCXB_vml_miterlimit, value.getBytes());
					}
					
					// pic_id receives the relationship id from docx.writeImage and is written as
					// r:id only when an image was actually written.
					String pic_id = null;
					if(lp.getFill() != null){
						if(FillProperty.SolidFill.class.isInstance(lp.getFill())){
							FillProperty.SolidFill fillP = (FillProperty.SolidFill)lp.getFill();
							if(fillP.getFillOpacity() != null){
								String fillOpacity = DocxShapeUtils.revertOpacity(fillP.getFillOpacity());
								// The revertOpacity result "65536f" is never written; any other
								// non-null result becomes the opacity attribute.
								if(fillOpacity != null && !fillOpacity.equals("65536f"))
									oosw.writeAttribute(null,DocxStrings.DOCXB_vml_opacity,fillOpacity.getBytes());
							}
						}else if(FillProperty.PatternFill.class.isInstance(lp.getFill())){
							FillProperty.PatternFill fillP = (FillProperty.PatternFill)lp.getFill();
							
							// Pattern fills always write filltype="pattern", and the background
							// colour goes to color2 only when its first entry starts with '#'.
							oosw.writeAttribute(null, DocxStrings.DOCXB_vml_filltype, "pattern".getBytes());
							if(fillP.getBgColor() != null){
								List<String> colors = DocxShapeUtils.getFillColorValue(fillP.getBgColor());
								if(colors != null && colors.size() != 0 && colors.get(0).startsWith("#")){
									oosw.writeAttribute(null, DocxStrings.DOCXB_vml_color2, colors.get(0).getBytes());
								}
							}
							
							if(fillP.getFillOpacity() != null){
								String fillOpacity = DocxShapeUtils.revertOpacity(fillP.getFillOpacity());
								if(fillOpacity != null && !fillOpacity.equals("65536f"))
									oosw.writeAttribute(null,DocxStrings.DOCXB_vml_opacity,fillOpacity.getBytes());
							}
							if(fillP.getPatternId() != null){
								// A pattern that refers to a stored image uses that image; the
								// finally block releases it even if writeImage throws. Without an
								// id, a PatternSource is built from the pattern enum.
								int index = fillP.getPatternId().getValue();
								ImageSource source = docx.getWordDocument().getImage(index);
								if(source != null){
									try{
										pic_id = docx.writeImage(source);
									}finally{
										docx.getWordDocument().releaseImage(index);
									}
								}
							}else if(fillP.getPatternEnum() != null){
								PatternSource source = new PatternSource(fillP.getPatternEnum());
								pic_id = docx.writeImage(source);
							}
							if(pic_id != null)
								oosw.writeAttribute("r".getBytes(), DocxStrings.DOCXB_vml_id, pic_id.getBytes());
						}else if(FillProperty.BlipFill.class.isInstance(lp.getFill())){
							FillProperty.BlipFill fillP = (FillProperty.BlipFill)lp.getFill();
							// A picture fill without tile settings is written as filltype "frame",
							// and one with them as "tile"; the shared value variable holds this
							// until after r:id is written.
							if(fillP.getTile() == null){
								value = "frame";
							}else
								value = "tile";
							
							// Unlike the pattern branch, the picture reference is read without a
							// null check; the image is released after writing, whether or not
							// writeImage succeeds.
							int index = fillP.getBlipRef().getValue();
							ImageSource source = docx.getWordDocument().getImage(index);
							if(source != null){
								try{
									pic_id = docx.writeImage(source);
								}finally{
									docx.getWordDocument().releaseImage(index);
								}
							}
							
							if(pic_id != null)
								oosw.writeAttribute("r".getBytes(), DocxStrings.DOCXB_vml_id, pic_id.getBytes());
							
							oosw.writeAttribute(null,DocxStrings.DOCXB_vml_filltype,value.getBytes());
							// The picture fill's opacity is written with the same "65536f"
							// exclusion as the solid and pattern fills.
							value = DocxShapeUtils.revertOpacity(fillP.getFillOpacity());
							if(value != null && !value.equals("65536f")){
								oosw.writeAttribute(null,DocxStrings.DOCXB_vml_opacity,value.getBytes());
							}
						}
					}
					
				
				
			}oosw.endAttributesOnlyTag();
		}
	}
}
