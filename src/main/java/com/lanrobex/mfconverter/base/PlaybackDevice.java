package com.lanrobex.mfconverter.base;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;

import com.lanrobex.mfconverter.common.MetafileConverterUserDataInterface;
import com.lanrobex.mfconverter.emf.enums.MapModeEnum;
import com.lanrobex.mfconverter.emf.enums.Rop2Enum;
import com.lanrobex.mfconverter.emf.objects.TextA;

import java.nio.charset.Charset;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;

/**
 * The graphics device that metafile records play on: a canvas over the target bitmap, the GDI
 * state (selected pen, brush and font, colours, modes, current position, clip), the object table
 * and the window mapping. The window (its origin and extent, or the header's bounds until a record
 * sets them) is stretched over the whole bitmap.
 */
public abstract class PlaybackDevice {

	public static final int TRANSPARENT = 1;
	public static final int OPAQUE = 2;

	public static final int TA_UPDATECP = 0x0001;
	public static final int TA_RIGHT = 0x0002;
	public static final int TA_CENTER = 0x0006;
	public static final int TA_BOTTOM = 0x0008;
	public static final int TA_BASELINE = 0x0018;

	public static final int ALTERNATE = 1;
	public static final int WINDING = 2;

	protected final MFInputStream inputStream;
	protected final MetafileConverterUserDataInterface userData;

	protected Bitmap bitmap;
	protected Canvas canvas;
	private Rect bounds = new Rect();
	private boolean headerBoundsMissing;
	private int inchSize;
	private int clipSaveCount;
	private final Matrix matrix = new Matrix();

	/** The part of the state that SaveDC keeps and RestoreDC brings back. */
	protected static final class State {
		Paint penPaint;
		Paint brushPaint;
		TextPaint textPaint;
		int textColor = Color.BLACK;
		int bkColor = Color.WHITE;
		int bkMode = OPAQUE;
		int textAlign = 0;
		int textCharExtra = 0;
		float textRotation = 0f;
		float textEscapement = 0f;
		MapModeEnum mapMode = MapModeEnum.MM_TEXT;
		Path.FillType fillType = Path.FillType.EVEN_ODD;
		int rop2 = Rop2Enum.R2_COPYPEN.getVal();
		PointF curPos = new PointF();
		int winOrgX, winOrgY, winExtX, winExtY;
		int vpOrgX, vpOrgY, vpExtX, vpExtY;
		Path clip;

		State copy() {
			State s = new State();
			s.penPaint = new Paint(penPaint);
			s.brushPaint = new Paint(brushPaint);
			s.textPaint = new TextPaint(textPaint);
			s.textColor = textColor;
			s.bkColor = bkColor;
			s.bkMode = bkMode;
			s.textAlign = textAlign;
			s.textCharExtra = textCharExtra;
			s.textRotation = textRotation;
			s.textEscapement = textEscapement;
			s.mapMode = mapMode;
			s.fillType = fillType;
			s.rop2 = rop2;
			s.curPos = new PointF(curPos.x, curPos.y);
			s.winOrgX = winOrgX;
			s.winOrgY = winOrgY;
			s.winExtX = winExtX;
			s.winExtY = winExtY;
			s.vpOrgX = vpOrgX;
			s.vpOrgY = vpOrgY;
			s.vpExtX = vpExtX;
			s.vpExtY = vpExtY;
			s.clip = clip == null ? null : new Path(clip);
			return s;
		}
	}

	protected State state = new State();
	private final Deque<State> savedStates = new ArrayDeque<State>();
	private final ArrayList<DrawableObject> objects = new ArrayList<DrawableObject>();

	private Path path;
	private boolean pathStarted;
	private Path currentFigure;

	public PlaybackDevice(MFInputStream inputStream, MetafileConverterUserDataInterface userData) {
		this.inputStream = inputStream;
		this.userData = userData;
	}

	// ---- setup

	public void initialize(Bitmap bmp) {
		bitmap = bmp;
		canvas = new Canvas(bmp);
		clipSaveCount = canvas.save();
		Paint pen = new Paint(Paint.ANTI_ALIAS_FLAG);
		pen.setStyle(Paint.Style.STROKE);
		pen.setColor(Color.BLACK);
		pen.setStrokeWidth(0);
		state.penPaint = pen;
		Paint brush = new Paint(Paint.ANTI_ALIAS_FLAG);
		brush.setStyle(Paint.Style.FILL);
		brush.setColor(Color.WHITE);
		state.brushPaint = brush;
		TextPaint text = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		state.textPaint = text;
		updateMatrix();
	}

	public void setBounds(Rect bounds) {
		this.bounds = new Rect(bounds);
		updateMatrix();
	}

	public Rect getBounds() {
		return bounds;
	}

	public void setHeaderBoundsMissing(boolean missing) {
		this.headerBoundsMissing = missing;
	}

	public boolean isHeaderBoundsMissing() {
		return headerBoundsMissing;
	}

	public void setInchSize(int inchSize) {
		this.inchSize = inchSize;
	}

	public int getInchSize() {
		return inchSize;
	}

	public MetafileConverterUserDataInterface getUserData() {
		return userData;
	}

	public Canvas getCanvas() {
		return canvas;
	}

	// ---- mapping

	/**
	 * Maps the window (as set, else the header's bounds) onto the whole bitmap.
	 */
	protected void updateMatrix() {
		if (canvas == null) {
			return;
		}
		float orgX, orgY, extX, extY;
		if (state.winExtX != 0 && state.winExtY != 0) {
			orgX = state.winOrgX;
			orgY = state.winOrgY;
			extX = state.winExtX;
			extY = state.winExtY;
		} else if (bounds.width() > 0 && bounds.height() > 0) {
			orgX = state.winOrgX != 0 || state.winOrgY != 0 ? state.winOrgX : bounds.left;
			orgY = state.winOrgX != 0 || state.winOrgY != 0 ? state.winOrgY : bounds.top;
			extX = bounds.width();
			extY = bounds.height();
		} else {
			orgX = state.winOrgX;
			orgY = state.winOrgY;
			extX = bitmap.getWidth();
			extY = bitmap.getHeight();
		}
		matrix.reset();
		matrix.setTranslate(-orgX, -orgY);
		matrix.postScale(bitmap.getWidth() / extX, bitmap.getHeight() / extY);
		canvas.setMatrix(matrix);
	}

	/** Maps a logical point to bitmap pixels. */
	public PointF toDevice(float x, float y) {
		float[] pts = { x, y };
		matrix.mapPoints(pts);
		return new PointF(pts[0], pts[1]);
	}

	public MapModeEnum getMapMode() {
		return state.mapMode;
	}

	public void setMapMode(MapModeEnum mode) {
		if (mode != null) {
			state.mapMode = mode;
		}
	}

	public void setWindowOrg(int x, int y) {
		state.winOrgX = x;
		state.winOrgY = y;
		updateMatrix();
	}

	public void setWindowExt(int x, int y) {
		state.winExtX = x;
		state.winExtY = y;
		updateMatrix();
	}

	public void offsetWindowOrg(int dx, int dy) {
		setWindowOrg(state.winOrgX + dx, state.winOrgY + dy);
	}

	public void scaleWindowExt(int xNum, int xDenom, int yNum, int yDenom) {
		if (xDenom != 0 && yDenom != 0) {
			setWindowExt(state.winExtX * xNum / xDenom, state.winExtY * yNum / yDenom);
		}
	}

	public void setViewportOrg(int x, int y) {
		state.vpOrgX = x;
		state.vpOrgY = y;
	}

	public void setViewportExt(int x, int y) {
		state.vpExtX = x;
		state.vpExtY = y;
	}

	public void offsetViewportOrg(int dx, int dy) {
		setViewportOrg(state.vpOrgX + dx, state.vpOrgY + dy);
	}

	public void scaleViewportExt(int xNum, int xDenom, int yNum, int yDenom) {
		if (xDenom != 0 && yDenom != 0) {
			setViewportExt(state.vpExtX * xNum / xDenom, state.vpExtY * yNum / yDenom);
		}
	}

	// ---- object table

	/** Puts an object into the first free slot of the object table. */
	public void saveRecordObject(DrawableObject object) {
		for (int i = 0; i < objects.size(); i++) {
			if (objects.get(i) == null) {
				objects.set(i, object);
				return;
			}
		}
		objects.add(object);
	}

	public DrawableObject getRecordObject(int index) {
		return index >= 0 && index < objects.size() ? objects.get(index) : null;
	}

	/** Selects the object of that slot into the device; an empty slot does nothing. */
	public void selectObject(int index) {
		DrawableObject object = getRecordObject(index);
		if (object != null) {
			object.draw(this);
		}
	}

	public void deleteObject(int index) {
		if (index >= 0 && index < objects.size()) {
			objects.set(index, null);
		}
	}

	// ---- attributes

	public void setBrushPaint(Paint paint) {
		Paint p = new Paint(paint);
		p.setStyle(Paint.Style.FILL);
		p.setAntiAlias(true);
		state.brushPaint = p;
	}

	public Paint getBrushPaint() {
		return state.brushPaint;
	}

	public void setPenPaint(Paint paint) {
		Paint p = new Paint(paint);
		p.setStyle(Paint.Style.STROKE);
		state.penPaint = p;
	}

	public Paint getPenPaint() {
		return state.penPaint;
	}

	public void setTextPaint(TextPaint paint) {
		state.textPaint = paint;
	}

	public TextPaint getTextPaint() {
		return state.textPaint;
	}

	public void setTextRotation(float degrees) {
		state.textRotation = degrees;
	}

	public void setTextEscapement(float degrees) {
		state.textEscapement = degrees;
	}

	public void setTextColor(int color) {
		state.textColor = color;
	}

	public void setBkColor(int color) {
		state.bkColor = color;
	}

	public void setBkMode(int mode) {
		state.bkMode = mode;
	}

	public void setTextAlign(int align) {
		state.textAlign = align;
	}

	public void setTextCharExtra(int extra) {
		state.textCharExtra = extra;
	}

	public void setPolyFillMode(int mode) {
		state.fillType = mode == WINDING ? Path.FillType.WINDING : Path.FillType.EVEN_ODD;
	}

	public void setRop2(int rop2) {
		state.rop2 = rop2;
	}

	public PointF getCurrentPosition() {
		return state.curPos;
	}

	// ---- save / restore

	public void saveDC() {
		savedStates.push(state.copy());
	}

	/**
	 * A negative value goes back that many saves; a positive one restores the save of that number
	 * (1 is the first).
	 */
	public void restoreDC(int savedDC) {
		int pops = savedDC < 0 ? -savedDC : savedStates.size() - savedDC + 1;
		State restored = null;
		for (int i = 0; i < pops && !savedStates.isEmpty(); i++) {
			restored = savedStates.pop();
		}
		if (restored != null) {
			state = restored;
			updateMatrix();
			applyClip(state.clip);
		}
	}

	// ---- clipping

	public void removeClip() {
		canvas.restoreToCount(clipSaveCount);
		clipSaveCount = canvas.save();
		canvas.setMatrix(matrix);
	}

	private void applyClip(Path clip) {
		removeClip();
		state.clip = clip;
		if (clip != null) {
			canvas.clipPath(clip);
		}
	}

	private Path currentClipOrAll() {
		if (state.clip != null) {
			return new Path(state.clip);
		}
		Path all = new Path();
		Matrix inverse = new Matrix();
		RectF r = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
		if (matrix.invert(inverse)) {
			inverse.mapRect(r);
		}
		all.addRect(r, Path.Direction.CW);
		return all;
	}

	public void intersectClipRect(RectF rect) {
		Path r = new Path();
		r.addRect(rect, Path.Direction.CW);
		Path clip = currentClipOrAll();
		clip.op(r, Path.Op.INTERSECT);
		applyClip(clip);
	}

	public void excludeClipRect(RectF rect) {
		Path r = new Path();
		r.addRect(rect, Path.Direction.CW);
		Path clip = currentClipOrAll();
		clip.op(r, Path.Op.DIFFERENCE);
		applyClip(clip);
	}

	/** Makes that region the clip; null removes the clip. */
	public void selectClip(Path region) {
		applyClip(region == null ? null : new Path(region));
	}

	public void offsetClip(float dx, float dy) {
		if (state.clip != null) {
			Path moved = new Path(state.clip);
			moved.offset(dx, dy);
			applyClip(moved);
		}
	}

	// ---- path bracket

	public void setPathStarted(boolean started) {
		this.pathStarted = started;
	}

	public boolean isPathStarted() {
		return pathStarted;
	}

	public void setPath(Path path) {
		this.path = path;
		this.currentFigure = null;
	}

	public Path getPath() {
		return path;
	}

	public Path getCurrentFigure() {
		return currentFigure;
	}

	/** Adds a figure to the open path; the current figure is then done. */
	public void addToPath(Path figure) {
		if (path == null) {
			path = new Path();
		}
		path.addPath(figure);
		if (figure == currentFigure) {
			currentFigure = null;
		}
	}

	// ---- drawing

	private boolean drawsNothing() {
		return state.rop2 == Rop2Enum.R2_NOP.getVal();
	}

	private Paint withRop(Paint paint) {
		if (state.rop2 == Rop2Enum.R2_BLACK.getVal() || state.rop2 == Rop2Enum.R2_WHITE.getVal()) {
			Paint p = new Paint(paint);
			p.setColor(state.rop2 == Rop2Enum.R2_BLACK.getVal() ? Color.BLACK : Color.WHITE);
			return p;
		}
		return paint;
	}

	/** Fills a closed shape with the brush and outlines it with the pen. */
	public void fillAndStroke(Path shape) {
		if (pathStarted) {
			addToPath(shape);
			return;
		}
		if (drawsNothing()) {
			return;
		}
		shape.setFillType(state.fillType);
		if (state.brushPaint.getAlpha() != 0) {
			canvas.drawPath(shape, withRop(state.brushPaint));
		}
		strokeShape(shape);
	}

	/** Fills a shape with that paint (a brush), without outline. */
	public void fillShape(Path shape, Paint brush) {
		if (drawsNothing() || brush == null || brush.getAlpha() == 0) {
			return;
		}
		Paint p = new Paint(brush);
		p.setStyle(Paint.Style.FILL);
		shape.setFillType(state.fillType);
		canvas.drawPath(shape, withRop(p));
	}

	/** Outlines a shape (or a polyline) with the pen. */
	public void strokeShape(Path shape) {
		if (pathStarted) {
			addToPath(shape);
			return;
		}
		if (drawsNothing() || state.penPaint.getAlpha() == 0) {
			return;
		}
		canvas.drawPath(shape, withRop(state.penPaint));
	}

	public void moveTo(float x, float y) {
		state.curPos = new PointF(x, y);
		if (pathStarted) {
			if (currentFigure == null) {
				currentFigure = new Path();
			}
			currentFigure.moveTo(x, y);
		}
	}

	public void lineTo(float x, float y) {
		if (pathStarted) {
			if (currentFigure == null) {
				currentFigure = new Path();
				currentFigure.moveTo(state.curPos.x, state.curPos.y);
			}
			currentFigure.lineTo(x, y);
		} else if (!drawsNothing() && state.penPaint.getAlpha() != 0) {
			canvas.drawLine(state.curPos.x, state.curPos.y, x, y, withRop(state.penPaint));
		}
		state.curPos = new PointF(x, y);
	}

	/** Sets one pixel, in bitmap coordinates mapped from the logical point. */
	public void setPixel(float x, float y, int color) {
		PointF p = toDevice(x, y);
		int px = (int) p.x;
		int py = (int) p.y;
		if (px >= 0 && py >= 0 && px < bitmap.getWidth() && py < bitmap.getHeight()) {
			bitmap.setPixel(px, py, color);
		}
	}

	/**
	 * Fills with the brush colour from a logical point: with surface true the area of that
	 * colour, else the area bounded by that colour.
	 */
	public void floodFill(float x, float y, int color, boolean surface) {
		PointF p = toDevice(x, y);
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		int sx = (int) p.x;
		int sy = (int) p.y;
		if (sx < 0 || sy < 0 || sx >= w || sy >= h) {
			return;
		}
		int fill = state.brushPaint.getColor();
		int[] pixels = new int[w * h];
		bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
		int target = color | 0xFF000000;
		boolean[] done = new boolean[w * h];
		boolean[] queued = new boolean[w * h];
		int[] stack = new int[w * h + 4];
		int top = 0;
		stack[top++] = sy * w + sx;
		queued[sy * w + sx] = true;
		while (top > 0) {
			int i = stack[--top];
			if (done[i]) {
				continue;
			}
			int c = pixels[i] | 0xFF000000;
			boolean inside = surface ? c == target : c != target;
			if (!inside) {
				continue;
			}
			done[i] = true;
			pixels[i] = fill;
			int px = i % w;
			int py = i / w;
			if (px > 0 && !queued[i - 1]) { queued[i - 1] = true; stack[top++] = i - 1; }
			if (px < w - 1 && !queued[i + 1]) { queued[i + 1] = true; stack[top++] = i + 1; }
			if (py > 0 && !queued[i - w]) { queued[i - w] = true; stack[top++] = i - w; }
			if (py < h - 1 && !queued[i + w]) { queued[i + w] = true; stack[top++] = i + w; }
			if (top >= stack.length - 4) {
				break;
			}
		}
		bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
	}

	/** Draws a bitmap (its src part, or all when src is null) into a logical rectangle. */
	public void drawBitmap(Bitmap image, Rect src, RectF dst) {
		if (image == null || drawsNothing()) {
			return;
		}
		Paint p = new Paint(Paint.FILTER_BITMAP_FLAG);
		canvas.drawBitmap(image, src, dst, p);
	}

	/**
	 * Fills a logical rectangle by a raster operation that takes no source: PATCOPY with the
	 * brush, BLACKNESS and WHITENESS with black and white; others leave it.
	 */
	public void patBlt(RectF rect, int rop) {
		Paint p;
		switch (rop) {
		case 0x00000042: // BLACKNESS
			p = new Paint();
			p.setColor(Color.BLACK);
			break;
		case 0x00FF0062: // WHITENESS
			p = new Paint();
			p.setColor(Color.WHITE);
			break;
		case 0x00F00021: // PATCOPY
			p = new Paint(state.brushPaint);
			break;
		default:
			return;
		}
		p.setStyle(Paint.Style.FILL);
		canvas.drawRect(rect, p);
	}

	// ---- text

	/** Decodes the 8-bit characters of a text record. */
	protected String decodeText(byte[] bytes) {
		return new String(bytes, Charset.forName("windows-1252"));
	}

	/**
	 * Draws a text run at its reference point (or the current position with TA_UPDATECP), aligned
	 * as the text align mode says, in the text colour, over the background colour when that is
	 * opaque, turned by the font's escapement. The graphics mode and scales are those of EMF text
	 * records (1 and 1 for WMF).
	 */
	public void drawText(TextA text, int graphicsMode, float exScale, float eyScale) {
		if (drawsNothing()) {
			return;
		}
		String s = decodeText(text.getStringBytes());
		TextPaint paint = new TextPaint(state.textPaint);
		paint.setColor(state.textColor);
		paint.setStyle(Paint.Style.FILL);
		if (state.textCharExtra != 0 && paint.getTextSize() > 0) {
			paint.setLetterSpacing(state.textCharExtra / paint.getTextSize());
		}
		int align = state.textAlign;
		boolean updateCP = (align & TA_UPDATECP) != 0;
		float x = updateCP ? state.curPos.x : text.getPos().x;
		float y = updateCP ? state.curPos.y : text.getPos().y;
		float width = paint.measureText(s);
		int[] dx = text.getDx();
		if (dx != null && dx.length >= s.length()) {
			width = 0;
			for (int i = 0; i < s.length(); i++) {
				width += dx[i];
			}
		}
		float left;
		if ((align & TA_CENTER) == TA_CENTER) {
			left = -width / 2;
		} else if ((align & TA_RIGHT) != 0) {
			left = -width;
		} else {
			left = 0;
		}
		Paint.FontMetrics fm = paint.getFontMetrics();
		float baseline;
		if ((align & TA_BASELINE) == TA_BASELINE) {
			baseline = 0;
		} else if ((align & TA_BOTTOM) != 0) {
			baseline = -fm.descent;
		} else {
			baseline = -fm.ascent;
		}

		Rect rect = text.getRect();
		if (rect != null && (text.getOptions() & TextA.ETO_OPAQUE) != 0) {
			Paint bk = new Paint();
			bk.setColor(state.bkColor);
			canvas.drawRect(rect, bk);
		}
		canvas.save();
		if (rect != null && (text.getOptions() & TextA.ETO_CLIPPED) != 0) {
			canvas.clipRect(rect);
		}
		float[] values = new float[9];
		matrix.getValues(values);
		canvas.translate(x, y);
		// text stays upright and unmirrored whatever the window's axis directions
		canvas.scale(values[Matrix.MSCALE_X] < 0 ? -1 : 1, values[Matrix.MSCALE_Y] < 0 ? -1 : 1);
		if (state.textEscapement != 0) {
			canvas.rotate(-state.textEscapement);
		}
		if (state.bkMode == OPAQUE && (rect == null || (text.getOptions() & TextA.ETO_OPAQUE) == 0)) {
			Paint bk = new Paint();
			bk.setColor(state.bkColor);
			canvas.drawRect(left, baseline + fm.ascent, left + width, baseline + fm.descent, bk);
		}
		if (dx != null && dx.length >= s.length()) {
			float cx = left;
			for (int i = 0; i < s.length(); i++) {
				canvas.drawText(s, i, i + 1, cx, baseline, paint);
				cx += dx[i];
			}
		} else {
			canvas.drawText(s, left, baseline, paint);
		}
		canvas.restore();
		if (updateCP) {
			state.curPos = new PointF(x + width, y);
		}
	}
}
