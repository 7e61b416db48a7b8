/*
 * Holds the full set of settings for drawing a line as one property with getters only: width,
 * dash, fill, compound type, head and tail ends, join, miter limit, cap, border style and stroke
 * alignment. Instances come from createDefault or from the nested Builder. The Builder's build
 * creates a LineProperty with defaults and then overwrites every field with the builder's values.
 * The constructor and the Builder apply the same defaults and leave border style, join, miter
 * limit and cap null. clone rebuilds through a Builder from per-field clones, and equals compares
 * all fields.
 */
package com.lanrobex.office.wio.docmodel.geometry;

import com.lanrobex.office.wio.convert.doc.drawing.BrcType;
import com.lanrobex.office.wio.docmodel.color.ColorPropertyExt;
import com.lanrobex.office.wio.docmodel.geometry.util.LineCompoundType;
import com.lanrobex.office.wio.docmodel.geometry.util.LineStyle;
import com.lanrobex.office.wio.docmodel.properties.Property;
import com.lanrobex.office.wio.docmodel.properties.WidthProperty;

import java.util.Objects;

public class LineProperty extends Property {

	
	private static final long serialVersionUID = 4193084120729840743L;
	
	/**
	 * initDefault gives every field below a non-null value except borderStyle, lineJoin,
	 * lineJoinMiterLimit and cap, which stay null unless a Builder sets them.
	 */
	private WidthProperty width;
	private EnumProperty<BrcType> borderStyle;
	private EnumProperty<LineCompoundType> compoundType;
	private LineDashProperty dash;
	private FillProperty fill;
	private EnumProperty<LineStyle.EndType> headLineEndType;
	private EnumProperty<LineStyle.EndWidth> headLineEndWidth;
	private EnumProperty<LineStyle.EndLength> headLineEndLength;
	private EnumProperty<LineStyle.EndType> tailLineEndType;
	private EnumProperty<LineStyle.EndWidth> tailLineEndWidth;
	private EnumProperty<LineStyle.EndLength> tailLineEndLength;
	private EnumProperty<LineStyle.LineJoin> lineJoin;
	private PercentageProperty lineJoinMiterLimit;
	private EnumProperty<LineStyle.LineCap> cap;
	private EnumProperty<LineStyle.LineStrokeAlignment> strokeAlignment;

	/**
	 * Sets the same defaults as the Builder's constructor, with nothing set to override them.
	 */
	public static LineProperty createDefault() {
		return new LineProperty();
	}

	/**
	 * Protected, so code outside this package and its subclasses must use createDefault or the
	 * Builder. Builder.build also calls this constructor and then replaces every field.
	 */
	protected LineProperty() {
		initDefault();
	}

	/**
	 * width and dash point at shared constants, while the enum properties and the transparent
	 * solid fill are created new for each instance. Keeping these identical to Builder.initDefault
	 * keeps createDefault and a fresh Builder's build alike.
	 */
	private void initDefault() {
		this.width = WidthProperty.ZERO_EMU;
		this.compoundType = EnumProperty.create(LineCompoundType.SINGLE_LINE);
		this.dash = LineDashProperty.SOLID;
		this.fill = new FillProperty.SolidFill(ColorPropertyExt.TRANSPARENT);
		this.headLineEndType = EnumProperty.create(LineStyle.EndType.NONE);
		this.headLineEndWidth = EnumProperty.create(LineStyle.EndWidth.Medium);
		this.headLineEndLength = EnumProperty.create(LineStyle.EndLength.Medium);
		this.tailLineEndType = EnumProperty.create(LineStyle.EndType.NONE);
		this.tailLineEndWidth = EnumProperty.create(LineStyle.EndWidth.Medium);
		this.tailLineEndLength = EnumProperty.create(LineStyle.EndLength.Medium);
		this.strokeAlignment = EnumProperty.create(LineStyle.LineStrokeAlignment.CENTER);
	}

	/**
	 * Each getter returns the stored reference itself rather than a copy, so any change a caller
	 * makes through it affects this property.
	 */
	public WidthProperty getWidth() {
		return this.width;
	}
	
	/**
	 * Null unless set through the Builder, because neither initDefault assigns a border style.
	 */
	public EnumProperty<BrcType> getBorderStyle(){
		return borderStyle;
	}

	public EnumProperty<LineCompoundType> getCompoundType() {
		return this.compoundType;
	}

	public LineDashProperty getDash() {
		return this.dash;
	}

	public FillProperty getFill() {
		return this.fill;
	}

	public EnumProperty<LineStyle.EndType> getHeadLineEndType() {
		return this.headLineEndType;
	}

	public EnumProperty<LineStyle.EndWidth> getHeadLineEndWidth() {
		return this.headLineEndWidth;
	}

	public EnumProperty<LineStyle.EndLength> getHeadLineEndLength() {
		return this.headLineEndLength;
	}

	public EnumProperty<LineStyle.EndType> getTailLineEndType() {
		return this.tailLineEndType;
	}

	public EnumProperty<LineStyle.EndWidth> getTailLineEndWidth() {
		return this.tailLineEndWidth;
	}

	public EnumProperty<LineStyle.EndLength> getTailLineEndLength() {
		return this.tailLineEndLength;
	}

	/**
	 * Like cap and the miter limit below, this has no default and may be null.
	 */
	public EnumProperty<LineStyle.LineJoin> getLineJoin() {
		return this.lineJoin;
	}

	public PercentageProperty getLineJoinMiterLimit() {

		return this.lineJoinMiterLimit;
	}

	public EnumProperty<LineStyle.LineCap> getCap() {
		return this.cap;
	}

	public EnumProperty<LineStyle.LineStrokeAlignment> getStrokeAlignment() {
		return this.strokeAlignment;
	}
	
	/**
	 * Compares field by field and stops at the first mismatch. Each of this object's fields has
	 * equals called on it, while the other object's fields are only passed as arguments; the
	 * fields that may be null (border style, join, miter limit, cap) go through Objects.equals.
	 */
	@Override
	public boolean equals(Property prop) {
		if(prop instanceof LineProperty){
			LineProperty other = (LineProperty) prop;
			// Dash equality compares stop lists, so a line using LineDashProperty.DASH equals one
			// using a Custom dash of {4, 3} when all other fields match.
			if(this.width.equals(other.width)
			&& Objects.equals(this.borderStyle, other.borderStyle)
			&& this.compoundType.equals(other.compoundType)
			&& this.dash.equals(other.dash)
			&& this.fill.equals(other.fill)
			&& this.headLineEndType.equals(other.headLineEndType)
			&& this.headLineEndWidth.equals(other.headLineEndWidth)
			&& this.headLineEndLength.equals(other.headLineEndLength)
			&& this.tailLineEndType.equals(other.tailLineEndType)
			&& this.tailLineEndWidth.equals(other.tailLineEndWidth)
			&& this.tailLineEndLength.equals(other.tailLineEndLength)
			&& Objects.equals(this.lineJoin, other.lineJoin)
			&& Objects.equals(this.lineJoinMiterLimit, other.lineJoinMiterLimit)
			&& Objects.equals(this.cap, other.cap)
			&& this.strokeAlignment.equals(other.strokeAlignment)){
				return true;
			}
		}
		
		return false;
	}
	
	@Override
	public LineProperty clone() throws CloneNotSupportedException {
		// The Builder starts from its defaults and only non-null fields are copied over. A null
		// optional field (border style, join, miter limit, cap) therefore stays null, while a null
		// defaulted field such as width comes back as the Builder default, ZERO_EMU.
		LineProperty.Builder builder = new LineProperty.Builder();
		if(width!= null){
			builder.setWidth(width.clone());
		}
		if(borderStyle!= null){
			builder.setBorderStyle(borderStyle.clone());
		}
		if(compoundType!= null){
			builder.setCompoundType(compoundType.clone());
		}
		if(dash!= null){
			// For a predefined dash pattern this yields the same singleton; only a Custom dash
			// gets a new array.
			builder.setDash(dash.clone());
		}
		if(fill!= null){
			builder.setFill(fill.clone());
		}
		if(headLineEndType!= null){
			builder.setHeadLineEndType(headLineEndType.clone());
		}
		if(headLineEndWidth!= null){
			builder.setHeadLineEndWidth(headLineEndWidth.clone());
		}
		if(headLineEndLength!= null){
			builder.setHeadLineEndLength(headLineEndLength.clone());
		}
		if(tailLineEndType!= null){
			builder.setTailLineEndType(tailLineEndType.clone());
		}
		if(tailLineEndWidth!= null){
			builder.setTailLineEndWidth(tailLineEndWidth.clone());
		}
		if(tailLineEndLength!= null){
			builder.setTailLineEndLength(tailLineEndLength.clone());
		}
		if(lineJoin!= null){
			builder.setLineJoin(lineJoin.clone());
		}
		if(lineJoinMiterLimit!= null){
			builder.setLineJoinMiterLimit(lineJoinMiterLimit.clone());
		}
		if(cap!= null){
			builder.setCap(cap.clone());
		}
		if(strokeAlignment!= null){
			builder.setStrokeAlignment(strokeAlignment.clone());
		}
		// This plain Builder's createLineProperty makes the copy a LineProperty.
		return builder.build();
	}
	
	@Override
	public String toString() {
		// Null fields print as "null" through string concatenation, and the dash prints through
		// LineDashProperty.toString.
		return "LineProperty: [width=" + width+", borderStyle=" + borderStyle+", compoundType=" + compoundType
				+", dash=" + dash+", fill=" + fill+", headLineEndType=" + headLineEndType
				+", headLineEndWidth=" + headLineEndWidth+", headLineEndLength=" + headLineEndLength
				+", tailLineEndType=" + tailLineEndType+", tailLineEndWidth=" + tailLineEndWidth
				+", tailLineEndLength=" + tailLineEndLength+", lineJoin=" + lineJoin
				+", lineJoinMiterLimit=" + lineJoinMiterLimit+", cap=" + cap
				+", strokeAlignment=" + strokeAlignment+"]";
	}
	
	/**
	 * Collects field values through chained setters. Each setter stores the given reference as is,
	 * including null. build copies those references into a new LineProperty, so properties built
	 * twice from one Builder share the same field objects.
	 */
	public static class Builder {

		private WidthProperty width;
		private EnumProperty<BrcType> borderStyle;
		private EnumProperty<LineCompoundType> compoundType;
		private LineDashProperty dash;
		private FillProperty fill;
		private EnumProperty<LineStyle.EndType> headLineEndType;
		private EnumProperty<LineStyle.EndWidth> headLineEndWidth;
		private EnumProperty<LineStyle.EndLength> headLineEndLength;
		private EnumProperty<LineStyle.EndType> tailLineEndType;
		private EnumProperty<LineStyle.EndWidth> tailLineEndWidth;
		private EnumProperty<LineStyle.EndLength> tailLineEndLength;
		private EnumProperty<LineStyle.LineJoin> lineJoin;
		private PercentageProperty lineJoinMiterLimit;
		private EnumProperty<LineStyle.LineCap> cap;
		private EnumProperty<LineStyle.LineStrokeAlignment> strokeAlignment;
		
		public Builder() {
			initDefault();
		}

		/**
		 * Mirrors LineProperty.initDefault. The enum properties and the fill created here are made
		 * once per Builder, so every property built from it shares them unless a setter replaces
		 * them.
		 */
		private void initDefault() {
			this.width = WidthProperty.ZERO_EMU;
			this.compoundType = EnumProperty.create(LineCompoundType.SINGLE_LINE);
			this.dash = LineDashProperty.SOLID;
			this.fill = new FillProperty.SolidFill(ColorPropertyExt.TRANSPARENT);
			this.headLineEndType = EnumProperty.create(LineStyle.EndType.NONE);
			this.headLineEndWidth = EnumProperty.create(LineStyle.EndWidth.Medium);
			this.headLineEndLength = EnumProperty.create(LineStyle.EndLength.Medium);
			this.tailLineEndType = EnumProperty.create(LineStyle.EndType.NONE);
			this.tailLineEndWidth = EnumProperty.create(LineStyle.EndWidth.Medium);
			this.tailLineEndLength = EnumProperty.create(LineStyle.EndLength.Medium);
			this.strokeAlignment = EnumProperty.create(LineStyle.LineStrokeAlignment.CENTER);
		}
		
		/**
		 * Hook for subclasses to supply a LineProperty subtype. build overwrites all of
		 * LineProperty's fields on whatever this returns, so the defaults set by that constructor
		 * do not survive.
		 */
		protected LineProperty createLineProperty(){
			return new LineProperty();
		}
		
		public Builder setWidth(WidthProperty width) {
			this.width = width;
			return this;
		}

		/**
		 * Border style has no default, so leaving this unset gives null in the built property,
		 * which equals compares through Objects.equals.
		 */
		public Builder setBorderStyle(EnumProperty<BrcType> borderStyle){
			this.borderStyle = borderStyle;
			return this;
		}
		
		public Builder setCompoundType(
				EnumProperty<LineCompoundType> compoundType) {
			this.compoundType = compoundType;
			return this;
		}

		/**
		 * Passing a Custom dash shares its array with the built property; call clone on the dash
		 * first to keep them independent.
		 */
		public Builder setDash(LineDashProperty dash) {
			this.dash = dash;
			return this;
		}

		public Builder setFill(FillProperty fill) {
			this.fill = fill;
			return this;
		}

		public Builder setHeadLineEndType(EnumProperty<LineStyle.EndType> headLineEndType) {
			this.headLineEndType = headLineEndType;
			return this;
		}

		public Builder setHeadLineEndWidth(
				EnumProperty<LineStyle.EndWidth> headLineEndWidth) {
			this.headLineEndWidth = headLineEndWidth;

			return this;
		}

		public Builder setHeadLineEndLength(EnumProperty<LineStyle.EndLength> headLineEndLength) {
			this.headLineEndLength = headLineEndLength;

			return this;
		}

		public Builder setTailLineEndType(EnumProperty<LineStyle.EndType> tailLineEndType) {
			this.tailLineEndType = tailLineEndType;

			return this;
		}

		public Builder setTailLineEndWidth(EnumProperty<LineStyle.EndWidth> tailLineEndWidth) {
			this.tailLineEndWidth = tailLineEndWidth;

			return this;
		}

		public Builder setTailLineEndLength(
				EnumProperty<LineStyle.EndLength> tailLineEndLength) {
			this.tailLineEndLength = tailLineEndLength;

			return this;
		}

		/**
		 * Join, miter limit and cap also start null here. Left unset they stay null, which equals
		 * and clone both accept.
		 */
		public Builder setLineJoin(EnumProperty<LineStyle.LineJoin> lineJoin) {
			this.lineJoin = lineJoin;

			return this;
		}

		public Builder setLineJoinMiterLimit(
				PercentageProperty lineJoinMiterLimit) {
			this.lineJoinMiterLimit = lineJoinMiterLimit;

			return this;
		}

		public Builder setCap(EnumProperty<LineStyle.LineCap> cap) {
			this.cap = cap;
			return this;
		}

		public Builder setStrokeAlignment(
				EnumProperty<LineStyle.LineStrokeAlignment> strokeAlignment) {
			this.strokeAlignment = strokeAlignment;

			return this;
		}
		
		public LineProperty build(){
			// Setter order does not matter, since build reads each field's final value at this
			// point. It may be called repeatedly, each time producing a separate LineProperty that
			// shares the builder's field objects.
			LineProperty prop = createLineProperty();
			prop.width = this.width;
			prop.borderStyle = this.borderStyle;
			prop.compoundType = this.compoundType;
			prop.dash = this.dash;
			prop.fill = this.fill;
			prop.headLineEndType = this.headLineEndType;
			prop.headLineEndWidth = this.headLineEndWidth;
			prop.headLineEndLength = this.headLineEndLength;
			prop.tailLineEndType = this.tailLineEndType;
			prop.tailLineEndWidth = this.tailLineEndWidth;
			prop.tailLineEndLength = this.tailLineEndLength;
			prop.lineJoin = this.lineJoin;
			prop.lineJoinMiterLimit = this.lineJoinMiterLimit;
			prop.cap = this.cap;
			prop.strokeAlignment = this.strokeAlignment;
			return prop;
		}
	}

}
