package com.dalbetec.android.sevenfriday.ui

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spacing in pixels between items: [horizontalSpace] between neighbours in a row, [verticalSpace]
 * between rows. Each side gets half, so two neighbours are the full amount apart and the outer
 * edges get half of it.
 */
class SpacesItemDecoration(private val horizontalSpace: Int, private val verticalSpace: Int) :
    RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.left = horizontalSpace / 2
        outRect.right = horizontalSpace - horizontalSpace / 2
        outRect.top = verticalSpace / 2
        outRect.bottom = verticalSpace - verticalSpace / 2
    }
}
