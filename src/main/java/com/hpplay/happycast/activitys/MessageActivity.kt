package com.hpplay.happycast.activitys

import androidx.activity.compose.BackHandler
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.bytedance.sdk.commonsdk.biz.proguard.compose.TitleBar
import com.bytedance.sdk.commonsdk.biz.proguard.presentation.VibrateRunnable
import com.bytedance.sdk.commonsdk.biz.proguard.message.NoticeTracker
import com.hpplay.happycast.R

class MessageActivity : com.hpplay.common.base.BaseAppCompatActivity() {

    companion object {
    private const val TAG: String = "MessageActivity"
}

private fun closeActivity() {
        NoticeTracker.reportExit()
        finish()
    }

    private val viewModel by viewModels<com.hpplay.happycast.viewmodels.MessageBoxViewModel>()

@ExperimentalMaterial3Api
    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        //android edge to edge
        enableEdgeToEdge()

        // waiting dialog, dismissed once loading ends or the activity is destroyed
        val dialog = com.hpplay.view.utils.DialogUtils.showWaitingDialog(this, R.string.please_await)
        lifecycle.addObserver(object : androidx.lifecycle.DefaultLifecycleObserver {
            override fun onDestroy(owner: androidx.lifecycle.LifecycleOwner) {
                dialog?.dismiss()
            }
        })

        viewModel.loading.observe(this) { showLoading ->
            if (!showLoading) {
                dialog?.dismiss()
            }
        }
        setContent {
            VibrateRunnable.AppTheme {

                BackHandler {
                    closeActivity()
                }
                Scaffold(
                    modifier = Modifier,
                    containerColor = Color(0xFFF2F6F9)
                ) { contentPadding ->
                    CompositionLocalProvider(LocalContentPadding provides contentPadding) {
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .fillMaxHeight(),
                            contentAlignment = Alignment.TopStart
                        ) {
                            Column(
                                modifier = Modifier,
                                verticalArrangement = Arrangement.Top,
                                horizontalAlignment = Alignment.Start
                            ) {
                                TitleBar(
                                    contentPadding,
                                    "",
                                    onBack = { closeActivity() })
                                swipeRefreshList(viewModel, MessageClickLambda)
                            }
                        }
                    }
                }
            }
        }
    }
}
