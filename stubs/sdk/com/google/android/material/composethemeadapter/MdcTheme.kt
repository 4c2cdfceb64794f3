// Stand-in for the MDC Compose theme adapter (com.google.android.material.composethemeadapter),
// which no package registry serves. Only MdcTheme, which this app calls. The Material composables
// here (stubs/sdk androidx.compose.material) carry their own colours, so the content is drawn as is.
package com.google.android.material.composethemeadapter

import androidx.compose.runtime.Composable

@Composable
fun MdcTheme(content: @Composable () -> Unit) {
    content()
}
