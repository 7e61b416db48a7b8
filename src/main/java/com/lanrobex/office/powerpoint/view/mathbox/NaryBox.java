/*
 * Lays out an n-ary operator with its argument and optional upper and lower limits.
 * generateChildrenBox adds children in a fixed order (operator, argument, then whichever limits
 * are not hidden), and size and position read them back by index under the same hide flags, so the
 * three must agree. The limit location chooses between limits set beside the operator (subSup) and
 * limits stacked above and below it (undOvr). size must run before position, since position reads
 * the ascent, descent, height, high_ascent and low_descent that size sets.
 */
package com.lanrobex.office.powerpoint.view.mathbox;

import android.graphics.Canvas;

import com.lanrobex.office.powerpoint.math.MathString;
import com.lanrobex.office.powerpoint.math.objects.Nary;
import com.lanrobex.office.powerpoint.math.objects.ext.FontSizeScaleType;
import com.lanrobex.office.powerpoint.math.objects.ext.LimitLocation;
import com.lanrobex.office.powerpoint.model.ColorScheme;
import com.lanrobex.office.powerpoint.view.context.GraphicsContext;

public class NaryBox extends MathElemBox {
	/**
	 * Height above the baseline of the superscript's top in the subSup layout; set by size and
	 * used by position to place the superscript.
	 */
	private float high_ascent;
	/**
	 * Depth below the baseline of the subscript's bottom in the subSup layout; set by size and
	 * used by position to place the subscript.
	 */
	private float low_descent;
	
	private boolean hideSuper;
	private boolean hideSub;
	private Nary nary;
	/**
	 * Chosen once in the constructor; it stays null when the operator or its character is missing,
	 * and then the limit branches of size and position match neither subSup nor undOvr.
	 */
	private LimitLocation limLoc;
	
	public NaryBox(Nary nary, GraphicsContext graphicsContext,
			ColorScheme colorScheme, int depth,
			FontSizeScaleType fontSizeScaleType) {
		super(graphicsContext, colorScheme, depth, fontSizeScaleType);
		this.nary = nary;
		getLimitLocation();
		this.hideSuper = this.nary.HideSuperscript().getBooleanValue();
		this.hideSub = this.nary.HideSubscript().getBooleanValue();
		// When every part is present, children end up as 0 operator and 1 argument, then sub alone
		// when only the superscript is hidden, sup alone when only the subscript is hidden, or sup
		// at 2 and sub at 3 when neither is.
		generateChildrenBox();
		layout();
	}

	
	private void getLimitLocation() {
		if( null != nary.getOptr() && null != nary.Character() ) {	
			String uni = nary.Character().getValue();
			uni = getUnicode(uni);
			// set default
			limLoc = LimitLocation.undOvr;
			// Any of these six operator code strings switches the default to limits beside the
			// operator; every other character keeps the stacked default.
			if( uni.equals("\\u222b") || uni.equals("\\u222c") || uni.equals("\\u222d")
					|| uni.equals("\\u222e") || uni.equals("\\u222f") || uni.equals("\\u2230") ) {
				limLoc = LimitLocation.subSup;
			}
			// An explicit limit location on the operator overrides both defaults.
			if( null != nary.getOptr() && null != nary.LimitLocation() ) {
				limLoc = nary.LimitLocation().getValue();
			}
		}	
	}
	
	@Override
	public void draw(float left, float top, Canvas graphics) {
		super.draw(left, top, graphics);
	}

	@Override
	public void size() {

		// Both limits hidden: operator and argument sit side by side, and the box takes the larger
		// ascent and the larger descent of the two.
		if(hideSuper && hideSub) {
			MathElemBox expBox = getChild(0);
			MathElemBox operandBox = getChild(1);	
			expBox.layout();
			operandBox.layout();
			// the whole size
			this.width = expBox.getWidth() + operandBox.getWidth();
			// These comparisons start from whatever ascent and descent the box already holds, so
			// they can only grow them.
			if( this.ascent < expBox.getAscent() ) {
				this.ascent = expBox.getAscent();
			}
			if( this.ascent < operandBox.getAscent() ) {
				this.ascent = operandBox.getAscent();
			}
			if( this.descent < expBox.getDescent() ) {
				this.descent = expBox.getDescent();
			}
			if( this.descent < operandBox.getDescent() ) {
				this.descent = operandBox.getDescent();
			}
			this.height = this.ascent + this.descent;
		}
		else if(hideSuper) {
			MathElemBox expBox = getChild(0);
			MathElemBox operandBox = getChild(1);
			MathElemBox subBox = getChild(2);
			expBox.layout();
			subBox.layout();
			operandBox.layout();
			float expWidth = expBox.getWidth();
			float subWidth = subBox.getWidth();
			float opraWidth = operandBox.getWidth();
			float subHeight = subBox.getHeight();
			if(LimitLocation.subSup == limLoc) {
				// Switching to the operator's font at the Bigger scale makes getTextDescentNormal
				// below measure the enlarged operator, and every spacing constant here is a
				// multiple of that value d.
				if( null != nary.getOptr() && null != nary.getOptr().getSpanProp() ) {
					setFont(nary.getOptr().getSpanProp(), colorScheme, depth, FontSizeScaleType.Bigger);
				}
				this.width = expWidth + subWidth + opraWidth;
				float pro = 3.5f;
				// With d = 4: pro*0.45*d = 6.3, so a subscript descent of 2 gives 8.3; an operator
				// descent of 10 plus pro*0.1*d = 1.4 raises it to 11.4; a subscript 20 tall leaves
				// 20-11.4 = 8.6, under the 2.8*d = 11.2 cap, so 11.4 stands.
				low_descent = (subBox.getDescent() + pro*0.45f*font.getTextDescentNormal());		
				if(low_descent < expBox.getDescent() + pro*0.1f*font.getTextDescentNormal()) {
					low_descent = expBox.getDescent() + pro*0.1f*font.getTextDescentNormal();
				}
				// The subscript's top sits subHeight - low_descent above the baseline; this keeps
				// that at most 2.8 d by increasing low_descent, which moves the subscript down.
				if((subHeight - low_descent) > pro*0.8f*font.getTextDescentNormal()){
					low_descent = subHeight - pro*0.8f*font.getTextDescentNormal();
				}
				
				this.ascent = expBox.getAscent();
				// The box reaches as low as the subscript's bottom or the operator's own descent,
				// whichever is deeper.
				this.descent = (low_descent > expBox.getDescent())?low_descent: expBox.getDescent();
				this.height = this.ascent + this.descent;
			}
			else if(LimitLocation.undOvr == limLoc) {
				if( null != nary.getOptr() && null != nary.getOptr().getSpanProp() ) {
					setFont(nary.getOptr().getSpanProp(), colorScheme, depth, FontSizeScaleType.Bigger);
				}
				float fontHeight = font.getTextDescentNormal();
				// Stacked limits: the wider of operator and subscript sets the column that holds
				// both, and the argument follows it.
				if(expWidth >= subWidth) {
					this.width = expWidth + opraWidth;
					this.ascent = expBox.getAscent();
					// The subscript hangs below the operator's descent with a gap of 0.55 d, so
					// the descent adds its full height.
					this.descent = subHeight + expBox.getDescent()+0.55f*fontHeight;
					this.height = this.ascent + this.descent;
				}
				else if(expWidth < subWidth) {	
					this.width = subWidth + opraWidth;
					this.ascent = expBox.getAscent();
					this.descent = subHeight + expBox.getDescent()+0.55f*fontHeight;
					this.height = this.ascent + this.descent;
				}
			}
		}
		else if(hideSub) {
			MathElemBox expBox = getChild(0);
			MathElemBox operandBox = getChild(1);
			MathElemBox supBox = getChild(2);
			expBox.layout();
			supBox.layout();
			operandBox.layout();
			float expWidth = expBox.getWidth();
			float supWidth = supBox.getWidth();
			float opraWidth = operandBox.getWidth();
			float supHeight = supBox.getHeight();

			if(LimitLocation.subSup == limLoc) {
				if( null != nary.getOptr() && null != nary.getOptr().getSpanProp() ) {
					setFont(nary.getOptr().getSpanProp(), colorScheme, depth, FontSizeScaleType.Bigger);
				}

				this.width = expWidth + supWidth + opraWidth;
				float pro = 3.5f;
				// The superscript's top starts 1.925 d above its own ascent, is raised to at least
				// its ascent plus the operator ascent less 2.275 d, then kept so its bottom is at
				// least 0.875 d above the baseline; with d 4, sup ascent 8, sup height 12,
				// operator ascent 20: 8+7.7 = 15.7, then 8+20-9.1 = 18.9, and 18.9-12 = 6.9
				// already exceeds 3.5.
				high_ascent = supBox.getAscent() + pro*0.55f*font.getTextDescentNormal();		
				if(high_ascent < supBox.getAscent() + expBox.getAscent() - pro*0.65f*font.getTextDescentNormal()) {
					high_ascent = supBox.getAscent() + expBox.getAscent() - pro*0.65f*font.getTextDescentNormal();
				}
				if((high_ascent - supHeight) < pro*0.25f*font.getTextDescentNormal()){
					high_ascent = supHeight + pro*0.25f*font.getTextDescentNormal();
				}
				
				this.ascent = (high_ascent > expBox.getAscent())? high_ascent: expBox.getAscent();
				this.descent = expBox.getDescent();
				this.height = this.ascent + this.descent;
			}
			else if(LimitLocation.undOvr == limLoc) {
				if( null != nary.getOptr() && null != nary.getOptr().getSpanProp() ) {
					setFont(nary.getOptr().getSpanProp(), colorScheme, depth, FontSizeScaleType.Bigger);
				}
				float fontHeight = font.getTextDescentNormal();
				if(expWidth >= supWidth) {
					this.width = expWidth + opraWidth;
					// The superscript stacks on the operator, overlapping it by 0.15 d, so only
					// its height less that overlap is added above the operator's ascent.
					this.ascent = expBox.getAscent() + supHeight -0.15f*fontHeight;
					this.descent = expBox.getDescent();
					this.height = this.ascent + this.descent;
				}
				else if(expWidth < supWidth) {	
					this.width = supWidth + opraWidth;
					this.ascent = expBox.getAscent() + supHeight -0.15f*fontHeight;
					this.descent = expBox.getDescent();
					this.height = this.ascent + this.descent;
				}
			}
		}
		else if(!hideSuper && !hideSub) {
			// No limit hidden: sup is child 2 and sub child 3.
			MathElemBox expBox = getChild(0);
			MathElemBox operandBox = getChild(1);
			MathElemBox supBox = getChild(2);
			MathElemBox subBox = getChild(3);
			expBox.layout();
			supBox.layout();
			subBox.layout();
			operandBox.layout();
			float expWidth = expBox.getWidth();
			float supWidth = supBox.getWidth();
			float subWidht = subBox.getWidth();
			float opraWidth = operandBox.getWidth();
			float supHeight = supBox.getHeight();
			float subHeight = subBox.getHeight();
			float subSupWidth = (supWidth > subWidht)? supWidth : subWidht;

			if(LimitLocation.subSup == limLoc) {
				if( null != nary.getOptr() && null != nary.getOptr().getSpanProp() ) {
					setFont(nary.getOptr().getSpanProp(), colorScheme, depth, FontSizeScaleType.Bigger);
				}

				// Beside the operator the two limits share one column, so only the wider of them
				// adds to the width.
				this.width = expWidth + subSupWidth + opraWidth;
				float pro = 3.5f;
				high_ascent = supBox.getAscent() + pro*0.55f*font.getTextDescentNormal();		
				if(high_ascent < supBox.getAscent() + expBox.getAscent() - pro*0.65f*font.getTextDescentNormal()) {
					high_ascent = supBox.getAscent() + expBox.getAscent() - pro*0.65f*font.getTextDescentNormal();
				}
				if((high_ascent - supHeight) < pro*0.25f*font.getTextDescentNormal()){
					high_ascent = supHeight + pro*0.25f*font.getTextDescentNormal();
				}
				
				// The subscript's depth follows the same three rules as when only the superscript
				// is hidden, independent of the superscript's height.
				low_descent = (subBox.getDescent() + pro*0.45f*font.getTextDescentNormal());		
				if(low_descent < expBox.getDescent() + pro*0.1f*font.getTextDescentNormal()) {
					low_descent = expBox.getDescent() + pro*0.1f*font.getTextDescentNormal();
				}
				if((subHeight - low_descent) > pro*0.8f*font.getTextDescentNormal()){
					low_descent = subHeight - pro*0.8f*font.getTextDescentNormal();
				}
				
				this.ascent = (high_ascent > expBox.getAscent())? high_ascent: expBox.getAscent();
				this.descent = (low_descent > expBox.getDescent())?low_descent: expBox.getDescent();
				this.height = this.ascent + this.descent;
			}
			else if(LimitLocation.undOvr == limLoc) {
				if( null != nary.getOptr() && null != nary.getOptr().getSpanProp() ) {
					setFont(nary.getOptr().getSpanProp(), colorScheme, depth, FontSizeScaleType.Bigger);
				}
				float fontHeight = font.getTextDescentNormal();
				if(expWidth >= subSupWidth) {
					this.width = expWidth + opraWidth;
					this.ascent = expBox.getAscent() + supHeight -0.15f*fontHeight;
					// This stacked descent uses a 0.45 d gap, smaller than the 0.55 d used when
					// only the subscript is shown.
					this.descent = subHeight + expBox.getDescent()+0.45f*fontHeight;
					this.height = this.ascent + this.descent;
				}
				else if(expWidth < subSupWidth) {	
					this.width = subSupWidth + opraWidth;
					this.ascent = expBox.getAscent() + supHeight -0.15f*fontHeight;
					this.descent = subHeight + expBox.getDescent()+0.45f*fontHeight;
					this.height = this.ascent + this.descent;
				}
			}
		}
	}

	@Override
	public void position() {
		// All placement is computed from the ascent, descent, height and limit fields left by
		// size, and the baseline lies at y = this.ascent.
		if(hideSuper && hideSub) {
			MathElemBox expBox = getChild(0);
			MathElemBox operandBox = getChild(1);
			expBox.setLeft(this.left);
			expBox.setTop(this.ascent - expBox.getAscent());
			operandBox.setLeft(this.left + expBox.getWidth());
			operandBox.setTop(this.ascent - operandBox.getAscent());
		}
		else if(hideSuper) {
			MathElemBox expBox = getChild(0);
			MathElemBox operandBox = getChild(1);
			MathElemBox subBox = getChild(2);
			float expWidth = expBox.getWidth();
			float subWidth = subBox.getWidth();
			float subHeight = subBox.getHeight();

			if(LimitLocation.subSup == limLoc) {
				expBox.setLeft(this.left);
				expBox.setTop(this.ascent - expBox.getAscent());
				subBox.setLeft(this.left + expWidth);
				// A top of baseline + low_descent - subHeight puts the subscript's bottom exactly
				// low_descent below the baseline.
				subBox.setTop(this.ascent+this.low_descent -subHeight);
				operandBox.setLeft(this.left + expWidth + subWidth);
				
				operandBox.setTop(this.ascent - operandBox.getAscent());			
			}
			else if(LimitLocation.undOvr == limLoc) {
				if(expWidth >= subWidth) {
					expBox.setLeft(this.left);
					expBox.setTop(this.ascent - expBox.getAscent());
					subBox.setLeft(this.left + expWidth/2.0f - subWidth/2.0f);
					// The lower limit is pinned to the bottom of the box, since height - subHeight
					// is where its top must start.
					subBox.setTop(this.height -subHeight);

					operandBox.setLeft(this.left + expWidth);
					operandBox.setTop(this.ascent - operandBox.getAscent());
				}
				else if(expWidth < subWidth) {	
					subBox.setLeft(this.left);
					subBox.setTop(this.height - subHeight);
					// When the subscript is wider it takes the left edge and the operator is
					// centred over it.
					expBox.setLeft(this.left + subWidth/2.0f - expWidth/2.0f);
					expBox.setTop(this.ascent - expBox.getAscent());
					operandBox.setLeft(this.left + subWidth);
					operandBox.setTop(this.ascent - operandBox.getAscent());
				}
			}
		}
		else if(hideSub) {
			MathElemBox expBox = getChild(0);
			MathElemBox operandBox = getChild(1);
			MathElemBox supBox = getChild(2);
			float expWidth = expBox.getWidth();
			float supWidth = supBox.getWidth();

			if(LimitLocation.subSup == limLoc) {
				expBox.setLeft(this.left);
				expBox.setTop(this.ascent - expBox.getAscent());
				supBox.setLeft(this.left + expWidth);
				// The superscript's top is high_ascent above the baseline, matching the ascent
				// worked out in size.
				supBox.setTop(this.ascent -this.high_ascent);
				operandBox.setLeft(this.left + expWidth + supWidth);
				operandBox.setTop(this.ascent - operandBox.getAscent());
			}
			else if(LimitLocation.undOvr == limLoc) {
				if(expWidth >= supWidth) {
					expBox.setLeft(this.left);
					expBox.setTop(this.ascent - expBox.getAscent());
					supBox.setLeft(this.left + expWidth/2.0f - supWidth/2.0f);
					// The upper limit is pinned to the top of the box and centred over the
					// operator.
					supBox.setTop(this.top);
					operandBox.setLeft(this.left + expWidth);
					operandBox.setTop(this.ascent - operandBox.getAscent());
				}
				else if(expWidth < supWidth) {	
					supBox.setLeft(this.left);
					supBox.setTop(this.top);
					expBox.setLeft(this.left + supWidth/2.0f - expWidth/2.0f);
					expBox.setTop(this.ascent - expBox.getAscent());
					operandBox.setLeft(this.left + supWidth);
					operandBox.setTop(this.ascent - operandBox.getAscent());
				}
			}
		}
		else if(!hideSuper && !hideSub) {
			MathElemBox expBox = getChild(0);
			MathElemBox operandBox = getChild(1);
			MathElemBox supBox = getChild(2);
			MathElemBox subBox = getChild(3);
			float expWidth = expBox.getWidth();
			float supWidth = supBox.getWidth();
			float subWidth = subBox.getWidth();
			float supSubWidth = (supWidth > subWidth)? supWidth:subWidth;
			float subHeight = subBox.getHeight();
			if(LimitLocation.subSup == limLoc) {
				expBox.setLeft(this.left);
				expBox.setTop(this.ascent - expBox.getAscent());
				supBox.setLeft(this.left + expWidth);
				supBox.setTop(this.ascent-this.high_ascent);
				subBox.setLeft(this.left + expWidth);
				subBox.setTop(this.ascent+this.low_descent -subHeight);
				operandBox.setLeft(this.left + expWidth + supSubWidth);
				operandBox.setTop(this.ascent - operandBox.getAscent());
			}
			else if(LimitLocation.undOvr == limLoc) {
				if(expWidth >= supSubWidth) {
					expBox.setLeft(this.left);
					expBox.setTop(this.ascent - expBox.getAscent());
					supBox.setLeft(this.left + expWidth/2.0f - supWidth/2.0f);
					supBox.setTop(this.top);
					subBox.setLeft(this.left + expWidth/2.0f - subWidth/2.0f);
					subBox.setTop(this.height -subHeight);

					operandBox.setLeft(this.left + expWidth);
					operandBox.setTop(this.ascent - operandBox.getAscent());
				}
				else if(expWidth < supSubWidth) {	
					// With the limits wider than the operator, the wider limit takes the left edge
					// and both the other limit and the operator are centred on it.
					if(supWidth >= subWidth) {
						supBox.setLeft(this.left);
						supBox.setTop(this.top);
						subBox.setLeft(this.left + supWidth/2.0f- subWidth/2.0f);
						subBox.setTop(this.height-subHeight);
						expBox.setLeft(this.left + supWidth/2.0f- expWidth/2.0f);
						expBox.setTop(this.ascent - expBox.getAscent());
						operandBox.setLeft(this.left + supSubWidth);
						operandBox.setTop(this.ascent - operandBox.getAscent());
					}
					else if(subWidth > supWidth) {	
						subBox.setLeft(this.left);
						subBox.setTop(this.height-subHeight);
						supBox.setLeft(this.left + subWidth/2.0f- supWidth/2.0f);
						supBox.setTop(this.top);
						expBox.setLeft(this.left + subWidth/2.0f- expWidth/2.0f);
						expBox.setTop(this.ascent - expBox.getAscent());
						operandBox.setLeft(this.left + supSubWidth);
						operandBox.setTop(this.ascent - operandBox.getAscent());
					}
				}
			}
		}	
	}

	public Nary getNary() {
		return nary;
	}

	public void setNary(Nary nary) {
		this.nary = nary;
	}

	@Override
	public void generateChildrenBox() {
		GraphicsContext context = graphicsContext;
	// Child 0 is the operator character as text, added only when the operator and its character
	// are present.
	if(null != nary.getOptr() && null != nary.Character()) {
			//nary operator as string box
		String value = nary.Character().getValue();
		// The glyph uses the Bigger scale when this box is at Normal size and SBigger at every
		// other scale.
		if(FontSizeScaleType.Normal == fontSizeScaleType) {
			addChild(new StringBox(new MathString(value, nary.getOptr().getSpanProp()), context, colorScheme, depth, FontSizeScaleType.Bigger));
		}
		else {
			addChild(new StringBox(new MathString(value, nary.getOptr().getSpanProp()), context, colorScheme, depth, FontSizeScaleType.SBigger));
		}
			
		}
		// The argument is laid out at the operator's own depth and scale.
		if(null != nary.getArg() && null != nary.getArg().getEquationElem()) {
			addChild(new EquationElemBox(nary.getArg().getEquationElem(), context, colorScheme, 
					depth, fontSizeScaleType));
		}
 
		// With both limits hidden only the operator and argument are added.
		if(hideSuper && hideSub) {
			return;
		}
		else if(hideSuper) {
			// The limits are one level deeper than the operator.
			if( null != nary.getSub() && null != nary.getSub().getEquationElem() ) {
				addChild(new EquationElemBox(nary.getSub().getEquationElem(), context, 
						colorScheme, depth + 1, FontSizeScaleType.Sub));
			}
		}
		else if(hideSub) {
			if( null != nary.getSup() && null != nary.getSup().getEquationElem() ) {
				addChild(new EquationElemBox(nary.getSup().getEquationElem(), context, 
						colorScheme, depth + 1, FontSizeScaleType.Sup));
			}
		}
		else if(!hideSuper && !hideSub){
			if( null != nary.getSup() && null != nary.getSup().getEquationElem() ) {
				addChild(new EquationElemBox(nary.getSup().getEquationElem(), context, 
						colorScheme, depth + 1, FontSizeScaleType.Sup));
			}
			if( null != nary.getSub() && null != nary.getSub().getEquationElem() ) {
				// The subscript shares the superscript's depth, one level below the operator.
				addChild(new EquationElemBox(nary.getSub().getEquationElem(), context, 
						colorScheme, depth + 1, FontSizeScaleType.Sub));
			}
		}
	}
}
