/*
 * Reads a notes master from the entity container and turns it into the sheet data held by the
 * SheetConvertor base: an optional name, a background, the root shape tree and a notes text style.
 * convert and setColorOverMap each look up the same resource by path on their own, so they can be
 * called in either order. When the path is absent, neither method does anything. Fields that
 * convert does not reach stay null.
 */
package com.lanrobex.office.powerpoint.convert.pptx;

import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.extract.ResourceEntityContainer;
import com.lanrobex.office.powerpoint.extract.ResourcePath;
import com.lanrobex.office.powerpoint.extract.XMLResourceEntity;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_StyleMatrixReference;
import com.lanrobex.office.powerpoint.extractor.pptx.pml.CT_NotesMaster;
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

public class NoteMasterConvertor extends SheetConvertor {
	
	/**
	 * Set only when the common slide data carries a name, so it stays null for an unnamed notes
	 * master.
	 */
	private String name;
	/**
	 * Built only when the notes master has a notesStyle element; otherwise getNoteStyle returns
	 * null.
	 */
	private ListProperties noteStyle;

	public NoteMasterConvertor(PPTContext pptContext, ResourcePath path, XMLResourceEntity relsEntity,
			HashMap<ResourcePath, Key> imageMap , Class<?> clazz, String rid) {
		super(pptContext, clazz, rid, path, relsEntity, imageMap);
	}

	@Override
	public void convert(ResourceEntityContainer entityContainer,
			ResourcePath path) {
		// A path missing from the container leaves every field untouched rather than raising an
		// error.
		if (entityContainer.contain(path)) {
			XMLResourceEntity resourceEntity = (XMLResourceEntity) entityContainer.get(path);
			CT_NotesMaster notesMaster = (CT_NotesMaster) resourceEntity.getResource();
			if (notesMaster.cSld.name != null) {
				this.name = notesMaster.cSld.name;
			}
			if (notesMaster.cSld.bg != null) {
				// A direct bgPr fill is chosen over a theme bgRef. If a bg element has neither,
				// the null background is still assigned below and clears any earlier value.
				Background background = null;
				if (notesMaster.cSld.bg.bgPr != null) {
					// The fill converter gets this converter's own path and relationship entity,
					// not the path argument passed to convert.
					FillConvertor fillConvertor = new FillConvertor(
							relsEntity, this.path, imageMap);
					FillProperty fillProperty = fillConvertor
							.convert(notesMaster.cSld.bg.bgPr);
					background = new Background(pptContext, notesMaster.cSld.bg.bgPr.shadeToTitle);
					background.setFillProperty(fillProperty);
				} else if (notesMaster.cSld.bg.bgRef != null) {
					background = new Background(pptContext, false);
					// The index is narrowed to int and captured with bgRef, so the fill is
					// resolved only once a Theme is handed in. For example, an idx of 1001 becomes
					// theme.getFillPropertyById(1001).
					final int idx = (int) notesMaster.cSld.bg.bgRef.idx;
					final CT_StyleMatrixReference bgRef = notesMaster.cSld.bg.bgRef;
					ReferenceProperty<FillProperty> referenceProperty = new ReferenceProperty<FillProperty>() {

						private static final long serialVersionUID = -8650011361603805998L;

						@Override
						public
						@CheckForNull
						FillProperty getProperty(Theme theme) {
							return theme.getFillPropertyById(idx);
						}

						@CheckForNull
						@Override
						public ColorProperty getStyleColor() {
							// The style color is taken from bgRef itself, so it does not depend on
							// which theme is supplied.
							return ColorConvertor.convertCTColor(bgRef);
						}

					};
					background.setFillProperty(referenceProperty);
				}
				this.background = background;
			}
			// 自动图形数组
			this.rootShape = getRootShape(notesMaster.cSld.spTree);
			if (notesMaster.notesStyle != null) {
				noteStyle = new ListProperties();
				setListProperties(noteStyle, notesMaster.notesStyle);
			}
		}
	}

	/**
	 * Reads only the clrMap of the notes master at path and hands it, together with the caller's
	 * override, to setColorShceme. A missing path or a missing clrMap leaves the override
	 * untouched.
	 */
	public void setColorOverMap(ResourceEntityContainer entityContainer, ResourcePath path,
			ColorSchemeOverride colorSchemeOverride) {
		if (entityContainer.contain(path)) {
			XMLResourceEntity resourceEntity = (XMLResourceEntity) entityContainer.get(path);
			CT_NotesMaster notesMaster = (CT_NotesMaster) resourceEntity.getResource();
			if (notesMaster.clrMap != null) {
				this.setColorShceme(colorSchemeOverride, notesMaster.clrMap);
			}
		}
		
	}

	public String getName() {
		return name;
	}

	public ListProperties getNoteStyle() {
		return noteStyle;
	}
	
}
