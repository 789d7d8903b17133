/*
 * Flattens an Nft and its nested additional info into one Parcelable value; the companion factory
 * copies each field and turns absent nested data into defaults.
 */
package com.dalbetec.android.sevenfriday.db.model.nft

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Parcelize generates the Parcelable code, so every property type must be parcelable too.
 */
@Parcelize
data class NftObject(
    val id: Int = 0,
    val collection: String? = null,
    val smartContractAddress: String? = null,
    val tokenId: String? = null,
    val metadataUrl: String? = null,
    val metadata: String? = null,
    val productId: Int = 0,
    val productNumber: String? = null,
    val productReference: String? = null,
    val imageUrl: String? = null,
    val intro: String?,
    val iconItems: List<IconItemObject>?,
    val specificName: String?,
) : Parcelable {

    companion object {
        fun newInstance(nft: Nft): NftObject {
            // A null additionalInfo, description or list leaves iconList null, not empty; each
            // entry keeps only icon and text.
            val iconList = nft.additionalInfo?.description?.list?.map {
                IconItemObject(
                    icon = it.icon,
                    text = it.text,
                )
            }

            // Arguments follow constructor order; without additionalInfo, productId becomes 0 and
            // the other extra fields null.
            return NftObject(
                nft.id,
                nft.collection,
                nft.smartContractAddress,
                nft.tokenId,
                nft.metadataUrl,
                nft.metadata,
                nft.additionalInfo?.productId ?: 0,
                nft.additionalInfo?.productNumber ?: null,
                nft.additionalInfo?.productReference ?: null,
                nft.additionalInfo?.imageUrl ?: null,
                nft.additionalInfo?.description?.intro ?: null,
                iconList,
                nft.additionalInfo?.specificName ?: null,
            )
        }
    }
}
