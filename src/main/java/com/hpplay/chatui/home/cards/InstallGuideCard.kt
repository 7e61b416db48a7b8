/*
 * Renders a Compose card that pages through brand-specific install steps, each with an image and
 * instruction text, and adds an auto-install entry for brands flagged as one-click.
 * InstallGuideContent collects the repository and config flows, picks a step list through a chain
 * of fallbacks, clamps the current index, and turns taps into UiEvents plus InstallTrack reports
 * on show, click and dispose. Plain arrays remembered per brand hold the furthest step reached and
 * the leave type, so click handlers can write them without recomposing and the dispose report
 * reads the last value written. StepImage builds the image URL and a cache key that includes the
 * md5, with a retry counter that forces a fresh request. highlightQuoted styles the 「」-quoted
 * spans inside instruction text.
 */
package com.hpplay.chatui.home.cards

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Bolt
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.ChevronLeft
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.bytedance.sdk.commonsdk.biz.proguard.cards.InstallTrack
import com.bytedance.sdk.commonsdk.biz.proguard.config.AppConfig2
import com.bytedance.sdk.commonsdk.biz.proguard.tvinstall.FallbackInstallSteps
import com.bytedance.sdk.commonsdk.biz.proguard.tvinstall.InstallGuideRepository
import com.bytedance.sdk.commonsdk.biz.proguard.tvinstall.OneClickInstallConfig
import com.bytedance.sdk.commonsdk.biz.proguard.tvpairing.CardData
import com.bytedance.sdk.commonsdk.biz.proguard.tvpairing.InstallStep
import com.bytedance.sdk.commonsdk.biz.proguard.tvpairing.UiEvent
import com.hpplay.chatui.home.normalizeBrandKey
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Shared accent for the highlighted brand name in the title, the page counter, the primary button,
 * the bolt icon and quoted instruction spans.
 */
private val highlightColor = Color(0xFF3E6BF5)

/**
 * 图文安装步骤卡。
 */
@Composable
fun InstallGuideCard(
    data: CardData,
    onEvent: (UiEvent) -> Unit
) {
    // Delegates straight through with no extra state, so both entry points render the same way.
    InstallGuideContent(data, onEvent)
}

/**
 * Card body; all per-card state lives here and is remembered per tvBrand, so switching brand
 * resets step index, loading flag, tracking arrays and show time together.
 */
@Composable
fun InstallGuideContent(data: CardData, onEvent: (UiEvent) -> Unit) {
    val context = LocalContext.current
    // stepsByBrand is looked up first by the lowercased, trimmed raw brand string and then by the
    // normalized key, so the map may hold entries under either form.
    val stepsByBrand by InstallGuideRepository.stepsByBrand.collectAsState()
    val autoEntries by OneClickInstallConfig.brandsFlow.collectAsState()
    val brands by InstallGuideRepository.brands.collectAsState()
    // 重试计数：递增后重新拉取品牌步骤
    var imageLoadRetry by remember { mutableIntStateOf(0) }
    // Keyed on tvBrand, so a new brand starts in the loading state before the effect below has
    // run.
    var isLoadingBrandSteps by remember(data.tvBrand) { mutableStateOf(true) }
    // 品牌或重试计数变化时刷新配置并重新拉取步骤
    LaunchedEffect(data.tvBrand, imageLoadRetry) {
        // The flag is set before and cleared after both suspending calls, so the empty-state text
        // reads "loading" for the whole refresh and the retry button stays hidden until it ends.
        isLoadingBrandSteps = true
        OneClickInstallConfig.refresh()
        // warmUp takes a Context and is moved to the IO dispatcher; updated steps arrive through
        // the stepsByBrand flow rather than a return value.
        withContext(Dispatchers.IO) { InstallGuideRepository.warmUp(context) }
        isLoadingBrandSteps = false
    }
    // brandKey drives the display-name lookup, the one-click check and every tracking payload,
    // while the raw tvBrand is what UiEvents carry.
    val brandKey = normalizeBrandKey(data.tvBrand)
    // 品牌展示名：品牌列表中查不到时退用 tvBrandText
    val brandDisplayName = brands.firstOrNull { it.key == brandKey }?.name
        ?: data.tvBrand

    // 图文步骤优先级：按原始品牌名 → 按品牌 key → 卡片自带步骤 → 内置兜底步骤
    val steps = stepsByBrand[data.tvBrand.lowercase().trim()].orEmpty()
        .ifEmpty { stepsByBrand[brandKey].orEmpty() }
        .ifEmpty { data.installSteps }
        .ifEmpty { FallbackInstallSteps.resolveAlias(data.tvBrand) }

    // 当前步骤索引，品牌或初始步骤变化时重置
    var currentStep by remember(data.tvBrand, data.step) { mutableIntStateOf(data.step) }
    // Clamps the index so a step value past the end of a shorter list, or a negative one, cannot
    // index out of range; with 3 steps and currentStep 5 this gives 2, and with no steps the upper
    // bound is coerced to 0 so it gives 0.
    val safeStep = currentStep.coerceIn(0, (steps.size - 1).coerceAtLeast(0))
    // The auto-install entry needs a config entry with a matching key and oneClick set; a matching
    // key with oneClick false does not enable it.
    val isAutoEnabled = autoEntries.any { it.key == brandKey && it.oneClick }

    // 页面离开上报用：最远到达步骤、离开方式、展示时间
    val maxStepIdx = remember(data.tvBrand) { intArrayOf(0) }
    // Stores the furthest step as a 1-based count and only ever raises it, e.g. visiting indexes
    // 0, 2 then 1 leaves 3; it is an IntArray rather than state, so writing it never triggers
    // recomposition.
    LaunchedEffect(data.tvBrand, safeStep) { if (safeStep + 1 > maxStepIdx[0]) maxStepIdx[0] = safeStep + 1 }
    // Defaults to "abandon" and is overwritten by the reselect, done and to_auto handlers;
    // whichever was written last is what the dispose report sends.
    val pageEndLeaveType = remember(data.tvBrand) { arrayOf("abandon") }
    // Show time captured once per brand; the dispose report turns the difference into seconds as a
    // Double, e.g. 4500 ms becomes 4.5.
    val cardShownAt = remember(data.tvBrand) { System.currentTimeMillis() }

    // Fires once per brand with the values of the composition that launched it, so step_total is 0
    // if steps were still empty at that moment.
    LaunchedEffect(data.tvBrand) {
        InstallTrack.reportShow(
            "install_guidestep", "图文安装步骤卡",
            mapOf(
                "brand" to brandKey,
                "step_index" to safeStep + 1,
                "step_total" to steps.size,
                "auto_install_supported" to isAutoEnabled,
                "is_fallback" to false,
                "fallback_from_phase" to "none"
            )
        )
    }

    // onDispose runs when tvBrand changes or the card leaves composition; its closure holds
    // brandKey and steps from the composition that created the effect, while leave type and
    // reached step are read from the shared arrays at dispose time.
    DisposableEffect(data.tvBrand) {
        onDispose {
            InstallTrack.reportPageEnd(
                "install_guidestep", "图文安装步骤卡",
                mapOf(
                    "brand" to brandKey,
                    "leave_type" to pageEndLeaveType[0],
                    "reached_step" to maxStepIdx[0],
                    "step_total" to steps.size,
                    "duration" to (System.currentTimeMillis() - cardShownAt) / 1000.0
                )
            )
        }
    }

    // 更换品牌（顶栏返回箭头 / 换品牌按钮）
    val onChangeBrand: () -> Unit = {
        currentStep = 0
        pageEndLeaveType[0] = "reselect"
        InstallTrack.reportClick("install_guidestep", "图文安装步骤卡", "reselect_brand", mapOf(
            "brand" to brandKey, "step_index" to safeStep + 1
        ))
        onEvent(UiEvent.UserTappedOption("reselect_brand"))
    }

    // 标题：品牌名部分高亮
    val titleText = buildAnnotatedString {
        append("安装星桥助手 ")
        // start is taken after the prefix has been appended, so only "· " and the brand name get
        // the highlight span.
        val start = length
        append("· $brandDisplayName")
        addStyle(SpanStyle(color = highlightColor, fontWeight = FontWeight.SemiBold), start, length)
    }

    // Stacks the guide card and the optional auto-install row 10dp apart.
    Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
        // 图文指引卡（#FFFFFF + 14dp 圆角）
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.White, RoundedCornerShape(14.dp))
                .padding(horizontal = 14.dp, vertical = 12.dp)
        ) {
            // 顶栏：< | 标题 | 步骤页码
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(5.dp)
            ) {
                // The top-left chevron goes through the same onChangeBrand handler as both "换品牌"
                // buttons: it resets the step, marks the leave type as reselect and reports the
                // click.
                Icon(
                    Icons.Default.ChevronLeft,
                    contentDescription = "换品牌",
                    modifier = Modifier.size(16.dp).clickable { onChangeBrand() },
                    tint = Color(0xFF3A4050)
                )
                Text(
                    text = titleText,
                    color = Color(0xFF1B1E28),
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Bold,
                    modifier = Modifier.weight(1f)
                )
                // The page counter is 1-based, e.g. safeStep 1 of 5 steps reads "2/5", and is
                // hidden while there are no steps.
                if (steps.isNotEmpty()) {
                    Text(
                        text = "${safeStep + 1}/${steps.size}",
                        color = highlightColor,
                        fontSize = 13.sp,
                        fontWeight = FontWeight.SemiBold,
                        modifier = Modifier
                            .background(Color(0xFFE9EDFB), RoundedCornerShape(4.dp))
                            .padding(horizontal = 7.dp, vertical = 2.5.dp)
                    )
                }
            }

            Spacer(Modifier.height(10.dp))

            // With no steps the card shows a loading line while the effect runs; once it has
            // finished it shows a retry message and button, and changing brand is offered in both
            // cases.
            if (steps.isEmpty()) {
                Text(
                    text = if (isLoadingBrandSteps) "正在加载图文指引…" else "图文指引暂不可用，请重试",
                    color = Color(0xFF8A90A0),
                    fontSize = 14.sp
                )
                if (!isLoadingBrandSteps) {
                    // Bumping the counter is a key of the LaunchedEffect above, so it re-runs the
                    // config refresh and warmUp for the same brand.
                    TextButton(onClick = { imageLoadRetry += 1 }) {
                        Text("重试")
                    }
                }
                TextButton(onClick = { onChangeBrand() }) { Text("换品牌") }
            } else {
                // Safe to index here because steps is non-empty in this branch and safeStep is
                // clamped to its last index.
                val step = steps[safeStep]
                StepImage(step = step)

                Spacer(Modifier.height(9.dp))

                // Instruction text is styled so that 「」-quoted UI labels stand out.
                Text(
                    text = highlightQuoted(step.instructionText),
                    color = Color(0xFF1B1E28),
                    fontSize = 14.sp,
                    lineHeight = 21.sp
                )

                HorizontalDivider(
                    modifier = Modifier.padding(top = 10.dp, bottom = 8.dp),
                    thickness = 0.5.dp,
                    color = Color(0xFFF0F2F6)
                )

                // 底栏：左「换品牌」 → 右组「上一步」 + 主按钮（下一步/装好了）
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(12.dp)
                ) {
                    // 左：换品牌
                    Text(
                        text = "换品牌",
                        color = Color(0xFF5A6172),
                        fontSize = 13.sp,
                        modifier = Modifier
                            .clickable { onChangeBrand() }
                            .padding(vertical = 8.dp)
                            .testTag("install_guide_card__btn__change_brand")
                    )
                    Spacer(Modifier.weight(1f))
                    // 右组：上一步（非首步时显示） + 主按钮
                    if (safeStep > 0) {
                        // The previous-step control is only composed past the first step, so
                        // safeStep - 1 is never negative.
                        Row(
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.spacedBy(2.dp),
                            modifier = Modifier
                                .clickable {
                                    InstallTrack.reportClick("install_guidestep", "图文安装步骤卡", "prev", mapOf("brand" to brandKey, "step_index" to safeStep + 1))
                                    // currentStep is written before the event is built, so the
                                    // event carries the new 0-based index and that step's image
                                    // name, e.g. going back from 2 sends index 1.
                                    currentStep = safeStep - 1
                                    onEvent(UiEvent.UserAdvancedInstallStep(currentStep, data.tvBrand, steps[currentStep].imageNameText))
                                }
                                .testTag("install_guide_card__btn__prev_step")
                                .padding(vertical = 8.dp)
                        ) {
                            Icon(Icons.Default.ChevronLeft, contentDescription = null, modifier = Modifier.size(13.dp), tint = Color(0xFF3A4050))
                            Text("上一步", color = Color(0xFF3A4050), fontSize = 13.sp)
                        }
                    }
                    // With a single step the first step is already the last one, so the primary
                    // button shows "装好了" straight away.
                    val isLastStep = safeStep == steps.size - 1
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.spacedBy(2.5.dp),
                        modifier = Modifier
                            .clip(RoundedCornerShape(8.dp))
                            .background(highlightColor)
                            .clickable {
                                if (isLastStep) {
                                    // The leave type is set before UiEvent.Close, so the page-end
                                    // report sent on disposal reads "done".
                                    pageEndLeaveType[0] = "done"
                                    InstallTrack.reportClick("install_guidestep", "图文安装步骤卡", "done", mapOf("brand" to brandKey, "step_total" to steps.size))
                                    onEvent(UiEvent.Close)
                                } else {
                                    InstallTrack.reportClick("install_guidestep", "图文安装步骤卡", "next", mapOf("brand" to brandKey, "step_index" to safeStep + 1))
                                    // Bounded by isLastStep being false, so safeStep + 1 is still
                                    // a valid index when the event looks up its image name.
                                    currentStep = safeStep + 1
                                    onEvent(UiEvent.UserAdvancedInstallStep(currentStep, data.tvBrand, steps[currentStep].imageNameText))
                                }
                            }
                            .testTag(if (isLastStep) "install_guide_card__btn__finished" else "install_guide_card__btn__next_step")
                            .padding(horizontal = 15.dp, vertical = 8.dp)
                    ) {
                        if (isLastStep) Icon(Icons.Default.CheckCircle, contentDescription = null, modifier = Modifier.size(13.dp), tint = Color.White)
                        Text(if (isLastStep) "装好了" else "下一步", color = Color.White, fontSize = 14.sp, fontWeight = FontWeight.SemiBold)
                        if (!isLastStep) Icon(Icons.Default.ChevronRight, contentDescription = null, modifier = Modifier.size(13.dp), tint = Color.White)
                    }
                }
            }
        }

        // 支持一键安装的品牌显示自动安装入口
        if (isAutoEnabled) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(10.5.dp))
                    .background(Color.White)
                    .clickable {
                        // Marks the leave type before emitting the option, so a card disposed by
                        // the switch to auto install reports "to_auto".
                        pageEndLeaveType[0] = "to_auto"
                        InstallTrack.reportClick("install_guidestep", "图文安装步骤卡", "auto_install_entry", mapOf("brand" to brandKey, "step_index" to safeStep + 1))
                        onEvent(UiEvent.UserTappedOption("install_auto"))
                    }
                    .testTag("install_guide_card__btn__auto_install")
                    .padding(horizontal = 10.5.dp, vertical = 9.dp)
            ) {
                Box(
                    modifier = Modifier
                        .size(30.dp)
                        .background(Color(0xFFE9EDFB), RoundedCornerShape(7.5.dp)),
                    contentAlignment = Alignment.Center
                ) {
                    Icon(Icons.Default.Bolt, contentDescription = null, modifier = Modifier.size(16.dp), tint = highlightColor)
                }
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.spacedBy(3.dp)
                ) {
                    Text("看不懂或装不上？试试自动安装", color = Color(0xFF1B1E28), fontSize = 13.5.sp, fontWeight = FontWeight.Bold)
                    Text("手机自动装到电视", color = Color(0xFF8A90A0), fontSize = 12.sp)
                }
                Icon(
                    Icons.Default.ChevronRight,
                    contentDescription = null,
                    modifier = Modifier.size(14.dp),
                    tint = Color(0xFF9AA1B0)
                )
            }
        }
    }
}

/** 步骤图：相对路径拼接图片根地址，缓存键带图片 md5；加载失败可点击重试 */
@Composable
private fun StepImage(step: InstallStep) {
    val context = LocalContext.current
    // An absolute http/https name is used as is; otherwise it is joined to the configured image
    // base, and ".jpg" is added when the last path segment has no dot: "tv/step1" becomes
    // base/tv/step1.jpg, "step1.png" is kept, and "a.b/step1" still gets .jpg. A null name gives a
    // null URL and the placeholder text.
    val imageUrl = step.imageNameText?.let { name ->
        // 相对路径拼接图片根地址，无扩展名时补 .jpg
        val base = name.takeIf { it.startsWith("http://") || it.startsWith("https://") }
            ?: (AppConfig2.imageBaseUrl() + "/" + name +
                    (if (name.substringAfterLast('/').contains('.')) "" else ".jpg"))
        base
    }
    // Both the error flag and the retry counter are keyed on the URL, so moving to another step
    // clears a previous failure.
    var imageError by remember(imageUrl) { mutableStateOf(false) }
    var imageLoadRetry by remember(imageUrl) { mutableIntStateOf(0) }
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(16f / 9f)
            .clip(RoundedCornerShape(8.dp))
            .background(Color(0xFFEEF1F7)),
        contentAlignment = Alignment.Center
    ) {
        if (imageUrl != null) {
            // Keying on the retry counter throws away the previous AsyncImage subtree, so a retry
            // builds a brand-new request instead of reusing the failed one.
            key(imageUrl, imageLoadRetry) {
                val canonicalMd5 = step.imageMd5Text.orEmpty()
                // Memory and disk cache keys are the URL plus the md5 joined by '#', so a changed
                // md5 for the same URL misses the old cached image.
                val request = ImageRequest.Builder(context)
                    .data(imageUrl)
                    // 缓存键跟随 md5：同 URL 改图后 md5 变化即绕开旧缓存
                    .memoryCacheKey("$imageUrl#$canonicalMd5")
                    .diskCacheKey("$imageUrl#$canonicalMd5")
                    .build()
                // onError and onSuccess keep imageError in step with the latest load, and the
                // instruction text doubles as the image's content description.
                AsyncImage(
                    model = request,
                    contentDescription = step.instructionText,
                    contentScale = ContentScale.Fit,
                    modifier = Modifier.fillMaxSize(),
                    onError = { imageError = true },
                    onSuccess = { imageError = false }
                )
            }
            // The retry button is drawn centered over the image area; it clears the flag first so
            // the button disappears while the new request loads.
            if (imageError) {
                TextButton(
                    onClick = {
                        imageError = false
                        imageLoadRetry += 1
                    }
                ) {
                    Text("加载失败，点击重试")
                }
            }
        } else {
            // 占位：暂无步骤图片
            Text("暂无步骤图片", color = Color(0xFF8A90A0), fontSize = 12.sp)
        }
    }
}

/** 步骤文案：「」内引用蓝加粗 */
fun highlightQuoted(text: String): AnnotatedString = buildAnnotatedString {
    append(text)
    // The pattern needs at least one character between 「 and 」, so an empty 「」 or an unclosed 「 is
    // not styled. Because the text was appended unchanged, match offsets map straight onto it;
    // range.last is inclusive, hence the +1. For "点击「设置」" the match covers indexes 2..5 and the
    // style spans 2 until 6, brackets included.
    Regex("「[^」]+」").findAll(text).forEach { match ->
        addStyle(
            SpanStyle(color = highlightColor, fontWeight = FontWeight.SemiBold),
            match.range.first,
            match.range.last + 1
        )
    }
}
