/*
 * Models a shape that carries text. The characters live in a text tree created for the shape's
 * key, and paragraph and span formatting live in two separate element trees indexed by the same
 * character positions. The Builder lets the parent builder produce the shape and then copies
 * editability and body and list properties onto it. The position queries pick one of the two
 * formatting trees by the requested property type and turn the tree's answer into an element start
 * or length, using the text tree's length when an element runs to the end.
 */
package com.lanrobex.office.powerpoint.model.shape;

import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.math.MathEquation;
import com.lanrobex.office.powerpoint.model.text.ITextTree;
import com.lanrobex.office.powerpoint.model.text.TextTree;
import com.lanrobex.office.powerpoint.properties.ElementProperties;
import com.lanrobex.office.powerpoint.properties.ListProperties;
import com.lanrobex.office.powerpoint.properties.ParagraphProperties;
import com.lanrobex.office.powerpoint.properties.SpanProperties;
import com.lanrobex.office.powerpoint.properties.TextBodyProperties;
import com.lanrobex.office.powerpoint.properties.ext.ElementPropertiesType;
import com.lanrobex.office.powerpoint.tree.ElementsTree;
import com.lanrobex.office.powerpoint.tree.IElementsTree;
import com.lanrobex.office.powerpoint.util.Key;

import java.io.IOException;

import olivejavax.oliveannotation.Nonnull;

public class TextShape extends SimpleShape implements ITextShape {

	/**
	 * Set from the Builder, where it defaults to true, and changed later by enableTextEdit and
	 * disableTextEdit.
	 */
	protected boolean textEditable;

	protected TextBodyProperties textBodyProperties = new TextBodyProperties();
	protected ListProperties textListStyles = new ListProperties();

	/**
	 * Holds the characters; every position passed to the query methods below is an offset into
	 * this text.
	 */
	protected ITextTree contentTree;
	protected IElementsTree<ParagraphProperties> paragraphPropTree;
	protected IElementsTree<SpanProperties> spanPropTree;

	protected MathEquation mathEquation;

	public TextShape(PPTContext context, Key key, String name) {
		super(context, key, name);
		try {
			// The tree is named by the key's string form; failing to create it throws an unchecked
			// exception, so the shape is never built without a text tree.
			contentTree = new TextTree(key.toString(), true);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		this.paragraphPropTree = new ElementsTree<ParagraphProperties>();
		this.spanPropTree = new ElementsTree<SpanProperties>();
		mathEquation = new MathEquation();
	}

	/**
	 * The properties objects are handed to the shape by reference, so shapes built by one reused
	 * builder share the same instances.
	 */
	public static class Builder extends SimpleShape.Builder<TextShape> {

		private boolean textEditable = true;
		private TextBodyProperties textBodyProperties = new TextBodyProperties();
		private ListProperties textListStyles = new ListProperties();
          public Builder(Key key, String name) {
              super(key, name);
          }

          @Override
          public TextShape build(PPTContext pptContext) {
			TextShape shape = super.build(pptContext);
			shape.textEditable = textEditable;
			shape.textBodyProperties = textBodyProperties;
			shape.textListStyles = textListStyles;
			return shape;
		}

		/**
		 * Takes the negated flag: noTextEdit(true) makes the built shape not editable.
		 */
		public Builder noTextEdit(boolean noEdit) {
			this.textEditable = !noEdit;
			return this;
		}

		public Builder setTextBodyProperties(TextBodyProperties textBodyProperties) {
			this.textBodyProperties = textBodyProperties;
			return this;
		}

		public Builder setTextListProperties(ListProperties textListStyles) {
			this.textListStyles = textListStyles;
			return this;
		}

		@Override
		protected TextShape createShape(PPTContext pptContext, Key key, String name) {
			return new TextShape(pptContext, key, name);
		}
	}

	@Nonnull
	public TextBodyProperties getTextBodyProperties() {
		return this.textBodyProperties;
	}

	@Nonnull
	public ListProperties getListProperties() {
		return this.textListStyles;
	}

	@Nonnull
	public IElementsTree<ParagraphProperties> getParagraphTree(){
		return paragraphPropTree;
	}

	public IElementsTree<SpanProperties> getSpanTree(){
		return spanPropTree;
	}

	public ITextTree getContentTree() {
		return contentTree;
	}

	public MathEquation getMathEquation() {
		return mathEquation;
	}

	public boolean isTextEditable() {
		return textEditable;
	}

	public void enableTextEdit() {
		this.textEditable = true;
	}

	public void disableTextEdit() {
		this.textEditable = false;
	}

	/**
	 * Returns the start of the span or paragraph covering posAt as one past the position the
	 * matching tree reports for the preceding element; any other property type throws
	 * IllegalArgumentException.
	 */
	@Override
	public int getBeginingOfElementAt(int posAt, ElementPropertiesType type) {
		int result = -1;
		switch (type) {
		case SpanProperties:
			result = spanPropTree.getPreviousElementPosition(posAt);
			break;
		case ParagraphProperties:
			result = paragraphPropTree.getPreviousElementPosition(posAt);
			break;
		default:
			throw new IllegalArgumentException("Such ElementPropertiesType:" + type + "isn't supported.");
		}
		// A report of -1 gives 0, the start of the text; a report of 4 gives 5.
		return result + 1;
	}

	@Override
	public int howLongIsElementAt(int posAt, ElementPropertiesType type) {
		int result = -1;
		switch (type) {
		case SpanProperties:
			result = spanPropTree.getExactPositionOfElement(posAt);
			// A negative answer means the element runs to the end of the text; otherwise the
			// reported position is the element's last one, and one is added to get its end.
			result = result < 0 ? contentTree.getTextLength() : result + 1;
			break;
		case ParagraphProperties:
			result = paragraphPropTree.getExactPositionOfElement(posAt);
			result = result < 0 ? contentTree.getTextLength() : result + 1;
			break;
		default:
			throw new IllegalArgumentException("Such ElementPropertiesType:" + type + "isn't supported.");
		}
		// Example: posAt 3 and a reported position 7 give an end of 8 and a length of 5.
		return result - posAt;
	}

	@Override
	public int getNumElements(int start, int end, ElementPropertiesType type) {
		int num = 0;
		switch (type) {
		case SpanProperties:
			num = spanPropTree.getNumElements(start, end);
			break;
		case ParagraphProperties:
			num = paragraphPropTree.getNumElements(start, end);
			break;
		default:
			throw new IllegalArgumentException("Such ElementPropertiesType:" + type + "isn't supported.");
		}
		return num;
	}

	@Override
	public ElementProperties getPropertiesAt(int posAt, ElementPropertiesType type) {
		ElementProperties value = null;
		switch (type) {
		case SpanProperties:
			value = spanPropTree.getElementAtPosition(posAt);
			break;
		case ParagraphProperties:
			value = paragraphPropTree.getElementAtPosition(posAt);
			break;
		default:
			throw new IllegalArgumentException("Such ElementPropertiesType:" + type + "isn't supported.");
		}
		return value;
	}

	@Override
	public CharSequence getText(int start, int end) {
		return contentTree.getText(start, end);
	}

	@Override
	public int getTextLength() {
		return contentTree.getTextLength();
	}
}
