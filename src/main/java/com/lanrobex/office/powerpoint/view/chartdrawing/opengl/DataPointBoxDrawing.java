/*
 * One axis-aligned 3D box between two opposite corners, drawn as filled triangles and then its
 * twelve edges. The constructor stores the corners and builds a fill shader from the themed fill.
 * onCreate builds the vertex and index buffers, so it must run before onDraw, which reads them.
 * Nothing is drawn when the shader reports no fill.
 */
package com.lanrobex.office.powerpoint.view.chartdrawing.opengl;

import com.lanrobex.office.powerpoint.model.style.ThemedFillProperty;
import com.lanrobex.office.powerpoint.model.style.ThemedLineProperties;
import com.lanrobex.office.powerpoint.view.chartdrawing.IChartContext;
import com.lanrobex.office.powerpoint.view.opengl.Vertex;
import com.lanrobex.office.powerpoint.view.shader.FillPropertyOpenGLShader;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

public class DataPointBoxDrawing extends DataPointDrawingBase {
	private Vertex lbfVertex;
	private Vertex rtbVertex;
	private FillPropertyOpenGLShader fillShader;
    private int textureId;
    private ThemedLineProperties lineStyle;
    private FloatBuffer boxVertices;  
    private FloatBuffer textureCoordinates;  
    private ShortBuffer boxFillIndices;  
    private ShortBuffer boxLineIndices;  
    private int boxFillIndicesCount;  
    private int boxLineIndicesCount;  
	public DataPointBoxDrawing(IChartContext context,  
	        ThemedFillProperty fill, 
	        Vertex lbfVertex, 
	        Vertex rtbVertex) {
		super(context);
		this.lbfVertex = lbfVertex;
		this.rtbVertex = rtbVertex;
		this.fillShader = new FillPropertyOpenGLShader(fill, context);
	}
	
	@Override
	public void onCreate(GL10 gl10) {
		
	    // Indices 0-3 form the face at the first corner's z and 4-7 the face at the second
	    // corner's z, each in the order bottom-left, bottom-right, top-right, top-left.
	    float[] vertexs = {
	            lbfVertex.x, lbfVertex.y, lbfVertex.z,// 0. left-bottom-front
	            rtbVertex.x, lbfVertex.y, lbfVertex.z,// 1. right-bottom-front
	            rtbVertex.x, rtbVertex.y, lbfVertex.z,// 2. right-top-front
	            lbfVertex.x, rtbVertex.y, lbfVertex.z,// 3. left-top-front
	            lbfVertex.x, lbfVertex.y, rtbVertex.z,// 4. left-bottom-back
	            rtbVertex.x, lbfVertex.y, rtbVertex.z,// 5. right-bottom-back
	            rtbVertex.x, rtbVertex.y, rtbVertex.z,// 6. right-top-back
	            lbfVertex.x, rtbVertex.y, rtbVertex.z,// 7. left-top-back
	    };
	    
	    // Two triangles for each of the six faces: front, back, right, left, top, bottom.
	    short[] fillTriangleIndexes = {
	        0,2,1,  0,3,2,  
	        5,7,4,  5,6,7,
	        1,6,5,  1,2,6,
	        4,3,0,  4,7,3,
	        3,6,2,  3,7,6,
	        4,1,5,  4,0,1,
	    };
	    
	    // Twelve edges as index pairs: four around the front face, four around the back, and four
	    // joining them.
	    short[] lineTriangleIndexes = {
	        0,1, 1,2, 2,3, 3,0,
	        4,5, 5,6, 6,7, 7,4,
	        0,4, 1,5, 2,6, 3,7,
	    };
	    
	    boxVertices = createBuffer(vertexs);
	    boxFillIndices = createBuffer(fillTriangleIndexes);
	    // The counts are kept because glDrawElements needs them and the buffers do not carry them.
	    boxFillIndicesCount = fillTriangleIndexes.length;
	    boxLineIndices  = createBuffer(lineTriangleIndexes);
	    boxLineIndicesCount = lineTriangleIndexes.length;
	}
	@Override
	public void onDraw(GL10 gl10) {
		// Without a fill the edges are skipped too.
		if(fillShader.hasFill()){
		    gl10.glEnableClientState(GL10.GL_VERTEX_ARRAY);
			// One vertex array serves both the triangle and the line draw; client state is
			// disabled only after both.
			gl10.glVertexPointer(3, GL10.GL_FLOAT, 0, boxVertices);
		    // The shader's before/after calls bracket only the triangle draw, so the edges are
		    // drawn after afterDraw.
		    fillShader.beforeDraw(gl10);
		    gl10.glDrawElements(GL10.GL_TRIANGLES, boxFillIndicesCount, GL10.GL_UNSIGNED_SHORT, boxFillIndices);
		    fillShader.afterDraw(gl10);
		    // Edges are drawn over the fill in opaque red at width 1, whatever the fill is.
		    gl10.glColor4f(1, 0, 0, 1);
		    gl10.glLineWidth(1);
		    gl10.glDrawElements(GL10.GL_LINES, boxLineIndicesCount,GL10.GL_UNSIGNED_SHORT, boxLineIndices);
		    gl10.glDisableClientState(GL10.GL_VERTEX_ARRAY);
		}
	}
}
