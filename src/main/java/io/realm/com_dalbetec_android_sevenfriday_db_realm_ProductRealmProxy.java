/*
 * Binds the Product model to one row of a Realm table. Each instance is a managed proxy whose
 * realmGet$/realmSet$ accessors read and write that row through a ProxyState, using column indices
 * cached in ProductColumnInfo. Static helpers bring data into the Realm from a JSONObject, a
 * streaming JsonReader, an unmanaged Product (copyOrUpdate, copy, update) or bulk native writes
 * (insert, insertOrUpdate), and createDetachedCopy builds unmanaged copies out of it. Every path
 * finds rows by the integer primary key id and hands each element of the images list to the
 * ProductImages proxy's matching helper. The identity-keyed cache maps threaded through these
 * helpers make an object that is reached twice resolve to the same row or copy.
 */
package io.realm;

import android.annotation.TargetApi;
import android.util.JsonReader;
import android.util.JsonToken;

import com.dalbetec.android.sevenfriday.db.realm.Product;
import com.dalbetec.android.sevenfriday.db.realm.ProductImages;

import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsList;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends Product so it can stand wherever a Product is expected, while its overrides send every
 * field access to the bound row instead of Java fields. proxyState and columnInfo are null until
 * realm$injectObjectContext binds them, so instances are built between an objectContext.set and
 * objectContext.clear pair, as copyOrUpdate and createOrUpdateUsingJsonObject do.
 */
public class com_dalbetec_android_sevenfriday_db_realm_ProductRealmProxy extends Product
        implements RealmObjectProxy, com_dalbetec_android_sevenfriday_db_realm_ProductRealmProxyInterface {

    /**
     * Caches the native column index of each Product property, looked up by name once per schema,
     * so accessors address columns by number instead of by name on every call.
     */
    static final class ProductColumnInfo extends ColumnInfo {
        /**
         * These indices are filled in by the constructor and afterwards only replaced as a whole
         * set by copy; declaration order does not matter because each one is assigned by name.
         */
        long idColumnIndex;
        long categoryIdColumnIndex;
        long categoryNameColumnIndex;
        long couponColumnIndex;
        long dateColumnIndex;
        long imagesColumnIndex;
        long nameColumnIndex;
        long productIdForImagesColumnIndex;
        long productNumberColumnIndex;
        long productUnitIdColumnIndex;
        long serialIdColumnIndex;
        long serialNameColumnIndex;
        long serialNumberColumnIndex;
        long sevenFridayCategoryIdColumnIndex;
        long sevenFridayProductIdColumnIndex;
        long specialityColumnIndex;
        long universeIdColumnIndex;
        long universeNameColumnIndex;

        ProductColumnInfo(OsSchemaInfo schemaInfo) {
            // The 18 passed to the base class matches the 18 addColumnDetails calls below and the
            // 18 properties in createExpectedObjectSchemaInfo; adding a property means raising all
            // three together.
            super(18);
            // The lookup key "Product" is the same internal name returned by getSimpleClassName
            // and ClassNameHelper.INTERNAL_CLASS_NAME, so the three must stay equal.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("Product");
            // addColumnDetails takes the Java field name, then the column name, and returns that
            // column's index in the given schema; here both names are identical for every
            // property.
            this.idColumnIndex = addColumnDetails("id", "id", objectSchemaInfo);
            this.productUnitIdColumnIndex = addColumnDetails("productUnitId", "productUnitId", objectSchemaInfo);
            this.productIdForImagesColumnIndex = addColumnDetails("productIdForImages", "productIdForImages", objectSchemaInfo);
            this.serialIdColumnIndex = addColumnDetails("serialId", "serialId", objectSchemaInfo);
            this.serialNameColumnIndex = addColumnDetails("serialName", "serialName", objectSchemaInfo);
            this.universeIdColumnIndex = addColumnDetails("universeId", "universeId", objectSchemaInfo);
            this.universeNameColumnIndex = addColumnDetails("universeName", "universeName", objectSchemaInfo);
            this.productNumberColumnIndex = addColumnDetails("productNumber", "productNumber", objectSchemaInfo);
            this.serialNumberColumnIndex = addColumnDetails("serialNumber", "serialNumber", objectSchemaInfo);
            this.nameColumnIndex = addColumnDetails("name", "name", objectSchemaInfo);
            this.categoryIdColumnIndex = addColumnDetails("categoryId", "categoryId", objectSchemaInfo);
            this.categoryNameColumnIndex = addColumnDetails("categoryName", "categoryName", objectSchemaInfo);
            this.sevenFridayProductIdColumnIndex = addColumnDetails("sevenFridayProductId", "sevenFridayProductId", objectSchemaInfo);
            this.sevenFridayCategoryIdColumnIndex = addColumnDetails("sevenFridayCategoryId", "sevenFridayCategoryId", objectSchemaInfo);
            this.couponColumnIndex = addColumnDetails("coupon", "coupon", objectSchemaInfo);
            this.imagesColumnIndex = addColumnDetails("images", "images", objectSchemaInfo);
            this.dateColumnIndex = addColumnDetails("date", "date", objectSchemaInfo);
            this.specialityColumnIndex = addColumnDetails("speciality", "speciality", objectSchemaInfo);
        }

        /**
         * Overwrites every index in dst with the value from src. Both arguments must really be
         * ProductColumnInfo or the casts throw ClassCastException, and a new column field left out
         * of this list would keep a stale index in dst.
         */
        @Override
        public final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final ProductColumnInfo src = (ProductColumnInfo) rawSrc;
            final ProductColumnInfo dst = (ProductColumnInfo) rawDst;
            dst.idColumnIndex = src.idColumnIndex;
            dst.productUnitIdColumnIndex = src.productUnitIdColumnIndex;
            dst.productIdForImagesColumnIndex = src.productIdForImagesColumnIndex;
            dst.serialIdColumnIndex = src.serialIdColumnIndex;
            dst.serialNameColumnIndex = src.serialNameColumnIndex;
            dst.universeIdColumnIndex = src.universeIdColumnIndex;
            dst.universeNameColumnIndex = src.universeNameColumnIndex;
            dst.productNumberColumnIndex = src.productNumberColumnIndex;
            dst.serialNumberColumnIndex = src.serialNumberColumnIndex;
            dst.nameColumnIndex = src.nameColumnIndex;
            dst.categoryIdColumnIndex = src.categoryIdColumnIndex;
            dst.categoryNameColumnIndex = src.categoryNameColumnIndex;
            dst.sevenFridayProductIdColumnIndex = src.sevenFridayProductIdColumnIndex;
            dst.sevenFridayCategoryIdColumnIndex = src.sevenFridayCategoryIdColumnIndex;
            dst.couponColumnIndex = src.couponColumnIndex;
            dst.imagesColumnIndex = src.imagesColumnIndex;
            dst.dateColumnIndex = src.dateColumnIndex;
            dst.specialityColumnIndex = src.specialityColumnIndex;
        }
    }

    /**
     * Built once when the class loads and shared by all callers of getExpectedObjectSchemaInfo.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Set only by realm$injectObjectContext; every accessor dereferences it, so it must be bound
     * before the first get or set.
     */
    private ProductColumnInfo columnInfo;
    /**
     * Carries the Realm, the Row, the construction flag, the accept-default flag and the excluded
     * fields that the setters consult.
     */
    private ProxyState<Product> proxyState;
    /**
     * Lazily created by realmGet$images and then reused, so repeated calls hand back the same
     * RealmList over the same native list.
     */
    private RealmList<ProductImages> imagesRealmList;

    /**
     * proxyState must already be non-null when this body runs, because setConstructionFinished is
     * called on it; once it returns, setters stop taking the under-construction path and start
     * writing through the Row.
     */
    com_dalbetec_android_sevenfriday_db_realm_ProductRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Binds this proxy to the Realm, row and column info that the caller stored with
     * objectContext.set. The early return makes a second call a no-op, so an already bound proxy
     * keeps its first row.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }

        // Reads the context the caller filled in just before constructing the proxy; the callers
        // here clear it in a finally block right after construction.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (ProductColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<Product>(this);
        proxyState.setRealm$realm(context.realm);
        proxyState.setRow$realm(context.getRow());
        // acceptDefaultValue decides whether setters called during construction write anything,
        // and excludeFields names link fields that realmSet$images skips at that stage.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Reads the primary key column; checkIfValid runs first so an unusable Realm instance is
     * reported before the row is touched.
     */
    @Override
    @SuppressWarnings("cast")
    public int realmGet$id() {
        proxyState.getRealm$realm().checkIfValid();
        // The column stores a long, which is narrowed to int to match the Java field type.
        return (int) proxyState.getRow$realm().getLong(columnInfo.idColumnIndex);
    }

    /**
     * The key is fixed when the row is created, so there is nothing to write here: during
     * construction the call is dropped, and afterwards it always ends in an exception.
     */
    @Override
    public void realmSet$id(int value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key is always ignored.
            return;
        }

        // Validity is checked before the exception so an unusable Realm is reported in preference
        // to the primary key error.
        proxyState.getRealm$realm().checkIfValid();
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    /**
     * Nullable integer getter: the isNull test lets an empty cell come back as null instead of
     * being read as a number.
     */
    @Override
    public Integer realmGet$productUnitId() {
        proxyState.getRealm$realm().checkIfValid();
        // Without this check a null cell could not be told apart from a stored value, because
        // getLong returns a primitive.
        if (proxyState.getRow$realm().isNull(columnInfo.productUnitIdColumnIndex)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.productUnitIdColumnIndex);
    }

    /**
     * Setters follow two phases. While the object is under construction, field initialisers of
     * Product run through here and are written straight to the table only if acceptDefaultValue is
     * set. Afterwards each call validates the Realm and writes through the Row.
     */
    @Override
    public void realmSet$productUnitId(Integer value) {
        if (proxyState.isUnderConstruction()) {
            // When defaults are not accepted the value from the model's field initialiser is
            // dropped, so the column keeps whatever the row was created with.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // The Row from proxyState gives both the table and this object's row index for the
            // table-level write below.
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.productUnitIdColumnIndex, row.getIndex(), true);
            } else {
                // The trailing true marks this write as a default value, which distinguishes it
                // from the ordinary writes made after construction.
                row.getTable().setLong(columnInfo.productUnitIdColumnIndex, row.getIndex(), value, true);
            }
            return;
        }

        // Writes after construction go through the Row, which addresses the cell by column index
        // alone; null and non-null values use separate calls.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.productUnitIdColumnIndex);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.productUnitIdColumnIndex, value);
        }
    }

    /**
     * Same nullable-integer read as productUnitId, against the productIdForImages column.
     */
    @Override
    public Integer realmGet$productIdForImages() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.productIdForImagesColumnIndex)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.productIdForImagesColumnIndex);
    }

    /**
     * Same two-phase setter as realmSet$productUnitId; a null value clears the cell instead of
     * storing 0.
     */
    @Override
    public void realmSet$productIdForImages(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.productIdForImagesColumnIndex, row.getIndex(), true);
            } else {
                row.getTable().setLong(columnInfo.productIdForImagesColumnIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.productIdForImagesColumnIndex);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.productIdForImagesColumnIndex, value);
        }
    }

    /**
     * Nullable integer getter for serialId; an empty cell yields null.
     */
    @Override
    public Integer realmGet$serialId() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.serialIdColumnIndex)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.serialIdColumnIndex);
    }

    /**
     * Two-phase setter for serialId, following realmSet$productUnitId: under construction it
     * writes only accepted defaults, and afterwards it writes through the Row.
     */
    @Override
    public void realmSet$serialId(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.serialIdColumnIndex, row.getIndex(), true);
            } else {
                row.getTable().setLong(columnInfo.serialIdColumnIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.serialIdColumnIndex);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.serialIdColumnIndex, value);
        }
    }

    /**
     * String getter: the cell value is returned as read, with no separate isNull test, unlike the
     * Integer getters above.
     */
    @Override
    public String realmGet$serialName() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.serialNameColumnIndex);
    }

    /**
     * Two-phase string setter: null goes through setNull and any other value through setString,
     * both during and after construction.
     */
    @Override
    public void realmSet$serialName(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.serialNameColumnIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.serialNameColumnIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.serialNameColumnIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.serialNameColumnIndex, value);
        }
    }

    /**
     * Nullable integer getter for universeId, using the same isNull-then-getLong sequence.
     */
    @Override
    public Integer realmGet$universeId() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.universeIdColumnIndex)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.universeIdColumnIndex);
    }

    /**
     * Two-phase setter for universeId; the under-construction branch always returns before the
     * validity check below.
     */
    @Override
    public void realmSet$universeId(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.universeIdColumnIndex, row.getIndex(), true);
            } else {
                row.getTable().setLong(columnInfo.universeIdColumnIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.universeIdColumnIndex);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.universeIdColumnIndex, value);
        }
    }

    /**
     * String getter for universeName, read directly from the row.
     */
    @Override
    public String realmGet$universeName() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.universeNameColumnIndex);
    }

    /**
     * Two-phase string setter for universeName, following realmSet$serialName.
     */
    @Override
    public void realmSet$universeName(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.universeNameColumnIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.universeNameColumnIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.universeNameColumnIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.universeNameColumnIndex, value);
        }
    }

    /**
     * String getter for productNumber; although stored as text, no numeric parsing happens here.
     */
    @Override
    public String realmGet$productNumber() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.productNumberColumnIndex);
    }

    /**
     * Two-phase string setter for productNumber; null clears the cell.
     */
    @Override
    public void realmSet$productNumber(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.productNumberColumnIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.productNumberColumnIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.productNumberColumnIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.productNumberColumnIndex, value);
        }
    }

    /**
     * String getter for serialNumber, read directly from the row.
     */
    @Override
    public String realmGet$serialNumber() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.serialNumberColumnIndex);
    }

    /**
     * Two-phase string setter for serialNumber, following the same pattern as realmSet$serialName.
     */
    @Override
    public void realmSet$serialNumber(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.serialNumberColumnIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.serialNumberColumnIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.serialNumberColumnIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.serialNumberColumnIndex, value);
        }
    }

    /**
     * String getter for name, read directly from the row.
     */
    @Override
    public String realmGet$name() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.nameColumnIndex);
    }

    /**
     * Two-phase string setter for name; after construction the Realm is validated before the
     * write.
     */
    @Override
    public void realmSet$name(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.nameColumnIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.nameColumnIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.nameColumnIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.nameColumnIndex, value);
        }
    }

    /**
     * Nullable integer getter for categoryId; an empty cell yields null.
     */
    @Override
    public Integer realmGet$categoryId() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.categoryIdColumnIndex)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.categoryIdColumnIndex);
    }

    /**
     * Two-phase setter for categoryId, following realmSet$productUnitId.
     */
    @Override
    public void realmSet$categoryId(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.categoryIdColumnIndex, row.getIndex(), true);
            } else {
                row.getTable().setLong(columnInfo.categoryIdColumnIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.categoryIdColumnIndex);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.categoryIdColumnIndex, value);
        }
    }

    /**
     * String getter for categoryName, read directly from the row.
     */
    @Override
    public String realmGet$categoryName() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.categoryNameColumnIndex);
    }

    /**
     * Two-phase string setter for categoryName.
     */
    @Override
    public void realmSet$categoryName(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.categoryNameColumnIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.categoryNameColumnIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.categoryNameColumnIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.categoryNameColumnIndex, value);
        }
    }

    /**
     * String getter for sevenFridayProductId; this column holds text, unlike the integer id
     * columns.
     */
    @Override
    public String realmGet$sevenFridayProductId() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.sevenFridayProductIdColumnIndex);
    }

    /**
     * Two-phase string setter for sevenFridayProductId.
     */
    @Override
    public void realmSet$sevenFridayProductId(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.sevenFridayProductIdColumnIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.sevenFridayProductIdColumnIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.sevenFridayProductIdColumnIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.sevenFridayProductIdColumnIndex, value);
        }
    }

    /**
     * String getter for sevenFridayCategoryId, also a text column.
     */
    @Override
    public String realmGet$sevenFridayCategoryId() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.sevenFridayCategoryIdColumnIndex);
    }

    /**
     * Two-phase string setter for sevenFridayCategoryId.
     */
    @Override
    public void realmSet$sevenFridayCategoryId(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.sevenFridayCategoryIdColumnIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.sevenFridayCategoryIdColumnIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.sevenFridayCategoryIdColumnIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.sevenFridayCategoryIdColumnIndex, value);
        }
    }

    /**
     * Nullable boolean getter: the isNull test keeps an empty cell distinct from false.
     */
    @Override
    public Boolean realmGet$coupon() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.couponColumnIndex)) {
            return null;
        }
        // The primitive read is boxed into the Boolean return value; the cast itself changes
        // nothing.
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.couponColumnIndex);
    }

    /**
     * Two-phase setter for coupon using setBoolean; null clears the cell in both phases.
     */
    @Override
    public void realmSet$coupon(Boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.couponColumnIndex, row.getIndex(), true);
            } else {
                row.getTable().setBoolean(columnInfo.couponColumnIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.couponColumnIndex);
        } else {
            proxyState.getRow$realm().setBoolean(columnInfo.couponColumnIndex, value);
        }
    }

    /**
     * Returns a live RealmList over the row's link list, creating it on first use and caching it
     * in imagesRealmList.
     */
    @Override
    public RealmList<ProductImages> realmGet$images() {
        proxyState.getRealm$realm().checkIfValid();
        // Reusing the cached list means every caller shares one RealmList instance for this proxy.
        if (imagesRealmList != null) {
            return imagesRealmList;
        } else {
            // getModelList gives the native list of links stored in the images column of this row.
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.imagesColumnIndex);
            imagesRealmList = new RealmList<ProductImages>(ProductImages.class, osList, proxyState.getRealm$realm());
            return imagesRealmList;
        }
    }

    /**
     * Replaces the row's image links with the given list. Unlike the scalar setters, the
     * under-construction branch does not return after preparing the value: it falls through to the
     * same list write used after construction.
     */
    @Override
    public void realmSet$images(RealmList<ProductImages> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // Listing "images" in excludeFields skips the constructor default, so the list can be
            // filled from the source data afterwards, as createOrUpdateUsingJsonObject does.
            if (proxyState.getExcludeFields$realm().contains("images")) {
                return;
            }
            // During construction an unmanaged list is rebuilt so that it holds only managed
            // objects, because the link write below needs a row index for each element.
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<ProductImages> original = value;
                value = new RealmList<ProductImages>();
                for (ProductImages item : original) {
                    // Null and already managed items are kept as they are; any other item is
                    // copied into the Realm first.
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        // Outside construction no copying happens, so each element must already be a managed
        // object that checkValidObject accepts.
        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.imagesColumnIndex);
        int objects = 0;
        // Equal sizes let links be overwritten in place. Example: stored 3 links and a new list of
        // 3 gives three setRow calls; a new list of 2 takes the else branch.
        if (value != null && value.size() == osList.size()) {
            int objectCount = value.size();
            for (objects = 0; objects < objectCount; objects++) {
                RealmModel linkedObject = value.get(objects);
                this.proxyState.checkValidObject(linkedObject);
                // The link stores the target's row index, taken from the element's own proxy
                // state.
                osList.setRow(objects, ((RealmObjectProxy)linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        } else {
            // The list is emptied first, so a null value leaves the row with no images and a
            // non-null value is re-added from index 0.
            osList.removeAll();
            if (value == null) {
                return;
            }
            int objectCount = value.size();
            for (objects = 0; objects < objectCount; objects++) {
                RealmModel linkedObject = value.get(objects);
                this.proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy)linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    /**
     * String getter for date; the value is kept as text and not parsed.
     */
    @Override
    public String realmGet$date() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.dateColumnIndex);
    }

    /**
     * Two-phase string setter for date; no format is checked.
     */
    @Override
    public void realmSet$date(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.dateColumnIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.dateColumnIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.dateColumnIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.dateColumnIndex, value);
        }
    }

    /**
     * String getter for speciality, read directly from the row.
     */
    @Override
    public String realmGet$speciality() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.specialityColumnIndex);
    }

    /**
     * Two-phase string setter for speciality, the last property in schema order.
     */
    @Override
    public void realmSet$speciality(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.specialityColumnIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.specialityColumnIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.specialityColumnIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.specialityColumnIndex, value);
        }
    }

    /**
     * Describes the table layout this class expects, in the same property order as
     * ProductColumnInfo.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // The builder is sized for 18 persisted properties and 0 computed ones.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("Product", 18, 0);
        // The flags are primary key, indexed and required: id is the only primary key, it is
        // indexed for lookups and it cannot be null.
        builder.addPersistedProperty("id", RealmFieldType.INTEGER, true, true, true);
        // The remaining scalar properties are neither keys nor indexed and are all nullable, which
        // is why their accessors use boxed types.
        builder.addPersistedProperty("productUnitId", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("productIdForImages", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("serialId", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("serialName", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("universeId", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("universeName", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("productNumber", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("serialNumber", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("name", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("categoryId", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("categoryName", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("sevenFridayProductId", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("sevenFridayCategoryId", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("coupon", RealmFieldType.BOOLEAN, false, false, false);
        // images is a list of links to the ProductImages table rather than a value column.
        builder.addPersistedLinkProperty("images", RealmFieldType.LIST, "ProductImages");
        builder.addPersistedProperty("date", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("speciality", RealmFieldType.STRING, false, false, false);
        return builder.build();
    }

    /**
     * Returns the shared instance built at class load; no new schema is made per call.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Builds column info against the given schema, so the indices reflect that schema's actual
     * layout.
     */
    public static ProductColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new ProductColumnInfo(schemaInfo);
    }

    /**
     * Returns the same internal name used for the schema and the column lookup.
     */
    public static String getSimpleClassName() {
        return "Product";
    }

    /**
     * Exposes the internal table name as a compile-time constant.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "Product";
    }

    /**
     * Creates a managed Product from a JSONObject, or with update true reuses the row whose id
     * matches. Only keys present in the JSON are written, so on update absent keys keep their
     * stored values.
     */
    @SuppressWarnings("cast")
    public static Product createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // "images" is excluded from constructor defaults whenever the JSON carries it, because the
        // list is filled from the JSON later in this method.
        ArrayList<String> excludeFields = new ArrayList<String>(1);
        if (json.has("images")) {
            excludeFields.add("images");
        }
        Product obj = null;
        // The update path tries to bind a proxy to an existing row; if none is found obj stays
        // null and a new object is created below.
        if (update) {
            Table table = realm.getTable(Product.class);
            ProductColumnInfo columnInfo = (ProductColumnInfo) realm.getSchema().getColumnInfo(Product.class);
            long pkColumnIndex = columnInfo.idColumnIndex;
            long rowIndex = Table.NO_MATCH;
            // A JSON null id skips the lookup, so rowIndex stays at NO_MATCH and a new object is
            // created.
            if (!json.isNull("id")) {
                rowIndex = table.findFirstLong(pkColumnIndex, json.getLong("id"));
            }
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                // The context is set only while the proxy is constructed and cleared in finally,
                // so a failure cannot leave it set for the next object.
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(Product.class), false, Collections.<String> emptyList());
                    obj = new io.realm.com_dalbetec_android_sevenfriday_db_realm_ProductRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        // Reached when update is false or no row had the id.
        if (obj == null) {
            // The key must be present, even if null, before a new object can be created.
            if (!json.has("id")) {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
            // The id is passed at creation because it cannot be set afterwards; true lets
            // constructor defaults be written, except for the fields in excludeFields.
            obj = json.isNull("id") ? realm.createObjectInternal(Product.class, null, true, excludeFields) : realm.createObjectInternal(Product.class, json.getInt("id"), true, excludeFields);
        }

        // From here on writes go through the interface, which works the same for a proxy bound to
        // an existing row and for a newly created object.
        final com_dalbetec_android_sevenfriday_db_realm_ProductRealmProxyInterface objProxy = (com_dalbetec_android_sevenfriday_db_realm_ProductRealmProxyInterface) obj;
        // Each property follows the same three cases: key absent means untouched, JSON null means
        // cleared, otherwise the value is stored.
        if (json.has("productUnitId")) {
            if (json.isNull("productUnitId")) {
                objProxy.realmSet$productUnitId(null);
            } else {
                // getInt converts the JSON value to int and throws JSONException if it cannot.
                objProxy.realmSet$productUnitId((int) json.getInt("productUnitId"));
            }
        }
        if (json.has("productIdForImages")) {
            if (json.isNull("productIdForImages")) {
                objProxy.realmSet$productIdForImages(null);
            } else {
                objProxy.realmSet$productIdForImages((int) json.getInt("productIdForImages"));
            }
        }
        if (json.has("serialId")) {
            if (json.isNull("serialId")) {
                objProxy.realmSet$serialId(null);
            } else {
                objProxy.realmSet$serialId((int) json.getInt("serialId"));
            }
        }
        if (json.has("serialName")) {
            if (json.isNull("serialName")) {
                objProxy.realmSet$serialName(null);
            } else {
                // getString returns the JSON value as a string.
                objProxy.realmSet$serialName((String) json.getString("serialName"));
            }
        }
        if (json.has("universeId")) {
            if (json.isNull("universeId")) {
                objProxy.realmSet$universeId(null);
            } else {
                objProxy.realmSet$universeId((int) json.getInt("universeId"));
            }
        }
        if (json.has("universeName")) {
            if (json.isNull("universeName")) {
                objProxy.realmSet$universeName(null);
            } else {
                objProxy.realmSet$universeName((String) json.getString("universeName"));
            }
        }
        if (json.has("productNumber")) {
            if (json.isNull("productNumber")) {
                objProxy.realmSet$productNumber(null);
            } else {
                objProxy.realmSet$productNumber((String) json.getString("productNumber"));
            }
        }
        if (json.has("serialNumber")) {
            if (json.isNull("serialNumber")) {
                objProxy.realmSet$serialNumber(null);
            } else {
                objProxy.realmSet$serialNumber((String) json.getString("serialNumber"));
            }
        }
        if (json.has("name")) {
            if (json.isNull("name")) {
                objProxy.realmSet$name(null);
            } else {
                objProxy.realmSet$name((String) json.getString("name"));
            }
        }
        if (json.has("categoryId")) {
            if (json.isNull("categoryId")) {
                objProxy.realmSet$categoryId(null);
            } else {
                objProxy.realmSet$categoryId((int) json.getInt("categoryId"));
            }
        }
        if (json.has("categoryName")) {
            if (json.isNull("categoryName")) {
                objProxy.realmSet$categoryName(null);
            } else {
                objProxy.realmSet$categoryName((String) json.getString("categoryName"));
            }
        }
        if (json.has("sevenFridayProductId")) {
            if (json.isNull("sevenFridayProductId")) {
                objProxy.realmSet$sevenFridayProductId(null);
            } else {
                objProxy.realmSet$sevenFridayProductId((String) json.getString("sevenFridayProductId"));
            }
        }
        if (json.has("sevenFridayCategoryId")) {
            if (json.isNull("sevenFridayCategoryId")) {
                objProxy.realmSet$sevenFridayCategoryId(null);
            } else {
                objProxy.realmSet$sevenFridayCategoryId((String) json.getString("sevenFridayCategoryId"));
            }
        }
        if (json.has("coupon")) {
            if (json.isNull("coupon")) {
                objProxy.realmSet$coupon(null);
            } else {
                objProxy.realmSet$coupon((boolean) json.getBoolean("coupon"));
            }
        }
        // Example: on update with three stored images and a JSON array of two, the list is cleared
        // and ends with the two new links; a JSON null for images clears it through
        // realmSet$images.
        if (json.has("images")) {
            if (json.isNull("images")) {
                objProxy.realmSet$images(null);
            } else {
                objProxy.realmGet$images().clear();
                JSONArray array = json.getJSONArray("images");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.getJSONObject(i);
                    // Each element goes through the ProductImages helper with the same update
                    // flag, so nested images are created or updated by their own keys.
                    ProductImages imagesObj = com_dalbetec_android_sevenfriday_db_realm_ProductImagesRealmProxy.createOrUpdateUsingJsonObject(realm, item, update);
                    objProxy.realmGet$images().add(imagesObj);
                }
            }
        }
        if (json.has("date")) {
            if (json.isNull("date")) {
                objProxy.realmSet$date(null);
            } else {
                objProxy.realmSet$date((String) json.getString("date"));
            }
        }
        if (json.has("speciality")) {
            if (json.isNull("speciality")) {
                objProxy.realmSet$speciality(null);
            } else {
                objProxy.realmSet$speciality((String) json.getString("speciality"));
            }
        }
        // The returned object is managed whichever path created it.
        return obj;
    }

    /**
     * Reads one JSON object from a stream into an unmanaged Product and copies it into the Realm
     * at the end. The TargetApi(11) annotation marks the use of android.util.JsonReader.
     */
    @TargetApi(11)
    @SuppressWarnings("cast")
    public static Product createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        boolean jsonHasPrimaryKey = false;
        // obj is a plain Product, not this proxy, so the setters below only fill an unmanaged
        // object; nothing reaches the Realm until copyToRealm.
        final Product obj = new Product();
        final com_dalbetec_android_sevenfriday_db_realm_ProductRealmProxyInterface objProxy = (com_dalbetec_android_sevenfriday_db_realm_ProductRealmProxyInterface) obj;
        // Consumes exactly one object, from its opening to its closing brace, so a caller can call
        // this repeatedly inside an array.
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("id")) {
                // The null value is consumed before the exception, leaving the reader just past
                // it.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'id' to null.");
                } else {
                    objProxy.realmSet$id((int) reader.nextInt());
                }
                // Records that the key was seen; the check waits until the whole object has been
                // read.
                jsonHasPrimaryKey = true;
            } else if (name.equals("productUnitId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$productUnitId(null);
                } else {
                    objProxy.realmSet$productUnitId((int) reader.nextInt());
                }
            } else if (name.equals("productIdForImages")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$productIdForImages(null);
                } else {
                    objProxy.realmSet$productIdForImages((int) reader.nextInt());
                }
            } else if (name.equals("serialId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$serialId(null);
                } else {
                    objProxy.realmSet$serialId((int) reader.nextInt());
                }
            } else if (name.equals("serialName")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$serialName(null);
                } else {
                    objProxy.realmSet$serialName((String) reader.nextString());
                }
            } else if (name.equals("universeId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$universeId(null);
                } else {
                    objProxy.realmSet$universeId((int) reader.nextInt());
                }
            } else if (name.equals("universeName")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$universeName(null);
                } else {
                    objProxy.realmSet$universeName((String) reader.nextString());
                }
            } else if (name.equals("productNumber")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$productNumber(null);
                } else {
                    objProxy.realmSet$productNumber((String) reader.nextString());
                }
            } else if (name.equals("serialNumber")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$serialNumber(null);
                } else {
                    objProxy.realmSet$serialNumber((String) reader.nextString());
                }
            } else if (name.equals("name")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$name(null);
                } else {
                    objProxy.realmSet$name((String) reader.nextString());
                }
            } else if (name.equals("categoryId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$categoryId(null);
                } else {
                    objProxy.realmSet$categoryId((int) reader.nextInt());
                }
            } else if (name.equals("categoryName")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$categoryName(null);
                } else {
                    objProxy.realmSet$categoryName((String) reader.nextString());
                }
            } else if (name.equals("sevenFridayProductId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$sevenFridayProductId(null);
                } else {
                    objProxy.realmSet$sevenFridayProductId((String) reader.nextString());
                }
            } else if (name.equals("sevenFridayCategoryId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$sevenFridayCategoryId(null);
                } else {
                    objProxy.realmSet$sevenFridayCategoryId((String) reader.nextString());
                }
            } else if (name.equals("coupon")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$coupon(null);
                } else {
                    objProxy.realmSet$coupon((boolean) reader.nextBoolean());
                }
            } else if (name.equals("images")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$images(null);
                } else {
                    // A fresh unmanaged list is installed first, then filled element by element
                    // from the array.
                    objProxy.realmSet$images(new RealmList<ProductImages>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        // The nested helper consumes one complete object from the same reader per
                        // loop step.
                        ProductImages item = com_dalbetec_android_sevenfriday_db_realm_ProductImagesRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$images().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("date")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$date(null);
                } else {
                    objProxy.realmSet$date((String) reader.nextString());
                }
            } else if (name.equals("speciality")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$speciality(null);
                } else {
                    objProxy.realmSet$speciality((String) reader.nextString());
                }
            } else {
                // Unknown names have their values skipped, so extra keys in the JSON are
                // tolerated.
                reader.skipValue();
            }
        }
        reader.endObject();
        // Example: a stream object {"name":"x"} is read fully and then fails here for lacking id.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
        // The copy into the Realm is what creates the managed row and returns its proxy.
        return realm.copyToRealm(obj);
    }

    /**
     * Returns a managed Product for the given object: the object itself if it is already managed
     * in this Realm file, else an updated existing row (when update is true and the id matches) or
     * a fresh copy.
     */
    public static Product copyOrUpdate(Realm realm, Product object, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm$realm();
                // Managed objects from a Realm instance of another thread are refused outright.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other" +
                            " threads cannot be copied into this Realm instance.");
                }
                // Same file means the object is already stored here, so it is returned unchanged;
                // a managed object from a different file falls through and is copied.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects to results already produced during this operation, so
        // shared or circular references resolve to one managed object.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (Product) cachedRealmObject;
        }

        com_dalbetec_android_sevenfriday_db_realm_ProductRealmProxy realmObject = null;
        // canUpdate starts from update and is turned off when no row has the id, so the copy
        // branch then creates one.
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(Product.class);
            long pkColumnIndex = ((ProductColumnInfo) realm.getSchema().getColumnInfo(Product.class)).idColumnIndex;
            // The lookup uses the source object's id read through the interface.
            long rowIndex = table.findFirstLong(pkColumnIndex, ((com_dalbetec_android_sevenfriday_db_realm_ProductRealmProxyInterface) object).realmGet$id());
            if (rowIndex == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(Product.class), false, Collections.<String> emptyList());
                    realmObject = new io.realm.com_dalbetec_android_sevenfriday_db_realm_ProductRealmProxy();
                    // The proxy is cached before update runs, so a nested reference back to the
                    // same source reuses it instead of recursing again.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }

        // update overwrites the found row; copy creates a new row and fills it.
        return (canUpdate) ? update(realm, realmObject, object, cache) : copy(realm, object, update, cache);
    }

    /**
     * Creates a new row keyed by the source's id and copies every field into it, reusing cached
     * results for objects already handled.
     */
    public static Product copy(Realm realm, Product newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (Product) cachedRealmObject;
        } else {
            // false means constructor defaults are not written, and no field is excluded; each
            // field is set explicitly below.
            Product realmObject = realm.createObjectInternal(Product.class, ((com_dalbetec_android_sevenfriday_db_realm_ProductRealmProxyInterface) newObject).realmGet$id(), false, Collections.<String>emptyList());
            // Cached right after creation, before its fields are filled, so cycles through images
            // find this object.
            cache.put(newObject, (RealmObjectProxy) realmObject);
            com_dalbetec_android_sevenfriday_db_realm_ProductRealmProxyInterface realmObjectSource = (com_dalbetec_android_sevenfriday_db_realm_ProductRealmProxyInterface) newObject;
            com_dalbetec_android_sevenfriday_db_realm_ProductRealmProxyInterface realmObjectCopy = (com_dalbetec_android_sevenfriday_db_realm_ProductRealmProxyInterface) realmObject;

            realmObjectCopy.realmSet$productUnitId(realmObjectSource.realmGet$productUnitId());
            realmObjectCopy.realmSet$productIdForImages(realmObjectSource.realmGet$productIdForImages());
            realmObjectCopy.realmSet$serialId(realmObjectSource.realmGet$serialId());
            realmObjectCopy.realmSet$serialName(realmObjectSource.realmGet$serialName());
            realmObjectCopy.realmSet$universeId(realmObjectSource.realmGet$universeId());
            realmObjectCopy.realmSet$universeName(realmObjectSource.realmGet$universeName());
            realmObjectCopy.realmSet$productNumber(realmObjectSource.realmGet$productNumber());
            realmObjectCopy.realmSet$serialNumber(realmObjectSource.realmGet$serialNumber());
            realmObjectCopy.realmSet$name(realmObjectSource.realmGet$name());
            realmObjectCopy.realmSet$categoryId(realmObjectSource.realmGet$categoryId());
            realmObjectCopy.realmSet$categoryName(realmObjectSource.realmGet$categoryName());
            realmObjectCopy.realmSet$sevenFridayProductId(realmObjectSource.realmGet$sevenFridayProductId());
            realmObjectCopy.realmSet$sevenFridayCategoryId(realmObjectSource.realmGet$sevenFridayCategoryId());
            realmObjectCopy.realmSet$coupon(realmObjectSource.realmGet$coupon());

            // A null source list leaves the new row's list empty.
            RealmList<ProductImages> imagesList = realmObjectSource.realmGet$images();
            if (imagesList != null) {
                RealmList<ProductImages> imagesRealmList = realmObjectCopy.realmGet$images();
                // Clearing first gives the copy exactly the source's order and count.
                imagesRealmList.clear();
                for (int i = 0; i < imagesList.size(); i++) {
                    ProductImages imagesItem = imagesList.get(i);
                    ProductImages cacheimages = (ProductImages) cache.get(imagesItem);
                    if (cacheimages != null) {
                        imagesRealmList.add(cacheimages);
                    } else {
                        // Items not yet handled go through the ProductImages copyOrUpdate with the
                        // same update flag and cache.
                        imagesRealmList.add(com_dalbetec_android_sevenfriday_db_realm_ProductImagesRealmProxy.copyOrUpdate(realm, imagesItem, update, cache));
                    }
                }
            }

            realmObjectCopy.realmSet$date(realmObjectSource.realmGet$date());
            realmObjectCopy.realmSet$speciality(realmObjectSource.realmGet$speciality());
            return realmObject;
        }
    }

    /**
     * Writes one Product straight through the native table API without creating proxies and
     * returns its row index. An id that already exists raises a duplicate key error instead of
     * updating.
     */
    public static long insert(Realm realm, Product object, Map<RealmModel,Long> cache) {
        // An object already managed in this Realm file is not written again; its own row index is
        // returned.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(Product.class);
        // The native table pointer is fetched once and reused by every native setter below.
        long tableNativePtr = table.getNativePtr();
        ProductColumnInfo columnInfo = (ProductColumnInfo) realm.getSchema().getColumnInfo(Product.class);
        long pkColumnIndex = columnInfo.idColumnIndex;
        long rowIndex = Table.NO_MATCH;
        // The id is boxed so it can be passed as the key value to the lookup and to the
        // duplicate-key error.
        Object primaryKeyValue = ((com_dalbetec_android_sevenfriday_db_realm_ProductRealmProxyInterface) object).realmGet$id();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((com_dalbetec_android_sevenfriday_db_realm_ProductRealmProxyInterface) object).realmGet$id());
        }
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((com_dalbetec_android_sevenfriday_db_realm_ProductRealmProxyInterface) object).realmGet$id());
        } else {
            // Example: inserting two objects with id 7 creates a row for the first, and the second
            // reaches this branch and throws.
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // The row is cached before nested writes, so a nested reference back to this object reuses
        // this row index.
        cache.put(object, rowIndex);
        Number realmGet$productUnitId = ((com_dalbetec_android_sevenfriday_db_realm_ProductRealmProxyInterface)object).realmGet$productUnitId();
        // Only non-null values are written; on a newly created row null fields simply stay empty.
        // The final false marks the write as not a default.
        if (realmGet$productUnitId != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.productUnitIdColumnIndex, rowIndex, realmGet$productUnitId.longValue(), false);
        }
        Number realmGet$productIdForImages = ((com_dalbetec_android_sevenfriday_db_realm_ProductRealmProxyInterface)object).realmGet$productIdForImages();
        if (realmGet$productIdForImages != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.productIdForImagesColumnIndex, rowIndex, realmGet$productIdForImages.longValue(), false);
        }
        Number realmGet$serialId = ((com_dalbetec_android_sevenfriday_db_realm_ProductRealmProxyInterface)object).realmGet$serialId();
        if (realmGet$serialId != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.serialIdColumnIndex, rowIndex, realmGet$serialId.longValue(), false);
        }
        String realmGet$serialName = ((com_dalbetec_android_sevenfriday_db_realm_ProductRealmProxyInterface)object).realmGet$serialName();
        if (realmGet$serialName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.serialNameColumnIndex, rowIndex, realmGet$serialName, false);
        }
        Number realmGet$universeId = ((com_dalbetec_android_sevenfriday_db_realm_ProductRealmProxyInterface)object).realmGet$universeId();
        if (realmGet$universeId != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.universeIdColumnIndex, rowIndex, realmGet$universeId.longValue(), false);
        }
        String realmGet$universeName = ((com_dalbetec_android_sevenfriday_db_realm_ProductRealmProxyInterface)object).realmGet$universeName();
        if (realmGet$universeName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.universeNameColumnIndex, rowIndex, realmGet$universeName, false);
        }
        String realmGet$productNumber = ((com_dalbetec_android_sevenfriday_db_realm_ProductRealmProxyInterface)object).realmGet$productNumber();
        if (realmGet$productNumber != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.productNumberColumnIndex, rowIndex, realmGet$productNumber, false);
        }
        String realmGet$serialNumber = ((com_dalbetec_android_sevenfriday_db_realm_ProductRealmProxyInterface)object).realmGet$serialNumber();
        if (realmGet$serialNumber != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.serialNumberColumnIndex, rowIndex, realmGet$serialNumber, false);
        }
        String realmGet$name = ((com_dalbetec_android_sevenfriday_db_realm_ProductRealmProxyInterface)object).realmGet$name();
        if (realmGet$name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameColumnIndex, rowIndex, realmGet$name, false);
        }
        Number realmGet$categoryId = ((com_dalbetec_android_sevenfriday_db_realm_ProductRealmProxyInterface)object).realmGet$categoryId();
        if (realmGet$categoryId != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.categoryIdColumnIndex, rowIndex, realmGet$categoryId.longValue(), false);
        }
        String realmGet$categoryName = ((com_dalbetec_android_sevenfriday_db_realm_ProductRealmProxyInterface)object).realmGet$categoryName();
        if (realmGet$categoryName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.categoryNameColumnIndex, rowIndex, realmGet$categoryName, false);
        }
        String realmGet$sevenFridayProductId = ((com_dalbetec_android_sevenfriday_db_realm_ProductRealmProxyInterface)object).realmGet$sevenFridayProductId();
        if (realmGet$sevenFridayProductId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.sevenFridayProductIdColumnIndex, rowIndex, realmGet$sevenFridayProductId, false);
        }
        String realmGet$sevenFridayCategoryId = ((com_dalbetec_android_sevenfriday_db_realm_ProductRealmProxyInterface)object).realmGet$sevenFridayCategoryId();
        if (realmGet$sevenFridayCategoryId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.sevenFridayCategoryIdColumnIndex, rowIndex, realmGet$sevenFridayCategoryId, false);
        }
        Boolean realmGet$coupon = ((com_dalbetec_android_sevenfriday_db_realm_ProductRealmProxyInterface)object).realmGet$coupon();
        if (realmGet$coupon != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.couponColumnIndex, rowIndex, realmGet$coupon, false);
        }

        // A null list writes no links; otherwise each image is linked in source order.
        RealmList<ProductImages> imagesList = ((com_dalbetec_android_sevenfriday_db_realm_ProductRealmProxyInterface) object).realmGet$images();
        if (imagesList != null) {
            // The OsList is bound directly to the new row's images column.
            OsList imagesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.imagesColumnIndex);
            for (ProductImages imagesItem : imagesList) {
                Long cacheItemIndeximages = cache.get(imagesItem);
                if (cacheItemIndeximages == null) {
                    // Images not yet in the cache are inserted through their own proxy, which also
                    // records them in the same cache.
                    cacheItemIndeximages = com_dalbetec_android_sevenfriday_db_realm_ProductImagesRealmProxy.insert(realm, imagesItem, cache);
                }
                imagesOsList.addRow(cacheItemIndeximages);
            }
        }

        String realmGet$date = ((com_dalbetec_android_sevenfriday_db_realm_ProductRealmProxyInterface)object).realmGet$date();
        if (realmGet$date != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.dateColumnIndex, rowIndex, realmGet$date, false);
        }
        String realmGet$speciality = ((com_dalbetec_android_sevenfriday_db_realm_ProductRealmProxyInterface)object).realmGet$speciality();
        if (realmGet$speciality != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.specialityColumnIndex, rowIndex, realmGet$speciality, false);
        }
        return rowIndex;
    }

    /**
     * Bulk form of insert: table, native pointer and column info are looked up once before the
     * loop, then each object follows the same steps as the single-object insert.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(Product.class);
        long tableNativePtr = table.getNativePtr();
        ProductColumnInfo columnInfo = (ProductColumnInfo) realm.getSchema().getColumnInfo(Product.class);
        long pkColumnIndex = columnInfo.idColumnIndex;
        Product object = null;
        while (objects.hasNext()) {
            object = (Product) objects.next();
            // Objects already in the cache, from an earlier iteration or a nested insert, are
            // skipped.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    // A managed object from this file is recorded with its existing row index and
                    // not rewritten.
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                long rowIndex = Table.NO_MATCH;
                Object primaryKeyValue = ((com_dalbetec_android_sevenfriday_db_realm_ProductRealmProxyInterface) object).realmGet$id();
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((com_dalbetec_android_sevenfriday_db_realm_ProductRealmProxyInterface) object).realmGet$id());
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((com_dalbetec_android_sevenfriday_db_realm_ProductRealmProxyInterface) object).realmGet$id());
                } else {
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                cache.put(object, rowIndex);
                Number realmGet$productUnitId = ((com_dalbetec_android_sevenfriday_db_realm_ProductRealmProxyInterface)object).realmGet$productUnitId();
                if (realmGet$productUnitId != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.productUnitIdColumnIndex, rowIndex, realmGet$productUnitId.longValue(), false);
                }
                Number realmGet$productIdForImages = ((com_dalbetec_android_sevenfriday_db_realm_ProductRealmProxyInterface)object).realmGet$productIdForImages();
                if (realmGet$productIdForImages != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.productIdForImagesColumnIndex, rowIndex, realmGet$productIdForImages.longValue(), false);
                }
                Number realmGet$serialId = ((com_dalbetec_android_sevenfriday_db_realm_ProductRealmProxyInterface)object).realmGet$serialId();
                if (realmGet$serialId != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.serialIdColumnIndex, rowIndex, realmGet$serialId.longValue(), false);
                }
                String realmGet$serialName = ((com_dalbetec_android_sevenfriday_db_realm_ProductRealmProxyInterface)object).realmGet$serialName();
                if (realmGet$serialName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.serialNameColumnIndex, rowIndex, realmGet$serialName, false);
                }
                Number realmGet$universeId = ((com_dalbetec_android_sevenfriday_db_realm_ProductRealmProxyInterface)object).realmGet$universeId();
                if (realmGet$universeId != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.universeIdColumnIndex, rowIndex, realmGet$universeId.longValue(), false);
                }
                String realmGet$universeName = ((com_dalbetec_android_sevenfriday_db_realm_ProductRealmProxyInterface)object).realmGet$universeName();
                if (realmGet$universeName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.universeNameColumnIndex, rowIndex, realmGet$universeName, false);
                }
                String realmGet$productNumber = ((com_dalbetec_android_sevenfriday_db_realm_ProductRealmProxyInterface)object).realmGet$productNumber();
                if (realmGet$productNumber != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.productNumberColumnIndex, rowIndex, realmGet$productNumber, false);
                }
                String realmGet$serialNumber = ((com_dalbetec_android_sevenfriday_db_realm_ProductRealmProxyInterface)object).realmGet$serialNumber();
                if (realmGet$serialNumber != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.serialNumberColumnIndex, rowIndex, realmGet$serialNumber, false);
                }
                String realmGet$name = ((com_dalbetec_android_sevenfriday_db_realm_ProductRealmProxyInterface)object).realmGet$name();
                if (realmGet$name != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.nameColumnIndex, rowIndex, realmGet$name, false);
                }
                Number realmGet$categoryId = ((com_dalbetec_android_sevenfriday_db_realm_ProductRealmProxyInterface)object).realmGet$categoryId();
                if (realmGet$categoryId != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.categoryIdColumnIndex, rowIndex, realmGet$categoryId.longValue(), false);
                }
                String realmGet$categoryName = ((com_dalbetec_android_sevenfriday_db_realm_ProductRealmProxyInterface)object).realmGet$categoryName();
                if (realmGet$categoryName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.categoryNameColumnIndex, rowIndex, realmGet$categoryName, false);
                }
                String realmGet$sevenFridayProductId = ((com_dalbetec_android_sevenfriday_db_realm_ProductRealmProxyInterface)object).realmGet$sevenFridayProductId();
                if (realmGet$sevenFridayProductId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.sevenFridayProductIdColumnIndex, rowIndex, realmGet$sevenFridayProductId, false);
                }
                String realmGet$sevenFridayCategoryId = ((com_dalbetec_android_sevenfriday_db_realm_ProductRealmProxyInterface)object).realmGet$sevenFridayCategoryId();
                if (realmGet$sevenFridayCategoryId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.sevenFridayCategoryIdColumnIndex, rowIndex, realmGet$sevenFridayCategoryId, false);
                }
                Boolean realmGet$coupon = ((com_dalbetec_android_sevenfriday_db_realm_ProductRealmProxyInterface)object).realmGet$coupon();
                if (realmGet$coupon != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.couponColumnIndex, rowIndex, realmGet$coupon, false);
                }

                RealmList<ProductImages> imagesList = ((com_dalbetec_android_sevenfriday_db_realm_ProductRealmProxyInterface) object).realmGet$images();
                if (imagesList != null) {
                    OsList imagesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.imagesColumnIndex);
                    for (ProductImages imagesItem : imagesList) {
                        Long cacheItemIndeximages = cache.get(imagesItem);
                        if (cacheItemIndeximages == null) {
                            cacheItemIndeximages = com_dalbetec_android_sevenfriday_db_realm_ProductImagesRealmProxy.insert(realm, imagesItem, cache);
                        }
                        imagesOsList.addRow(cacheItemIndeximages);
                    }
                }

                String realmGet$date = ((com_dalbetec_android_sevenfriday_db_realm_ProductRealmProxyInterface)object).realmGet$date();
                if (realmGet$date != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.dateColumnIndex, rowIndex, realmGet$date, false);
                }
                String realmGet$speciality = ((com_dalbetec_android_sevenfriday_db_realm_ProductRealmProxyInterface)object).realmGet$speciality();
                if (realmGet$speciality != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.specialityColumnIndex, rowIndex, realmGet$speciality, false);
                }
            }
        }
    }

    /**
     * Like insert, but a row with a matching id is reused instead of raising a duplicate key
     * error, and every column is written. Null values are written as nulls, so the stored row ends
     * up matching the object exactly.
     */
    public static long insertOrUpdate(Realm realm, Product object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(Product.class);
        long tableNativePtr = table.getNativePtr();
        ProductColumnInfo columnInfo = (ProductColumnInfo) realm.getSchema().getColumnInfo(Product.class);
        long pkColumnIndex = columnInfo.idColumnIndex;
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = ((com_dalbetec_android_sevenfriday_db_realm_ProductRealmProxyInterface) object).realmGet$id();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((com_dalbetec_android_sevenfriday_db_realm_ProductRealmProxyInterface) object).realmGet$id());
        }
        // Only a missing key creates a row; an existing row is overwritten in place.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((com_dalbetec_android_sevenfriday_db_realm_ProductRealmProxyInterface) object).realmGet$id());
        }
        cache.put(object, rowIndex);
        com_dalbetec_android_sevenfriday_db_realm_ProductRealmProxyInterface objProxy = (com_dalbetec_android_sevenfriday_db_realm_ProductRealmProxyInterface) object;
        Number realmGet$productUnitId = objProxy.realmGet$productUnitId();
        // Every nullable column is written in one of the two branches, so a null in the object
        // clears a previously stored value.
        if (realmGet$productUnitId != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.productUnitIdColumnIndex, rowIndex, realmGet$productUnitId.longValue(), false);
        } else {
            // The final false marks this null as an ordinary write, not a default.
            Table.nativeSetNull(tableNativePtr, columnInfo.productUnitIdColumnIndex, rowIndex, false);
        }
        Number realmGet$productIdForImages = objProxy.realmGet$productIdForImages();
        if (realmGet$productIdForImages != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.productIdForImagesColumnIndex, rowIndex, realmGet$productIdForImages.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.productIdForImagesColumnIndex, rowIndex, false);
        }
        Number realmGet$serialId = objProxy.realmGet$serialId();
        if (realmGet$serialId != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.serialIdColumnIndex, rowIndex, realmGet$serialId.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.serialIdColumnIndex, rowIndex, false);
        }
        String realmGet$cserialName = objProxy.realmGet$serialName();
        if (realmGet$cserialName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.serialNameColumnIndex, rowIndex, realmGet$cserialName, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.serialNameColumnIndex, rowIndex, false);
        }
        Number realmGet$universeId = objProxy.realmGet$universeId();
        if (realmGet$universeId != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.universeIdColumnIndex, rowIndex, realmGet$universeId.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.universeIdColumnIndex, rowIndex, false);
        }
        String realmGet$universeName = objProxy.realmGet$universeName();
        if (realmGet$universeName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.universeNameColumnIndex, rowIndex, realmGet$universeName, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.universeNameColumnIndex, rowIndex, false);
        }
        String realmGet$productNumber = objProxy.realmGet$productNumber();
        if (realmGet$productNumber != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.productNumberColumnIndex, rowIndex, realmGet$productNumber, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.productNumberColumnIndex, rowIndex, false);
        }
        String realmGet$serialNumber = objProxy.realmGet$serialNumber();
        if (realmGet$serialNumber != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.serialNumberColumnIndex, rowIndex, realmGet$serialNumber, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.serialNumberColumnIndex, rowIndex, false);
        }
        String realmGet$name = objProxy.realmGet$name();
        if (realmGet$name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameColumnIndex, rowIndex, realmGet$name, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.nameColumnIndex, rowIndex, false);
        }
        Number realmGet$categoryId = objProxy.realmGet$categoryId();
        if (realmGet$categoryId != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.categoryIdColumnIndex, rowIndex, realmGet$categoryId.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.categoryIdColumnIndex, rowIndex, false);
        }
        String realmGet$categoryName = objProxy.realmGet$categoryName();
        if (realmGet$categoryName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.categoryNameColumnIndex, rowIndex, realmGet$categoryName, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.categoryNameColumnIndex, rowIndex, false);
        }
        String realmGet$sevenFridayProductId = objProxy.realmGet$sevenFridayProductId();
        if (realmGet$sevenFridayProductId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.sevenFridayProductIdColumnIndex, rowIndex, realmGet$sevenFridayProductId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.sevenFridayProductIdColumnIndex, rowIndex, false);
        }
        String realmGet$sevenFridayCategoryId = objProxy.realmGet$sevenFridayCategoryId();
        if (realmGet$sevenFridayCategoryId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.sevenFridayCategoryIdColumnIndex, rowIndex, realmGet$sevenFridayCategoryId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.sevenFridayCategoryIdColumnIndex, rowIndex, false);
        }
        Boolean realmGet$coupon = objProxy.realmGet$coupon();
        if (realmGet$coupon != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.couponColumnIndex, rowIndex, realmGet$coupon, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.couponColumnIndex, rowIndex, false);
        }

        // The row's existing images list is opened so it can be compared with the object's list.
        OsList imagesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.imagesColumnIndex);
        RealmList<ProductImages> imagesList = objProxy.realmGet$images();
        // Equal sizes overwrite links in place. Example: 2 stored and 2 given gives two setRow
        // calls; 2 stored and 0 given, or a null list, gives removeAll and leaves the list empty.
        if (imagesList != null && imagesList.size() == imagesOsList.size()) {
            int objects = imagesList.size();
            for (int i = 0; i < objects; i++) {
                ProductImages imagesItem = imagesList.get(i);
                Long cacheItemIndeximages = cache.get(imagesItem);
                if (cacheItemIndeximages == null) {
                    cacheItemIndeximages = com_dalbetec_android_sevenfriday_db_realm_ProductImagesRealmProxy.insertOrUpdate(realm, imagesItem, cache);
                }
                imagesOsList.setRow(i, cacheItemIndeximages);
            }
        } else {
            // Clearing then adding makes the stored list match the object's list in order and
            // count.
            imagesOsList.removeAll();
            if (imagesList != null) {
                for (ProductImages imagesItem : imagesList) {
                    Long cacheItemIndeximages = cache.get(imagesItem);
                    if (cacheItemIndeximages == null) {
                        cacheItemIndeximages = com_dalbetec_android_sevenfriday_db_realm_ProductImagesRealmProxy.insertOrUpdate(realm, imagesItem, cache);
                    }
                    imagesOsList.addRow(cacheItemIndeximages);
                }
            }
        }

        String realmGet$date = objProxy.realmGet$date();
        if (realmGet$date != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.dateColumnIndex, rowIndex, realmGet$date, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.dateColumnIndex, rowIndex, false);
        }
        String realmGet$speciality = objProxy.realmGet$speciality();
        if (realmGet$speciality != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.specialityColumnIndex, rowIndex, realmGet$speciality, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.specialityColumnIndex, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Bulk form of insertOrUpdate, sharing one table lookup across all objects; cached objects are
     * skipped and managed objects from this file are only recorded.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(Product.class);
        long tableNativePtr = table.getNativePtr();
        ProductColumnInfo columnInfo = (ProductColumnInfo) realm.getSchema().getColumnInfo(Product.class);
        long pkColumnIndex = columnInfo.idColumnIndex;
        Product object = null;
        while (objects.hasNext()) {
            object = (Product) objects.next();
            // The cache check keeps an object that appears twice, directly or through a nested
            // write, from being written twice.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                long rowIndex = Table.NO_MATCH;
                Object primaryKeyValue = ((com_dalbetec_android_sevenfriday_db_realm_ProductRealmProxyInterface) object).realmGet$id();
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((com_dalbetec_android_sevenfriday_db_realm_ProductRealmProxyInterface) object).realmGet$id());
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((com_dalbetec_android_sevenfriday_db_realm_ProductRealmProxyInterface) object).realmGet$id());
                }
                cache.put(object, rowIndex);
                com_dalbetec_android_sevenfriday_db_realm_ProductRealmProxyInterface objProxy = (com_dalbetec_android_sevenfriday_db_realm_ProductRealmProxyInterface) object;
                Number realmGet$productUnitId = objProxy.realmGet$productUnitId();
                if (realmGet$productUnitId != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.productUnitIdColumnIndex, rowIndex, realmGet$productUnitId.longValue(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.productUnitIdColumnIndex, rowIndex, false);
                }
                Number realmGet$productIdForImages = objProxy.realmGet$productIdForImages();
                if (realmGet$productIdForImages != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.productIdForImagesColumnIndex, rowIndex, realmGet$productIdForImages.longValue(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.productIdForImagesColumnIndex, rowIndex, false);
                }
                Number realmGet$serialId = objProxy.realmGet$serialId();
                if (realmGet$serialId != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.serialIdColumnIndex, rowIndex, realmGet$serialId.longValue(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.serialIdColumnIndex, rowIndex, false);
                }
                String realmGet$cserialName = objProxy.realmGet$serialName();
                if (realmGet$cserialName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.serialNameColumnIndex, rowIndex, realmGet$cserialName, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.serialNameColumnIndex, rowIndex, false);
                }
                Number realmGet$universeId = objProxy.realmGet$universeId();
                if (realmGet$universeId != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.universeIdColumnIndex, rowIndex, realmGet$universeId.longValue(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.universeIdColumnIndex, rowIndex, false);
                }
                String realmGet$universeName = objProxy.realmGet$universeName();
                if (realmGet$universeName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.universeNameColumnIndex, rowIndex, realmGet$universeName, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.universeNameColumnIndex, rowIndex, false);
                }
                String realmGet$productNumber = objProxy.realmGet$productNumber();
                if (realmGet$productNumber != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.productNumberColumnIndex, rowIndex, realmGet$productNumber, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.productNumberColumnIndex, rowIndex, false);
                }
                String realmGet$serialNumber = objProxy.realmGet$serialNumber();
                if (realmGet$serialNumber != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.serialNumberColumnIndex, rowIndex, realmGet$serialNumber, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.serialNumberColumnIndex, rowIndex, false);
                }
                String realmGet$name = objProxy.realmGet$name();
                if (realmGet$name != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.nameColumnIndex, rowIndex, realmGet$name, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.nameColumnIndex, rowIndex, false);
                }
                Number realmGet$categoryId = objProxy.realmGet$categoryId();
                if (realmGet$categoryId != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.categoryIdColumnIndex, rowIndex, realmGet$categoryId.longValue(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.categoryIdColumnIndex, rowIndex, false);
                }
                String realmGet$categoryName = objProxy.realmGet$categoryName();
                if (realmGet$categoryName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.categoryNameColumnIndex, rowIndex, realmGet$categoryName, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.categoryNameColumnIndex, rowIndex, false);
                }
                String realmGet$sevenFridayProductId = objProxy.realmGet$sevenFridayProductId();
                if (realmGet$sevenFridayProductId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.sevenFridayProductIdColumnIndex, rowIndex, realmGet$sevenFridayProductId, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.sevenFridayProductIdColumnIndex, rowIndex, false);
                }
                String realmGet$sevenFridayCategoryId = objProxy.realmGet$sevenFridayCategoryId();
                if (realmGet$sevenFridayCategoryId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.sevenFridayCategoryIdColumnIndex, rowIndex, realmGet$sevenFridayCategoryId, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.sevenFridayCategoryIdColumnIndex, rowIndex, false);
                }
                Boolean realmGet$coupon = objProxy.realmGet$coupon();
                if (realmGet$coupon != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.couponColumnIndex, rowIndex, realmGet$coupon, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.couponColumnIndex, rowIndex, false);
                }

                OsList imagesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.imagesColumnIndex);
                RealmList<ProductImages> imagesList = objProxy.realmGet$images();
                if (imagesList != null && imagesList.size() == imagesOsList.size()) {
                    int objectsimages = imagesList.size();
                    for (int i = 0; i < objectsimages; i++) {
                        ProductImages imagesItem = imagesList.get(i);
                        Long cacheItemIndeximages = cache.get(imagesItem);
                        if (cacheItemIndeximages == null) {
                            cacheItemIndeximages = com_dalbetec_android_sevenfriday_db_realm_ProductImagesRealmProxy.insertOrUpdate(realm, imagesItem, cache);
                        }
                        imagesOsList.setRow(i, cacheItemIndeximages);
                    }
                } else {
                    imagesOsList.removeAll();
                    if (imagesList != null) {
                        for (ProductImages imagesItem : imagesList) {
                            Long cacheItemIndeximages = cache.get(imagesItem);
                            if (cacheItemIndeximages == null) {
                                cacheItemIndeximages = com_dalbetec_android_sevenfriday_db_realm_ProductImagesRealmProxy.insertOrUpdate(realm, imagesItem, cache);
                            }
                            imagesOsList.addRow(cacheItemIndeximages);
                        }
                    }
                }

                String realmGet$date = objProxy.realmGet$date();
                if (realmGet$date != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.dateColumnIndex, rowIndex, realmGet$date, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.dateColumnIndex, rowIndex, false);
                }
                String realmGet$speciality = objProxy.realmGet$speciality();
                if (realmGet$speciality != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.specialityColumnIndex, rowIndex, realmGet$speciality, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.specialityColumnIndex, rowIndex, false);
                }
            }
        }
    }

    /**
     * Builds an unmanaged copy of a managed Product, following image links down to maxDepth. The
     * cache keys on the managed object and remembers the shallowest depth it was copied at.
     */
    public static Product createDetachedCopy(Product realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // Beyond the depth limit, or for a null source, there is no copy.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        Product unmanagedObject;
        // The first visit creates the copy and records its depth before any field is filled, so
        // cycles find it.
        if (cachedObject == null) {
            unmanagedObject = new Product();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse object in case of circular dependencies
            if (currentDepth < cachedObject.minDepth) {
                // Reached at a shallower depth than before: the same copy is refilled, so links
                // that were cut off at the deeper visit are now copied further.
                cachedObject.minDepth = currentDepth;
            } else {
                // Seen at the same or a shallower depth already, so the existing copy is returned
                // as is.
                return (Product) cachedObject.object;
            }
            unmanagedObject = (Product) cachedObject.object;
        }

        com_dalbetec_android_sevenfriday_db_realm_ProductRealmProxyInterface unmanagedCopy = (com_dalbetec_android_sevenfriday_db_realm_ProductRealmProxyInterface) unmanagedObject;
        com_dalbetec_android_sevenfriday_db_realm_ProductRealmProxyInterface realmSource = (com_dalbetec_android_sevenfriday_db_realm_ProductRealmProxyInterface) realmObject;
        unmanagedCopy.realmSet$id(realmSource.realmGet$id());
        unmanagedCopy.realmSet$productUnitId(realmSource.realmGet$productUnitId());
        unmanagedCopy.realmSet$productIdForImages(realmSource.realmGet$productIdForImages());
        unmanagedCopy.realmSet$serialId(realmSource.realmGet$serialId());
        unmanagedCopy.realmSet$serialName(realmSource.realmGet$serialName());
        unmanagedCopy.realmSet$universeId(realmSource.realmGet$universeId());
        unmanagedCopy.realmSet$universeName(realmSource.realmGet$universeName());
        unmanagedCopy.realmSet$productNumber(realmSource.realmGet$productNumber());
        unmanagedCopy.realmSet$serialNumber(realmSource.realmGet$serialNumber());
        unmanagedCopy.realmSet$name(realmSource.realmGet$name());
        unmanagedCopy.realmSet$categoryId(realmSource.realmGet$categoryId());
        unmanagedCopy.realmSet$categoryName(realmSource.realmGet$categoryName());
        unmanagedCopy.realmSet$sevenFridayProductId(realmSource.realmGet$sevenFridayProductId());
        unmanagedCopy.realmSet$sevenFridayCategoryId(realmSource.realmGet$sevenFridayCategoryId());
        unmanagedCopy.realmSet$coupon(realmSource.realmGet$coupon());

        // Deep copy of images
        if (currentDepth == maxDepth) {
            // At the depth limit the list is set to null, not to an empty list. Example: with
            // maxDepth 0 the Product itself is copied but its images are null.
            unmanagedCopy.realmSet$images(null);
        } else {
            RealmList<ProductImages> managedimagesList = realmSource.realmGet$images();
            RealmList<ProductImages> unmanagedimagesList = new RealmList<ProductImages>();
            unmanagedCopy.realmSet$images(unmanagedimagesList);
            // Each image is copied one level deeper through its own helper, sharing the same
            // cache.
            int nextDepth = currentDepth + 1;
            int size = managedimagesList.size();
            for (int i = 0; i < size; i++) {
                ProductImages item = com_dalbetec_android_sevenfriday_db_realm_ProductImagesRealmProxy.createDetachedCopy(managedimagesList.get(i), nextDepth, maxDepth, cache);
                unmanagedimagesList.add(item);
            }
        }

        unmanagedCopy.realmSet$date(realmSource.realmGet$date());
        unmanagedCopy.realmSet$speciality(realmSource.realmGet$speciality());

        return unmanagedObject;
    }

    /**
     * Copies every field except the primary key from newObject onto the managed realmObject found
     * by id, and returns realmObject.
     */
    private static Product update(Realm realm, Product realmObject, Product newObject, Map<RealmModel, RealmObjectProxy> cache) {
        com_dalbetec_android_sevenfriday_db_realm_ProductRealmProxyInterface realmObjectTarget = (com_dalbetec_android_sevenfriday_db_realm_ProductRealmProxyInterface) realmObject;
        com_dalbetec_android_sevenfriday_db_realm_ProductRealmProxyInterface realmObjectSource = (com_dalbetec_android_sevenfriday_db_realm_ProductRealmProxyInterface) newObject;
        realmObjectTarget.realmSet$productUnitId(realmObjectSource.realmGet$productUnitId());
        realmObjectTarget.realmSet$productIdForImages(realmObjectSource.realmGet$productIdForImages());
        realmObjectTarget.realmSet$serialId(realmObjectSource.realmGet$serialId());
        realmObjectTarget.realmSet$serialName(realmObjectSource.realmGet$serialName());
        realmObjectTarget.realmSet$universeId(realmObjectSource.realmGet$universeId());
        realmObjectTarget.realmSet$universeName(realmObjectSource.realmGet$universeName());
        realmObjectTarget.realmSet$productNumber(realmObjectSource.realmGet$productNumber());
        realmObjectTarget.realmSet$serialNumber(realmObjectSource.realmGet$serialNumber());
        realmObjectTarget.realmSet$name(realmObjectSource.realmGet$name());
        realmObjectTarget.realmSet$categoryId(realmObjectSource.realmGet$categoryId());
        realmObjectTarget.realmSet$categoryName(realmObjectSource.realmGet$categoryName());
        realmObjectTarget.realmSet$sevenFridayProductId(realmObjectSource.realmGet$sevenFridayProductId());
        realmObjectTarget.realmSet$sevenFridayCategoryId(realmObjectSource.realmGet$sevenFridayCategoryId());
        realmObjectTarget.realmSet$coupon(realmObjectSource.realmGet$coupon());

        // A null source list ends up clearing the managed list through the else branch.
        RealmList<ProductImages> imagesList = realmObjectSource.realmGet$images();
        RealmList<ProductImages> imagesRealmList = realmObjectTarget.realmGet$images();
        if (imagesList != null && imagesList.size() == imagesRealmList.size()) {
            // Equal sizes: replace each element in place
            int objects = imagesList.size();
            for (int i = 0; i < objects; i++) {
                ProductImages imagesItem = imagesList.get(i);
                ProductImages cacheimages = (ProductImages) cache.get(imagesItem);
                if (cacheimages != null) {
                    imagesRealmList.set(i, cacheimages);
                } else {
                    // Uncached items are resolved with update true whatever flag the outer call
                    // had, so nested images that share an id are updated as well.
                    imagesRealmList.set(i, com_dalbetec_android_sevenfriday_db_realm_ProductImagesRealmProxy.copyOrUpdate(realm, imagesItem, true, cache));
                }
            }
        } else {
            // Size mismatch or a null source: the list is rebuilt from scratch in source order.
            imagesRealmList.clear();
            if (imagesList != null) {
                for (int i = 0; i < imagesList.size(); i++) {
                    ProductImages imagesItem = imagesList.get(i);
                    ProductImages cacheimages = (ProductImages) cache.get(imagesItem);
                    if (cacheimages != null) {
                        imagesRealmList.add(cacheimages);
                    } else {
                        imagesRealmList.add(com_dalbetec_android_sevenfriday_db_realm_ProductImagesRealmProxy.copyOrUpdate(realm, imagesItem, true, cache));
                    }
                }
            }
        }

        realmObjectTarget.realmSet$date(realmObjectSource.realmGet$date());
        realmObjectTarget.realmSet$speciality(realmObjectSource.realmGet$speciality());
        return realmObject;
    }

    /**
     * Renders every property of a valid proxy. Example output begins "Product =
     * proxy[{id:5},{productUnitId:null},...".
     */
    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // An invalid object returns a fixed text without reading any column.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("Product = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{productUnitId:");
        stringBuilder.append(realmGet$productUnitId() != null ? realmGet$productUnitId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{productIdForImages:");
        stringBuilder.append(realmGet$productIdForImages() != null ? realmGet$productIdForImages() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{serialId:");
        stringBuilder.append(realmGet$serialId() != null ? realmGet$serialId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{serialName:");
        stringBuilder.append(realmGet$serialName() != null ? realmGet$serialName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{universeId:");
        stringBuilder.append(realmGet$universeId() != null ? realmGet$universeId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{universeName:");
        stringBuilder.append(realmGet$universeName() != null ? realmGet$universeName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{productNumber:");
        stringBuilder.append(realmGet$productNumber() != null ? realmGet$productNumber() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{serialNumber:");
        stringBuilder.append(realmGet$serialNumber() != null ? realmGet$serialNumber() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{name:");
        stringBuilder.append(realmGet$name() != null ? realmGet$name() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{categoryId:");
        stringBuilder.append(realmGet$categoryId() != null ? realmGet$categoryId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{categoryName:");
        stringBuilder.append(realmGet$categoryName() != null ? realmGet$categoryName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{sevenFridayProductId:");
        stringBuilder.append(realmGet$sevenFridayProductId() != null ? realmGet$sevenFridayProductId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{sevenFridayCategoryId:");
        stringBuilder.append(realmGet$sevenFridayCategoryId() != null ? realmGet$sevenFridayCategoryId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{coupon:");
        stringBuilder.append(realmGet$coupon() != null ? realmGet$coupon() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{images:");
        // images is shown only by its size, for example RealmList<ProductImages>[2], not by its
        // contents.
        stringBuilder.append("RealmList<ProductImages>[").append(realmGet$images().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{date:");
        stringBuilder.append(realmGet$date() != null ? realmGet$date() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{speciality:");
        stringBuilder.append(realmGet$speciality() != null ? realmGet$speciality() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Hashes the row's identity, meaning Realm file path, table name and row index, not the field
     * values, so two proxies of the same row hash alike.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row index into an int; for row index 5 this adds 5.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they share class, Realm file path, table name and row index;
     * field values are not compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass is compared exactly, so a plain unmanaged Product never equals a proxy.
        if (o == null || getClass() != o.getClass()) return false;

        com_dalbetec_android_sevenfriday_db_realm_ProductRealmProxy aProduct = (com_dalbetec_android_sevenfriday_db_realm_ProductRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aProduct.proxyState.getRealm$realm().getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aProduct.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Same file and table, so the row index alone decides the result.
        if (proxyState.getRow$realm().getIndex() != aProduct.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }

    /**
     * Gives the static helpers access to another proxy's Realm and row, for the path, thread and
     * row-index checks above.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }
}
