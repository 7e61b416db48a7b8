/*
 * A frame layout that holds one document view and a drawing overlay inside an inner multi-touch
 * container. It passes page turns, pen, marker and eraser actions, and checkbox toggles on to
 * them. The constructor inflates one of two layouts depending on
 * NewDocExternalActivity.isLocalWifi, builds the palette detached and hidden, and registers touch
 * and key pass-through with SDKManager. Callers then supply content through setDocView,
 * attachDrawBoard, setFileType and setPageViewController. Each page change clears the drawing,
 * resets the zoom, stores the index in displayMode and reports end-of-document state to
 * StateStore.
 */
package com.hpplay.externalscreen.doc

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.bytedance.sdk.commonsdk.biz.proguard.selection.StateStore
import com.hpplay.common.listeners.SendPassCallBack
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.manager.SDKManager
import com.hpplay.externalscreen.R
import com.hpplay.externalscreen.databinding.DocContainerLayout1280Binding
import com.hpplay.externalscreen.databinding.DocContainerLayoutBinding
import com.hpplay.view.utils.AnimationUtil
import com.lanrobex.office.pdf.PDFViewController
import com.lanrobex.office.powerpoint.view.PresentationView
import com.lanrobex.sdk.PageViewController

class DocContainerLayout : FrameLayout, View.OnClickListener, CompoundButton.OnCheckedChangeListener {
  //复选框只能选中一个，所以这里记录选中的是哪一个
  private var checkedButton: CompoundButton? = null
  
  //文档view
  private var docView: View? = null
  
  //文档类型
  private var fileType: String? = null
  /**
   * Assigned in initViews and not inside any parent until attachDrawBoard adds it.
   */
  private lateinit var drawBoardView: PaletteView
  private var pageController: PageViewController? = null
  
  /**
   * Taken from whichever binding was inflated; the document view and the overlay are both added
   * here.
   */
  private lateinit var container: MultiFrameLayout
  private var binding: DocContainerLayoutBinding? = null
  private var binding1280: DocContainerLayout1280Binding? = null
  
  private var handler: Handler = Handler(Looper.getMainLooper())
  private val hideRunnable: Runnable = Runnable { hideDrawBoard() }
  
  private fun hideDrawBoard() {
  }
  
  private fun initViews() {
    
    // The flag is read only once, at construction, so changing it later does not switch the
    // layout.
    if (NewDocExternalActivity.isLocalWifi) {
      binding = DocContainerLayoutBinding.inflate(LayoutInflater.from(context), this, true)
      container = binding!!.contentContainer
    } else {
      binding1280 = DocContainerLayout1280Binding.inflate(LayoutInflater.from(context), this, true)
      container = binding1280!!.contentContainer
    }
    // Inflated with no parent, so it does not show until attachDrawBoard; it stays hidden until a
    // pen or marker mode makes it visible.
    drawBoardView = LayoutInflater.from(context).inflate(R.layout.draw_board_view, null) as PaletteView
    drawBoardView.setPenColor(resources.getColor(R.color.red_30))
    drawBoardView.visibility = GONE
    this.setupListeners()
  }
  
  private fun resetDocScale() {
    // The casts depend on fileType matching the controller and view that were set; a null or
    // mismatched object throws, and the catch below only logs it.
    try {
      if ("pdf" == fileType) {
        (pageController as PDFViewController).readerView.setScale(0f)
      } else if ("ppt" == fileType) {
        (docView as PresentationView).notifyScale(1f)
      }
    } catch (e: Exception) {
      LePlayLog.w(TAG, e.toString())
    }
  }
  
  
  private fun showWithPaintAnim(view: View) {
    // LayoutParams sizes are in pixels, so when the flag is off the width is fixed at 13 px
    // instead of wrapping, with a 4 px top margin.
    val layoutParams = LinearLayout.LayoutParams(
      if (NewDocExternalActivity.isLocalWifi) ViewGroup.LayoutParams.WRAP_CONTENT else 13,
      ViewGroup.LayoutParams.WRAP_CONTENT
    )
    layoutParams.topMargin = 4
    view.layoutParams = layoutParams
    val alphaAnimation = AnimationUtil.paintAnim()
    view.startAnimation(alphaAnimation)
  }
  
  private fun setupListeners() {
    // Any multi-finger gesture on the container erases the current drawing as it starts.
    container.setMultipleTouchListener(object : MultiFrameLayout.MultipleTouchListener {
      override fun onMultiTouchStart() {
        clearPaint()
      }
      
      override fun onMultiTouchEnd() {
      }
    })
    SDKManager.getInstance().registerTouchEvent()
    // PassThroughListener only logs whether this registration message was sent.
    SDKManager.getInstance().registerSinkKeyEvent(PassThroughListener())
  }
  
  private class PassThroughListener : SendPassCallBack.ISendPassListener {
    override fun onSuccess() {
      LePlayLog.i(TAG, "注册反控事件透传消息发送成功！")
    }
    
    override fun onFail() {
      LePlayLog.i(TAG, "注册反控事件透传消息发送失败！")
    }
  }
  
  private fun resetDrawBoard() {
    clearDrawBoardState()
  }
  
  private fun clearDrawBoardState() {
  }
  
  @JvmOverloads
  constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
  ) : super(context, attrs, defStyleAttr) {
    initViews()
  }
  
  fun setDocView(view: View) {
    // The earlier view from this method is removed first, so this method keeps at most one
    // document view in the container.
    if (docView != null) {
      container.removeView(docView)
    }
    docView = view
    container.addView(view)
    this.invalidate()
  }
  
  fun attachDrawBoard() {
    // A view that already has a parent cannot be added again, so it is detached first; calling
    // this twice moves the overlay to the end of the child list.
    if (drawBoardView.parent != null) {
      (drawBoardView.parent as ViewGroup).removeView(drawBoardView)
    }
    container.addView(drawBoardView)
    this.invalidate()
  }
  
  override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
    // Logs the coordinates of every touch event, then dispatches as usual.
    LePlayLog.i(TAG, "x=" + ev.x.toString() + " y=" + ev.y)
    return super.dispatchTouchEvent(ev)
  }
  
  
  override fun onClick(v: View?) {
  }
  
  fun setFileType(fileType: String?) {
    this.fileType = fileType
  }
  
  fun clearPaint() {
    drawBoardView.clear()
  }
  
  fun nextPage() {
    // Page turns do nothing until a controller has been set.
    if (pageController != null) {
      pageController!!.nextPage()
    }
  }
  
  fun prevPage() {
    if (pageController != null) {
      pageController!!.prevPage()
    }
  }
  
  /**
   * Reports codeOne with 0 each time a controller is set; isDocEndShow is local, so the end state
   * starts fresh for every new controller.
   */
  fun setPageViewController(pageController: PageViewController?) {
    this.pageController = pageController
    StateStore.instance.callbackDoc(StateStore.codeOne, 0)
    var isDocEndShow = false
    
    this.pageController?.setPageChangedListener { index ->
      if (this.pageController!!.pageCount == 1) {
        // For pageCount 5, index 5 reports codeTwo with 0 once; a later index 3 reports codeTwo
        // with 8 once; index 2 after that reports nothing.
        if (isDocEndShow) {
          isDocEndShow = false
          StateStore.instance.callbackDoc(StateStore.codeTwo, 8)
        }
      } else if (index >= this.pageController!!.pageCount) {
        isDocEndShow = true
        StateStore.instance.callbackDoc(StateStore.codeTwo, 0)
      } else {
        if (isDocEndShow) {
          isDocEndShow = false
          StateStore.instance.callbackDoc(StateStore.codeTwo, 8)
        }
      }
      NewDocExternalActivity.displayMode = index
      // Strokes and zoom belong to one page, so both are reset on every page change.
      clearPaint()
      resetDocScale()
    }
  }
  
  /**
   * Style 2 is used for the pen; turning the pen off also wipes the strokes before hiding the
   * overlay.
   */
  fun setPenMode(isChecked: Boolean) {
    //画笔开
    if (isChecked) { //开启画笔
      drawBoardView.setPintStyle(2)
    } else {
      drawBoardView.clear()
    }
    drawBoardView.visibility = if (isChecked) VISIBLE else GONE
  }
  
  /**
   * Unlike pen mode, marker mode clears the strokes both when it is turned on and when it is
   * turned off.
   */
  fun setMarkerMode(isChecked: Boolean) {
    if (isChecked) {
      drawBoardView.setPintStyle(1)
    }
    hideDrawBoard()
    clearPaint()
    drawBoardView.visibility = if (isChecked) VISIBLE else GONE
  }
  
  /**
   * colorInt is used only by the pen tool; an action that matches none of the toolbar constants is
   * ignored.
   */
  fun applyPaintAction(action: Int, colorInt: Int) {
    if (action == DocExternalToolbar.penTool) {
      drawBoardView.setMode(PaletteView.Mode.DRAW)
      drawBoardView.setPintStyle(2)
      drawBoardView.setPenColor(colorInt)
    } else if (action == DocExternalToolbar.eraserTool) {
      drawBoardView.setMode(PaletteView.Mode.ERASER)
    } else if (action == DocExternalToolbar.undoTool) {
      drawBoardView.undo()
    } else if (action == DocExternalToolbar.wrongTool) {
      drawBoardView.markWrong()
    } else if (action == DocExternalToolbar.clearTool) {
      drawBoardView.clear()
    }
  }
  
  override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
    LePlayLog.i(
      TAG, "onChecked:" + buttonView?.text + "," + isChecked
          + "," + checkedButton?.text
    )
    
    //每次选中的按钮不同的时候就关闭另外一个
    if (isChecked) {
      // If the earlier button has this listener, unchecking it calls this method again with false,
      // which clears checkedButton before the new button is stored on the next line.
      checkedButton?.isChecked = false
      checkedButton = buttonView
    } else {
      if (buttonView?.id == checkedButton?.id) {
        checkedButton = null
      }
    }
    when (buttonView?.id) {
      // The marker checkbox does the same steps as setMarkerMode.
      R.id.paint_jg_cb -> {
        if (isChecked) {
          drawBoardView.setPintStyle(1)
        }
        hideDrawBoard()
        clearPaint()
        drawBoardView.visibility = if (isChecked) VISIBLE else GONE
      }
      // Unchecking the pen here only hides the overlay and keeps the strokes, unlike
      // setPenMode(false).
      R.id.paint_hb_cb -> {
        //画笔开
        if (isChecked) { //开启画笔
          drawBoardView.setPintStyle(2)
        } else {
          hideDrawBoard()
        }
        drawBoardView.visibility = if (isChecked) VISIBLE else GONE
      }
      R.id.cbLaunchMeeting -> {}
    }
  }
  
  companion object {
    private const val TAG = "DocContainerLayout"
  }
}
