package com.bytedance.sdk.commonsdk.biz.proguard.webcast

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.bytedance.sdk.commonsdk.biz.proguard.theme.AppColors

/** 抽屉列表说明文案（Compose 恒定 lambda 缓存）。 */
object ChannelDrawerLambdas {

    /** 抽屉列表说明文案（Compose 恒定 lambda 缓存）。 */
    val lambdaItem: @Composable LazyItemScope.() -> Unit = {
        Text(
            text = "只保留最近投过的 50 条",
            modifier = Modifier.fillMaxWidth().padding(vertical = 16.dp),
            color = AppColors.appColor59,
            fontSize = 12.sp,
            textAlign = TextAlign.Center,
        )
    }

}
