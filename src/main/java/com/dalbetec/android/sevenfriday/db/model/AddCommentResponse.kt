/*
 * Carries a single non-null Comment as its only property and compares by value.
 */
package com.dalbetec.android.sevenfriday.db.model

data class AddCommentResponse(
        val comment: Comment
)
