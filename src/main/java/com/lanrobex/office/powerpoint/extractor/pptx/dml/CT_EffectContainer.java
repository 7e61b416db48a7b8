/*
 * Models an effect container element: setAttributes takes its type and name, and
 * getHandlerWithSetMember maps each child tag to a new record that is appended to effects and
 * returned, so the same object receives that child's content. A nested cont produces another
 * CT_EffectContainer, so containers can nest to any depth. Four tags get an UnknowElementRecord
 * placeholder instead of a typed record, and any tag not matched throws a RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.UnknowElementRecord;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Effect container (effectDag, cont): its kind ("sib" or "tree"), name and effects in document
 * order; effects that are not modelled are kept unread.
 */
public class CT_EffectContainer extends ElementRecord {

	/**
	 * Defaults to "sib" when the type attribute is absent; a value that is present is stored as
	 * given, without being checked against any set of kinds.
	 */
	public String type = "sib";
	/**
	 * Stays null when the element carries no name attribute.
	 */
	public String name;
	/**
	 * Holds typed effect records and placeholders side by side in document order, so an effect's
	 * index in the list matches its position among the element's children.
	 */
	public List<ElementRecord> effects = new ArrayList<ElementRecord>();

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
		String typeValue = attrs.getValue("type");
		if (typeValue != null) {
			type = typeValue;
		}
		String nameValue = attrs.getValue("name");
		if (nameValue != null) {
			name = nameValue;
		}
	}

	/**
	 * The name parameter shadows the name field, so within this method name always means the child
	 * tag, and reaching the field would take this.name.
	 */
	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		// A nested cont returns a new container whose own getHandlerWithSetMember then handles the
		// grandchildren; for example, cont inside cont inside effectDag gives two levels of
		// CT_EffectContainer.
		if ("cont".equals(name)) {
			ElementRecord item = new CT_EffectContainer();
			effects.add(item);
			return item;
		}
		// An effect child becomes an UnknowElementRecord, but it still takes a slot in effects so
		// later entries keep their positions.
		if ("effect".equals(name)) {
			ElementRecord item = new UnknowElementRecord();
			effects.add(item);
			return item;
		}
		if ("alphaBiLevel".equals(name)) {
			ElementRecord item = new CT_AlphaBiLevelEffect();
			effects.add(item);
			return item;
		}
		if ("alphaCeiling".equals(name)) {
			ElementRecord item = new CT_AlphaCeilingEffect();
			effects.add(item);
			return item;
		}
		if ("alphaFloor".equals(name)) {
			ElementRecord item = new CT_AlphaFloorEffect();
			effects.add(item);
			return item;
		}
		if ("alphaInv".equals(name)) {
			ElementRecord item = new CT_AlphaInverseEffect();
			effects.add(item);
			return item;
		}
		if ("alphaMod".equals(name)) {
			ElementRecord item = new CT_AlphaModulateEffect();
			effects.add(item);
			return item;
		}
		if ("alphaModFix".equals(name)) {
			ElementRecord item = new CT_AlphaModulateFixedEffect();
			effects.add(item);
			return item;
		}
		if ("alphaOutset".equals(name)) {
			ElementRecord item = new UnknowElementRecord();
			effects.add(item);
			return item;
		}
		if ("alphaRepl".equals(name)) {
			ElementRecord item = new CT_AlphaReplaceEffect();
			effects.add(item);
			return item;
		}
		if ("biLevel".equals(name)) {
			ElementRecord item = new CT_BiLevelEffect();
			effects.add(item);
			return item;
		}
		if ("blend".equals(name)) {
			ElementRecord item = new CT_BlendEffect();
			effects.add(item);
			return item;
		}
		if ("blur".equals(name)) {
			ElementRecord item = new CT_BlurEffect();
			effects.add(item);
			return item;
		}
		if ("clrChange".equals(name)) {
			ElementRecord item = new CT_ColorChangeEffect();
			effects.add(item);
			return item;
		}
		if ("clrRepl".equals(name)) {
			ElementRecord item = new CT_ColorReplaceEffect();
			effects.add(item);
			return item;
		}
		if ("duotone".equals(name)) {
			ElementRecord item = new CT_DuotoneEffect();
			effects.add(item);
			return item;
		}
		if ("fill".equals(name)) {
			ElementRecord item = new CT_FillEffect();
			effects.add(item);
			return item;
		}
		if ("fillOverlay".equals(name)) {
			ElementRecord item = new CT_FillOverlayEffect();
			effects.add(item);
			return item;
		}
		if ("glow".equals(name)) {
			ElementRecord item = new CT_GlowEffect();
			effects.add(item);
			return item;
		}
		if ("grayscl".equals(name)) {
			ElementRecord item = new CT_GrayscaleEffect();
			effects.add(item);
			return item;
		}
		if ("hsl".equals(name)) {
			ElementRecord item = new CT_HSLEffect();
			effects.add(item);
			return item;
		}
		if ("innerShdw".equals(name)) {
			ElementRecord item = new CT_InnerShadowEffect();
			effects.add(item);
			return item;
		}
		if ("lum".equals(name)) {
			ElementRecord item = new CT_LuminanceEffect();
			effects.add(item);
			return item;
		}
		if ("outerShdw".equals(name)) {
			ElementRecord item = new CT_OuterShadowEffect();
			effects.add(item);
			return item;
		}
		if ("prstShdw".equals(name)) {
			ElementRecord item = new CT_PresetShadowEffect();
			effects.add(item);
			return item;
		}
		if ("reflection".equals(name)) {
			ElementRecord item = new CT_ReflectionEffect();
			effects.add(item);
			return item;
		}
		// relOff, like alphaOutset and xfrm, is kept as an UnknowElementRecord rather than as a
		// typed record.
		if ("relOff".equals(name)) {
			ElementRecord item = new UnknowElementRecord();
			effects.add(item);
			return item;
		}
		if ("softEdge".equals(name)) {
			ElementRecord item = new CT_SoftEdgesEffect();
			effects.add(item);
			return item;
		}
		if ("tint".equals(name)) {
			ElementRecord item = new CT_TintEffect();
			effects.add(item);
			return item;
		}
		if ("xfrm".equals(name)) {
			ElementRecord item = new UnknowElementRecord();
			effects.add(item);
			return item;
		}
		// Reached only after every branch above fails. The message names the offending tag, and
		// the exception is unchecked, unlike the SAXException that setAttributes declares.
		throw new RuntimeException("Element 'CT_EffectContainer' sholdn't have child element '" + name + "'!");
	}

}
