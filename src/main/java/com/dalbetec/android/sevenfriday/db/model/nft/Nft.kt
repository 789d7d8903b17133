/*
 * Holds one NFT record that Gson fills from snake_case JSON keys and Realm stores locally, keeping
 * metadata and timestamps as raw strings.
 */
package com.dalbetec.android.sevenfriday.db.model.nft

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import io.realm.RealmObject

/**
 * Realm needs an open class with a no-argument constructor, and giving every parameter a default
 * lets Kotlin generate one.
 */
open class Nft(
    @Expose
    var id: Int = 0,
    @Expose
    var collection: String? = null,
    @Expose
    @SerializedName("smart_contract_address")
    var smartContractAddress: String? = null,
    @Expose
    @SerializedName("token_id")
    var tokenId: String? = null,
    @Expose
    @SerializedName("metadata_url")
    var metadataUrl: String? = null,

    @Expose
    var metadata: String? = null,

    @Expose
    @SerializedName("additional_info")
    var additionalInfo: AdditionalInfo? = null,
    @Expose
    @SerializedName("minted_at")
    var mintedAt: String? = null,
    @Expose
    @SerializedName("created_at")
    var createdAt: String? = null
) : RealmObject()
