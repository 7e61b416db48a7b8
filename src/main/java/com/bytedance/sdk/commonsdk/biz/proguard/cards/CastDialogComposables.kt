/*
 * Holds a composable lambda that draws a small grey capsule bar, centred in a full-width strip of
 * fixed height.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.cards

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

private object CastDialogComposables {
    // Rounded drag handle centred at the top of the dialog
    val castDialogsLambda1 = @Composable {
                        // The 21 dp strip fixes the header height: the bar sits 7 dp from the top,
                        // and the 4 dp bar leaves 10 dp below it.
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(21.dp),
                            contentAlignment = Alignment.TopCenter
                        ) {
                            // The 99 dp corner radius is larger than half the 4 dp height, so the
                            // clip turns both ends fully round. The bar is 34 dp wide and drawn in
                            // a light grey.
                            Box(
                                modifier = Modifier
                                    .padding(top = 7.dp)
                                    .width(34.dp)
                                    .height(4.dp)
                                    .clip(RoundedCornerShape(99.dp))
                                    .background(Color(0xFFDCE1EB))
                            )
                        }
                    }


}
