/*
 * Shows a user either as a loaded picture or as a coloured circle with up to two initials. Each
 * constructor inflates the avatar layout into this view and resolves a palette of ten colours.
 * setUser chooses a path from whether the avatar URL is blank. setInitials and setAvatar act on
 * the same circle image and initials text, and each sets the border and text visibility the other
 * changes.
 */
package com.ellelio.base.widgets

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.ellelio.base.R
import com.ellelio.base.models.user.ForeverUserMeta
import java.math.BigInteger

class UserAvatar: RelativeLayout {
    /**
     * Resolved once per instance; index 0 is the fallback colour when name or id is missing, and
     * the list size is the modulus for the colour pick.
     */
    private val colors: List<Int>

    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(R.layout.view_user_avatar, this, true)
        colors = listOf<Int>(
            ContextCompat.getColor(
                context,
                R.color.avatar_color_1
            ),
            ContextCompat.getColor(
                context,
                R.color.avatar_color_2
            ),
            ContextCompat.getColor(
                context,
                R.color.avatar_color_3
            ),
            ContextCompat.getColor(
                context,
                R.color.avatar_color_4
            ),
            ContextCompat.getColor(
                context,
                R.color.avatar_color_5
            ),
            ContextCompat.getColor(
                context,
                R.color.avatar_color_6
            ),
            ContextCompat.getColor(
                context,
                R.color.avatar_color_7
            ),
            ContextCompat.getColor(
                context,
                R.color.avatar_color_8
            ),
            ContextCompat.getColor(
                context,
                R.color.avatar_color_9
            ),
            ContextCompat.getColor(
                context,
                R.color.avatar_color_10
            )
        )
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.view_user_avatar, this, true)
        colors = listOf<Int>(
            ContextCompat.getColor(
                context,
                R.color.avatar_color_1
            ),
            ContextCompat.getColor(
                context,
                R.color.avatar_color_2
            ),
            ContextCompat.getColor(
                context,
                R.color.avatar_color_3
            ),
            ContextCompat.getColor(
                context,
                R.color.avatar_color_4
            ),
            ContextCompat.getColor(
                context,
                R.color.avatar_color_5
            ),
            ContextCompat.getColor(
                context,
                R.color.avatar_color_6
            ),
            ContextCompat.getColor(
                context,
                R.color.avatar_color_7
            ),
            ContextCompat.getColor(
                context,
                R.color.avatar_color_8
            ),
            ContextCompat.getColor(
                context,
                R.color.avatar_color_9
            ),
            ContextCompat.getColor(
                context,
                R.color.avatar_color_10
            )
        )
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.view_user_avatar, this, true)
        colors = listOf<Int>(
            ContextCompat.getColor(
                context,
                R.color.avatar_color_1
            ),
            ContextCompat.getColor(
                context,
                R.color.avatar_color_2
            ),
            ContextCompat.getColor(
                context,
                R.color.avatar_color_3
            ),
            ContextCompat.getColor(
                context,
                R.color.avatar_color_4
            ),
            ContextCompat.getColor(
                context,
                R.color.avatar_color_5
            ),
            ContextCompat.getColor(
                context,
                R.color.avatar_color_6
            ),
            ContextCompat.getColor(
                context,
                R.color.avatar_color_7
            ),
            ContextCompat.getColor(
                context,
                R.color.avatar_color_8
            ),
            ContextCompat.getColor(
                context,
                R.color.avatar_color_9
            ),
            ContextCompat.getColor(
                context,
                R.color.avatar_color_10
            )
        )
    }

    /**
     * A null meta or a blank avatar URL leads to initials; with a null meta, name and id are null,
     * so the fallback colour is shown.
     */
    fun setUser(userMeta: ForeverUserMeta?) {
        if (userMeta?.avatar.isNullOrBlank()) {
            setInitials(userMeta?.name, userMeta?.id)
        } else {
            setAvatar(userMeta?.avatar)
        }
    }

    fun setInitials(userName: String?, userId: String?) {
        findViewById<CircleImageView2>(R.id.avatar_image).apply {
            val initialsText: CustomTypefaceTextView = this@UserAvatar.findViewById(R.id.initial_text)
            // Cancels any Glide request on the image so that a picture arriving late cannot
            // replace the colour set below.
            Glide.with(context).clear(this)
            // This branch does not call setHasBorder, so the border state left by an earlier call
            // stays.
            if (userName.isNullOrEmpty() || userId.isNullOrEmpty()) {
                initialsText.visibility = View.GONE
                this.setImageDrawable(ColorDrawable(colors[0]))
            } else {
                setHasBorder(true)
                // Only the text before the first hyphen is read, as hexadecimal; an empty or
                // non-hex segment makes BigInteger throw NumberFormatException. Example: an id
                // starting 1a- gives 26, and 26 mod 10 is 6, so colors[6] is used, and the same id
                // always gets the same colour.
                val userIdNumber: BigInteger =
                    BigInteger(userId.split("-")[0], 16) // Get a big integer from user identifier
                val randomIndex: Int =
                    userIdNumber.mod(BigInteger.valueOf(colors.size.toLong())).toInt() // Get modulus to fit array
                this.setImageDrawable(ColorDrawable(colors[randomIndex]))
                initialsText.visibility = View.VISIBLE
                // Splitting on single spaces keeps empty parts: Ada Lovelace gives AL, Ada gives
                // A, and Ada followed by two spaces and Lovelace gives A because the second part
                // is empty.
                val nameList: List<String> = userName.split(" ")
                val initials: StringBuilder = StringBuilder()
                initials.append(nameList.getOrNull(0)?.firstOrNull()?.toString() ?: "")
                initials.append(nameList.getOrNull(1)?.firstOrNull()?.toString() ?: "")
                initialsText.text = initials.toString()
            }
        }
    }

    /**
     * Hides the initials and drops the border before loading; a null URL loads nothing, so the
     * image keeps the drawable it had.
     */
    fun setAvatar(avatarUrl: String?) {
        findViewById<CircleImageView2>(R.id.avatar_image).apply {
            val initialsText: CustomTypefaceTextView = this@UserAvatar.findViewById(R.id.initial_text)
            setHasBorder(false)
            initialsText.visibility = View.GONE
            avatarUrl?.let {
                Glide.with(context).load(it).into(this)
            }

        }
    }
}
