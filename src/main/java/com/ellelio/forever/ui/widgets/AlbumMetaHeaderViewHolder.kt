/*
 * Binds one Album to the header row of a RecyclerView list. The constructor treats the item view
 * as a ViewGroup, and init() looks up each child view once and keeps it in a nullable field.
 * fromAlbum is the main entry point. It pushes the album's name, date, description, per-type
 * counts, privacy text and thumbnail through the individual setters. It then calls
 * showContextualViews, which switches whole sections on or off depending on ownership, sharing and
 * the new-file count. The getters hand selected child views to the caller.
 */
package com.ellelio.forever.ui.widgets

import android.graphics.Paint
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ellelio.base.models.album.Album
import com.ellelio.forever.R
import com.ellelio.forever.Utils.ForeverImageOptionsBuilder

class AlbumMetaHeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    private var rootView: ViewGroup? = null
    private var titleTextView: TextView? = null
    private var dateTextView: TextView? = null
    private var descriptionTextView: TextView? = null
    private var photoCountTextView: TextView? = null
    private var videoCountTextView: TextView? = null
    private var audioCountTextView: TextView? = null
    private var documentCountTextView: TextView? = null
    private var shareSettingTextView: TextView? = null
    private var shareSettingManageTextView: TextView? = null
    private var collaborationContainer: ViewGroup? = null
    private var collaborationManageText: TextView? = null
    private var editAlbumText: TextView? = null
    private var editAlbumImage: ImageView? = null
    private var coverImage: ImageView? = null
    private var rootContainer: ViewGroup? = null
    private var emptyAlbumIcon: TextView? = null

    private var ownedByNewFilesText: TextView? = null
    private var newFileCountText: TextView? = null

    private var viewAlbumContainer: ViewGroup? = null
    private var fileCountContainer: ViewGroup? = null


    init {
        // The cast throws ClassCastException if the item view is not a ViewGroup. init() runs
        // right here, so the fields are filled before any setter or getter is used.
        rootView = view as ViewGroup
        init()
    }

    fun getCollaborationContainer() : ViewGroup?{
        return collaborationContainer
    }

    fun init() {
        // The first eight lookups cast with "as TextView", so a missing id throws. The later
        // lookups use typed findViewById and can leave a field null, which the ?. calls in the
        // setters tolerate.
        titleTextView = rootView?.findViewById<View>(R.id.title) as TextView
        dateTextView = rootView?.findViewById<View>(R.id.date) as TextView
        descriptionTextView = rootView?.findViewById<View>(R.id.description) as TextView
        photoCountTextView = rootView?.findViewById<View>(R.id.photo_count) as TextView
        videoCountTextView = rootView?.findViewById<View>(R.id.video_count) as TextView
        audioCountTextView = rootView?.findViewById<View>(R.id.audio_count) as TextView
        documentCountTextView = rootView?.findViewById<View>(R.id.document_count) as TextView
        shareSettingTextView = rootView?.findViewById<View>(R.id.share_setting) as TextView
        shareSettingManageTextView = rootView?.findViewById(R.id.share_setting_manage)
        collaborationContainer = rootView?.findViewById(R.id.share_settings_container)
        editAlbumText = rootView?.findViewById(R.id.edit_album_text)
        editAlbumImage = rootView?.findViewById(R.id.edit_image)
        coverImage = rootView?.findViewById(R.id.album_cover_image)
        collaborationManageText = rootView?.findViewById(R.id.collaboration_manage)
        rootContainer = rootView?.findViewById(R.id.root_container)
        emptyAlbumIcon = rootView?.findViewById(R.id.empty_icon)
        ownedByNewFilesText = rootView?.findViewById(R.id.owner_name_text_new_files)
        newFileCountText = rootView?.findViewById(R.id.new_file_count_text)
        viewAlbumContainer = rootView?.findViewById(R.id.view_album_container)
        fileCountContainer = rootView?.findViewById(R.id.album_info_container)

        // OR-ing adds the underline flag while keeping any paint flags the layout already set.
        shareSettingManageTextView?.apply {
            paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
        }

        collaborationManageText?.apply {
            paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
        }
    }

    fun getEditAlbumText(): View? {
        return editAlbumText
    }

    fun getEditAlbumImage(): View? {
        return editAlbumImage
    }

    fun getManageShareText(): View? {
        return shareSettingManageTextView
    }


    fun getViewAlbumContainer(): View?{
        return viewAlbumContainer
    }


    fun getView(): View? {
        return rootView
    }

    fun setTitle(title: String) {
        titleTextView?.text = title
    }

    /**
     * A null date hides the row completely. A non-null date, even an empty one, makes the row
     * visible with that text.
     */
    fun setDate(date: String?) {
        if (date == null) {
            dateTextView?.visibility = View.GONE
        } else {
            dateTextView?.visibility = View.VISIBLE
            dateTextView?.text = date
        }

    }

    fun setDescription(description: String?) {
        descriptionTextView?.text = description
        // Unlike setDate, blank text also hides the view. For example, "  " gives GONE and "Trip"
        // gives VISIBLE.
        descriptionTextView?.visibility = if (description.isNullOrBlank()) View.GONE else View.VISIBLE
    }

    fun setPhotoCount(photoCount: String?) {
        photoCountTextView?.text = photoCount
    }

    /**
     * The Int overloads build the string by concatenating with an empty string, so 12 becomes
     * "12".
     */
    fun setPhotoCount(photoCount: Int?) {
        setPhotoCount("" + photoCount)
    }

    fun setVideoCount(videoCount: String?) {
        videoCountTextView?.text = videoCount
    }

    fun setVideoCount(videoCount: Int) {
        setVideoCount("" + videoCount)
    }

    fun setAudioCount(videoCount: String?) {
        audioCountTextView?.text = videoCount
    }

    fun setAudioCount(videoCount: Int) {
        setAudioCount("" + videoCount)
    }

    fun setDocumentCount(documentCount: Int) {
        setDocumentCount("" + documentCount)
    }

    fun setDocumentCount(documentCount: String) {
        documentCountTextView?.text = documentCount
    }

    fun setShareSetting(shareSetting: String?) {
        shareSettingTextView?.text = shareSetting
    }

    /**
     * Privacy text and share setting write to the same TextView.
     */
    fun setPrivateStatus(privacyString: String?){
        setShareSetting(privacyString)
    }

    fun setCoverImage(coverImageUrl: String?) {

        // Without a context no image request is made, and the empty-album icon keeps whatever
        // visibility it already had.
        val context = rootView?.context ?: return

        coverImage?.let {
            ForeverImageOptionsBuilder.glideThumbnailOptions(context.applicationContext)
                    .load(coverImageUrl)
                    .into(it)

            // check if empty image
            if(coverImageUrl.isNullOrBlank()){
                // A null or blank URL still goes through the load call but shows the empty-album
                // icon. Any other URL hides the icon.
                emptyAlbumIcon?.visibility = View.VISIBLE
            } else {
                emptyAlbumIcon?.visibility = View.GONE
            }
        }

    }

    /**
     * Each condition sets visibility explicitly in both directions, because a recycled holder can
     * still carry the state of the album it showed before.
     */
    private fun showContextualViews(isAlbumOwnedByCurrentUser: Boolean, sharedAlbum: Boolean, shouldShowFilesSinceLastVisitedDate : Boolean, newFilesCount: Int, album: Album?){

        /** Show all the required views based on the app use case **/

        if(isAlbumOwnedByCurrentUser && sharedAlbum && !album?.shareToken.isNullOrEmpty()){
            // The collaboration section needs all three conditions: the current user owns the
            // album, the album is shared, and it has a non-empty share token. A null album counts
            // as having no token.
            collaborationContainer?.visibility = View.VISIBLE
        } else {
            collaborationContainer?.visibility = View.GONE
        }


        if (isAlbumOwnedByCurrentUser){
            ownedByNewFilesText?.visibility = View.GONE
            shareSettingManageTextView?.visibility = View.VISIBLE
            editAlbumText?.visibility = View.VISIBLE
            editAlbumImage?.visibility = View.VISIBLE
            fileCountContainer?.visibility = View.VISIBLE
        } else {
            // Visitors see the owner's name instead of the edit controls and the file-count
            // container. The name is read through two nullable links.
            ownedByNewFilesText?.text  = "By: ${album?.user?.name}"
            ownedByNewFilesText?.visibility = View.VISIBLE
            shareSettingManageTextView?.visibility = View.GONE
            editAlbumText?.visibility = View.GONE
            editAlbumImage?.visibility = View.GONE
            fileCountContainer?.visibility = View.GONE
        }

        if(shouldShowFilesSinceLastVisitedDate){
            viewAlbumContainer?.visibility = View.VISIBLE
        } else {
            viewAlbumContainer?.visibility = View.GONE
        }


        // Zero or negative counts hide the label. A count of 3 shows "3 New Files".
        if (newFilesCount > 0){
            // check if there are new files to display
            newFileCountText?.setVisibility(View.VISIBLE)
            newFileCountText?.text = "$newFilesCount New Files"
        } else {
            newFileCountText?.setVisibility(View.GONE)
        }

    }

    /**
     * A null name skips setTitle, so the title text stays as it was. showContextualViews runs
     * after the plain setters and decides section visibility from the ownership and new-file
     * arguments.
     */
    fun fromAlbum(album: Album, isAlbumOwnedByCurrentUser: Boolean, shouldShowFilesSinceLastVisitedDate : Boolean, newFilesCount: Int) {
        album.name?.let { setTitle(it) }
        setDate(album.dateString)
        setDescription(album.description)
        setPhotoCount(album.photosCount)
        setVideoCount(album.videosCount)
        setAudioCount(album.audiosCount)
        setDocumentCount(album.documentsCount)
        setPrivateStatus(album.privacyString)
        setCoverImage(album.thumbnail)

        // album.collaborative is passed in as the sharedAlbum flag.
        showContextualViews(isAlbumOwnedByCurrentUser, album.collaborative, shouldShowFilesSinceLastVisitedDate, newFilesCount, album)
    }


    fun setChildrenAlpha(alpha: Float){
        // Alpha is set on the root view, so all children are drawn together at that opacity.
        rootView?.alpha = alpha
    }


}
