/*
 * Sends Realm's per-class work for a fixed set of 35 model classes to the static methods and
 * no-argument constructors of each model's proxy class. That work covers column setup, copying
 * into a Realm, detached copies, JSON import, plain and update inserts, and new managed instances.
 * Each dispatching method gets a Class, tests it with equals against the same 35 classes in the
 * same order, and throws when none matches. The unmodifiable MODEL_CLASSES set is the only static
 * state. newInstance also fills a shared object context before it builds a proxy and clears it
 * afterwards, and the collection inserts route on the class of the first element.
 */
package io.realm;

import android.util.JsonReader;

import io.realm.annotations.RealmModule;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.Row;

import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Mediator for the module: every override maps a model Class onto one generated proxy. The Class
 * is either passed in or taken from an instance. The proxy's name is the model's full package path
 * with underscores for dots, followed by RealmProxy; for example db.realm.Shop is served by the
 * ShopRealmProxy under the same path. A new model must be added to MODEL_CLASSES, to the schema
 * map and to every equals chain in this class. Any chain that lacks it falls through to its else
 * branch and throws for that model.
 */
@RealmModule
class DefaultRealmModuleMediator extends RealmProxyMediator {

    /**
     * Holds all 35 model classes this mediator routes. It is filled once in the static block below
     * and returned as the same instance by every getModelClasses call.
     */
    private static final Set<Class<? extends RealmModel>> MODEL_CLASSES;
    static {
        // The initial capacity of 35 matches the number of add calls below. HashSet rounds it up
        // to a 64-slot table with a resize threshold of 48 at the default 0.75 load factor, so the
        // 35 adds never trigger a rehash.
        Set<Class<? extends RealmModel>> modelClasses = new HashSet<Class<? extends RealmModel>>(35);
        // The adds follow the same order as the equals chains in the methods below. A HashSet
        // keeps no insertion order, so iterating MODEL_CLASSES may yield the classes in a
        // different order than listed here.
        modelClasses.add(com.dalbetec.android.sevenfriday.db.model.BlockedAccountModel.class);
        modelClasses.add(com.dalbetec.android.sevenfriday.db.model.NewsModel.class);
        modelClasses.add(com.dalbetec.android.sevenfriday.db.model.nft.AdditionalInfo.class);
        modelClasses.add(com.dalbetec.android.sevenfriday.db.model.nft.AvailableNft.class);
        modelClasses.add(com.dalbetec.android.sevenfriday.db.model.nft.Description.class);
        modelClasses.add(com.dalbetec.android.sevenfriday.db.model.nft.IconItem.class);
        modelClasses.add(com.dalbetec.android.sevenfriday.db.model.nft.Nft.class);
        modelClasses.add(com.dalbetec.android.sevenfriday.db.model.TravelBookEntry.class);
        modelClasses.add(com.dalbetec.android.sevenfriday.db.realm.Category.class);
        modelClasses.add(com.dalbetec.android.sevenfriday.db.realm.CategoryData.class);
        modelClasses.add(com.dalbetec.android.sevenfriday.db.realm.CityObject.class);
        modelClasses.add(com.dalbetec.android.sevenfriday.db.realm.CountryObject.class);
        modelClasses.add(com.dalbetec.android.sevenfriday.db.realm.Emoji.class);
        modelClasses.add(com.dalbetec.android.sevenfriday.db.realm.ImageFile.class);
        modelClasses.add(com.dalbetec.android.sevenfriday.db.realm.MyImages.class);
        modelClasses.add(com.dalbetec.android.sevenfriday.db.realm.MyProduct.class);
        modelClasses.add(com.dalbetec.android.sevenfriday.db.realm.MySpecialImage.class);
        modelClasses.add(com.dalbetec.android.sevenfriday.db.realm.Product.class);
        modelClasses.add(com.dalbetec.android.sevenfriday.db.realm.ProductData.class);
        modelClasses.add(com.dalbetec.android.sevenfriday.db.realm.ProductIdObject.class);
        modelClasses.add(com.dalbetec.android.sevenfriday.db.realm.ProductImages.class);
        modelClasses.add(com.dalbetec.android.sevenfriday.db.realm.ProductsData.class);
        modelClasses.add(com.dalbetec.android.sevenfriday.db.realm.ProductUnitModel.class);
        modelClasses.add(com.dalbetec.android.sevenfriday.db.realm.Receipt.class);
        modelClasses.add(com.dalbetec.android.sevenfriday.db.realm.Shop.class);
        modelClasses.add(com.dalbetec.android.sevenfriday.db.realm.ShopsData.class);
        modelClasses.add(com.dalbetec.android.sevenfriday.db.realm.SpecialButton.class);
        modelClasses.add(com.dalbetec.android.sevenfriday.db.realm.StateObject.class);
        modelClasses.add(com.dalbetec.android.sevenfriday.db.realm.TravelBookStat.class);
        modelClasses.add(com.dalbetec.android.sevenfriday.db.realm.UnlinkReason.class);
        modelClasses.add(com.dalbetec.android.sevenfriday.db.realm.UnlinkReasonData.class);
        modelClasses.add(com.dalbetec.android.sevenfriday.db.realm.User.class);
        modelClasses.add(com.dalbetec.android.sevenfriday.db.realm.UserData.class);
        modelClasses.add(com.dalbetec.android.sevenfriday.db.realm.UserImagePostResponseDataModel.class);
        modelClasses.add(com.dalbetec.android.sevenfriday.db.realm.UserImagePostResponseModel.class);
        // The unmodifiable view makes add, remove or clear on the returned set throw
        // UnsupportedOperationException. The backing modelClasses set is not referenced again
        // after this line, so nothing can change the view's contents later.
        MODEL_CLASSES = Collections.unmodifiableSet(modelClasses);
    }

    /**
     * Copies obj into realm through the matching proxy's static copyOrUpdate and returns that
     * proxy's result cast to the caller's type. The update flag and the cache go to the proxy
     * unchanged; this method neither reads nor writes the cache. This cache maps models to
     * RealmObjectProxy values, whereas the insert methods further down use a map to Long.
     */
    @Override
    public <E extends RealmModel> E copyOrUpdate(Realm realm, @SuppressWarnings("SuspiciousMethodCalls") E obj, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // A RealmObjectProxy instance is tested by its superclass, which is the model class the
        // chain compares against; any other object is tested by its own class. For example, an
        // instance of the db.realm ShopRealmProxy resolves through getSuperclass to db.realm.Shop.
        // A plain subclass of a model that is not a proxy keeps its own class, so it matches no
        // branch.
        @SuppressWarnings("unchecked") Class<E> clazz = (obj instanceof RealmObjectProxy)
                ? (Class<E>) obj.getClass().getSuperclass()
                : (Class<E>) obj.getClass();
        // The test is exact equals, not isAssignableFrom, so only the very class matches. A
        // BlockedAccountModel matches on the first comparison, while a UserImagePostResponseModel
        // is compared 35 times before it matches in the last branch.
        if (clazz.equals(com.dalbetec.android.sevenfriday.db.model.BlockedAccountModel.class)) {
            // clazz.cast checks the proxy's returned object against E at run time, unlike an
            // unchecked generic cast. A value of another type would fail here with
            // ClassCastException instead of later at the caller.
            return clazz.cast(com_dalbetec_android_sevenfriday_db_model_BlockedAccountModelRealmProxy.copyOrUpdate(realm, (com.dalbetec.android.sevenfriday.db.model.BlockedAccountModel) obj, update, cache));
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.model.NewsModel.class)) {
            return clazz.cast(com_dalbetec_android_sevenfriday_db_model_NewsModelRealmProxy.copyOrUpdate(realm, (com.dalbetec.android.sevenfriday.db.model.NewsModel) obj, update, cache));
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.model.nft.AdditionalInfo.class)) {
            // Classes from the db.model.nft subpackage map to proxies whose names include nft. For
            // example, nft.AdditionalInfo goes to the db_model_nft_AdditionalInfoRealmProxy, so
            // the package path, not just the simple name, picks the proxy.
            return clazz.cast(com_dalbetec_android_sevenfriday_db_model_nft_AdditionalInfoRealmProxy.copyOrUpdate(realm, (com.dalbetec.android.sevenfriday.db.model.nft.AdditionalInfo) obj, update, cache));
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.model.nft.AvailableNft.class)) {
            return clazz.cast(com_dalbetec_android_sevenfriday_db_model_nft_AvailableNftRealmProxy.copyOrUpdate(realm, (com.dalbetec.android.sevenfriday.db.model.nft.AvailableNft) obj, update, cache));
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.model.nft.Description.class)) {
            return clazz.cast(com_dalbetec_android_sevenfriday_db_model_nft_DescriptionRealmProxy.copyOrUpdate(realm, (com.dalbetec.android.sevenfriday.db.model.nft.Description) obj, update, cache));
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.model.nft.IconItem.class)) {
            return clazz.cast(com_dalbetec_android_sevenfriday_db_model_nft_IconItemRealmProxy.copyOrUpdate(realm, (com.dalbetec.android.sevenfriday.db.model.nft.IconItem) obj, update, cache));
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.model.nft.Nft.class)) {
            return clazz.cast(com_dalbetec_android_sevenfriday_db_model_nft_NftRealmProxy.copyOrUpdate(realm, (com.dalbetec.android.sevenfriday.db.model.nft.Nft) obj, update, cache));
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.model.TravelBookEntry.class)) {
            return clazz.cast(com_dalbetec_android_sevenfriday_db_model_TravelBookEntryRealmProxy.copyOrUpdate(realm, (com.dalbetec.android.sevenfriday.db.model.TravelBookEntry) obj, update, cache));
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.Category.class)) {
            return clazz.cast(com_dalbetec_android_sevenfriday_db_realm_CategoryRealmProxy.copyOrUpdate(realm, (com.dalbetec.android.sevenfriday.db.realm.Category) obj, update, cache));
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.CategoryData.class)) {
            return clazz.cast(com_dalbetec_android_sevenfriday_db_realm_CategoryDataRealmProxy.copyOrUpdate(realm, (com.dalbetec.android.sevenfriday.db.realm.CategoryData) obj, update, cache));
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.CityObject.class)) {
            return clazz.cast(com_dalbetec_android_sevenfriday_db_realm_CityObjectRealmProxy.copyOrUpdate(realm, (com.dalbetec.android.sevenfriday.db.realm.CityObject) obj, update, cache));
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.CountryObject.class)) {
            return clazz.cast(com_dalbetec_android_sevenfriday_db_realm_CountryObjectRealmProxy.copyOrUpdate(realm, (com.dalbetec.android.sevenfriday.db.realm.CountryObject) obj, update, cache));
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.Emoji.class)) {
            return clazz.cast(com_dalbetec_android_sevenfriday_db_realm_EmojiRealmProxy.copyOrUpdate(realm, (com.dalbetec.android.sevenfriday.db.realm.Emoji) obj, update, cache));
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.ImageFile.class)) {
            return clazz.cast(com_dalbetec_android_sevenfriday_db_realm_ImageFileRealmProxy.copyOrUpdate(realm, (com.dalbetec.android.sevenfriday.db.realm.ImageFile) obj, update, cache));
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.MyImages.class)) {
            return clazz.cast(com_dalbetec_android_sevenfriday_db_realm_MyImagesRealmProxy.copyOrUpdate(realm, (com.dalbetec.android.sevenfriday.db.realm.MyImages) obj, update, cache));
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.MyProduct.class)) {
            return clazz.cast(com_dalbetec_android_sevenfriday_db_realm_MyProductRealmProxy.copyOrUpdate(realm, (com.dalbetec.android.sevenfriday.db.realm.MyProduct) obj, update, cache));
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.MySpecialImage.class)) {
            return clazz.cast(com_dalbetec_android_sevenfriday_db_realm_MySpecialImageRealmProxy.copyOrUpdate(realm, (com.dalbetec.android.sevenfriday.db.realm.MySpecialImage) obj, update, cache));
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.Product.class)) {
            // Product, ProductData, ProductsData, ProductIdObject, ProductImages and
            // ProductUnitModel are distinct classes, each tested by exact equals. Their similar
            // names therefore cannot shadow one another, and reordering these branches would not
            // change which proxy is chosen.
            return clazz.cast(com_dalbetec_android_sevenfriday_db_realm_ProductRealmProxy.copyOrUpdate(realm, (com.dalbetec.android.sevenfriday.db.realm.Product) obj, update, cache));
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.ProductData.class)) {
            return clazz.cast(com_dalbetec_android_sevenfriday_db_realm_ProductDataRealmProxy.copyOrUpdate(realm, (com.dalbetec.android.sevenfriday.db.realm.ProductData) obj, update, cache));
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.ProductIdObject.class)) {
            return clazz.cast(com_dalbetec_android_sevenfriday_db_realm_ProductIdObjectRealmProxy.copyOrUpdate(realm, (com.dalbetec.android.sevenfriday.db.realm.ProductIdObject) obj, update, cache));
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.ProductImages.class)) {
            return clazz.cast(com_dalbetec_android_sevenfriday_db_realm_ProductImagesRealmProxy.copyOrUpdate(realm, (com.dalbetec.android.sevenfriday.db.realm.ProductImages) obj, update, cache));
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.ProductsData.class)) {
            return clazz.cast(com_dalbetec_android_sevenfriday_db_realm_ProductsDataRealmProxy.copyOrUpdate(realm, (com.dalbetec.android.sevenfriday.db.realm.ProductsData) obj, update, cache));
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.ProductUnitModel.class)) {
            return clazz.cast(com_dalbetec_android_sevenfriday_db_realm_ProductUnitModelRealmProxy.copyOrUpdate(realm, (com.dalbetec.android.sevenfriday.db.realm.ProductUnitModel) obj, update, cache));
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.Receipt.class)) {
            return clazz.cast(com_dalbetec_android_sevenfriday_db_realm_ReceiptRealmProxy.copyOrUpdate(realm, (com.dalbetec.android.sevenfriday.db.realm.Receipt) obj, update, cache));
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.Shop.class)) {
            return clazz.cast(com_dalbetec_android_sevenfriday_db_realm_ShopRealmProxy.copyOrUpdate(realm, (com.dalbetec.android.sevenfriday.db.realm.Shop) obj, update, cache));
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.ShopsData.class)) {
            return clazz.cast(com_dalbetec_android_sevenfriday_db_realm_ShopsDataRealmProxy.copyOrUpdate(realm, (com.dalbetec.android.sevenfriday.db.realm.ShopsData) obj, update, cache));
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.SpecialButton.class)) {
            return clazz.cast(com_dalbetec_android_sevenfriday_db_realm_SpecialButtonRealmProxy.copyOrUpdate(realm, (com.dalbetec.android.sevenfriday.db.realm.SpecialButton) obj, update, cache));
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.StateObject.class)) {
            return clazz.cast(com_dalbetec_android_sevenfriday_db_realm_StateObjectRealmProxy.copyOrUpdate(realm, (com.dalbetec.android.sevenfriday.db.realm.StateObject) obj, update, cache));
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.TravelBookStat.class)) {
            return clazz.cast(com_dalbetec_android_sevenfriday_db_realm_TravelBookStatRealmProxy.copyOrUpdate(realm, (com.dalbetec.android.sevenfriday.db.realm.TravelBookStat) obj, update, cache));
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.UnlinkReason.class)) {
            return clazz.cast(com_dalbetec_android_sevenfriday_db_realm_UnlinkReasonRealmProxy.copyOrUpdate(realm, (com.dalbetec.android.sevenfriday.db.realm.UnlinkReason) obj, update, cache));
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.UnlinkReasonData.class)) {
            return clazz.cast(com_dalbetec_android_sevenfriday_db_realm_UnlinkReasonDataRealmProxy.copyOrUpdate(realm, (com.dalbetec.android.sevenfriday.db.realm.UnlinkReasonData) obj, update, cache));
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.User.class)) {
            return clazz.cast(com_dalbetec_android_sevenfriday_db_realm_UserRealmProxy.copyOrUpdate(realm, (com.dalbetec.android.sevenfriday.db.realm.User) obj, update, cache));
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.UserData.class)) {
            return clazz.cast(com_dalbetec_android_sevenfriday_db_realm_UserDataRealmProxy.copyOrUpdate(realm, (com.dalbetec.android.sevenfriday.db.realm.UserData) obj, update, cache));
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.UserImagePostResponseDataModel.class)) {
            return clazz.cast(com_dalbetec_android_sevenfriday_db_realm_UserImagePostResponseDataModelRealmProxy.copyOrUpdate(realm, (com.dalbetec.android.sevenfriday.db.realm.UserImagePostResponseDataModel) obj, update, cache));
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.UserImagePostResponseModel.class)) {
            // This is the last of the 35 tests. A class that reaches the else below has been
            // compared with every model class in MODEL_CLASSES without a match.
            return clazz.cast(com_dalbetec_android_sevenfriday_db_realm_UserImagePostResponseModelRealmProxy.copyOrUpdate(realm, (com.dalbetec.android.sevenfriday.db.realm.UserImagePostResponseModel) obj, update, cache));
        } else {
            // Reached for any class outside the 35, such as the parent class of a non-proxy
            // subclass. The thrown value must be an unchecked exception because copyOrUpdate
            // declares none. Nothing has been passed to a proxy by then.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Builds column info for one model class by calling its proxy's static createColumnInfo with
     * the given schemaInfo. No instance is involved, so the caller supplies the Class directly and
     * no superclass lookup is needed.
     */
    @Override
    public ColumnInfo createColumnInfo(Class<? extends RealmModel> clazz, OsSchemaInfo schemaInfo) {
        // The inherited checkClass runs before any branch, so a class it rejects never reaches the
        // equals chain or the final else.
        checkClass(clazz);

        if (clazz.equals(com.dalbetec.android.sevenfriday.db.model.BlockedAccountModel.class)) {
            // Every branch passes the same schemaInfo. Each call builds the info for exactly one
            // class, so a caller that needs all 35 calls this once per class.
            return com_dalbetec_android_sevenfriday_db_model_BlockedAccountModelRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.model.NewsModel.class)) {
            return com_dalbetec_android_sevenfriday_db_model_NewsModelRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.model.nft.AdditionalInfo.class)) {
            return com_dalbetec_android_sevenfriday_db_model_nft_AdditionalInfoRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.model.nft.AvailableNft.class)) {
            return com_dalbetec_android_sevenfriday_db_model_nft_AvailableNftRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.model.nft.Description.class)) {
            return com_dalbetec_android_sevenfriday_db_model_nft_DescriptionRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.model.nft.IconItem.class)) {
            return com_dalbetec_android_sevenfriday_db_model_nft_IconItemRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.model.nft.Nft.class)) {
            return com_dalbetec_android_sevenfriday_db_model_nft_NftRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.model.TravelBookEntry.class)) {
            return com_dalbetec_android_sevenfriday_db_model_TravelBookEntryRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.Category.class)) {
            return com_dalbetec_android_sevenfriday_db_realm_CategoryRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.CategoryData.class)) {
            return com_dalbetec_android_sevenfriday_db_realm_CategoryDataRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.CityObject.class)) {
            return com_dalbetec_android_sevenfriday_db_realm_CityObjectRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.CountryObject.class)) {
            return com_dalbetec_android_sevenfriday_db_realm_CountryObjectRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.Emoji.class)) {
            return com_dalbetec_android_sevenfriday_db_realm_EmojiRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.ImageFile.class)) {
            return com_dalbetec_android_sevenfriday_db_realm_ImageFileRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.MyImages.class)) {
            return com_dalbetec_android_sevenfriday_db_realm_MyImagesRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.MyProduct.class)) {
            return com_dalbetec_android_sevenfriday_db_realm_MyProductRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.MySpecialImage.class)) {
            return com_dalbetec_android_sevenfriday_db_realm_MySpecialImageRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.Product.class)) {
            return com_dalbetec_android_sevenfriday_db_realm_ProductRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.ProductData.class)) {
            return com_dalbetec_android_sevenfriday_db_realm_ProductDataRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.ProductIdObject.class)) {
            return com_dalbetec_android_sevenfriday_db_realm_ProductIdObjectRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.ProductImages.class)) {
            return com_dalbetec_android_sevenfriday_db_realm_ProductImagesRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.ProductsData.class)) {
            return com_dalbetec_android_sevenfriday_db_realm_ProductsDataRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.ProductUnitModel.class)) {
            return com_dalbetec_android_sevenfriday_db_realm_ProductUnitModelRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.Receipt.class)) {
            return com_dalbetec_android_sevenfriday_db_realm_ReceiptRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.Shop.class)) {
            return com_dalbetec_android_sevenfriday_db_realm_ShopRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.ShopsData.class)) {
            return com_dalbetec_android_sevenfriday_db_realm_ShopsDataRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.SpecialButton.class)) {
            return com_dalbetec_android_sevenfriday_db_realm_SpecialButtonRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.StateObject.class)) {
            return com_dalbetec_android_sevenfriday_db_realm_StateObjectRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.TravelBookStat.class)) {
            return com_dalbetec_android_sevenfriday_db_realm_TravelBookStatRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.UnlinkReason.class)) {
            return com_dalbetec_android_sevenfriday_db_realm_UnlinkReasonRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.UnlinkReasonData.class)) {
            return com_dalbetec_android_sevenfriday_db_realm_UnlinkReasonDataRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.User.class)) {
            return com_dalbetec_android_sevenfriday_db_realm_UserRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.UserData.class)) {
            return com_dalbetec_android_sevenfriday_db_realm_UserDataRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.UserImagePostResponseDataModel.class)) {
            return com_dalbetec_android_sevenfriday_db_realm_UserImagePostResponseDataModelRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.UserImagePostResponseModel.class)) {
            return com_dalbetec_android_sevenfriday_db_realm_UserImagePostResponseModelRealmProxy.createColumnInfo(schemaInfo);
        } else {
            // This else applies only to classes that pass checkClass but are not among the 35
            // tested here.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Makes an unmanaged copy of a proxy instance through the matching proxy's static
     * createDetachedCopy. The depth limit and the cache, keyed by RealmModel with CacheData
     * values, go to the proxy unchanged for it to use during the copy.
     */
    @SuppressWarnings("cast")
    @Override
    public <E extends RealmModel> E createDetachedCopy(E realmObject, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // Unlike copyOrUpdate, this takes getSuperclass without an instanceof check, so
        // realmObject must be a proxy instance. A plain model object yields its own parent class
        // instead; for a model extending RealmObject directly that is RealmObject, which matches
        // no branch and ends in the exception at the bottom.
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) realmObject.getClass().getSuperclass();

        if (clazz.equals(com.dalbetec.android.sevenfriday.db.model.BlockedAccountModel.class)) {
            // Every branch starts the proxy at depth 0 and passes maxDepth unchanged. With
            // maxDepth 2, for example, the proxy receives 0 and 2 as its first two int arguments.
            return clazz.cast(com_dalbetec_android_sevenfriday_db_model_BlockedAccountModelRealmProxy.createDetachedCopy((com.dalbetec.android.sevenfriday.db.model.BlockedAccountModel) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.model.NewsModel.class)) {
            return clazz.cast(com_dalbetec_android_sevenfriday_db_model_NewsModelRealmProxy.createDetachedCopy((com.dalbetec.android.sevenfriday.db.model.NewsModel) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.model.nft.AdditionalInfo.class)) {
            return clazz.cast(com_dalbetec_android_sevenfriday_db_model_nft_AdditionalInfoRealmProxy.createDetachedCopy((com.dalbetec.android.sevenfriday.db.model.nft.AdditionalInfo) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.model.nft.AvailableNft.class)) {
            return clazz.cast(com_dalbetec_android_sevenfriday_db_model_nft_AvailableNftRealmProxy.createDetachedCopy((com.dalbetec.android.sevenfriday.db.model.nft.AvailableNft) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.model.nft.Description.class)) {
            return clazz.cast(com_dalbetec_android_sevenfriday_db_model_nft_DescriptionRealmProxy.createDetachedCopy((com.dalbetec.android.sevenfriday.db.model.nft.Description) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.model.nft.IconItem.class)) {
            return clazz.cast(com_dalbetec_android_sevenfriday_db_model_nft_IconItemRealmProxy.createDetachedCopy((com.dalbetec.android.sevenfriday.db.model.nft.IconItem) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.model.nft.Nft.class)) {
            return clazz.cast(com_dalbetec_android_sevenfriday_db_model_nft_NftRealmProxy.createDetachedCopy((com.dalbetec.android.sevenfriday.db.model.nft.Nft) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.model.TravelBookEntry.class)) {
            return clazz.cast(com_dalbetec_android_sevenfriday_db_model_TravelBookEntryRealmProxy.createDetachedCopy((com.dalbetec.android.sevenfriday.db.model.TravelBookEntry) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.Category.class)) {
            return clazz.cast(com_dalbetec_android_sevenfriday_db_realm_CategoryRealmProxy.createDetachedCopy((com.dalbetec.android.sevenfriday.db.realm.Category) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.CategoryData.class)) {
            return clazz.cast(com_dalbetec_android_sevenfriday_db_realm_CategoryDataRealmProxy.createDetachedCopy((com.dalbetec.android.sevenfriday.db.realm.CategoryData) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.CityObject.class)) {
            return clazz.cast(com_dalbetec_android_sevenfriday_db_realm_CityObjectRealmProxy.createDetachedCopy((com.dalbetec.android.sevenfriday.db.realm.CityObject) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.CountryObject.class)) {
            return clazz.cast(com_dalbetec_android_sevenfriday_db_realm_CountryObjectRealmProxy.createDetachedCopy((com.dalbetec.android.sevenfriday.db.realm.CountryObject) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.Emoji.class)) {
            return clazz.cast(com_dalbetec_android_sevenfriday_db_realm_EmojiRealmProxy.createDetachedCopy((com.dalbetec.android.sevenfriday.db.realm.Emoji) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.ImageFile.class)) {
            return clazz.cast(com_dalbetec_android_sevenfriday_db_realm_ImageFileRealmProxy.createDetachedCopy((com.dalbetec.android.sevenfriday.db.realm.ImageFile) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.MyImages.class)) {
            return clazz.cast(com_dalbetec_android_sevenfriday_db_realm_MyImagesRealmProxy.createDetachedCopy((com.dalbetec.android.sevenfriday.db.realm.MyImages) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.MyProduct.class)) {
            return clazz.cast(com_dalbetec_android_sevenfriday_db_realm_MyProductRealmProxy.createDetachedCopy((com.dalbetec.android.sevenfriday.db.realm.MyProduct) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.MySpecialImage.class)) {
            return clazz.cast(com_dalbetec_android_sevenfriday_db_realm_MySpecialImageRealmProxy.createDetachedCopy((com.dalbetec.android.sevenfriday.db.realm.MySpecialImage) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.Product.class)) {
            return clazz.cast(com_dalbetec_android_sevenfriday_db_realm_ProductRealmProxy.createDetachedCopy((com.dalbetec.android.sevenfriday.db.realm.Product) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.ProductData.class)) {
            return clazz.cast(com_dalbetec_android_sevenfriday_db_realm_ProductDataRealmProxy.createDetachedCopy((com.dalbetec.android.sevenfriday.db.realm.ProductData) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.ProductIdObject.class)) {
            return clazz.cast(com_dalbetec_android_sevenfriday_db_realm_ProductIdObjectRealmProxy.createDetachedCopy((com.dalbetec.android.sevenfriday.db.realm.ProductIdObject) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.ProductImages.class)) {
            return clazz.cast(com_dalbetec_android_sevenfriday_db_realm_ProductImagesRealmProxy.createDetachedCopy((com.dalbetec.android.sevenfriday.db.realm.ProductImages) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.ProductsData.class)) {
            return clazz.cast(com_dalbetec_android_sevenfriday_db_realm_ProductsDataRealmProxy.createDetachedCopy((com.dalbetec.android.sevenfriday.db.realm.ProductsData) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.ProductUnitModel.class)) {
            return clazz.cast(com_dalbetec_android_sevenfriday_db_realm_ProductUnitModelRealmProxy.createDetachedCopy((com.dalbetec.android.sevenfriday.db.realm.ProductUnitModel) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.Receipt.class)) {
            return clazz.cast(com_dalbetec_android_sevenfriday_db_realm_ReceiptRealmProxy.createDetachedCopy((com.dalbetec.android.sevenfriday.db.realm.Receipt) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.Shop.class)) {
            return clazz.cast(com_dalbetec_android_sevenfriday_db_realm_ShopRealmProxy.createDetachedCopy((com.dalbetec.android.sevenfriday.db.realm.Shop) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.ShopsData.class)) {
            return clazz.cast(com_dalbetec_android_sevenfriday_db_realm_ShopsDataRealmProxy.createDetachedCopy((com.dalbetec.android.sevenfriday.db.realm.ShopsData) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.SpecialButton.class)) {
            return clazz.cast(com_dalbetec_android_sevenfriday_db_realm_SpecialButtonRealmProxy.createDetachedCopy((com.dalbetec.android.sevenfriday.db.realm.SpecialButton) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.StateObject.class)) {
            return clazz.cast(com_dalbetec_android_sevenfriday_db_realm_StateObjectRealmProxy.createDetachedCopy((com.dalbetec.android.sevenfriday.db.realm.StateObject) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.TravelBookStat.class)) {
            return clazz.cast(com_dalbetec_android_sevenfriday_db_realm_TravelBookStatRealmProxy.createDetachedCopy((com.dalbetec.android.sevenfriday.db.realm.TravelBookStat) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.UnlinkReason.class)) {
            return clazz.cast(com_dalbetec_android_sevenfriday_db_realm_UnlinkReasonRealmProxy.createDetachedCopy((com.dalbetec.android.sevenfriday.db.realm.UnlinkReason) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.UnlinkReasonData.class)) {
            return clazz.cast(com_dalbetec_android_sevenfriday_db_realm_UnlinkReasonDataRealmProxy.createDetachedCopy((com.dalbetec.android.sevenfriday.db.realm.UnlinkReasonData) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.User.class)) {
            return clazz.cast(com_dalbetec_android_sevenfriday_db_realm_UserRealmProxy.createDetachedCopy((com.dalbetec.android.sevenfriday.db.realm.User) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.UserData.class)) {
            return clazz.cast(com_dalbetec_android_sevenfriday_db_realm_UserDataRealmProxy.createDetachedCopy((com.dalbetec.android.sevenfriday.db.realm.UserData) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.UserImagePostResponseDataModel.class)) {
            return clazz.cast(com_dalbetec_android_sevenfriday_db_realm_UserImagePostResponseDataModelRealmProxy.createDetachedCopy((com.dalbetec.android.sevenfriday.db.realm.UserImagePostResponseDataModel) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.UserImagePostResponseModel.class)) {
            return clazz.cast(com_dalbetec_android_sevenfriday_db_realm_UserImagePostResponseModelRealmProxy.createDetachedCopy((com.dalbetec.android.sevenfriday.db.realm.UserImagePostResponseModel) realmObject, 0, maxDepth, cache));
        } else {
            // Reached when realmObject's superclass is not one of the 35 model classes. The most
            // direct way to get here is passing an object that is not a proxy.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Builds one object of clazz from a JSONObject through the matching proxy's static
     * createOrUpdateUsingJsonObject, passing realm, json and the update flag unchanged. A
     * JSONException raised by the proxy propagates to the caller. An unmatched class throws the
     * unchecked exception from the else branch instead.
     */
    @Override
    public <E extends RealmModel> E createOrUpdateUsingJsonObject(Class<E> clazz, Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // checkClass runs first, so a rejected class fails before any field of json is read by a
        // proxy.
        checkClass(clazz);

        if (clazz.equals(com.dalbetec.android.sevenfriday.db.model.BlockedAccountModel.class)) {
            // As in the other chains, the proxy's result is cast to E through clazz at run time.
            // The returned object therefore has the class the caller asked for, or the cast
            // throws.
            return clazz.cast(com_dalbetec_android_sevenfriday_db_model_BlockedAccountModelRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.model.NewsModel.class)) {
            return clazz.cast(com_dalbetec_android_sevenfriday_db_model_NewsModelRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.model.nft.AdditionalInfo.class)) {
            return clazz.cast(com_dalbetec_android_sevenfriday_db_model_nft_AdditionalInfoRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.model.nft.AvailableNft.class)) {
            return clazz.cast(com_dalbetec_android_sevenfriday_db_model_nft_AvailableNftRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.model.nft.Description.class)) {
            return clazz.cast(com_dalbetec_android_sevenfriday_db_model_nft_DescriptionRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.model.nft.IconItem.class)) {
            return clazz.cast(com_dalbetec_android_sevenfriday_db_model_nft_IconItemRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.model.nft.Nft.class)) {
            return clazz.cast(com_dalbetec_android_sevenfriday_db_model_nft_NftRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.model.TravelBookEntry.class)) {
            return clazz.cast(com_dalbetec_android_sevenfriday_db_model_TravelBookEntryRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.Category.class)) {
            return clazz.cast(com_dalbetec_android_sevenfriday_db_realm_CategoryRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.CategoryData.class)) {
            return clazz.cast(com_dalbetec_android_sevenfriday_db_realm_CategoryDataRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.CityObject.class)) {
            return clazz.cast(com_dalbetec_android_sevenfriday_db_realm_CityObjectRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.CountryObject.class)) {
            return clazz.cast(com_dalbetec_android_sevenfriday_db_realm_CountryObjectRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.Emoji.class)) {
            return clazz.cast(com_dalbetec_android_sevenfriday_db_realm_EmojiRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.ImageFile.class)) {
            return clazz.cast(com_dalbetec_android_sevenfriday_db_realm_ImageFileRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.MyImages.class)) {
            return clazz.cast(com_dalbetec_android_sevenfriday_db_realm_MyImagesRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.MyProduct.class)) {
            return clazz.cast(com_dalbetec_android_sevenfriday_db_realm_MyProductRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.MySpecialImage.class)) {
            return clazz.cast(com_dalbetec_android_sevenfriday_db_realm_MySpecialImageRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.Product.class)) {
            return clazz.cast(com_dalbetec_android_sevenfriday_db_realm_ProductRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.ProductData.class)) {
            return clazz.cast(com_dalbetec_android_sevenfriday_db_realm_ProductDataRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.ProductIdObject.class)) {
            return clazz.cast(com_dalbetec_android_sevenfriday_db_realm_ProductIdObjectRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.ProductImages.class)) {
            return clazz.cast(com_dalbetec_android_sevenfriday_db_realm_ProductImagesRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.ProductsData.class)) {
            return clazz.cast(com_dalbetec_android_sevenfriday_db_realm_ProductsDataRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.ProductUnitModel.class)) {
            return clazz.cast(com_dalbetec_android_sevenfriday_db_realm_ProductUnitModelRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.Receipt.class)) {
            return clazz.cast(com_dalbetec_android_sevenfriday_db_realm_ReceiptRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.Shop.class)) {
            return clazz.cast(com_dalbetec_android_sevenfriday_db_realm_ShopRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.ShopsData.class)) {
            return clazz.cast(com_dalbetec_android_sevenfriday_db_realm_ShopsDataRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.SpecialButton.class)) {
            return clazz.cast(com_dalbetec_android_sevenfriday_db_realm_SpecialButtonRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.StateObject.class)) {
            return clazz.cast(com_dalbetec_android_sevenfriday_db_realm_StateObjectRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.TravelBookStat.class)) {
            return clazz.cast(com_dalbetec_android_sevenfriday_db_realm_TravelBookStatRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.UnlinkReason.class)) {
            return clazz.cast(com_dalbetec_android_sevenfriday_db_realm_UnlinkReasonRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.UnlinkReasonData.class)) {
            return clazz.cast(com_dalbetec_android_sevenfriday_db_realm_UnlinkReasonDataRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.User.class)) {
            return clazz.cast(com_dalbetec_android_sevenfriday_db_realm_UserRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.UserData.class)) {
            return clazz.cast(com_dalbetec_android_sevenfriday_db_realm_UserDataRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.UserImagePostResponseDataModel.class)) {
            return clazz.cast(com_dalbetec_android_sevenfriday_db_realm_UserImagePostResponseDataModelRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.UserImagePostResponseModel.class)) {
            return clazz.cast(com_dalbetec_android_sevenfriday_db_realm_UserImagePostResponseModelRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else {
            // Reached for a class that passes checkClass but is not one of the 35, before json has
            // been handed to any proxy.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Reads one object of clazz from an android.util.JsonReader through the matching proxy's
     * static createUsingJsonStream. Unlike the JSONObject path, there is no update flag to pass.
     * An IOException raised while reading propagates to the caller.
     */
    @Override
    public <E extends RealmModel> E createUsingJsonStream(Class<E> clazz, Realm realm, JsonReader reader)
        throws IOException {
        // The class is checked before the reader is passed to any proxy, so a rejected or
        // unmatched class leaves the reader's position untouched by this method.
        checkClass(clazz);

        if (clazz.equals(com.dalbetec.android.sevenfriday.db.model.BlockedAccountModel.class)) {
            // The reader is passed as is, so the proxy starts reading at whatever position the
            // caller left it.
            return clazz.cast(com_dalbetec_android_sevenfriday_db_model_BlockedAccountModelRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.model.NewsModel.class)) {
            return clazz.cast(com_dalbetec_android_sevenfriday_db_model_NewsModelRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.model.nft.AdditionalInfo.class)) {
            return clazz.cast(com_dalbetec_android_sevenfriday_db_model_nft_AdditionalInfoRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.model.nft.AvailableNft.class)) {
            return clazz.cast(com_dalbetec_android_sevenfriday_db_model_nft_AvailableNftRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.model.nft.Description.class)) {
            return clazz.cast(com_dalbetec_android_sevenfriday_db_model_nft_DescriptionRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.model.nft.IconItem.class)) {
            return clazz.cast(com_dalbetec_android_sevenfriday_db_model_nft_IconItemRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.model.nft.Nft.class)) {
            return clazz.cast(com_dalbetec_android_sevenfriday_db_model_nft_NftRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.model.TravelBookEntry.class)) {
            return clazz.cast(com_dalbetec_android_sevenfriday_db_model_TravelBookEntryRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.Category.class)) {
            return clazz.cast(com_dalbetec_android_sevenfriday_db_realm_CategoryRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.CategoryData.class)) {
            return clazz.cast(com_dalbetec_android_sevenfriday_db_realm_CategoryDataRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.CityObject.class)) {
            return clazz.cast(com_dalbetec_android_sevenfriday_db_realm_CityObjectRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.CountryObject.class)) {
            return clazz.cast(com_dalbetec_android_sevenfriday_db_realm_CountryObjectRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.Emoji.class)) {
            return clazz.cast(com_dalbetec_android_sevenfriday_db_realm_EmojiRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.ImageFile.class)) {
            return clazz.cast(com_dalbetec_android_sevenfriday_db_realm_ImageFileRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.MyImages.class)) {
            return clazz.cast(com_dalbetec_android_sevenfriday_db_realm_MyImagesRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.MyProduct.class)) {
            return clazz.cast(com_dalbetec_android_sevenfriday_db_realm_MyProductRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.MySpecialImage.class)) {
            return clazz.cast(com_dalbetec_android_sevenfriday_db_realm_MySpecialImageRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.Product.class)) {
            return clazz.cast(com_dalbetec_android_sevenfriday_db_realm_ProductRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.ProductData.class)) {
            return clazz.cast(com_dalbetec_android_sevenfriday_db_realm_ProductDataRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.ProductIdObject.class)) {
            return clazz.cast(com_dalbetec_android_sevenfriday_db_realm_ProductIdObjectRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.ProductImages.class)) {
            return clazz.cast(com_dalbetec_android_sevenfriday_db_realm_ProductImagesRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.ProductsData.class)) {
            return clazz.cast(com_dalbetec_android_sevenfriday_db_realm_ProductsDataRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.ProductUnitModel.class)) {
            return clazz.cast(com_dalbetec_android_sevenfriday_db_realm_ProductUnitModelRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.Receipt.class)) {
            return clazz.cast(com_dalbetec_android_sevenfriday_db_realm_ReceiptRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.Shop.class)) {
            return clazz.cast(com_dalbetec_android_sevenfriday_db_realm_ShopRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.ShopsData.class)) {
            return clazz.cast(com_dalbetec_android_sevenfriday_db_realm_ShopsDataRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.SpecialButton.class)) {
            return clazz.cast(com_dalbetec_android_sevenfriday_db_realm_SpecialButtonRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.StateObject.class)) {
            return clazz.cast(com_dalbetec_android_sevenfriday_db_realm_StateObjectRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.TravelBookStat.class)) {
            return clazz.cast(com_dalbetec_android_sevenfriday_db_realm_TravelBookStatRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.UnlinkReason.class)) {
            return clazz.cast(com_dalbetec_android_sevenfriday_db_realm_UnlinkReasonRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.UnlinkReasonData.class)) {
            return clazz.cast(com_dalbetec_android_sevenfriday_db_realm_UnlinkReasonDataRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.User.class)) {
            return clazz.cast(com_dalbetec_android_sevenfriday_db_realm_UserRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.UserData.class)) {
            return clazz.cast(com_dalbetec_android_sevenfriday_db_realm_UserDataRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.UserImagePostResponseDataModel.class)) {
            return clazz.cast(com_dalbetec_android_sevenfriday_db_realm_UserImagePostResponseDataModelRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.UserImagePostResponseModel.class)) {
            return clazz.cast(com_dalbetec_android_sevenfriday_db_realm_UserImagePostResponseModelRealmProxy.createUsingJsonStream(realm, reader));
        } else {
            // Thrown for a class outside the 35 before anything is read from the reader.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Builds a new map on every call from each of the 35 model classes to its proxy's expected
     * schema info. The map is a fresh HashMap, not the shared set, so a caller may modify it
     * without affecting later calls or MODEL_CLASSES.
     */
    @Override
    public Map<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap() {
        // An initial capacity of 35 becomes a 64-slot table with a threshold of 48 at the default
        // load factor. The 35 puts below therefore never trigger a resize.
        Map<Class<? extends RealmModel>, OsObjectSchemaInfo> infoMap = new HashMap<Class<? extends RealmModel>, OsObjectSchemaInfo>(35);
        // The keys below are the same 35 classes as MODEL_CLASSES, in the same order, so the
        // returned map's key set equals MODEL_CLASSES. A model class added in one place and not
        // the other would make the two sets differ.
        infoMap.put(com.dalbetec.android.sevenfriday.db.model.BlockedAccountModel.class, com_dalbetec_android_sevenfriday_db_model_BlockedAccountModelRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.dalbetec.android.sevenfriday.db.model.NewsModel.class, com_dalbetec_android_sevenfriday_db_model_NewsModelRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.dalbetec.android.sevenfriday.db.model.nft.AdditionalInfo.class, com_dalbetec_android_sevenfriday_db_model_nft_AdditionalInfoRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.dalbetec.android.sevenfriday.db.model.nft.AvailableNft.class, com_dalbetec_android_sevenfriday_db_model_nft_AvailableNftRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.dalbetec.android.sevenfriday.db.model.nft.Description.class, com_dalbetec_android_sevenfriday_db_model_nft_DescriptionRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.dalbetec.android.sevenfriday.db.model.nft.IconItem.class, com_dalbetec_android_sevenfriday_db_model_nft_IconItemRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.dalbetec.android.sevenfriday.db.model.nft.Nft.class, com_dalbetec_android_sevenfriday_db_model_nft_NftRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.dalbetec.android.sevenfriday.db.model.TravelBookEntry.class, com_dalbetec_android_sevenfriday_db_model_TravelBookEntryRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.dalbetec.android.sevenfriday.db.realm.Category.class, com_dalbetec_android_sevenfriday_db_realm_CategoryRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.dalbetec.android.sevenfriday.db.realm.CategoryData.class, com_dalbetec_android_sevenfriday_db_realm_CategoryDataRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.dalbetec.android.sevenfriday.db.realm.CityObject.class, com_dalbetec_android_sevenfriday_db_realm_CityObjectRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.dalbetec.android.sevenfriday.db.realm.CountryObject.class, com_dalbetec_android_sevenfriday_db_realm_CountryObjectRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.dalbetec.android.sevenfriday.db.realm.Emoji.class, com_dalbetec_android_sevenfriday_db_realm_EmojiRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.dalbetec.android.sevenfriday.db.realm.ImageFile.class, com_dalbetec_android_sevenfriday_db_realm_ImageFileRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.dalbetec.android.sevenfriday.db.realm.MyImages.class, com_dalbetec_android_sevenfriday_db_realm_MyImagesRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.dalbetec.android.sevenfriday.db.realm.MyProduct.class, com_dalbetec_android_sevenfriday_db_realm_MyProductRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.dalbetec.android.sevenfriday.db.realm.MySpecialImage.class, com_dalbetec_android_sevenfriday_db_realm_MySpecialImageRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.dalbetec.android.sevenfriday.db.realm.Product.class, com_dalbetec_android_sevenfriday_db_realm_ProductRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.dalbetec.android.sevenfriday.db.realm.ProductData.class, com_dalbetec_android_sevenfriday_db_realm_ProductDataRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.dalbetec.android.sevenfriday.db.realm.ProductIdObject.class, com_dalbetec_android_sevenfriday_db_realm_ProductIdObjectRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.dalbetec.android.sevenfriday.db.realm.ProductImages.class, com_dalbetec_android_sevenfriday_db_realm_ProductImagesRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.dalbetec.android.sevenfriday.db.realm.ProductsData.class, com_dalbetec_android_sevenfriday_db_realm_ProductsDataRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.dalbetec.android.sevenfriday.db.realm.ProductUnitModel.class, com_dalbetec_android_sevenfriday_db_realm_ProductUnitModelRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.dalbetec.android.sevenfriday.db.realm.Receipt.class, com_dalbetec_android_sevenfriday_db_realm_ReceiptRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.dalbetec.android.sevenfriday.db.realm.Shop.class, com_dalbetec_android_sevenfriday_db_realm_ShopRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.dalbetec.android.sevenfriday.db.realm.ShopsData.class, com_dalbetec_android_sevenfriday_db_realm_ShopsDataRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.dalbetec.android.sevenfriday.db.realm.SpecialButton.class, com_dalbetec_android_sevenfriday_db_realm_SpecialButtonRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.dalbetec.android.sevenfriday.db.realm.StateObject.class, com_dalbetec_android_sevenfriday_db_realm_StateObjectRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.dalbetec.android.sevenfriday.db.realm.TravelBookStat.class, com_dalbetec_android_sevenfriday_db_realm_TravelBookStatRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.dalbetec.android.sevenfriday.db.realm.UnlinkReason.class, com_dalbetec_android_sevenfriday_db_realm_UnlinkReasonRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.dalbetec.android.sevenfriday.db.realm.UnlinkReasonData.class, com_dalbetec_android_sevenfriday_db_realm_UnlinkReasonDataRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.dalbetec.android.sevenfriday.db.realm.User.class, com_dalbetec_android_sevenfriday_db_realm_UserRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.dalbetec.android.sevenfriday.db.realm.UserData.class, com_dalbetec_android_sevenfriday_db_realm_UserDataRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.dalbetec.android.sevenfriday.db.realm.UserImagePostResponseDataModel.class, com_dalbetec_android_sevenfriday_db_realm_UserImagePostResponseDataModelRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.dalbetec.android.sevenfriday.db.realm.UserImagePostResponseModel.class, com_dalbetec_android_sevenfriday_db_realm_UserImagePostResponseModelRealmProxy.getExpectedObjectSchemaInfo());
        // The map holds exactly 35 entries. Each key is a distinct Class, so no put here
        // overwrites another.
        return infoMap;
    }

    /**
     * Returns the shared unmodifiable set built in the static block. Every call returns the same
     * instance, and any attempt to mutate it throws.
     */
    @Override
    public Set<Class<? extends RealmModel>> getModelClasses() {
        return MODEL_CLASSES;
    }

    /**
     * Maps each model class to a hard-coded name string that equals the class's simple name
     * without its package. The inherited checkClass runs before the lookup, and an unmatched class
     * throws.
     */
    @Override
    public String getSimpleClassNameImpl(Class<? extends RealmModel> clazz) {
        // Checked before the lookup, as in createColumnInfo, so rejected classes never reach the
        // string comparisons.
        checkClass(clazz);

        if (clazz.equals(com.dalbetec.android.sevenfriday.db.model.BlockedAccountModel.class)) {
            // BlockedAccountModel lives in db.model but gets only its simple name; the package
            // never appears in any of the returned strings.
            return "BlockedAccountModel";
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.model.NewsModel.class)) {
            return "NewsModel";
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.model.nft.AdditionalInfo.class)) {
            return "AdditionalInfo";
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.model.nft.AvailableNft.class)) {
            return "AvailableNft";
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.model.nft.Description.class)) {
            // The 35 strings are all distinct even though the classes come from db.model,
            // db.model.nft and db.realm. For example, nft.Description is the only class that maps
            // to "Description", so no two classes here share a name.
            return "Description";
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.model.nft.IconItem.class)) {
            return "IconItem";
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.model.nft.Nft.class)) {
            return "Nft";
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.model.TravelBookEntry.class)) {
            return "TravelBookEntry";
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.Category.class)) {
            return "Category";
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.CategoryData.class)) {
            return "CategoryData";
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.CityObject.class)) {
            return "CityObject";
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.CountryObject.class)) {
            return "CountryObject";
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.Emoji.class)) {
            return "Emoji";
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.ImageFile.class)) {
            return "ImageFile";
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.MyImages.class)) {
            return "MyImages";
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.MyProduct.class)) {
            return "MyProduct";
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.MySpecialImage.class)) {
            return "MySpecialImage";
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.Product.class)) {
            return "Product";
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.ProductData.class)) {
            return "ProductData";
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.ProductIdObject.class)) {
            return "ProductIdObject";
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.ProductImages.class)) {
            return "ProductImages";
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.ProductsData.class)) {
            return "ProductsData";
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.ProductUnitModel.class)) {
            return "ProductUnitModel";
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.Receipt.class)) {
            return "Receipt";
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.Shop.class)) {
            return "Shop";
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.ShopsData.class)) {
            return "ShopsData";
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.SpecialButton.class)) {
            return "SpecialButton";
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.StateObject.class)) {
            return "StateObject";
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.TravelBookStat.class)) {
            return "TravelBookStat";
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.UnlinkReason.class)) {
            return "UnlinkReason";
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.UnlinkReasonData.class)) {
            return "UnlinkReasonData";
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.User.class)) {
            return "User";
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.UserData.class)) {
            return "UserData";
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.UserImagePostResponseDataModel.class)) {
            return "UserImagePostResponseDataModel";
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.UserImagePostResponseModel.class)) {
            return "UserImagePostResponseModel";
        } else {
            // Thrown for a class that passes checkClass but has no name listed here.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Inserts one object through the matching proxy's static insert. The caller's cache, a map
     * from RealmModel to Long, is passed through unchanged, so one map can be reused across
     * several calls. Nothing is returned; the proxy's work is all this method does.
     */
    @Override
    public void insert(Realm realm, RealmModel object, Map<RealmModel, Long> cache) {
        // The class is resolved the same way as in copyOrUpdate: a proxy instance by its
        // superclass, anything else by its own class. No checkClass call precedes the chain, so an
        // unknown class is caught only by the final else.
        @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy)
                ? object.getClass().getSuperclass()
                : object.getClass());

        if (clazz.equals(com.dalbetec.android.sevenfriday.db.model.BlockedAccountModel.class)) {
            // The object is cast to its concrete model type only after equals has confirmed its
            // class. For a proxy instance, the cast to the superclass type holds because a
            // subclass instance is also an instance of its parent.
            com_dalbetec_android_sevenfriday_db_model_BlockedAccountModelRealmProxy.insert(realm, (com.dalbetec.android.sevenfriday.db.model.BlockedAccountModel) object, cache);
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.model.NewsModel.class)) {
            com_dalbetec_android_sevenfriday_db_model_NewsModelRealmProxy.insert(realm, (com.dalbetec.android.sevenfriday.db.model.NewsModel) object, cache);
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.model.nft.AdditionalInfo.class)) {
            com_dalbetec_android_sevenfriday_db_model_nft_AdditionalInfoRealmProxy.insert(realm, (com.dalbetec.android.sevenfriday.db.model.nft.AdditionalInfo) object, cache);
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.model.nft.AvailableNft.class)) {
            com_dalbetec_android_sevenfriday_db_model_nft_AvailableNftRealmProxy.insert(realm, (com.dalbetec.android.sevenfriday.db.model.nft.AvailableNft) object, cache);
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.model.nft.Description.class)) {
            com_dalbetec_android_sevenfriday_db_model_nft_DescriptionRealmProxy.insert(realm, (com.dalbetec.android.sevenfriday.db.model.nft.Description) object, cache);
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.model.nft.IconItem.class)) {
            com_dalbetec_android_sevenfriday_db_model_nft_IconItemRealmProxy.insert(realm, (com.dalbetec.android.sevenfriday.db.model.nft.IconItem) object, cache);
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.model.nft.Nft.class)) {
            com_dalbetec_android_sevenfriday_db_model_nft_NftRealmProxy.insert(realm, (com.dalbetec.android.sevenfriday.db.model.nft.Nft) object, cache);
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.model.TravelBookEntry.class)) {
            com_dalbetec_android_sevenfriday_db_model_TravelBookEntryRealmProxy.insert(realm, (com.dalbetec.android.sevenfriday.db.model.TravelBookEntry) object, cache);
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.Category.class)) {
            com_dalbetec_android_sevenfriday_db_realm_CategoryRealmProxy.insert(realm, (com.dalbetec.android.sevenfriday.db.realm.Category) object, cache);
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.CategoryData.class)) {
            com_dalbetec_android_sevenfriday_db_realm_CategoryDataRealmProxy.insert(realm, (com.dalbetec.android.sevenfriday.db.realm.CategoryData) object, cache);
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.CityObject.class)) {
            com_dalbetec_android_sevenfriday_db_realm_CityObjectRealmProxy.insert(realm, (com.dalbetec.android.sevenfriday.db.realm.CityObject) object, cache);
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.CountryObject.class)) {
            com_dalbetec_android_sevenfriday_db_realm_CountryObjectRealmProxy.insert(realm, (com.dalbetec.android.sevenfriday.db.realm.CountryObject) object, cache);
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.Emoji.class)) {
            com_dalbetec_android_sevenfriday_db_realm_EmojiRealmProxy.insert(realm, (com.dalbetec.android.sevenfriday.db.realm.Emoji) object, cache);
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.ImageFile.class)) {
            com_dalbetec_android_sevenfriday_db_realm_ImageFileRealmProxy.insert(realm, (com.dalbetec.android.sevenfriday.db.realm.ImageFile) object, cache);
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.MyImages.class)) {
            com_dalbetec_android_sevenfriday_db_realm_MyImagesRealmProxy.insert(realm, (com.dalbetec.android.sevenfriday.db.realm.MyImages) object, cache);
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.MyProduct.class)) {
            com_dalbetec_android_sevenfriday_db_realm_MyProductRealmProxy.insert(realm, (com.dalbetec.android.sevenfriday.db.realm.MyProduct) object, cache);
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.MySpecialImage.class)) {
            com_dalbetec_android_sevenfriday_db_realm_MySpecialImageRealmProxy.insert(realm, (com.dalbetec.android.sevenfriday.db.realm.MySpecialImage) object, cache);
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.Product.class)) {
            com_dalbetec_android_sevenfriday_db_realm_ProductRealmProxy.insert(realm, (com.dalbetec.android.sevenfriday.db.realm.Product) object, cache);
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.ProductData.class)) {
            com_dalbetec_android_sevenfriday_db_realm_ProductDataRealmProxy.insert(realm, (com.dalbetec.android.sevenfriday.db.realm.ProductData) object, cache);
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.ProductIdObject.class)) {
            com_dalbetec_android_sevenfriday_db_realm_ProductIdObjectRealmProxy.insert(realm, (com.dalbetec.android.sevenfriday.db.realm.ProductIdObject) object, cache);
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.ProductImages.class)) {
            com_dalbetec_android_sevenfriday_db_realm_ProductImagesRealmProxy.insert(realm, (com.dalbetec.android.sevenfriday.db.realm.ProductImages) object, cache);
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.ProductsData.class)) {
            com_dalbetec_android_sevenfriday_db_realm_ProductsDataRealmProxy.insert(realm, (com.dalbetec.android.sevenfriday.db.realm.ProductsData) object, cache);
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.ProductUnitModel.class)) {
            com_dalbetec_android_sevenfriday_db_realm_ProductUnitModelRealmProxy.insert(realm, (com.dalbetec.android.sevenfriday.db.realm.ProductUnitModel) object, cache);
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.Receipt.class)) {
            com_dalbetec_android_sevenfriday_db_realm_ReceiptRealmProxy.insert(realm, (com.dalbetec.android.sevenfriday.db.realm.Receipt) object, cache);
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.Shop.class)) {
            com_dalbetec_android_sevenfriday_db_realm_ShopRealmProxy.insert(realm, (com.dalbetec.android.sevenfriday.db.realm.Shop) object, cache);
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.ShopsData.class)) {
            com_dalbetec_android_sevenfriday_db_realm_ShopsDataRealmProxy.insert(realm, (com.dalbetec.android.sevenfriday.db.realm.ShopsData) object, cache);
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.SpecialButton.class)) {
            com_dalbetec_android_sevenfriday_db_realm_SpecialButtonRealmProxy.insert(realm, (com.dalbetec.android.sevenfriday.db.realm.SpecialButton) object, cache);
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.StateObject.class)) {
            com_dalbetec_android_sevenfriday_db_realm_StateObjectRealmProxy.insert(realm, (com.dalbetec.android.sevenfriday.db.realm.StateObject) object, cache);
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.TravelBookStat.class)) {
            com_dalbetec_android_sevenfriday_db_realm_TravelBookStatRealmProxy.insert(realm, (com.dalbetec.android.sevenfriday.db.realm.TravelBookStat) object, cache);
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.UnlinkReason.class)) {
            com_dalbetec_android_sevenfriday_db_realm_UnlinkReasonRealmProxy.insert(realm, (com.dalbetec.android.sevenfriday.db.realm.UnlinkReason) object, cache);
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.UnlinkReasonData.class)) {
            com_dalbetec_android_sevenfriday_db_realm_UnlinkReasonDataRealmProxy.insert(realm, (com.dalbetec.android.sevenfriday.db.realm.UnlinkReasonData) object, cache);
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.User.class)) {
            com_dalbetec_android_sevenfriday_db_realm_UserRealmProxy.insert(realm, (com.dalbetec.android.sevenfriday.db.realm.User) object, cache);
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.UserData.class)) {
            com_dalbetec_android_sevenfriday_db_realm_UserDataRealmProxy.insert(realm, (com.dalbetec.android.sevenfriday.db.realm.UserData) object, cache);
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.UserImagePostResponseDataModel.class)) {
            com_dalbetec_android_sevenfriday_db_realm_UserImagePostResponseDataModelRealmProxy.insert(realm, (com.dalbetec.android.sevenfriday.db.realm.UserImagePostResponseDataModel) object, cache);
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.UserImagePostResponseModel.class)) {
            com_dalbetec_android_sevenfriday_db_realm_UserImagePostResponseModelRealmProxy.insert(realm, (com.dalbetec.android.sevenfriday.db.realm.UserImagePostResponseModel) object, cache);
        } else {
            // Reached for an object whose resolved class is none of the 35, before any proxy
            // insert runs for it.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Inserts a whole collection by routing on its first element. With n elements, element 1 goes
     * through the proxy's single-object insert and elements 2 to n through one call to the same
     * proxy's iterator-based insert. With n = 1 the second call is skipped, and with n = 0 neither
     * runs and no exception is thrown.
     */
    @Override
    public void insert(Realm realm, Collection<? extends RealmModel> objects) {
        // A single iterator serves both steps, so the element taken below is not seen again when
        // the iterator is handed to the proxy.
        Iterator<? extends RealmModel> iterator = objects.iterator();
        // Starts as null and is assigned only inside the non-empty branch, so an empty collection
        // never gets a class resolved from it.
        RealmModel object = null;
        // One cache spans the whole batch and is shared by the first-element insert and the
        // iterator insert. Its initial capacity is the element count; for 100 objects, for
        // example, HashMap starts with 128 slots and a resize threshold of 96.
        Map<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
        // An empty collection skips everything: the cache is created but unused, and the method
        // returns without touching the realm.
        if (iterator.hasNext()) {
            //  access the first element to figure out the clazz for the routing below
            object = iterator.next();
            // This cast is correct because obj is either
            // generated by RealmProxy or the original type extending directly from RealmObject
            @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy)
                    ? object.getClass().getSuperclass()
                    : object.getClass());

            // Only the first element's class is examined in this method. Every later element is
            // handed to the same proxy through the iterator, and this method does not resolve
            // their classes.
            if (clazz.equals(com.dalbetec.android.sevenfriday.db.model.BlockedAccountModel.class)) {
                // The first element goes through the same static insert as the single-object
                // insert method, with the batch-wide cache instead of a caller-supplied one.
                com_dalbetec_android_sevenfriday_db_model_BlockedAccountModelRealmProxy.insert(realm, (com.dalbetec.android.sevenfriday.db.model.BlockedAccountModel) object, cache);
            } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.model.NewsModel.class)) {
                com_dalbetec_android_sevenfriday_db_model_NewsModelRealmProxy.insert(realm, (com.dalbetec.android.sevenfriday.db.model.NewsModel) object, cache);
            } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.model.nft.AdditionalInfo.class)) {
                com_dalbetec_android_sevenfriday_db_model_nft_AdditionalInfoRealmProxy.insert(realm, (com.dalbetec.android.sevenfriday.db.model.nft.AdditionalInfo) object, cache);
            } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.model.nft.AvailableNft.class)) {
                com_dalbetec_android_sevenfriday_db_model_nft_AvailableNftRealmProxy.insert(realm, (com.dalbetec.android.sevenfriday.db.model.nft.AvailableNft) object, cache);
            } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.model.nft.Description.class)) {
                com_dalbetec_android_sevenfriday_db_model_nft_DescriptionRealmProxy.insert(realm, (com.dalbetec.android.sevenfriday.db.model.nft.Description) object, cache);
            } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.model.nft.IconItem.class)) {
                com_dalbetec_android_sevenfriday_db_model_nft_IconItemRealmProxy.insert(realm, (com.dalbetec.android.sevenfriday.db.model.nft.IconItem) object, cache);
            } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.model.nft.Nft.class)) {
                com_dalbetec_android_sevenfriday_db_model_nft_NftRealmProxy.insert(realm, (com.dalbetec.android.sevenfriday.db.model.nft.Nft) object, cache);
            } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.model.TravelBookEntry.class)) {
                com_dalbetec_android_sevenfriday_db_model_TravelBookEntryRealmProxy.insert(realm, (com.dalbetec.android.sevenfriday.db.model.TravelBookEntry) object, cache);
            } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.Category.class)) {
                com_dalbetec_android_sevenfriday_db_realm_CategoryRealmProxy.insert(realm, (com.dalbetec.android.sevenfriday.db.realm.Category) object, cache);
            } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.CategoryData.class)) {
                com_dalbetec_android_sevenfriday_db_realm_CategoryDataRealmProxy.insert(realm, (com.dalbetec.android.sevenfriday.db.realm.CategoryData) object, cache);
            } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.CityObject.class)) {
                com_dalbetec_android_sevenfriday_db_realm_CityObjectRealmProxy.insert(realm, (com.dalbetec.android.sevenfriday.db.realm.CityObject) object, cache);
            } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.CountryObject.class)) {
                com_dalbetec_android_sevenfriday_db_realm_CountryObjectRealmProxy.insert(realm, (com.dalbetec.android.sevenfriday.db.realm.CountryObject) object, cache);
            } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.Emoji.class)) {
                com_dalbetec_android_sevenfriday_db_realm_EmojiRealmProxy.insert(realm, (com.dalbetec.android.sevenfriday.db.realm.Emoji) object, cache);
            } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.ImageFile.class)) {
                com_dalbetec_android_sevenfriday_db_realm_ImageFileRealmProxy.insert(realm, (com.dalbetec.android.sevenfriday.db.realm.ImageFile) object, cache);
            } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.MyImages.class)) {
                com_dalbetec_android_sevenfriday_db_realm_MyImagesRealmProxy.insert(realm, (com.dalbetec.android.sevenfriday.db.realm.MyImages) object, cache);
            } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.MyProduct.class)) {
                com_dalbetec_android_sevenfriday_db_realm_MyProductRealmProxy.insert(realm, (com.dalbetec.android.sevenfriday.db.realm.MyProduct) object, cache);
            } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.MySpecialImage.class)) {
                com_dalbetec_android_sevenfriday_db_realm_MySpecialImageRealmProxy.insert(realm, (com.dalbetec.android.sevenfriday.db.realm.MySpecialImage) object, cache);
            } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.Product.class)) {
                com_dalbetec_android_sevenfriday_db_realm_ProductRealmProxy.insert(realm, (com.dalbetec.android.sevenfriday.db.realm.Product) object, cache);
            } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.ProductData.class)) {
                com_dalbetec_android_sevenfriday_db_realm_ProductDataRealmProxy.insert(realm, (com.dalbetec.android.sevenfriday.db.realm.ProductData) object, cache);
            } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.ProductIdObject.class)) {
                com_dalbetec_android_sevenfriday_db_realm_ProductIdObjectRealmProxy.insert(realm, (com.dalbetec.android.sevenfriday.db.realm.ProductIdObject) object, cache);
            } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.ProductImages.class)) {
                com_dalbetec_android_sevenfriday_db_realm_ProductImagesRealmProxy.insert(realm, (com.dalbetec.android.sevenfriday.db.realm.ProductImages) object, cache);
            } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.ProductsData.class)) {
                com_dalbetec_android_sevenfriday_db_realm_ProductsDataRealmProxy.insert(realm, (com.dalbetec.android.sevenfriday.db.realm.ProductsData) object, cache);
            } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.ProductUnitModel.class)) {
                com_dalbetec_android_sevenfriday_db_realm_ProductUnitModelRealmProxy.insert(realm, (com.dalbetec.android.sevenfriday.db.realm.ProductUnitModel) object, cache);
            } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.Receipt.class)) {
                com_dalbetec_android_sevenfriday_db_realm_ReceiptRealmProxy.insert(realm, (com.dalbetec.android.sevenfriday.db.realm.Receipt) object, cache);
            } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.Shop.class)) {
                com_dalbetec_android_sevenfriday_db_realm_ShopRealmProxy.insert(realm, (com.dalbetec.android.sevenfriday.db.realm.Shop) object, cache);
            } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.ShopsData.class)) {
                com_dalbetec_android_sevenfriday_db_realm_ShopsDataRealmProxy.insert(realm, (com.dalbetec.android.sevenfriday.db.realm.ShopsData) object, cache);
            } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.SpecialButton.class)) {
                com_dalbetec_android_sevenfriday_db_realm_SpecialButtonRealmProxy.insert(realm, (com.dalbetec.android.sevenfriday.db.realm.SpecialButton) object, cache);
            } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.StateObject.class)) {
                com_dalbetec_android_sevenfriday_db_realm_StateObjectRealmProxy.insert(realm, (com.dalbetec.android.sevenfriday.db.realm.StateObject) object, cache);
            } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.TravelBookStat.class)) {
                com_dalbetec_android_sevenfriday_db_realm_TravelBookStatRealmProxy.insert(realm, (com.dalbetec.android.sevenfriday.db.realm.TravelBookStat) object, cache);
            } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.UnlinkReason.class)) {
                com_dalbetec_android_sevenfriday_db_realm_UnlinkReasonRealmProxy.insert(realm, (com.dalbetec.android.sevenfriday.db.realm.UnlinkReason) object, cache);
            } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.UnlinkReasonData.class)) {
                com_dalbetec_android_sevenfriday_db_realm_UnlinkReasonDataRealmProxy.insert(realm, (com.dalbetec.android.sevenfriday.db.realm.UnlinkReasonData) object, cache);
            } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.User.class)) {
                com_dalbetec_android_sevenfriday_db_realm_UserRealmProxy.insert(realm, (com.dalbetec.android.sevenfriday.db.realm.User) object, cache);
            } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.UserData.class)) {
                com_dalbetec_android_sevenfriday_db_realm_UserDataRealmProxy.insert(realm, (com.dalbetec.android.sevenfriday.db.realm.UserData) object, cache);
            } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.UserImagePostResponseDataModel.class)) {
                com_dalbetec_android_sevenfriday_db_realm_UserImagePostResponseDataModelRealmProxy.insert(realm, (com.dalbetec.android.sevenfriday.db.realm.UserImagePostResponseDataModel) object, cache);
            } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.UserImagePostResponseModel.class)) {
                com_dalbetec_android_sevenfriday_db_realm_UserImagePostResponseModelRealmProxy.insert(realm, (com.dalbetec.android.sevenfriday.db.realm.UserImagePostResponseModel) object, cache);
            } else {
                // If the first element's class is unknown, this throws before any element of the
                // collection is passed to a proxy.
                throw getMissingProxyClassException(clazz);
            }

            // By this point the iterator has moved past the first element, so the proxy receives
            // exactly elements 2 to n. For [shopA, shopB, shopC], shopA was inserted above, and
            // the db.realm ShopRealmProxy's insert gets an iterator whose next() returns shopB.
            if (iterator.hasNext()) {
                // This is the same 35 tests in the same order on the same clazz, so it selects the
                // proxy whose single insert was just used.
                if (clazz.equals(com.dalbetec.android.sevenfriday.db.model.BlockedAccountModel.class)) {
                    // The iterator-based insert receives the same cache that already holds
                    // whatever the first insert put into it, so both steps share one map.
                    com_dalbetec_android_sevenfriday_db_model_BlockedAccountModelRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.model.NewsModel.class)) {
                    com_dalbetec_android_sevenfriday_db_model_NewsModelRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.model.nft.AdditionalInfo.class)) {
                    com_dalbetec_android_sevenfriday_db_model_nft_AdditionalInfoRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.model.nft.AvailableNft.class)) {
                    com_dalbetec_android_sevenfriday_db_model_nft_AvailableNftRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.model.nft.Description.class)) {
                    com_dalbetec_android_sevenfriday_db_model_nft_DescriptionRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.model.nft.IconItem.class)) {
                    com_dalbetec_android_sevenfriday_db_model_nft_IconItemRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.model.nft.Nft.class)) {
                    com_dalbetec_android_sevenfriday_db_model_nft_NftRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.model.TravelBookEntry.class)) {
                    com_dalbetec_android_sevenfriday_db_model_TravelBookEntryRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.Category.class)) {
                    com_dalbetec_android_sevenfriday_db_realm_CategoryRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.CategoryData.class)) {
                    com_dalbetec_android_sevenfriday_db_realm_CategoryDataRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.CityObject.class)) {
                    com_dalbetec_android_sevenfriday_db_realm_CityObjectRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.CountryObject.class)) {
                    com_dalbetec_android_sevenfriday_db_realm_CountryObjectRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.Emoji.class)) {
                    com_dalbetec_android_sevenfriday_db_realm_EmojiRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.ImageFile.class)) {
                    com_dalbetec_android_sevenfriday_db_realm_ImageFileRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.MyImages.class)) {
                    com_dalbetec_android_sevenfriday_db_realm_MyImagesRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.MyProduct.class)) {
                    com_dalbetec_android_sevenfriday_db_realm_MyProductRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.MySpecialImage.class)) {
                    com_dalbetec_android_sevenfriday_db_realm_MySpecialImageRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.Product.class)) {
                    com_dalbetec_android_sevenfriday_db_realm_ProductRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.ProductData.class)) {
                    com_dalbetec_android_sevenfriday_db_realm_ProductDataRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.ProductIdObject.class)) {
                    com_dalbetec_android_sevenfriday_db_realm_ProductIdObjectRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.ProductImages.class)) {
                    com_dalbetec_android_sevenfriday_db_realm_ProductImagesRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.ProductsData.class)) {
                    com_dalbetec_android_sevenfriday_db_realm_ProductsDataRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.ProductUnitModel.class)) {
                    com_dalbetec_android_sevenfriday_db_realm_ProductUnitModelRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.Receipt.class)) {
                    com_dalbetec_android_sevenfriday_db_realm_ReceiptRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.Shop.class)) {
                    com_dalbetec_android_sevenfriday_db_realm_ShopRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.ShopsData.class)) {
                    com_dalbetec_android_sevenfriday_db_realm_ShopsDataRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.SpecialButton.class)) {
                    com_dalbetec_android_sevenfriday_db_realm_SpecialButtonRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.StateObject.class)) {
                    com_dalbetec_android_sevenfriday_db_realm_StateObjectRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.TravelBookStat.class)) {
                    com_dalbetec_android_sevenfriday_db_realm_TravelBookStatRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.UnlinkReason.class)) {
                    com_dalbetec_android_sevenfriday_db_realm_UnlinkReasonRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.UnlinkReasonData.class)) {
                    com_dalbetec_android_sevenfriday_db_realm_UnlinkReasonDataRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.User.class)) {
                    com_dalbetec_android_sevenfriday_db_realm_UserRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.UserData.class)) {
                    com_dalbetec_android_sevenfriday_db_realm_UserDataRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.UserImagePostResponseDataModel.class)) {
                    com_dalbetec_android_sevenfriday_db_realm_UserImagePostResponseDataModelRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.UserImagePostResponseModel.class)) {
                    com_dalbetec_android_sevenfriday_db_realm_UserImagePostResponseModelRealmProxy.insert(realm, iterator, cache);
                } else {
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Works like the single-object insert but calls each proxy's static insertOrUpdate, passing
     * realm, the cast object and the caller's cache unchanged.
     */
    @Override
    public void insertOrUpdate(Realm realm, RealmModel obj, Map<RealmModel, Long> cache) {
        // A proxy instance is resolved through its superclass and any other object through its own
        // class. There is no checkClass call first, so an unknown class is caught only by the
        // final else.
        @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((obj instanceof RealmObjectProxy)
                ? obj.getClass().getSuperclass()
                : obj.getClass());

        if (clazz.equals(com.dalbetec.android.sevenfriday.db.model.BlockedAccountModel.class)) {
            // The object is cast to the model type only inside the branch whose equals test has
            // confirmed its class.
            com_dalbetec_android_sevenfriday_db_model_BlockedAccountModelRealmProxy.insertOrUpdate(realm, (com.dalbetec.android.sevenfriday.db.model.BlockedAccountModel) obj, cache);
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.model.NewsModel.class)) {
            com_dalbetec_android_sevenfriday_db_model_NewsModelRealmProxy.insertOrUpdate(realm, (com.dalbetec.android.sevenfriday.db.model.NewsModel) obj, cache);
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.model.nft.AdditionalInfo.class)) {
            com_dalbetec_android_sevenfriday_db_model_nft_AdditionalInfoRealmProxy.insertOrUpdate(realm, (com.dalbetec.android.sevenfriday.db.model.nft.AdditionalInfo) obj, cache);
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.model.nft.AvailableNft.class)) {
            com_dalbetec_android_sevenfriday_db_model_nft_AvailableNftRealmProxy.insertOrUpdate(realm, (com.dalbetec.android.sevenfriday.db.model.nft.AvailableNft) obj, cache);
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.model.nft.Description.class)) {
            com_dalbetec_android_sevenfriday_db_model_nft_DescriptionRealmProxy.insertOrUpdate(realm, (com.dalbetec.android.sevenfriday.db.model.nft.Description) obj, cache);
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.model.nft.IconItem.class)) {
            com_dalbetec_android_sevenfriday_db_model_nft_IconItemRealmProxy.insertOrUpdate(realm, (com.dalbetec.android.sevenfriday.db.model.nft.IconItem) obj, cache);
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.model.nft.Nft.class)) {
            com_dalbetec_android_sevenfriday_db_model_nft_NftRealmProxy.insertOrUpdate(realm, (com.dalbetec.android.sevenfriday.db.model.nft.Nft) obj, cache);
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.model.TravelBookEntry.class)) {
            com_dalbetec_android_sevenfriday_db_model_TravelBookEntryRealmProxy.insertOrUpdate(realm, (com.dalbetec.android.sevenfriday.db.model.TravelBookEntry) obj, cache);
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.Category.class)) {
            com_dalbetec_android_sevenfriday_db_realm_CategoryRealmProxy.insertOrUpdate(realm, (com.dalbetec.android.sevenfriday.db.realm.Category) obj, cache);
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.CategoryData.class)) {
            com_dalbetec_android_sevenfriday_db_realm_CategoryDataRealmProxy.insertOrUpdate(realm, (com.dalbetec.android.sevenfriday.db.realm.CategoryData) obj, cache);
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.CityObject.class)) {
            com_dalbetec_android_sevenfriday_db_realm_CityObjectRealmProxy.insertOrUpdate(realm, (com.dalbetec.android.sevenfriday.db.realm.CityObject) obj, cache);
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.CountryObject.class)) {
            com_dalbetec_android_sevenfriday_db_realm_CountryObjectRealmProxy.insertOrUpdate(realm, (com.dalbetec.android.sevenfriday.db.realm.CountryObject) obj, cache);
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.Emoji.class)) {
            com_dalbetec_android_sevenfriday_db_realm_EmojiRealmProxy.insertOrUpdate(realm, (com.dalbetec.android.sevenfriday.db.realm.Emoji) obj, cache);
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.ImageFile.class)) {
            com_dalbetec_android_sevenfriday_db_realm_ImageFileRealmProxy.insertOrUpdate(realm, (com.dalbetec.android.sevenfriday.db.realm.ImageFile) obj, cache);
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.MyImages.class)) {
            com_dalbetec_android_sevenfriday_db_realm_MyImagesRealmProxy.insertOrUpdate(realm, (com.dalbetec.android.sevenfriday.db.realm.MyImages) obj, cache);
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.MyProduct.class)) {
            com_dalbetec_android_sevenfriday_db_realm_MyProductRealmProxy.insertOrUpdate(realm, (com.dalbetec.android.sevenfriday.db.realm.MyProduct) obj, cache);
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.MySpecialImage.class)) {
            com_dalbetec_android_sevenfriday_db_realm_MySpecialImageRealmProxy.insertOrUpdate(realm, (com.dalbetec.android.sevenfriday.db.realm.MySpecialImage) obj, cache);
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.Product.class)) {
            com_dalbetec_android_sevenfriday_db_realm_ProductRealmProxy.insertOrUpdate(realm, (com.dalbetec.android.sevenfriday.db.realm.Product) obj, cache);
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.ProductData.class)) {
            com_dalbetec_android_sevenfriday_db_realm_ProductDataRealmProxy.insertOrUpdate(realm, (com.dalbetec.android.sevenfriday.db.realm.ProductData) obj, cache);
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.ProductIdObject.class)) {
            com_dalbetec_android_sevenfriday_db_realm_ProductIdObjectRealmProxy.insertOrUpdate(realm, (com.dalbetec.android.sevenfriday.db.realm.ProductIdObject) obj, cache);
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.ProductImages.class)) {
            com_dalbetec_android_sevenfriday_db_realm_ProductImagesRealmProxy.insertOrUpdate(realm, (com.dalbetec.android.sevenfriday.db.realm.ProductImages) obj, cache);
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.ProductsData.class)) {
            com_dalbetec_android_sevenfriday_db_realm_ProductsDataRealmProxy.insertOrUpdate(realm, (com.dalbetec.android.sevenfriday.db.realm.ProductsData) obj, cache);
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.ProductUnitModel.class)) {
            com_dalbetec_android_sevenfriday_db_realm_ProductUnitModelRealmProxy.insertOrUpdate(realm, (com.dalbetec.android.sevenfriday.db.realm.ProductUnitModel) obj, cache);
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.Receipt.class)) {
            com_dalbetec_android_sevenfriday_db_realm_ReceiptRealmProxy.insertOrUpdate(realm, (com.dalbetec.android.sevenfriday.db.realm.Receipt) obj, cache);
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.Shop.class)) {
            com_dalbetec_android_sevenfriday_db_realm_ShopRealmProxy.insertOrUpdate(realm, (com.dalbetec.android.sevenfriday.db.realm.Shop) obj, cache);
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.ShopsData.class)) {
            com_dalbetec_android_sevenfriday_db_realm_ShopsDataRealmProxy.insertOrUpdate(realm, (com.dalbetec.android.sevenfriday.db.realm.ShopsData) obj, cache);
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.SpecialButton.class)) {
            com_dalbetec_android_sevenfriday_db_realm_SpecialButtonRealmProxy.insertOrUpdate(realm, (com.dalbetec.android.sevenfriday.db.realm.SpecialButton) obj, cache);
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.StateObject.class)) {
            com_dalbetec_android_sevenfriday_db_realm_StateObjectRealmProxy.insertOrUpdate(realm, (com.dalbetec.android.sevenfriday.db.realm.StateObject) obj, cache);
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.TravelBookStat.class)) {
            com_dalbetec_android_sevenfriday_db_realm_TravelBookStatRealmProxy.insertOrUpdate(realm, (com.dalbetec.android.sevenfriday.db.realm.TravelBookStat) obj, cache);
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.UnlinkReason.class)) {
            com_dalbetec_android_sevenfriday_db_realm_UnlinkReasonRealmProxy.insertOrUpdate(realm, (com.dalbetec.android.sevenfriday.db.realm.UnlinkReason) obj, cache);
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.UnlinkReasonData.class)) {
            com_dalbetec_android_sevenfriday_db_realm_UnlinkReasonDataRealmProxy.insertOrUpdate(realm, (com.dalbetec.android.sevenfriday.db.realm.UnlinkReasonData) obj, cache);
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.User.class)) {
            com_dalbetec_android_sevenfriday_db_realm_UserRealmProxy.insertOrUpdate(realm, (com.dalbetec.android.sevenfriday.db.realm.User) obj, cache);
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.UserData.class)) {
            com_dalbetec_android_sevenfriday_db_realm_UserDataRealmProxy.insertOrUpdate(realm, (com.dalbetec.android.sevenfriday.db.realm.UserData) obj, cache);
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.UserImagePostResponseDataModel.class)) {
            com_dalbetec_android_sevenfriday_db_realm_UserImagePostResponseDataModelRealmProxy.insertOrUpdate(realm, (com.dalbetec.android.sevenfriday.db.realm.UserImagePostResponseDataModel) obj, cache);
        } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.UserImagePostResponseModel.class)) {
            com_dalbetec_android_sevenfriday_db_realm_UserImagePostResponseModelRealmProxy.insertOrUpdate(realm, (com.dalbetec.android.sevenfriday.db.realm.UserImagePostResponseModel) obj, cache);
        } else {
            // Thrown for an object whose resolved class is none of the 35, before any proxy is
            // called.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Works like the collection insert but uses insertOrUpdate on both paths. The first element
     * goes through the single-object call, and elements 2 to n go through the same proxy's
     * iterator-based call. An empty collection does nothing and throws nothing.
     */
    @Override
    public void insertOrUpdate(Realm realm, Collection<? extends RealmModel> objects) {
        // One iterator is shared by both steps, so the first element is consumed here and never
        // re-delivered to the proxy.
        Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object = null;
        // The batch-wide cache is sized to the element count and shared by both proxy calls below.
        // For example, 10 elements give an initial table of 16 slots with a threshold of 12.
        Map<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
        // With no elements this whole block is skipped and the method returns without calling any
        // proxy.
        if (iterator.hasNext()) {
            //  access the first element to figure out the clazz for the routing below
            object = iterator.next();
            // This cast is correct because obj is either
            // generated by RealmProxy or the original type extending directly from RealmObject
            @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy)
                    ? object.getClass().getSuperclass()
                    : object.getClass());

            // Only the first element decides the class. This method does not resolve the classes
            // of later elements; they all go to the proxy chosen here.
            if (clazz.equals(com.dalbetec.android.sevenfriday.db.model.BlockedAccountModel.class)) {
                com_dalbetec_android_sevenfriday_db_model_BlockedAccountModelRealmProxy.insertOrUpdate(realm, (com.dalbetec.android.sevenfriday.db.model.BlockedAccountModel) object, cache);
            } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.model.NewsModel.class)) {
                com_dalbetec_android_sevenfriday_db_model_NewsModelRealmProxy.insertOrUpdate(realm, (com.dalbetec.android.sevenfriday.db.model.NewsModel) object, cache);
            } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.model.nft.AdditionalInfo.class)) {
                com_dalbetec_android_sevenfriday_db_model_nft_AdditionalInfoRealmProxy.insertOrUpdate(realm, (com.dalbetec.android.sevenfriday.db.model.nft.AdditionalInfo) object, cache);
            } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.model.nft.AvailableNft.class)) {
                com_dalbetec_android_sevenfriday_db_model_nft_AvailableNftRealmProxy.insertOrUpdate(realm, (com.dalbetec.android.sevenfriday.db.model.nft.AvailableNft) object, cache);
            } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.model.nft.Description.class)) {
                com_dalbetec_android_sevenfriday_db_model_nft_DescriptionRealmProxy.insertOrUpdate(realm, (com.dalbetec.android.sevenfriday.db.model.nft.Description) object, cache);
            } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.model.nft.IconItem.class)) {
                com_dalbetec_android_sevenfriday_db_model_nft_IconItemRealmProxy.insertOrUpdate(realm, (com.dalbetec.android.sevenfriday.db.model.nft.IconItem) object, cache);
            } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.model.nft.Nft.class)) {
                com_dalbetec_android_sevenfriday_db_model_nft_NftRealmProxy.insertOrUpdate(realm, (com.dalbetec.android.sevenfriday.db.model.nft.Nft) object, cache);
            } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.model.TravelBookEntry.class)) {
                com_dalbetec_android_sevenfriday_db_model_TravelBookEntryRealmProxy.insertOrUpdate(realm, (com.dalbetec.android.sevenfriday.db.model.TravelBookEntry) object, cache);
            } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.Category.class)) {
                com_dalbetec_android_sevenfriday_db_realm_CategoryRealmProxy.insertOrUpdate(realm, (com.dalbetec.android.sevenfriday.db.realm.Category) object, cache);
            } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.CategoryData.class)) {
                com_dalbetec_android_sevenfriday_db_realm_CategoryDataRealmProxy.insertOrUpdate(realm, (com.dalbetec.android.sevenfriday.db.realm.CategoryData) object, cache);
            } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.CityObject.class)) {
                com_dalbetec_android_sevenfriday_db_realm_CityObjectRealmProxy.insertOrUpdate(realm, (com.dalbetec.android.sevenfriday.db.realm.CityObject) object, cache);
            } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.CountryObject.class)) {
                com_dalbetec_android_sevenfriday_db_realm_CountryObjectRealmProxy.insertOrUpdate(realm, (com.dalbetec.android.sevenfriday.db.realm.CountryObject) object, cache);
            } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.Emoji.class)) {
                com_dalbetec_android_sevenfriday_db_realm_EmojiRealmProxy.insertOrUpdate(realm, (com.dalbetec.android.sevenfriday.db.realm.Emoji) object, cache);
            } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.ImageFile.class)) {
                com_dalbetec_android_sevenfriday_db_realm_ImageFileRealmProxy.insertOrUpdate(realm, (com.dalbetec.android.sevenfriday.db.realm.ImageFile) object, cache);
            } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.MyImages.class)) {
                com_dalbetec_android_sevenfriday_db_realm_MyImagesRealmProxy.insertOrUpdate(realm, (com.dalbetec.android.sevenfriday.db.realm.MyImages) object, cache);
            } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.MyProduct.class)) {
                com_dalbetec_android_sevenfriday_db_realm_MyProductRealmProxy.insertOrUpdate(realm, (com.dalbetec.android.sevenfriday.db.realm.MyProduct) object, cache);
            } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.MySpecialImage.class)) {
                com_dalbetec_android_sevenfriday_db_realm_MySpecialImageRealmProxy.insertOrUpdate(realm, (com.dalbetec.android.sevenfriday.db.realm.MySpecialImage) object, cache);
            } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.Product.class)) {
                com_dalbetec_android_sevenfriday_db_realm_ProductRealmProxy.insertOrUpdate(realm, (com.dalbetec.android.sevenfriday.db.realm.Product) object, cache);
            } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.ProductData.class)) {
                com_dalbetec_android_sevenfriday_db_realm_ProductDataRealmProxy.insertOrUpdate(realm, (com.dalbetec.android.sevenfriday.db.realm.ProductData) object, cache);
            } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.ProductIdObject.class)) {
                com_dalbetec_android_sevenfriday_db_realm_ProductIdObjectRealmProxy.insertOrUpdate(realm, (com.dalbetec.android.sevenfriday.db.realm.ProductIdObject) object, cache);
            } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.ProductImages.class)) {
                com_dalbetec_android_sevenfriday_db_realm_ProductImagesRealmProxy.insertOrUpdate(realm, (com.dalbetec.android.sevenfriday.db.realm.ProductImages) object, cache);
            } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.ProductsData.class)) {
                com_dalbetec_android_sevenfriday_db_realm_ProductsDataRealmProxy.insertOrUpdate(realm, (com.dalbetec.android.sevenfriday.db.realm.ProductsData) object, cache);
            } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.ProductUnitModel.class)) {
                com_dalbetec_android_sevenfriday_db_realm_ProductUnitModelRealmProxy.insertOrUpdate(realm, (com.dalbetec.android.sevenfriday.db.realm.ProductUnitModel) object, cache);
            } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.Receipt.class)) {
                com_dalbetec_android_sevenfriday_db_realm_ReceiptRealmProxy.insertOrUpdate(realm, (com.dalbetec.android.sevenfriday.db.realm.Receipt) object, cache);
            } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.Shop.class)) {
                com_dalbetec_android_sevenfriday_db_realm_ShopRealmProxy.insertOrUpdate(realm, (com.dalbetec.android.sevenfriday.db.realm.Shop) object, cache);
            } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.ShopsData.class)) {
                com_dalbetec_android_sevenfriday_db_realm_ShopsDataRealmProxy.insertOrUpdate(realm, (com.dalbetec.android.sevenfriday.db.realm.ShopsData) object, cache);
            } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.SpecialButton.class)) {
                com_dalbetec_android_sevenfriday_db_realm_SpecialButtonRealmProxy.insertOrUpdate(realm, (com.dalbetec.android.sevenfriday.db.realm.SpecialButton) object, cache);
            } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.StateObject.class)) {
                com_dalbetec_android_sevenfriday_db_realm_StateObjectRealmProxy.insertOrUpdate(realm, (com.dalbetec.android.sevenfriday.db.realm.StateObject) object, cache);
            } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.TravelBookStat.class)) {
                com_dalbetec_android_sevenfriday_db_realm_TravelBookStatRealmProxy.insertOrUpdate(realm, (com.dalbetec.android.sevenfriday.db.realm.TravelBookStat) object, cache);
            } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.UnlinkReason.class)) {
                com_dalbetec_android_sevenfriday_db_realm_UnlinkReasonRealmProxy.insertOrUpdate(realm, (com.dalbetec.android.sevenfriday.db.realm.UnlinkReason) object, cache);
            } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.UnlinkReasonData.class)) {
                com_dalbetec_android_sevenfriday_db_realm_UnlinkReasonDataRealmProxy.insertOrUpdate(realm, (com.dalbetec.android.sevenfriday.db.realm.UnlinkReasonData) object, cache);
            } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.User.class)) {
                com_dalbetec_android_sevenfriday_db_realm_UserRealmProxy.insertOrUpdate(realm, (com.dalbetec.android.sevenfriday.db.realm.User) object, cache);
            } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.UserData.class)) {
                com_dalbetec_android_sevenfriday_db_realm_UserDataRealmProxy.insertOrUpdate(realm, (com.dalbetec.android.sevenfriday.db.realm.UserData) object, cache);
            } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.UserImagePostResponseDataModel.class)) {
                com_dalbetec_android_sevenfriday_db_realm_UserImagePostResponseDataModelRealmProxy.insertOrUpdate(realm, (com.dalbetec.android.sevenfriday.db.realm.UserImagePostResponseDataModel) object, cache);
            } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.UserImagePostResponseModel.class)) {
                com_dalbetec_android_sevenfriday_db_realm_UserImagePostResponseModelRealmProxy.insertOrUpdate(realm, (com.dalbetec.android.sevenfriday.db.realm.UserImagePostResponseModel) object, cache);
            } else {
                // An unknown first element throws before any element is passed to a proxy.
                throw getMissingProxyClassException(clazz);
            }

            // Skipped for a one-element collection, so the iterator-based proxy method is called
            // only when there are at least two elements.
            if (iterator.hasNext()) {
                if (clazz.equals(com.dalbetec.android.sevenfriday.db.model.BlockedAccountModel.class)) {
                    // The proxy receives the iterator positioned at the second element and the
                    // cache already used for the first. For [a, b], only b remains to be delivered
                    // through the iterator.
                    com_dalbetec_android_sevenfriday_db_model_BlockedAccountModelRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.model.NewsModel.class)) {
                    com_dalbetec_android_sevenfriday_db_model_NewsModelRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.model.nft.AdditionalInfo.class)) {
                    com_dalbetec_android_sevenfriday_db_model_nft_AdditionalInfoRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.model.nft.AvailableNft.class)) {
                    com_dalbetec_android_sevenfriday_db_model_nft_AvailableNftRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.model.nft.Description.class)) {
                    com_dalbetec_android_sevenfriday_db_model_nft_DescriptionRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.model.nft.IconItem.class)) {
                    com_dalbetec_android_sevenfriday_db_model_nft_IconItemRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.model.nft.Nft.class)) {
                    com_dalbetec_android_sevenfriday_db_model_nft_NftRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.model.TravelBookEntry.class)) {
                    com_dalbetec_android_sevenfriday_db_model_TravelBookEntryRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.Category.class)) {
                    com_dalbetec_android_sevenfriday_db_realm_CategoryRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.CategoryData.class)) {
                    com_dalbetec_android_sevenfriday_db_realm_CategoryDataRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.CityObject.class)) {
                    com_dalbetec_android_sevenfriday_db_realm_CityObjectRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.CountryObject.class)) {
                    com_dalbetec_android_sevenfriday_db_realm_CountryObjectRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.Emoji.class)) {
                    com_dalbetec_android_sevenfriday_db_realm_EmojiRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.ImageFile.class)) {
                    com_dalbetec_android_sevenfriday_db_realm_ImageFileRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.MyImages.class)) {
                    com_dalbetec_android_sevenfriday_db_realm_MyImagesRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.MyProduct.class)) {
                    com_dalbetec_android_sevenfriday_db_realm_MyProductRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.MySpecialImage.class)) {
                    com_dalbetec_android_sevenfriday_db_realm_MySpecialImageRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.Product.class)) {
                    com_dalbetec_android_sevenfriday_db_realm_ProductRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.ProductData.class)) {
                    com_dalbetec_android_sevenfriday_db_realm_ProductDataRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.ProductIdObject.class)) {
                    com_dalbetec_android_sevenfriday_db_realm_ProductIdObjectRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.ProductImages.class)) {
                    com_dalbetec_android_sevenfriday_db_realm_ProductImagesRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.ProductsData.class)) {
                    com_dalbetec_android_sevenfriday_db_realm_ProductsDataRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.ProductUnitModel.class)) {
                    com_dalbetec_android_sevenfriday_db_realm_ProductUnitModelRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.Receipt.class)) {
                    com_dalbetec_android_sevenfriday_db_realm_ReceiptRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.Shop.class)) {
                    com_dalbetec_android_sevenfriday_db_realm_ShopRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.ShopsData.class)) {
                    com_dalbetec_android_sevenfriday_db_realm_ShopsDataRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.SpecialButton.class)) {
                    com_dalbetec_android_sevenfriday_db_realm_SpecialButtonRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.StateObject.class)) {
                    com_dalbetec_android_sevenfriday_db_realm_StateObjectRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.TravelBookStat.class)) {
                    com_dalbetec_android_sevenfriday_db_realm_TravelBookStatRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.UnlinkReason.class)) {
                    com_dalbetec_android_sevenfriday_db_realm_UnlinkReasonRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.UnlinkReasonData.class)) {
                    com_dalbetec_android_sevenfriday_db_realm_UnlinkReasonDataRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.User.class)) {
                    com_dalbetec_android_sevenfriday_db_realm_UserRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.UserData.class)) {
                    com_dalbetec_android_sevenfriday_db_realm_UserDataRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.UserImagePostResponseDataModel.class)) {
                    com_dalbetec_android_sevenfriday_db_realm_UserImagePostResponseDataModelRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.UserImagePostResponseModel.class)) {
                    com_dalbetec_android_sevenfriday_db_realm_UserImagePostResponseModelRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else {
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Builds a new proxy instance for clazz with its no-argument constructor. Before construction,
     * the realm, row, column info, default-value flag and excluded fields are put into the object
     * context; afterwards the context is cleared. The proxy is returned cast to the caller's type.
     */
    @Override
    public <E extends RealmModel> E newInstance(Class<E> clazz, Object baseRealm, Row row, ColumnInfo columnInfo, boolean acceptDefaultValue, List<String> excludeFields) {
        // The context object is read from BaseRealm's static objectContext once per call. It is
        // filled and cleared within this call, so each proxy built here is constructed while the
        // context holds this call's values.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The try covers setting the context, checking the class and every branch, so the finally
        // clear runs on each exit path.
        try {
            // baseRealm arrives as Object and is cast to BaseRealm here. A non-BaseRealm argument
            // throws ClassCastException from inside the try, so the context is still cleared.
            objectContext.set((BaseRealm) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            // The check runs after the context is set. A rejected class therefore leaves through
            // the finally block and the context is cleared before the exception reaches the
            // caller.
            checkClass(clazz);

            if (clazz.equals(com.dalbetec.android.sevenfriday.db.model.BlockedAccountModel.class)) {
                // Proxies are built with no-argument constructors, so row, column info, the
                // default-value flag and the excluded fields are not passed as arguments. The
                // context set above is the only place this call puts them.
                return clazz.cast(new com_dalbetec_android_sevenfriday_db_model_BlockedAccountModelRealmProxy());
            } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.model.NewsModel.class)) {
                return clazz.cast(new com_dalbetec_android_sevenfriday_db_model_NewsModelRealmProxy());
            } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.model.nft.AdditionalInfo.class)) {
                return clazz.cast(new com_dalbetec_android_sevenfriday_db_model_nft_AdditionalInfoRealmProxy());
            } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.model.nft.AvailableNft.class)) {
                return clazz.cast(new com_dalbetec_android_sevenfriday_db_model_nft_AvailableNftRealmProxy());
            } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.model.nft.Description.class)) {
                return clazz.cast(new com_dalbetec_android_sevenfriday_db_model_nft_DescriptionRealmProxy());
            } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.model.nft.IconItem.class)) {
                return clazz.cast(new com_dalbetec_android_sevenfriday_db_model_nft_IconItemRealmProxy());
            } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.model.nft.Nft.class)) {
                return clazz.cast(new com_dalbetec_android_sevenfriday_db_model_nft_NftRealmProxy());
            } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.model.TravelBookEntry.class)) {
                return clazz.cast(new com_dalbetec_android_sevenfriday_db_model_TravelBookEntryRealmProxy());
            } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.Category.class)) {
                return clazz.cast(new com_dalbetec_android_sevenfriday_db_realm_CategoryRealmProxy());
            } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.CategoryData.class)) {
                return clazz.cast(new com_dalbetec_android_sevenfriday_db_realm_CategoryDataRealmProxy());
            } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.CityObject.class)) {
                return clazz.cast(new com_dalbetec_android_sevenfriday_db_realm_CityObjectRealmProxy());
            } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.CountryObject.class)) {
                return clazz.cast(new com_dalbetec_android_sevenfriday_db_realm_CountryObjectRealmProxy());
            } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.Emoji.class)) {
                return clazz.cast(new com_dalbetec_android_sevenfriday_db_realm_EmojiRealmProxy());
            } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.ImageFile.class)) {
                return clazz.cast(new com_dalbetec_android_sevenfriday_db_realm_ImageFileRealmProxy());
            } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.MyImages.class)) {
                return clazz.cast(new com_dalbetec_android_sevenfriday_db_realm_MyImagesRealmProxy());
            } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.MyProduct.class)) {
                return clazz.cast(new com_dalbetec_android_sevenfriday_db_realm_MyProductRealmProxy());
            } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.MySpecialImage.class)) {
                return clazz.cast(new com_dalbetec_android_sevenfriday_db_realm_MySpecialImageRealmProxy());
            } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.Product.class)) {
                return clazz.cast(new com_dalbetec_android_sevenfriday_db_realm_ProductRealmProxy());
            } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.ProductData.class)) {
                return clazz.cast(new com_dalbetec_android_sevenfriday_db_realm_ProductDataRealmProxy());
            } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.ProductIdObject.class)) {
                return clazz.cast(new com_dalbetec_android_sevenfriday_db_realm_ProductIdObjectRealmProxy());
            } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.ProductImages.class)) {
                return clazz.cast(new com_dalbetec_android_sevenfriday_db_realm_ProductImagesRealmProxy());
            } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.ProductsData.class)) {
                return clazz.cast(new com_dalbetec_android_sevenfriday_db_realm_ProductsDataRealmProxy());
            } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.ProductUnitModel.class)) {
                return clazz.cast(new com_dalbetec_android_sevenfriday_db_realm_ProductUnitModelRealmProxy());
            } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.Receipt.class)) {
                return clazz.cast(new com_dalbetec_android_sevenfriday_db_realm_ReceiptRealmProxy());
            } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.Shop.class)) {
                return clazz.cast(new com_dalbetec_android_sevenfriday_db_realm_ShopRealmProxy());
            } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.ShopsData.class)) {
                return clazz.cast(new com_dalbetec_android_sevenfriday_db_realm_ShopsDataRealmProxy());
            } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.SpecialButton.class)) {
                return clazz.cast(new com_dalbetec_android_sevenfriday_db_realm_SpecialButtonRealmProxy());
            } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.StateObject.class)) {
                return clazz.cast(new com_dalbetec_android_sevenfriday_db_realm_StateObjectRealmProxy());
            } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.TravelBookStat.class)) {
                return clazz.cast(new com_dalbetec_android_sevenfriday_db_realm_TravelBookStatRealmProxy());
            } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.UnlinkReason.class)) {
                return clazz.cast(new com_dalbetec_android_sevenfriday_db_realm_UnlinkReasonRealmProxy());
            } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.UnlinkReasonData.class)) {
                return clazz.cast(new com_dalbetec_android_sevenfriday_db_realm_UnlinkReasonDataRealmProxy());
            } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.User.class)) {
                return clazz.cast(new com_dalbetec_android_sevenfriday_db_realm_UserRealmProxy());
            } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.UserData.class)) {
                return clazz.cast(new com_dalbetec_android_sevenfriday_db_realm_UserDataRealmProxy());
            } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.UserImagePostResponseDataModel.class)) {
                return clazz.cast(new com_dalbetec_android_sevenfriday_db_realm_UserImagePostResponseDataModelRealmProxy());
            } else if (clazz.equals(com.dalbetec.android.sevenfriday.db.realm.UserImagePostResponseModel.class)) {
                return clazz.cast(new com_dalbetec_android_sevenfriday_db_realm_UserImagePostResponseModelRealmProxy());
            } else {
                // An unmatched class throws after the context was filled. The finally block still
                // clears it on the way out.
                throw getMissingProxyClassException(clazz);
            }
        } finally {
            // Clearing on every exit, whether a return from a branch or any exception, keeps this
            // call's realm, row and column info from staying in the context after the method ends.
            objectContext.clear();
        }
    }

    /**
     * Returns the constant true on every call. No field or argument of this class affects the
     * result.
     */
    @Override
    public boolean transformerApplied() {
        return true;
    }
}
