/*
 * Shows a list of comments, each with the author's nickname, the comment text, a level badge
 * tinted by level and a round avatar. onBindViewHolder fills the row and passes the avatar to
 * loadProfilePicture. That method either draws the level icon locally or loads a remote picture
 * through Picasso. update replaces the backing list's contents in place and redraws every row.
 */
package com.dalbetec.android.sevenfriday.ui.adapters

import android.content.Context
import android.graphics.BitmapFactory
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.dalbetec.android.sevenfriday.R
import com.dalbetec.android.sevenfriday.db.model.Comment
import com.dalbetec.android.sevenfriday.db.model.UserLevel
import com.dalbetec.android.sevenfriday.db.rest.ApiService
import com.dalbetec.android.sevenfriday.util.CircleTransform
import com.dalbetec.android.sevenfriday.util.ImageHelper
import com.squareup.picasso.Picasso

class CommentRecyclerAdapter(
    private val dataset: MutableList<Comment>?,
    private val context: Context
) : RecyclerView.Adapter<CommentRecyclerAdapter.ViewHolder>() {

    /**
     * The two branches on accountProfilePicture exclude each other. The null branch cancels any
     * pending Picasso load, so a recycled row does not later receive an earlier author's picture
     * on top of the level icon.
     */
    private fun loadProfilePicture(
        accountLevel: Int,
        accountProfilePicture: String?,
        imageViewAvatar: ImageView
    ) {
        if (accountProfilePicture == null) {
            Picasso.get().cancelRequest(imageViewAvatar)
            val levelImageResourceId = UserLevel.levelOfValue(accountLevel).iconV2()
            // Falls back to gray_image when the level has no icon.
            val bitmap =
                BitmapFactory.decodeResource(context.resources, levelImageResourceId ?: R.drawable.gray_image)
            // A radius of half the width rounds a square bitmap into a circle; for example, a
            // bitmap 96 px wide gets radius 48.
            val roundedImg = ImageHelper.getRoundedCornerBitmap(bitmap, bitmap.width / 2)
            imageViewAvatar.setImageBitmap(roundedImg)
        }

        if (accountProfilePicture != null) {
            // Full URLs pass through unchanged; a bare name such as abc.jpg becomes STORAGE_URL
            // followed by account-images/abc.jpg.
            val url =
                if (accountProfilePicture.contains("http")) accountProfilePicture else "${ApiService.STORAGE_URL}account-images/" + accountProfilePicture

            Picasso.get().load(url)
                .placeholder(R.drawable.progress_animation)
                .transform(CircleTransform())
                .into(imageViewAvatar)
        }
    }


    /**
     * Needs a non-null dataset; the !! throws NullPointerException otherwise.
     */
    override fun getItemCount(): Int = dataset!!.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val comment = dataset!![position]

        holder.textViewAccountName.text = comment.accountNickname
        holder.textViewComment.text = comment.comment

        // handle the user level
        val level = comment.accountLevel
        val iconColor = UserLevel.levelOfValue(level).color(context)

        // Level 0 hides the badge completely; every other level shows it with the level's tint.
        holder.imageViewProfilePictureLevel.visibility = if (level == 0) View.GONE else View.VISIBLE
        holder.imageViewProfilePictureLevel.setColorFilter(iconColor)

        loadProfilePicture(level, comment.accountProfilePicture, holder.imageViewProfilePicture)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_comment_new, viewGroup, false)
        view.layoutParams =
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return ViewHolder(view)
    }

    /**
     * Changes the list given to the constructor in place, so the caller holding that list sees the
     * new contents. With a null dataset nothing is stored, but every row is still redrawn.
     */
    fun update(data: List<Comment>) {
        dataset?.clear()
        dataset?.addAll(data)
        notifyDataSetChanged()
    }

    /**
     * Looks up the four child views once per holder, so binding makes no findViewById calls.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal var imageViewProfilePicture: AppCompatImageView =
            itemView.findViewById<View>(R.id.imageViewProfilePicture) as AppCompatImageView
        internal var imageViewProfilePictureLevel: AppCompatImageView =
            itemView.findViewById<View>(R.id.imageViewProfilePictureLevel) as AppCompatImageView
        internal var textViewAccountName: TextView
        internal var textViewComment: TextView

        init {
            this.textViewAccountName = itemView.findViewById<View>(R.id.textViewAccountName) as TextView
            this.textViewComment = itemView.findViewById<View>(R.id.textViewComment) as TextView
        }
    }
}
