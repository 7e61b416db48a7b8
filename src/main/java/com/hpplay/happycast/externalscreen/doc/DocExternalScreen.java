/*
 * Shows a local document file on an external screen through the lanrobex DocumentView SDK, with a
 * drawing board and a paint/paging toolbar over it. The constructor runs initView, which wires
 * every toolbar control and then loads the file: initDocument picks a viewer by file extension,
 * onCreate loads the file and adds the viewer to the content container. A toolbar action taken on
 * this screen is applied here and, only while isTvControlEvent is true and a toolListener is set,
 * also forwarded to that listener. The ToolListener methods this class implements apply an action
 * locally only, so a peer can drive this screen without echoing it back. setParentView must run
 * after construction to create the drawing board that the paint, undo and clear methods use.
 */
package com.hpplay.happycast.externalscreen.doc;

import com.hpplay.externalscreen.doc.PaletteView;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationSet;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.util.ToastUtils;
import com.hpplay.common.util.Utils;
import com.hpplay.happycast.R;
import com.hpplay.happycast.externalscreen.BaseExternalScreen;
import com.hpplay.happycast.externalscreen.listener.MultipleExternalListener;
import com.hpplay.happycast.externalscreen.listener.ToolListener;
import com.hpplay.happycast.externalscreen.util.ViewScrollUtil;
import com.hpplay.view.utils.AnimationUtil;
import com.hpplay.view.utils.ScreenUtils;
import com.lanrobex.sdk.DocumentView;
import com.lanrobex.sdk.DocumentViewController;
import com.lanrobex.sdk.DocumentViewFactory;
import com.lanrobex.sdk.LoadListener;
import com.lanrobex.sdk.PageViewController;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class DocExternalScreen extends BaseExternalScreen implements ToolListener {


    private static final String TAG = "DocExternalScreen";
    DocumentView docView;
    DocumentViewController docViewController;
    private PageViewController pageViewController;
    /**
     * One animation instance is shared by the paint and eraser buttons; chooseColor, onPaint and
     * onClean clear it from one button before starting it on the other, so it marks the active
     * tool.
     */
    AnimationSet animationSet = AnimationUtil.paintAnim();
    PaletteView currentDrawBoardView;
    private View currentView;
    private ToolListener toolListener;
    private RelativeLayout mRedBtn;
    private RelativeLayout mBlueBtn;
    private RelativeLayout mYellowBtn;
    private RelativeLayout mGreenBtn;
    private TextView redTv;
    private TextView greenTv;
    private TextView blueTv;
    private TextView yellowTv;
    /**
     * Gates both the forwarding of toolbar actions to toolListener and the showing or hiding of
     * the top and bottom tool bars.
     */
    private boolean isTvControlEvent;
    CheckBox checkBoxJg;
    CheckBox checkBoxHb;
    View mTopView;
    View mBottomView;
    private RelativeLayout mControlPageRl;
    CheckBox mControlPageCb;
    ImageButton mPaintIb;
    ImageButton mXpcIb;
    ImageButton mNextPage;
    ImageButton mPrevPage;
    CheckBox mAllowControlCheckBox;
    private boolean isShowPageControl;
    private MultipleExternalListener mMultipleExternalListener;
    /**
     * Field initializers run after the super constructor returns, so weakReferenceActivity has
     * already been set by the base class when it is read here.
     */
    private Activity mActivity = weakReferenceActivity.get();
    private View mDocToastView;
    private MultiFrameLayout contentContainerFl;
    /**
     * Set only for presentation ("ppt") and PDF ("pdf") files; pageTo and onPageTo do nothing for
     * any other value, including null.
     */
    private String fileType;

    /**
     * The parameter is not used; a new board is inflated with a red pen and hidden. Because the
     * constructor has already added the document view, the board comes after it in the container's
     * child order. clear, paint, undo, onTouch and the multi-touch handler all dereference
     * currentDrawBoardView, so this must be called first.
     */
    void setParentView(PaletteView parent) {
        LayoutInflater inflate = mActivity.getLayoutInflater();
        currentDrawBoardView = (PaletteView) inflate.inflate(R.layout.draw_board_view, null);
        currentDrawBoardView.setPenColor(mActivity.getResources().getColor(R.color.red_30));
        currentDrawBoardView.setVisibility(View.GONE);
        contentContainerFl.addView(currentDrawBoardView);
    }

    @Override
    protected void initView() {
        // All wiring sits in one try block, so an exception at any step logs and skips every later
        // step, including loading the document.
        try {
            mDocToastView = mRoot.findViewById(R.id.doc_external_tv);
            mDocToastView.setVisibility(View.GONE);
            View alphaView = mRoot.findViewById(R.id.alpha_view);
            AnimationUtil.alphaAnimation(alphaView);
            contentContainerFl = mRoot.findViewById(R.id.content_container);
            contentContainerFl.setMultipleTouchListener(new MultiFrameLayout.OnMultipleTouchListener() {
                @Override
                public void onSingleTouch() {

                }

                @Override
                public void onMultipleTouch() {
                    // A multi-finger touch wipes every stroke on the board and then tells the
                    // registered multiple-touch listener, if any.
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
            // The state change is applied here first and forwarded only under TV control, matching
            // the pattern used by the other toolbar buttons.
            mAllowControlCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                onAllowControl(isChecked);
                if (toolListener != null && isTvControlEvent) {
                    toolListener.onAllowControl(isChecked);
                }
            });
            mControlPageCb.setOnCheckedChangeListener((buttonView, isChecked) -> {
                onControlPage(isChecked);
                if (toolListener != null && isTvControlEvent) {
                    toolListener.onControlPage(isChecked);
                }
            });
            mRoot.findViewById(R.id.casting_controller_stop_mirror_btn).setOnClickListener(v -> {
            });
            checkBoxJg = mRoot.findViewById(R.id.paint_jg_cb);
            checkBoxJg.setOnCheckedChangeListener((buttonView, isChecked) -> onJgbChecked(isChecked));
            checkBoxHb = mRoot.findViewById(R.id.paint_hb_cb);
            checkBoxHb.setOnCheckedChangeListener((buttonView, isChecked) -> {
                onHbChecked(isChecked);
            });
            // One LayoutParams instance, with a bottom margin of -75 pixels, is shared by both the
            // paint and eraser buttons.
            LinearLayout.LayoutParams paintLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            paintLP.bottomMargin = -75;
            mPaintIb = mRoot.findViewById(R.id.tool_paint);
            mPaintIb.setLayoutParams(paintLP);
            mPaintIb.startAnimation(animationSet);
            mPaintIb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onPaint();
                    if (toolListener != null && isTvControlEvent) {
                        toolListener.onPaint();
                    }
                }
            });

            View undo = mRoot.findViewById(R.id.tool_undo);
            undo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onUndo();
                    if (toolListener != null && isTvControlEvent) {
                        toolListener.onUndo();
                    }
                }
            });

            View reundo = mRoot.findViewById(R.id.tool_re_undo);
            reundo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    reundo();
                    if (toolListener != null && isTvControlEvent) {
                        toolListener.onReUndo();
                    }
                }
            });

            mXpcIb = mRoot.findViewById(R.id.tool_clear);
            mXpcIb.setLayoutParams(paintLP);
            mXpcIb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClean();
                    if (toolListener != null && isTvControlEvent) {
                        toolListener.onClean();
                    }
                }
            });

            redTv = mRoot.findViewById(R.id.red_tv);
            yellowTv = mRoot.findViewById(R.id.yellow_tv);
            greenTv = mRoot.findViewById(R.id.green_tv);
            blueTv = mRoot.findViewById(R.id.blue_tv);
            mRedBtn = mRoot.findViewById(R.id.rb_red);
            // The touch listener runs for each MotionEvent it receives, so a single press can
            // apply and forward the same color more than once; returning false leaves the event to
            // the view's own handling. Unlike undo or redo, the color changes nowhere, not even
            // locally, unless isTvControlEvent is true.
            mRedBtn.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (toolListener != null && isTvControlEvent) {
                        onChooseColor(mActivity.getResources().getColor(R.color.red_30));
                        toolListener.onChooseColor(mActivity.getResources().getColor(R.color.red_30));
                    }
                    return false;
                }
            });

            mYellowBtn = mRoot.findViewById(R.id.rb_yellow);
            mYellowBtn.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (toolListener != null && isTvControlEvent) {
                        onChooseColor(mActivity.getResources().getColor(R.color.yellow_ff9c01));
                        toolListener.onChooseColor(mActivity.getResources().getColor(R.color.yellow_ff9c01));
                    }
                    return false;
                }
            });
            //绿色
            mGreenBtn = mRoot.findViewById(R.id.rb_green);
            mGreenBtn.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (toolListener != null && isTvControlEvent) {
                        onChooseColor(mActivity.getResources().getColor(R.color.green));
                        toolListener.onChooseColor(mActivity.getResources().getColor(R.color.green));
                    }
                    return false;
                }
            });
            //蓝色
            mBlueBtn = mRoot.findViewById(R.id.rb_blue);
            mBlueBtn.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (toolListener != null && isTvControlEvent) {
                        onChooseColor(mActivity.getResources().getColor(R.color.blue_41));
                        toolListener.onChooseColor(mActivity.getResources().getColor(R.color.blue_41));
                    }
                    return false;
                }
            });

            // Clear-all acts only under TV control, whereas undo, redo, paint and eraser always
            // act locally first.
            View clearAll = mRoot.findViewById(R.id.tool_clear_all);
            clearAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (toolListener != null && isTvControlEvent) {
                        onClearAll();
                        toolListener.onClearAll();
                    }
                }
            });

            // The page buttons only forward the request; the local page is not changed here, and
            // nothing happens when isTvControlEvent is false.
            mPrevPage = mRoot.findViewById(R.id.control_goto_prev);
            mPrevPage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (toolListener != null && isTvControlEvent) {
                        toolListener.onPrevPage();
                    }
                }
            });
            mNextPage = mRoot.findViewById(R.id.control_goto_next);
            mNextPage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (toolListener != null && isTvControlEvent) {
                        toolListener.onNextPage();
                    }
                }
            });
            // filePath was assigned in the constructor before initView ran; loading the document
            // is the last step so the toolbar is wired even though loading happens afterwards.
            onCreate(new File(filePath));
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    /**
     * Because initView runs inside the constructor, the listeners it installs see a null
     * toolListener and a false isTvControlEvent until setToolListener and setTvControlEvent are
     * called.
     */
    DocExternalScreen(Activity activity, String filePath, int i) {
        super(activity, i, filePath);
        this.filePath = filePath;
        initView();
    }

    /**
     * All four swatches are reset to unchecked, then the one whose resolved resource color equals
     * the argument is marked checked and the paint icon changes to match. A color that matches
     * none of the four still becomes the pen color, but it leaves every swatch unchecked and the
     * icon unchanged. The paint button also takes over the shared animation.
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

    //间隔笔
    private void onJgbChecked(boolean isChecked) {
        if (isChecked) {
            checkBoxHb.setChecked(false);
        }
        if (toolListener != null) {
            toolListener.onSetPintStyle(1, isChecked);
        }
    }

    //划板笔
    private void onHbChecked(boolean isChecked) {
        if (isChecked) {
            checkBoxJg.setChecked(false);
        }
        showBottomView();
        if (toolListener != null) {
            toolListener.onSetPintStyle(2, isChecked);
        }
    }

    /**
     * The file stream is opened only for the encryption check and closed by try-with-resources
     * before loading begins. The document is then loaded with a null password. currentView was
     * already set by initDocument, so the null check only matters if that assignment did not
     * happen.
     */
    private void onCreate(File file) {
        initDocument(file);
        try {
            try (InputStream is = new FileInputStream(file)) {
                docViewController.checkEncrypted(is, true);
            }
            loadDocument(null);
            if (currentView == null) {
                currentView = docView.asView();
            }
            contentContainerFl.addView(currentView);

        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    /**
     * Nothing here reacts to completion, errors, a wrong password or progress; onCreate adds the
     * view to the container as soon as loadFile returns.
     */
    private void loadDocument(final String password) {
        final LoadListener listener = new LoadListener() {

            @Override
            public void onError(String message, Throwable e) {
            }

            @Override
            public void onDocumentLoaded() {
            }

            @Override
            public void onWrongPassword(String message, Throwable e) {
            }


            @Override
            public void onProgressChanged(int i) {

            }
        };

        docViewController.loadFile(password, listener);
    }

    /**
     * The name is lowercased with Locale.US so the extension checks do not depend on the device
     * locale; for example "Report.PDF" becomes "report.pdf" and takes the PDF branch with fileType
     * "pdf". The scale and encoding options go only to the Word/text viewer. Spreadsheet,
     * presentation and PDF controllers are cast to PageViewController, so paging works for them;
     * Word/text leaves pageViewController null, which turns prevPage, nextPage and page jumps into
     * no-ops. A spreadsheet gets a page controller but no fileType, so page jumps are ignored for
     * it. An unmatched extension leaves docView unset before asView is called.
     */
    private void initDocument(File file) {
        String name = file.getName().toLowerCase(Locale.US);
        Map<String, String> options = new HashMap<String, String>();
        options.put("OP_SCALE", "0.5");
        options.put("OP_ENCODING", "UTF-8");
        if ((name.endsWith(".doc")) || (name.endsWith(".docx")) || (name.endsWith(".txt"))) {
            docView = DocumentViewFactory.newWordView(mActivity, options);
            docViewController = docView.getController();
        } else if ((name.endsWith(".xls")) || (name.endsWith(".xlsx"))) {
            docView = DocumentViewFactory.newSpreadsheetView(mActivity);
            docViewController = docView.getController();
            pageViewController = (PageViewController) docViewController;
        } else if ((name.endsWith(".ppt")) || (name.endsWith(".pptx"))) {
            docView = DocumentViewFactory.newPresentationView(mActivity);
            docViewController = docView.getController();
            pageViewController = (PageViewController) docViewController;
            fileType = "ppt";
        } else if (name.endsWith(".pdf")) {
            fileType = "pdf";
            docView = DocumentViewFactory.newPDFView(mActivity);
            docViewController = docView.getController();
            pageViewController = (PageViewController) docViewController;
        }
        currentView = docView.asView();
        if (pageViewController != null) {
            // Page changes reported by the viewer are sent to the listener only under TV control,
            // so a peer can follow the same page.
            pageViewController.setPageChangedListener(new PageViewController.PageChangedListener() {
                @Override
                public void onPageChanged(int i) throws Exception {
                    if (toolListener != null && isTvControlEvent) {
                        toolListener.onPageTo(i);
                    }
                }
            });
        }
    }

    void startAnim() {
        if (currentView != null) {
            AnimationUtil.zoomAnimation(currentView);
        }
    }

    /**
     * Checks the fileType passed in, not the field, so the caller decides whether the jump
     * applies.
     */
    void pageTo(int i, String fileType) {
        if ("ppt".equals(fileType) || "pdf".equals(fileType)) {
            if (pageViewController != null) {
                pageViewController.gotoPage(i);
            }
        }
    }

    /**
     * When this screen is not under TV control and the drawing board is hidden, touches that fall
     * inside the top or bottom bar are dropped. Every other event is dispatched to the root view.
     * Coordinates are truncated to int before the hit test.
     */
    void onTouch(MotionEvent event) {
        try {
            if (!isTvControlEvent && currentDrawBoardView.getVisibility() == View.GONE) {
                int x = (int) event.getX();
                int y = (int) event.getY();
                if (ScreenUtils.isTouchPointInView(mBottomView, x, y) || ScreenUtils.isTouchPointInView(mTopView, x, y)) {
                    LePlayLog.i(TAG, "mBottomView or mTopView event!!");
                    return;
                }
            }
            mRoot.dispatchTouchEvent(event);
            LePlayLog.i(TAG, "event x=" + event.getX() + " y=" + event.getY() + " action=" + event.getAction());
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    //清空屏幕
    public void clear() {
        currentDrawBoardView.clear();
    }

    void setPaintColor(int color) {
        currentDrawBoardView.setPenColor(color);
    }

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

    //显示显示底部和顶部工具条
    void showToolView() {

        showTopView();
        showBottomView();
    }

    //隐藏底部和顶部工具条
    void hiddenToolView() {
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
     * Acts as a toggle: INVISIBLE slides in and any other state slides out. Nothing happens unless
     * isTvControlEvent is true.
     */
    private void showTopView() {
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

    /**
     * With the interval pen checked, the bar is always hidden. Otherwise a GONE bar appears only
     * if the board pen is checked, and a bar in any other state is hidden. Example: checking the
     * board pen while the bar is GONE shows it; unchecking it while the bar is VISIBLE hides it
     * again.
     */
    private void showBottomView() {
        if (isTvControlEvent) {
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

    //设置工具条的事件接口
    void setToolListener(ToolListener toolListener) {
        this.toolListener = toolListener;
    }

    void setPaintStyle(int style) {
        currentDrawBoardView.setPintStyle(style);
    }

    void setTvControlEvent(boolean isControl) {
        this.isTvControlEvent = isControl;
    }

    void setShowPageControl(boolean showPageControl) {
        this.isShowPageControl = showPageControl;
    }

    //上一页
    void prevPage() {
        // A false result from prevPage (already at the first page) shows the top-of-document hint
        // in mDocToastView with a duration argument of 4; a successful move hides any hint that is
        // still showing. Without a page controller nothing happens.
        try {
            if (pageViewController != null) {
                boolean prevPage = pageViewController.prevPage();
                LePlayLog.i(TAG, "doc external prev page is " + prevPage);
                if (!prevPage) {
                    ToastUtils.toastInExternalScreen(mDocToastView, mActivity.getString(R.string.document_top_hint), 4);
                } else {
                    mDocToastView.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    //下一页
    void nextPage() {
        // Mirrors prevPage, with the bottom-of-document hint shown when nextPage returns false.
        try {
            if (pageViewController != null) {
                boolean nextPage = pageViewController.nextPage();
                LePlayLog.i(TAG, "doc external next page is " + nextPage);
                if (!nextPage) {
                    ToastUtils.toastInExternalScreen(mDocToastView, mActivity.getString(R.string.document_bottom_hint), 4);
                } else {
                    mDocToastView.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    /**
     * Moves the shared animation to the paint button and switches the board to draw mode; onClean
     * does the reverse with eraser mode.
     */
    @Override
    public void onPaint() {
        mXpcIb.clearAnimation();
        mPaintIb.startAnimation(animationSet);
        paint();
    }

    @Override
    public void onClean() {
        mPaintIb.clearAnimation();
        mXpcIb.startAnimation(animationSet);
        cleanEraser();
    }

    @Override
    public void onChooseColor(int color) {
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


    /**
     * isChecked is ignored, so unchecking a pen style on the peer still applies that style here.
     */
    @Override
    public void onSetPintStyle(int style, boolean isChecked) {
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

    /**
     * Hides the tool bars, then swaps the checkbox label and shows or hides the page control row
     * to match the checked state.
     */
    @Override
    public void onControlPage(boolean isChecked) {
        hiddenToolView();
        mControlPageCb.setText(Utils.getContext().getString(isChecked ? R.string.hidden_control_page : R.string.show_control_page));
        mControlPageRl.setVisibility(isChecked ? View.VISIBLE : View.GONE);
    }

    /**
     * Only the tool bars are hidden; the allow-control state itself is not stored here.
     */
    @Override
    public void onAllowControl(boolean isChecked) {
        hiddenToolView();
    }

    /**
     * Same gate as pageTo but uses this screen's own fileType, so only presentation and PDF
     * documents jump.
     */
    @Override
    public void onPageTo(int i) {
        if ("ppt".equals(fileType) || "pdf".equals(fileType)) {
            if (pageViewController != null) {
                LePlayLog.i(TAG, "onPageTo=" + i);
                pageViewController.gotoPage(i);
            }
        }
    }

    public void setExternalMultipleListener(MultipleExternalListener listener) {
        mMultipleExternalListener = listener;
    }

    /**
     * 滚动view
     *
     * @param direct   滚动的方向
     */
    public void scroll(int direct) {
        // Directions 0 and 1 scroll vertically and 2 and 3 horizontally; the value is passed on to
        // ViewScrollUtil unchanged, and any other value does nothing. The root view's context is
        // cast to Activity.
        switch (direct) {
            case 0:
            case 1:
                if (null != docView) {
                    ViewScrollUtil.scrollVertical(direct, docView.asView(), docViewController, (Activity) mRoot.getContext());
                }
                break;
            case 2:
            case 3:
                if (null != docView) {
                    ViewScrollUtil.scrollHorizontal(direct, docView.asView(), docViewController, (Activity) mRoot.getContext());
                }
                break;
        }

    }

    /**
     * Passes the document view to ViewScrollUtil.scrollStart when a document view exists; it does
     * nothing before one has been created.
     */
    public void scrollStart() {
        if (null != docView) {
            ViewScrollUtil.scrollStart(docView.asView());
        }
    }

}
