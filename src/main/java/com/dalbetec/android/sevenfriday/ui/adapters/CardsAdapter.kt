/*
 * Drives a RecyclerView of card models and picks one of three row kinds for each item: an add-item
 * placeholder, an NFT certificate or a regular card. getItemViewType classifies each model.
 * onCreateViewHolder builds a matching view sized for the adapter's orientation. onBindViewHolder
 * fills that view and routes its clicks to the CardItemClickListener. The dataset list and the
 * canDownload flag are read at bind time, so a change to either shows only after the affected rows
 * are bound again.
 */
package com.dalbetec.android.sevenfriday.ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.dalbetec.android.sevenfriday.R
import com.dalbetec.android.sevenfriday.db.model.CardItemModel
import com.dalbetec.android.sevenfriday.db.model.nft.AvailableNft
import com.dalbetec.android.sevenfriday.ui.views.CardItemView
import com.dalbetec.android.sevenfriday.ui.views.CardItemView2
import com.dalbetec.android.sevenfriday.ui.views.NftCertItemView
import com.dalbetec.android.sevenfriday.util.Utils

/**
 * Only LinearLayout.VERTICAL gives full-width rows; any other orientation value gets the
 * fixed-size horizontal layouts.
 */
class CardsAdapter(
    private val dataset: ArrayList<CardItemModel>,
    private val context: Context,
    private val orientation: Int = LinearLayout.VERTICAL,
    private val collectionItemClickListener: CardItemClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Read in onBindViewHolder, so it must be true before a card is bound for that card to get a
     * download listener.
     */
    var canDownload = false
    private var hasCoupon = false

    enum class ViewType(val value: Int) {
        ADD_ITEM(0),
        CARD_ITEM(1),
        NF_CERT_ITEM(2)
    }

    /**
     * Order matters: any model with availableNft is an NFT row whatever its id, so an NFT model
     * with id -1 does not become an add tile. A null id falls to RecyclerView's default type 0,
     * which equals ADD_ITEM, so that model is also built as an add tile.
     */
    override fun getItemViewType(position: Int): Int {
        val cardItemModel = dataset[position]

        return when {
            cardItemModel.availableNft != null -> ViewType.NF_CERT_ITEM.value
            cardItemModel.id == null -> super.getItemViewType(position)
            cardItemModel.id == -1 -> ViewType.ADD_ITEM.value
            else -> ViewType.CARD_ITEM.value
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder: RecyclerView.ViewHolder

        if (viewType == ViewType.ADD_ITEM.value) {
            val view =
                LayoutInflater.from(context).inflate(R.layout.view_empty_card_item_layout, viewGroup, false)
            view.layoutParams = if (orientation == LinearLayout.VERTICAL) {
                ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            } else {
                // A horizontal add tile gets a fixed size from Utils.pxFromDp with 220 and 125,
                // slightly larger than the 200 by 120 horizontal card below.
                ViewGroup.LayoutParams(
                    Utils.pxFromDp(context, 220f).toInt(),
                    Utils.pxFromDp(context, 125f).toInt()
                )
            }
            viewHolder = AddItemViewHolder(view)
        } else if (viewType == ViewType.NF_CERT_ITEM.value) {
            val nftCertItemView = NftCertItemView(context)

            nftCertItemView.layoutParams = if (orientation == LinearLayout.VERTICAL) {
                ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            } else {
                ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }

            viewHolder = NFTCertViewHolder(nftCertItemView)
        } else {
            val cardItemView: CardItemView
            // Vertical lists use the CardItemView2 subtype at full width, and horizontal lists use
            // the base CardItemView at a fixed size; both are held as CardItemView.
            if (orientation == LinearLayout.VERTICAL) {
                cardItemView = CardItemView2(context)
                cardItemView.setLayoutParams(
                    ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                )
            } else {
                cardItemView = CardItemView(context)
                cardItemView.setLayoutParams(
                    ViewGroup.LayoutParams(
                        Utils.pxFromDp(context, 200f).toInt(),
                        Utils.pxFromDp(context, 120f).toInt()
                    )
                )
            }
            viewHolder = ViewHolder(cardItemView)
        }


        return viewHolder
    }

    override fun getItemCount(): Int = dataset.size

    /**
     * The holder's class, not the model, picks the binding path; each holder was created for the
     * type getItemViewType gave its position.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val cardItemModel = dataset.get(position)

        if (holder is ViewHolder) {
            val itemView = holder.cardItemView
            itemView.setItem(cardItemModel)

            if (canDownload) {
                // The card is captured at click time and stored on the model's bitmap before the
                // listener is called, so the callback receives the current rendering with the
                // model.
                holder.cardItemView.setOnDownloadListener { view ->
                    cardItemModel.bitmap = holder.cardItemView.getImageCapture()
                    collectionItemClickListener.onDownloadItemClicked(cardItemModel)
                }
            }
            // This uses the same capture-then-notify order as downloads, so onCardItemClicked can
            // read the bitmap from the model.
            holder.cardItemView.setOnClickListener { view ->
                cardItemModel.bitmap = holder.cardItemView.getImageCapture()
                collectionItemClickListener.onCardItemClicked(cardItemModel)
            }
            holder.cardItemView.setOnClickListener { view ->
                cardItemModel.bitmap = holder.cardItemView.getImageCapture()
                collectionItemClickListener.onCardItemClicked(cardItemModel)
            }
        }
        if (holder is AddItemViewHolder) {
            holder.itemView.setOnClickListener { view ->
                collectionItemClickListener.onAddItemClicked()
            }
        }

        // The cast holds because NFTCertViewHolder only accepts an NftCertItemView.
        if (holder is NFTCertViewHolder) {
            (holder.itemView as NftCertItemView).setItem(cardItemModel)
            // availableNft is non-null here, because only models that have it are typed
            // NF_CERT_ITEM.
            holder.itemView.setOnClickListener { collectionItemClickListener.onNftClicked(cardItemModel.availableNft) }
        }
    }

    /**
     * These are callbacks for the three row kinds; the card and download callbacks get the model
     * with its bitmap already filled from the view capture.
     */
    interface CardItemClickListener {
        fun onCardItemClicked(item: CardItemModel)

        fun onDownloadItemClicked(cardItemModel: CardItemModel)

        fun onAddItemClicked()

        fun onNftClicked(availableNft: AvailableNft?)
    }


    internal inner class ViewHolder(itemView: CardItemView) : RecyclerView.ViewHolder(itemView) {
        /**
         * Keeps the view typed as CardItemView so binding can call setItem and getImageCapture
         * without casting itemView.
         */
        internal var cardItemView: CardItemView = itemView
    }

    internal inner class AddItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    internal inner class NFTCertViewHolder(itemView: NftCertItemView) : RecyclerView.ViewHolder(itemView)
}
