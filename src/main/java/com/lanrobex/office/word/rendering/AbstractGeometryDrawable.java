/*
 * Builds and applies the canvas matrix that places, flips and rotates one Word shape or shape
 * group on the page. The constructor reads the anchor point from the shape unless the drawable
 * sits in a group, then fills the matrix from the shape's offsets, size, rotation and wrap type,
 * each scaled by the parent group's scale provider. update, editBegin and editEnd rebuild that
 * matrix. draw only concatenates it, so callers must save and restore the canvas around the call.
 * Subclasses supply hit testing, child lists, view wiring and their layout.
 */
package com.lanrobex.office.word.rendering;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;

import com.lanrobex.office.drawing.util.Rectangle;
import com.lanrobex.office.wio.docmodel.IWordDocument;
import com.lanrobex.office.wio.docmodel.geometry.util.ShapeAroundType;
import com.lanrobex.office.word.content.Shape;
import com.lanrobex.office.word.util.Utils;
import com.lanrobex.office.word.view.WordImageLoader;
import com.lanrobex.office.word.view.WordViewImplBase;

import java.util.List;

/**
 * 控制Wps,Graphic Drawable中的定位与位置偏移变化
 * 本类提供了子类Drawable实现都需要的通用功能。
 */
public abstract class AbstractGeometryDrawable extends WordDrawable {

    /**
     * Passed to Utils.createDrawableFromShape and returned by getShapeId; the -1 default is always
     * overwritten by the constructor.
     */
    protected int shapeId = -1;
    /** 在编辑模式下,Movable Geometry Drawable.在进入编辑模式的时候, 图形将不应该自身进行变换.*/
    private boolean inEditMode = false;
    /** 外界Shape组是否需要用户自行初始化本变量，为TRUE则表示不需用户自行设定WordX，WordY*/
    boolean isInGroup = false;
    /** 父Layout*/
    private WordLayout parentWordLayout = null;
    /**Graphic 的定位点*/
    protected float wordX,wordY;
    /**Shape 模型对象*/
    protected Shape shape;
    /** Word Document对象*/
    protected IWordDocument wordDocument;
    /** 变换矩阵*/
    protected Matrix matrix;
    /** 图形加载器*/
    protected WordImageLoader imgLoader;
    /**父Group中的Wps Group模型对象中的Scale TransForm*/
    protected IGroupScaleProvider groupScale;

    /**
     * groupScale must not be null, because comuteMatrix reads it before the constructor returns;
     * top-level drawables can pass createScaleProvider().
     */
    public AbstractGeometryDrawable(int shapeId,Shape shape, IWordDocument wordDocument,WordImageLoader imgLoader,IGroupScaleProvider groupScale,boolean isInGroup){
        this.shapeId = shapeId;
        this.shape = shape;
        this.wordDocument = wordDocument;
        this.imgLoader = imgLoader;
        this.groupScale = groupScale;
        this.isInGroup = isInGroup;
        //重新计算Top,Left
        if(!this.isInGroup){
            this.wordX = this.shape.WordX();
            this.wordY = this.shape.WordY();
        }

        // The matrix has to exist before comuteMatrix runs, since that method resets and refills
        // it in place.
        matrix = new Matrix();
        comuteMatrix();
    }



    /**
     * Each post-operation applies after the earlier ones, so the shape is flipped in its own box,
     * then moved to its place, then rotated about its placed centre; any other order flips or
     * rotates around the wrong point. In edit mode flip and rotation are left out and only the
     * position is applied.
     */
    private void comuteMatrix(){
        //-----------元素相对MOVE 以Shape Off X为变换因子-----------------
        float x = (float) (shape.OffsetX() * getParentGroupXScale());
        float y = (float) (shape.OffsetY() * getParentGroupYScale());

        float w = (float) (shape.Width() * getParentGroupXScale());
        float h = (float) (shape.Height() * getParentGroupYScale());

        float rotaion = shape.Rotaion();

        matrix.reset();

        //-----------水平题目翻转-----------------
        if(shape.HorizontalFlip() && w > 0 && !inEditMode){
            // Mirroring about x = w/2 keeps the flipped shape inside the same box; a zero or
            // negative width skips the flip.
            matrix.postScale(-1,1,w/2,0); //以图形的中点为变化因子,所做的水平变化,Translate, Rotation 矩阵乘的顺序非常重要.
        }
        //-----------垂直题目翻转-----------------
        if(shape.VerticalFlip() && h > 0 && !inEditMode){
            matrix.postScale(1,-1,0,h/2); //以图形的中点为变化因子,所做的垂直变化,Translate, Rotation 矩阵乘的顺序非常重要.
        }
        //---------------------------------------------------

        if(!isInGroup){  //处于分组内的Shape 的偏移始终是offX,offY
            ShapeAroundType shapeAroundType = shape.AroundType();
            // These floating wrap types are placed at the anchor point wordX, wordY.
            if(ShapeAroundType.LineInTextBelow == shapeAroundType ||
                    ShapeAroundType.FloatOverText == shapeAroundType ||
                     ShapeAroundType.Square == shapeAroundType ||
                     ShapeAroundType.Tight == shapeAroundType ||
                     ShapeAroundType.Through == shapeAroundType)
            {
                matrix.postTranslate(wordX,wordY);

                if(!inEditMode){
                     matrix.postRotate(rotaion,wordX+w/2,wordY+h/2);
                }
            }
            else{
                // Any other wrap type starts at the scaled offsets; Inline and TopAndBottom are
                // then recentred by the block below.
                matrix.postTranslate(x,y);

                if(!inEditMode){
                    matrix.postRotate(rotaion,x+w/2,y+h/2);
                }
            }
        }
        else{  //分组内的Shape以offX,offY偏移

            matrix.postTranslate(x,y);

            if(!inEditMode){
                matrix.postRotate(rotaion,x+w/2,y+h/2);
            }
        }
        if(!isInGroup){  //处于分组内的Shape 的偏移始终是offX,offY 才处理这里的偏移
            ShapeAroundType shapeAroundType = shape.AroundType();
            // Moves the shape's centre onto the centre of its bounds at the anchor. Example: wordX
            // 100, bounds width 60, x 10, w 40 gives z = 100 + 30 - 30 = 100, so the centre moves
            // from 30 to 130, which is wordX + 30.
            if( ShapeAroundType.Inline == shapeAroundType || ShapeAroundType.TopAndBottom == shapeAroundType){
                Rectangle bounds = shape.ShapeBounds();
                float z = wordX+bounds.width/2 - (x+w/2);
                float r = wordY+bounds.height/2- (y+h/2);
                matrix.postTranslate(z,r);
            }
        }
    }


    /**将构造好的matrix作用于canvas*/
    @Override
    public void draw(Canvas canvas) {
        // Concatenates rather than replaces, so the result nests inside any transform the caller,
        // such as a parent group, has already applied.
        canvas.concat(matrix);
    }

    protected double getParentGroupXScale(){
        return groupScale.getGroupXScale();
    }
   protected double getParentGroupYScale(){
       return groupScale.getGroupYScale();
    }


    /**Word文档中应有GraphcDrawable,GroupGraphicDrawable根结点的Scale为(1,1)*/
    public static IGroupScaleProvider createScaleProvider(){
        return new IGroupScaleProvider() {
            @Override
            public double getGroupXScale() {
                return 1;
            }

            @Override
            public double getGroupYScale() {
                return 1;
            }
        };
    }

    /**此矩形在绝对坐标系上*/
    public long[] getSize() {
        return new long[]{shape.ShapeBounds().width,shape.ShapeBounds().height};
    }

    /**
     * Outside a group the new anchor is also written back to the shape; inside a group only the
     * matrix is rebuilt, because grouped shapes are placed by their offsets.
     */
    public void update(int x,int y){
        if(!isInGroup){
            this.wordX = x;
            this.wordY = y;
            shape.updateLeftTop(wordX,  wordY);
        }
        comuteMatrix(); //群组内的不必重新移动坐标系
    }

    public ShapeAroundType getShapeAroundType() {
        return shape.getShapeTransform().getAroundType().getValue();
    }

    /**得到图片Drawable应处于的LayerLevel值*/
    @Override
    public int getLayerLevel(){
        // The layer comes from the wrap type, which is read here through the shape's transform
        // property.
        ShapeAroundType shapeAroundType = getShapeAroundType();
        return shapeAroundType.layerLevel();
    }

    @Override
    public String toString() {
        return String.format("AbstractGeometryDrawable ShapeAroundType[%s],WordX[%f],WordY[%f]",
                getShapeAroundType().toString(),wordX,wordY);
    }

    public Shape getShape(){
        return shape;
    }

    public abstract SingleGeometryDrawable getSingleGeometryDrawableForLocation(int x, int y);

    /**将Shape转换为Drawable类型*/
    public Drawable createDrawableFromShape(Context context){
        return Utils.createDrawableFromShape(shapeId,shape,context, wordDocument,imgLoader);
    }

    public abstract void normalDraw();

   public AbstractGeometryDrawable setParentWordLayout(WordLayout parentWordLayout) {
       // Only the first non-null layout is kept and the word view is passed on only at that
       // moment; later calls change nothing and still return this.
       if(this.parentWordLayout == null && parentWordLayout != null){
           this.parentWordLayout = parentWordLayout;
           setParentWordView(parentWordLayout.getWordView());
       }
       return this;
   }

    /**子抽象Drawable需实现*/
    public abstract void setParentWordView(WordViewImplBase wordView);

    public WordLayout getParentWordLayout() {
        return parentWordLayout;
    }

    public abstract List<AbstractGeometryDrawable> getChildDrawables() ;

    public int getShapeId() {
        return shapeId;
    }

    /**
     * Rebuilding at once removes flip and rotation on entering edit mode, and editEnd restores
     * them.
     */
    public void editBegin(){
        this.inEditMode = true;
        comuteMatrix();
    }
    public void editEnd(){
        this.inEditMode = false;
        comuteMatrix();
    }

    /***
     * 子抽象Drawable需实现,返回它的WordLayout
     */
    public abstract WordLayout getLayout();
}
