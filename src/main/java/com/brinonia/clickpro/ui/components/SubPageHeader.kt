/*
 * Draws a sub-page title bar 56dp tall, with a 40dp back button on the left, the title in the
 * middle and the caller's action on the right. The title fills whatever width the two ends leave,
 * so it sits at the true center only when the action is exactly as wide as the back button, which
 * is what the 40dp spacer is for.
 */
package com.brinonia.clickpro.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import theme.ButtonColors2

// Empty 40dp slot used to keep the header layout balanced
internal val subPageHeaderSpacer: @Composable () -> Unit = {
    Box(modifier = Modifier.size(40.dp))
}

/**
 * 子页面顶部标题条: 返回按钮 + 居中标题, 可选右侧 action.
 */
@Composable
internal fun SubPageHeader(
    title: String,
    onBack: () -> Unit,
    action: @Composable () -> Unit = {},
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(56.dp)
            .background(ButtonColors2.headerBackground)
            .padding(horizontal = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Only this 40dp box is clickable, so taps on the title never trigger onBack.
        Box(
            modifier = Modifier
                .size(40.dp)
                .clickable(onClick = onBack),
            contentAlignment = Alignment.Center,
        ) {
            LucideIcon("arrow-left", 22.dp, ButtonColors2.headerContent)
        }
        Text(
            title,
            color = ButtonColors2.headerContent,
            fontSize = 18.sp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center,
            modifier = Modifier.weight(1f),
        )
        // The default empty action takes no width, so the title's center sits 20dp right of the
        // bar's middle, which is half of the back box's 40dp.
        action()
    }
}
