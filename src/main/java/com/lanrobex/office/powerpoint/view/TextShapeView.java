package com.lanrobex.office.powerpoint.view;

import android.graphics.Canvas;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;

import com.lanrobex.office.powerpoint.math.EquationElem;
import com.lanrobex.office.powerpoint.math.objects.ext.FontSizeScaleType;
import com.lanrobex.office.powerpoint.model.ColorScheme;
import com.lanrobex.office.powerpoint.model.objects.Sheet;
import com.lanrobex.office.powerpoint.model.shape.TextShape;
import com.lanrobex.office.powerpoint.model.text.ITextTree;
import com.lanrobex.office.powerpoint.properties.ListProperties;
import com.lanrobex.office.powerpoint.properties.ext.ElementPropertiesType;
import com.lanrobex.office.powerpoint.properties.ext.SpanStyle;
import com.lanrobex.office.powerpoint.properties.ext.SpecialSpanEnum;
import com.lanrobex.office.powerpoint.properties.getter.ListPropertiesGetter;
import com.lanrobex.office.powerpoint.properties.getter.ParagraphPropertiesGetter;
import com.lanrobex.office.powerpoint.properties.getter.SpanPropertiesGetter;
import com.lanrobex.office.powerpoint.view.context.GraphicsContext;
import com.lanrobex.office.powerpoint.view.mathbox.EquationElemBox;

import java.util.ArrayList;
import java.util.List;

/**
 * The view of a text shape: its paragraphs wrapped to the box (less the default insets of 0.1 inch
 * left and right and 0.05 inch top and bottom), each span in its size, weight, slant, underline
 * and color. The list style is the shape's own, falling back to that of the placeholder it is
 * bound to, then to the default. The shape's equations are laid out in math boxes below the text.
 */
public class TextShapeView extends ShapeView<TextShape> {

	/** The default left and right inset of a text box, in EMUs. */
	public static final int H_INSET = 91440;
	/** The default top and bottom inset of a text box, in EMUs. */
	public static final int V_INSET = 45720;

	private final ListPropertiesGetter listGetter;
	private StaticLayout textLayout;
	private List<EquationElemBox> equationBoxes;

	public TextShapeView(GraphicsContext gc, Sheet sheet, TextShape shape, IGroupScaleProvider parentGroup) {
		super(gc, sheet, shape, parentGroup);
		listGetter = new ListPropertiesGetter(shape.getListProperties());
		listGetter.bind(ListProperties.DEFAULT_GETTER);
	}

	public ListPropertiesGetter getListGetter() {
		return listGetter;
	}

	@Override
	public void bind(ShapeView<?> owner) {
		super.bind(owner);
		if (owner instanceof TextShapeView) {
			listGetter.bind(((TextShapeView) owner).getListGetter());
		}
	}

	@Override
	public void layout() {
		super.layout();
		textLayout = null;
		equationBoxes = null;
	}

	/**
	 * The boxes of the shape's equations, laid out at the first draw after a layout.
	 */
	public List<EquationElemBox> getEquationBoxes() {
		if (equationBoxes == null) {
			equationBoxes = new ArrayList<EquationElemBox>();
			for (EquationElem equation : getShape().getMathEquation().getEquations()) {
				equationBoxes.add(new EquationElemBox(equation, getGraphicsContext(), getColorScheme(), 0,
						FontSizeScaleType.Normal));
			}
		}
		return equationBoxes;
	}

	/**
	 * The text laid out to the box's width, built at the first draw after a layout.
	 */
	public StaticLayout getTextLayout() {
		if (textLayout == null) {
			GraphicsContext gc = getGraphicsContext();
			int width = (int) Math.max(1, getWidth() - 2 * gc.getPixelInEMUS(H_INSET));
			CharSequence text = buildText(gc, getColorScheme());
			textLayout = StaticLayout.Builder.obtain(text, 0, text.length(), new TextPaint(TextPaint.ANTI_ALIAS_FLAG), width)
					.setAlignment(Layout.Alignment.ALIGN_NORMAL).build();
		}
		return textLayout;
	}

	@Override
	protected void drawContent(Canvas canvas) {
		GraphicsContext gc = getGraphicsContext();
		StaticLayout layout = getTextLayout();
		canvas.translate(gc.getPixelInEMUS(H_INSET), gc.getPixelInEMUS(V_INSET));
		layout.draw(canvas);
		// the equations, one a line, below the text
		float top = layout.getHeight();
		for (EquationElemBox box : getEquationBoxes()) {
			box.draw(0, top, canvas);
			top += box.getHeight();
		}
	}

	/**
	 * The shape's text with one span per run; paragraph marks and line breaks become new lines.
	 */
	CharSequence buildText(GraphicsContext gc, ColorScheme scheme) {
		TextShape shape = getShape();
		ITextTree tree = shape.getContentTree();
		ParagraphPropertiesGetter paragraphGetter = new ParagraphPropertiesGetter(listGetter);
		SpanPropertiesGetter spanGetter = new SpanPropertiesGetter(listGetter);
		SpannableStringBuilder out = new SpannableStringBuilder();
		int length = tree.getTextLength();
		for (int i = 0; i < length;) {
			int paraBegin = shape.getBeginingOfElementAt(i, ElementPropertiesType.ParagraphProperties);
			int paraLength = shape.howLongIsElementAt(paraBegin, ElementPropertiesType.ParagraphProperties);
			if (paraLength <= 0) {
				break;
			}
			paragraphGetter.init(shape, paraBegin);
			if (out.length() > 0) {
				out.append('\n');
			}
			// The paragraph's last character is its mark, which the new line above stands for.
			int paraEnd = paraBegin + paraLength - 1;
			for (int j = paraBegin; j < paraEnd;) {
				int spanLength = Math.min(shape.howLongIsElementAt(j, ElementPropertiesType.SpanProperties),
						paraEnd - j);
				if (spanLength <= 0) {
					break;
				}
				spanGetter.init(shape, paragraphGetter, j);
				if (spanGetter.isSpecialSpan()) {
					if (spanGetter.getSpecialSpanType() == SpecialSpanEnum.Br) {
						out.append('\n');
					}
					j += spanLength;
					continue;
				}
				int start = out.length();
				out.append(tree.getText(j, j + spanLength));
				int end = out.length();
				int flags = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;
				out.setSpan(new AbsoluteSizeSpan(Math.round(gc.getPixelInPoint(spanGetter.getFontSize()))), start, end,
						flags);
				out.setSpan(new ForegroundColorSpan(spanGetter.getTextColor(scheme)), start, end, flags);
				int style = (spanGetter.isBold() ? Typeface.BOLD : 0) | (spanGetter.isItalic() ? Typeface.ITALIC : 0);
				if (style != Typeface.NORMAL) {
					out.setSpan(new StyleSpan(style), start, end, flags);
				}
				if (spanGetter.getUnderlineType() != SpanStyle.UnderlineType.NONE) {
					out.setSpan(new UnderlineSpan(), start, end, flags);
				}
				j += spanLength;
			}
			i = paraBegin + paraLength;
		}
		return out;
	}
}
