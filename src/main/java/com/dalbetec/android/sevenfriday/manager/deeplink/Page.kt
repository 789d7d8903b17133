/*
 * Navigation target built from push data; it is Serializable so it can be put in Intent extras.
 */
package com.dalbetec.android.sevenfriday.manager.deeplink

import java.io.Serializable

data class Page(
        val type: ContentType,
        val content: String?,
        val url: String?,
        val newsId: String
) : Serializable
