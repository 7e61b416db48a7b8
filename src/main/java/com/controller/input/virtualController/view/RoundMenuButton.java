package com.controller.input.virtualController.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.controller.input.virtualController.entity.CombineKeyEntity;
import com.controller.input.virtualController.entity.VirtualEntityManager;
import com.controller.manager.ResourceManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class RoundMenuButton extends VirtualControllerElementNew implements OnMoveDistanceListener{
    public static final int LEAST_DISTANCE = 5;
    /**
     * the biggest circle's radius
     */
    private float mRadius;
    /**
     * the inner circle's radius
     */
    private float innerRadius;
    /**
     * auxiliary painting pie
     */
    private RectF rectFPan;
    /**
     * auxiliary painting string
     */
    private RectF rectFStr;
    /**
     * font size
     */
    private float mTextSize = 20;
    /**
     * pie item angle
     */
    private float mItemAnge;
    /**
     * the center circle position
     */
    private float centerX, centerY;
    /**
     * the currently selected pie
     */
    private int currentSelectIndex = -1;
    /**
     * text paint
     */
    private Paint textPaint;
    /**
     * button text
     */
    private String text = "";

    /**
     * button list
     */
    private List<CombineKeyEntity> mList = new ArrayList<>();
    /**
     * paint the pie background
     */
    private Paint mPaintArc;
    /**
     * background alpha
     */
    private int defaultAlpha = 255;
    /**
     * paint the pie string
     */
    private Paint mPaintItemStr;
    private Paint mPaintCicle;
    /**
     * normal background resource id
     */
    private String bgNId = null;
    /**
     * pressed background resource id
     */
    private String bgHId = null;
    /**
     * normal icon resource id
     */
    private String srcId = null;
    /**
     * true means showing the 'bgHId' background,
     * showing the 'bgNId' background if false
     */
    private boolean bShowHLBg = false;

    /**
     * constructor
     * @param vcn virtual controller
     * @param id  digital button id
     * @param layer  layer number
     */
    public RoundMenuButton(VirtualControllerNew vcn, int id, int layer, Context context, int fontSize) {
        super(vcn, context, id);
        this.layer = layer;
        mContext = context;
        this.fontSize = fontSize;
        init();
    }

    /**
     * set button list
     */
    public void setList(List<CombineKeyEntity> list) {
        if(list != null){
            mList = list;
        }
        if(mList.size() !=0){
            // Integer division: the slice angle is truncated, e.g. 7 items give 51 instead of
            // 51.43; drawPanItem widens the last slice to close the circle.
            mItemAnge = 360/mList.size();
        }
    }
    public void setIcon(String bgNId, String bgHId, String srcId){
        this.bgNId = bgNId;
        this.bgHId = bgHId;
        this.srcId = srcId;
        invalidate();
    }

    @Override
    public void onMove(int dx, int dy) {
        layout(getLeft() + dx , getTop() + dy , getRight() + dx, getBottom() + dy);
    }

    @Override
    public void onMoveUp(int dx, int dy) {
        ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) getLayoutParams();
        // The final position is stored in the margins so it survives the next layout pass, which
        // would undo the layout() calls made during the drag.
        margin.setMargins(getLeft() + dx,getTop() + dy,0,0);
        this.setLayoutParams(margin);
        mOnDragTouchListener.updateViewPosition(this,getLeft() + dx,getTop() + dy);
    }


    /**
     * round menu release listener
     */
    private DigitalButtonNew.OnRoundMenuUplistener mOnRoundMenuUplistener;

    public void setOnRoundMenuUplistener(DigitalButtonNew.OnRoundMenuUplistener mOnRoundMenuUplistener) {
        this.mOnRoundMenuUplistener = mOnRoundMenuUplistener;
    }

    /**
     * listeners of digital buttons
     */
    private List<DigitalButtonNew.DigitalButtonListener> listeners = new ArrayList<>();

    /**
     * long click listener interval time
     */
    private long timerLongClickTimeout = 3000;
    private Timer timerLongClick = null;
    private TimerLongClickTimerTask longClickTimerTask = null;
    private final Paint paint = new Paint();


    /**
     * down position
     */
    private float actionX;
    private float actionY;
    private float downx;
    private float downY;
    /**
     * last pressed button
     */
    private RoundMenuButton movingButton = null;
    /**
     * button layer, only buttons in the same layer can interact with each other
     */

    private int layer;


    /**
     * test whether the button is in the specified range
     */
    boolean inRange(float xPos, float yPos) {

        if (getX() < xPos &&
                getX() + getWidth() > xPos &&
                getY() < yPos &&
                getY() + getHeight() > yPos)
            return true;

        return false;
    }

    /**
     * handler pressed state change
     */
    public boolean checkMovement(float xPos, float yPos, RoundMenuButton movedButton){

        // Buttons on different layers never affect each other's pressed state.
        if(movedButton.layer != layer)
            return false;

        boolean trackingPressed = isPressed();

        // movement check button by position whenever NO button is moved
        // or movement check concerns the button that was moved
        if ((movingButton == null ||
                movedButton == movingButton) &&
                inRange(xPos, yPos)){

            // position [x, y] is in button area, check if moved
            // button is in touch

            // if button is in touch read its pressed state,
            // otherwise reset the state
            if (isPressed() != movedButton.isPressed())
                setPressed(movedButton.isPressed());

        }else{
            // moved button is outside button area

            if (movedButton == movingButton)
                setPressed(false);

        }

        // Callbacks fire only on an actual transition, so repeated move events do not resend click
        // or release.
        if (trackingPressed != isPressed()){

            if (isPressed()) {

                // button has been pressed by moved button
                movingButton = movedButton;
                onClickCallback();

            } else {

                movingButton = null;
                onReleaseCallback();
            }

            invalidate();

            return true;
        }

        return false;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // get the outer circle radius
        mRadius = Math.min(w, h) / 2 * 0.9f;
        // Touches within a third of the radius count as the centre button; outside it they select
        // a slice.
        innerRadius = mRadius / 3;
        centerX = getWidth() / 2;
        centerY = getHeight() / 2;
        // auxiliary rectangle for drawing pie
        rectFPan = new RectF(-mRadius, -mRadius, mRadius, mRadius);
        // auxiliary rectangle for drawing string
        rectFStr = new RectF(-mRadius / 7 * 5, -mRadius / 7 * 5, mRadius / 7 * 5, mRadius / 7 * 5);
        // Text size scales with the radius, e.g. radius 45 gives 9 pixels.
        mTextSize = mRadius / 5;
        mPaintItemStr.setTextSize(mTextSize);
        paint.setTextSize(getPercent(w, text != null && text.length() >= 4 ? 14
                : text != null && text.length() >= 3 ? 17 : text != null && text.length() >= 2 ? 19 : 25));
    }

    /**
     * handle touch event on all buttons
     */
    private void checkMovementForAllButtons(float xPos, float yPos){

        List<VirtualControllerElementNew> allButtons = virtualController.getElements();

        for (VirtualControllerElementNew btn : allButtons)
            if (btn != this && btn instanceof RoundMenuButton)
                ((RoundMenuButton) btn).checkMovement(xPos, yPos, this);
    }

    private void init() {
        defaultAlpha = 114;
        mPaintArc = new Paint();
        mPaintArc.setColor(Color.BLACK);
        mPaintArc.setAlpha(defaultAlpha);
        // set to fill style
        mPaintArc.setStyle(Paint.Style.FILL);
        // paint character
        mPaintItemStr = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintItemStr.setColor(Color.WHITE);
        mPaintItemStr.setStrokeWidth(3);
        mPaintItemStr.setTextAlign(Paint.Align.CENTER);
        // create path collection for the pie
        mArcPaths = new ArrayList<>();
        mPaintCicle = new Paint();


        textPaint = new Paint();
        textPaint.setColor(Color.WHITE);
        // Longer labels get smaller text, as a percentage of the width.
        if (text != null && text.length() >= 4) {
            paint.setTextSize(getPercent(getWidth(), 14));
        } else if (text != null && text.length() >= 3) {
            paint.setTextSize(getPercent(getWidth(), 17));
        } else if (text != null && text.length() >= 2) {
            paint.setTextSize(getPercent(getWidth(), 19));
        } else {
            paint.setTextSize(getPercent(getWidth(), 25));
        }
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }


    public void addDigitalButtonListener(DigitalButtonNew.DigitalButtonListener listener){
        listeners.add(listener);
    }

    private OnEditClickListener mOnEditClickListener;

    public void setEditListener(OnEditClickListener listener) {
        mOnEditClickListener = listener;
    }

    /**
     *  set button text
     */
    @Override
    public void setText(String value){
        text = value;
        invalidate();
    }

    /**
     * return button text
     * @return button text
     */
    public String getText(){
        return text;
    }

    private boolean isPressCenterView;
    @Override
    protected void onElementDraw(Canvas canvas, int alpha) {
        canvas.drawColor(Color.TRANSPARENT);

        // Origin moves to the view centre; the pie rectangles and the inner drawable bounds below
        // are all centred on 0,0.
        canvas.translate(getWidth() /2, getHeight() /2);
        // The pie is drawn only while a touch started inside the centre circle; an empty list
        // skips the pie and the centre circle alike.
        if (isPressCenterView) {
            if (mList.size() == 0) {
                return;
            }
            drawPanItem(canvas);
            drawText(canvas);
        }
        drawInnerCircle(canvas,alpha);
    }
    /**
     * draw the center circle
     */
    private void drawInnerCircle(Canvas canvas,int alpha) {
            Drawable nbgDra = null, hbgDra = null, srcDra = null;
            try{
                // Resources that isFromNetWork reports as remote are not loaded here, and a failed
                // lookup leaves that drawable null so the fallback drawing is used.
                if(bgNId != null && bgNId.length() > 0 && !isFromNetWork(bgNId)){
                    // get the drawable by id
                    try{
                        nbgDra = ResourceManager.getDrawable(bgNId);
                    }catch (Exception ex){
                        nbgDra = null;
                    }
                }
                if(bgHId != null && bgHId.length() > 0 && !isFromNetWork(bgHId)){
                    try{
                        hbgDra = ResourceManager.getDrawable(bgHId);
                    }catch (Exception ex){
                        hbgDra = null;
                    }
                }
                if(srcId != null && srcId.length() > 0 && !isFromNetWork(srcId)){
                    srcDra = ResourceManager.getDrawable(srcId);
                }
            }catch (Exception ex){
            }
            Drawable dra = nbgDra;
            // The pressed background is used while bShowHLBg is set; if it is missing, dra is null
            // and the fallback branch draws instead.
            if(bShowHLBg){dra = hbgDra;}
            Paint.FontMetricsInt fontMetricsInt = textPaint.getFontMetricsInt();
            if(dra != null){
                dra.setAlpha(alpha);
                dra.setBounds(-getWidth() / 4 ,- getHeight() / 4, getWidth() / 4, getHeight() / 4);
                dra.draw(canvas);
                if(text != null && text.length() >0){
                    textPaint.setAlpha(alpha);
                    // Offsetting by half of top plus bottom centres the text vertically on the
                    // origin.
                    canvas.drawText(text, 0.0f, -(fontMetricsInt.bottom + fontMetricsInt.top) / 2, textPaint);
                }else{
                    if(srcDra != null){
                    int widthOffset = (srcDra.getIntrinsicWidth() / 2);
                    int heigthOffset = (srcDra.getIntrinsicHeight() / 2);
                    srcDra.setBounds(-widthOffset, -heigthOffset, widthOffset, heigthOffset);
                    srcDra.setAlpha(alpha);
                    srcDra.draw(canvas);
                    }
                }
            }else{
                canvas.drawRect(-getWidth() / 2 + paint.getStrokeWidth(), -getHeight() / 2 + paint.getStrokeWidth(), getWidth() / 2 - paint.getStrokeWidth(), getHeight() / 2 - paint.getStrokeWidth(), this.paint);
                paint.setStyle(Paint.Style.FILL_AND_STROKE);
                paint.setStrokeWidth((float) (getDefaultStrokeWidth() / 2));
                paint.setAlpha(alpha);
                canvas.drawText(text, 0.0f, -((fontMetricsInt.bottom + fontMetricsInt.top) / 2), paint);
            }
        return;
    }

    /**
     * paths of the pie item strings
     */
    private ArrayList<Path> mArcPaths;
    /**
     * draw the item string
     */
    private void drawText(Canvas canvas) {
        for (int i = 0; i < mList.size(); i++) {
            Path path = mArcPaths.get(i);
            if(!TextUtils.isEmpty(mList.get(i).name)){
                canvas.drawTextOnPath(mList.get(i).name,path,0,0,mPaintItemStr);
            }
        }
    }

    /**
     * draw the pie items
     */
    private void drawPanItem(Canvas canvas) {
        float startAngle = 0;
        mArcPaths.clear();
        for (int i = 1;i <= mList.size();i++) {
            if (currentSelectIndex + 1 == i){
                mPaintArc.setColor(Color.BLUE);
            }else {
                mPaintArc.setColor(Color.BLACK);
            }
            mPaintArc.setAlpha(defaultAlpha);
            Path path = new Path();

            // The last slice takes whatever is left of 360 degrees so truncation never leaves a
            // gap, e.g. 7 items: six slices of 51 and a last one of 54.
            float swap = i == mList.size() ? 360 - (mList.size() - 1) * mItemAnge : mItemAnge;
            // Labels follow an arc at 5/7 of the outer radius so text sits inside the slice rather
            // than on its edge.
            path.addArc(rectFStr,startAngle,swap);
            // Paths are rebuilt on every draw, so drawText reads the entries from the current
            // draw.
            mArcPaths.add(path);
            canvas.drawArc(rectFPan, startAngle, swap, true, mPaintArc);
            // Advances by the regular slice angle, not by swap, so slice i always starts at (i-1)
            // * mItemAnge, matching the index computed in caculateArea.
            startAngle += mItemAnge;
        }
    }
    /**
     * handle click event
     */
    private void onClickCallback(){

        // cycle digital button listener
        for(DigitalButtonNew.DigitalButtonListener listener : listeners){
            listener.onClick();
        }

        // A new Timer per click; any earlier timer is cancelled and replaced here, and only the
        // latest one is cancelled on release.
        if(timerLongClick != null){
            timerLongClick.cancel();
        }
        timerLongClick = new Timer();
        longClickTimerTask = new TimerLongClickTimerTask();

        // Release cancels this timer; if no release comes within the timeout, the long click fires
        // on the timer thread, not the UI thread.
        timerLongClick.schedule(longClickTimerTask, timerLongClickTimeout);

    }

    /**
     * callback to long click
     */
    private void onLongClickCallback(){

        // cycle all listeners
        for(DigitalButtonNew.DigitalButtonListener listener : listeners){
            listener.onLongClick();
        }
    }

    /**
     * handle release event
     */
    private void onReleaseCallback(){

        // cycle all listeners
        for(DigitalButtonNew.DigitalButtonListener listener : listeners){
            listener.onRelease();
        }

        if(timerLongClick != null){
            timerLongClick.cancel();
        }

        if(longClickTimerTask != null){
            longClickTimerTask.cancel();
        }
    }
    /**
     * timer task
     */
    private class TimerLongClickTimerTask extends  TimerTask{
        @Override
        public void run() {
            onLongClickCallback();
        }
    }

    @Override
    public boolean onElementTouchEvent(MotionEvent event) {
        float xPos = getX();
        float xPosEvent = event.getX();
        float yPos = getY();
        float yPosEvent = event.getY();

        switch (event.getActionMasked()){

            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                actionX = getX();
                actionY = getY();
                downx = event.getRawX();
                downY = event.getRawY();
                movingButton = null;
                if(isAllowToMove()){
                    mOnDragTouchListener.onTouch(this,event);
                }

                setPressed(true);
                // Outside edit mode a press always reports a click, even when it lands outside the
                // centre circle and the event is then declined.
                if(!VirtualEntityManager.getInstance().isInEditHandleMode()){
                    onClickCallback();
                    double distance = Math.sqrt(Math.pow(event.getX() - centerX, 2)
                            + Math.pow(event.getY() - centerY, 2));
                    if (distance <= innerRadius) {
                        isPressCenterView = true;
                    } else {
                        // Returning false for a press outside the centre circle leaves
                        // isPressCenterView false, so no pie opens.
                        return false;
                    }
                }
                bShowHLBg = true;
                invalidate();
                break;

            case MotionEvent.ACTION_MOVE:

                if(isAllowToMove()){
                    mOnDragTouchListener.onTouch(this,event);
                }else{

                    double distance = Math.sqrt(Math.pow(event.getX() - centerX, 2)
                            + Math.pow(event.getY() - centerY, 2));
                    // Moving back into the centre keeps the previous selection instead of clearing
                    // it.
                    if (distance <= innerRadius) { // touch inside the center circle
                        break;
                    }
                    // 计算手指所在的区域角标
                    currentSelectIndex = caculateArea(event.getX(), event.getY());
                    bShowHLBg = true;
                    invalidate();
                }
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:

                // An edit click is a release whose view moved less than LEAST_DISTANCE pixels on
                // both axes since the press, so a drag is not taken as a click.
                if(isAllowToMove()&&mOnEditClickListener != null &&Math.abs(getX() - actionX)< LEAST_DISTANCE && Math.abs(getY() - actionY)<LEAST_DISTANCE){
                    mOnEditClickListener.onClick();
                }

                setPressed(false);
                bShowHLBg = false;
                if(!VirtualEntityManager.getInstance().isInEditHandleMode()){
                    onReleaseCallback();
                }

                if(isAllowToMove()){
                    mOnDragTouchListener.onTouch(this,event);
                }
                if(!isAllowToMove()){
                    isPressCenterView = false;
                    mPaintCicle.setColor(Color.BLACK);
                    mPaintCicle.setAlpha(defaultAlpha);
                    invalidate();
                    // A selection is reported only on release outside the drag mode;
                    // mOnRoundMenuUplistener must then be set or this call throws.
                    if (currentSelectIndex != -1) // notify the selected option
                        mOnRoundMenuUplistener.onTouchUp(currentSelectIndex);
                }
                // Reset so the next press starts with no slice highlighted.
                currentSelectIndex = -1;
                break;
        }

        return true;
    }

    /**
     * get the current touched pie index
     */
    public int caculateArea(float x, float y) {
        // atan2 of screen coordinates grows clockwise from the positive x axis because y points
        // down, matching the direction drawArc sweeps, so index 0 is the slice starting at three
        // o'clock.
        double tan = Math.atan2(y - centerY,x - centerX);
        // Angles are truncated to whole degrees first; a negative atan2 result (upper half) is
        // folded to 180..359 below, e.g. -90 degrees becomes 270.
        int index = (int) (Math.abs(tan) * 180 / Math.PI);
        if(tan<0){
            index = 360 - index;
        }
        // Dividing by the slice angle gives the slice index, e.g. 4 items -> 90 degrees each, a
        // touch at 200 degrees is slice 2. Angles past the last regular slice belong to the
        // widened last slice, so the result is capped at the last index (-1 for an empty list).
        return Math.min((int) (index / mItemAnge), mList.size() - 1);
    }
}
