/*
 * Frame layout that inflates the profile toolbar layout and shows the user's level icon and a
 * circular profile picture. Clicks on the picture go to an optional listener that is set after
 * construction. setUser fills both images from a User, and updateUserProfilePicture reloads only
 * the picture from a storage path.
 */
package com.dalbetec.android.sevenfriday.ui.toolbar

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import com.dalbetec.android.sevenfriday.R
import com.dalbetec.android.sevenfriday.db.model.UserLevel
import com.dalbetec.android.sevenfriday.db.realm.User
import com.dalbetec.android.sevenfriday.db.rest.ApiService
import com.dalbetec.android.sevenfriday.util.ImageUtil

class ProfileToolbarView : FrameLayout{

    var profileToolbarListener :ProfileToolbarListener? = null
    /**
     * 56 dp converted to pixels with the system display metrics rather than this view's own
     * resources.
     */
    private val heightProfilePic = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56f, Resources.getSystem().displayMetrics).toInt()
    private var widthProfilePic = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56f, Resources.getSystem().displayMetrics).toInt()


    private val userProfileImage :AppCompatImageView

    constructor(context: Context) : super(context) {
        inflate(context, R.layout.view_profile_toolbar_layout, this)
        userProfileImage = findViewById(R.id.user_profile_image)
        // Because of the null-checked call, a click made before any listener is assigned does
        // nothing.
        userProfileImage.setOnClickListener { profileToolbarListener?.onProfileImageClicked() }
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        inflate(context, R.layout.view_profile_toolbar_layout, this)
        userProfileImage = findViewById(R.id.user_profile_image)
        userProfileImage.setOnClickListener { profileToolbarListener?.onProfileImageClicked() }
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        inflate(context, R.layout.view_profile_toolbar_layout, this)
        userProfileImage = findViewById(R.id.user_profile_image)
        userProfileImage.setOnClickListener { profileToolbarListener?.onProfileImageClicked() }
    }

    /**
     * A null user leaves both images unchanged. The level icon is only replaced when the level
     * maps to an icon, so otherwise the previous icon stays.
     */
    fun setUser(user: User?) {
        if (user != null) {
            val levelKey = user.level
            val levelIcon = UserLevel.levelOfValue(levelKey).iconV2()
            if ( levelIcon != null) {
                findViewById<AppCompatImageView>(R.id.imageViewProfileToolbarUserLevel).setImageResource(levelIcon)
            }

            ImageUtil.setProfilePicture(context, userProfileImage, user)
        }
    }

    fun updateUserProfilePicture(imageUrl: String){
        // The given path is appended to the storage base URL. A placeholder animation shows while
        // Glide loads, and the loaded image is cropped to a circle.
        val used = ApiService.STORAGE_URL + imageUrl
        Glide.with(this)
            .load(used)
            .placeholder(R.drawable.progress_animation)
            .circleCrop()
            .into(userProfileImage)
    }

    interface ProfileToolbarListener {
        fun onProfileImageClicked()
    }

}
