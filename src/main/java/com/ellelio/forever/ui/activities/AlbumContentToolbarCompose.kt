/*
 * Draws a one-row bar for the album screen with the selection count at the start and a tappable
 * label at the end. The caller owns the selection state: it passes count and allSelected in and
 * receives taps through the two callbacks. The bar never changes that state itself.
 */
package com.ellelio.forever.ui.activities

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ellelio.forever.R
import com.ellelio.forever.ui.dialogs.proximanovaFamily

/**
 * The album screen's selection bar: how many files are selected, and one action that selects
 * every file or, once all are selected, clears the selection. Nothing is drawn while nothing is
 * selected.
 */
@Composable
fun AlbumContentToolbarCompose(
    count: Int,
    allSelected: Boolean,
    onSelectAllClicked: () -> Unit,
    onDeselectAllClicked: () -> Unit,
) {
    // A count of zero or below returns before any layout, so the bar takes no space instead of
    // showing an empty row.
    if (count <= 0) return

    // SpaceBetween pins the count text to the start edge and the action to the end edge, whatever
    // the row's width.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White)
            .padding(horizontal = 16.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // For count 3 this reads "3 Selected".
        BasicText(
            text = "$count Selected",
            style = TextStyle(
                color = colorResource(id = R.color.forever_dark_grey),
                fontFamily = proximanovaFamily,
                fontWeight = FontWeight.Normal,
                fontSize = 16.sp
            )
        )
        // Label and click both branch on allSelected, so the text shown always matches the
        // callback a tap runs. When allSelected is true it shows "DESELECT ALL" and calls
        // onDeselectAllClicked. Because padding follows clickable, the 8dp padding lies inside the
        // tappable area and enlarges it.
        BasicText(
            text = if (allSelected) "DESELECT ALL" else "SELECT ALL",
            modifier = Modifier
                .clickable { if (allSelected) onDeselectAllClicked() else onSelectAllClicked() }
                .padding(8.dp),
            style = TextStyle(
                color = colorResource(id = R.color.forever_block_secondary),
                fontFamily = proximanovaFamily,
                fontWeight = FontWeight.SemiBold,
                fontSize = 14.sp
            )
        )
    }
}
