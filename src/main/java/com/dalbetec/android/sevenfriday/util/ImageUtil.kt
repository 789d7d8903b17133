/*
 * Puts a user's avatar into an ImageView. With no profilePicture, the user's level icon (or
 * gray_image when iconV2 gives null) is decoded and passed to ImageHelper with half its width as
 * the corner value. With a picture, getUrl resolves the address and Glide loads it circle-cropped,
 * showing progress_animation while loading. On error, Glide shows the same level icon or gray
 * image, circle-cropped, so a failed download looks like a user without a picture.
 */
package com.dalbetec.android.sevenfriday.util

import android.content.Context
import android.graphics.BitmapFactory
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.dalbetec.android.sevenfriday.R
import com.dalbetec.android.sevenfriday.db.model.UserLevel
import com.dalbetec.android.sevenfriday.db.realm.User
import com.dalbetec.android.sevenfriday.db.rest.ApiService

object ImageUtil {
    /**
     * Any value containing "http" is used as given, and other values are treated as file names
     * under STORAGE_URL's account-images path.
     */
    private fun getUrl(userProfilePictureUrl: String?): String{

        if(userProfilePictureUrl!=null){
            if(userProfilePictureUrl.contains("http")){
                // === THIS IS AN EXTERNAL avatar URL ===
                return userProfilePictureUrl
            }
            // === THIS IS AN internal avatar URL ===

            return "${ApiService.STORAGE_URL}account-images/"+ userProfilePictureUrl
        }
        return "${ApiService.STORAGE_URL}account-images/"+ userProfilePictureUrl
    }
    fun setProfilePicture(context: Context,  imageView: ImageView, it: User) {
        if(it.profilePicture == null ) {
            var drawAble = UserLevel.levelOfValue(it.level).iconV2()
            if(drawAble==null)drawAble = R.drawable.gray_image
            var bitmap = BitmapFactory.decodeResource(context.resources,drawAble)
            // A 100-pixel-wide icon passes 50 as the corner value.
            imageView.setImageBitmap(ImageHelper.getRoundedCornerBitmap(bitmap,bitmap.width / 2))
        }else{
             it.profilePicture?.let { profilePicture ->
                 val url = getUrl(profilePicture)
                Glide.with(context)
                    .load(url)
                    .placeholder(R.drawable.progress_animation)
                    .circleCrop()
                    .error(Glide.with(context).load(UserLevel.levelOfValue(it.level).iconV2() ?: R.drawable.gray_image).circleCrop())
                    .into(imageView) ?: run {
                    var drawAble = UserLevel.levelOfValue(it.level).iconV2()
                    if(drawAble==null)drawAble = R.drawable.gray_image
                    var bitmap = BitmapFactory.decodeResource(context.resources,drawAble!!)
                    imageView.setImageBitmap(ImageHelper.getRoundedCornerBitmap(bitmap,bitmap.width / 2))
                }

            }
        }
    }
}
