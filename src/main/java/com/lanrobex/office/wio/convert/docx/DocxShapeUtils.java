/*
 * Turns VML shape attributes and DrawingML colour elements read from DOCX into the document
 * model's property objects, and for a few values converts back to the VML string form. Transform,
 * wrap, lock, line and fill properties are built by dedicated factory classes that the wrappers
 * here create once per call. The geometry wrappers first pack width, height, points, path or
 * preset data into a string-keyed map, wrapped in a FactoryParameter whose VmlType tells
 * GeometryPropertyFactory how to read it. The remaining helpers parse strings carrying unit or
 * fixed-point suffixes such as "pt", "cm", "f", "fd" and "%" into numbers, and map keyword strings
 * onto enums, most with a default for unknown input. getColor and getColorFilters together convert
 * a colour element plus its child transforms into a ColorPropertyExt; apart from filling the
 * passed builder, setBasicProp's one outside effect is updating the document's drawing ID.
 */
package com.lanrobex.office.wio.convert.docx;

import com.lanrobex.office.drawing.PresetPattern;
import com.lanrobex.office.drawing.util.Color;
import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.dml.CT_Angle;
import com.lanrobex.office.opc.dml.CT_ComplementTransform;
import com.lanrobex.office.opc.dml.CT_FixedPercentage;
import com.lanrobex.office.opc.dml.CT_GammaTransform;
import com.lanrobex.office.opc.dml.CT_GrayscaleTransform;
import com.lanrobex.office.opc.dml.CT_HslColor;
import com.lanrobex.office.opc.dml.CT_InverseGammaTransform;
import com.lanrobex.office.opc.dml.CT_InverseTransform;
import com.lanrobex.office.opc.dml.CT_Percentage;
import com.lanrobex.office.opc.dml.CT_PositiveFixedAngle;
import com.lanrobex.office.opc.dml.CT_PositiveFixedPercentage;
import com.lanrobex.office.opc.dml.CT_PositivePercentage;
import com.lanrobex.office.opc.dml.CT_PresetColor;
import com.lanrobex.office.opc.dml.CT_SRgbColor;
import com.lanrobex.office.opc.dml.CT_ScRgbColor;
import com.lanrobex.office.opc.dml.CT_SchemeColor;
import com.lanrobex.office.opc.dml.CT_SystemColor;
import com.lanrobex.office.opc.vml.CT_Arc;
import com.lanrobex.office.opc.vml.CT_Curve;
import com.lanrobex.office.opc.vml.CT_F;
import com.lanrobex.office.opc.vml.CT_Fill;
import com.lanrobex.office.opc.vml.CT_ImageData;
import com.lanrobex.office.opc.vml.CT_Line;
import com.lanrobex.office.opc.vml.CT_PolyLine;
import com.lanrobex.office.opc.vml.CT_Shape;
import com.lanrobex.office.opc.vml.CT_Stroke;
import com.lanrobex.office.opc.vml.office.CT_Lock;
import com.lanrobex.office.opc.vml.word.CT_AnchorLock;
import com.lanrobex.office.opc.vml.word.CT_Wrap;
import com.lanrobex.office.wio.convert.ShapeUtils;
import com.lanrobex.office.wio.convert.doc.drawing.BrcType;
import com.lanrobex.office.wio.convert.docx.FactoryParameter.VmlType;
import com.lanrobex.office.wio.docmodel.color.ColorPropertyExt;
import com.lanrobex.office.wio.docmodel.color.ColorPropertyExt.ARGBColorProperty;
import com.lanrobex.office.wio.docmodel.color.ColorScheme;
import com.lanrobex.office.wio.docmodel.color.ColorScheme.ColorSchemeEnum;
import com.lanrobex.office.wio.docmodel.color.PresetColorEnum;
import com.lanrobex.office.wio.docmodel.color.filter.AlphaColorFilter;
import com.lanrobex.office.wio.docmodel.color.filter.AlphaModulationColorFilter;
import com.lanrobex.office.wio.docmodel.color.filter.AlphaOffColorFilter;
import com.lanrobex.office.wio.docmodel.color.filter.BlueColorFilter;
import com.lanrobex.office.wio.docmodel.color.filter.BlueModulationColorFilter;
import com.lanrobex.office.wio.docmodel.color.filter.BlueOffsetColorFilter;
import com.lanrobex.office.wio.docmodel.color.filter.ColorFilter;
import com.lanrobex.office.wio.docmodel.color.filter.ComplementColorFilter;
import com.lanrobex.office.wio.docmodel.color.filter.GammaColorFilter;
import com.lanrobex.office.wio.docmodel.color.filter.GrayColorFilter;
import com.lanrobex.office.wio.docmodel.color.filter.GreenColorFilter;
import com.lanrobex.office.wio.docmodel.color.filter.GreenModulationColorFilter;
import com.lanrobex.office.wio.docmodel.color.filter.GreenOffsetColorFilter;
import com.lanrobex.office.wio.docmodel.color.filter.HueColorFilter;
import com.lanrobex.office.wio.docmodel.color.filter.HueModulationColorFilter;
import com.lanrobex.office.wio.docmodel.color.filter.HueOffsetColorFilter;
import com.lanrobex.office.wio.docmodel.color.filter.InverseColorFilter;
import com.lanrobex.office.wio.docmodel.color.filter.LightnessColorFilter;
import com.lanrobex.office.wio.docmodel.color.filter.LightnessModulationColorFilter;
import com.lanrobex.office.wio.docmodel.color.filter.LightnessOffsetColorFilter;
import com.lanrobex.office.wio.docmodel.color.filter.RedColorFilter;
import com.lanrobex.office.wio.docmodel.color.filter.RedModulationColorFilter;
import com.lanrobex.office.wio.docmodel.color.filter.RedOffsetColorFilter;
import com.lanrobex.office.wio.docmodel.color.filter.SaturationColorFilter;
import com.lanrobex.office.wio.docmodel.color.filter.SaturationModulationColorFilter;
import com.lanrobex.office.wio.docmodel.color.filter.SaturationOffsetColorFilter;
import com.lanrobex.office.wio.docmodel.color.filter.ShadeColorFilter;
import com.lanrobex.office.wio.docmodel.color.filter.TintColorFilter;
import com.lanrobex.office.wio.docmodel.geometry.FillProperty;
import com.lanrobex.office.wio.docmodel.geometry.LineDashProperty;
import com.lanrobex.office.wio.docmodel.geometry.LineProperty;
import com.lanrobex.office.wio.docmodel.geometry.LockProperty;
import com.lanrobex.office.wio.docmodel.geometry.PercentageProperty;
import com.lanrobex.office.wio.docmodel.geometry.ShapeProperty;
import com.lanrobex.office.wio.docmodel.geometry.TransformProperty;
import com.lanrobex.office.wio.docmodel.geometry.WrapProperty;
import com.lanrobex.office.wio.docmodel.geometry.util.HorizontalAlignment;
import com.lanrobex.office.wio.docmodel.geometry.util.HorizontalRelativePositioning;
import com.lanrobex.office.wio.docmodel.geometry.util.LineCompoundType;
import com.lanrobex.office.wio.docmodel.geometry.util.LineStyle;
import com.lanrobex.office.wio.docmodel.geometry.util.LineStyle.EndLength;
import com.lanrobex.office.wio.docmodel.geometry.util.LineStyle.EndType;
import com.lanrobex.office.wio.docmodel.geometry.util.LineStyle.EndWidth;
import com.lanrobex.office.wio.docmodel.geometry.util.LineStyle.LineCap;
import com.lanrobex.office.wio.docmodel.geometry.util.LineStyle.LineStrokeAlignment;
import com.lanrobex.office.wio.docmodel.geometry.util.PathShadeType;
import com.lanrobex.office.wio.docmodel.geometry.util.RectangleAlignment;
import com.lanrobex.office.wio.docmodel.geometry.util.TextWrappingSide;
import com.lanrobex.office.wio.docmodel.geometry.util.TileFlipEnum;
import com.lanrobex.office.wio.docmodel.geometry.util.VerticalAlignment;
import com.lanrobex.office.wio.docmodel.geometry.util.VerticalRelativePositioning;
import com.lanrobex.office.wio.docmodel.properties.IntProperty;
import com.lanrobex.office.wio.docmodel.properties.StringProperty;
import com.lanrobex.office.wio.docmodel.properties.WidthProperty;
import com.lanrobex.office.word.geometry.property.GeometryProperty;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import com.google.common.collect.ImmutableList;

/**
 * Stateless static helpers that rely on ShapeUtils for the shared steps called unqualified below
 * (dealFillAngle, normalizeAngle, convertCropValue), and for the base revertFillAngle that this
 * class's own version delegates to after rescaling.
 */
public class DocxShapeUtils extends ShapeUtils {
	
	/**
	 * 设置基本属性
	 * @param shapeBuilder
	 * @param document
	 * @param id
	 * @param shapeId
	 * @param shapeName
	 * @param defaultShapeType
	 */
	public static void setBasicProp(ShapeProperty.Builder shapeBuilder, IDocxDocument document, String id, String shapeId, String shapeName, short defaultShapeType){
		//设置drawingID
		if(shapeId != null ){
			// Ids of the form "_x0000_s1026" or "_x0000_i1026" carry a running number:
			// lastIndexOf("_") finds the underscore before the letter and +2 skips both, so
			// "_x0000_s1026" yields 1026, which goes to updateDrawingID. The shape id is
			// preferred; id is only examined when shapeId is null, not when shapeId merely lacks
			// the prefix. A tail that is not an integer makes parseInt throw.
			if(shapeId.startsWith("_x0000_s") || shapeId.startsWith("_x0000_i")){
				document.updateDrawingID(Integer.parseInt(shapeId.substring((shapeId.lastIndexOf("_"))+2)));
			}
		}else if(id != null){
			// Same extraction as above applied to the element id, reached only because shapeId was
			// null; "_x0000_i75" gives 75.
			if(id.startsWith("_x0000_s") || id.startsWith("_x0000_i")){
				document.updateDrawingID(Integer.parseInt(id.substring((id.lastIndexOf("_"))+2)));
			}
		}
		
		// The stored shape id comes from id, not from shapeId, even when shapeId drove the drawing
		// ID update above; a null id or name simply leaves that field unset on the builder.
		if(id != null)
			shapeBuilder.setShapeId(new StringProperty(id));
		if(shapeName != null)
			shapeBuilder.setShapeName(new StringProperty(shapeName));
		// The shape type is set unconditionally from defaultShapeType, so every builder passed
		// through here ends up with a type even when no id or name was given.
		shapeBuilder.setShapeType(IntProperty.create(defaultShapeType));
	}
	
	/**
	 * 生成文件提取数据
	 * @param document
	 * @param type
	 * @param extract
	 * @return
	 */
	public static ExtractGfxData getGfxData(IDocxDocument document, String type,
			boolean extract) {
		// Null is returned unless extraction was requested and a type is known, so anything
		// receiving this value, such as the extractGfx argument of getFillProperty, must accept
		// null. When built, the data is tied to the document's temporary files package.
		ExtractGfxData data = null;
		if(extract && type != null){
			data = new ExtractGfxData(type, document.getTempFilesPackage());
		}
		return data;
	}

	/**
	 * 设置图形变换信息
	 * @param style
	 * @param wrap
	 * @param anchorLock
	 * @param inGroup
	 * @param param
	 * @return
	 */
	public static TransformProperty getTransformProperty(String style, CT_Wrap wrap, CT_AnchorLock anchorLock, boolean inGroup, FactoryParameter param) {
		// Thin wrapper: the factory does all parsing of the style string, wrap and anchor lock,
		// with inGroup and param passed through unchanged; a new factory is built per call, so
		// nothing is cached between shapes.
		TransformPropertyFactory transformPropertyFactory = new TransformPropertyFactory(style, wrap, anchorLock, inGroup, param);
		return transformPropertyFactory.getTransformProperty();
	}
	
	/**
	 * 设置环绕属性
	 * @param style
	 * @param wrap
	 * @param anchorLock
	 * @param inGroup
	 * @return
	 */
	public static WrapProperty getWrapProperty(String style, CT_Wrap wrap, CT_AnchorLock anchorLock, boolean inGroup) {
		// As with the transform, a fresh WrapPropertyFactory is built per call and does the work,
		// from the same style, wrap and anchor-lock inputs as getTransformProperty but without the
		// FactoryParameter.
		WrapPropertyFactory factory = new WrapPropertyFactory(style, wrap, anchorLock, inGroup);
		return factory.getWrapProperty();
	}
	
	/**
	 * 设置锁定属性
	 * @param wx_lock
	 * @return
	 */
	public static LockProperty getLockProperty(CT_Lock wx_lock){
		// The whole conversion of the lock element is left to LockPropertyFactory, including how a
		// null lock is treated.
		LockPropertyFactory factory = new LockPropertyFactory(wx_lock);
		return factory.getLockProperty();
	}
	
	/**
	 * 获取线条属性
	 * @param document
	 * @param shapeType
	 * @param stroke
	 * @param strokeColor
	 * @param strokeWeight
	 * @param strokeColorPart
	 * @param stroked
	 * @param filled
	 * @param additionalPropMap
	 * @return
	 */
	public static LineProperty getLineProperty(IDocxDocument document, short shapeType, CT_Stroke stroke, String strokeColor, 
			String strokeWeight, String strokeColorPart, Boolean stroked, Boolean filled, Map<String, Object> additionalPropMap){
		// All stroke parsing, including the colour and weight strings and the stroked/filled
		// flags, happens in LinePropertyFactory; the flags are Boolean objects, so an absent
		// attribute can be passed as null and stay distinct from an explicit false.
		LinePropertyFactory factory = null;
		factory = new LinePropertyFactory(document, shapeType, stroke, strokeColor, strokeWeight, strokeColorPart, stroked, filled, additionalPropMap);
		return factory.getLineProperty();
	}
	
	/**
	 * 获取填充属性
	 * @param document
	 * @param image
	 * @param defaultShapeType
	 * @param fillColor
	 * @param fill
	 * @param type
	 * @param shadeType
	 * @param extractGfx
	 * @return
	 */
	public static FillProperty getFillProperty(IDocxDocument document, CT_ImageData image, short defaultShapeType, String fillColor, CT_Fill fill, String type, PathShadeType shadeType, ExtractGfxData extractGfx){
		// Delegates to FillPropertyFactory; extractGfx may be null, which is what getGfxData
		// returns when extraction is off.
		FillPropertyFactory factory = null;
		factory = new FillPropertyFactory(document, image, defaultShapeType, fillColor, fill, type, shadeType, extractGfx);
		return factory.getFillProperty();
	}
	
	/**
	 * 弧线
	 * @param arc
	 * @param transformPropery
	 * @return
	 */
	public static GeometryProperty getArcGeometryProperty(CT_Arc arc, TransformProperty transformPropery){
		// Width and height stay 0 when no transform is given; otherwise they are read from the
		// transform's width and height properties via getValue(2) and handed to the geometry
		// factory as plain doubles.
		double width = 0, height = 0;
		if(transformPropery !=null){
			width = transformPropery.getWidth().getValue(2);
			height = transformPropery.getHeight().getValue(2);
		}

		// Missing start or end angles default to 0; values with an "fd" suffix are divided by
		// 65536, so "5898240fd" becomes 90.0, while a plain "90" stays 90.0.
		double startAngle = 0, endAngle = 0;
		if(arc.startAngle != null)
			startAngle = getStartOrEndAngle(arc.startAngle);
		if(arc.endAngle != null)
			endAngle = getStartOrEndAngle(arc.endAngle);
		
		// These four keys must match the names GeometryPropertyFactory reads for VmlType.CT_Arc.
		Map<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("startAngle", startAngle);
		paramMap.put("endAngle", endAngle);
		paramMap.put("width", width);
		paramMap.put("height", height);
		
		// The VmlType tag selects how the factory interprets the map; one factory is created per
		// shape.
		FactoryParameter params = new FactoryParameter(VmlType.CT_Arc, paramMap);
		GeometryPropertyFactory gfactory = new GeometryPropertyFactory(params);
		return gfactory.getGeometryProperty();
	}
	
	/**
	 * 曲线
	 * @param curve
	 * @return
	 */
	public static GeometryProperty getCurveGeometryProperty(CT_Curve curve, TransformProperty transformPropery){
		double width = 0, height = 0;
		if(transformPropery !=null){
			width = transformPropery.getWidth().getValue(2);
			height = transformPropery.getHeight().getValue(2);
		}
		
		// All four points are required; if any is missing no geometry is produced and null is
		// returned, even though width and height were already computed above.
		if(curve.from == null || curve.to == null || curve.control1==null || curve.control2 == null){
			return null;
		}
		// The points are stored exactly as taken from the curve element; turning them into
		// coordinates is left to the factory, together with the shape's width and height.
		Map<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("from", curve.from);
		paramMap.put("to", curve.to);
		paramMap.put("control1", curve.control1);
		paramMap.put("control2", curve.control2);
		paramMap.put("width", width);
		paramMap.put("height", height);
		
		FactoryParameter params = new FactoryParameter(VmlType.CT_Curve, paramMap);
		GeometryPropertyFactory gfactory = new GeometryPropertyFactory(params);
		return gfactory.getGeometryProperty();
	}
	
	/**
	 * 直线
	 * @param line
	 * @return
	 */
	public static GeometryProperty getLineGeometryProperty(CT_Line line){
		// A line without both endpoints yields null; unlike arcs, curves and polylines, no width
		// or height is passed, so the factory has only the endpoints.
		if(line.from == null || line.to== null){
			return null;
		}
		Map<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("from", line.from);
		paramMap.put("to", line.to);
		
		FactoryParameter params = new FactoryParameter(VmlType.CT_Line, paramMap);
		GeometryPropertyFactory gfactory = new GeometryPropertyFactory(params);
		return gfactory.getGeometryProperty();
	}
	
	/**
	 * 折线
	 * @param line
	 * @return
	 */
	public static GeometryProperty getPolylineGeometryProperty(CT_PolyLine line, TransformProperty transformPropery){
		double width = 0, height = 0;
		if(transformPropery !=null){
			width = transformPropery.getWidth().getValue(2);
			height = transformPropery.getHeight().getValue(2);
		}
		
		Map<String, Object> paramMap = new HashMap<String, Object>();
		VmlType type = null;
		// When the polyline has no points attribute but its path child carries a value, it is
		// handled as a custom-shape path (VmlType.CT_Shape_Custom) instead; points take priority
		// whenever both are present.
		if(line.points == null && line.ct_path.v != null){
			paramMap.put("path", line.ct_path.v);
			paramMap.put("width", width);
			paramMap.put("height", height);
			type = VmlType.CT_Shape_Custom;
		}else if(line.points != null){
			paramMap.put("points", line.points);
			paramMap.put("width", width);
			paramMap.put("height", height);
			type = VmlType.CT_PolyLine;
		}
		
		// If neither branch applied, the type is still null and the map empty when they reach the
		// factory.
		FactoryParameter params = new FactoryParameter(type, paramMap);
		GeometryPropertyFactory gfactory = new GeometryPropertyFactory(params);
		return gfactory.getGeometryProperty();
	}
	
	/**
	 * 自定义图形
	 * @param shape
	 * @param path
	 * @return
	 */
	public static GeometryProperty getCustomShapeGeometryProperty(CT_Shape shape, String path, TransformProperty transformPropery){
		// Without a path string there is nothing to build and null is returned.
		if(path!=null){
			Map<String, Object> paramMap = new HashMap<String, Object>();
			paramMap.put("path", path);
			double width = 0, height = 0;
			if(shape.coordsize !=null){
				// coordsize is split on commas: "21600,21600" gives 21600 by 21600, ",500" gives 0
				// by 500, and "500," loses its trailing empty part in String.split, becoming a
				// one-element array that yields 500 by 0. More than two parts leave both at 0.
				// Unlike getCustomPath, no 21600 default is applied here when both end up 0.
				String[] array = shape.coordsize.split(",");
				if(array.length == 2){
					width = array[0].equals("")?0:Double.parseDouble(array[0]);
					height = array[1].equals("")?0:Double.parseDouble(array[1]);
				}else if(array.length == 1){
					if(array[0].equals("")){
						width = 0;
						height = 0;
					}else{
						width = Double.parseDouble(array[0]);
						height = 0;
					}
				}
			}
			paramMap.put("width", width);
			paramMap.put("height", height);
			FactoryParameter params = new FactoryParameter(VmlType.CT_Shape_Custom, paramMap);
			GeometryPropertyFactory gfactory = new GeometryPropertyFactory(params);
			return gfactory.getGeometryProperty();
		}
		return null;
	}
	/**
	 * 
	 * @param shape
	 * @param preset
	 * @param transformProperty
	 * @return
	 */
	public static GeometryProperty getPresetShapeGeometryProperty(CT_Shape shape, String preset, TransformProperty transformProperty){
		// The preset name is always passed; width and height are only added when adjust values
		// exist, and then as the transform's WidthProperty objects rather than doubles, so
		// transformProperty must be non-null whenever the shape has an adj attribute.
		String adj = shape.adj;
		Map<String, Object> paramMap = new HashMap<String, Object>();
		if(adj==null){
			paramMap.put("name", preset);
		}else{
			paramMap.put("name", preset);
			paramMap.put("adj", adj);
			paramMap.put("width", transformProperty.getWidth());//表示宽度
			paramMap.put("height", transformProperty.getHeight());
		}
		// Both branches share the CT_Shape_Preset tag, so without adj the factory receives a map
		// holding only "name".
		FactoryParameter params = new FactoryParameter(VmlType.CT_Shape_Preset, paramMap);
		GeometryPropertyFactory gfactory = new GeometryPropertyFactory(params);
		return gfactory.getGeometryProperty();
	}
	/**
	 * 自定义图形
	 */
	public static String getCustomPath(CT_Shape shape, TransformProperty transformPropery){
		String customPath = null;
		// Only shapes whose spt is 100 have their path run through PathGenerator with formulas,
		// adjust values and coordinate space; any other spt, or a null spt, takes the else branch
		// below and returns the raw path string.
		if(shape.spt!=null && shape.spt.shortValue() == 100){
			// Starts empty, so a shape with neither a path attribute nor a path child still
			// reaches PathGenerator with an empty path.
			String path = "";
			// The path attribute wins over the path child element. The child is read only when
			// the attribute is null and the child is present.
			if(shape.path == null && shape.ct_path != null && shape.ct_path.v != null){
				path = shape.ct_path.v;
			}else if(shape.path!=null){
				path = shape.path;
			}
			
			String formulas = "";
			// Formula equations are joined with ";" and the trailing separator is dropped, so
			// equations "sum #0 0 10800" and "prod @0 2 1" become "sum #0 0 10800;prod @0 2 1";
			// entries with a null eqn are skipped, and if all are null the result stays empty.
			if(shape.ct_formulas!=null && shape.ct_formulas.ct_fs != null && !shape.ct_formulas.ct_fs.isEmpty()){
				for(CT_F f:shape.ct_formulas.ct_fs){
					if(f.eqn != null){
						formulas += f.eqn +";";
					}
				}
				if(formulas.length()>0){
					formulas = formulas.substring(0, formulas.length()-1);
				}
			}
			// Adjust values are forwarded as the raw adj string; an absent adj becomes "".
			String gdValues = "";
			if(shape.adj != null){
				gdValues = shape.adj;
			}
			// Same coordsize parsing as getCustomShapeGeometryProperty: "1000" gives width 1000
			// and height 0, "" gives 0 by 0.
			double width = 0, height = 0;
			if(shape.coordsize !=null){
				String[] array = shape.coordsize.split(",");
				if(array.length == 2){
					width = array[0].equals("")?0:Double.parseDouble(array[0]);
					height = array[1].equals("")?0:Double.parseDouble(array[1]);
				}else if(array.length == 1){
					if(array[0].equals("")){
						width = 0;
						height = 0;
					}else{
						width = Double.parseDouble(array[0]);
						height = 0;
					}
				}
			}
			
			// coordorigin differs from coordsize in the one-value case: "100" sets both left and
			// top to 100, whereas a single coordsize value leaves height at 0.
			double left = 0, top = 0;
			if(shape.coordorigin != null){
				String[] array = shape.coordorigin.split(",");
				if(array.length == 2){
					left = array[0].equals("")?0:Double.parseDouble(array[0]);
					top = array[1].equals("")?0:Double.parseDouble(array[1]);
				}else if(array.length == 1){
					if(array[0].equals("")){
						left = 0;
						top = 0;
					}else{
						left = Double.parseDouble(array[0]);
						top = left;
					}
				}
			}
			
			// Only when both dimensions are 0 (attribute missing, empty or of unexpected shape) is
			// the 21600 by 21600 coordinate space assumed; "500,0" keeps width 500 and height 0.
			if(width == 0 && height == 0){
				width = 21600;
				height = 21600;
			}

			// On this branch transformPropery must be non-null; its width and height are the
			// actual shape size that PathGenerator receives alongside the coordinate space.
			WidthProperty widthProperty = transformPropery.getWidth();
			WidthProperty heightProperty = transformPropery.getHeight();
			
			PathGenerator pathGenerator = new PathGenerator(path, formulas, gdValues);
			
			// Origin, size and the other parameters are all set before getPath runs, so the
			// generator has the complete coordinate space and stroke data when it builds the path.
			pathGenerator.setCoordOrigin(left, top);
			pathGenerator.setCoordSize(width, height);
			// limo only exists on the path child element, so it is null when the shape has no such
			// child.
			String limo = shape.ct_path!=null?shape.ct_path.limo:null;
			pathGenerator.setOtherParam(widthProperty, heightProperty, shape.filled, shape.stroked, shape.strokeweight, limo);
			// The generated path string replaces the raw VML path as the method's result.
			customPath = pathGenerator.getPath(null);
		}else{
			// The raw path string is returned without PathGenerator processing, chosen with the
			// same precedence as above; with neither source present the result is null.
			if(shape.path == null && shape.ct_path != null && shape.ct_path.v != null){
				customPath = shape.ct_path.v;
			}else if(shape.path!=null){
				customPath = shape.path;
			}
		}
		return customPath;
	}
	
	/**
	 * 位置
	 * @param num
	 * @return
	 */
	public static float getPosition(String num){
		// A leading "." gets a "0" prefix before parsing, so ".5" parses as 0.5.
		float value = 0;
		if(num.startsWith(".")){
			num = "0"+num;
		}
		// Any "f" marks a value scaled by 65536: "32768f" becomes 0.5. The result is then
		// multiplied by 100000, so both ".5" and "32768f" come out as 50000; a null string throws.
		if(num.contains("f")){
			value = Float.parseFloat(num.replace("f", ""))/65536;
		}else{
			value = Float.parseFloat(num);
		}
		value = value*100*1000;
		return value;
	}
	
	/**
	 * 渐变角度
	 * @param value
	 * @return
	 */
	public static int getFillAngle(BigDecimal value){
		// A null angle counts as 0 degrees; otherwise the BigDecimal is truncated by intValue
		// ("45.9" gives 45) before dealFillAngle from ShapeUtils adjusts it.
		int angle = 0;
		if(null == value){//默认为0度
			angle = 0;
		}else{
			angle = value.intValue();
		}
		return dealFillAngle(angle);
	}
	
	/**
	 * The input is in 60000ths of a degree and is reduced to whole degrees by integer division; 0
	 * is first replaced by -90 degrees (-5400000), so 0 reverts as -90 while 5400000 reverts as
	 * 90. The ShapeUtils qualifier is needed because an unqualified call would resolve to this
	 * same method.
	 */
	public static int revertFillAngle(int angle){
		if(angle == 0){//为0时按-90度处理
			angle  = -90*60000;
		}
		return ShapeUtils.revertFillAngle(angle/60000);
	}
	
	/**
	 * 不透明度
	 * @param opacity
	 * @return
	 */
	public static int getOpacity(String opacity){
		// An "f" suffix means 65536ths: "32768f" is 0.5. The other two branches parse the same
		// way, so "0.5" and "1" are taken as plain fractions.
		double opa = 0;
		if(opacity.contains("f")){
			opa = Double.parseDouble(opacity.replace("f", "").trim())/65536;
		}else if(opacity.contains(".")){
			opa = Double.parseDouble(opacity.trim());
		}else{
			opa = Double.parseDouble(opacity.trim());
		}
		// Values above 1 are capped at 1 before scaling to 100000ths and truncating: "1.5" gives
		// 100000 and "32768f" gives 50000. Values below 0 are not clamped.
		return (int) (((opa>1)?1:opa)*1000*100);
	}
	
	/**
	 * Inverse of getOpacity's "f" form: 50000 becomes 50000/100000*65536 = 32768, returned as
	 * "32768f"; ceil rounds a fractional result up, so 33333 gives about 21845.1 and hence
	 * "21846f".
	 */
	public static String revertOpacity(PercentageProperty opacity){
		int value = (int)Math.ceil((double)(opacity.getPercentageRepresentValue() / 1000F / 100F * 65536F));
		return value+"f";
	}
	
	/**
	 * The list holds at most two entries: a "#rrggbb" colour string (or "none") only for ARGB
	 * colours, followed by an opacity in "f" form when the first colour filter is an alpha filter;
	 * a null colour gives an empty list.
	 */
	public static List<String> getFillColorValue(ColorPropertyExt color){
		List<String> contents = new ArrayList<String>();
		if(null != color){
			if(ARGBColorProperty.class.isInstance(color)){
				String value = null;
				ARGBColorProperty parameter = (ARGBColorProperty)color;
				Color buffer = new Color(parameter.getColorPresentValue(), true);
				// A zero value from the alpha-aware Color, meaning all channels and alpha are 0,
				// is written as "none" instead of a hex colour.
				if(buffer.getRGB() == 0){
					value = "none";
				}else{
					// The colour is rebuilt from red, green and blue only and its hex string is
					// padded below to six digits with leading zeros; e.g. blue 0x0000ff gives "ff"
					// and then "#0000ff".
					String temp = String.valueOf(Integer.toHexString(new Color(buffer.getRed(), buffer.getGreen(), buffer.getBlue()).getRGB()));
					if (temp.length() == 1) {
						value = "#00000"+temp;
					}else if (temp.length() == 2) {
						value = "#0000"+temp;
					}else if (temp.length() == 3) {
						value = "#000"+temp;
					}else if (temp.length() == 4) {
						value = "#00"+temp;
					}else if (temp.length() == 5) {
						value = "#0"+temp;
					}else if(temp.length() == 6){
						value = "#"+temp;
					}
				}
				contents.add(value);
			}
			// Only the first filter is examined, and only if it is an AlphaColorFilter; an alpha
			// filter later in the list is ignored.
			if(null != color.getColorFilters() && color.getColorFilters().size()!=0 && AlphaColorFilter.class.isInstance(color.getColorFilters().get(0))){
				AlphaColorFilter colorFilter =  (AlphaColorFilter) color.getColorFilters().get(0);
				//百分比不透明度
				String fill = (int)(colorFilter.getAlphaColorFilter() / 1000F / 100F * 65536F)+"f";
				// The alpha in 100000ths is rescaled to 65536ths and truncated, so 50000 becomes
				// "32768f"; full opacity, 100000, gives "65536f" and is left out of the list.
				if(!fill.equals("65536f")){//为默认值的话则为无
					contents.add(fill);
				}
			}
		}
		return contents;
	}
	/**
	 * 颜色值
	 * @param color
	 * @return
	 */
	public static int getColor(String color){
		// Accepted forms are "#rrggbb", short "#rgb", a preset colour name, "none", "this", and
		// any of these followed by a bracketed part after a space, where only the first
		// space-separated token is used.
		int value = 0;
		int rgb = 0;
		// e.g. "#ff0000 [10]" reduces to "#ff0000" and parses as 0xff0000; a bracketed form
		// without "#" goes to the preset table by its first token.
		if(color.contains("[") && color.contains("]")){//如同red[-1]格式,取red
			if(color.contains("#")){
				color = color.split(" ")[0];
				rgb = Integer.parseInt(color.replace("#", ""), 16);
			}else{//预制色格式
				rgb = PresetColorEnum.getColor(color.split(" ")[0]);
			}
		}else{
			// "none" returns 0 at once, skipping the alpha step below, so it stays distinct from
			// any opaque colour.
			if(color.equals("none")){
				value = 0;
				return value;
			}else if(color.equals("this")){
				// "this" returns opaque black directly.
				return -16777216;//ff000000
			}else{
				if(color.contains("#")){
					// A three-digit hex is expanded by doubling each digit: "#f0a" becomes
					// "ff00aa". The short form is only recognised outside the bracketed branch.
					if(color.substring(1).length() == 3){
						String one = color.substring(1,2);
						String two = color.substring(2,3);
						String three = color.substring(3,4);
						String temp = one+one+two+two+three+three;
						rgb = Integer.parseInt(temp, 16);
					}else{
						rgb = Integer.parseInt(color.substring(1), 16);
					}
				}else{
					//预制色的
					rgb = PresetColorEnum.getColor(color.split(" ")[0]);
				}
			}
		}
		// The parsed RGB is rebuilt with alpha 255, so colours reaching this point are returned
		// fully opaque; "#f0a" ends as the ARGB value 0xffff00aa.
		Color buffer = new Color(rgb, false);
		buffer = new Color(buffer.getRed(), buffer.getGreen(), buffer.getBlue(), 255);
		value = buffer.getRGB();
		return value;
	}
	
	/**
	 * 线宽
	 * @param weight
	 * @return
	 */
	public static long getLineWeight(String weight){
		// Line weights use the same unit handling as getEmusValue, so "1pt" gives 12700.
		return getEmusValue(weight);
	}
	
	/**
	 * EMUS值
	 */
	public static long getEmusValue(String value){
		// Twips are converted to EMU by multiplying by 127*100/20, i.e. 635 per twip, with the
		// multiplication done first in long arithmetic so the division by 20 is exact: "1pt" is 20
		// twips and becomes 12700. Fractions of a twip are already lost in getTwipsValue.
		long emusValue = getTwipsValue(value)*127*100/20;//twips转换为EMU
		return emusValue;
	}
	
	/**
	 * Twips值
	 * @param value
	 * @return
	 */
	public static long getTwipsValue(String value){
		// The unit is chosen by suffix; the double result is truncated toward zero at the end.
		long twipsValue = 0l;
		double in = 0;
		// "pt" multiplies by 20 ("1.5pt" gives 30); "cm" converts via 360000 EMU per centimetre
		// and 12700 per point, so "1cm" gives 566.93 and truncates to 566; "in" and "pc" use 72
		// and 12 points each, so "1in" is 1440 and "1pc" 240.
		if(value.endsWith("pt")){
			in = Double.parseDouble(value.replace("pt", ""))*20;
		}else if(value.endsWith("cm")){
			in = (Double.parseDouble(value.replace("cm", ""))*360000/12700)*20;
		}else if(value.endsWith("mm")){
			// Millimetres reuse the centimetre formula, truncate to long and then divide by 10 in
			// integer arithmetic, returning early: "10mm" gives 566 and "1mm" gives 56.
			long temp =  (long)((Double.parseDouble(value.replace("mm", ""))*360000/12700)*20);
			return temp/10;
		}else if(value.endsWith("in")){
			in = (Double.parseDouble(value.replace("in", ""))*72)*20;
		}else if(value.endsWith("pc")){
			in = (Double.parseDouble(value.replace("pc", ""))*12)*20;
		}else{
			// Anything else is read as EMU after removing an "emu" suffix and divided by 635, so a
			// bare "12700" gives 20 twips.
			try {
				in = (Double.parseDouble(value.replace("emu", "")))/635;
			} catch (Exception e) {
				// Strings that still fail to parse, such as "" or "50%", yield 0 instead of an
				// exception.
				return twipsValue;
			}
		}
		twipsValue = (long) in;
		return twipsValue;
	}
	
	/**
	 * 旋转角度
	 * @param rotationStr
	 * @return
	 */
	public static double getRotation(String rotationStr){ 
		// A trailing "f" is stripped first, so "45f" is handled as "45"; "fd" values end in "d"
		// and are not affected.
		if(rotationStr.endsWith("f")){
			rotationStr = rotationStr.substring(0, rotationStr.length()-1);
		}
		double angle = 0;
		// "fd" values are in 65536ths of a degree and rounded to whole degrees: "5898240fd" gives
		// 90. Other strings must be plain integers, so "45.5" makes parseInt throw.
		if(rotationStr.contains("fd")){
			rotationStr = rotationStr.replace("fd", "");
			angle = Math.round(((Double.parseDouble(rotationStr))/65536));
		}else{
			angle = Integer.parseInt(rotationStr);
		}
		// The angle is normalized by ShapeUtils.normalizeAngle before being returned.
		angle = normalizeAngle(angle);
		return angle;
	}

	
	/**
	* 布尔值解析
	* @param value
	* @return
	*/
	public static boolean getBoolean(String value){
		// Case and surrounding spaces are ignored, so "True", " on " and "1" give true.
		// Unrecognised text also gives false, so the explicit false branch does not change the
		// result; a null value throws.
		value = value.trim().toLowerCase();
		if("on".equals(value) || "1".equals(value) || "true".equals(value) || "t".equals(value)){
			return true;
		}else if("off".equals(value) || "0".equals(value) || "false".equals(value) || "f".equals(value)){
			return false;
		}
		return false;
	}
	
	/**
	 * 角度
	 * @param angle
	 * @return
	 */
	public static double getStartOrEndAngle(String angle){
		double result = 0;
		// Unlike getRotation, "fd" values are divided without rounding and not normalized, and
		// plain values may be decimals: "2949120fd" gives 45.0 and "-90.5" gives -90.5.
		if(angle.contains("fd")){
			result = (Double.parseDouble(angle.replace("fd", ""))/65536);
		}else{
			result = Double.parseDouble(angle);
		}
		return result;
	}

	/**
	 * 裁剪过程
	 * @param crop
	 * @return
	 */
	public static double getCropValue(String crop){
		// The value is brought to 65536ths before convertCropValue from ShapeUtils: "6554f" stays
		// 6554, "10%" gives 6553.6, "0.1" also 6553.6, and "100" stays 100. Because the "f" test
		// comes first, "0.5f" is taken as 0.5 rather than scaled.
		double val = 0;
		if(crop.endsWith("f")){
			val = Double.parseDouble(crop.replace("f", ""));
		}else if(crop.endsWith("%")){
			val = (Double.parseDouble(crop.replace("%", ""))/100)*65536;
		}else if(crop.contains(".")){
			val = (Double.parseDouble(crop))*65536;
		}else{
			val = Double.parseDouble(crop);
		}
		return convertCropValue(val);
	}
	
	/**
	 * Null gives 0; an optional "%" is removed and the rest must be an integer, so "50%" gives 50
	 * and "-100" gives -100, while "50.5%" throws.
	 */
	public static int getFocusValue(String focus){
		int val = 0;
		if(focus != null){
			if(focus.endsWith("%")){
				val = Integer.parseInt(focus.replace("%", ""));
			}else {
				val = Integer.parseInt(focus);
			}
		}
		return val;
	}
	
	/**
	 * Same scaling as getCropValue but returned directly in 65536ths: "50%" gives 32768, "0.25"
	 * gives 16384, and both "8000f" and "8000" give 8000.
	 */
	public static double getArcSize(String arcsize) {
		double val = 0;
		if (arcsize.endsWith("f")) {// 返回fd
			val = Double.parseDouble(arcsize.replace("f", ""));
		}else if(arcsize.endsWith("%")){//返回%
			val = (Double.parseDouble(arcsize.replace("%", "")))*65536/100;
		}else if(arcsize.contains(".")){//返回小数
			val = Double.parseDouble(arcsize)*65536;
		}else {//返回整数
			val = Double.parseDouble(arcsize);
		}
		return val;
	}
	
	/**
	 * 文字环绕模式——单边、双边、最大边
	 * @param type
	 * @return
	 */
	public static TextWrappingSide getTextWrappingSide(String type){
		// Input is lowercased before comparing with the enum values; both, bothSides and anything
		// unknown all map to Both, so BothSides is never returned.
		type = type.toLowerCase();
		if (!TextWrappingSide.Both.value().equals(type) && !TextWrappingSide.BothSides.value().equals(type)) {
			if(TextWrappingSide.Left.value().equals(type)) {
				return TextWrappingSide.Left;
			}
			if(TextWrappingSide.Right.value().equals(type)) {
				return TextWrappingSide.Right;
			}
			if(TextWrappingSide.Largest.value().equals(type)) {
				return TextWrappingSide.Largest;
			}
			return TextWrappingSide.Both;
			
		}
		return TextWrappingSide.Both;
	}
	
	/**
	 * 水平对齐
	 * @param type
	 * @return
	 */
	public static HorizontalAlignment getHorizontalAlignment(String type){
		// Lowercased input is matched against each enum's value(); unknown text falls back to
		// Absolute, the same result as an explicit match on Absolute.
		type = type.toLowerCase();
		if (HorizontalAlignment.Left.value().equals(type)) {
			return HorizontalAlignment.Left;
		}else if (HorizontalAlignment.Center.value().equals(type)) {
			return HorizontalAlignment.Center;
		}else if (HorizontalAlignment.Right.value().equals(type)) {
			return HorizontalAlignment.Right;
		}else if (HorizontalAlignment.Inside.value().equals(type)) {
			return HorizontalAlignment.Inside;
		}else if (HorizontalAlignment.Outside.value().equals(type)) {
			return HorizontalAlignment.Outside;
		}else if (HorizontalAlignment.Absolute.value().equals(type)) {
			return HorizontalAlignment.Absolute;
		}
		return HorizontalAlignment.Absolute;
	}
	
	/**
	 * 垂直对齐
	 * @param type
	 * @return
	 */
	public static VerticalAlignment getVerticalAlignment(String type){
		// Absolute is not tested by name; any string outside the five listed values yields it.
		type = type.toLowerCase();
		if (VerticalAlignment.Top.value().equals(type)) {
			return VerticalAlignment.Top;
		}else if (VerticalAlignment.Center.value().equals(type)) {
			return VerticalAlignment.Center;
		}else if (VerticalAlignment.Bottom.value().equals(type)) {
			return VerticalAlignment.Bottom;
		}else if (VerticalAlignment.Inside.value().equals(type)) {
			return VerticalAlignment.Inside;
		}else if (VerticalAlignment.Outside.value().equals(type)) {
			return VerticalAlignment.Outside;
		}
		return VerticalAlignment.Absolute;
	}
	
	/**
	 * 水平相对定位
	 * @param type
	 * @return
	 */
	public static HorizontalRelativePositioning getHorizontalRelativePositioning(String type){
		// Both the hyphenated area names and the shorter forms are accepted after lowercasing,
		// e.g. "leftmargin" and "left-margin-area" both give LeftMargin; "text" and "column" both
		// map to Column, which is also the default for unknown input.
		type = type.toLowerCase();
		if ("margin".equals(type)) {//页边距区域
			return HorizontalRelativePositioning.Margin;
		}else if ("page".equals(type)) {//页面
			return HorizontalRelativePositioning.Page;
		}else if ("text".equals(type) || "column".equals(type)) {//text文字栏
			return HorizontalRelativePositioning.Column;
		}else if ("char".equals(type) || "character".equals(type)) {//字符
			return HorizontalRelativePositioning.Character;
		}else if ("left-margin-area".equals(type) || "leftmargin".equals(type)) {//左边距区域
			return HorizontalRelativePositioning.LeftMargin;
		}else if ("right-margin-area".equals(type) || "rightmargin".equals(type)) {//右边距区域
			return HorizontalRelativePositioning.RightMargin;
		}else if ("inner-margin-area".equals(type) || "insidemargin".equals(type)) {//内边距区域
			return HorizontalRelativePositioning.InsideMargin;
		}else if ("outer-margin-area".equals(type) || "outsidemargin".equals(type)) {//外边距区域
			return HorizontalRelativePositioning.OutsideMargin;
		}
		return HorizontalRelativePositioning.Column;
	}
	
	/**
	 * 水平相对定位
	 * @param type
	 * @return
	 */
	public static String revertHorizontalRelativePositioning(HorizontalRelativePositioning type){
		// Always writes the hyphenated form, so "leftmargin" read in by
		// getHorizontalRelativePositioning comes back out as "left-margin-area" and "column" as
		// "text"; null or any other value gives "text".
		if(HorizontalRelativePositioning.Margin == type){//页边距区域
			return "margin";
		}else if(HorizontalRelativePositioning.Page == type){//页面
			return "page";
		}else if(HorizontalRelativePositioning.Column == type){//text文字栏
			return "text";
		}else if(HorizontalRelativePositioning.Character == type){//字符
			return "char";
		}else if(HorizontalRelativePositioning.LeftMargin == type){//左边距区域
			return "left-margin-area";
		}else if(HorizontalRelativePositioning.RightMargin == type){//右边距区域
			return "right-margin-area";
		}else if(HorizontalRelativePositioning.InsideMargin == type){//内边距区域
			return "inner-margin-area";
		}else if(HorizontalRelativePositioning.OutsideMargin == type){//外边距区域
			return "outer-margin-area";
		}
		return "text";//default
	}
	
	/**
	 * 垂直相对定位
	 * @param type
	 * @return
	 */
	public static VerticalRelativePositioning getVerticalRelativePositioning(String type){
		// Only the hyphenated area names are recognised here, with no short aliases; "text" and
		// any unknown string both map to Paragraph.
		type = type.toLowerCase();
		if ("margin".equals(type)) {//页边距区域
			return VerticalRelativePositioning.Margin;
		}else if ("page".equals(type)) {//页面
			return VerticalRelativePositioning.Page;
		}else if ("text".equals(type)) {//text文字栏
			return VerticalRelativePositioning.Paragraph;
		}else if ("line".equals(type)) {//行
			return VerticalRelativePositioning.Line;
		}else if ("top-margin-area".equals(type)) {//上边距区域
			return VerticalRelativePositioning.TopMargin;
		}else if ("bottom-margin-area".equals(type)) {//下边距区域
			return VerticalRelativePositioning.BottomMargin;
		}else if ("inner-margin-area".equals(type)) {//内边距区域
			return VerticalRelativePositioning.InsideMargin;
		}else if ("outer-margin-area".equals(type)) {//外边距区域
			return VerticalRelativePositioning.OutsideMargin;
		}
		return VerticalRelativePositioning.Paragraph;
	}
	
	/**
	 * 垂直相对定位
	 * @param type
	 * @return
	 */
	public static String revertVerticalRelativePositioning(VerticalRelativePositioning type){
		// Mirrors getVerticalRelativePositioning, so Paragraph is written as "text"; null also
		// gives "text".
		if(VerticalRelativePositioning.Margin == type){//页边距区域
			return "margin";
		}else if(VerticalRelativePositioning.Page == type){//页面
			return "page";
		}else if(VerticalRelativePositioning.Paragraph == type){//text文字栏
			return "text";
		}else if(VerticalRelativePositioning.Line == type){//行
			return "line";
		}else if(VerticalRelativePositioning.TopMargin == type){//上边距区域
			return "top-margin-area";
		}else if(VerticalRelativePositioning.BottomMargin == type){//下边距区域
			return "bottom-margin-area";
		}else if(VerticalRelativePositioning.InsideMargin == type){//内边距区域
			return "inner-margin-area";
		}else if(VerticalRelativePositioning.OutsideMargin == type){//外边距区域
			return "outer-margin-area";
		}
		return "text";//default
	}
	
	/**
	 * Linear search over all BrcType constants comparing Desc() exactly, case included; no match,
	 * and a null type, give None.
	 */
	public static BrcType getBrcType(String type){
		for (int i = 0; i != BrcType.values().length; ++i) {
			BrcType brc = BrcType.values()[i];
			if(brc.Desc().equals(type)){
				return brc;
			}
		}
		return BrcType.None;
	}
	
	/**
	 * Maps border-style descriptors onto compound line types: triple and thin-thick-thin styles
	 * give THIN_THICK_THIN_LINES, Double and DoubleWave give DOUBLE_LINES, ThreeDEmboss and Outset
	 * group with the thin-thick styles, ThreeDEngrave and Inset with the thick-thin ones;
	 * everything else, including null and unknown strings, is SINGLE_LINE.
	 */
	public static LineCompoundType getLineCompoundType(String type){
		if(BrcType.Single.Desc().equals(type)){//单细实线
			return LineCompoundType.SINGLE_LINE;
		}
		if(BrcType.Double.Desc().equals(type)){//双线
			return LineCompoundType.DOUBLE_LINES;
		}
		if(BrcType.ThinSingle.Desc().equals(type)){//极细线
			return LineCompoundType.SINGLE_LINE;
		}
		if(BrcType.Dotted.Desc().equals(type)){//点线
			return LineCompoundType.SINGLE_LINE;
		}
		if(BrcType.Dashed.Desc().equals(type)){//虚线
			return LineCompoundType.SINGLE_LINE;
		}
		if(BrcType.DotDash.Desc().equals(type)){//三点短线（点 划 划）
			return LineCompoundType.SINGLE_LINE;
		}
		if(BrcType.DotDotDash.Desc().equals(type)){//三点短线（点 点 划）
			return LineCompoundType.SINGLE_LINE;
		}
		if(BrcType.Triple.Desc().equals(type)){//三细线
			return LineCompoundType.THIN_THICK_THIN_LINES;
		}
		if(BrcType.ThinThickSmallGap.Desc().equals(type)){//细线-粗线（窄空隙）
			return LineCompoundType.THIN_THICK_LINES;
		}
		if(BrcType.ThickThinSmallGap.Desc().equals(type)){//粗线-细线（窄空隙）
			return LineCompoundType.THICK_THIN_LINES;
		}
		if(BrcType.ThinThickThinSmallGap.Desc().equals(type)){//细线-粗线-细线（窄空隙）
			return LineCompoundType.THIN_THICK_THIN_LINES;
		}
		if(BrcType.ThinThickMediumGap.Desc().equals(type)){//细线-粗线（中空隙）
			return LineCompoundType.THIN_THICK_LINES;
		}
		if(BrcType.ThickThinMediumGap.Desc().equals(type)){//粗线-细线（中空隙）
			return LineCompoundType.THICK_THIN_LINES;
		}
		if(BrcType.ThinThickThinMediumGap.Desc().equals(type)){//细线-粗线-细线（中空隙）
			return LineCompoundType.THIN_THICK_THIN_LINES;
		}
		if(BrcType.ThinThickLargeGap.Desc().equals(type)){//细线-粗线（宽空隙）
			return LineCompoundType.THIN_THICK_LINES;
		}
		if(BrcType.ThickThinLargeGap.Desc().equals(type)){//粗线-细线（宽空隙）
			return LineCompoundType.THICK_THIN_LINES;
		}
		if(BrcType.ThinThickThinLargeGap.Desc().equals(type)){//细线-粗线-细线（宽空隙）
			return LineCompoundType.THIN_THICK_THIN_LINES;
		}
		if(BrcType.Wave.Desc().equals(type)){//波浪线
			return LineCompoundType.SINGLE_LINE;
		}
		if(BrcType.DoubleWave.Desc().equals(type)){//双波浪线
			return LineCompoundType.DOUBLE_LINES;
		}
		if(BrcType.DashSmallGap.Desc().equals(type)){//虚线（窄空隙）
			return LineCompoundType.SINGLE_LINE;
		}
		if(BrcType.DashDotStroked.Desc().equals(type)){//1/2厚实线，1/2中等棚架划点虚线
			return LineCompoundType.SINGLE_LINE;
		}
		if(BrcType.ThreeDEmboss.Desc().equals(type)){//粗线-细线（少量磨损）
			return LineCompoundType.THIN_THICK_LINES;
		}
		if(BrcType.ThreeDEngrave.Desc().equals(type)){//粗线-细线（大量磨损）
			return LineCompoundType.THICK_THIN_LINES;
		}
		if(BrcType.Outset.Desc().equals(type)){//细线-粗线
			return LineCompoundType.THIN_THICK_LINES;
		}
		if(BrcType.Inset.Desc().equals(type)){//粗线-细线
			return LineCompoundType.THICK_THIN_LINES;
		}
		return LineCompoundType.SINGLE_LINE;
	}
	
	
	/**
	 * Paired with getLineCompoundType for the same descriptor: only Dotted, Dashed, DotDash,
	 * DotDotDash and DashSmallGap produce a non-solid dash, so e.g. Double comes out as
	 * DOUBLE_LINES drawn SOLID; all other and unknown descriptors are SOLID.
	 */
	public static LineDashProperty getLineDashProperty(String type){
		if(BrcType.Single.Desc().equals(type)){//单细实线
			return LineDashProperty.SOLID;
		}
		if(BrcType.Double.Desc().equals(type)){//双线
			return LineDashProperty.SOLID;
		}
		if(BrcType.ThinSingle.Desc().equals(type)){//极细线
			return LineDashProperty.SOLID;
		}
		if(BrcType.Dotted.Desc().equals(type)){//点线
			return LineDashProperty.SYSTEM_DOT;
		}
		if(BrcType.Dashed.Desc().equals(type)){//虚线
			return LineDashProperty.DASH;
		}
		if(BrcType.DotDash.Desc().equals(type)){//三点短线（点 划 划）
			return LineDashProperty.DASH_DOT;
		}
		if(BrcType.DotDotDash.Desc().equals(type)){//三点短线（点 点 划）
			return LineDashProperty.SYSTEM_DASH_DOT_DOT;
		}
		if(BrcType.Triple.Desc().equals(type)){//三细线
			return LineDashProperty.SOLID;
		}
		if(BrcType.ThinThickSmallGap.Desc().equals(type)){//细线-粗线（窄空隙）
			return LineDashProperty.SOLID;
		}
		if(BrcType.ThickThinSmallGap.Desc().equals(type)){//粗线-细线（窄空隙）
			return LineDashProperty.SOLID;
		}
		if(BrcType.ThinThickThinSmallGap.Desc().equals(type)){//细线-粗线-细线（窄空隙）
			return LineDashProperty.SOLID;
		}
		if(BrcType.ThinThickMediumGap.Desc().equals(type)){//细线-粗线（中空隙）
			return LineDashProperty.SOLID;
		}
		if(BrcType.ThickThinMediumGap.Desc().equals(type)){//粗线-细线（中空隙）
			return LineDashProperty.SOLID;
		}
		if(BrcType.ThinThickThinMediumGap.Desc().equals(type)){//细线-粗线-细线（中空隙）
			return LineDashProperty.SOLID;
		}
		if(BrcType.ThinThickLargeGap.Desc().equals(type)){//细线-粗线（宽空隙）
			return LineDashProperty.SOLID;
		}
		if(BrcType.ThickThinLargeGap.Desc().equals(type)){//粗线-细线（宽空隙）
			return LineDashProperty.SOLID;
		}
		if(BrcType.ThinThickThinLargeGap.Desc().equals(type)){//细线-粗线-细线（宽空隙）
			return LineDashProperty.SOLID;
		}
		if(BrcType.Wave.Desc().equals(type)){//波浪线
			return LineDashProperty.SOLID;
		}
		if(BrcType.DoubleWave.Desc().equals(type)){//双波浪线
			return LineDashProperty.SOLID;
		}
		if(BrcType.DashSmallGap.Desc().equals(type)){//虚线（窄空隙）
			return LineDashProperty.SYSTEM_DASH;
		}
		if(BrcType.DashDotStroked.Desc().equals(type)){//1/2厚实线，1/2中等棚架划点虚线
			return LineDashProperty.SOLID;
		}
		if(BrcType.ThreeDEmboss.Desc().equals(type)){//粗线-细线（少量磨损）
			return LineDashProperty.SOLID;
		}
		if(BrcType.ThreeDEngrave.Desc().equals(type)){//粗线-细线（大量磨损）
			return LineDashProperty.SOLID;
		}
		if(BrcType.Outset.Desc().equals(type)){//细线-粗线
			return LineDashProperty.SOLID;
		}
		if(BrcType.Inset.Desc().equals(type)){//粗线-细线
			return  LineDashProperty.SOLID;
		}
		return LineDashProperty.SOLID;
	}
	
	/**
	 * Exact matches against each alignment's Val(); null or unknown text falls back to TopLeft.
	 */
	public static RectangleAlignment getTileAlignment(String type){
		if(RectangleAlignment.Bottom.Val().equals(type)){
			return RectangleAlignment.Bottom;
		}
		if(RectangleAlignment.BottomLeft.Val().equals(type)){
			return RectangleAlignment.BottomLeft;
		}
		if(RectangleAlignment.BottomRight.Val().equals(type)){
			return RectangleAlignment.BottomRight;
		}
		if(RectangleAlignment.Center.Val().equals(type)){
			return RectangleAlignment.Center;
		}
		if(RectangleAlignment.Left.Val().equals(type)){
			return RectangleAlignment.Left;
		}
		if(RectangleAlignment.Right.Val().equals(type)){
			return RectangleAlignment.Right;
		}
		if(RectangleAlignment.Top.Val().equals(type)){
			return RectangleAlignment.Top;
		}
		if(RectangleAlignment.TopLeft.Val().equals(type)){
			return RectangleAlignment.TopLeft;
		}
		if(RectangleAlignment.TopRight.Val().equals(type)){
			return RectangleAlignment.TopRight;
		}
		return RectangleAlignment.TopLeft;
	}
	
	/**
	 * Unknown or null flip values fall back to None, the same as an explicit match on None.
	 */
	public static TileFlipEnum getTileFlip(String type){
		if(TileFlipEnum.None.Val().equals(type)){
			return TileFlipEnum.None;
		}
		if(TileFlipEnum.Horizontal.Val().equals(type)){
			return TileFlipEnum.Horizontal;
		}
		if(TileFlipEnum.Vertical.Val().equals(type)){
			return TileFlipEnum.Vertical;
		}
		if(TileFlipEnum.HorizontalVertical.Val().equals(type)){
			return TileFlipEnum.HorizontalVertical;
		}
		return TileFlipEnum.None;
	}
	
	/**
	 * Names are matched case-sensitively, e.g. "folHlink" and "phClr"; any other string leaves the
	 * result null, which getColor then passes on to fromColorScheme.
	 */
	private static ColorSchemeEnum getColorScheme(String str) {// 将字符串转成主题配色枚举
		ColorSchemeEnum color = null;
		if ("dk1".equals(str)) {
			color = ColorScheme.ColorSchemeEnum.Dark1;
		} else if ("lt1".equals(str)) {
			color = ColorSchemeEnum.Light1;
		} else if ("dk2".equals(str)) {
			color = ColorSchemeEnum.Dark2;
		} else if ("lt2".equals(str)) {
			color = ColorSchemeEnum.Light2;
		} else if ("accent1".equals(str)) {
			color = ColorSchemeEnum.Accent1;
		} else if ("accent2".equals(str)) {
			color = ColorSchemeEnum.Accent2;
		} else if ("accent3".equals(str)) {
			color = ColorSchemeEnum.Accent3;
		} else if ("accent4".equals(str)) {
			color = ColorSchemeEnum.Accent4;
		} else if ("accent5".equals(str)) {
			color = ColorSchemeEnum.Accent5;
		} else if ("accent6".equals(str)) {
			color = ColorSchemeEnum.Accent6;
		} else if ("hlink".equals(str)) {
			color = ColorSchemeEnum.Hyperlink;
		} else if ("folHlink".equals(str)) {
			color = ColorSchemeEnum.HyperlinkFollowed;
		} else if ("tx1".equals(str)) {
			color = ColorSchemeEnum.Text1;
		} else if ("tx2".equals(str)) {
			color = ColorSchemeEnum.Text2;
		} else if ("bg1".equals(str)) {
			color = ColorSchemeEnum.Background1;
		} else if ("bg2".equals(str)) {
			color = ColorSchemeEnum.Background2;
		} else if ("phClr".equals(str)) {
			color = ColorSchemeEnum.StyleColor;
		}
		return color;
	}
	
	/**
	 * 获取颜色过滤信息
	 * @param members
	 * @return
	 */
	private static List<ColorFilter> getColorFilters(Iterator<OfficeElement> members) {
		// Returns null for an empty iterator rather than an empty list; getColor only calls this
		// after a hasNext check on the element's members. Filters are added in document order, one
		// per recognised child, and unrecognised element types or tag names are skipped.
		List<ColorFilter> filters = null;
		if (members.hasNext()) {
			filters = new ArrayList<ColorFilter>();
			ColorFilter eachFilter = null;
			while (members.hasNext()) {
				OfficeElement eachMember = members.next();
				// Dispatch is first by element class and then, where one class covers several
				// tags, by tag name; values are parsed with Integer.parseInt, so a non-integer val
				// throws NumberFormatException.
				if (CT_PositiveFixedPercentage.class.isInstance(eachMember)) {// ColorFilter分类
					CT_PositiveFixedPercentage percent = (CT_PositiveFixedPercentage) eachMember;
					// tint, shade and alpha share the positive fixed percentage type; any other
					// tag of this type adds nothing.
					if (percent.getTagName().equals("tint")) {
						int value = Integer.parseInt(percent.val);
						eachFilter = new TintColorFilter(value);
						filters.add(eachFilter);
					} else if (percent.getTagName().equals("shade")) {
						int value = Integer.parseInt(percent.val);
						eachFilter = new ShadeColorFilter(value);
						filters.add(eachFilter);
					} else if(percent.getTagName().equals("alpha")){
						int value = Integer.parseInt(percent.val);
						eachFilter = new AlphaColorFilter(value);
						filters.add(eachFilter);
					}
				}else if(CT_ComplementTransform.class.isInstance(eachMember)){
					CT_ComplementTransform complement = (CT_ComplementTransform) eachMember;
					eachFilter = new ComplementColorFilter();
					filters.add(eachFilter);
				}else if(CT_InverseTransform.class.isInstance(eachMember)){
					CT_InverseTransform inverse = (CT_InverseTransform) eachMember;
					eachFilter = new InverseColorFilter();
					filters.add(eachFilter);
				}else if(CT_GrayscaleTransform.class.isInstance(eachMember)){
					CT_GrayscaleTransform gray = (CT_GrayscaleTransform) eachMember;
					eachFilter = new GrayColorFilter();
					filters.add(eachFilter);
				}else if(CT_FixedPercentage.class.isInstance(eachMember)){
					// Every fixed-percentage element becomes an alpha offset filter, whatever its
					// tag name.
					CT_FixedPercentage alphaOff = (CT_FixedPercentage) eachMember;
					int value = Integer.parseInt(alphaOff.val);
					eachFilter = new AlphaOffColorFilter(value);
					filters.add(eachFilter);
				}else if(CT_PositivePercentage.class.isInstance(eachMember)){
					CT_PositivePercentage positiveFixedPercentage = (CT_PositivePercentage) eachMember;
					// Only alphaMod and hueMod are recognised for positive percentages.
					if (positiveFixedPercentage.getTagName().equals("alphaMod")) {
						int value = Integer.parseInt(positiveFixedPercentage.val);
						eachFilter = new AlphaModulationColorFilter(value);
						filters.add(eachFilter);
					}else if(positiveFixedPercentage.getTagName().equals("hueMod")){
						int value = Integer.parseInt(positiveFixedPercentage.val);
						eachFilter = new HueModulationColorFilter(value);
						filters.add(eachFilter);
					}
				}else if(CT_PositiveFixedAngle.class.isInstance(eachMember)){
					// A positive fixed angle becomes an absolute hue filter and a plain angle a
					// hue offset, each from the integer part of val.
					CT_PositiveFixedAngle positiveFixedAngle = (CT_PositiveFixedAngle) eachMember;
					int angle = positiveFixedAngle.val.intValue();
					eachFilter = new HueColorFilter(angle);
					filters.add(eachFilter);
				}else if(CT_Angle.class.isInstance(eachMember)){
					CT_Angle angle = (CT_Angle) eachMember;
					int lTime = angle.val.intValue();
					eachFilter = new HueOffsetColorFilter(lTime);
					filters.add(eachFilter);
				}else if(CT_Percentage.class.isInstance(eachMember)){
					// Percentage elements cover saturation, lightness and the three RGB channels,
					// each in absolute, offset and modulation forms chosen by tag name.
					CT_Percentage ctPercentage = (CT_Percentage) eachMember;
					if(ctPercentage.getTagName().equals("sat")){
						int percent = Integer.parseInt(ctPercentage.val);
						eachFilter = new SaturationColorFilter(percent);
						filters.add(eachFilter);
					}else if(ctPercentage.getTagName().equals("satOff")){
						int percent = Integer.parseInt(ctPercentage.val);
						eachFilter = new SaturationOffsetColorFilter(percent);
						filters.add(eachFilter);
					}else if(ctPercentage.getTagName().equals("satMod")){
						int percent = Integer.parseInt(ctPercentage.val);
						eachFilter = new SaturationModulationColorFilter(percent);
						filters.add(eachFilter);
					}else if(ctPercentage.getTagName().equals("lum")){
						int percent = Integer.parseInt(ctPercentage.val);
						eachFilter = new LightnessColorFilter(percent);
						filters.add(eachFilter);
					}else if(ctPercentage.getTagName().equals("lumOff")){
						int percent = Integer.parseInt(ctPercentage.val);
						eachFilter = new LightnessOffsetColorFilter(percent);
						filters.add(eachFilter);
					}else if(ctPercentage.getTagName().equals("lumMod")){
						int percent = Integer.parseInt(ctPercentage.val);
						eachFilter = new LightnessModulationColorFilter(percent);
						filters.add(eachFilter);
					}else if(ctPercentage.getTagName().equals("red")){
						int percent = Integer.valueOf(ctPercentage.val);
						eachFilter = new RedColorFilter(percent);
						filters.add(eachFilter);
					}else if(ctPercentage.getTagName().equals("redOff")){
						int percent = Integer.parseInt(ctPercentage.val);
						eachFilter = new RedOffsetColorFilter(percent);
						filters.add(eachFilter);
					}else if(ctPercentage.getTagName().equals("redMod")){
						int percent = Integer.parseInt(ctPercentage.val);
						eachFilter = new RedModulationColorFilter(percent);
						filters.add(eachFilter);
					}else if(ctPercentage.getTagName().equals("green")){
						int percent = Integer.parseInt(ctPercentage.val);
						eachFilter = new GreenColorFilter(percent);
						filters.add(eachFilter);
					}else if(ctPercentage.getTagName().equals("greenOff")){
						int percent = Integer.parseInt(ctPercentage.val);
						eachFilter = new GreenOffsetColorFilter(percent);
						filters.add(eachFilter);
					}else if(ctPercentage.getTagName().equals("greenMod")){
						int percent = Integer.parseInt(ctPercentage.val);
						eachFilter = new GreenModulationColorFilter(percent);
						filters.add(eachFilter);
					}else if(ctPercentage.getTagName().equals("blue")){
						int percent = Integer.parseInt(ctPercentage.val);
						eachFilter = new BlueColorFilter(percent);
						filters.add(eachFilter);
					}else if(ctPercentage.getTagName().equals("blueOff")){
						int percent = Integer.parseInt(ctPercentage.val);
						eachFilter = new BlueOffsetColorFilter(percent);
						filters.add(eachFilter);
					}else if(ctPercentage.getTagName().equals("blueMod")){
						int percent = Integer.parseInt(ctPercentage.val);
						eachFilter = new BlueModulationColorFilter(percent);
						filters.add(eachFilter);
					}
				}else if(CT_GammaTransform.class.isInstance(eachMember)){
					// Gamma and inverse gamma both become GammaColorFilter; the true flag marks
					// the inverse form.
					CT_GammaTransform gamma = (CT_GammaTransform) eachMember;
					eachFilter = new GammaColorFilter();
					filters.add(eachFilter);
				}else if(CT_InverseGammaTransform.class.isInstance(eachMember)){
					CT_InverseGammaTransform inverseGamma = (CT_InverseGammaTransform) eachMember;
					eachFilter = new GammaColorFilter(true);
					filters.add(eachFilter);
				}
			}
		}
		return filters;
	}
	
	/**
	 * 获取颜色属性
	 * @param member
	 * @return
	 */
	public static ColorPropertyExt getColor(OfficeElement member) {
		// Returns null for a null member, an unrecognised element type, or a system, scheme or
		// preset colour missing the attribute it needs; otherwise any child transforms are
		// converted by getColorFilters and attached as an immutable copy.
		ColorPropertyExt color = null;
		if (CT_ScRgbColor.class.isInstance(member)) {// ARGB颜色
			CT_ScRgbColor scRGBColor = (CT_ScRgbColor) member;
			// The three components are parsed as integers and passed to the percentage-based
			// factory.
			int r = Integer.parseInt(scRGBColor.r);
			int g = Integer.parseInt(scRGBColor.g);
			int b = Integer.parseInt(scRGBColor.b);
			if (scRGBColor.getMembers().hasNext()) {
				List<ColorFilter> filters = getColorFilters(scRGBColor.getMembers());
				color = ColorPropertyExt.formRGBPercentageBase(r, g, b,
						ImmutableList.copyOf(filters));
			} else {
				color = ColorPropertyExt.formRGBPercentageBase(r, g, b);
			}
		} else if (CT_SRgbColor.class.isInstance(member)) {// ARGB颜色
			CT_SRgbColor srgsColor = (CT_SRgbColor) member;
			// val is parsed as hexadecimal, so "FF0000" gives 16711680 (0xff0000).
			int argb = Integer.parseInt(srgsColor.val, 16);
			if (srgsColor.getMembers().hasNext()) {// 非主题配色, 有颜色过滤
				List<ColorFilter> filters = getColorFilters(srgsColor.getMembers());
				color = ColorPropertyExt.formRGBBase(argb,
						ImmutableList.copyOf(filters));
			} else {// 真纯色
				color = ColorPropertyExt.formRGBBase(argb);
			}
		} else if (CT_HslColor.class.isInstance(member)) {
			CT_HslColor hslColor = (CT_HslColor) member;
			// Hue, saturation and luminance are parsed as integers and passed to fromHSL as they
			// stand.
			int h = Integer.parseInt(hslColor.hue);
			int s = Integer.parseInt(hslColor.sat);
			int l = Integer.parseInt(hslColor.lum);
			if (hslColor.getMembers().hasNext()) {// 非主题配色, 有颜色过滤
				List<ColorFilter> filters = getColorFilters(hslColor.getMembers());
				color = ColorPropertyExt.fromHSL(h, s, l, ImmutableList.copyOf(filters));
			} else {// 真纯色
				color = ColorPropertyExt.fromHSL(h, s, l);
			}
		} else if (CT_SystemColor.class.isInstance(member)) {
			CT_SystemColor systemColor = (CT_SystemColor) member;
			// Only lastClr, the hex value stored with the system colour, is used; a system colour
			// without it yields null.
			if (systemColor.lastClr != null) {
				int argb = Integer.parseInt(systemColor.lastClr, 16);
				if (systemColor.getMembers().hasNext()) {// 非主题配色, 有颜色过滤
					List<ColorFilter> filters = getColorFilters(systemColor.getMembers());
					color = ColorPropertyExt.formRGBBase(argb,
							ImmutableList.copyOf(filters));
				} else {// 真纯色
					color = ColorPropertyExt.formRGBBase(argb);
				}
			}
		} else if (CT_SchemeColor.class.isInstance(member)) {// 主题配色
			CT_SchemeColor schemeColor = (CT_SchemeColor) member;
			if (schemeColor.val != null) {
				// An unknown scheme name still produces a colour, built from the null enum that
				// getColorScheme returns.
				ColorSchemeEnum colorScheme = getColorScheme(schemeColor.val);
				if (schemeColor.getMembers().hasNext()) {// 主题配色, 有颜色过滤
					List<ColorFilter> filters = getColorFilters(schemeColor.getMembers());
					color = ColorPropertyExt.fromColorScheme(colorScheme,
							ImmutableList.copyOf(filters));
				} else {// 真主题配色
					color = ColorPropertyExt.fromColorScheme(colorScheme);
				}
			}
		}else if(CT_PresetColor.class.isInstance(member)){//颜色的预制色
			CT_PresetColor presetColor = (CT_PresetColor) member;
			if(presetColor.val != null){
				// Preset names are resolved to an RGB value through PresetColorEnum and then
				// handled like an sRGB colour.
				int value = PresetColorEnum.getColor(presetColor.val);
				if(presetColor.getMembers().hasNext()){
					List<ColorFilter> filters = getColorFilters(presetColor.getMembers());
					color = ColorPropertyExt.formRGBBase(value, ImmutableList.copyOf(filters));
				}else{
					color = ColorPropertyExt.formRGBBase(value);
				}
			}
		}
		return color;
	}
	
	/**
	 * 填充图案
	 * @param val
	 * @return
	 */
	public static PresetPattern getPresetPattern(String val){
		// Exact, case-sensitive match on the pattern name; unknown or null input returns null, so
		// callers need to treat null as no pattern.
		if("cross".equals(val)){
			return PresetPattern.Cross;
		}
		if("dashDnDiag".equals(val)){
			return PresetPattern.DashedDownwardDiagonal;
		}
		if ("dashHorz".equals(val)) {
			return PresetPattern.DashedHorizontal;
		}
		if ("dashUpDiag".equals(val)) {
			return PresetPattern.DashedUpwardDIagonal;
		}
		if ("dashVert".equals(val)) {
			return PresetPattern.DashedVertical;
		}
		if ("diagBrick".equals(val)) {
			return PresetPattern.DiagonalBrick;
		}
		if ("diagCross".equals(val)) {
			return PresetPattern.DiagonalCross;
		}
		if ("divot".equals(val)) {
			return PresetPattern.Divot;
		}
		if ("dkDnDiag".equals(val)) {
			return PresetPattern.DarkDownwardDiagonal;
		}
		if ("dkHorz".equals(val)) {
			return PresetPattern.DarkHorizontal;
		}
		if ("dkUpDiag".equals(val)) {
			return PresetPattern.DarkUpwardDiagonal;
		}
		if ("dkVert".equals(val)) {
			return PresetPattern.DarkVertical;
		}
		if ("dnDiag".equals(val)) {
			return PresetPattern.DownwardDiagonal;
		}
		if ("dotDmnd".equals(val)) {
			return PresetPattern.DottedDiamond;
		}
		if ("dotGrid".equals(val)) {
			return PresetPattern.DottedGrid;
		}
		if ("horz".equals(val)) {
			return PresetPattern.Horizontal;
		}
		if ("horzBrick".equals(val)) {
			return PresetPattern.HorizontalBrick;
		}
		if ("lgCheck".equals(val)) {
			return PresetPattern.LargeCheckerBoard;
		}
		if ("lgConfetti".equals(val)) {
			return PresetPattern.LargeConfetti;
		}
		if ("lgGrid".equals(val)) {
			return PresetPattern.LargeGrid;
		}
		if ("ltDnDiag".equals(val)) {
			return PresetPattern.LightDownwardDiagonal;
		}
		if ("ltHorz".equals(val)) {
			return PresetPattern.LightHorizontal;
		}
		if ("ltUpDiag".equals(val)) {
			return PresetPattern.LightUpwardDiagonal;
		}
		if ("ltVert".equals(val)) {
			return PresetPattern.LightVertical;
		}
		if ("narHorz".equals(val)) {
			return PresetPattern.NarrowHorizontal;
		}
		if ("narVert".equals(val)) {
			return PresetPattern.NarrowVertical;
		}
		if ("openDmnd".equals(val)) {
			return PresetPattern.OpenDiamond;
		}
		if ("pct10".equals(val)) {
			return PresetPattern.Pct10;
		}
		if ("pct20".equals(val)) {
			return PresetPattern.Pct20;
		}
		if ("pct25".equals(val)) {
			return PresetPattern.Pct25;
		}
		if ("pct30".equals(val)) {
			return PresetPattern.Pct30;
		}
		if ("pct40".equals(val)) {
			return PresetPattern.Pct40;
		}
		if ("pct5".equals(val)) {
			return PresetPattern.Pct5;
		}
		if ("pct50".equals(val)) {
			return PresetPattern.Pct50;
		}
		if ("pct60".equals(val)) {
			return PresetPattern.Pct60;
		}
		if ("pct70".equals(val)) {
			return PresetPattern.Pct70;
		}
		if ("pct75".equals(val)) {
			return PresetPattern.Pct75;
		}
		if ("pct80".equals(val)) {
			return PresetPattern.Pct80;
		}
		if ("pct90".equals(val)) {
			return PresetPattern.Pct90;
		}
		if ("plaid".equals(val)) {
			return PresetPattern.Plaid;
		}
		if ("shingle".equals(val)) {
			return PresetPattern.Shingle;
		}
		if ("smCheck".equals(val)) {
			return PresetPattern.SmallCheckerBoard;
		}
		if ("smConfetti".equals(val)) {
			return PresetPattern.SmallConfetti;
		}
		if ("smGrid".equals(val)) {
			return PresetPattern.SmallGrid;
		}
		if ("solidDmnd".equals(val)) {
			return PresetPattern.SolidDiamond;
		}
		if ("sphere".equals(val)) {
			return PresetPattern.Sphere;
		}
		if ("trellis".equals(val)) {
			return PresetPattern.Trellis;
		}
		if ("upDiag".equals(val)) {
			return PresetPattern.UpwardDiagonal;
		}
		if ("vert".equals(val)) {
			return PresetPattern.Vertical;
		}
		if ("wave".equals(val)) {
			return PresetPattern.Wave;
		}
		if ("wdDnDiag".equals(val)) {
			return PresetPattern.WideDownwardDiagonal;
		}
		if ("wdUpDiag".equals(val)) {
			return PresetPattern.WideUpwardDiagonal;
		}
		if ("weave".equals(val)) {
			return PresetPattern.Weave;
		}
		if ("zigZag".equals(val)) {
			return PresetPattern.ZigZag;
		}
		return null;
	}
	
	/**
	 * 彩色渐变路径阴影
	 * @param val
	 * @return
	 */
	public static PathShadeType getPathShadeType(String val){
		// circle, rect and shape are the only recognised values; anything else, including null,
		// gives null.
		if("circle".equals(val)){
			return PathShadeType.Circle;
		}
		if("rect".equals(val)){
			return PathShadeType.Rectangle;
		}
		if("shape".equals(val)){
			return PathShadeType.Shape;
		}
		return null;
	}
	
	/**
	 * 线端类型
	 * @param val
	 * @return
	 */
	public static LineCap getLineCap(String val){
		// Defaults to Square, so null or unknown text gives the same result as "sq".
		LineCap cap = LineCap.Square;
		if("flat".equals(val)){
			cap = LineCap.Flat;
		}else if("rnd".equals(val)){
			cap = LineCap.Round;
		}else if("sq".equals(val)){
			cap = LineCap.Square;
		}
		return cap;
	}
	
	/**
	 * 复合线条
	 * @param val
	 * @return
	 */
	public static LineCompoundType getLineCompound(String val){
		// Defaults to SINGLE_LINE; dbl, thickThin, thinThick and tri select the other compound
		// types.
		LineCompoundType type = LineCompoundType.SINGLE_LINE;
		if("dbl".equals(val)){
			type = LineCompoundType.DOUBLE_LINES;
		}else if("sng".equals(val)){
			type = LineCompoundType.SINGLE_LINE;
		}else if("thickThin".equals(val)){
			type = LineCompoundType.THICK_THIN_LINES;
		}else if("thinThick".equals(val)){
			type = LineCompoundType.THIN_THICK_LINES;
		}else if("tri".equals(val)){
			type = LineCompoundType.THIN_THICK_THIN_LINES;
		}
		return type;
	}
	
	/**
	 * 破折号型
	 * @param val
	 * @return
	 */
	public static LineDashProperty getLineDash(String val){
		// Although it starts as null, every path assigns a value, so unknown or null input returns
		// SOLID and the result is never null.
		LineDashProperty dash = null;
		if("dash".equals(val)){
			dash = LineDashProperty.DASH;
		}else if("dashDot".equals(val)){
			dash = LineDashProperty.DASH_DOT;
		}else if("dot".equals(val)){
			dash = LineDashProperty.DOT;
		}else if("lgDash".equals(val)){
			dash = LineDashProperty.LARGE_DASH;
		}else if("lgDashDot".equals(val)){
			dash = LineDashProperty.LARGE_DASH_DOT;
		}else if("lgDashDotDot".equals(val)){
			dash = LineDashProperty.LARGE_DASH_DOT_DOT;
		}else if("solid".equals(val)){
			dash = LineDashProperty.SOLID;
		}else if("sysDash".equals(val)){
			dash = LineDashProperty.SYSTEM_DASH;
		}else if("sysDashDot".equals(val)){
			dash = LineDashProperty.SYSTEM_DASH_DOT;
		}else if("sysDashDotDot".equals(val)){
			dash = LineDashProperty.SYSTEM_DASH_DOT_DOT;
		}else if("sysDot".equals(val)){
			dash = LineDashProperty.SYSTEM_DOT;
		}else{
			dash = LineDashProperty.SOLID;
		}
		return dash;
	}

	/**
	 * 线条对齐
	 */
	public static LineStrokeAlignment getLineStrokeAlignment(String val){
		// Only "in" selects INSET; "ctr", null and anything else give CENTER.
		LineStrokeAlignment alignment = LineStrokeAlignment.CENTER;
		if("ctr".equals(val)){
			alignment = LineStrokeAlignment.CENTER;
		}else if("in".equals(val)){
			alignment = LineStrokeAlignment.INSET;
		}
		return alignment;
	}
	
	/**
	 * 结尾箭头类型
	 */
	public static EndType getLineEndType(String val){
		// Unlike the end width and length helpers, unknown or null end types return null instead
		// of a default.
		if("arrow".equals(val)){
			return EndType.ARROW;
		}else if("diamond".equals(val)){
			return EndType.DIAMOND;
		}else if("none".equals(val)){
			return EndType.NONE;
		}else if("oval".equals(val)){
			return EndType.OVAL;
		}else if("stealth".equals(val)){
			return EndType.STEALTH;
		}else if("triangle".equals(val)){
			return EndType.TRIANGLE;
		}
		return null;
	}
	
	/**
	 * 箭头宽度
	 * @param val
	 * @return
	 */
	public static LineStyle.EndWidth getLineEndWidth(String val){
		// Defaults to Medium, so null or unknown text matches "med".
		EndWidth width = EndWidth.Medium;
		if("lg".equals(val)){
			width = EndWidth.Large;
		}else if("med".equals(val)){
			width = EndWidth.Medium;
		}else if("sm".equals(val)){
			width = EndWidth.Small;
		}
		return width;
	}
	
	/**
	 * 箭头长度
	 * @param val
	 * @return
	 */
	public static LineStyle.EndLength getLineEndLength(String val){
		// Same as getLineEndWidth: Medium unless "lg" or "sm" is given.
		EndLength length = EndLength.Medium;
		if("lg".equals(val)){
			length = EndLength.Large;
		}else if("med".equals(val)){
			length = EndLength.Medium;
		}else if("sm".equals(val)){
			length = EndLength.Small;
		}
		return length;
	}

	/**
	 * 圆角大小线性换算
	 */
	public static double convertArcSize(double arcSize) {
		// Linear mapping y = 1.525950709972254 * x - 0.9596050269319676; e.g. 1 maps to about
		// 0.5663 and 0 to about -0.9596.
		return arcSize * 1.525950709972254 + -0.9596050269319676;
	}
	
	/**
	 * 圆角大小线性换算的逆运算
	 */
	public static double revertArcSize(double arcSize){
		// Exact inverse of convertArcSize, so revertArcSize(convertArcSize(x)) returns x up to
		// floating-point rounding; about 0.5663 maps back to 1 and 0 maps to about 0.6289.
		return (arcSize - -0.9596050269319676) / 1.525950709972254;
	}
}
