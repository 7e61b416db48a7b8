/*
 * Shows a local document on an external screen through a document SDK, with a drawing overlay, and
 * lets toolbar actions be mirrored to a remote PlayerControl. The constructor stores the path and
 * calls setUpViews, which wires every view and listener and finally calls loadDocument.
 * loadDocument picks a viewer, checks for encryption and loads the file, and the load callback
 * adds the document view to contentContainer. The PlayerControl methods act as a command set:
 * start, stop, pause, prepare, seekTo, rewind and setState drive the palette, and resume, release
 * and setSpeed turn pages. Most toolbar handlers run the command locally and send the same call to
 * remoteListener only when remoteControlEnabled is set. The checkboxes, pageController,
 * documentType and the shared paintAnimation are state that several handlers read.
 */
package com.hpplay.externalscreen.doc;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.sdk.commonsdk.biz.proguard.filescan2.DocumentScrollHelper;
import com.bytedance.sdk.commonsdk.biz.proguard.playback.Callback2;
import com.bytedance.sdk.commonsdk.biz.proguard.playback.PlayerControl;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.util.ToastUtils;
import com.hpplay.common.util.Utils;
import com.hpplay.externalscreen.R;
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
 * Most view fields are assigned in setUpViews, and the document fields in openDocument. If
 * setUpViews stops on an exception, any field it had not reached yet stays null.
 */
public class DocExternalScreenView extends com.bytedance.sdk.commonsdk.biz.proguard.mf.BaseDocExternalScreen
        implements PlayerControl {

    private static final String LOG_TAG = "DocExternalScreen";


    /**
     * Created by openDocument, and left null for an extension it does not know; the null checks
     * elsewhere rely on that.
     */
    DocumentView documentView;

    DocumentViewController documentController;

    /**
     * Non-null only for spreadsheet, presentation and PDF files, because openDocument casts their
     * controllers. Every page method checks it against null, so Word and text documents ignore
     * page commands.
     */
    private PageViewController pageController;

    /**
     * Holds the document view, added once loading finishes, and the palette added by
     * createPalette.
     */
    private MultiFrameLayout contentContainer;

    AnimationSet paintAnimation = AnimationUtil.paintAnim();

    CheckBox paintHbCheckBox;

    CheckBox paintJgCheckBox;

    CheckBox controlPageCheckBox;

    CheckBox allowControllerCheckBox;

    private RelativeLayout controlPageContainer;

    /**
     * Assigned only by createPalette. The palette methods below (undo, redo, clear, mode and pen
     * calls) need createPalette to have run first.
     */
    PaletteView palette;

    View topView;

    View bottomView;

    /**
     * Set during field initialization, after the superclass constructor returns: the activity
     * passed to the constructor, read back from the base's weak reference.
     */
    private Activity activity = activityRef.get();


    /**
     * Set by openDocument right after the viewer is built. The load callback re-reads it from
     * documentView only if it is still null.
     */
    private View contentView;

    /**
     * Receives the mirrored commands. Most handlers also require remoteControlEnabled, but
     * toggleJgMode and toggleHbMode only check that it is non-null.
     */
    private PlayerControl remoteListener;

    // 是否遥控投屏
    private boolean remoteControlEnabled;

    /**
     * Holds the toast that gotoNextPage and gotoPrevPage show at the first or last page, and is
     * hidden after a page turn succeeds.
     */
    private View hintView;

    // 底部视图
    ImageButton paintButton;
    ImageButton clearButton;
    ImageButton gotoPrevButton;
    ImageButton gotoNextButton;

    private RelativeLayout redButtonLayout;
    private RelativeLayout yellowButtonLayout;
    private RelativeLayout greenButtonLayout;
    private RelativeLayout blueButtonLayout;

    private TextView redTextView;
    private TextView yellowTextView;
    private TextView greenTextView;
    private TextView blueTextView;

    private boolean interactive;

    /**
     * Either "ppt" or "pdf", or null for every other type. setSpeed reads it to decide whether a
     * page jump is allowed.
     */
    private String documentType;

    /**
     * Gets onReady each time a multi-touch gesture starts on contentContainer.
     */
    private Callback2 controllerListener;

    /**
     * Field initializers, including activity and paintAnimation, run after super returns and
     * before this body, so setUpViews below can use them.
     */
    DocExternalScreenView(Activity activity, String mediaUrl, int hpplayScene) {
        super(activity, hpplayScene, mediaUrl);
        // docFilePath has to be set before setUpViews(), because setUpViews() finishes by loading
        // the file at docFilePath.
        docFilePath = mediaUrl;
        // setUpViews() looks up every view and loads the document. Any exception there is only logged, so
        // later fields may stay null.
        setUpViews();
    }

    /**
     * Resets all four swatches to their unchecked drawables, then marks the one whose resolved
     * color int equals color. For example, the int for R.color.green gives the green paint icon
     * and a checked green swatch. A color that matches none of the four still becomes the pen
     * color, but then no swatch is checked and the paint icon stays as it was. The palette mode is
     * not changed here.
     */
    private void applyColor(int color) {
        LePlayLog.i(LOG_TAG, "color=" + color);
        paintButton.clearAnimation();
        clearButton.clearAnimation();
        paintButton.startAnimation(paintAnimation);
        // 设置画笔颜色
        setPenColor2(color);
        // 清空颜色块背景
        redTextView.setBackgroundResource(R.drawable.color_radio_red);
        greenTextView.setBackgroundResource(R.drawable.color_radio_green);
        yellowTextView.setBackgroundResource(R.drawable.color_radio_yellow);
        blueTextView.setBackgroundResource(R.drawable.color_radio_blue);
        if (color == activity.getResources().getColor(R.color.blue_41)) {
            paintButton.setImageResource(R.drawable.app_paint_img_blue);
            blueTextView.setBackgroundResource(R.drawable.color_radio_blue_checked);
        } else if (color == activity.getResources().getColor(R.color.green)) {
            paintButton.setImageResource(R.drawable.app_paint_img_green);
            greenTextView.setBackgroundResource(R.drawable.color_radio_green_checked);
        } else if (color == activity.getResources().getColor(R.color.yellow_ff9c01)) {
            paintButton.setImageResource(R.drawable.app_paint_img_yellow);
            yellowTextView.setBackgroundResource(R.drawable.color_radio_yellow_checked);
        } else if (color == activity.getResources().getColor(R.color.red_30)) {
            paintButton.setImageResource(R.drawable.app_paint_img_red);
            redTextView.setBackgroundResource(R.drawable.color_radio_red_checked);
        }
    }

    /**
     * Chooses the viewer by lower-cased file extension, using Locale.US so the result does not
     * depend on the device locale. Word and text views get no pageController, so page callbacks
     * and page jumps do nothing for them. Spreadsheets get a pageController but no documentType,
     * so setSpeed() and gotoPage() ignore them. Any other extension leaves documentView null, so asView()
     * throws and setUpViews() ends in its catch.
     */
    private void openDocument(File file) {
        // Lower-casing first lets "Report.PDF" match ".pdf", which opens the PDF viewer with
        // documentType "pdf".
        String name = file.getName().toLowerCase(Locale.US);
        // These options go only to the Word/text viewer; the other factory calls take just the
        // activity.
        Map options = new HashMap();
        options.put("OP_SCALE", "0.5");
        options.put("OP_ENCODING", "UTF-8");
        if (name.endsWith(".doc") ||
                name.endsWith(".docx") ||
                name.endsWith(".txt")) {
            documentView = DocumentViewFactory.newWordView(activity,
                    options);
            documentController = documentView
                    .getController();
        } else if (name.endsWith(".xls") || name.endsWith(".xlsx")) {
            documentView = DocumentViewFactory
                    .newSpreadsheetView(activity);
            documentController = documentView
                    .getController();
            // The cast expects the spreadsheet controller to implement PageViewController. If it
            // does not, the ClassCastException ends up in setUpViews' catch and the file is not
            // loaded.
            pageController = (PageViewController) documentController;
        } else if (name.endsWith(".ppt") || name.endsWith(".pptx")) {
            documentView = DocumentViewFactory
                    .newPresentationView(activity);
            documentController = documentView
                    .getController();
            pageController = (PageViewController) documentController;
            documentType = "ppt";
        } else if (name.endsWith(".pdf")) {
            documentView = DocumentViewFactory.newPDFView(activity);
            documentController = documentView
                    .getController();
            pageController = (PageViewController) documentController;
            documentType = "pdf";
        }
        contentView = documentView.asView();
        if (pageController != null) {
            // Local page changes are sent as setSpeed(page), and only under remote control. On a
            // receiving instance, setSpeed turns that into gotoPage for ppt and pdf.
            pageController.setPageChangedListener(new PageViewController.PageChangedListener() {
                @Override
                public void onPageChanged(int page) throws Exception {
                    if (remoteListener != null && remoteControlEnabled) {
                        remoteListener.setSpeed(page);
                    }
                }
            });
        }
    }

    private static void onStopMirrorClick(View view) {
    }

    /**
     * openDocument runs outside the try, so its exceptions go up to setUpViews' catch, while
     * failures while checking or loading are logged here. The try-with-resources closes the stream
     * before loadFile starts. An encrypted file is left unloaded; it needs a later loadFile call
     * with a password. A plain file is loaded with a null password.
     */
    private void loadDocument(File file) {
        openDocument(file);
        try {
            boolean encrypted;
            try (FileInputStream docStream = new FileInputStream(file)) {
                encrypted = documentController.checkEncrypted(docStream, true);
            }
            if (!encrypted) {
                loadFile(null);
            }
        } catch (Exception e) {
            LePlayLog.w(LOG_TAG, e);
        }
    }


    /**
     * Runs when paintHbCheckBox changes, not paintJgCheckBox. Checking it unchecks
     * paintJgCheckBox, whose own listener then fires with false and sends setState(1, false), so at most
     * one of the two boxes stays checked. The remote side gets setState(2, ...) whether or not
     * remoteControlEnabled is set.
     */
    private void toggleJgMode(boolean isChecked) {
        if (isChecked) {
            paintJgCheckBox.setChecked(false);
        }
        updateBottomView();
        if (remoteListener != null) {
            remoteListener.setState(2, isChecked);
        }
    }

    /**
     * Runs when paintJgCheckBox changes. It mirrors toggleJgMode but sends setState(1, ...) and leaves
     * the bottom view alone.
     */
    private void toggleHbMode(boolean isChecked) {
        if (isChecked) {
            paintHbCheckBox.setChecked(false);
        }
        if (remoteListener != null) {
            remoteListener.setState(1, isChecked);
        }
    }

    /**
     * Acts only under remote control. A checked paintJgCheckBox always hides the bar. Otherwise
     * the bar toggles: from GONE it appears only if paintHbCheckBox is checked, and from any other
     * state it is hidden. For example, checking paintHbCheckBox while the bar is GONE shows it,
     * and unchecking it later, with the bar visible, hides it again.
     */
    private void updateBottomView() {
        if (remoteControlEnabled) {
            if (paintJgCheckBox.isChecked()) {
                bottomView.setVisibility(View.GONE);
                bottomView.setAnimation(AnimationUtil.moveToViewBottom());
            } else {
                if (bottomView.getVisibility() == View.GONE) {
                    if (paintHbCheckBox.isChecked()) {
                        bottomView.setVisibility(View.VISIBLE);
                        bottomView.setAnimation(AnimationUtil.bottomToLocation());
                    }
                } else {
                    bottomView.setVisibility(View.GONE);
                    bottomView.setAnimation(AnimationUtil.moveToViewBottom());
                }
            }
        }
    }

    /**
     * Toggles under remote control only. The top bar alternates between INVISIBLE, which keeps its
     * layout space, and VISIBLE; a GONE bar takes the else branch and becomes INVISIBLE.
     */
    private void updateTopView() {
        if (remoteControlEnabled) {
            if (topView.getVisibility() == View.INVISIBLE) {
                topView.setVisibility(View.VISIBLE);
                topView.setAnimation(AnimationUtil.topToLocation());
            } else {
                topView.setVisibility(View.INVISIBLE);
                topView.setAnimation(AnimationUtil.moveToViewTop());
            }
        }
    }

    @Override
    public void release() {
        // Here release means the next page; a remote gotoNextButton click arrives as this call.
        gotoNextPage();
    }

    void setEraserMode() {
        palette.setMode(PaletteView.Mode.ERASER);
    }

    public void clearPalette() {
        palette.clear();
    }

    /**
     * Unlike updateTopView and updateBottomView, this ignores remoteControlEnabled. It only hides
     * a bar that is currently VISIBLE, so a hidden bar gets no second exit animation.
     */
    void hideToolbars() {
        if (topView.getVisibility() == View.VISIBLE) {
            topView.setVisibility(View.INVISIBLE);
            topView.setAnimation(AnimationUtil.moveToViewTop());
        }

        if (bottomView.getVisibility() == View.VISIBLE) {
            bottomView.setVisibility(View.GONE);
            bottomView.setAnimation(AnimationUtil.moveToViewBottom());
        }
    }

    void loadFile(String password) {
        // Only onDocumentLoaded does work; progress, errors and wrong passwords are dropped
        // silently. Android's addView throws if contentView already has a parent, so each document
        // view can be added by one successful load only.
        documentController.loadFile(password, new LoadListener() {
            @Override
            public void onDocumentLoaded() {
                if (contentView == null) {
                    contentView = documentView.asView();
                }
                contentContainer.addView(contentView);
            }

            @Override
            public void onProgressChanged(int i) {

            }

            @Override
            public void onError(String s, Throwable throwable) {

            }

            @Override
            public void onWrongPassword(String s, Throwable throwable) {

            }
        });
    }

    void gotoNextPage() {
        try {
            if (pageController != null) {
                // nextPage returns false when no later page exists. In that case the bottom-hint
                // toast is shown in hintView with the value 4; otherwise a hint left from before
                // is hidden. Exceptions from the SDK or the toast are logged, not thrown.
                boolean br = pageController.nextPage();
                LePlayLog.i(LOG_TAG, "doc external next page is " + br);
                if (!br) {
                    ToastUtils.toastInExternalScreen(hintView, activity.getString(R.string.document_bottom_hint), 4);
                } else {
                    hintView.setVisibility(View.GONE);
                }
            }

        } catch (Exception e) {
            LePlayLog.w(LOG_TAG, e);
        }
    }

    void dispatchTouch(MotionEvent event) {
        try {
            // Touches on the top or bottom bar are kept from the document only when not under
            // remote control and while the palette is hidden. In every other case the event goes
            // to docRoot unchanged. Coordinates are truncated to int for the hit test.
            if (!remoteControlEnabled && palette.getVisibility() == View.GONE) {
                int x = (int) event.getX();
                int y = (int) event.getY();
                if (ScreenUtils.isTouchPointInView(bottomView, x, y) || ScreenUtils.isTouchPointInView(topView, x, y)) {
                    LePlayLog.i(LOG_TAG, "mBottomView or mTopView event!!");
                    return;
                }
            }
            docRoot.dispatchTouchEvent(event);
            LePlayLog.i(LOG_TAG, "event x=" + event.getX() + " y=" + event.getY() + " action=" + event.getAction());
        } catch (Exception e) {
            LePlayLog.w(LOG_TAG, e);
        }
    }


    /**
     * Unlike setSpeed, this checks the type passed in rather than documentType. For example,
     * gotoPage(3, "pdf") jumps to page 3 whenever a pageController exists.
     */
    void gotoPage(int page, String type) {
        if ("ppt".equals(type) || "pdf".equals(type)) {
            if (pageController != null) {
                pageController.gotoPage(page);
            }
        }
    }

    void setDrawMode() {
        palette.setMode(PaletteView.Mode.DRAW);
    }

    void gotoPrevPage() {
        try {
            if (pageController != null) {
                // Mirrors gotoNextPage: false means no earlier page, and then the top-hint toast
                // is shown instead.
                boolean br = pageController.prevPage();
                LePlayLog.i(LOG_TAG, "doc external prev page is " + br);
                if (!br) {
                    ToastUtils.toastInExternalScreen(hintView, activity.getString(R.string.document_top_hint), 4);
                } else {
                    hintView.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            LePlayLog.w(LOG_TAG, e);
        }
    }

    void redo() {
        palette.redo();
    }

    public void onScreenModeChanged(int mode) {
        if ((mode == 0 || mode == 1)) {
            if (documentView != null) {
                // Modes 0 and 1 go to scrollVertically, modes 2 and 3 to scrollHorizontally. Other
                // modes, or no document, do nothing. docRoot's context must be an Activity or the cast throws.
                DocumentScrollHelper.scrollVertically(mode, documentView.asView(), documentController, ((Activity) docRoot.getContext()));
            }
        } else if (mode == 2 || mode == 3) {
            if (documentView != null) {
                DocumentScrollHelper.scrollHorizontally(mode, documentView.asView(), documentController, ((Activity) docRoot.getContext()));
            }
        }
    }

    /**
     * Does nothing if no document was opened; otherwise it undoes the scrolling that
     * DocumentScrollHelper applied.
     */
    public void onDocumentReleased() {
        if (documentView != null) {
            DocumentScrollHelper.resetScroll(documentView.asView());
        }

    }

    public void setControllerListener(Callback2 controllerListener) {
        this.controllerListener = controllerListener;
    }

    void setPenColor2(int color) {
        palette.setPenColor(color);
    }

    void setPenStyle(int style) {
        palette.setPintStyle(style);
    }

    void createPalette(PaletteView palette) {
        // Inflates a new palette with no parent, so the container gives it layout parameters when
        // it is added. It starts with red ink and is GONE. While it is GONE, dispatchTouch may
        // keep touches on the toolbars from reaching the document.
        this.palette = (PaletteView) activity.getLayoutInflater().inflate(R.layout.draw_board_view, null);
        // 默认为红色
        this.palette.setPenColor(activity.getResources().getColor(R.color.red_30));
        this.palette.setVisibility(View.GONE);
        contentContainer.addView(this.palette);
    }

    void setInteractive(boolean interactive) {
        this.interactive = interactive;
    }

    void setRemoteListener(PlayerControl remoteControlListener) {
        this.remoteListener = remoteControlListener;
    }

    void setRemoteControlEnabled(boolean remoteControlEnabled) {
        this.remoteControlEnabled = remoteControlEnabled;
    }

    /**
     * Looks up and wires the views in a fixed order and loads the document last, because loading
     * needs contentContainer and the listeners use the fields set above it. A single catch covers
     * everything, so the first failure skips all remaining wiring and the load.
     */
    @Override
    protected void setUpViews() {
        try {
            hintView = docRoot.findViewById(R.id.doc_external_tv);
            hintView.setVisibility(View.GONE);
            View alphaView = docRoot.findViewById(R.id.alpha_view);
            AnimationUtil.alphaAnimation(alphaView);
            contentContainer = (MultiFrameLayout) docRoot.findViewById(R.id.content_container);
            contentContainer.setMultipleTouchListener(new MultiFrameLayout.MultipleTouchListener() {
                @Override
                public void onMultiTouchStart() {
                    // Any multi-touch gesture wipes the drawing first, then reports readiness to
                    // controllerListener if one is set.
                    palette.clear();
                    if (controllerListener != null) {
                        controllerListener.onReady();
                    }
                }

                @Override
                public void onMultiTouchEnd() {

                }
            });
            topView = docRoot.findViewById(R.id.top_view);
            bottomView = docRoot.findViewById(R.id.bottom_view);
            controlPageContainer = (RelativeLayout) docRoot.findViewById(R.id.control_page_container);
            controlPageCheckBox = (CheckBox) docRoot.findViewById(R.id.control_page_cb);

            allowControllerCheckBox = (CheckBox) docRoot.findViewById(R.id.allow_controller_cb);
            // allow_controller_cb goes through setLooping, which here only hides both toolbars.
            allowControllerCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    setLooping(isChecked);
                    if (remoteListener != null && remoteControlEnabled) {
                        remoteListener.setLooping(isChecked);
                    }
                }
            });
            // control_page_cb goes through setMuted, which relabels the box and shows or hides
            // controlPageContainer.
            controlPageCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    setMuted(isChecked);
                    if (remoteListener != null && remoteControlEnabled) {
                        remoteListener.setMuted(isChecked);
                    }
                }
            });

            docRoot.findViewById(R.id.casting_controller_stop_mirror_btn).setOnClickListener(v -> onStopMirrorClick(v));

            paintJgCheckBox = (CheckBox) docRoot.findViewById(R.id.paint_jg_cb);
            paintJgCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    toggleHbMode(isChecked);
                }
            });

            paintHbCheckBox = (CheckBox) docRoot.findViewById(R.id.paint_hb_cb);
            paintHbCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    toggleJgMode(isChecked);
                }
            });

            // 设置下按钮的margin值
            LinearLayout.LayoutParams lp
                    = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // The negative bottom margin is in pixels. The same lp object is given to both
            // paintButton and clearButton, so changing it later affects both buttons.
            lp.setMargins(0, 0, 0, -75);
            paintButton = (ImageButton) docRoot.findViewById(R.id.tool_paint);
            paintButton.setLayoutParams(lp);

            // The running paintAnimation marks the active tool. Drawing starts active, and prepare() and
            // pause() move the single shared AnimationSet between paintButton and clearButton.
            paintButton.startAnimation(paintAnimation);
            paintButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    prepare();
                    if (remoteListener != null && remoteControlEnabled) {
                        remoteListener.prepare();
                    }
                }
            });

            // Undo goes through start(), which calls undoPaint on this side and on the remote
            // side.
            docRoot.findViewById(R.id.tool_undo).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    start();
                    if (remoteListener != null && remoteControlEnabled) {
                        remoteListener.start();
                    }
                }
            });

            // Redo runs locally and is sent to the remote as stop(), whose handler here also calls
            // redo.
            docRoot.findViewById(R.id.tool_re_undo).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    redo();
                    if (remoteListener != null && remoteControlEnabled) {
                        remoteListener.stop();
                    }
                }
            });

            clearButton = (ImageButton) docRoot.findViewById(R.id.tool_clear);
            clearButton.setLayoutParams(lp);
            // The clear tool goes through pause(), which switches to eraser mode and moves the
            // animation to clearButton.
            clearButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pause();
                    if (remoteListener != null && remoteControlEnabled) {
                        remoteListener.pause();
                    }
                }
            });


            redTextView = (TextView) docRoot.findViewById(R.id.red_tv);
            yellowTextView = (TextView) docRoot.findViewById(R.id.yellow_tv);
            greenTextView = (TextView) docRoot.findViewById(R.id.green_tv);
            blueTextView = (TextView) docRoot.findViewById(R.id.blue_tv);

            redButtonLayout = (RelativeLayout) docRoot.findViewById(R.id.rb_red);
            // onTouch runs for every event of a press (down, moves, up), so the color is applied
            // several times per tap. Returning false leaves the event unconsumed. When not under
            // remote control, the swatches do nothing.
            redButtonLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (remoteListener != null && remoteControlEnabled) {
                        seekTo(activity.getResources().getColor(R.color.red_30));
                        remoteListener.seekTo(activity.getResources().getColor(R.color.red_30));
                    }
                    return false;
                }
            });

            yellowButtonLayout = (RelativeLayout) docRoot.findViewById(R.id.rb_yellow);
            yellowButtonLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (remoteListener != null && remoteControlEnabled) {
                        seekTo(activity.getResources().getColor(R.color.yellow_ff9c01));
                        remoteListener.seekTo(activity.getResources().getColor(R.color.yellow_ff9c01));
                    }
                    return false;
                }
            });

            greenButtonLayout = (RelativeLayout) docRoot.findViewById(R.id.rb_green);
            greenButtonLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (remoteListener != null && remoteControlEnabled) {
                        seekTo(activity.getResources().getColor(R.color.green));
                        remoteListener.seekTo(activity.getResources().getColor(R.color.green));
                    }
                    return false;
                }
            });

            blueButtonLayout = (RelativeLayout) docRoot.findViewById(R.id.rb_blue);
            blueButtonLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (remoteListener != null && remoteControlEnabled) {
                        seekTo(activity.getResources().getColor(R.color.blue_41));
                        remoteListener.seekTo(activity.getResources().getColor(R.color.blue_41));
                    }
                    return false;
                }
            });

            // Clears the drawing, here and remotely, only under remote control.
            docRoot.findViewById(R.id.tool_clear_all).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (remoteListener != null && remoteControlEnabled) {
                        rewind();
                        remoteListener.rewind();
                    }
                }
            });

            gotoPrevButton = (ImageButton) docRoot.findViewById(R.id.control_goto_prev);
            // Sends resume to the remote, which calls gotoPrevPage there. This screen's page does
            // not change here.
            gotoPrevButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (remoteListener != null && remoteControlEnabled) {
                        remoteListener.resume();
                    }
                }
            });

            gotoNextButton = (ImageButton) docRoot.findViewById(R.id.control_goto_next);
            // Sends release to the remote, which calls gotoNextPage there; nothing changes
            // locally.
            gotoNextButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (remoteListener != null && remoteControlEnabled) {
                        remoteListener.release();
                    }
                }
            });

            loadDocument(new File(docFilePath));
        } catch (Exception e) {
            LePlayLog.w(LOG_TAG, e);
        }

    }

    /**
     * Both helpers do nothing unless remoteControlEnabled is set.
     */
    void refreshBars() {
        updateTopView();
        updateBottomView();
    }

    void zoomDocument() {
        // Does nothing before openDocument has produced a view.
        if (contentView != null) {
            AnimationUtil.zoomAnimation(contentView);
        }
    }

    @Override
    public void start() {
        undoPaint();
    }

    /**
     * 撤销画笔.
     */
    void undoPaint() {
        palette.undo();
    }

    @Override
    public void setState(int type, boolean result) {
        // The type is used as the pen style and the boolean is ignored. So a received setState(2,
        // false) still sets pen style 2.
        setPenStyle(type);
    }

    @Override
    public void stop() {
        redo();
    }

    @Override
    public void setMuted(boolean muted) {
        hideToolbars();
        // A checked box shows controlPageContainer with the "hidden" label; unchecking hides it
        // and switches to the "show" label.
        controlPageCheckBox.setText(Utils.getContext().getString(muted ? R.string.hidden_control_page : R.string.show_control_page));
        controlPageContainer.setVisibility(muted ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setLooping(boolean looping) {
        hideToolbars();
    }

    @Override
    public void pause() {
        // Moves the single paintAnimation from paintButton to clearButton so that the eraser looks
        // active.
        paintButton.clearAnimation();
        clearButton.startAnimation(paintAnimation);
        setEraserMode();
    }

    @Override
    public void seekTo(int msec) {
        // The int is read as a color, not a time; callers pass resolved color ints such as
        // R.color.red_30.
        applyColor(msec);
    }

    @Override
    public void prepare() {
        // The reverse of pause(): the animation goes back to paintButton and the palette returns
        // to drawing.
        clearButton.clearAnimation();
        paintButton.startAnimation(paintAnimation);
        setDrawMode();
    }

    @Override
    public void rewind() {
        clearPalette();
    }

    @Override
    public void resume() {
        gotoPrevPage();
    }

    /**
     * 翻页功能实现
     *
     * @param msec 页码
     */
    @Override
    public void setSpeed(int msec) {
        // Gated by documentType, so spreadsheets are excluded even though they have a
        // pageController. For example, on a PDF, setSpeed(5) calls gotoPage(5).
        if (("ppt".equals(documentType)
                || "pdf".equals(documentType))
                && pageController != null) {
            LePlayLog.i(LOG_TAG, "onPageTo=" + msec);
            pageController.gotoPage(msec);
        }
    }
}
