/*
 * Builds the fill model for one drawing shape from the property tables of its shape container. The
 * public getFillProperty computes two candidates and hands both to ShapeUtils.getFill. The first
 * is a picture fill taken from an image reference in the primary option table. The second is
 * chosen by the fill-type property, with each fill kind handled by its own private builder. The
 * image-based builders turn a one-based picture reference into an index in the shared blip-store
 * list, read the picture from the data stream at that entry's offset and register it with the
 * document loader, keeping only the returned image id. Rotation and scaling flags come from the
 * tertiary option table.
 */
package com.lanrobex.office.wio.convert.doc;

import com.lanrobex.office.drawing.oliveart.property.OliveArtArrayProperty;
import com.lanrobex.office.drawing.oliveart.property.OliveArtProperty;
import com.lanrobex.office.drawing.oliveart.property.OliveArtSimpleProperty;
import com.lanrobex.office.drawing.oliveart.record.OliveArtBSE;
import com.lanrobex.office.drawing.oliveart.record.OliveArtContainer;
import com.lanrobex.office.drawing.oliveart.record.OliveArtOPT;
import com.lanrobex.office.drawing.oliveart.record.OliveArtTertiaryOPT;
import com.lanrobex.office.drawing.util.Color;
import com.lanrobex.office.drawing.util.LittleEndian;
import com.lanrobex.office.wio.convert.ShapeUtils;
import com.lanrobex.office.wio.docmodel.IDocumentLoader;
import com.lanrobex.office.wio.docmodel.ImageSource;
import com.lanrobex.office.wio.docmodel.color.ColorPropertyExt;
import com.lanrobex.office.wio.docmodel.color.filter.AlphaColorFilter;
import com.lanrobex.office.wio.docmodel.geometry.DegreeProperty;
import com.lanrobex.office.wio.docmodel.geometry.EnumProperty;
import com.lanrobex.office.wio.docmodel.geometry.FillProperty;
import com.lanrobex.office.wio.docmodel.geometry.IFillPropertyFactory;
import com.lanrobex.office.wio.docmodel.geometry.PercentageBoundProperty;
import com.lanrobex.office.wio.docmodel.geometry.PercentageProperty;
import com.lanrobex.office.wio.docmodel.geometry.TileProperty;
import com.lanrobex.office.wio.docmodel.geometry.util.GradientColorType;
import com.lanrobex.office.wio.docmodel.geometry.util.PathShadeType;
import com.lanrobex.office.wio.docmodel.geometry.util.RectangleAlignment;
import com.lanrobex.office.wio.docmodel.geometry.util.ShaderTileMode;
import com.lanrobex.office.wio.docmodel.geometry.util.TileFlipEnum;
import com.lanrobex.office.wio.docmodel.properties.BooleanProperty;
import com.lanrobex.office.wio.docmodel.properties.IntProperty;
import com.lanrobex.office.wio.docmodel.properties.WidthProperty;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import com.google.common.collect.ImmutableList;

/**
 * One instance serves one shape container: the constructor sets the fields once and every builder
 * below reads them.
 */
public class FillPropertyFactory implements IFillPropertyFactory {

	/**
	 * The shape whose primary and tertiary option tables every builder reads.
	 */
	OliveArtContainer spContainer;
	/**
	 * When true, picture lookups ignore the stored reference and use a fixed list index: 0 in
	 * getBlipFill, and 1 in the texture, picture and pattern builders.
	 */
	boolean isInlineImage;

	/**
	 * Blip-store entries; a stored reference n selects entry n - 1, and the selected entry
	 * supplies the stream offset of its picture.
	 */
	List<OliveArtBSE> bseList;
	/**
	 * Source that DocImage reads at the offset of the selected blip entry.
	 */
	IOLEDataStream dataStream;
	/**
	 * Receives each image that is read and returns the id stored in the fill.
	 */
	IDocumentLoader loader;

	/**
	 * Stores the arguments as given; nothing is read until getFillProperty is called.
	 */
	public FillPropertyFactory(OliveArtContainer container,boolean isInlineImage,List<OliveArtBSE> bseList, IOLEDataStream dataStream,
			IDocumentLoader loader) {
		spContainer = container;
		this.isInlineImage = isInlineImage;
		this.bseList = bseList;
		this.dataStream = dataStream;
		this.loader = loader;
	}

	@Override
	public FillProperty getFillProperty() {
		// Both candidates are built on every call, so each call adds images to the loader again;
		// the choice between them is left to ShapeUtils.getFill.
		return ShapeUtils.getFill(getBlipFill(spContainer.getOPTfromSpContainer()), getFillProperty(spContainer));
	}

	/**
	 * 有图片的时候
	 * 
	 */
	private FillProperty.BlipFill getBlipFill(OliveArtOPT OPTfromSpContainer) {
		// Returns null when there is no primary option table, no property 260, an empty or null
		// blip list, or an index outside that list.
		if (OPTfromSpContainer != null) {

			OliveArtSimpleProperty property260 = (OliveArtSimpleProperty) OPTfromSpContainer
					.getOliveArtPropertyById(260);
			if (property260 == null) {
				return null;
			}

			if (bseList == null || bseList.isEmpty()) {
				return null;
			}
			int offset = 0;
			OliveArtBSE oliveArtBSE = null;
			if (isInlineImage) {
				offset = 0;
			} else {
				// References are one-based, so a stored value of 3 selects bseList.get(2); a value
				// of 0 gives -1, which the range check below rejects.
				offset = property260.getValue() - 1;
			}
			if (0 <= offset && offset <= bseList.size() - 1) {
				oliveArtBSE = bseList.get(offset);
			}
			if (oliveArtBSE != null) {
				int fileOffset = oliveArtBSE.getOffset();
				DocImage docImage;
				try {
					// A read failure still registers an empty DocImage, so the fill keeps an image
					// id instead of being dropped.
					docImage = new DocImage(dataStream, fileOffset, ImageSource.PictureAnchorType.Anchor);
				} catch (IOException e) {
					docImage = new DocImage();
				}
				// The loader assigns the id, and the BlipFill holds only this id, not the image
				// itself.
				int imageId = loader.addImage(docImage);

				OliveArtSimpleProperty cropFromLeft = (OliveArtSimpleProperty) OPTfromSpContainer
						.getOliveArtPropertyById(258);
				OliveArtSimpleProperty cropFromTop = (OliveArtSimpleProperty) OPTfromSpContainer
						.getOliveArtPropertyById(256);
				OliveArtSimpleProperty cropFromRight = (OliveArtSimpleProperty) OPTfromSpContainer
						.getOliveArtPropertyById(259);
				OliveArtSimpleProperty cropFromBottom = (OliveArtSimpleProperty) OPTfromSpContainer
						.getOliveArtPropertyById(257);
				PercentageBoundProperty sourceRect;
				// Without any crop property the source rectangle is all zeros. Otherwise each
				// present side is converted by ShapeUtils.convertCropValue and rounded, and absent
				// sides stay 0. The constructor takes left, top, right, bottom in that order, so a
				// left crop alone gives (l, 0, 0, 0).
				if (cropFromLeft == null && cropFromTop == null && cropFromRight == null && cropFromBottom == null) {
					sourceRect = new PercentageBoundProperty(0, 0, 0, 0);
				} else {
					sourceRect = new PercentageBoundProperty(cropFromLeft == null ? 0 : (int) Math
							.round(ShapeUtils.convertCropValue(cropFromLeft.getValue())), cropFromTop == null ? 0 : (int) Math
							.round(ShapeUtils.convertCropValue(cropFromTop.getValue())), cropFromRight == null ? 0
							: (int) Math.round(ShapeUtils.convertCropValue(cropFromRight.getValue())), cropFromBottom == null ? 0
							: (int) Math.round(ShapeUtils.convertCropValue(cropFromBottom.getValue())));
				}
				// The stretch rectangle is zero on every side here, and no alpha or foreground
				// colour is attached.
				PercentageBoundProperty stretchRect = new PercentageBoundProperty(0, 0, 0, 0);
				return new FillProperty.BlipFill(IntProperty.create(imageId), sourceRect, stretchRect, null, null);
			}
		}
		return null;
	}

	/**
	 * 根据背景不同的类型，去得到不同的Fill
	 * 
	 */
	private FillProperty getFillProperty(OliveArtContainer spContainer) {
		// The primary option table drives every choice below; a shape without one gets an opaque
		// white solid fill.
		OliveArtOPT spOpt = spContainer.getOPTfromSpContainer();
		if (spOpt == null) {
			return new FillProperty.SolidFill(ColorPropertyExt.White);
		}
		short shapeType = spContainer.getShapeType();
		// -1 表示未找到填充类型
		int solidFill = -1;
		OliveArtProperty fillType = spOpt.getOliveArtPropertyById(384);
		OliveArtProperty fillColor = spOpt.getOliveArtPropertyById(385);
		// When no fill type is stored, the type is inferred. A fill colour alone means solid.
		// Otherwise fill style 8 or 9 means solid, and any other style leaves -1. With no style at
		// all, property 447 decides.
		if (fillType == null) {
			if (fillColor != null) {
				solidFill = 0;
			} else {
				// 如果fillType和fillColor都不存在，看FillStye是否存在，如果有values，则是Solid，否则没有填充
				OliveArtProperty fillStyle = spOpt.getOliveArtPropertyById(772);
				if (fillStyle != null) {
					if (9 == fillStyle.getValue() || 8 == fillStyle.getValue())
						solidFill = 0;
				} else {
					OliveArtProperty primary = spOpt.getOliveArtPropertyById(447);
					if (primary == null) {
						// Without property 447, shape types 19 and 75 get no fill, while other
						// shapes keep -1 and end in the white default.
						if (19 == shapeType || 75 == shapeType) {
							return FillProperty.NoFill.getInstance();
						}
						// fillColor为白色
					} else {
						// 0x100000 and 0x10 both set gives solid, 0x100000 set with 0x10 clear
						// gives no fill, and 0x100000 clear leaves -1 and so the white default.
						if ((primary.getValue() & 0x100000) != 0
								&& (primary.getValue() & 0x10) != 0) {
							solidFill = 0;
						} else if ((primary.getValue() & 0x100000) != 0
								&& (primary.getValue() & 0x10) == 0) {
							return FillProperty.NoFill.getInstance();
						}
					}
				}
			}
		} else {
			// A stored fill type is used as is, so a value outside 0 to 7 also ends in the default
			// branch.
			solidFill = fillType.getValue();
		}
		FillProperty prop = null;
		// Types 4 and 7 share the linear builder. Type 5 uses a rectangle path shade, and type 6 a
		// shade chosen from the shape type. The builders can return null, for instance when an
		// image reference cannot be resolved, and that null is returned unchanged.
		switch (solidFill) {
		case 0:
			prop = getSolidFill(spOpt);
			break;
		case 1:
			prop = getPatternFill(spOpt);
			break;
		case 2:
			prop = getTextrueFill(spOpt);
			break;
		case 3:
			prop = getPictureFill(spOpt);
			break;
		case 4:
			prop = getLinearGradientFill(spContainer);
			break;
		case 5:
			prop = getPathGradientFill(spOpt, PathShadeType.Rectangle,
					5);
			break;
		case 6:
			prop = getPathGradientFill(spOpt, ShapeUtils.getCenterPathShadeType(shapeType),
					6);
			break;
		case 7:
			prop = getLinearGradientFill(spContainer);
			break;
		default:
			// The opacity is computed even when property 386 is absent, but it is attached only
			// when the property exists.
			OliveArtProperty colorOpacity = spOpt.getOliveArtPropertyById(386);
			int opacity = DocShapeUtils.getOpacity(spOpt, (short) 386);
			if (colorOpacity != null) {
				prop = new FillProperty.SolidFill(ColorPropertyExt.White, PercentageProperty.create(opacity));
			} else {
				prop = new FillProperty.SolidFill(ColorPropertyExt.White);
			}
		}
		// The rotation flag is set on each non-null result of the switch; the early NoFill and
		// white returns above skip it.
		if (prop != null) {
			prop.setRotate(isRotate(spContainer));
		}
		return prop;
	}

	/**
	 * 底纹填充 FillType = 2
	 * 
	 */
	private FillProperty.BlipFill getTextrueFill(OliveArtOPT spOpt) {
		// FillBlip：底纹的来源文件 #390
		OliveArtProperty property390 = spOpt.getOliveArtPropertyById(390);
		PercentageBoundProperty rect = null;
		// Returns null unless property 390 exists, the blip list has entries and the chosen index
		// is in range.
		if (property390 == null) {
			return null;
		}
		if (bseList == null || bseList.isEmpty()) {
			return null;
		}
		int id_Index = 0;
		OliveArtBSE oliveArtBSE = null;
		if (isInlineImage) {
			// Inline images always take the second entry, so a list holding one entry yields null
			// here.
			id_Index = 1;
		} else {
			// A stored reference of 1 selects the first entry; 0 or a value past the list end
			// gives no image.
			id_Index = property390.getValue() - 1;
		}
		if (0 <= id_Index && id_Index <= bseList.size() - 1) {
			oliveArtBSE = bseList.get(id_Index);
		}
		if (oliveArtBSE != null) {
			int fileOffset = oliveArtBSE.getOffset();
			DocImage docImage;
			try {
				docImage = new DocImage(dataStream, fileOffset, ImageSource.PictureAnchorType.Anchor);
			} catch (IOException e) {
				docImage = new DocImage();
			}
			int imageId = loader.addImage(docImage);
			// sourceRect-要重复的矩形
			rect = new PercentageBoundProperty(0, 0, 0, 0);

			// The tile anchors the image at the top left, unflipped, at 100 percent on both axes
			// and with no offset.
			EnumProperty<RectangleAlignment> alignment = EnumProperty.create(RectangleAlignment.TopLeft);
			EnumProperty<TileFlipEnum> Flip = EnumProperty.create(TileFlipEnum.None);
			PercentageProperty scaleX = PercentageProperty.HUNDRED;
			PercentageProperty scaleY = PercentageProperty.HUNDRED;
			WidthProperty offsetX = WidthProperty.create(2, 0L);
			WidthProperty offsetY = WidthProperty.create(2, 0L);
			TileProperty tile = new TileProperty(alignment, Flip, scaleX, scaleY, offsetX, offsetY);

			// fillColor前景色 #385
			OliveArtSimpleProperty property385 = (OliveArtSimpleProperty) spOpt
					.getOliveArtPropertyById(385);
			ColorPropertyExt fore = null;
			// The foreground colour stays null when property 385 is missing or
			// DocShapeUtils.getColor returns null for it.
			if (property385 != null) {
				Color color = DocShapeUtils.getColor(property385.getValue());
				if (color != null) {
					fore = ColorPropertyExt.formRGBBase(color.getRGB());
				}
			}

			// #386 透明度
			OliveArtProperty alpha = spOpt.getOliveArtPropertyById(386);
			int opacity = DocShapeUtils.getOpacity(spOpt, (short) 386);
			// Alpha is passed only when property 386 is present, otherwise null.
			if (alpha != null) {
				PercentageProperty alphaProp = PercentageProperty.create(opacity);
				return new FillProperty.BlipFill(IntProperty.create(imageId), rect, tile, alphaProp, fore);
			} else {
				return new FillProperty.BlipFill(IntProperty.create(imageId), rect, tile, null, fore);
			}
		}
		return null;
	}

	/**
	 * 图片填充 FillType = 3
	 * 
	 */
	private FillProperty.BlipFill getPictureFill(OliveArtOPT OPTfromSpContainer) {
		// FillBlip：图片的来源文件 #390
		OliveArtSimpleProperty property390 = (OliveArtSimpleProperty) OPTfromSpContainer
				.getOliveArtPropertyById(390);
		PercentageBoundProperty rect = null;
		if (property390 == null) {
			return null;
		}
		if (bseList == null || bseList.isEmpty()) {
			return null;
		}
		int id_Index = 0;
		OliveArtBSE oliveArtBSE = null;
		// Same index rule as the texture fill: inline images use the second entry, others use the
		// reference minus one.
		if (isInlineImage) {
			id_Index = 1;
		} else {
			id_Index = property390.getValue() - 1;
		}
		if (0 <= id_Index && id_Index <= bseList.size() - 1) {
			oliveArtBSE = bseList.get(id_Index);
		}
		if (oliveArtBSE != null) {
			int fileOffset = oliveArtBSE.getOffset();
			DocImage docImage;
			try {
				docImage = new DocImage(dataStream, fileOffset, ImageSource.PictureAnchorType.Anchor);
			} catch (IOException e) {
				docImage = new DocImage();
			}
			int imageId = loader.addImage(docImage);
			// sourceRect-要重复的矩形
			rect = new PercentageBoundProperty(0, 0, 0, 0);
			// Unlike the texture fill, this BlipFill receives a zero stretch rectangle in place of
			// a tile; the id, source rectangle, alpha and foreground are built the same way.
			PercentageBoundProperty stretchRect = new PercentageBoundProperty(0, 0, 0, 0);

			// fillColor前景色 #385
			OliveArtSimpleProperty property385 = (OliveArtSimpleProperty) OPTfromSpContainer
					.getOliveArtPropertyById(385);
			ColorPropertyExt fore = null;
			if (property385 != null) {
				Color color = DocShapeUtils.getColor(property385.getValue());
				if (color != null) {
					fore = ColorPropertyExt.formRGBBase(color.getRGB());
				}
			}
			// #386 透明度
			OliveArtProperty alpha = OPTfromSpContainer.getOliveArtPropertyById(386);
			int opacity = DocShapeUtils.getOpacity(OPTfromSpContainer, (short) 386);
			if (alpha != null) {
				PercentageProperty alphaProp = PercentageProperty.create(opacity);
				return new FillProperty.BlipFill(IntProperty.create(imageId), rect, stretchRect, alphaProp, fore);
			} else {
				return new FillProperty.BlipFill(IntProperty.create(imageId), rect, stretchRect, null, fore);
			}
		}
		return null;
	}

	/**
	 * 单色填充 FillType = 0
	 * 
	 */
	private FillProperty getSolidFill(OliveArtOPT spOpt) {
		// The colour comes from DocShapeUtils.getFillColor, and when that yields null the shape
		// gets no fill rather than a default colour.
		Color fillColor = DocShapeUtils.getFillColor(spOpt);
		if (fillColor == null) {
			return FillProperty.NoFill.getInstance();
		}
		OliveArtProperty alpha = spOpt.getOliveArtPropertyById(386);
		int opacity = DocShapeUtils.getOpacity(spOpt, (short) 386);
		// Opacity is attached only when property 386 exists, so a missing property gives a fill
		// with no explicit opacity.
		if (alpha != null) {
			return new FillProperty.SolidFill(ColorPropertyExt.formRGBBase(fillColor.getRGB()), new PercentageProperty(
					opacity));
		} else {
			return new FillProperty.SolidFill(ColorPropertyExt.formRGBBase(fillColor.getRGB()));
		}
	}

	/**
	 * 图案填充 FillType = 1
	 * 
	 */
	private FillProperty.PatternFill getPatternFill(OliveArtOPT spOpt) {

		// FillBlip：图案的来源文件 #390
		OliveArtProperty property390 = spOpt.getOliveArtPropertyById(390);
		// pattern stays null when the image reference cannot be resolved, so getFillProperty can
		// return null for pattern fills.
		FillProperty.PatternFill pattern = null;
		if (property390 == null) {
			return null;
		}
		if (bseList == null || bseList.isEmpty()) {
			return null;
		}
		int id_Index = 0;
		OliveArtBSE oliveArtBSE = null;
		if (isInlineImage) {
			id_Index = 1;
		} else {
			id_Index = property390.getValue() - 1;
		}
		if (0 <= id_Index && id_Index <= bseList.size() - 1) {
			oliveArtBSE = bseList.get(id_Index);
		}
		if (oliveArtBSE != null) {
			int fileOffset = oliveArtBSE.getOffset();
			DocImage docImage;
			try {
				docImage = new DocImage(dataStream, fileOffset, ImageSource.PictureAnchorType.Anchor);
			} catch (IOException e) {
				docImage = new DocImage();
			}
			// The image id is wrapped directly for the pattern. Missing back or fore colour
			// properties fall back to white, each independently.
			IntProperty id = IntProperty.create(loader.addImage(docImage));
			// fillBackColor背景色#387
			OliveArtProperty property387 = spOpt.getOliveArtPropertyById(387);
			// fillColor前景色#385
			OliveArtProperty property385 = spOpt.getOliveArtPropertyById(385);
			ColorPropertyExt backColor;
			ColorPropertyExt foreColor;
			if (property387 == null) {
				backColor = ColorPropertyExt.White;
			} else {
				Color color = DocShapeUtils.getColor(property387.getValue());
				backColor = ColorPropertyExt.formRGBBase(color.getRGB());
			}
			if (property385 == null) {
				foreColor = ColorPropertyExt.White;
			} else {
				Color color = DocShapeUtils.getColor(property385.getValue());
				foreColor = ColorPropertyExt.formRGBBase(color.getRGB());
			}
			// #386 透明度
			OliveArtProperty alpha = spOpt.getOliveArtPropertyById(386);
			int opacity = DocShapeUtils.getOpacity(spOpt, (short) 386);
			if (alpha != null) {
				pattern = new FillProperty.PatternFill(id, backColor, foreColor, PercentageProperty.create(opacity));
			} else {
				pattern = new FillProperty.PatternFill(id, backColor, foreColor, null);
			}
		}
		return pattern;
	}

	/**
	 * 线性渐变 FillType = 4 或 7
	 * 
	 */
	private FillProperty.LinearGradientFill getLinearGradientFill(OliveArtContainer spContainer) {
		// Called only from getFillProperty after the primary table was checked, so
		// OPTfromSpContainer is not null here.
		OliveArtOPT OPTfromSpContainer = spContainer.getOPTfromSpContainer();
		// StopPosition、stopColor和alpha是通过#407的longArrayBlob属性得到
		FillProperty.LinearGradientFill.Builder builder = new FillProperty.LinearGradientFill.Builder();
		OliveArtArrayProperty property407 = (OliveArtArrayProperty) OPTfromSpContainer
				.getOliveArtPropertyById(407);
		// [0]为前景色，[1]为背景色
		int[] opacity = new int[2];
		// The first colour's opacity comes from 386 and the second's from 388. Both are read up
		// front, whichever branch follows.
		opacity[0] = DocShapeUtils.getOpacity(OPTfromSpContainer, (short) 386);
		opacity[1] = DocShapeUtils.getOpacity(OPTfromSpContainer, (short) 388);
		int[] colors = null;
		float[] positions = null;
		int count = 0;
		// Without a non-empty #407 array the gradient has two stops, at 0 and 1, built from 385
		// and 387; a missing colour becomes -1, that is, every bit set.
		if (property407 == null || property407.getComplexIsEmpty()) {
			OliveArtProperty property385 = OPTfromSpContainer.getOliveArtPropertyById(385);
			OliveArtProperty property387 = OPTfromSpContainer
					.getOliveArtPropertyById(387);
			colors = new int[2];
			positions = new float[2];
			OliveArtProperty property412 = OPTfromSpContainer
					.getOliveArtPropertyById(412);
			// Property 412 marks a one-colour gradient. When its bit 8 is set, the second colour
			// is derived by DocShapeUtils.getWordColor from the first colour and the raw 387 value
			// instead of being read directly.
			if (property412 != null) {
				builder.setGradientColorType(EnumProperty.create(GradientColorType.OneColor));
				if ((property412.getValue() & 8) != 0) {
					colors[0] = (property385 == null) ? -1 : DocShapeUtils.getColor(property385.getValue()).getRGB();
					colors[1] = (property387 == null) ? -1 : DocShapeUtils.getWordColor(colors[0], property387.getValue());
				} else {
					colors[0] = (property385 == null) ? -1 : DocShapeUtils.getColor(property385.getValue()).getRGB();
					colors[1] = (property387 == null) ? -1 : DocShapeUtils.getColor(property387.getValue()).getRGB();
				}
			} else {
				builder.setGradientColorType(EnumProperty.create(GradientColorType.TwoColors));
				colors[0] = (property385 == null) ? -1 : DocShapeUtils.getColor(property385.getValue()).getRGB();
				colors[1] = (property387 == null) ? -1 : DocShapeUtils.getColor(property387.getValue()).getRGB();
			}
			positions[0] = 0f;
			positions[1] = 1f;
			count = 2;
		} else {
			// With a #407 array, each element holds a colour in its first four bytes and a
			// position in the next four, both little-endian. The position is divided by 65536, so
			// a stored 32768 becomes 0.5. Only the first opacity is set as the fill opacity.
			builder.setGradientColorType(EnumProperty.create(GradientColorType.PresetColors));
			builder.setFillOpacity(PercentageProperty.create(opacity[0]));
			count = property407.getNumberOfElementsInArray();
			colors = new int[count];
			positions = new float[count];
			for (int i = 0; i < count; i++) {
				byte[] element = property407.getElement(i);
				int color = LittleEndian.getInt(element, 0);
				float position = LittleEndian.getInt(element, 4) / 65536.0f;
				colors[i] = DocShapeUtils.getColor(color).getRGB();
				positions[i] = position;
			}
		}
		ColorPropertyExt first = null;
		ColorPropertyExt second = null;
		// A #407 array with zero elements skips everything below and makes the method return null.
		if (count > 0) {
			// 根据angle和focus属性，判断渐变形状
			int angle = DocShapeUtils.getFillAngle(OPTfromSpContainer);
			OliveArtProperty property396 = OPTfromSpContainer
					.getOliveArtPropertyById(396);
			if (property396 != null) {
				builder.setFocus(IntProperty.create(property396.getValue()));
			}
			List<Integer> colorList = new ArrayList<Integer>();
			List<Float> positionList = new ArrayList<Float>();
			// Exactly two stops become first and second, each with its own alpha filter. More
			// stops are copied into the lists with positions scaled by 100000, so 0.5 becomes
			// 50000. A single stop fills neither.
			if (2 == count) {
				first = ColorPropertyExt.formRGBBase(colors[0], ImmutableList.of(new AlphaColorFilter(
						opacity[0])));
				second = ColorPropertyExt.formRGBBase(colors[1], ImmutableList.of(new AlphaColorFilter(
						opacity[1])));
			} else if (2 < count) {
				for (int i = 0; i != count; i++) {
					colorList.add(colors[i]);
					positionList.add(positions[i] * 100000f);
				}
			}
			// 90-线性渐变 从上往下
			if (90 == angle) {
				// At 90 degrees, focus 100 selects the first mode, no focus the second, 50 the
				// third and -50 the fourth; any other focus value applies no mode.
				if (property396 != null && 100 == property396.getValue()) {
					if (2 == count) {
						ShapeUtils.firstMode_OneOrTwo(first, second, builder);
					} else {
						ShapeUtils.firstMode(colorList, opacity[0], opacity[1], positionList, builder);
					}
				} else if (property396 == null) {
					if (2 == count) {
						ShapeUtils.secondMode_OneOrTwo(first, second, builder);
					} else {
						ShapeUtils.secondMode(colorList, opacity[0], opacity[1], positionList, builder);
					}
				} else if (property396 != null && 50 == property396.getValue()) {
					if (2 == count) {
						ShapeUtils.thirdMode_OneOrTwo(first, second, builder);
					} else {
						ShapeUtils.thirdMode(colorList, opacity[0], opacity[1], positionList, builder);
					}
				} else if (property396 != null && -50 == property396.getValue()) {
					if (2 == count) {
						ShapeUtils.fourthMode_OneOrTwo(first, second, builder);
					} else {
						ShapeUtils.fourthMode(colorList, opacity[0], opacity[1], positionList, builder);
					}
				}
			}
			// 0-线性渐变 从左往右
			else if (angle == 0) {
				// At 0 degrees the signs are swapped relative to 90: -50 selects the third mode
				// and 50 the fourth.
				if (property396 != null && 100 == property396.getValue()) {
					if (2 == count) {
						ShapeUtils.firstMode_OneOrTwo(first, second, builder);
					} else {
						ShapeUtils.firstMode(colorList, opacity[0], opacity[1], positionList, builder);
					}
				} else if (property396 == null) {
					if (2 == count) {
						ShapeUtils.secondMode_OneOrTwo(first, second, builder);
					} else {
						ShapeUtils.secondMode(colorList, opacity[0], opacity[1], positionList, builder);
					}
				} else if (property396 != null && -50 == property396.getValue()) {
					if (2 == count) {
						ShapeUtils.thirdMode_OneOrTwo(first, second, builder);
					} else {
						ShapeUtils.thirdMode(colorList, opacity[0], opacity[1], positionList, builder);
					}
				} else if (property396 != null && 50 == property396.getValue()) {
					if (2 == count) {
						ShapeUtils.fourthMode_OneOrTwo(first, second, builder);
					} else {
						ShapeUtils.fourthMode(colorList, opacity[0], opacity[1], positionList, builder);
					}
				}
			}
			// 45-线性渐变 从左上角往右下角
			else if (45 == angle) {
				// Angle 45 uses the same focus mapping as angle 0.
				if (property396 != null && 100 == property396.getValue()) {
					if (2 == count) {
						ShapeUtils.firstMode_OneOrTwo(first, second, builder);
					} else {
						ShapeUtils.firstMode(colorList, opacity[0], opacity[1], positionList, builder);
					}
				} else if (property396 == null) {
					if (2 == count) {
						ShapeUtils.secondMode_OneOrTwo(first, second, builder);
					} else {
						ShapeUtils.secondMode(colorList, opacity[0], opacity[1], positionList, builder);
					}
				} else if (property396 != null && -50 == property396.getValue()) {
					if (2 == count) {
						ShapeUtils.thirdMode_OneOrTwo(first, second, builder);
					} else {
						ShapeUtils.thirdMode(colorList, opacity[0], opacity[1], positionList, builder);
					}
				} else if (property396 != null && 50 == property396.getValue()) {
					if (2 == count) {
						ShapeUtils.fourthMode_OneOrTwo(first, second, builder);
					} else {
						ShapeUtils.fourthMode(colorList, opacity[0], opacity[1], positionList, builder);
					}
				}
			}
			// 315-线性渐变 从右上角往左下角
			else if (315 == angle) {
				// Angle 315 checks for a missing focus first, but maps the values the same way as
				// angles 0 and 45.
				if (property396 == null) {
					if (2 == count) {
						ShapeUtils.secondMode_OneOrTwo(first, second, builder);
					} else {
						ShapeUtils.secondMode(colorList, opacity[0], opacity[1], positionList, builder);
					}
				} else if (property396 != null && 100 == property396.getValue()) {
					if (2 == count) {
						ShapeUtils.firstMode_OneOrTwo(first, second, builder);
					} else {
						ShapeUtils.firstMode(colorList, opacity[0], opacity[1], positionList, builder);
					}
				} else if (property396 != null && -50 == property396.getValue()) {
					if (2 == count) {
						ShapeUtils.thirdMode_OneOrTwo(first, second, builder);
					} else {
						ShapeUtils.thirdMode(colorList, opacity[0], opacity[1], positionList, builder);
					}
				} else if (property396 != null && 50 == property396.getValue()) {
					if (2 == count) {
						ShapeUtils.fourthMode_OneOrTwo(first, second, builder);
					} else {
						ShapeUtils.fourthMode(colorList, opacity[0], opacity[1], positionList, builder);
					}
				}
			}
			// 默认渐变-同90
			else {
				// Any other angle uses the mapping of angle 90, where 50 selects the third mode.
				if (property396 != null && 100 == property396.getValue()) {
					if (2 == count) {
						ShapeUtils.firstMode_OneOrTwo(first, second, builder);
					} else {
						ShapeUtils.firstMode(colorList, opacity[0], opacity[1], positionList, builder);
					}
				} else if (property396 == null) {
					if (2 == count) {
						ShapeUtils.secondMode_OneOrTwo(first, second, builder);
					} else {
						ShapeUtils.secondMode(colorList, opacity[0], opacity[1], positionList, builder);
					}
				} else if (property396 != null && 50 == property396.getValue()) {
					if (2 == count) {
						ShapeUtils.thirdMode_OneOrTwo(first, second, builder);
					} else {
						ShapeUtils.thirdMode(colorList, opacity[0], opacity[1], positionList, builder);
					}
				} else if (property396 != null && -50 == property396.getValue()) {
					if (2 == count) {
						ShapeUtils.fourthMode_OneOrTwo(first, second, builder);
					} else {
						ShapeUtils.fourthMode(colorList, opacity[0], opacity[1], positionList, builder);
					}
				}
			}
			// 渐变角度
			builder.setDegree(new DegreeProperty(angle * 60000));
			// Scaled
			builder.setScaled(isScaled(spContainer));
			// TileMode
			builder.setTileMode(EnumProperty.create(ShaderTileMode.Clamp));
			// The degree is stored as the angle times 60000, so 45 becomes 2700000. Scaling comes
			// from isScaled, and the tile mode is always Clamp.
			return builder.build();
		} else {
			return null;
		}
	}

	/**
	 * 路径渐变 FillType = 5 - Rectangle, FillType = 6 - 按形状
	 * 
	 */
	private FillProperty.PathGradientFill getPathGradientFill(OliveArtOPT spOpt, PathShadeType shadeType, int value) {
		// Colours and positions are read as in the linear builder: two stops from 385 and 387 when
		// there is no #407 array, otherwise one stop per array element with its position divided
		// by 65536.
		FillProperty.PathGradientFill.Builder builder = new FillProperty.PathGradientFill.Builder();
		OliveArtArrayProperty property407 = null;
		if (spOpt != null) {
			property407 = (OliveArtArrayProperty) spOpt
					.getOliveArtPropertyById(407);
		}
		int[] opacity = new int[2];
		opacity[0] = DocShapeUtils.getOpacity(spOpt, (short) 386);
		opacity[1] = DocShapeUtils.getOpacity(spOpt, (short) 388);
		int[] colors = null;
		float[] positions = null;
		int count = 0;
		if (property407 == null || property407.getComplexIsEmpty()) {
			OliveArtProperty property385 = spOpt.getOliveArtPropertyById(385);
			OliveArtProperty property387 = spOpt.getOliveArtPropertyById(387);
			colors = new int[2];
			positions = new float[2];
			OliveArtProperty property412 = spOpt.getOliveArtPropertyById(412);
			if (property412 != null) {
				builder.setGradientColorType(EnumProperty.create(GradientColorType.OneColor));
				if ((property412.getValue() & 8) != 0) {
					colors[0] = (property385 == null) ? -1 : DocShapeUtils.getColor(property385.getValue()).getRGB();
					colors[1] = (property387 == null) ? -1 : DocShapeUtils.getWordColor(colors[0], property387.getValue());
				} else {
					colors[0] = (property385 == null) ? -1 : DocShapeUtils.getColor(property385.getValue()).getRGB();
					colors[1] = (property387 == null) ? -1 : DocShapeUtils.getColor(property387.getValue()).getRGB();
				}
			} else {
				builder.setGradientColorType(EnumProperty.create(GradientColorType.TwoColors));
				colors[0] = (property385 == null) ? -1 : DocShapeUtils.getColor(property385.getValue()).getRGB();
				colors[1] = (property387 == null) ? -1 : DocShapeUtils.getColor(property387.getValue()).getRGB();
			}
			positions[0] = 0f;
			positions[1] = 1f;
			count = 2;
		} else {
			builder.setGradientColorType(EnumProperty.create(GradientColorType.PresetColors));
			builder.setFillOpacity(PercentageProperty.create(opacity[0]));
			count = property407.getNumberOfElementsInArray();
			colors = new int[count];
			positions = new float[count];
			for (int i = 0; i != count; i++) {
				byte[] element = property407.getElement(i);
				int color = LittleEndian.getInt(element, 0);
				float position = LittleEndian.getInt(element, 4) / 65536.0f;
				colors[i] = DocShapeUtils.getColor(color).getRGB();
				positions[i] = position;
			}
		}

		// An empty #407 array leaves count at 0, and the method returns null.
		if (count > 0) {
			OliveArtProperty property396 = spOpt.getOliveArtPropertyById(396);
			if (property396 != null) {
				int focus = property396.getValue();
				builder.setFocus(IntProperty.create(focus));
				// With focus 100 the stops keep their order; a focus other than 100 is recorded,
				// but no stops are added.
				if (100 == focus) {
					if (2 != count) {
						for (int i = 0; i != count; i++) {
							builder.addStopPosition(positions[i] * 1000f * 100f);
							// For more than two stops, the alpha is interpolated from the second
							// opacity at position 0 to the first at position 1. With opacities 80
							// and 20, position 0.25 gives round(20 - (20 - 80) * 0.25) = 35.
							int alpha = Math.round(opacity[1] - (opacity[1] - opacity[0]) * positions[i]);
							builder.addStopColor(ColorPropertyExt.formRGBBase(colors[i],
									ImmutableList.of(new AlphaColorFilter(alpha))));
						}
					} else {
						builder.addStopPosition(positions[0] * 1000f * 100f);
						builder.addStopPosition(positions[1] * 1000f * 100f);
						builder.addStopColor(ColorPropertyExt.formRGBBase(colors[0],
								ImmutableList.of(new AlphaColorFilter(opacity[0]))));
						builder.addStopColor(ColorPropertyExt.formRGBBase(colors[1],
								ImmutableList.of(new AlphaColorFilter(opacity[1]))));
					}
				}
			} else {
				// Without a focus, multi-stop positions are mirrored, so 0.25 becomes 75000. The
				// two-stop case keeps positions 0 and 100000 but swaps the colours, putting the
				// second colour first.
				if (2 != count) {
					for (int i = 0; i != count; i++) {
						builder.addStopPosition(100000f - positions[i] * 1000f * 100f);
						int alpha = Math.round(opacity[1] - (opacity[1] - opacity[0]) * positions[i]);
						builder.addStopColor(ColorPropertyExt.formRGBBase(colors[i],
								ImmutableList.of(new AlphaColorFilter(alpha))));
					}
				} else {
					builder.addStopPosition(positions[0] * 1000f * 100f);
					builder.addStopPosition(positions[1] * 1000f * 100f);
					builder.addStopColor(ColorPropertyExt.formRGBBase(colors[1],
							ImmutableList.of(new AlphaColorFilter(opacity[1]))));
					builder.addStopColor(ColorPropertyExt.formRGBBase(colors[0],
							ImmutableList.of(new AlphaColorFilter(opacity[0]))));
				}
			}
			// fillToLeft
			float left = 0f;
			// fillToTop
			float top = 0f;
			// fillToRight
			float right = 0f;
			// fillToBottom
			float bottom = 0f;
			OliveArtProperty property397 = spOpt.getOliveArtPropertyById(397);
			OliveArtProperty property398 = spOpt.getOliveArtPropertyById(398);
			OliveArtProperty property399 = spOpt.getOliveArtPropertyById(399);
			OliveArtProperty property400 = spOpt.getOliveArtPropertyById(400);
			// The four offsets depend only on which of 397 to 400 exist, not on their values. None
			// gives 0,0,1,1. 397 with 399 gives 1,0,0,1. 398 with 400 gives 0,1,1,0. All four give
			// 0.5 each for type 6, or 1,1,0,0 for type 5. Any other mix leaves all four at 0.
			if (property397 == null && property398 == null && property399 == null && property400 == null) {
				left = 0f;
				top = 0f;
				right = 1f;
				bottom = 1.0f;
			} else if (property397 != null && property398 == null && property399 != null && property400 == null) {
				left = 1f;
				top = 0f;
				right = 0f;
				bottom = 1;
			} else if (property397 == null && property398 != null && property399 == null && property400 != null) {
				left = 0f;
				top = 1f;
				right = 1f;
				bottom = 0;
			} else if (property397 != null && property398 != null && property399 != null && property400 != null) {
				if (6 == value) {
					left = top = right = bottom = 0.5f;
				} else if (5 == value) {
					left = 1f;
					top = 1f;
					right = 0f;
					bottom = 0;
				}
			}
			// Each fraction is scaled by 100000 and truncated, so 0.5 becomes 50000.
			builder.setLeftOffset(PercentageProperty.create((int) (left * 1000f * 100f)));
			builder.setTopOffset(PercentageProperty.create(((int) (top * 1000f * 100f))));
			builder.setRightOffset(PercentageProperty.create((int) (right * 1000f * 100f)));
			builder.setBottomOffset(PercentageProperty.create((int) (bottom * 1000f * 100f)));
			builder.setShadeType(EnumProperty.create(shadeType));
			// TileMode
			builder.setTileMode(EnumProperty.create(ShaderTileMode.Clamp));
			return builder.build();
		} else {
			return null;
		}
	}

	/**
	 * Reads property 447 from the tertiary option table, not the primary one used in
	 * getFillProperty. It is true only when both 0x200000 and 0x20 are set; a missing table or
	 * property gives false.
	 */
	private BooleanProperty isRotate(OliveArtContainer spContainer) {
		boolean temp = false;
		OliveArtTertiaryOPT OPTfromSpContainer = spContainer.getTertiaryOPTfromSpContainer();
		if (OPTfromSpContainer != null) {
			OliveArtSimpleProperty property447 = (OliveArtSimpleProperty) OPTfromSpContainer
					.getOliveArtPropertyById(447);
			if (property447 != null) {
				if ((property447.getValue() & 0x200000) != 0
						&& (property447.getValue() & 0x20) != 0) {
					temp = true;
				}
			}
		}
		return BooleanProperty.create(temp);
	}

	/**
	 * True only when 0x400000 is set and 0x40 is clear in tertiary property 447: 0x400000 gives
	 * true, 0x400040 gives false, and a missing table or property gives false.
	 */
	private BooleanProperty isScaled(OliveArtContainer spContainer) {
		boolean temp = false;
		OliveArtTertiaryOPT OPTfromSpContainer = spContainer.getTertiaryOPTfromSpContainer();
		if (OPTfromSpContainer != null) {
			OliveArtSimpleProperty property447 = (OliveArtSimpleProperty) OPTfromSpContainer
					.getOliveArtPropertyById(447);
			if (property447 != null) {
				if ((property447.getValue() & 0x400000) != 0
						&& (property447.getValue() & 0x40) == 0) {
					temp = true;
				}
			}
		}
		return BooleanProperty.create(temp);
	}
}
