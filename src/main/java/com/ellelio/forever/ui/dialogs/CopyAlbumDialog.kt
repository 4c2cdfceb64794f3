/*
 * Shows a confirmation dialog for copying an album. CopyAlbumDialog watches a nullable State of
 * ShowCopyAlbumParams and hosts CustomDialogUI inside a Compose Dialog only while that State holds
 * a value whose isVisible is true. CustomDialogUI shows a title, the storage, size and file-count
 * values from the params, and a Copy Tags checkbox whose state it keeps itself. The user's choice
 * leaves through two callbacks: onCopy receives the checkbox value, and onClosed handles cancel
 * and outside dismissal. Neither path changes the params, so the caller must update the State to
 * hide the dialog.
 */
package com.ellelio.forever.ui.dialogs

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog

import com.ellelio.base.models.album.Album
import com.ellelio.base.network.retrofit.ForeverRetrofit
import com.ellelio.forever.R
import com.ellelio.forever.ui.viewmodels.AlbumContentViewModel.ShowCopyAlbumParams

// Set of Proximanova fonts
val proximanovaFamily = FontFamily(
    Font(R.font.proximanova_light, FontWeight.Light),
    Font(R.font.proximanova_reg, FontWeight.Normal),
    Font(R.font.proximanova_reg, FontWeight.Normal, FontStyle.Italic),
    Font(R.font.proximanova_sbold, FontWeight.SemiBold)
)

/**
 * Draws nothing when the State holds null or isVisible is false. The early return drops the Dialog
 * from composition, so its content is disposed and built fresh the next time it shows.
 */
@Composable
fun CopyAlbumDialog(params: State<ShowCopyAlbumParams?>, onClosed: () -> Unit, onCopy: (Boolean) -> Unit) {
    // Reading params.value during composition subscribes this composable to the State, so each new
    // value from the caller recomposes it and can show or hide the dialog.
    params.value?.let {
        if (!it.isVisible)
            return

        // A back press or a tap outside the window only forwards to onClosed; nothing here hides
        // the window.
        Dialog(onDismissRequest = onClosed) {

            // Passes params.value again rather than the checked it; CustomDialogUI takes a
            // nullable parameter, so the value goes through without the null check made above.
            CustomDialogUI(params.value, onClosed, onCopy)
        }
    }
}

/**
 * Lays out the card and reports clicks but knows nothing about visibility, so it can be drawn
 * without a Dialog, as the preview does. params may be null, and each info label then ends in the
 * text null, because Kotlin string concatenation turns a null into "null".
 */
@Composable
fun CustomDialogUI(params: ShowCopyAlbumParams?, onClose: () -> Unit, onCopy: (Boolean) -> Unit
 ) {
    Card(
        modifier = Modifier.padding(start = 10.dp, top = 5.dp, end = 10.dp, bottom = 10.dp),
        shape = RoundedCornerShape(0.dp),
        elevation = 8.dp
    ) {
        // Copy tags state
        val copyTagsStateValue = remember {
            // Starts checked, so tags are copied unless the user unticks the box. remember keeps
            // the choice across recompositions, but the choice resets to true whenever the card
            // leaves composition and enters it again.
            mutableStateOf(true)
        }

        // Stacks the padded text block above the button row. The button row sits outside the 16 dp
        // padding and uses its own 8 dp horizontal inset instead.
        Column(modifier = Modifier.background(Color.White))
         {
            Column(modifier =Modifier
                .padding(16.dp)
            ) {
                // The title wraps to at most two lines and is cut with an ellipsis beyond that.
                Text(text = "Copy this album to your account?",

                    modifier = Modifier
                        .padding(top = 5.dp)
                        .fillMaxWidth(),

                    fontSize = 20.sp,
                    fontWeight = FontWeight.SemiBold,
                    textAlign = TextAlign.Start,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2
                )
                // The info lines show the params values as given, with no formatting here. For
                // example, an availableStorage of "1 GB" reads "Available Storage: 1 GB".
                Text(text = "Available Storage: " + params?.availableStorage,


                    modifier = Modifier
                        .padding(top = 10.dp, end = 25.dp)
                        .fillMaxWidth(),

                    color = colorResource(id = R.color.forever_dark_grey),
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.Start
                )
                // Top padding of 0 keeps this line directly under the storage line, and the 25 dp
                // end inset matches the line above.
                Text(text = "Album Size: " + params?.albumSize,


                    modifier = Modifier
                        .padding(top = 0.dp, end = 25.dp)
                        .fillMaxWidth(),

                    color = colorResource(id = R.color.forever_dark_grey),
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.Start
                )
                // fileCount is turned into text by the concatenation, so a count of 3 reads "Album
                // Files: 3".
                Text(text = "Album Files: " + params?.fileCount,


                    modifier = Modifier
                        .padding(top = 0.dp, end = 25.dp)
                        .fillMaxWidth(),

                    color = colorResource(id = R.color.forever_dark_grey),
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.Start
                )

                // The checkbox and its label are separate views. Only the box toggles the state;
                // tapping the Copy Tags text does nothing.
                Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start) {

                    // checked is driven only by the remembered state, so the box changes only
                    // because onCheckedChange writes the new value back into that state.
                    Checkbox(checked =copyTagsStateValue.value,

                        onCheckedChange = {
                            copyTagsStateValue.value = it
                        },
                        Modifier.padding(0.dp), enabled = true,
                        colors = CheckboxDefaults.colors(checkedColor =  colorResource(id = R.color.forever_block_secondary))
                    )


                    Text(text = "Copy Tags",
                        color = colorResource(id = R.color.forever_dark_grey),

                        fontWeight = FontWeight.Normal,
                    )
                }


            }
            // Arrangement.End pushes both buttons to the right edge. COPY is placed first, so
            // CANCEL ends up rightmost.
            Row(modifier = Modifier
                .padding(horizontal = 8.dp, vertical = 0.dp)

                .fillMaxWidth(),
                horizontalArrangement = Arrangement.End, verticalAlignment = Alignment.Top
            ) {




                // Reads the checkbox state at click time and hands it to onCopy; the card does not
                // close itself on this path.
                TextButton(onClick = {

                    onCopy(copyTagsStateValue.value)
                }
                ) {
                    Text(
                        text = "COPY"
                    )
                }
                // Calls onClose, the same callback CopyAlbumDialog gives the Dialog for outside
                // dismissal, so the caller handles cancel and dismiss alike.
                TextButton(onClick = { onClose() }) {
                    Text(text = "CANCEL")
                }
            }
        }
    }
}


/**
 * Renders in the Android Studio layout preview; showBackground draws a backdrop behind the card.
 */
@Preview(showBackground = true)

@Composable
fun MyDialogUIPreview() {
    val albumJson: String = "{\"album\":{\"id\":\"84a7cafc-0b16-45c0-b48d-4fb54da03e9f\",\"slug\":\"testalbum\",\"name\":\"testAlbum\",\"description\":\"\",\"start_date\":null,\"end_date\":null,\"privacy\":\"family\",\"file_sort\":\"upload_date DESC\",\"share_token\":\"SHARE_TOKEN_PLACEHOLDER\",\"albums_count\":1,\"photos_count\":3,\"documents_count\":0,\"videos_count\":0,\"audios_count\":0,\"projects_count\":0,\"files_count\":3,\"forever_file_id\":\"6fbca784-192d-4fa7-ae72-66c5b740ac56\",\"collaborative\":false,\"can_contribute\":true,\"images\":{\"original\":{\"url\":\"https://storage.example/users/de4c7207-b9ed-47b9-b71f-a28e91b61fb7/forever_files/6fbca784-192d-4fa7-ae72-66c5b740ac56/original.jpg\",\"width\":960,\"height\":1280,\"pages\":null},\"large\":{\"url\":\"https://cdn.example/users/de4c7207-b9ed-47b9-b71f-a28e91b61fb7/forever_files/6fbca784-192d-4fa7-ae72-66c5b740ac56/original.jpg?format=jpg\\u0026width=960\\u0026height=1280\\u0026quality=85\",\"width\":960,\"height\":1280,\"pages\":null},\"jupiter\":{\"url\":\"https://cdn.example/users/de4c7207-b9ed-47b9-b71f-a28e91b61fb7/forever_files/6fbca784-192d-4fa7-ae72-66c5b740ac56/original.jpg?format=jpg\\u0026width=750\\u0026height=750\\u0026quality=85\",\"width\":750,\"height\":750,\"pages\":null},\"masonry\":{\"url\":\"https://cdn.example/users/de4c7207-b9ed-47b9-b71f-a28e91b61fb7/forever_files/6fbca784-192d-4fa7-ae72-66c5b740ac56/original.jpg?format=jpg\\u0026height=512\\u0026quality=60\",\"width\":384,\"height\":512,\"pages\":null},\"medium\":{\"url\":\"https://cdn.example/users/de4c7207-b9ed-47b9-b71f-a28e91b61fb7/forever_files/6fbca784-192d-4fa7-ae72-66c5b740ac56/original.jpg?format=jpg\\u0026crop=fit\\u0026width=512\\u0026height=512\\u0026quality=60\",\"width\":512,\"height\":512,\"pages\":null},\"thumb\":{\"url\":\"https://cdn.example/users/de4c7207-b9ed-47b9-b71f-a28e91b61fb7/forever_files/6fbca784-192d-4fa7-ae72-66c5b740ac56/original.jpg?format=jpg\\u0026crop=fit\\u0026width=256\\u0026height=256\\u0026quality=60\",\"width\":256,\"height\":256,\"pages\":null}},\"parent_album\":null,\"user\":{\"id\":\"de4c7207-b9ed-47b9-b71f-a28e91b61fb7\",\"slug\":\"alex-sample--1\",\"name\":\"Alex Sample\",\"abilities\":[\"transcode_video\"],\"images\":{\"original\":{\"url\":\"https://storage.example/users/de4c7207-b9ed-47b9-b71f-a28e91b61fb7/forever_files/e928a697-8327-4a81-ba4c-5c6789e8f3bb/original.jpg\",\"width\":5616,\"height\":3744,\"pages\":null},\"large\":{\"url\":\"https://cdn.example/users/de4c7207-b9ed-47b9-b71f-a28e91b61fb7/forever_files/e928a697-8327-4a81-ba4c-5c6789e8f3bb/w2048.jpg?format=jpg\\u0026width=2048\\u0026height=2048\\u0026quality=85\",\"width\":2048,\"height\":2048,\"pages\":null},\"jupiter\":{\"url\":\"https://cdn.example/users/de4c7207-b9ed-47b9-b71f-a28e91b61fb7/forever_files/e928a697-8327-4a81-ba4c-5c6789e8f3bb/w2048.jpg?format=jpg\\u0026width=750\\u0026height=750\\u0026quality=85\",\"width\":750,\"height\":750,\"pages\":null},\"masonry\":{\"url\":\"https://cdn.example/users/de4c7207-b9ed-47b9-b71f-a28e91b61fb7/forever_files/e928a697-8327-4a81-ba4c-5c6789e8f3bb/w2048.jpg?format=jpg\\u0026height=512\\u0026quality=60\",\"width\":768,\"height\":512,\"pages\":null},\"medium\":{\"url\":\"https://cdn.example/users/de4c7207-b9ed-47b9-b71f-a28e91b61fb7/forever_files/e928a697-8327-4a81-ba4c-5c6789e8f3bb/w2048.jpg?format=jpg\\u0026crop=fit\\u0026width=512\\u0026height=512\\u0026quality=60\",\"width\":512,\"height\":512,\"pages\":null},\"thumb\":{\"url\":\"https://cdn.example/users/de4c7207-b9ed-47b9-b71f-a28e91b61fb7/forever_files/e928a697-8327-4a81-ba4c-5c6789e8f3bb/w2048.jpg?format=jpg\\u0026crop=fit\\u0026width=256\\u0026height=256\\u0026quality=60\",\"width\":256,\"height\":256,\"pages\":null}},\"storage_capacity\":2147483648,\"storage_used\":269680433,\"storage_remaining\":1877803215}}}"

    val pe = ForeverRetrofit.gson.fromJson(albumJson, Album.Wrapper::class.java)


    // Calls the card directly, so no Dialog window or visibility check is involved. An empty
    // lambda serves as each callback, and the second ignores its Boolean.
    CustomDialogUI(
        ShowCopyAlbumParams(true, "1 GB", "2 MB", 3),
        {},
        {}
    )
}
