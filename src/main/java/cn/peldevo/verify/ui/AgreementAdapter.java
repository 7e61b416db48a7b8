package cn.peldevo.verify.ui;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.peldevo.verify.ui.component.AgreementWebView;

/**
 * 隐私政策适配器
 *
 *
 */
public class AgreementAdapter {
    /**
     * 页面标题
     */
    private TextView centerTv;
    /**
     * 关闭图片
     */
    private ImageView leftIv;
    /**
     * 背景的View
     */
    private View transparentView;
    /**
     * 页面
     */
    private AgreementWebView agreementWv;
    /**
     * 标题的背景
     */
    private RelativeLayout titleBarRl;
    /**
     * 加载进度
     */
    private ProgressBar progressBar;
    /**
     * 页面所在的activity
     */
    private Activity activity;

    /**
     * 创建生命周期方法
     */
    public void onCreate() {

    }

    /**
     * 恢复生命周期方法
     */
    public void onResume() {

    }

    /**
     * 销毁生命周期方法
     */
    public void onDestroy() {

    }


    /**
     * Returns null until setAgreementWv has run, and the same holds for every other getter in this
     * class.
     */
    public AgreementWebView getAgreementWv() {
        return agreementWv;
    }

    /**
     * 返回隐私政策关闭按钮对象
     * <p>默认为图片元素
     *
     * @return 关闭按钮对象
     */
    public ImageView getLeftCloseImage() {
        return leftIv;
    }

    /**
     * 返回隐私政策标题对象
     *
     * @return 标题对象
     */
    public TextView getCenterText() {
        return centerTv;
    }

    /**
     * 返回隐私政策标题栏背景对象
     * <p>Android平台默认为RelativeLayout</p>
     *
     * @return 标题栏背景对象
     */
    public RelativeLayout getTitleBar() {
        return titleBarRl;
    }

    /**
     * 返回隐私政策加载进度条对象
     * <p>默认为ProgressBar</p>
     *
     * @return 加载进度条对象
     */
    public ProgressBar getProgressBar() {
        return progressBar;
    }


    /**
     * 返回隐私政策透明区域对象
     * <p>Android平台默认为View元素</p>
     *
     * @return 透明区域对象
     */
    public View getTransparentView() {
        return transparentView;
    }

    /**
     * 返回隐私政策承载的Activity对象
     *
     * @return 承载的Activity对象
     */
    public Activity getActivity() {
        // The adapter keeps a strong reference to this activity until setActivity replaces it.
        return activity;
    }

    /**
     * The setters are package-private, so only code in cn.peldevo.verify.ui can assign these views.
     * Callers elsewhere, including subclasses, can only read them.
     */
    void setAgreementWv(AgreementWebView agreementWv) {
        this.agreementWv = agreementWv;
    }

    void setLeftCloseImage(ImageView leftIv) {
        this.leftIv = leftIv;
    }

    void setCenterText(TextView centerTv) {
        this.centerTv = centerTv;
    }

    void setTransparentView(View transparentView) {
        this.transparentView = transparentView;
    }

    void setTitleBar(RelativeLayout titleBarRl) {
        this.titleBarRl = titleBarRl;
    }

    void setProgressBar(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    void setActivity(Activity activity) {
        this.activity = activity;
    }
}
