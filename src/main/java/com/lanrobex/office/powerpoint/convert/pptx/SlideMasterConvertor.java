/*
 * Reads a slide master from the entity container and turns it into sheet data: the preserve flag,
 * the name, a background, the root shape tree and up to three text styles for title, body and
 * other text. An optional id can be given through the longer constructor. Color mappings reach the
 * base class in two ways. setColorOverMap reads the master's own clrMap into an override passed in
 * by the caller. setColorMapOver applies any given mapping to the override stored earlier by
 * setColorScheme. setColorScheme should therefore be called first, or that field is still null
 * when it is passed on.
 */
package com.lanrobex.office.powerpoint.convert.pptx;

import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.extract.ResourceEntityContainer;
import com.lanrobex.office.powerpoint.extract.ResourcePath;
import com.lanrobex.office.powerpoint.extract.XMLResourceEntity;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_ColorMapping;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_StyleMatrixReference;
import com.lanrobex.office.powerpoint.extractor.pptx.pml.CT_CommonSlideData;
import com.lanrobex.office.powerpoint.extractor.pptx.pml.CT_SlideMaster;
import com.lanrobex.office.powerpoint.model.ColorSchemeOverride;
import com.lanrobex.office.powerpoint.model.objects.Theme;
import com.lanrobex.office.powerpoint.model.shape.Background;
import com.lanrobex.office.powerpoint.properties.ColorProperty;
import com.lanrobex.office.powerpoint.properties.FillProperty;
import com.lanrobex.office.powerpoint.properties.ListProperties;
import com.lanrobex.office.powerpoint.properties.ReferenceProperty;
import com.lanrobex.office.powerpoint.util.Key;

import java.util.HashMap;

import olivejavax.oliveannotation.CheckForNull;

public class SlideMasterConvertor extends SheetConvertor {
	
	/**
	 * Kept only so that setColorMapOver can pass it on; it is assigned through setColorScheme and
	 * never by convert.
	 */
	private ColorSchemeOverride colorScheme;
	/**
	 * Remains 0 when the constructor without an id is used.
	 */
	private int slideMasterId;
	private String slideMasterName;
	private boolean preserve;
	
	private ListProperties titleStyle;
	private ListProperties bodyStyle;
	private ListProperties otherStyle;

	public SlideMasterConvertor(PPTContext pptContext, ResourcePath path, XMLResourceEntity relsEntity,
			HashMap<ResourcePath, Key> imageMap, Class<?> clazz, String rid) {
		super(pptContext, clazz, rid, path, relsEntity, imageMap);
	}
	
	/**
	 * Runs the shorter constructor first so that the base class is set up, then records the id.
	 */
	public SlideMasterConvertor(int slideMasterId, PPTContext pptContext, ResourcePath path,
			XMLResourceEntity relsEntity, HashMap<ResourcePath, Key> imageMap, Class<?> clazz, String rid) {
		this(pptContext, path, relsEntity, imageMap, clazz, rid);
		this.slideMasterId = slideMasterId;
	}

	@Override
	public void convert(ResourceEntityContainer entityContainer, ResourcePath path) {
		if (entityContainer.contain(path)) {
			XMLResourceEntity resourceEntity = (XMLResourceEntity) entityContainer.get(path);
			CT_SlideMaster slideMaster = (CT_SlideMaster) resourceEntity.getResource();
			// Copied every time the master is found, whereas the name below only overwrites the
			// field when one is present.
			this.preserve = slideMaster.preserve;
			CT_CommonSlideData cSld = slideMaster.cSld;
			if (cSld.name != null) {
				this.slideMasterName = cSld.name;
			}
			// As with the notes master, a direct bgPr fill is chosen over a theme bgRef. A bg
			// element with neither still clears the background to null.
			if (cSld.bg != null) {
				Background background = null;
				if (cSld.bg.bgPr != null) {
					FillConvertor fillConvertor = new FillConvertor(relsEntity, this.path, imageMap);
					FillProperty fillProperty = fillConvertor.convert(cSld.bg.bgPr);
					background = new Background(pptContext, cSld.bg.bgPr.shadeToTitle);
					background.setFillProperty(fillProperty);
				} else if (cSld.bg.bgRef != null) {
					background = new Background(pptContext, false);
					// The index is captured for a lazy theme lookup. With idx 1003, for instance,
					// the background fill comes from theme.getFillPropertyById(1003) once a theme
					// is applied.
					final int idx = (int) cSld.bg.bgRef.idx;
					final CT_StyleMatrixReference bgRef = cSld.bg.bgRef;
					ReferenceProperty<FillProperty> referenceProperty = new ReferenceProperty<FillProperty>() {
						
						private static final long serialVersionUID = -8650011361603805998L;

						@Override
						public @CheckForNull FillProperty getProperty(Theme theme) {
							return theme.getFillPropertyById(idx);
						}
						@CheckForNull
						@Override
						public ColorProperty getStyleColor() {
							return ColorConvertor.convertCTColor(bgRef);
						}
					};
					background.setFillProperty(referenceProperty);
				}
				this.background = background;
			}
			//自动图形数组
			this.rootShape = getRootShape(cSld.spTree);
			// Each style is built only if its own element exists. A master with only a titleStyle
			// therefore leaves bodyStyle and otherStyle null.
			if (slideMaster.txStyles != null) {
				if (slideMaster.txStyles.titleStyle != null) {
					titleStyle = new ListProperties();
					this.setListProperties(titleStyle, slideMaster.txStyles.titleStyle);
				}
				if (slideMaster.txStyles.bodyStyle != null) {
					bodyStyle = new ListProperties();
					this.setListProperties(bodyStyle, slideMaster.txStyles.bodyStyle);
				}
				if (slideMaster.txStyles.otherStyle != null) {
					otherStyle = new ListProperties();
					this.setListProperties(otherStyle, slideMaster.txStyles.otherStyle);
				}
			}
		}
	}

	/**
	 * Applies the given mapping to the override from setColorScheme rather than to one passed in,
	 * so it depends on that earlier call.
	 */
	public void setColorMapOver(CT_ColorMapping clrMap) {
		this.setColorShceme(colorScheme, clrMap);
	}
	
	/**
	 * Reads the clrMap of the slide master at path and applies it to the caller's override. It
	 * does nothing when the path or the clrMap is absent, and it does not need convert to have
	 * run.
	 */
	public void setColorOverMap(ResourceEntityContainer entityContainer, ResourcePath path,
			ColorSchemeOverride colorSchemeOverride) {
		if (entityContainer.contain(path)) {
			XMLResourceEntity resourceEntity = (XMLResourceEntity) entityContainer.get(path);
			CT_SlideMaster slideMaster = (CT_SlideMaster) resourceEntity.getResource();
			if (slideMaster.clrMap != null) {
				this.setColorShceme(colorSchemeOverride, slideMaster.clrMap);
			}
		}
		
	}

	/**
	 * Stores the target used by later setColorMapOver calls. Replacing it redirects only those
	 * later calls.
	 */
	public void setColorScheme(ColorSchemeOverride colorScheme) {
		this.colorScheme = colorScheme;
	}

	public int getSlideMasterId() {
		return slideMasterId;
	}

	public String getSlideMasterName() {
		return slideMasterName;
	}

	public boolean isPreserve() {
		return preserve;
	}

	public ListProperties getTitleStyle() {
		return titleStyle;
	}

	public ListProperties getBodyStyle() {
		return bodyStyle;
	}

	public ListProperties getOtherStyle() {
		return otherStyle;
	}
	
}
