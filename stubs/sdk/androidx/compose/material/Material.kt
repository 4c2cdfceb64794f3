// Stand-in for Compose Material (androidx.compose.material), which no package registry serves
// here. Only the composables this app calls (Card, Checkbox, CheckboxDefaults, Text, TextButton),
// drawn with Compose foundation and ui.
package androidx.compose.material

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp

@Composable
fun Card(
    modifier: Modifier = Modifier,
    shape: Shape = RoundedCornerShape(4.dp),
    backgroundColor: Color = Color.White,
    elevation: Dp = 1.dp,
    content: @Composable () -> Unit
) {
    Box(
        modifier = modifier
            .shadow(elevation, shape)
            .clip(shape)
            .background(backgroundColor)
    ) {
        content()
    }
}

@Composable
fun Text(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    fontSize: TextUnit = TextUnit.Unspecified,
    fontWeight: FontWeight? = null,
    textAlign: TextAlign? = null,
    overflow: TextOverflow = TextOverflow.Clip,
    maxLines: Int = Int.MAX_VALUE
) {
    // In this stub an unspecified colour becomes black and no theme typography is applied. Compose
    // Material's Text instead takes the theme's content colour.
    BasicText(
        text = text,
        modifier = modifier,
        style = TextStyle(
            color = if (color == Color.Unspecified) Color.Black else color,
            fontSize = fontSize,
            fontWeight = fontWeight,
            textAlign = textAlign
        ),
        overflow = overflow,
        maxLines = maxLines
    )
}

@Composable
fun TextButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    content: @Composable RowScope.() -> Unit
) {
    // This stub sets no minimum size and does not tint its content. Compose Material's TextButton
    // is at least 64 by 36 dp and tints its content with the primary colour.
    Row(
        modifier = modifier
            .clip(RoundedCornerShape(4.dp))
            .clickable(enabled = enabled, role = Role.Button, onClick = onClick)
            .padding(horizontal = 8.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
        content = content
    )
}

@Immutable
class CheckboxColors(val checkedColor: Color, val uncheckedColor: Color, val checkmarkColor: Color)

object CheckboxDefaults {
    /**
     * This stub returns fixed colours and is not composable. Compose Material's
     * CheckboxDefaults.colors is composable and reads its defaults from the theme.
     */
    fun colors(
        checkedColor: Color = Color(0xFF018786),
        uncheckedColor: Color = Color(0x99000000),
        checkmarkColor: Color = Color.White
    ): CheckboxColors = CheckboxColors(checkedColor, uncheckedColor, checkmarkColor)
}

@Composable
fun Checkbox(
    checked: Boolean,
    onCheckedChange: ((Boolean) -> Unit)?,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    colors: CheckboxColors = CheckboxDefaults.colors()
) {
    val toggle = if (onCheckedChange != null) {
        Modifier.toggleable(value = checked, enabled = enabled, role = Role.Checkbox, onValueChange = onCheckedChange)
    } else {
        Modifier
    }
    val shape = RoundedCornerShape(2.dp)
    Box(modifier = modifier.then(toggle).padding(12.dp)) {
        Box(
            modifier = Modifier
                .size(18.dp)
                .clip(shape)
                .background(if (checked) colors.checkedColor else Color.Transparent)
                .border(2.dp, if (checked) colors.checkedColor else colors.uncheckedColor, shape)
        ) {
            if (checked) {
                Canvas(modifier = Modifier.size(18.dp)) {
                    val w = size.width
                    val stroke = 2.dp.toPx()
                    drawLine(colors.checkmarkColor, Offset(w * 0.2f, w * 0.5f), Offset(w * 0.42f, w * 0.72f), stroke, StrokeCap.Round)
                    drawLine(colors.checkmarkColor, Offset(w * 0.42f, w * 0.72f), Offset(w * 0.8f, w * 0.3f), stroke, StrokeCap.Round)
                }
            }
        }
    }
}
