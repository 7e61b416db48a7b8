/*
 * Builds and draws a cone-shaped 3D chart data point with OpenGL ES 1.0. The constructor keeps two
 * opposite corners of a bounding box and a fill shader. onCreate must run before onDraw: it asks
 * DivideOval for two rings of points, packs them with two cap centers into an interleaved vertex
 * array, and builds a triangle index list, both held in buffers. onDraw binds that vertex buffer
 * and draws the indexed triangles between the fill shader's beforeDraw and afterDraw calls.
 */
package com.lanrobex.office.powerpoint.view.chartdrawing.opengl;

import com.lanrobex.office.powerpoint.model.style.ThemedFillProperty;
import com.lanrobex.office.powerpoint.model.style.ThemedLineProperties;
import com.lanrobex.office.powerpoint.view.chartdrawing.IChartContext;
import com.lanrobex.office.powerpoint.view.opengl.DivideOval;
import com.lanrobex.office.powerpoint.view.opengl.Vertex;
import com.lanrobex.office.powerpoint.view.shader.FillPropertyOpenGLShader;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

import com.google.common.base.Preconditions;

public class DataPointConicalDrawing extends DataPointDrawingBase {

	/**
	 * 左下前（实际上是相反的点）。
	 */
	private Vertex lbfVertex;
	/**
	 * 右上后（实际上是相反的点）。
	 */
	private Vertex rtbVertex;

	private ThemedLineProperties lineStyle;

	// 顶面顶面位置相对于图形总高的比例。
	private float top;
	// 底面距离底面的相对于图形总高的比例。
	private float bottom;
	/**
	 * 如果为true，则top（顶面）位于下，bottom（底面）位于上。
	 */
	private boolean upright;

	private FillPropertyOpenGLShader fillShader;

	/**
	 * Ring vertices plus the two cap centers, built in onCreate; null until onCreate has run.
	 */
	private FloatBuffer conicalVertices;
	private ShortBuffer conicalFillIndices;
	private int conicalFillIndicesCount;
	private ShortBuffer conicalLineIndices;
	private int conicalLineIndicesCount;

	public DataPointConicalDrawing(IChartContext c,
			ThemedFillProperty fillStyle, Vertex lbfVertex, Vertex rtbVertex) {
		this(c, fillStyle, lbfVertex, rtbVertex, true);
	}

	public DataPointConicalDrawing(IChartContext c,
			ThemedFillProperty fillStyle, Vertex lbfVertex, Vertex rtbVertex,
			boolean upright) {
		this(c, fillStyle, lbfVertex, rtbVertex, 0, 0, upright);
		// top 等于 bottom 时，默认一个锥形。
	}

	public DataPointConicalDrawing(IChartContext c,
			ThemedFillProperty fillStyle, Vertex lbfVertex, Vertex rtbVertex,
			float top, float bottom) {
		this(c, fillStyle, lbfVertex, rtbVertex, top, bottom, true);
	}

	/**
	 * 创建一个锥形、椎体或者圆台圆角（如果top或者底面为0，则为后两者）。
	 * <p>
	 * 前右底的点构成一个圆，后右顶的点构成另外圆，中间用上下的圆面链接起来归正一个圆台。
	 * 
	 * @param top
	 *            取值范围0 - 1；顶面比例目前固定为0。
	 * @param bottom
	 *            取值范围0 - 1；底面比例目前固定为0。
	 */
	public DataPointConicalDrawing(IChartContext c,
			ThemedFillProperty fillStyle, Vertex lbfVertex, Vertex rtbVertex,
			float top, float bottom, boolean upright) {
		super(c);
		// Ratios outside 0 to 1 throw IllegalArgumentException before any field is set.
		Preconditions.checkArgument(top >= 0 && top <= 1);
		Preconditions.checkArgument(bottom >= 0 && bottom <= 1);
		this.lbfVertex = lbfVertex;
		this.rtbVertex = rtbVertex;
		// Both ratios are stored as 0 whatever the arguments, so onCreate always builds a cone
		// that comes to a point.
		this.top = 0;
		this.bottom = 0;
		this.upright = upright;
		fillShader = new FillPropertyOpenGLShader(fillStyle, c);

	}

	@Override
	public void onCreate(GL10 gl) {
		int tbCount;
		int tbCount2;

		// yCenter is the midpoint along x and zCenter the midpoint along z; together they place
		// the centers of both rings.
		float yCenter = (lbfVertex.x + rtbVertex.x) / 2;
		float zCenter = (lbfVertex.z + rtbVertex.z) / 2;

		// xRadius and yRadius are the full widths along x and z and are halved where the rings are
		// built; zRadius is the full height along y.
		float xRadius = Math.abs(rtbVertex.x - lbfVertex.x);
		float yRadius = Math.abs(rtbVertex.z - lbfVertex.z);
		float zRadius = Math.abs(rtbVertex.y - lbfVertex.y);

		Vertex[][] tb;
		Vertex tCenter;
		Vertex bCenter;
		float th;
		DivideOval d = new DivideOval();
		// With both ratios 0, the upright case puts a zero-radius ring at rtbVertex.y and a full
		// ring one height lower. For example, y from 0 to 10 gives the apex ring at 10 and the
		// base ring at 0, with radii xRadius/2 and yRadius/2.
		if (upright) {
			th = this.top;
			tCenter = new Vertex(yCenter, rtbVertex.y - zRadius * top,
					zCenter);
			float b = this.bottom;
			bCenter = new Vertex(yCenter, rtbVertex.y - zRadius * (1 - b),
					zCenter);
			tb = d.getVertex(tCenter, xRadius * th / 2, yRadius * th
					/ 2, bCenter, xRadius * (1 - b) / 2, yRadius
					* (1 - b) / 2);
		} else {
			// 上下倒置的情况。
			th = this.top;
			float b = this.bottom;
			// In the inverted case the full ring sits at lbfVertex.y plus the height and the
			// zero-radius ring sits at lbfVertex.y, so the point faces down.
			tCenter = new Vertex(yCenter, lbfVertex.y + (1 - th) * zRadius,
					zCenter);
			bCenter = new Vertex(yCenter, lbfVertex.y + b * zRadius,
					zCenter);
			tb = d.getVertex(tCenter, (1 - th) * xRadius / 2,
					(1 - th) * yRadius / 2, bCenter, xRadius * b / 2,
					yRadius * b / 2);
		}

		// DivideOval must return exactly two rings of equal length, top ring first; otherwise this
		// throws IllegalStateException.
		Preconditions.checkState(tb.length == 2);

		Vertex[] tVertex = tb[0];
		Vertex[] bVertex = tb[1];

		Preconditions.checkState(tVertex.length == bVertex.length);

		tbCount = tVertex.length;
		tbCount2 = tbCount * 2;
		// Top ring point i goes to index 2i and bottom ring point i to 2i+1, with the cap centers
		// after them at 2n and 2n+1. So n points per ring need 2n+2 vertices.
		float[] vertices = new float[3 * (tbCount2 + 2)];
		int tCenterIndex = tbCount2;
		int bCenterIndex = tCenterIndex + 1;
		// The first 6n indices are side quads, two triangles each; the next 6n are one top-cap and
		// one bottom-cap triangle per segment. Indices are cast to short and read as unsigned, so
		// 2n+1 must fit in that range.
		short[] fillIndices = new short[3 * 4 * tbCount];

		for (int i = 0; i < tbCount; i++) {
			int vBase = i * 6;
			Vertex top = tVertex[i];
			Vertex bottom = bVertex[i];
			vertices[vBase + 0] = top.x;
			vertices[vBase + 1] = top.y;
			vertices[vBase + 2] = top.z;
			vertices[vBase + 3] = bottom.x;
			vertices[vBase + 4] = bottom.y;
			vertices[vBase + 5] = bottom.z;

			// 每个分段：侧面两个三角形，以及顶面、底面各一个三角形；最后一段回接到第一对顶点。
			int t = i * 2;
			int b = t + 1;
			if (i < tbCount - 1) {
				// The side of segment i joins top i, bottom i, bottom i+1 and top i+1.
				fillIndices[vBase + 0] = (short) t;
				fillIndices[vBase + 1] = (short) b;
				fillIndices[vBase + 2] = (short) (t + 3);
				fillIndices[vBase + 3] = (short) t;
				fillIndices[vBase + 4] = (short) (t + 3);
				fillIndices[vBase + 5] = (short) (t + 2);
				// 圆柱（锥形）面
				int sBase = vBase + tbCount * 6;
				fillIndices[sBase + 0] = (short) t;
				fillIndices[sBase + 1] = (short) (t + 2);
				fillIndices[sBase + 2] = (short) tCenterIndex;
				fillIndices[sBase + 3] = (short) b;
				fillIndices[sBase + 4] = (short) bCenterIndex;
				fillIndices[sBase + 5] = (short) (t + 3);
			} else {
				// The last segment wraps back to indices 0 and 1. For n = 4, i = 3 gives sides
				// (6,7,1) and (6,1,0) and caps (6,0,8) and (7,9,1).
				fillIndices[vBase + 0] = (short) t;
				fillIndices[vBase + 1] = (short) (b);
				fillIndices[vBase + 2] = (short) (1);
				fillIndices[vBase + 3] = (short) t;
				fillIndices[vBase + 4] = (short) (1);
				fillIndices[vBase + 5] = (short) 0;
				// 圆柱（锥形）面
				int sBase = vBase + tbCount * 6;
				fillIndices[sBase + 0] = (short) t;
				fillIndices[sBase + 1] = (short) (0);
				fillIndices[sBase + 2] = (short) tCenterIndex;
				fillIndices[sBase + 3] = (short) b;
				fillIndices[sBase + 4] = (short) bCenterIndex;
				fillIndices[sBase + 5] = (short) (1);
			}

		}
		// The cap centers follow the 2n ring vertices, matching tCenterIndex and bCenterIndex.
		int vBase = tbCount2 * 3;
		vertices[vBase + 0] = yCenter;
		vertices[vBase + 1] = tCenter.y;
		vertices[vBase + 2] = zCenter;
		vertices[vBase + 3] = yCenter;
		vertices[vBase + 4] = bCenter.y;
		vertices[vBase + 5] = zCenter;

		conicalVertices = createBuffer(vertices);
		conicalFillIndices = createBuffer(fillIndices);
		conicalFillIndicesCount = fillIndices.length;
	}

	@Override
	public void onDestroy() {

	}

	@Override
	public void onDraw(GL10 gl) {
		// onCreate must already have filled the buffers. The vertex array is disabled again at the
		// end so later drawings don't inherit it.
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, conicalVertices);

		fillShader.beforeDraw(gl);
		gl.glDrawElements(GL10.GL_TRIANGLES, conicalFillIndicesCount,
				GL10.GL_UNSIGNED_SHORT, conicalFillIndices);
		// FLAG TODO：绘制其他部分，如线框、标注等等。
		fillShader.afterDraw(gl);

		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
	}

	protected float getDegree() {
		return 15;
	}

}
