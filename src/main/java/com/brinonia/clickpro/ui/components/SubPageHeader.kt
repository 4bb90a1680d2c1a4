package com.brinonia.clickpro.ui.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// Empty 40dp slot used to keep the header layout balanced
internal val subPageHeaderSpacer: @Composable () -> Unit = {
    Box(modifier = Modifier.size(40.dp))
}
