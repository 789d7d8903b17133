/*
 * Groups a user level with its requirement and benefit text lists.
 */
package com.dalbetec.android.sevenfriday.db.model

class RankObject(
    val userLevel: UserLevel,
    val requirements: ArrayList<String>,
    val benefits: ArrayList<String>
)
