/*
 * Draws a group shape as a tree: it applies its own placement matrix, maps the group's child
 * coordinate space into its own box, and draws each child inside that space. Its scale is the
 * ratio of its extent to its child extent, multiplied by the parent's scale. It acts as the
 * IGroupScaleProvider for its children, so scales multiply down nested groups. Layout, view,
 * normal-draw and hit-test calls are forwarded to the children in list order.
 */
package com.lanrobex.office.word.rendering;

import android.graphics.Canvas;
import android.graphics.Matrix;

import com.lanrobex.office.wio.docmodel.IWordDocument;
import com.lanrobex.office.wio.docmodel.geometry.TransformProperty;
import com.lanrobex.office.word.content.Shape;
import com.lanrobex.office.word.view.WordImageLoader;
import com.lanrobex.office.word.view.WordViewImplBase;

import java.util.ArrayList;
import java.util.List;

public class GroupGeometryDrawable extends AbstractGeometryDrawable implements IGroupScaleProvider {

    private double childXScale,childYScale;
    private Matrix childMatrix;
    private List<AbstractGeometryDrawable> childDrawables;

    /**
     * super() builds this group's matrix from the parent's scale. computeGroupScale must then run
     * before any child is created, because every child constructor reads this provider's scale.
     */
    public GroupGeometryDrawable(int id, Shape shape, IWordDocument wordDocument, WordImageLoader imgLoader, IGroupScaleProvider groupScale, boolean isInGroup) {
        super(id, shape, wordDocument, imgLoader, groupScale, isInGroup);

        computeGroupScale();

        childDrawables = new ArrayList<AbstractGeometryDrawable>();
        childMatrix = new Matrix();

        // Only single and group shapes become children; other child shapes are skipped. Each child
        // gets the same id and isInGroup true, so it is placed by its offsets.
        for(Shape newShap: this.shape.getChildren()){
            if(newShap.isSingleShape())
                childDrawables.add(new SingleGeometryDrawable(id,newShap, wordDocument, imgLoader, this, true));
            else if(newShap.isGroupShape())
                childDrawables.add(new GroupGeometryDrawable(id,newShap, wordDocument, imgLoader, this, true));
        }

        // Must follow computeGroupScale, because the translation uses getGroupXScale and
        // getGroupYScale.
        comuteChildMatrix();
    }

    @Override
    public AbstractGeometryDrawable setParentWordLayout(WordLayout parentWordLayout) {
        super.setParentWordLayout(parentWordLayout);
        for(AbstractGeometryDrawable child : childDrawables){
            child.setParentWordLayout(parentWordLayout);
        }
        return this;
    }

    /**未乘以Group中的父Scale值,计算将所用到的*/
    private void computeGroupScale(){
        TransformProperty shapeTransform = shape.getShapeTransform();
        long width = shapeTransform.getWidth().getValue(), height = shapeTransform.getHeight().getValue()
                , chWidth = shapeTransform.getChildWidth().getValue(), chHeight = shapeTransform.getChildHeight().getValue();

        // Example: width 2000 and child width 4000 give 0.5. A zero child extent falls back to 1,
        // which avoids a division by zero.
        if(chWidth != 0){
            //根据ChildExt 和Ext值，计算出这个组的放大缩小的比列
            childXScale = (double)width/chWidth;
        }
        else{
            childXScale = 1;
        }
        if(chHeight != 0){
            childYScale = (double)height/chHeight;
        }
        else{
            childYScale = 1;
        }
    }

    //---------------------------CHILD 坐标移动------------------------
    private void comuteChildMatrix(){
        // The negated, scaled child offset moves the child-space origin so that the child offset
        // lands on the group's top-left. Example: child offset 500 at scale 0.5 translates by
        // -250.
        float x = -(float) (shape.ChildOffsetX()*getGroupXScale());
        float y = -(float) (shape.ChildOffsetY()*getGroupYScale());

        childMatrix.setTranslate(x, y);
    }

    @Override
    public void draw(Canvas canvas) {

        //将父的Matrix 作用与自己
        canvas.save();
        super.draw(canvas);
        //将自己的Matrix 作用于子图形
        canvas.save();
        canvas.concat(childMatrix);
        // Each child is drawn between save and restore, so its own matrix does not carry over to
        // its siblings.
        for(AbstractGeometryDrawable child : childDrawables){  //子实现图形自己的Matrix Concat
            canvas.save();
            child.draw(canvas);
            canvas.restore();
        }
        canvas.restore();
        //恢复父的Matrix
        canvas.restore();

    }
    //----------------IGroupScaleProvider接口实现--------------------------

    /**@return childXScale*parentGroupXScale*/
    @Override
    public double getGroupXScale() {
        // Example: a parent scale of 0.5 and an own scale of 2 give 1.0.
        return getParentGroupXScale()*childXScale;
    }

    /**@return childYScale*parentGroupYScale*/
    @Override
    public double getGroupYScale() {
        return getParentGroupYScale()*childYScale;
    }

    @Override
    public SingleGeometryDrawable getSingleGeometryDrawableForLocation(int x, int y) {
        // The first child in list order that reports a hit wins; null when none does.
        for(AbstractGeometryDrawable child : childDrawables){
            SingleGeometryDrawable result = child.getSingleGeometryDrawableForLocation(x, y);
            if(result != null){
                return result;
            }
        }
        return null;
    }

    @Override
    public void normalDraw() {
        for(AbstractGeometryDrawable child : childDrawables){
            child.normalDraw();
        }
    }

    @Override
    public void setParentWordView(WordViewImplBase wordView) {
        for(AbstractGeometryDrawable  child :childDrawables ){
            child.setParentWordView(wordView);
        }
    }

    @Override
    public List<AbstractGeometryDrawable> getChildDrawables() {
        return childDrawables;
    }

    @Override
    public WordLayout getLayout(){
        // Always null, because the group has no layout of its own.
        return null;
    }

}
