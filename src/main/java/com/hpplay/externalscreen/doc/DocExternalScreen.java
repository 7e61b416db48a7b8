/*
 * Shows a document file on an external display: it picks a viewer from the file extension, loads
 * the file and adds the viewer to a content container, with a drawing board and a toolbar for pen,
 * eraser, colour, undo/redo and paging. The constructor runs initView, which wires every widget
 * and then opens the file through onCreate, initDocument and loadDocument. Most toolbar actions
 * are applied here and, when isTvControlEvent is set and a toolListener is registered, also
 * forwarded to that listener. The ToolListener methods implemented here apply actions that arrive
 * from elsewhere without forwarding them again. onTouch feeds motion events into the root view and
 * drops those that land on the toolbars in some modes.
 */
package com.hpplay.externalscreen.doc;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationSet;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.util.ToastUtils;
import com.hpplay.common.util.Utils;
import com.hpplay.externalscreen.BaseExternalScreen;
import com.hpplay.externalscreen.R;
import com.hpplay.externalscreen.listener.MultipleExternalListener;
import com.hpplay.externalscreen.listener.ToolListener;
import com.hpplay.externalscreen.util.ViewScrollUtil;
import com.hpplay.view.utils.AnimationUtil;
import com.hpplay.view.utils.ScreenUtils;
import com.lanrobex.sdk.DocumentView;
import com.lanrobex.sdk.DocumentViewController;
import com.lanrobex.sdk.DocumentViewFactory;
import com.lanrobex.sdk.LoadListener;
import com.lanrobex.sdk.PageViewController;

import java.io.File;
import java.io.FileInputStream;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Drawing calls such as clear, undo and the multi-touch handler use currentDrawBoardView, which is
 * only created by setParentView, so that method has to run before any drawing action.
 */
public class DocExternalScreen extends BaseExternalScreen implements ToolListener {
    private static final String TAG = "DocExternalScreen";
    /**
     * A single animation instance is shared by the paint and eraser buttons. It is started on the
     * active tool and cleared from the other, so it marks whether draw or eraser mode is active.
     */
    AnimationSet animationSet = AnimationUtil.paintAnim();
    View mTopView;
    View mBottomView;
    CheckBox mAllowControlCheckBox;
    CheckBox mControlPageCb;
    CheckBox checkBoxJg;
    CheckBox checkBoxHb;
    ImageButton mPaintIb;
    ImageButton mXpcIb;
    ImageButton mPrevPage;
    ImageButton mNextPage;
    PaletteView currentDrawBoardView;
    private RelativeLayout mRedBtn;
    private RelativeLayout mYellowBtn;
    private RelativeLayout mGreenBtn;
    private RelativeLayout mBlueBtn;
    private TextView redTv;
    private TextView yellowTv;
    private TextView greenTv;
    private TextView blueTv;
    private RelativeLayout mControlPageRl;
    private View mDocToastView;
    private Activity mActivity;
    private boolean isShowPageControl;//PPT内置是否显示
    private View currentView;
    /**
     * Gates forwarding to toolListener and the top and bottom toolbar toggles, and makes onTouch
     * pass every event through. It also gates local colour changes and clear-all from the toolbar.
     */
    private boolean isTvControlEvent;//电视端是否接管此Activity事件
    private MultipleExternalListener mMultipleExternalListener;
    DocumentViewController docViewController;
    DocumentView docView;
    /**
     * Set only for spreadsheet, presentation and PDF files. For Word and text files it stays null,
     * so the paging methods do nothing.
     */
    private PageViewController pageViewController;
    private MultiFrameLayout contentContainerFl;
    private ToolListener toolListener;
    /**
     * Holds "ppt" or "pdf" for those formats and stays null otherwise. onPageTo acts only on these
     * two values, so spreadsheets can be stepped through with prevPage and nextPage but not sent
     * to a given page.
     */
    private String fileType;

    /**
     * Inflates a new board each time it is called, gives it a default red pen, hides it with GONE,
     * and adds it to the same container that later receives the document view.
     */
    void setParentView(PaletteView paletteView) {
        currentDrawBoardView = (PaletteView) mActivity.getLayoutInflater().inflate(R.layout.draw_board_view, null);
        currentDrawBoardView.setPenColor(mActivity.getResources().getColor(R.color.red_30));//初始化默认画笔颜色
        currentDrawBoardView.setVisibility(View.GONE);
        contentContainerFl.addView(currentDrawBoardView);
    }

    /**
     * filePath is assigned before initView because initView ends by opening that path.
     */
    DocExternalScreen(Activity context, String url, int displayId) {
        super(context, displayId, url);
        mActivity = weakReferenceActivity.get();
        filePath = url;
        initView();
    }

    @Override
    protected void initView() {
        try {
            mDocToastView = mRoot.findViewById(R.id.doc_external_tv);
            mDocToastView.setVisibility(View.GONE);
            AnimationUtil.alphaAnimation(mRoot.findViewById(R.id.alpha_view));
            contentContainerFl = mRoot.findViewById(R.id.content_container);
            contentContainerFl.setMultipleTouchListener(new MultiFrameLayout.OnMultipleTouchListener() {
                @Override
                public void onSingleTouch() {
                }

                @Override
                public void onMultipleTouch() {
                    // A multi-finger touch wipes every stroke on the board before the external
                    // listener is told about it.
                    currentDrawBoardView.clear();
                    if (mMultipleExternalListener != null) {
                        mMultipleExternalListener.onMultipleTouch();
                    }
                }
            });
            mTopView = mRoot.findViewById(R.id.top_view);
            mBottomView = mRoot.findViewById(R.id.bottom_view);
            mControlPageRl = mRoot.findViewById(R.id.control_page_container);
            mControlPageCb = mRoot.findViewById(R.id.control_page_cb);
            mAllowControlCheckBox = mRoot.findViewById(R.id.allow_controller_cb);
            LinearLayout.LayoutParams lp;
            // Both checkboxes always apply their change here. The change is forwarded only when a
            // listener exists and TV control is on.
            mAllowControlCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    onAllowControl(isChecked);
                    if (toolListener != null&&isTvControlEvent) {
                        toolListener.onAllowControl(isChecked);
                    }
                }
            });
            mControlPageCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    onControlPage(isChecked);
                    if (toolListener != null&&isTvControlEvent) {
                        toolListener.onControlPage(isChecked);
                    }
                }
            });
            mRoot.findViewById(R.id.casting_controller_stop_mirror_btn)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                        }
                    });
            checkBoxJg = mRoot.findViewById(R.id.paint_jg_cb);
            checkBoxJg.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    onJgbChecked(isChecked);
                }
            });
            checkBoxHb = mRoot.findViewById(R.id.paint_hb_cb);
            checkBoxHb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    onHbChecked(isChecked);
                }
            });
            // One LayoutParams instance with a negative bottom margin is shared by the paint and
            // eraser buttons, so both sit partly below their row.
            lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.bottomMargin = -75;
            mPaintIb = mRoot.findViewById(R.id.tool_paint);
            mPaintIb.setLayoutParams(lp);
            mPaintIb.startAnimation(animationSet);
            mPaintIb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onPaint();
                    if (toolListener != null&&isTvControlEvent) {
                        toolListener.onPaint();
                    }
                }
            });
            mRoot.findViewById(R.id.tool_undo).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onUndo();
                    if (toolListener != null&&isTvControlEvent) {
                        toolListener.onUndo();
                    }
                }
            });
            mRoot.findViewById(R.id.tool_re_undo).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    reundo();
                    if (toolListener != null&&isTvControlEvent) {
                        toolListener.onReUndo();
                    }
                }
            });
            mXpcIb = mRoot.findViewById(R.id.tool_clear);
            mXpcIb.setLayoutParams(lp);
            mXpcIb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onClean();
                    if (toolListener != null&&isTvControlEvent) {
                        toolListener.onClean();
                    }
                }
            });
            redTv = mRoot.findViewById(R.id.red_tv);
            yellowTv = mRoot.findViewById(R.id.yellow_tv);
            greenTv = mRoot.findViewById(R.id.green_tv);
            blueTv = mRoot.findViewById(R.id.blue_tv);
            mRedBtn = mRoot.findViewById(R.id.rb_red);
            // The colour swatches react to every touch action, including down, move and up, so a
            // single press can apply the colour several times. Returning false leaves the event
            // unconsumed. Nothing happens unless TV control is on and a listener is set.
            mRedBtn.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    if (toolListener != null&&isTvControlEvent) {
                        onChooseColor(mActivity.getResources().getColor(R.color.red_30));
                        toolListener.onChooseColor(mActivity.getResources().getColor(R.color.red_30));
                    }
                    return false;
                }
            });
            mYellowBtn = mRoot.findViewById(R.id.rb_yellow);
            mYellowBtn.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    if (toolListener != null&&isTvControlEvent) {
                        onChooseColor(mActivity.getResources().getColor(R.color.yellow_ff9c01));
                        toolListener.onChooseColor(mActivity.getResources().getColor(R.color.yellow_ff9c01));
                    }
                    return false;
                }
            });
            mGreenBtn = mRoot.findViewById(R.id.rb_green);
            mGreenBtn.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    if (toolListener != null&&isTvControlEvent) {
                        onChooseColor(mActivity.getResources().getColor(R.color.green));
                        toolListener.onChooseColor(mActivity.getResources().getColor(R.color.green));
                    }
                    return false;
                }
            });
            mBlueBtn = mRoot.findViewById(R.id.rb_blue);
            mBlueBtn.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    if (toolListener != null&&isTvControlEvent) {
                        onChooseColor(mActivity.getResources().getColor(R.color.blue_41));
                        toolListener.onChooseColor(mActivity.getResources().getColor(R.color.blue_41));
                    }
                    return false;
                }
            });
            // Unlike undo and redo, which always act locally, clear-all only wipes the local board
            // when the action is also forwarded.
            mRoot.findViewById(R.id.tool_clear_all).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (toolListener != null&&isTvControlEvent) {
                        onClearAll();
                        toolListener.onClearAll();
                    }
                }
            });
            // The page buttons only forward the request to the listener. The local page moves when
            // prevPage or nextPage is called, for example through onPrevPage or onNextPage.
            mPrevPage = mRoot.findViewById(R.id.control_goto_prev);
            mPrevPage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (toolListener != null&&isTvControlEvent) {
                        toolListener.onPrevPage();
                    }
                }
            });
            mNextPage = mRoot.findViewById(R.id.control_goto_next);
            mNextPage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (toolListener != null&&isTvControlEvent) {
                        toolListener.onNextPage();
                    }
                }
            });
            // The file is opened last, after all toolbar listeners are in place.
            onCreate(new File(filePath));
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    /**
     * Restarts the paint-button animation and sets the pen colour without changing the board mode.
     * It resets all four swatches to unchecked and then marks the one that matches. For example,
     * the blue_41 colour selects the blue paint icon and the checked blue swatch. A colour that
     * matches none of the four leaves every swatch unchecked and keeps the current icon.
     */
    private void chooseColor(int color) {
        LePlayLog.i(TAG, "color=" + color);
        mPaintIb.clearAnimation();
        mXpcIb.clearAnimation();
        mPaintIb.startAnimation(animationSet);
        setPaintColor(color);
        redTv.setBackgroundResource(R.drawable.color_radio_red);
        greenTv.setBackgroundResource(R.drawable.color_radio_green);
        yellowTv.setBackgroundResource(R.drawable.color_radio_yellow);
        blueTv.setBackgroundResource(R.drawable.color_radio_blue);
        if (color == mActivity.getResources().getColor(R.color.blue_41)) {
            mPaintIb.setImageResource(R.drawable.app_paint_img_blue);
            blueTv.setBackgroundResource(R.drawable.color_radio_blue_checked);
        } else if (color == mActivity.getResources().getColor(R.color.green)) {
            mPaintIb.setImageResource(R.drawable.app_paint_img_green);
            greenTv.setBackgroundResource(R.drawable.color_radio_green_checked);
        } else if (color == mActivity.getResources().getColor(R.color.yellow_ff9c01)) {
            mPaintIb.setImageResource(R.drawable.app_paint_img_yellow);
            yellowTv.setBackgroundResource(R.drawable.color_radio_yellow_checked);
        } else if (color == mActivity.getResources().getColor(R.color.red_30)) {
            mPaintIb.setImageResource(R.drawable.app_paint_img_red);
            redTv.setBackgroundResource(R.drawable.color_radio_red_checked);
        }
    }

    /**
     * The two style checkboxes exclude each other. Checking this one unchecks the other, whose own
     * listener then fires with false. Style 1 is forwarded with the check state whenever a
     * listener is set, without checking isTvControlEvent.
     */
    private void onJgbChecked(boolean isChecked) {
        if (isChecked) {
            checkBoxHb.setChecked(false);
        }
        if (toolListener!=null){
            toolListener.onSetPintStyle(1,isChecked);
        }
    }

    /**
     * Style 2 is forwarded the same way, and the bottom toolbar is also toggled. Example: with
     * this box checked, checking the style-1 box calls setChecked(false) here. showBottomView then
     * sees the style-1 box already checked and hides the bottom toolbar.
     */
    private void onHbChecked(boolean isChecked) {
        if (isChecked) {
            checkBoxJg.setChecked(false);
        }
        showBottomView();
        if (toolListener!=null){
            toolListener.onSetPintStyle(2,isChecked);
        }
    }

    /**
     * The stream used for the encryption check is closed by try-with-resources before loading
     * starts. An encrypted file returns here without loading. A plain one is loaded with a null
     * password.
     */
    private void onCreate(File docFile) {
        // Initialize the view and controller based on file type.
        initDocument(docFile);

        try {
            boolean encrypted;
            try (FileInputStream fis = new FileInputStream(docFile)) {
                encrypted = docViewController.checkEncrypted(fis, true);
            }
            if (encrypted) {
                return;
            }
            loadDocument(null);
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }

    }

    /**
     * Of the four callbacks, only onDocumentLoaded does anything. It reuses the view created in
     * initDocument and adds it to the content container.
     */
    void loadDocument(String pwd) {
        docViewController.loadFile(pwd, new LoadListener() {

            public void onWrongPassword(String filePath, Throwable e) {

            }

            public void onProgressChanged(int progress) {

            }

            public void onError(String description, Throwable exception) {

            }

            public void onDocumentLoaded() {
                if (currentView == null) {
                    currentView = docView.asView();
                }
                contentContainerFl.addView(currentView);
            }
        });
    }

    /**
     * The name is lower-cased with Locale.US, so extension matching ignores case and does not
     * depend on the device locale. The scale and encoding options are passed only to the Word
     * view, which also handles .txt files.
     */
    private void initDocument(final File file) {
        String docFileName = file.getName();
        docFileName = docFileName.toLowerCase(Locale.US);
        Map<String, String> optionMap = new HashMap<String, String>();
        optionMap.put("OP_SCALE", "0.5");
        optionMap.put("OP_ENCODING", "UTF-8");
        if (docFileName.endsWith(".doc") || docFileName.endsWith(".docx") || docFileName.endsWith(".txt")) {
            docView = DocumentViewFactory.newWordView(mActivity, optionMap);
            docViewController = docView.getController();

        } else if (docFileName.endsWith(".xls") || docFileName.endsWith(".xlsx")) {
            // Spreadsheets get a paging controller but no fileType, which affects onPageTo.
            docView = DocumentViewFactory.newSpreadsheetView(mActivity);
            docViewController = docView.getController();
            pageViewController = (PageViewController) docViewController;
        } else if (docFileName.endsWith(".ppt") || docFileName.endsWith(".pptx")) {
            docView = DocumentViewFactory.newPresentationView(mActivity);
            docViewController = docView.getController();
            pageViewController = (PageViewController) docViewController;
            fileType = "ppt";
        } else if (docFileName.endsWith(".pdf")) {
            docView = DocumentViewFactory.newPDFView(mActivity);
            docViewController = docView.getController();
            pageViewController = (PageViewController) docViewController;
            fileType = "pdf";
        }
        currentView = docView.asView();
        if (pageViewController != null) {
            // Each page change reported by the viewer is forwarded as a page number, only while TV
            // control is on and a listener is set.
            pageViewController.setPageChangedListener(new PageViewController.PageChangedListener() {

                public void onPageChanged(int pageNumber) throws Exception {
                    if (toolListener != null&&isTvControlEvent) {
                        toolListener.onPageTo(pageNumber);
                    }
                }
            });
        }
    }

    /**
     * Plays a zoom animation on the document view, if one was created.
     */
    void startAnim() {
        if (currentView != null) {
            AnimationUtil.zoomAnimation(currentView);
        }
    }

    /**
     * Paging here depends on the type passed in by the caller, not on this screen's fileType.
     */
    void pageTo(int pageNum, String type) {
        if ("ppt".equals(type) || "pdf".equals(type)) {
            if (pageViewController != null) {
                pageViewController.gotoPage(pageNum);
            }
        }
    }

    /**
     * When TV control is on or the board is showing, every event is passed to the root view.
     * Otherwise an event whose truncated int point falls inside the top or bottom toolbar is
     * logged and dropped, and any other event is passed on. Any exception, including one from a
     * board that was never created, is logged.
     */
    void onTouch(MotionEvent event) {
        try {
            if (isTvControlEvent || currentDrawBoardView.getVisibility() != View.GONE) {
                mRoot.dispatchTouchEvent(event);
                LePlayLog.i(TAG, "event x=" + event.getX() + " y=" + event.getY() + " action=" + event.getAction());
            } else {
                int x = (int) event.getX();
                int y = (int) event.getY();
                if (ScreenUtils.isTouchPointInView(mBottomView, x, y)
                        || ScreenUtils.isTouchPointInView(mTopView, x, y)) {
                    LePlayLog.i(TAG, "mBottomView or mTopView event!!");
                } else {
                    mRoot.dispatchTouchEvent(event);
                    LePlayLog.i(TAG, "event x=" + event.getX() + " y=" + event.getY() + " action=" + event.getAction());
                }
            }
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    public void clear() {
        currentDrawBoardView.clear();
    }

    void setPaintColor(int color) {
        currentDrawBoardView.setPenColor(color);
    }

    /**
     * Draw and eraser are two modes of the same board. paint and cleanEraser switch between them,
     * and the strokes are kept.
     */
    void paint() {
        currentDrawBoardView.setMode(PaletteView.Mode.DRAW);
    }

    void cleanEraser() {
        currentDrawBoardView.setMode(PaletteView.Mode.ERASER);
    }

    void undo() {
        currentDrawBoardView.undo();
    }

    void reundo() {
        currentDrawBoardView.redo();
    }

    /**
     * 显示工具栏
     */
    void showToolView() {
        showTopView();
        showBottomView();
    }

    /**
     * 隐藏工具栏
     */
    void hiddenToolView() {
        // The top bar is hidden with INVISIBLE and the bottom bar with GONE. showTopView and
        // showBottomView check for exactly these states. This method runs whatever
        // isTvControlEvent is.
        if (mTopView.getVisibility() == View.VISIBLE) {
            mTopView.setVisibility(View.INVISIBLE);
            mTopView.setAnimation(AnimationUtil.moveToViewTop());
        }
        if (mBottomView.getVisibility() == View.VISIBLE) {
            mBottomView.setVisibility(View.GONE);
            mBottomView.setAnimation(AnimationUtil.moveToViewBottom());
        }
    }

    /**
     * 显示顶部View
     */
    private void showTopView() {
        // A top bar in any state other than INVISIBLE, including GONE, ends up INVISIBLE.
        if (isTvControlEvent) {
            if (mTopView.getVisibility() == View.INVISIBLE) {
                mTopView.setVisibility(View.VISIBLE);
                mTopView.setAnimation(AnimationUtil.topToLocation());
            } else {
                mTopView.setVisibility(View.INVISIBLE);
                mTopView.setAnimation(AnimationUtil.moveToViewTop());
            }
        }
    }

    private void showBottomView() {
        if (isTvControlEvent) {
            // The style-1 box forces the bottom bar closed. A closed bar opens only if the style-2
            // box is checked, and an open bar closes. Example: bar GONE, style-2 checked, style-1
            // unchecked gives VISIBLE.
            if (checkBoxJg.isChecked()) {
                mBottomView.setVisibility(View.GONE);
                mBottomView.setAnimation(AnimationUtil.moveToViewBottom());
                return;
            }
            if (mBottomView.getVisibility() == View.GONE) {
                if (checkBoxHb.isChecked()) {
                    mBottomView.setVisibility(View.VISIBLE);
                    mBottomView.setAnimation(AnimationUtil.bottomToLocation());
                }
            } else {
                mBottomView.setVisibility(View.GONE);
                mBottomView.setAnimation(AnimationUtil.moveToViewBottom());
            }
        }
    }

    void setToolListener(ToolListener toolListener) {
        this.toolListener = toolListener;
    }

    /**
     * 设置当前画笔模式
     */
    void setPaintStyle(int pintStyle) {
        // Passes the style number straight to the board.
        currentDrawBoardView.setPintStyle(pintStyle);
    }

    /**
     * 设置TV端是否可以控制
     */
    void setTvControlEvent(boolean isTvControlEvent) {
        // Only a setter. Nothing else in this class changes the flag, including onAllowControl.
        this.isTvControlEvent = isTvControlEvent;
    }

    /**
     * 是否显示PPT内置的翻页按钮
     */
    void setShowPageControl(boolean isShow) {
        this.isShowPageControl = isShow;
    }

    /**
     * 上一页
     */
    void prevPage() {
        // A false result from the viewer means the page did not move, and the top-of-document hint
        // is shown in the toast view with the value 4. A true result hides that view. Without a
        // paging controller the call does nothing.
        try {
            if (pageViewController != null) {
                boolean result = pageViewController.prevPage();
                LePlayLog.i(TAG, "doc external prev page is " + result);
                if (!result) {
                    ToastUtils.toastInExternalScreen(mDocToastView, mActivity.getString(R.string.document_top_hint), 4);
                } else {
                    mDocToastView.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    /**
     * 下一页
     */
    void nextPage() {
        // Mirrors prevPage, with the bottom-of-document hint when the page cannot move forward.
        try {
            if (pageViewController != null) {
                boolean result = pageViewController.nextPage();
                LePlayLog.i(TAG, "doc external next page is " + result);
                if (!result) {
                    ToastUtils.toastInExternalScreen(mDocToastView, mActivity.getString(R.string.document_bottom_hint), 4);
                } else {
                    mDocToastView.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    @Override
    public void onPaint() {
        // Moves the highlight animation from the eraser button to the paint button, then switches
        // the board to draw mode.
        mXpcIb.clearAnimation();
        mPaintIb.startAnimation(animationSet);
        paint();
    }

    @Override
    public void onClean() {
        // The reverse of onPaint: the eraser button is highlighted and the board enters eraser
        // mode.
        mPaintIb.clearAnimation();
        mXpcIb.startAnimation(animationSet);
        cleanEraser();
    }

    @Override
    public void onChooseColor(int color) {
        // This and the other ToolListener methods here act only locally. An action received
        // through them is never passed back to toolListener.
        chooseColor(color);
    }

    @Override
    public void onClearAll() {
        clear();
    }

    @Override
    public void onUndo() {
        undo();
    }

    @Override
    public void onReUndo() {
        reundo();
    }

    @Override
    public void onSetPintStyle(int style, boolean isChecked) {
        // The style number is applied whether the box was checked or unchecked, because isChecked
        // is not read.
        setPaintStyle(style);
    }

    @Override
    public void onNextPage() {
        nextPage();
    }

    @Override
    public void onPrevPage() {
        prevPage();
    }

    @Override
    public void onControlPage(boolean isChecked) {
        // Closes both toolbars, sets the checkbox label to match the new state, and shows or hides
        // the page-control container.
        hiddenToolView();
        mControlPageCb.setText(Utils.getContext().getString(isChecked ? R.string.hidden_control_page : R.string.show_control_page));
        mControlPageRl.setVisibility(isChecked ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onAllowControl(boolean isChecked) {
        // Only closes the toolbars. The isTvControlEvent flag stays as it was.
        hiddenToolView();
    }

    @Override
    public void onPageTo(int position) {
        // Unlike prevPage and nextPage, a spreadsheet is not moved here because its fileType is
        // null.
        if ("ppt".equals(fileType) || "pdf".equals(fileType)) {
            if (pageViewController != null) {
                LePlayLog.i(TAG, "onPageTo=" + position);
                pageViewController.gotoPage(position);
            }
        }
    }

    public void setExternalMultipleListener(MultipleExternalListener listener) {
        this.mMultipleExternalListener = listener;
    }

    public void scroll(int orientation) {
        // 0/1: vertical scrolling, 2/3: horizontal scrolling
        if (orientation == 0 || orientation == 1) {
            if (docView != null) {
                ViewScrollUtil.scrollVertical(orientation, docView.asView(), docViewController, (Activity) mRoot.getContext());
            }
        } else if (orientation == 2 || orientation == 3) {
            if (docView != null) {
                ViewScrollUtil.scrollHorizontal(orientation, docView.asView(), docViewController, (Activity) mRoot.getContext());
            }
        }
    }

    public void scrollStart() {
        // Does nothing if no document view was created.
        if (docView != null) {
            ViewScrollUtil.scrollStart(docView.asView());
        }
    }
}
