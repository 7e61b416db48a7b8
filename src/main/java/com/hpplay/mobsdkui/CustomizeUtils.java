/*
 * Builds the look of a one-tap phone-number authorization page from the MobSDK verification
 * library for two flows, login and number binding. Each flow has a UiSettings builder
 * (customizeUi, customizeBindMobileUi) and a method that returns extra views, which are placed in
 * a RelativeLayout through view-id rules. Both UiSettings methods call buildSpanString for the
 * agreement line. As a side effect, buildSpanString also overwrites the static url field based on
 * the cellular operator type. Tapping a highlighted agreement phrase goes through
 * gotoAgreementPage, which opens the library's AgreementPage with an address fetched from
 * AgreementUrlHelper at tap time.
 */
package com.hpplay.mobsdkui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.sdk.commonsdk.biz.proguard.config.OperatorUtils;
import com.hpplay.helper.AgreementUrlHelper;
import com.mob.MobSDK;
import com.mob.secverify.datatype.UiSettings;
import com.mob.secverify.ui.AgreementPage;
import com.mob.tools.utils.ResHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义授权页UI
 */
public class CustomizeUtils {
    /**
     * Written only by buildSpanString, and only when the operator type is 1, 2 or 3; for any other
     * type it keeps whatever an earlier call stored, or null before any call. Being static, it is
     * shared by both settings flows.
     */
    private static String url;

    /**
     * 一体化登录场景, 自定义授权页面
     *
     * @param context
     * @return
     */
    public static UiSettings customizeUi(Context context) {
        // Sizes, colors, texts and images are passed as resource ids, while setAgreementTextSize
        // takes a plain 12. The checkbox starts unchecked. The spannable text from buildSpanString
        // is set after the three named custom agreement entries.
        return new UiSettings.Builder()
                .setAgreementUncheckHintType(0)
                .setNavColorId(R.color.sec_verify_demo_text_color_blue)
                .setNavHidden(false)
                .setNavTextId(R.string.sec_verify_demo_login)
                .setNavTextColorId(R.color.sec_verify_demo_text_color_common_black)
                .setNavTextSize(R.dimen.sec_verify_demo_text_size_l)
                .setNavCloseImgId(R.drawable.sec_verify_demo_close)
                .setNavCloseImgHidden(false)
                .setLogoImgId(R.drawable.ic_logo_login)
                .setLogoHidden(false)
                .setLogoWidth(R.dimen.sec_verify_demo_logo_width)
                .setLogoHeight(R.dimen.sec_verify_demo_logo_height)
                .setNumberColorId(R.color.sec_verify_demo_text_color_common_black)
                .setNumberSizeId(R.dimen.sec_verify_demo_text_size_l)
                .setNumberOffsetY(R.dimen.sec_verify_demo_number_field_offset_y180)
                .setSwitchAccColorId(R.color.sec_verify_demo_text_color_blue)
                .setSwitchAccTextSize(R.dimen.sec_verify_demo_text_size_s)
                .setSwitchAccHidden(true)
                .setLoginBtnImgId(R.drawable.login_btn_selector)
                .setLoginBtnTextId(R.string.quick_login)
                .setLoginBtnTextColorId(R.color.white)
                .setLoginBtnTextSize(R.dimen.sec_verify_demo_text_size_s)
                .setLoginBtnOffsetY(R.dimen.sec_verify_demo_login_btn_offset_y270)
                .setCheckboxHidden(false)
                .setCheckboxImgId(R.drawable.sec_verify_demo_customized_checkbox_selector)
                .setCheckboxDefaultState(false)
                .setCusAgreementNameId1(R.string.sec_verify_demo_customize_agreement_name_1)
                .setCusAgreementUrl1("http://www.baidu.com")
                .setCusAgreementColor1(R.color.sec_verify_demo_main_color)
                .setCusAgreementNameId2(R.string.sec_verify_demo_customize_agreement_name_2)
                .setCusAgreementUrl2("https://www.jianshu.com")
                .setCusAgreementColor2(R.color.sec_verify_demo_main_color)
                .setCusAgreementNameId3("自有服务策略")
                .setCusAgreementUrl3("http://www.baidu.com")
                .setCusAgreementColor3(R.color.sec_verify_demo_main_color)
                .setAgreementTextAnd3("&")
                .setAgreementTextSize(12)
                .setAgreementGravityLeft(true)
                .setSloganTextSize(R.dimen.sec_verify_demo_text_size_xs)
                .setSloganTextColor(R.color.sec_verify_demo_text_color_common_gray)
                .setSloganOffsetY(R.dimen.sec_verify_demo_slogan_offset_y210)
                .setImmersiveTheme(false)
                .setImmersiveStatusTextColorBlack(false)
                .setStartActivityTransitionAnim(R.anim.translate_in, R.anim.translate_out)
                .setFinishActivityTransitionAnim(R.anim.translate_in, R.anim.translate_out)
                .setAgreementText(buildSpanString(context, true))
                .setAgreementOffsetY(R.dimen.sec_verify_demo_agreement_offset_y300)
                .build();
    }

    /**
     * 构建授权页自定义的 View
     *
     * @param context
     * @return
     */
    public static List<View> buildImmThemeTypeCustomView(Context context) {
        /*左侧分割线*/
        View v1 = new View(context);
        // The two dividers and the caption form one row. The caption is centred 173dp above the
        // bottom, and each line sits 180dp above the bottom on its side of the caption. The line
        // height of 2 is raw pixels, not converted through dipToPx like the margins.
        v1.setBackgroundColor(Color.parseColor("#DCDEE3"));
        RelativeLayout.LayoutParams rip1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2);
        rip1.bottomMargin = ResHelper.dipToPx(context, 180);
        rip1.rightMargin = ResHelper.dipToPx(context, 25);
        rip1.leftMargin = ResHelper.dipToPx(context, 17);
        rip1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // LEFT_OF with MATCH_PARENT width stretches the line from the left margin up to the
        // caption's left edge. The rule resolves only if the caption carrying customized_view_id
        // is in the same RelativeLayout.
        rip1.addRule(RelativeLayout.LEFT_OF, R.id.customized_view_id);
        v1.setLayoutParams(rip1);

        /*右侧分割线*/
        View v2 = new View(context);
        v2.setBackgroundColor(Color.parseColor("#DCDEE3"));
        // A plain View measures WRAP_CONTENT as the full space offered, so with RIGHT_OF this line
        // runs from the caption's right edge to the right margin, mirroring the left one.
        RelativeLayout.LayoutParams rip2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 2);
        rip2.bottomMargin = ResHelper.dipToPx(context, 180);
        rip2.leftMargin = ResHelper.dipToPx(context, 25);
        rip2.rightMargin = ResHelper.dipToPx(context, 17);
        rip2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rip2.addRule(RelativeLayout.RIGHT_OF, R.id.customized_view_id);
        v2.setLayoutParams(rip2);

        int otherLoginMarginBottom = ResHelper.dipToPx(context, 173);
        TextView tvOtherLogin = new TextView(context);
        tvOtherLogin.setTextColor(Color.parseColor("#60333333"));
        // Both divider lines anchor to this id, so changing it or omitting the caption breaks
        // their placement.
        tvOtherLogin.setId(R.id.customized_view_id);
        tvOtherLogin.setText(R.string.other_login);
        tvOtherLogin.setTextSize(12);
        RelativeLayout.LayoutParams tp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        tp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        tp.bottomMargin = otherLoginMarginBottom;
        tvOtherLogin.setLayoutParams(tp);

        // The view with customized_btn_id_1 is centred 110dp above the bottom. The other two icons
        // hang off it with LEFT_OF and RIGHT_OF and a 30dp gap, so all three share one baseline.
        int iconMarginBottom = ResHelper.dipToPx(context, 110);
        ImageView btnQQ = new ImageView(context);
        btnQQ.setId(R.id.customized_btn_id_1);
        btnQQ.setImageDrawable(context.getResources().getDrawable(R.drawable.qq));
        RelativeLayout.LayoutParams qp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        qp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        qp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        qp.bottomMargin = iconMarginBottom;
        btnQQ.setLayoutParams(qp);

        ImageView btnWechat = new ImageView(context);
        btnWechat.setId(R.id.customized_btn_id_2);
        btnWechat.setImageDrawable(context.getResources().getDrawable(R.drawable.wechat));
        RelativeLayout.LayoutParams wp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        wp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        wp.addRule(RelativeLayout.LEFT_OF, R.id.customized_btn_id_1);
        wp.rightMargin = ResHelper.dipToPx(context, 30);
        wp.bottomMargin = iconMarginBottom;
        btnWechat.setLayoutParams(wp);

        ImageView btnPwd = new ImageView(context);
        btnPwd.setId(R.id.customized_btn_id_3);
        btnPwd.setImageDrawable(context.getResources().getDrawable(R.drawable.pwd));
        RelativeLayout.LayoutParams pp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        pp.addRule(RelativeLayout.RIGHT_OF, R.id.customized_btn_id_1);
        pp.leftMargin = ResHelper.dipToPx(context, 30);
        pp.bottomMargin = iconMarginBottom;
        btnPwd.setLayoutParams(pp);


        // RelativeLayout resolves the id rules whatever order children are added in, so this order
        // affects only drawing order, not position.
        List<View> list = new ArrayList<>();
        list.add(v1);
        list.add(v2);
        list.add(tvOtherLogin);
        list.add(btnWechat);
        list.add(btnQQ);
        list.add(btnPwd);
        return list;
    }

    /**
     * 号码绑定场景, 自定义授权页面
     *
     * @param context
     * @return
     */
    public static UiSettings customizeBindMobileUi(Context context) {
        // Matches customizeUi except for the nav and button texts, a hidden logo, a login button
        // explicitly shown, and the agreement placed lower (offset_y392 instead of y300). Shared
        // styling has to be changed in both builders to stay consistent.
        return new UiSettings.Builder()
                .setAgreementUncheckHintType(0)
                .setNavColorId(R.color.sec_verify_demo_text_color_blue)
                .setNavHidden(false)
                .setNavTextId(R.string.bind_mobile)
                .setNavTextColorId(R.color.sec_verify_demo_text_color_common_black)
                .setNavTextSize(R.dimen.sec_verify_demo_text_size_l)
                .setNavCloseImgId(R.drawable.sec_verify_demo_close)
                .setNavCloseImgHidden(false)
                .setLogoImgId(R.drawable.ic_launcher)
                .setLogoHidden(true)
                .setLogoWidth(R.dimen.sec_verify_demo_logo_width)
                .setLogoHeight(R.dimen.sec_verify_demo_logo_height)
                .setNumberColorId(R.color.sec_verify_demo_text_color_common_black)
                .setNumberSizeId(R.dimen.sec_verify_demo_text_size_l)
                .setNumberOffsetY(R.dimen.sec_verify_demo_number_field_offset_y180)
                .setSwitchAccColorId(R.color.sec_verify_demo_text_color_blue)
                .setSwitchAccTextSize(R.dimen.sec_verify_demo_text_size_s)
                .setSwitchAccHidden(true)
                .setLoginBtnImgId(R.drawable.login_btn_selector)
                .setLoginBtnTextId(R.string.quick_bind)
                .setLoginBtnTextColorId(R.color.white)
                .setLoginBtnTextSize(R.dimen.sec_verify_demo_text_size_s)
                .setLoginBtnHidden(false)
                .setLoginBtnOffsetY(R.dimen.sec_verify_demo_login_btn_offset_y270)
                .setCheckboxHidden(false)
                .setCheckboxImgId(R.drawable.sec_verify_demo_customized_checkbox_selector)
                .setCheckboxDefaultState(false)
                .setCusAgreementNameId1(R.string.sec_verify_demo_customize_agreement_name_1)
                .setCusAgreementUrl1("http://www.baidu.com")
                .setCusAgreementColor1(R.color.sec_verify_demo_main_color)
                .setCusAgreementNameId2(R.string.sec_verify_demo_customize_agreement_name_2)
                .setCusAgreementUrl2("https://www.jianshu.com")
                .setCusAgreementColor2(R.color.sec_verify_demo_main_color)
                .setCusAgreementNameId3("自有服务策略")
                .setCusAgreementUrl3("http://www.baidu.com")
                .setCusAgreementColor3(R.color.sec_verify_demo_main_color)
                .setAgreementTextAnd3("&")
                .setAgreementGravityLeft(true)
                .setAgreementTextSize(12)
                .setAgreementOffsetY(R.dimen.sec_verify_demo_agreement_offset_y392)
                .setSloganTextSize(R.dimen.sec_verify_demo_text_size_xs)
                .setSloganTextColor(R.color.sec_verify_demo_text_color_common_gray)
                .setSloganOffsetY(R.dimen.sec_verify_demo_slogan_offset_y210)
                .setImmersiveTheme(false)
                .setImmersiveStatusTextColorBlack(false)
                .setStartActivityTransitionAnim(R.anim.translate_in, R.anim.translate_out)
                .setFinishActivityTransitionAnim(R.anim.translate_in, R.anim.translate_out)
                .setAgreementText(buildSpanString(context, false))
                .build();
    }

    /**
     * 构建授权页自定义的 View
     *
     * @param context
     * @return
     */
    public static List<View> buildBindMobileCustomView(Context context) {
        // Named as a bottom margin but applied as topMargin, so the first tip sits 50dp below the
        // parent's top, centred horizontally.
        int otherLoginMarginBottom = ResHelper.dipToPx(context, 50);
        TextView tvOtherLogin = new TextView(context);
        tvOtherLogin.setTextColor(Color.parseColor("#70333333"));
        tvOtherLogin.setId(R.id.customized_view_id);
        tvOtherLogin.setText(R.string.bind_mobile_tip_one);
        tvOtherLogin.setTextSize(14);
        RelativeLayout.LayoutParams tp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        tp.topMargin = otherLoginMarginBottom;
        tp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        tvOtherLogin.setLayoutParams(tp);


        // Applied as a top margin too, placing the second tip 3dp below the view with
        // customized_view_id.
        int tipTwoMarginBottom = ResHelper.dipToPx(context, 3);
        TextView tvTipTwo = new TextView(context);
        tvTipTwo.setTextColor(Color.parseColor("#70333333"));
        tvTipTwo.setText(R.string.bind_mobile_tip_two);
        tvTipTwo.setTextSize(12);
        RelativeLayout.LayoutParams tipTwoRp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tipTwoRp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        tipTwoRp.addRule(RelativeLayout.BELOW, R.id.customized_view_id);
        tipTwoRp.topMargin = tipTwoMarginBottom;
        tvTipTwo.setLayoutParams(tipTwoRp);

        Button btnOne = new Button(context);
        btnOne.setTextSize(16);
        btnOne.setId(R.id.customized_btn_id_1);
        btnOne.setText(R.string.bind_mobile_other);
        // The button is 40dp tall and full width minus 30dp on each side. It sits 10dp below
        // whatever view carries sec_verify_page_login_login_btn, so it follows that view if its
        // position changes.
        int btnHeight = ResHelper.dipToPx(context, 40);
        btnOne.setBackground(context.getResources().getDrawable(R.drawable.bg_alert_left));
        RelativeLayout.LayoutParams qp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, btnHeight);
        qp.addRule(RelativeLayout.BELOW, R.id.sec_verify_page_login_login_btn);
        qp.topMargin = ResHelper.dipToPx(context, 10);
        qp.leftMargin = ResHelper.dipToPx(context, 30);
        qp.rightMargin = ResHelper.dipToPx(context, 30);
        btnOne.setLayoutParams(qp);

        List<View> list = new ArrayList<>();
        list.add(tvOtherLogin);
        list.add(tvTipTwo);
        list.add(btnOne);
        return list;
    }

    /**
     * 构建自定义协议栏
     * 隐私政策与用户协议两段文字高亮显示，点击后打开对应的协议页面
     *
     * @param context
     */
    private static SpannableString buildSpanString(Context context, boolean isLogin) {
        // getCellularOperatorType is queried up to three times. Only results 1, 2 and 3 assign
        // url; anything else leaves the previous value.
        if (OperatorUtils.getCellularOperatorType() == 1) {
            url = "https://wap.cmpassport.com/resources/html/contract.html";
        } else if (OperatorUtils.getCellularOperatorType() == 2) {
            url = "https://ms.zzx9.cn/html/oauth/protocol2.html";
        } else if (OperatorUtils.getCellularOperatorType() == 3) {
            url = "https://e.189.cn/sdk/agreement/content.do?type=main&appKey=&hidetop=true&returnUrl=";
        }
        String privacy = context.getString(R.string.policy_end);
        String userAgreement = "《" + context.getString(R.string.user_agreement) + "》";
        String agreement2 = context.getString(isLogin ? R.string.use_mobile_login : R.string.use_mobile_bind);
        String readString = context.getString(R.string.read_and_agree);
        String and = context.getString(R.string.agreement_and);
        // The shown text is the read prefix, the privacy phrase, the conjunction and the bracketed
        // user agreement, in that order. For example, with strings "A", "BC", "D" and "E", str is
        // "ABCD《E》". The privacy span covers indices 1 to 3, and lastIndexOf puts the agreement
        // span at 4 to 7.
        String str = readString + privacy + and + userAgreement;

        int normalColor = Color.parseColor("#999999");
        int colorAgree = Color.parseColor("#397EFF");
        SpannableString ss = new SpannableString(str);

        // indexOf returns the first occurrence, so if the read prefix also contained the privacy
        // text, that earlier copy would be highlighted instead.
        if (!TextUtils.isEmpty(privacy)) {
            int position = str.indexOf(privacy);
            // Overriding updateDrawState without calling super drops ClickableSpan's default link
            // color and underline. The visible color therefore comes only from the
            // ForegroundColorSpan set on the same range.
            ss.setSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setUnderlineText(false);
                }

                @Override
                public void onClick(View widget) {
                    // The address is looked up when the span is tapped, not when the text is
                    // built. The null title means no title extra is added.
                    gotoAgreementPage(AgreementUrlHelper.Companion.getInstance().getPrivacyAgreementUrl(), null);
                }
            }, position, position + privacy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps the span from spreading over text inserted at either
            // of its edges.
            ss.setSpan(new ForegroundColorSpan(colorAgree), position, position + privacy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // userAgreement always carries its two brackets, so it is never empty and this branch
        // always runs. lastIndexOf picks the final occurrence, which is the appended one.
        if (!TextUtils.isEmpty(userAgreement)) {
            int position = str.lastIndexOf(userAgreement);
            ss.setSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setUnderlineText(false);
                }

                @Override
                public void onClick(View widget) {
                    // As with the privacy span, the user-agreement address is read from
                    // AgreementUrlHelper at tap time.
                    gotoAgreementPage(AgreementUrlHelper.Companion.getInstance().getUserAgreementUrl(), null);
                }
            }, position, position + userAgreement.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new ForegroundColorSpan(colorAgree), position, position + userAgreement.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return ss;
    }

    /**
     * The url parameter shadows the static field of the same name, so the page opens exactly the
     * address passed in. An empty or null address returns without showing anything. The title is
     * stored under "privacy" only when non-empty, and both callers here pass null.
     */
    private static void gotoAgreementPage(String url, String title) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        AgreementPage page = new AgreementPage();
        Intent intent = new Intent();
        intent.putExtra("extra_agreement_url", url);
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra("privacy", title);
        }
        // Shows the page with the library's own Context rather than the tapped view's context, so
        // no reference to the clicked widget is needed.
        page.show(MobSDK.getContext(), intent);
    }

}
