/*
 * Toolbar that hosts a profile view and fills it from the first User stored in the default Realm.
 * Each constructor adds the view and clears padding and content insets so the view spans the bar,
 * then loads the user. Callers pass click listeners and picture updates through to the inner view.
 */
package com.dalbetec.android.sevenfriday.ui.toolbar

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.Toolbar
import com.dalbetec.android.sevenfriday.db.realm.User
import io.realm.Realm

class ProfileToolbar : Toolbar{

    private val profileToolbarView :ProfileToolbarView

    constructor(context: Context) : super(context) {
        profileToolbarView = ProfileToolbarView(getContext())
        addView(profileToolbarView)
        setPaddingRelative(0, 0, 0, 0)
        setContentInsetsRelative(0, 0)
        updateUser()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        profileToolbarView = ProfileToolbarView(getContext())
        addView(profileToolbarView)
        setPaddingRelative(0, 0, 0, 0)
        setContentInsetsRelative(0, 0)
        updateUser()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        profileToolbarView = ProfileToolbarView(getContext())
        addView(profileToolbarView)
        setPaddingRelative(0, 0, 0, 0)
        setContentInsetsRelative(0, 0)
        updateUser()
    }

    fun setProfileToolbarListener(listener: ProfileToolbarView.ProfileToolbarListener) {
        profileToolbarView.profileToolbarListener = listener
    }

    /**
     * Copies the first stored User out of Realm before closing the instance, so the view holds a
     * detached object. If no user is stored, null is passed and the view keeps its current images.
     */
    fun updateUser() {
        var user: User?
        val realm = Realm.getDefaultInstance()
        user = realm.where(User::class.java).findFirst()?.let { realm.copyFromRealm(it) }
        profileToolbarView.setUser(user)
        realm.close()
    }

    fun updateUserProfilePicture(imageUrl: String) {
        profileToolbarView.updateUserProfilePicture(imageUrl)
    }
}
