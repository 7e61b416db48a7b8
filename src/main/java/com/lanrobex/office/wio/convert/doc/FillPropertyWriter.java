/*
 * Converts a shape's fill model into drawing property entries on an OliveArtOPT record, plus a few
 * flag bits on an OliveArtTertiaryOPT record. writeContent reads the shape's fill and hands it to
 * writeEveryFill. writeEveryFill first merges hit-test bits into property 447 according to shape
 * type, then dispatches on the fill subclass to one writer per fill kind. Group fills recurse back
 * into writeEveryFill for their back fill. The linear-gradient path shares state: its mode helpers
 * fill the instance arrays arrayColor, arrayPercent and arrayOpacity, and writeLinearGradientFill
 * reads them right after the helper returns.
 */
package com.lanrobex.office.wio.convert.doc;

import com.lanrobex.office.compound.util.LittleEndian;
import com.lanrobex.office.drawing.oliveart.property.OliveArtArrayProperty;
import com.lanrobex.office.drawing.oliveart.property.OliveArtSimpleProperty;
import com.lanrobex.office.drawing.oliveart.record.OliveArtOPT;
import com.lanrobex.office.drawing.oliveart.record.OliveArtTertiaryOPT;
import com.lanrobex.office.wio.convert.ShapeUtils;
import com.lanrobex.office.wio.docmodel.color.ColorPropertyExt;
import com.lanrobex.office.wio.docmodel.geometry.DegreeProperty;
import com.lanrobex.office.wio.docmodel.geometry.EnumProperty;
import com.lanrobex.office.wio.docmodel.geometry.FillProperty;
import com.lanrobex.office.wio.docmodel.geometry.FillProperty.BlipFill;
import com.lanrobex.office.wio.docmodel.geometry.FillProperty.GroupFill;
import com.lanrobex.office.wio.docmodel.geometry.FillProperty.LinearGradientFill;
import com.lanrobex.office.wio.docmodel.geometry.FillProperty.NoFill;
import com.lanrobex.office.wio.docmodel.geometry.FillProperty.PathGradientFill;
import com.lanrobex.office.wio.docmodel.geometry.FillProperty.PatternFill;
import com.lanrobex.office.wio.docmodel.geometry.FillProperty.SolidFill;
import com.lanrobex.office.wio.docmodel.geometry.IFillPropertyWriter;
import com.lanrobex.office.wio.docmodel.geometry.PercentageBoundProperty;
import com.lanrobex.office.wio.docmodel.geometry.PercentageProperty;
import com.lanrobex.office.wio.docmodel.geometry.util.GradientColorType;
import com.lanrobex.office.wio.docmodel.geometry.util.ShapePropertyType;
import com.lanrobex.office.wio.docmodel.properties.BooleanProperty;
import com.lanrobex.office.wio.docmodel.properties.IntProperty;
import com.lanrobex.office.word.content.Shape;

import java.io.IOException;
import java.util.List;

/**
 * Write fill property to the record group.
 */
public class FillPropertyWriter
		implements IFillPropertyWriter {
	
	/**
	 * Collaborators fixed by the constructor: shape supplies the fill model, shape type and
	 * property type; opt receives most properties; tertiaryOPT receives the rotate and scaled flag
	 * bits; drawingWriter is consulted to turn picture references into indices.
	 */
	Shape shape;
	OliveArtOPT opt;
	OliveArtTertiaryOPT tertiaryOPT;
	DrawingWriter drawingWriter;
	
	/**
	 * Only stores the given references, so every property written later lands in the caller's opt
	 * and tertiaryOPT objects.
	 */
	public FillPropertyWriter(Shape shape, OliveArtOPT opt, OliveArtTertiaryOPT tertiaryOPT, DrawingWriter drawingWriter) {
		this.shape = shape;
		this.opt = opt;
		this.tertiaryOPT = tertiaryOPT;
		this.drawingWriter = drawingWriter;
	}
	
	/**
	 * Scratch results written by the linear-gradient mode helpers and consumed by
	 * writeLinearGradientFill. They start null and change only when a helper runs, so after the
	 * first gradient they hold whatever the most recent helper call on this instance left.
	 */
	int[] arrayColor = null;
	float[] arrayPercent = null;
	int[] arrayOpacity = null;

	@Override
	public void writeContent() throws IOException {
		FillProperty property = shape.getShapeFill();
		if(property != null){
			this.writeFillProperty(property, opt, tertiaryOPT, shape, drawingWriter);
		}
	}

	@Override
	public void writeBasic() throws IOException {
		//do nothing for now
	}

	/**
	 * Passes the field values through as parameters, which writeGroupFill also does when it
	 * recurses into writeEveryFill for a back fill.
	 */
	private void writeFillProperty(FillProperty property, OliveArtOPT opt, OliveArtTertiaryOPT tertiaryOPT, Shape shape, DrawingWriter drawingWriter) throws IOException {
		writeEveryFill(opt, tertiaryOPT, shape, property,drawingWriter);
	}
	
	/**
	 * Order matters here: shape-type hit-test bits are merged into property 447 first, then
	 * exactly one fill-kind writer runs, then the rotate flag is applied to the tertiary record. A
	 * NoFill only touches the hit-test bits and skips the rotate step.
	 */
	private void writeEveryFill(OliveArtOPT opt, OliveArtTertiaryOPT tertiaryOPT, Shape shape, FillProperty property, DrawingWriter drawingWriter) throws IOException{
		if(NoFill.class.isInstance(property)){
			// Shape type 19 gets nothing for a NoFill. Every other shape ORs 0x00100000 into any
			// existing 447 value, so a previous value of 0x00000008 becomes 0x00100008 rather than
			// being overwritten.
			if(19 != shape.ShapeType()){
				OliveArtSimpleProperty fillHitTest =(OliveArtSimpleProperty) opt.getOliveArtPropertyById(447);
				int lpcolor = 0x00100000;
				if(null != fillHitTest){
					int prevColor = fillHitTest.getValue();
					lpcolor = lpcolor | prevColor;
				}
				
				opt.addOliveArtProperty(new OliveArtSimpleProperty((short) 447, false, false, lpcolor));
			}
		}else{
			// Shape type 75 is checked first and skipped for group fills; it merges 0x00110011.
			// Shape type 19 merges 0x00100010. Any other shape type leaves 447 alone on this path.
			if(75 == shape.ShapeType() && !GroupFill.class.isInstance(property)){
				OliveArtSimpleProperty fillHitTest =(OliveArtSimpleProperty) opt.getOliveArtPropertyById(447);
				int lpcolor = 0x00110011;
				if(null != fillHitTest){
					int prevColor = fillHitTest.getValue();
					lpcolor = lpcolor | prevColor;
				}
				opt.addOliveArtProperty(new OliveArtSimpleProperty((short) 447, false, false, lpcolor));
			}else if(19 == shape.ShapeType()){
				OliveArtSimpleProperty fillHitTest =(OliveArtSimpleProperty) opt.getOliveArtPropertyById(447);
				int lpcolor = 0x00100010;
				if(null != fillHitTest){
					int prevColor = fillHitTest.getValue();
					lpcolor = lpcolor | prevColor;
				}
				opt.addOliveArtProperty(new OliveArtSimpleProperty((short) 447, false, false, lpcolor));
			}
			// The property type decides how gradient and picture colors are resolved. Solid and
			// pattern fills ignore it and always resolve as DocShape.
			ShapePropertyType pType = shape.ShapePropertyType();
			// The instanceof chain is exclusive. A FillProperty of any other subclass writes only
			// the hit-test bits above and the rotate flag below.
			if(SolidFill.class.isInstance(property)){
				writeSolidFill((SolidFill) property, opt);
			}else if(LinearGradientFill.class.isInstance(property)){
				writeLinearGradientFill((LinearGradientFill)property, pType, opt,tertiaryOPT);
			}else if(PathGradientFill.class.isInstance(property)){
				writePathGradientFill((PathGradientFill)property, pType, opt);
			}else if(BlipFill.class.isInstance(property)){
				writeBlipFill((BlipFill)property,shape.ShapeType(), pType, opt, drawingWriter);
			}else if(PatternFill.class.isInstance(property)){
				writePatternFill((PatternFill)property, opt, drawingWriter);
			}else if(GroupFill.class.isInstance(property)){
				writeGroupFill((GroupFill)property, opt, tertiaryOPT, shape, drawingWriter);
			}
			
			//isRotate
			BooleanProperty isRotate = property.isRotate();
			// Only a true rotate value writes anything. It ORs 0x00200020 into tertiary property
			// 447. When no tertiary record was passed in, a new one is created for this lookup and
			// add.
			if(null != isRotate){
				if(null == tertiaryOPT){
					tertiaryOPT = new OliveArtTertiaryOPT();
				}
				if(isRotate.getBooleanValue()){
					OliveArtSimpleProperty fillDFFHitTest = (OliveArtSimpleProperty)tertiaryOPT.getOliveArtPropertyById(447);
					int dffColor = 0x00200020;
					if(null != fillDFFHitTest){
						int prevDFFColor = fillDFFHitTest.getValue();
						dffColor = dffColor | prevDFFColor;
					}
					// add to tertiaryOPT
					tertiaryOPT.addOliveArtProperty(new OliveArtSimpleProperty((short) 447, false, false, dffColor));
				}
			}
		}
	}
	
	/**
	 * Writes 384 as 0, then the color to 385 unless it is white 0xffffff, then the opacity to 386
	 * unless revertOpacity yields 65536.
	 */
	private void writeSolidFill(SolidFill fill, OliveArtOPT opt){
		opt.addOliveArtProperty(new OliveArtSimpleProperty((short) 384, false, false, 0x00000000));
		
		ColorPropertyExt cp = fill.getFillColor();
		if(null != cp){
			// getPresentColorAndAlpha puts the color at index 0 (the other writers read alpha from
			// index 1). A null result writes no color.
			int[] colors = DocShapeUtils.getPresentColorAndAlpha(cp, ShapePropertyType.DocShape);
			if(null != colors && colors[0]!=0xffffff){
				opt.addOliveArtProperty(new OliveArtSimpleProperty((short) 385, false, false, colors[0]));
			}
		}
		
		PercentageProperty pp = fill.getFillOpacity();
		if(null != pp){
			// A result of 65536 from revertOpacity is the value this class treats as needing no
			// opacity property; every opacity write in this class uses the same test.
			int ialpa = DocShapeUtils.revertOpacity(pp.getPercentageRepresentValue());
			if(ialpa!=65536){
				opt.addOliveArtProperty(new OliveArtSimpleProperty((short) 386, false, false,
						ialpa));
			}
		}
	}
	
	/**
	 * Chooses a fill-type value, picks one of eight mode helpers from the angle, focus and preset
	 * flag, and then writes opacity, end colors and, for preset gradients, the full color array
	 * from the shared fields.
	 */
	private void writeLinearGradientFill(LinearGradientFill fill, ShapePropertyType pType, OliveArtOPT opt,OliveArtTertiaryOPT tertiaryOPT){
		// 0x7 is written only when isScaled is present and true; absent or false gives 0x4.
		if(fill.isScaled() != null && fill.isScaled().getBooleanValue()){
			opt.addOliveArtProperty(new OliveArtSimpleProperty((short) 384, false, false, 0x00000007));
		}else{
			opt.addOliveArtProperty(new OliveArtSimpleProperty((short) 384, false, false, 0x00000004));
		}
		List<ColorPropertyExt> stopColors = fill.getStopColors();
		List<Float> stopPositions = fill.getStopPositions();
		DegreeProperty degree = fill.getDegree();
		IntProperty focus = fill.getFocus();
		EnumProperty<GradientColorType> gc = fill.getGradientColorType();
		boolean isPresetColor = false;
		
		// Focus is copied to 396 unchanged before the stop check, so it is written even when there
		// are too few stops for any helper to run.
		if(null != focus){
			int iFocus = focus.getValue();
			opt.addOliveArtProperty(new OliveArtSimpleProperty((short) 396, false, false, iFocus));
		}
		
		// With missing lists or fewer than two stops no helper runs, and the opacity and color
		// steps below read the fields as they already are.
		if(stopColors != null && stopPositions != null && stopColors.size() >= 2){
			// Preset gradients also write 412 as 0 and use the multi-stop helpers; all other
			// gradients use the *_OneOrTwo helpers, which keep only two colors.
			if(gc != null && gc.getValue() == GradientColorType.PresetColors){
				isPresetColor = true;
			}
			if(isPresetColor){
				opt.addOliveArtProperty(new OliveArtSimpleProperty((short) 412, false, false, 0x00000000));
			}
			
			if(null != degree){
				// Degree is stored in 60000ths, and integer division truncates: 5400000 gives 90
				// and 2730000 gives 45.
				int angle = degree.getValue()/60000;
				
				int docxAngle = revertFilAngle(angle); 
				// Property 395 is skipped only for exactly 90; any other angle is first converted
				// by revertFilAngle.
				if(angle != 90){
					opt.addOliveArtProperty(new OliveArtSimpleProperty((short) 395, false, false, docxAngle));
				}
				
				// For 90 and for any angle not listed below, focus 100 selects the first mode,
				// null the second, 50 the third and -50 the fourth. A focus with any other value
				// selects nothing, and a null degree runs no helper at all.
				if(90 == angle){
					if( (null != focus) && 100 == Integer.valueOf(focus.getValue()).intValue() ){
						if(!isPresetColor){
							firstMode_OneOrTwo(stopColors, stopPositions, pType);
						}else{
							firstMode(stopColors, stopPositions, pType);
						}
					}else if(null == focus){
						if(!isPresetColor){
							secondMode_OneOrTwo(stopColors, stopPositions, pType);
						}else{
							secondMode(stopColors, stopPositions, pType);
						}
					}else if((null != focus)&&50 == Integer.valueOf(focus.getValue()).intValue()){
						if(!isPresetColor){
							thirdMode_OneOrTwo(stopColors, stopPositions, pType);
						}else{
							thirdMode(stopColors, stopPositions, pType);
						}
					}else if((null != focus)&&-50 == Integer.valueOf(focus.getValue()).intValue()){
						if(!isPresetColor){
							fourthMode_OneOrTwo(stopColors, stopPositions, pType);
						}else{
							fourthMode(stopColors, stopPositions, pType);
						}
					}
	
				}else if(0 == angle){
					if((null != focus)&&100 == Integer.valueOf(focus.getValue()).intValue()){
						if(!isPresetColor){
							firstMode_OneOrTwo(stopColors, stopPositions, pType);
						}else{
							firstMode(stopColors, stopPositions, pType);
						}
					}else if(null == focus){
						if(!isPresetColor){
							secondMode_OneOrTwo(stopColors, stopPositions, pType);
						}else{
							secondMode(stopColors, stopPositions, pType);
						}
					}else if((null != focus)&&-50 == Integer.valueOf(focus.getValue()).intValue()){
						if(!isPresetColor){
							thirdMode_OneOrTwo(stopColors, stopPositions, pType);
						}else{
							thirdMode(stopColors, stopPositions, pType);
						}
					}else if((null != focus)&&50 == Integer.valueOf(focus.getValue()).intValue()){
						if(!isPresetColor){
							fourthMode_OneOrTwo(stopColors, stopPositions, pType);
						}else{
							fourthMode(stopColors, stopPositions, pType);
						}
					}
	
				}else if(45 == angle){
					if((null != focus)&&100 == Integer.valueOf(focus.getValue()).intValue()){
						if(!isPresetColor){
							firstMode_OneOrTwo(stopColors, stopPositions, pType);
						}else{
							firstMode(stopColors, stopPositions, pType);
						}
					}else if(null == focus){
						if(!isPresetColor){
							secondMode_OneOrTwo(stopColors, stopPositions, pType);
						}else{
							secondMode(stopColors, stopPositions, pType);
						}
					}else if((null != focus)&&-50 == Integer.valueOf(focus.getValue()).intValue()){
						if(!isPresetColor){
							thirdMode_OneOrTwo(stopColors, stopPositions, pType);
						}else{
							thirdMode(stopColors, stopPositions, pType);
						}
					}else if((null != focus)&&50 == Integer.valueOf(focus.getValue()).intValue()){
						if(!isPresetColor){
							fourthMode_OneOrTwo(stopColors, stopPositions, pType);
						}else{
							fourthMode(stopColors, stopPositions, pType);
						}
					}
	
				}else if(315 == angle){
					if((null != focus)&&100 == Integer.valueOf(focus.getValue()).intValue()){
						if(!isPresetColor){
							firstMode_OneOrTwo(stopColors, stopPositions, pType);
						}else{
							firstMode(stopColors, stopPositions, pType);
						}
					}else if(null == focus){
						if(!isPresetColor){
							secondMode_OneOrTwo(stopColors, stopPositions, pType);
						}else{
							secondMode(stopColors, stopPositions, pType);
						}
					}else if((null != focus)&&-50 == Integer.valueOf(focus.getValue()).intValue()){
						if(!isPresetColor){
							thirdMode_OneOrTwo(stopColors, stopPositions, pType);
						}else{
							thirdMode(stopColors, stopPositions, pType);
						}
					}else if((null != focus)&&50 == Integer.valueOf(focus.getValue()).intValue()){
						if(!isPresetColor){
							fourthMode_OneOrTwo(stopColors, stopPositions, pType);
						}else{
							fourthMode(stopColors, stopPositions, pType);
						}
					}

				}else{
					if( (null != focus) && 100 == Integer.valueOf(focus.getValue()).intValue() ){
						if(!isPresetColor){
							firstMode_OneOrTwo(stopColors, stopPositions, pType);
						}else{
							firstMode(stopColors, stopPositions, pType);
						}
					}else if(null == focus){
						if(!isPresetColor){
							secondMode_OneOrTwo(stopColors, stopPositions, pType);
						}else{
							secondMode(stopColors, stopPositions, pType);
						}
					}else if((null != focus)&&50 == Integer.valueOf(focus.getValue()).intValue()){
						if(!isPresetColor){
							thirdMode_OneOrTwo(stopColors, stopPositions, pType);
						}else{
							thirdMode(stopColors, stopPositions, pType);
						}
					}else if((null != focus)&&-50 == Integer.valueOf(focus.getValue()).intValue()){
						if(!isPresetColor){
							fourthMode_OneOrTwo(stopColors, stopPositions, pType);
						}else{
							fourthMode(stopColors, stopPositions, pType);
						}
					}
				}
			}
		}
			
		// Each helper allocates arrayOpacity with length 2. Slot 0 goes to 386 and slot 1 to 388,
		// and each write is skipped when revertOpacity returns 65536.
		if(null != this.arrayOpacity){
			if(this.arrayOpacity != null && this.arrayOpacity.length == 2){
				int opa = DocShapeUtils.revertOpacity(arrayOpacity[0]);
				if(opa != 65536){
					opt.addOliveArtProperty(new OliveArtSimpleProperty((short) 386, false, false, opa));
				}
				opa = DocShapeUtils.revertOpacity(arrayOpacity[1]);
				if(opa != 65536){
					opt.addOliveArtProperty(new OliveArtSimpleProperty((short) 388, false, false,	opa));
				}
			}
		}
		// Colors and positions are written only when both arrays exist and have equal lengths. For
		// example, firstMode given three positions but two colors writes none of them.
		if(null != this.arrayColor){
			if(null != this.arrayPercent){
				if(this.arrayColor.length == this.arrayPercent.length){
					// fill colors
					if(isPresetColor){
						// Each element is 8 bytes: the color little-endian at offset 0, then the
						// position times 65536, rounded, at offset 4. A position of 0.25 is stored
						// as 16384.
						OliveArtArrayProperty colorArrayProperty = new OliveArtArrayProperty((short) 407, false, 0x0006);
						colorArrayProperty.setNumberOfElementsInArray(this.arrayColor.length);
						colorArrayProperty.setNumberOfElementsInMemory(this.arrayColor.length);
						colorArrayProperty.setSizeOfElements(8);
						for(int i = 0; i != this.arrayColor.length; i++){
							byte[] eleData = new byte[8];
							int c = this.arrayColor[i]; // 4 bytes
							int v = Math.round(this.arrayPercent[i] * 65536); // 4 bytes
							LittleEndian.putInt(eleData, 0, c);
							LittleEndian.putInt(eleData, 4, v);
							colorArrayProperty.setElement(i, eleData);
						}
						opt.addOliveArtProperty(colorArrayProperty);
					}
					// fill color
					if(this.arrayColor.length == 1){
						if(this.arrayColor[0]!=0xffffff){
							opt.addOliveArtProperty(new OliveArtSimpleProperty((short) 385, false, false, this.arrayColor[0]));
						}
					}else{
						if(this.arrayColor[0]!=0xffffff){
							opt.addOliveArtProperty(new OliveArtSimpleProperty((short) 385, false, false, this.arrayColor[0]));
						}
						if(this.arrayColor[this.arrayColor.length - 1]!=0xffffff){
							opt.addOliveArtProperty(new OliveArtSimpleProperty((short) 387, false, false, this.arrayColor[this.arrayColor.length - 1]));
						}
					}
				}
			}
		}
		if(null != tertiaryOPT && fill.isScaled() != null && fill.isScaled().getBooleanValue()){
			// When scaled is true, the flag is added to tertiaryOPT only if a tertiary record
			// was supplied.
			OliveArtSimpleProperty fillDFFHitTest = (OliveArtSimpleProperty)tertiaryOPT.getOliveArtPropertyById(447);
			// The scaled bit is merged before writeEveryFill applies the rotate bit. An empty 447
			// becomes 0x00400000 here, and a later rotate makes it 0x00600020.
			int dffColor = 0x00400000;
			if(null != fillDFFHitTest){
				int prevDFFColor = fillDFFHitTest.getValue();
				dffColor = dffColor | prevDFFColor;
			}
			// add to tertiaryOPT
			tertiaryOPT.addOliveArtProperty(new OliveArtSimpleProperty((short) 447, false, false, dffColor));
		}
	}
	
	/**
	 * Unlike the linear path, this writer keeps its colors, positions and opacities in locals and
	 * does not touch the shared fields.
	 */
	private void writePathGradientFill(PathGradientFill fill,ShapePropertyType pType, OliveArtOPT opt){
		// 0x5 is written when ShapeUtils.needGradientCenter reports true for this fill, and 0x6
		// otherwise.
		if(ShapeUtils.needGradientCenter(fill)){
			opt.addOliveArtProperty(new OliveArtSimpleProperty((short) 384, false, false, 0x00000005));
		}else{
			opt.addOliveArtProperty(new OliveArtSimpleProperty((short) 384, false, false, 0x00000006));
		}
		
		List<ColorPropertyExt> stopColors = fill.getStopColors();
		EnumProperty<GradientColorType> gc = fill.getGradientColorType();
		IntProperty focus = fill.getFocus();
		List<Float> stopPositions = fill.getStopPositions();
		boolean isPresetColor = false;
		float[] psts = null;
		int[] colors = null;
		int[] opas = null;
		if(null != stopColors && (null != stopPositions) && stopColors.size() >= 2){
			if(gc != null && gc.getValue() == GradientColorType.PresetColors){
				isPresetColor = true;
			}
			if(isPresetColor){
				opt.addOliveArtProperty(new OliveArtSimpleProperty((short) 412, false, false, 0x00000000));
			}
			// With a focus, the value is written to 396, but colors are computed only for focus
			// 100. Any other focus leaves colors null, so only the offset properties further down
			// can still be written.
			if(null != focus){
				int iFocus = focus.getValue();
				opt.addOliveArtProperty(new OliveArtSimpleProperty((short) 396, false, false,iFocus));
				if(100 == iFocus){
					// Positions are divided by 100000 in order, so 50000 becomes 0.5. The first
					// stop's alpha lands in opas[1] and the last stop's in opas[0]. The loop reads
					// one position per color, so the positions list needs at least as many entries
					// as the colors list.
					if(isPresetColor){
						colors = new int[ stopColors.size() ];
						psts = new float[ stopColors.size() ];
						opas = new int[ 2 ];
						for(int i =0; i<stopColors.size(); i++){
							psts[i] = stopPositions.get(i)/100000;
							ColorPropertyExt cp = stopColors.get(i);
							int[] colorsInfo = DocShapeUtils.getPresentColorAndAlpha(cp, pType);
							if(null != colorsInfo){
								colors[i] = colorsInfo[0];
								if(i == 0){
									opas[1] = colorsInfo[1];
								}else if(i == stopPositions.size() - 1){
									opas[0] = colorsInfo[1];
								}
							}
						}
					}else{
						colors = new int[2];
						psts = new float[2];
						opas = new int[2];
						psts[0] = stopPositions.get(0) / 100000 ;
						psts[1] = stopPositions.get(1) / 100000 ;
						ColorPropertyExt cp1 = stopColors.get(0);
						ColorPropertyExt cp2 = stopColors.get(1);
						int[] colors1 = DocShapeUtils.getPresentColorAndAlpha(cp1, pType);
						int[] colors2 = DocShapeUtils.getPresentColorAndAlpha(cp2, pType);
						if(null != colors1){
							colors[0] = colors1[0];
							opas[0] = colors1[1];
						}
						if(null != colors2){
							colors[1] = colors2[0];
							opas[1] = colors2[1];
						}
					}
				}
			}else{
				// Without a focus, preset positions are mirrored as (100000 - p) / 100000, so
				// 30000 becomes 0.7, while colors stay in stop order.
				if(isPresetColor){
					colors = new int[ stopColors.size() ];
					psts = new float[ stopColors.size() ];
					opas = new int[ 2 ];
					for(int i =0; i<stopPositions.size(); i++){
						psts[i] = (100000 - stopPositions.get(i))/100000;
					}
					for(int i =0; i<stopColors.size(); i++){
						ColorPropertyExt cp = stopColors.get(i);
						int[] colorsInfo = DocShapeUtils.getPresentColorAndAlpha(cp, pType);
						if(null != colorsInfo){
							colors[i] = colorsInfo[0];
							if(i == 0){
								opas[1] = colorsInfo[1];
							}else if(i == stopPositions.size() - 1){
								opas[0] = colorsInfo[1];
							}
						}
					}
				}else{
					colors = new int[2];
					psts = new float[2];
					opas = new int[2];
					psts[0] = stopPositions.get(0) / 100000 ;
					psts[1] = stopPositions.get(1) / 100000 ;
					ColorPropertyExt cp1 = stopColors.get(1);
					ColorPropertyExt cp2 = stopColors.get(0);
					int[] colors1 = DocShapeUtils.getPresentColorAndAlpha(cp1, pType);
					int[] colors2 = DocShapeUtils.getPresentColorAndAlpha(cp2, pType);
					if(null != colors1){
						colors[0] = colors1[0];
						opas[0] = colors1[1];
					}
					if(null != colors2){
						colors[1] = colors2[0];
						opas[1] = colors2[1];
					}
				}
				
			}
		}
		
		// Same opacity rule as the linear path: opas[0] goes to 386 and opas[1] to 388, each
		// skipped at 65536.
		if(null != opas){
			if( opas != null && opas.length == 2){
				int opa = DocShapeUtils.revertOpacity(opas[0]);
				if(opa != 65536){
					opt.addOliveArtProperty(new OliveArtSimpleProperty((short) 386, false, false, opa));
				}
				opa = DocShapeUtils.revertOpacity(opas[1]);
				if(opa != 65536){
					opt.addOliveArtProperty(new OliveArtSimpleProperty((short) 388, false, false, opa));
				}
			}
		}
		
		// Uses the same color-array layout and the same first-and-last color rule as the linear
		// path, applied to the local arrays.
		if(null != colors){
			if(null != psts && colors.length == psts.length){
				if(isPresetColor){
					OliveArtArrayProperty colorArrayProperty = new OliveArtArrayProperty((short) 407, false, 0x0006);
					colorArrayProperty.setNumberOfElementsInArray(colors.length);
					colorArrayProperty.setNumberOfElementsInMemory(colors.length);
					colorArrayProperty.setSizeOfElements(8);
					for(int i = 0; i != colors.length; i++){
						byte[] eleData = new byte[8];
						int c = colors[i]; // 4 bytes
						int v = Math.round(psts[i] * 65536); // 4 bytes
						LittleEndian.putInt(eleData, 0, c);
						LittleEndian.putInt(eleData, 4, v);
						colorArrayProperty.setElement(i, eleData);
					}
					opt.addOliveArtProperty(colorArrayProperty);
				}
				if(colors.length == 1){
					if(colors[0]!=0xffffff){
						opt.addOliveArtProperty(new OliveArtSimpleProperty((short) 385, false, false, colors[0]));
					}
				}else{
					if(colors[0]!=0xffffff){
						opt.addOliveArtProperty(new OliveArtSimpleProperty((short) 385, false, false, colors[0]));
					}
					if(colors[colors.length - 1]!=0xffffff){
						opt.addOliveArtProperty(new OliveArtSimpleProperty((short) 387, false, false, colors[colors.length - 1]));
					}
				}
			}
		}
		
		// Each offset is divided by 100000f and compared exactly, so 100000 gives 1.0. Only the
		// five combinations below are recognised, and (right 1, bottom 1, left 0, top 0) writes
		// nothing. A missing offset or any other combination also writes nothing.
		PercentageProperty pp = fill.getLeftOffset();
		PercentageProperty pp1 = fill.getTopOffset();
		PercentageProperty pp2 = fill.getRightOffset();
		PercentageProperty pp3 = fill.getBottomOffset();
		
		if(pp != null && pp1 != null && pp2 != null && pp3 != null){
			float rright = pp2.getPercentageRepresentValue() / 100000f;
			float rbottom = pp3.getPercentageRepresentValue() / 100000f;
			float rleft = pp.getPercentageRepresentValue() / 100000f;
			float rtop = pp1.getPercentageRepresentValue() / 100000f;
			if(rright == 1 && rbottom == 1 && rleft == 0 && rtop == 0){
				
			}else if(rright == 0 && rbottom == 1 && rleft == 1 && rtop == 0){
				// left 1, top 0, right 0, bottom 1 sets 397 and 399 to 0x00010000.
				opt.addOliveArtProperty(new OliveArtSimpleProperty((short) 397, false, false, 0x00010000));
				opt.addOliveArtProperty(new OliveArtSimpleProperty((short) 399, false, false, 0x00010000));
			} else if (rright == 1 && rbottom == 0 && rleft == 0 && rtop == 1) {
				opt.addOliveArtProperty(new OliveArtSimpleProperty((short) 398, false, false, 0x00010000));
				opt.addOliveArtProperty(new OliveArtSimpleProperty((short) 400, false, false, 0x00010000));
			} else if (rright == 0 && rbottom == 0 && rleft == 1 && rtop == 1) {
				opt.addOliveArtProperty(new OliveArtSimpleProperty((short) 397, false, false, 0x00010000));
				opt.addOliveArtProperty(new OliveArtSimpleProperty((short) 399, false, false, 0x00010000));
				opt.addOliveArtProperty(new OliveArtSimpleProperty((short) 398, false, false, 0x00010000));
				opt.addOliveArtProperty(new OliveArtSimpleProperty((short) 400, false, false, 0x00010000));
			} else if (rright == 0.5f && rbottom == 0.5f && rleft == 0.5f
					&& rtop == 0.5f) {
				opt.addOliveArtProperty(new OliveArtSimpleProperty((short) 397, false, false, 0x00008000));
				opt.addOliveArtProperty(new OliveArtSimpleProperty((short) 399, false, false, 0x00008000));
				opt.addOliveArtProperty(new OliveArtSimpleProperty((short) 398, false, false, 0x00008000));
				opt.addOliveArtProperty(new OliveArtSimpleProperty((short) 400, false, false, 0x00008000));
			}
		}
	}
	
	/**
	 * getBlipRef is dereferenced directly, so a blip fill must carry a reference. The color and
	 * fill-type writes depend on the picture being found; the opacity write further down does not.
	 */
	private void writeBlipFill(BlipFill fill, short shapeType, ShapePropertyType pType, OliveArtOPT opt, DrawingWriter drawingWriter) throws IOException{
		int rId = fill.getBlipRef().getValue();
		// An index of -1 means the reference was not resolved. The found index is stored one
		// higher, with the second flag true, so index 0 is written as 1.
		int index = DocShapeUtils.getBSEIndex(rId, drawingWriter);
		if(index != -1){
			opt.addOliveArtProperty(new OliveArtSimpleProperty((short) 390, false, true, index + 1));
			// The value is 3 when no tile is set and 2 when one is.
			if(null == fill.getTile()){
				opt.addOliveArtProperty(new OliveArtSimpleProperty((short) 384, false, false, 0x00000003));
			}else{
				opt.addOliveArtProperty(new OliveArtSimpleProperty((short) 384, false, false, 0x00000002));
			}
			
			ColorPropertyExt cp2 = fill.getFillColor();
			if(null != cp2){
				int colors[] = DocShapeUtils.getPresentColorAndAlpha(cp2, pType);
				if(null != colors && colors.length == 2){
					int fillColor = colors[0];
					// Only a two-element color result is used. For DocxShape, white is skipped,
					// black 0x000000 is written as 0xffffffff, and any other color is written as
					// is. For DocShape, white becomes 0xffffffff and black is written unchanged.
					if(ShapePropertyType.DocxShape == pType){
				        if (fillColor != 0xffffff) {
				        	fillColor = (fillColor != 0x000000 ? fillColor : 0xffffffff);
				            opt.addOliveArtProperty(new OliveArtSimpleProperty((short) 385, false, false, fillColor));
				        } 
					}else if(ShapePropertyType.DocShape == pType){
						fillColor = (fillColor != 0xffffff ? fillColor : 0xffffffff);
						opt.addOliveArtProperty(new OliveArtSimpleProperty((short) 385, false, false, fillColor));
					}
				}
			}
			
		}
		
		// Opacity is written even when the picture index was not found.
		PercentageProperty pp = fill.getFillOpacity();
		if(pp != null){
			int oppaValue = DocShapeUtils.revertOpacity(pp.getPercentageRepresentValue());
			if(oppaValue != 65536){
				opt.addOliveArtProperty(new OliveArtSimpleProperty((short) 386, false, false, oppaValue));
			}
		}
	}
	
	/**
	 * Property 384 is written as 1 before anything can fail. A pattern id takes priority over a
	 * pattern enum; with neither, the index is -1 and no other property is added.
	 */
	private void writePatternFill(PatternFill fill, OliveArtOPT opt, DrawingWriter drawingWriter) throws IOException{
		opt.addOliveArtProperty(new OliveArtSimpleProperty((short) 384, false, false, 0x00000001));
		int index;
		if(fill.getPatternId() != null){
			int rId = fill.getPatternId().getValue();
			index = DocShapeUtils.getBSEIndex(rId, drawingWriter);
		}else if(fill.getPatternEnum() != null){
			index = DocShapeUtils.getDIBPatternIndex(fill.getPatternEnum(), drawingWriter);
		}else{
			index = -1;
		}
		if(index != -1){
			opt.addOliveArtProperty(new OliveArtSimpleProperty((short) 390, false, true, index + 1));
			ColorPropertyExt fgColor = fill.getFgColor();
			ColorPropertyExt bgColor = fill.getBgColor();
			PercentageProperty pp = fill.getFillOpacity();
			// Foreground goes to 385 and background to 387. Both resolve as DocShape and both skip
			// white.
			if(null != fgColor){
				int[] colors = DocShapeUtils.getPresentColorAndAlpha(fgColor, ShapePropertyType.DocShape);
				if(null != colors && colors[0]!=0xffffff){
					opt.addOliveArtProperty(new OliveArtSimpleProperty((short) 385, false, false, colors[0]));
				}
			}
			if(null != bgColor){
				int[] colors = DocShapeUtils.getPresentColorAndAlpha(bgColor, ShapePropertyType.DocShape);
				if(null != colors && colors[0]!=0xffffff){
					opt.addOliveArtProperty(new OliveArtSimpleProperty((short) 387, false, false, colors[0]));
				}
			}
			// One opacity value is written to both 386 and 388.
			if(null != pp){
				int ialpa = DocShapeUtils.revertOpacity(pp.getPercentageRepresentValue());
				if(ialpa!=65536){
					opt.addOliveArtProperty(new OliveArtSimpleProperty((short) 386, false, false, ialpa));
					opt.addOliveArtProperty(new OliveArtSimpleProperty((short) 388, false, false, ialpa));
				}
			}
		}
	}
	
	/**
	 * Writes the group's picture index and its crop values, then recursively writes its back fill
	 * into the same records.
	 */
	private void writeGroupFill(GroupFill fill,OliveArtOPT opt, OliveArtTertiaryOPT tertiaryOPT, Shape shape, DrawingWriter drawingWriter) throws IOException{
		BlipFill bf = fill.getBlipFill();
		if(null != bf){
			// The picture index goes to 260, not 390, stored one higher as in writeBlipFill.
			int rId = bf.getBlipRef().getValue();
			int index = DocShapeUtils.getBSEIndex(rId, drawingWriter);
			if(index != -1){
				opt.addOliveArtProperty(new OliveArtSimpleProperty((short) 260, false, true, index + 1));
				
				//crop
				PercentageBoundProperty	percentageBoundProperty = bf.getSrcRect();
				if(null != percentageBoundProperty){
					// Each side passes through revertCropValue and then rounds up, so 12.2 becomes
					// 13 and -3.7 becomes -3. Zero sides are skipped. Left goes to 258, top to
					// 256, right to 259 and bottom to 257.
					int left = (int) Math.ceil(ShapeUtils.revertCropValue(percentageBoundProperty.getLeft()));
					int top = (int) Math.ceil(ShapeUtils.revertCropValue(percentageBoundProperty.getTop()));
					int right = (int) Math.ceil(ShapeUtils.revertCropValue(percentageBoundProperty.getRight()));
					int bottom = (int) Math.ceil(ShapeUtils.revertCropValue(percentageBoundProperty.getBottom()));
					if(0 != left){
						opt.addOliveArtProperty(new OliveArtSimpleProperty((short) 258, false, false,left ));
					}
					if(0 != top){
						opt.addOliveArtProperty(new OliveArtSimpleProperty((short) 256, false, false,top ));
					}
					if(0 != right){
						opt.addOliveArtProperty(new OliveArtSimpleProperty((short) 259, false, false,right ));
					}
					if(0 != bottom){
						opt.addOliveArtProperty(new OliveArtSimpleProperty((short) 257, false, false,bottom ));
					}
				}
			}
		}
		
		//backfill
		FillProperty backFoundProperty = fill.getBackFill();
		// The recursive call applies the shape-type hit-test bits and the back fill's own rotate
		// flag again. Its properties are added after the group's, and a group back fill would
		// recurse once more.
		if(null != backFoundProperty){
			this.writeEveryFill(opt, tertiaryOPT, shape, backFoundProperty, drawingWriter);
		}
	}
	
	/**
	 * Multiplies the converted angle by 65536, so a converted value of 45 is written as 2949120.
	 */
	private int revertFilAngle(int angle){
		return ShapeUtils.revertFillAngle(angle) * 65536;
	}
	
	/**
	 * 填充类型 一个点的颜色 或 两个点的颜色 和 位置
	 * */
	private void firstMode_OneOrTwo(List<ColorPropertyExt> stopColors, List<Float> stopPositions, ShapePropertyType pType){
		// Requires exactly two positions and exactly two colors; with any other count the
		// corresponding fresh arrays stay zero. Positions are divided by 100000, so 100000 gives
		// 1.0, and colors keep stop order.
		arrayColor = new int[2];
		arrayOpacity = new int[2];
		arrayPercent = new float[2];
		if(stopPositions != null && stopPositions.size() == 2){
			arrayPercent[0] = stopPositions.get(0) / 100000;
			arrayPercent[1] = stopPositions.get(1) / 100000;
		}
		if(stopColors != null && stopColors.size() == 2){
			ColorPropertyExt cp1 = stopColors.get(0);
			ColorPropertyExt cp2 = stopColors.get(1);
			if(null != cp1){
				int[] colors = DocShapeUtils.getPresentColorAndAlpha(cp1, pType);
				if(null != colors){
					arrayColor[0] = colors[0];
					arrayOpacity[0] = colors[1];
				}
			}
			if(null != cp2){
				int[] colors = DocShapeUtils.getPresentColorAndAlpha(cp2, pType);
				if(null != colors){
					arrayColor[1] = colors[0];
					arrayOpacity[1] = colors[1];
				}
			}
		}
	}
	
	/**
	 * Positions are filled in order as in firstMode_OneOrTwo, but the colors and opacities are
	 * swapped, so stop 1 fills slot 0.
	 */
	private void secondMode_OneOrTwo(List<ColorPropertyExt> stopColors, List<Float> stopPositions, ShapePropertyType pType){
		arrayColor = new int[2];
		arrayOpacity = new int[2];
		arrayPercent = new float[2];
		if(stopPositions != null && stopPositions.size() == 2){
			arrayPercent[0] = stopPositions.get(0) / 100000;
			arrayPercent[1] = stopPositions.get(1) / 100000;
		}
		if(stopColors != null && stopColors.size() == 2){
			ColorPropertyExt cp1 = stopColors.get(0);
			ColorPropertyExt cp2 = stopColors.get(1);
			if(null != cp2){
				int[] colors = DocShapeUtils.getPresentColorAndAlpha(cp2, pType);
				if(null != colors){
					arrayColor[0] = colors[0];
					arrayOpacity[0] = colors[1];
				}
			}
			if(null != cp1){
				int[] colors = DocShapeUtils.getPresentColorAndAlpha(cp1, pType);
				if(null != colors){
					arrayColor[1] = colors[0];
					arrayOpacity[1] = colors[1];
				}
			}
		}
	}
	
	/**
	 * Requires exactly three stops and keeps only the first two. The second position is doubled,
	 * so 50000 gives 1.0.
	 */
	private void thirdMode_OneOrTwo(List<ColorPropertyExt> stopColors, List<Float> stopPositions, ShapePropertyType pType){
		arrayColor = new int[2];
		arrayOpacity = new int[2];
		arrayPercent = new float[2];
		if(stopPositions != null && stopPositions.size() == 3){
			arrayPercent[0] = stopPositions.get(0) / 100000;
			arrayPercent[1] = 2 * stopPositions.get(1) / 100000;
		}
		if(stopColors != null && stopColors.size() == 3){
			ColorPropertyExt cp1 = stopColors.get(0);
			ColorPropertyExt cp2 = stopColors.get(1);
			if(null != cp1){
				int[] colors = DocShapeUtils.getPresentColorAndAlpha(cp1, pType);
				if(null != colors){
					arrayColor[0] = colors[0];
					arrayOpacity[0] = colors[1];
				}
			}
			if(null != cp2){
				int[] colors = DocShapeUtils.getPresentColorAndAlpha(cp2, pType);
				if(null != colors){
					arrayColor[1] = colors[0];
					arrayOpacity[1] = colors[1];
				}
			}
		}
	}
	
	/**
	 * Uses the same positions as thirdMode_OneOrTwo, with the first two colors and opacities
	 * swapped.
	 */
	private void fourthMode_OneOrTwo(List<ColorPropertyExt> stopColors, List<Float> stopPositions, ShapePropertyType pType){
		arrayColor = new int[2];
		arrayOpacity = new int[2];
		arrayPercent = new float[2];
		if(stopPositions != null && stopPositions.size() == 3){
			arrayPercent[0] = stopPositions.get(0) / 100000;
			arrayPercent[1] = 2 * stopPositions.get(1) / 100000;
		}
		if(stopColors != null && stopColors.size() == 3){
			ColorPropertyExt cp1 = stopColors.get(0);
			ColorPropertyExt cp2 = stopColors.get(1);
			if(null != cp2){
				int[] colors = DocShapeUtils.getPresentColorAndAlpha(cp2, pType);
				if(null != colors){
					arrayColor[0] = colors[0];
					arrayOpacity[0] = colors[1];
				}
			}
			if(null != cp1){
				int[] colors = DocShapeUtils.getPresentColorAndAlpha(cp1, pType);
				if(null != colors){
					arrayColor[1] = colors[0];
					arrayOpacity[1] = colors[1];
				}
			}
		}
	}
	
	/**
	 * 填充类型 多个点的颜色 和 位置
	 * 必须保证点位置 和 点颜色的数目相一致
	 * */
	
	private void firstMode(List<ColorPropertyExt> stopColors, List<Float> stopPositions, ShapePropertyType pType){
		// Every position is converted, but colors need at least two stops. With fewer, the method
		// returns and leaves arrayColor as it was. arrayPercent is likewise replaced only when
		// positions exist. The first stop's alpha goes to arrayOpacity[1] and the last stop's to
		// [0].
		arrayOpacity = new int[2];
		
		if(stopPositions != null && stopPositions.size() > 0){//position
			arrayPercent = new float[stopPositions.size()];
			for(int i =0; i<stopPositions.size(); i++){
				arrayPercent[i] = stopPositions.get(i) / 100000;
			}
		}
		
		if(stopColors != null && stopColors.size() >= 2){//colors
			arrayColor = new int[stopColors.size()];
			for(int i =0; i<stopColors.size(); i++){
				ColorPropertyExt cp = stopColors.get(i);
				if(null != cp){
					int[] colors = DocShapeUtils.getPresentColorAndAlpha(cp, pType);
					if(null != colors){
						arrayColor[i] = colors[0];
						if(i == 0){
							arrayOpacity[1] = colors[1];
						}else if(i == stopColors.size() - 1){
							arrayOpacity[0] = colors[1];
						}
					}
				}
			}
		}else{
			return;
		}
	}
	
	/**
	 * Positions are mirrored, so 25000 becomes 0.75. A single color is accepted here, and in that
	 * case only i == 0 matches, leaving arrayOpacity[0] at 0.
	 */
	private void secondMode(List<ColorPropertyExt> stopColors, List<Float> stopPositions, ShapePropertyType pType){
		arrayOpacity = new int[2];
		
		if(stopPositions != null && stopPositions.size() > 0){//position
			arrayPercent = new float[stopPositions.size()];
			for(int i =0; i<stopPositions.size(); i++){
				arrayPercent[i] = (100000 - stopPositions.get(i)) / 100000;
			}
		}
		
		if(stopColors != null && stopColors.size() > 0){//colors
			arrayColor = new int[stopColors.size()];
			for(int i =0; i<stopColors.size(); i++){
				ColorPropertyExt cp = stopColors.get(i);
				if(null != cp){
					int[] colors = DocShapeUtils.getPresentColorAndAlpha(cp, pType);
					if(null != colors){
						arrayColor[i] = colors[0];
						if(i == 0){
							arrayOpacity[1] = colors[1];
						}else if(i == stopColors.size() - 1){
							arrayOpacity[0] = colors[1];
						}
					}
				}
			}
		}else{
			return;
		}
	}
	
	/**
	 * Keeps only the first size/2 stops, so five stops give two, and doubles each position, so
	 * 25000 becomes 0.5. A single stop yields empty arrays.
	 */
	private void thirdMode(List<ColorPropertyExt> stopColors, List<Float> stopPositions, ShapePropertyType pType){
		arrayOpacity = new int[2];
		
		if(stopPositions != null && stopPositions.size() > 0){//position
			arrayPercent = new float[stopPositions.size() / 2];
			for(int i =0; i<stopPositions.size() / 2; i++){
				arrayPercent[i] = 2 * stopPositions.get(i) / 100000;
			}
		}
		
		if(stopColors != null && stopColors.size() > 0){//colors
			arrayColor = new int[stopColors.size() / 2];
			for(int i =0; i<stopColors.size() / 2; i++){
				ColorPropertyExt cp = stopColors.get(i);
				if(null != cp){
					int[] colors = DocShapeUtils.getPresentColorAndAlpha(cp, pType);
					if(null != colors){
						arrayColor[i] = colors[0];
						if(i == 0){
							arrayOpacity[1] = colors[1];
						}else if(i == stopColors.size() / 2 - 1){
							arrayOpacity[0] = colors[1];
						}
					}
				}
			}
		}else{
			return;
		}
	}
	
	/**
	 * Keeps the first size/2 stops and maps each position as (100000 - 2p) / 100000, so 20000
	 * becomes 0.6. Alpha goes to the same slots as in thirdMode.
	 */
	private void fourthMode(List<ColorPropertyExt> stopColors, List<Float> stopPositions, ShapePropertyType pType){
		arrayOpacity = new int[2];
		
		if(stopPositions != null && stopPositions.size() > 0){//position
			arrayPercent = new float[stopPositions.size() / 2];
			for(int i =0; i<stopPositions.size() / 2; i++){
				arrayPercent[i] = (100000 - (2 * stopPositions.get(i))) / 100000;
			}
		}
		
		if(stopColors != null && stopColors.size() > 0){//colors
			arrayColor = new int[stopColors.size() / 2];
			for(int i =0; i<stopColors.size() / 2; i++){
				ColorPropertyExt cp = stopColors.get(i);
				if(null != cp){
					int[] colors = DocShapeUtils.getPresentColorAndAlpha(cp, pType);
					if(null != colors){
						arrayColor[i] = colors[0];
						if(i == 0){
							arrayOpacity[1] = colors[1];
						}else if(i == stopColors.size() / 2 - 1){
							arrayOpacity[0] = colors[1];
						}
					}
				}
			}
		}else{
			return;
		}
	}
	
}
