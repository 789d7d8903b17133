/*
 * Same card behaviour as CardItemView, but it inflates view_card_item_layout_2 instead.
 */
package com.dalbetec.android.sevenfriday.ui.views

import android.content.Context

import com.dalbetec.android.sevenfriday.R

class CardItemView2(context : Context) : CardItemView(context, R.layout.view_card_item_layout_2)
