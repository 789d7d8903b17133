/*
 * Wraps the comments array, which is null when the JSON omits it.
 */
package com.dalbetec.android.sevenfriday.db.model

data class CommentResponse(
    val comments: List<Comment>?
)
