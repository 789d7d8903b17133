/*
 * Fills the certificate detail form from an AvailableNftObject. Product number and reference come
 * from its nft, the full name from the object's own name or else the stored user's name, and the
 * nickname from the stored user. The first User in the default Realm is read on each setItem call.
 */
package com.dalbetec.android.sevenfriday.ui.views

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.dalbetec.android.sevenfriday.R
import com.dalbetec.android.sevenfriday.db.model.nft.AvailableNftObject
import com.dalbetec.android.sevenfriday.db.realm.User
import io.realm.Realm
import kotlinx.android.synthetic.main.view_nft_cert_detail_layout.view.*

class NftCertificateDetailView : FrameLayout {
    constructor(context: Context) : super(context) {
        inflate(context, R.layout.view_nft_cert_detail_layout, this)
    }

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        inflate(context, R.layout.view_nft_cert_detail_layout, this)
    }

    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attributeSet,
        defStyleAttr
    ) {
        inflate(context, R.layout.view_nft_cert_detail_layout, this)
    }

    fun setItem(availableNftObject: AvailableNftObject) {
        // The Realm instance is closed right after copying nickName and name into locals, so only
        // those plain strings are used below.
        val realm = Realm.getDefaultInstance()
        val user = realm.where(User::class.java).findFirst()
        val nickName = user?.nickName
        val userName = user?.name
        realm.close()

        val nft = availableNftObject.nft
        // When nft is null, no field is written, including the two name fields.
        nft?.let {
            editTextProductNumber.text = it.productNumber
            editTextReference.text = it.productReference
            editTextFullName.text = availableNftObject.name ?: userName
            editTextNickname.text = nickName
        }
    }
}
