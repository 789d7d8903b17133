/*
 * Maps the AdditionalInfo model onto a Realm table with nine columns: eight scalar values and one
 * link to a Description row. AdditionalInfoColumnInfo resolves a column handle for each property
 * from the schema. The realmGet$/realmSet$ accessors read and write the current row through the
 * proxyState and columnInfo fields, which realm$injectObjectContext fills from the shared object
 * context. The static helpers move objects into and out of a Realm: copy and copyOrUpdate build a
 * managed copy, createDetachedCopy builds an unmanaged one, the two JSON methods parse input into
 * a managed object, and insert and insertOrUpdate write straight to the native table. Each helper
 * recurses into the Description proxy for the link, and the copy and insert helpers pass an object
 * cache along so that an object met twice resolves to the same copy or row.
 */
package io.realm;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.JsonReader;
import android.util.JsonToken;

import com.dalbetec.android.sevenfriday.db.model.nft.AdditionalInfo;
import com.dalbetec.android.sevenfriday.db.model.nft.Description;

import io.realm.internal.ColumnInfo;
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
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>Expecting:
 * <ul>
 * <li>productId integer</li>
 * <li>productNumber string</li>
 * <li>productReference string</li>
 * <li>name string</li>
 * <li>imageUrl string</li>
 * <li>shareableUrl string</li>
 * <li>originalUrl string</li>
 * <li>description object Description</li>
 * <li>specificName string</li>
 * </ul>
 */
public class com_dalbetec_android_sevenfriday_db_model_nft_AdditionalInfoRealmProxy extends AdditionalInfo
        implements RealmObjectProxy,
                   com_dalbetec_android_sevenfriday_db_model_nft_AdditionalInfoRealmProxyInterface {
    /**
     * Holds one column handle per persisted property, resolved by name in the constructor. Every
     * accessor and insert helper reads these handles instead of looking up columns by name. copy
     * overwrites all nine handles of one instance with those of another.
     */
    static final class AdditionalInfoColumnInfo extends ColumnInfo
    {

        /**
         * Column handle for productId, as passed to the Row and Table calls below. Fields b
         * through i hold the handles for the other properties in the order they are declared in
         * the schema, and h is the handle of the description link.
         */
        long a;
        long b;
        long c;
        long d;
        long e;
        long f;
        long g;
        long h;
        long i;

        AdditionalInfoColumnInfo(OsSchemaInfo schemaInfo)
        {
            // The nine passed here matches the nine handles assigned below. A property added to
            // the schema needs both a new field and a larger count.
            super(9);
            // Looks the properties up under the internal name "AdditionalInfo", the same string
            // that getSimpleClassName and ClassNameHelper return. Each a(...) call pairs the Java
            // field name with the column name, and the two are identical here.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("AdditionalInfo");
            a = a("productId", "productId", objectSchemaInfo);
            b = a("productNumber", "productNumber", objectSchemaInfo);
            c = a("productReference", "productReference", objectSchemaInfo);
            d = a("name", "name", objectSchemaInfo);
            e = a("imageUrl", "imageUrl", objectSchemaInfo);
            f = a("shareableUrl", "shareableUrl", objectSchemaInfo);
            g = a("originalUrl", "originalUrl", objectSchemaInfo);
            h = a("description", "description", objectSchemaInfo);
            i = a("specificName", "specificName", objectSchemaInfo);
        }

        @Override
        public final void copy(ColumnInfo rawSrc, ColumnInfo rawDst)
        {
            // Both arguments must really be AdditionalInfoColumnInfo instances, otherwise these
            // casts throw ClassCastException before any handle is copied.
            AdditionalInfoColumnInfo src = (AdditionalInfoColumnInfo)rawSrc;
            AdditionalInfoColumnInfo dst = (AdditionalInfoColumnInfo)rawDst;
            dst.a = src.a;
            dst.b = src.b;
            dst.c = src.c;
            dst.d = src.d;
            dst.e = src.e;
            dst.f = src.f;
            dst.g = src.g;
            dst.h = src.h;
            dst.i = src.i;
        }
    }

    /**
     * Built once when the class is initialised, so getExpectedObjectSchemaInfo hands out this same
     * instance on every call.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // The arguments are the class name, the count of persisted properties (nine, one per add
        // call below) and the count of computed properties (none).
        final OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("AdditionalInfo", 9, 0);
        // productId is the only property flagged as required (last argument true), which is why
        // both JSON readers reject a null productId. None of the properties is a primary key or
        // indexed.
        builder.addPersistedProperty("productId", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("productNumber", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("productReference", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("name", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("imageUrl", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("shareableUrl", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("originalUrl", RealmFieldType.STRING, false, false, false);
        // The link targets the "Description" class. A link column can hold no target, which
        // realmSet$description writes with nullifyLink.
        builder.addPersistedLinkProperty("description", RealmFieldType.OBJECT, "Description");
        builder.addPersistedProperty("specificName", RealmFieldType.STRING, false, false, false);
        return builder.build();
    }

    /**
     * Both fields stay null until realm$injectObjectContext runs, and every accessor dereferences
     * them without a null check.
     */
    private AdditionalInfoColumnInfo columnInfo;
    private ProxyState<AdditionalInfo> proxyState;

    /**
     * Marks construction as finished, after which the setters take their Row-based branch instead
     * of the under-construction branch.
     */
    com_dalbetec_android_sevenfriday_db_model_nft_AdditionalInfoRealmProxy()
    {
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // Makes injection idempotent: a proxy that already has a state keeps its realm and row and
        // ignores any later context.
        if (proxyState != null) {
            return;
        }

        // The realm, row, default-value flag and exclude list are all copied from this one context
        // object. A proxy therefore reflects whatever context was current when it was injected.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        columnInfo = (AdditionalInfoColumnInfo) context.getColumnInfo();
        proxyState = new ProxyState<AdditionalInfo>(this);
        proxyState.setRealm$realm(context.a);
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @Override
    @SuppressWarnings("cast")
    public int realmGet$productId() {
        // Called on the realm before the row is read; every getter and every post-construction
        // setter in this class starts with the same call.
        proxyState.getRealm$realm().b();
        // The column stores a long that is narrowed to int here, so an out-of-range stored value
        // wraps: 4294967297 (2^32 + 1) comes back as 1.
        return (int) proxyState.getRow$realm().getLong(columnInfo.a);
    }

    @Override
    public void realmSet$productId(int value) {
        // While the object is still under construction, a write is dropped entirely unless the
        // context accepted default values. When it is accepted, the write goes through the Table
        // with a final flag of true instead of through the Row.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.a, row.getIndex(), value, true);
            return;
        }

        // Once construction has finished, the value is written through the Row, with no
        // default-value check.
        proxyState.getRealm$realm().b();
        proxyState.getRow$realm().setLong(columnInfo.a, value);
    }

    @Override
    public String realmGet$productNumber() {
        proxyState.getRealm$realm().b();
        return proxyState.getRow$realm().getString(columnInfo.b);
    }

    @Override
    public void realmSet$productNumber(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            // The string columns are nullable in the schema, so null goes to setNull and never to
            // setString. The same split repeats in every string setter below.
            if (value == null) {
                row.getTable().setNull(columnInfo.b, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.b, row.getIndex(), value, true);
            }
            return;
        }

        // Same post-construction path as productId, with the null and non-null cases written
        // through separate Row calls.
        proxyState.getRealm$realm().b();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.b);
        } else {
            proxyState.getRow$realm().setString(columnInfo.b, value);
        }
    }

    @Override
    public String realmGet$productReference() {
        proxyState.getRealm$realm().b();
        return proxyState.getRow$realm().getString(columnInfo.c);
    }

    @Override
    public void realmSet$productReference(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.c, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.c, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().b();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.c);
        } else {
            proxyState.getRow$realm().setString(columnInfo.c, value);
        }
    }

    @Override
    public String realmGet$name() {
        proxyState.getRealm$realm().b();
        return proxyState.getRow$realm().getString(columnInfo.d);
    }

    @Override
    public void realmSet$name(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.d, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.d, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().b();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.d);
        } else {
            proxyState.getRow$realm().setString(columnInfo.d, value);
        }
    }

    @Override
    public String realmGet$imageUrl() {
        proxyState.getRealm$realm().b();
        return proxyState.getRow$realm().getString(columnInfo.e);
    }

    @Override
    public void realmSet$imageUrl(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.e, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.e, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().b();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.e);
        } else {
            proxyState.getRow$realm().setString(columnInfo.e, value);
        }
    }

    @Override
    public String realmGet$shareableUrl() {
        proxyState.getRealm$realm().b();
        return proxyState.getRow$realm().getString(columnInfo.f);
    }

    @Override
    public void realmSet$shareableUrl(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.f, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.f, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().b();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.f);
        } else {
            proxyState.getRow$realm().setString(columnInfo.f, value);
        }
    }

    @Override
    public String realmGet$originalUrl() {
        proxyState.getRealm$realm().b();
        return proxyState.getRow$realm().getString(columnInfo.g);
    }

    @Override
    public void realmSet$originalUrl(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.g, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.g, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().b();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.g);
        } else {
            proxyState.getRow$realm().setString(columnInfo.g, value);
        }
    }

    @Override
    public Description realmGet$description() {
        proxyState.getRealm$realm().b();
        // An empty link returns null without going back to the realm.
        if (proxyState.getRow$realm().isNullLink(columnInfo.h)) {
            return null;
        }
        // Resolves the linked row through the realm into a Description, passing an empty exclude
        // list.
        return proxyState.getRealm$realm().a(Description.class, proxyState.getRow$realm().getLink(columnInfo.h), Collections.<String>emptyList());
    }

    @Override
    public void realmSet$description(Description value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // Under construction, a field on the exclude list is left untouched.
            // createOrUpdateUsingJsonObject puts "description" on that list whenever its JSON
            // carries the key, and then sets the link itself.
            if (proxyState.getExcludeFields$realm().contains("description")) {
                return;
            }
            // An unmanaged Description is first copied into this proxy's realm. The link can then
            // point at a real row index, and the managed copy, not the caller's object, becomes
            // the target.
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.h);
            } else {
                // The target is validated before its row index is read through its own proxy
                // state.
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.h, row.getIndex(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex(), true);
            }
            return;
        }

        // After construction there is no copyToRealm step, so the value is handed to
        // checkValidObject exactly as the caller passed it.
        proxyState.getRealm$realm().b();
        if (value == null) {
            // A null value clears the link and returns early, so checkValidObject is only reached
            // for a non-null target.
            proxyState.getRow$realm().nullifyLink(columnInfo.h);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.h, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex());
    }

    @Override
    public String realmGet$specificName() {
        proxyState.getRealm$realm().b();
        return proxyState.getRow$realm().getString(columnInfo.i);
    }

    @Override
    public void realmSet$specificName(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.i, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.i, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().b();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.i);
        } else {
            proxyState.getRow$realm().setString(columnInfo.i, value);
        }
    }

    /**
     * Exposes the state so the static helpers and other proxies can reach this object's realm and
     * row.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Equality is row identity, not field values. Two proxies are equal only when their realm
     * paths, table names and row indexes all match, so two Java objects over the same row compare
     * equal. A null path or name matches only another null.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        com_dalbetec_android_sevenfriday_db_model_nft_AdditionalInfoRealmProxy aAdditionalInfo = (com_dalbetec_android_sevenfriday_db_model_nft_AdditionalInfoRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aAdditionalInfo.proxyState.getRealm$realm().getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aAdditionalInfo.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;
        if (proxyState.getRow$realm().getIndex() != aAdditionalInfo.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }

    /**
     * Combines the same three inputs as equals, so equal proxies share a hash. With a null path
     * and table name and row index 5, the result is 17, then 31·17 = 527, then 31·527 = 16337,
     * then 31·16337 + 5 = 506452.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the high 32 bits into the low ones before narrowing: a row index of 2^32 + 3
        // becomes (2^32 + 3) ^ 1 = 2^32 + 2, which is 2 as an int.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Returns the literal "Invalid object" for an invalid proxy, before any getter could touch the
     * row.
     */
    @Override
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("AdditionalInfo = proxy[");
        stringBuilder.append("{productId:");
        stringBuilder.append(realmGet$productId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{productNumber:");
        stringBuilder.append(realmGet$productNumber() != null ? realmGet$productNumber() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{productReference:");
        stringBuilder.append(realmGet$productReference() != null ? realmGet$productReference() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{name:");
        stringBuilder.append(realmGet$name() != null ? realmGet$name() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{imageUrl:");
        stringBuilder.append(realmGet$imageUrl() != null ? realmGet$imageUrl() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{shareableUrl:");
        stringBuilder.append(realmGet$shareableUrl() != null ? realmGet$shareableUrl() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{originalUrl:");
        stringBuilder.append(realmGet$originalUrl() != null ? realmGet$originalUrl() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{description:");
        // Only the presence of the link is shown, as the word "Description", never the linked
        // object's contents.
        stringBuilder.append(realmGet$description() != null ? "Description" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{specificName:");
        stringBuilder.append(realmGet$specificName() != null ? realmGet$specificName() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Creates a new managed AdditionalInfo and copies every field from newObject into it through
     * the shared accessor interface. The cache, keyed by source object, lets a source met twice
     * map to a single managed copy.
     */
    public static com.dalbetec.android.sevenfriday.db.model.nft.AdditionalInfo copy(Realm realm, com.dalbetec.android.sevenfriday.db.model.nft.AdditionalInfo newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        RealmObjectProxy realmObjectProxy = cache.get(newObject);
        if (realmObjectProxy != null) {
            return (com.dalbetec.android.sevenfriday.db.model.nft.AdditionalInfo) realmObjectProxy;
        }

        com.dalbetec.android.sevenfriday.db.model.nft.AdditionalInfo realmObject = realm.a(com.dalbetec.android.sevenfriday.db.model.nft.AdditionalInfo.class, false, Collections.<String>emptyList());
        // The new copy is cached before any field is filled in. A link path that leads back to
        // newObject during the Description copy then finds this copy instead of starting another.
        cache.put(newObject, (RealmObjectProxy) realmObject);

        com_dalbetec_android_sevenfriday_db_model_nft_AdditionalInfoRealmProxyInterface realmObjectSource = (com_dalbetec_android_sevenfriday_db_model_nft_AdditionalInfoRealmProxyInterface) newObject;
        com_dalbetec_android_sevenfriday_db_model_nft_AdditionalInfoRealmProxyInterface realmObjectCopy = (com_dalbetec_android_sevenfriday_db_model_nft_AdditionalInfoRealmProxyInterface) realmObject;

        // Each setter runs on the freshly created copy, so the under-construction rules in the
        // setters decide whether these values are written.
        realmObjectCopy.realmSet$productId(realmObjectSource.realmGet$productId());
        realmObjectCopy.realmSet$productNumber(realmObjectSource.realmGet$productNumber());
        realmObjectCopy.realmSet$productReference(realmObjectSource.realmGet$productReference());
        realmObjectCopy.realmSet$name(realmObjectSource.realmGet$name());
        realmObjectCopy.realmSet$imageUrl(realmObjectSource.realmGet$imageUrl());
        realmObjectCopy.realmSet$shareableUrl(realmObjectSource.realmGet$shareableUrl());
        realmObjectCopy.realmSet$originalUrl(realmObjectSource.realmGet$originalUrl());

        // A null source link stays null. Otherwise a Description already copied in this operation
        // is reused from the cache, and only an uncached one is handed to the Description proxy's
        // copyOrUpdate together with the update flag.
        com.dalbetec.android.sevenfriday.db.model.nft.Description descriptionObj = realmObjectSource.realmGet$description();
        if (descriptionObj == null) {
            realmObjectCopy.realmSet$description(null);
        } else {
            com.dalbetec.android.sevenfriday.db.model.nft.Description cachedLinkedObject = (com.dalbetec.android.sevenfriday.db.model.nft.Description) cache.get(descriptionObj);
            if (cachedLinkedObject != null) {
                realmObjectCopy.realmSet$description(cachedLinkedObject);
            } else {
                realmObjectCopy.realmSet$description(com_dalbetec_android_sevenfriday_db_model_nft_DescriptionRealmProxy.copyOrUpdate(realm, descriptionObj, update, cache));
            }
        }

        realmObjectCopy.realmSet$specificName(realmObjectSource.realmGet$specificName());

        return realmObject;
    }

    /**
     * Returns the object itself when it already belongs to a realm with the same path. Otherwise
     * returns an earlier copy from the cache, and only as a last resort makes a fresh copy.
     */
    public static com.dalbetec.android.sevenfriday.db.model.nft.AdditionalInfo copyOrUpdate(Realm realm, com.dalbetec.android.sevenfriday.db.model.nft.AdditionalInfo object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy realmObjectProxy = (RealmObjectProxy)object;
            if (realmObjectProxy.realmGet$proxyState().getRealm$realm() != null) {
                BaseRealm realm$realm = realmObjectProxy.realmGet$proxyState().getRealm$realm();
                // A managed object whose realm differs from the target realm in its c field causes
                // the exception about instances in other threads, before the path comparison is
                // reached.
                if (realm$realm.c != realm.c) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // An object already stored in a realm at this path is returned unchanged, and no
                // copy is made.
                if (realm$realm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        BaseRealm.objectContext.get();
        // A source already copied during this operation returns its earlier copy, so shared or
        // repeated references do not produce duplicate rows.
        RealmModel realmModel = (RealmObjectProxy) cache.get(object);
        if (realmModel != null) {
            return (com.dalbetec.android.sevenfriday.db.model.nft.AdditionalInfo) realmModel;
        }

        return copy(realm, object, update, cache);
    }

    /**
     * Builds an unmanaged AdditionalInfo from a managed one, following the description link down
     * to maxDepth levels. The cache maps each source to its copy and the shallowest depth it was
     * reached at.
     */
    public static com.dalbetec.android.sevenfriday.db.model.nft.AdditionalInfo createDetachedCopy(com.dalbetec.android.sevenfriday.db.model.nft.AdditionalInfo realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // Depth counting starts at the caller's currentDepth. With currentDepth 0 and maxDepth 0,
        // this object is copied but the description is requested at depth 1, which is past the
        // limit.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = (CacheData) cache.get(realmObject);
        com.dalbetec.android.sevenfriday.db.model.nft.AdditionalInfo standaloneObject;
        if (cachedObject == null) {
            standaloneObject = new com.dalbetec.android.sevenfriday.db.model.nft.AdditionalInfo();
            cache.put(realmObject, new CacheData(currentDepth, standaloneObject));
        } else if (currentDepth >= cachedObject.minDepth) {
            return (com.dalbetec.android.sevenfriday.db.model.nft.AdditionalInfo) cachedObject.object;
        } else {
            standaloneObject = (com.dalbetec.android.sevenfriday.db.model.nft.AdditionalInfo) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }

        com_dalbetec_android_sevenfriday_db_model_nft_AdditionalInfoRealmProxyInterface standaloneObj = (com_dalbetec_android_sevenfriday_db_model_nft_AdditionalInfoRealmProxyInterface) standaloneObject;
        com_dalbetec_android_sevenfriday_db_model_nft_AdditionalInfoRealmProxyInterface realmObj = (com_dalbetec_android_sevenfriday_db_model_nft_AdditionalInfoRealmProxyInterface) realmObject;

        standaloneObj.realmSet$productId(realmObj.realmGet$productId());
        standaloneObj.realmSet$productNumber(realmObj.realmGet$productNumber());
        standaloneObj.realmSet$productReference(realmObj.realmGet$productReference());
        standaloneObj.realmSet$name(realmObj.realmGet$name());
        standaloneObj.realmSet$imageUrl(realmObj.realmGet$imageUrl());
        standaloneObj.realmSet$shareableUrl(realmObj.realmGet$shareableUrl());
        standaloneObj.realmSet$originalUrl(realmObj.realmGet$originalUrl());

        // Deep copy of description
        standaloneObj.realmSet$description(com_dalbetec_android_sevenfriday_db_model_nft_DescriptionRealmProxy.createDetachedCopy(realmObj.realmGet$description(), currentDepth + 1, maxDepth, cache));

        // specificName is copied after the description, but all scalar values still come from the
        // same source object.
        standaloneObj.realmSet$specificName(realmObj.realmGet$specificName());

        return standaloneObject;
    }

    /**
     * Creates a managed AdditionalInfo and sets only the properties whose keys are present in the
     * JSON. A missing key leaves the value from object creation, while an explicit JSON null
     * clears a nullable property.
     */
    public static com.dalbetec.android.sevenfriday.db.model.nft.AdditionalInfo createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // The exclude list is handed to the creation call, and realmSet$description consults the
        // same list while an object is under construction.
        final List<String> excludeFields = new ArrayList<String>(1);
        if (json.has("description")) {
            excludeFields.add("description");
        }
        com.dalbetec.android.sevenfriday.db.model.nft.AdditionalInfo obj = realm.a(com.dalbetec.android.sevenfriday.db.model.nft.AdditionalInfo.class, true, excludeFields);

        com_dalbetec_android_sevenfriday_db_model_nft_AdditionalInfoRealmProxyInterface objProxy = (com_dalbetec_android_sevenfriday_db_model_nft_AdditionalInfoRealmProxyInterface) obj;
        // A present but null productId throws IllegalArgumentException, because the column is
        // required. An absent key is simply not written.
        if (json.has("productId")) {
            if (json.isNull("productId")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'productId' to null.");
            } else {
                // getInt converts or rejects the JSON value, so a non-numeric productId surfaces
                // as a JSONException from here.
                objProxy.realmSet$productId((int) json.getInt("productId"));
            }
        }
        if (json.has("productNumber")) {
            if (json.isNull("productNumber")) {
                objProxy.realmSet$productNumber(null);
            } else {
                objProxy.realmSet$productNumber((String) json.getString("productNumber"));
            }
        }
        if (json.has("productReference")) {
            if (json.isNull("productReference")) {
                objProxy.realmSet$productReference(null);
            } else {
                objProxy.realmSet$productReference((String) json.getString("productReference"));
            }
        }
        if (json.has("name")) {
            if (json.isNull("name")) {
                objProxy.realmSet$name(null);
            } else {
                objProxy.realmSet$name((String) json.getString("name"));
            }
        }
        if (json.has("imageUrl")) {
            if (json.isNull("imageUrl")) {
                objProxy.realmSet$imageUrl(null);
            } else {
                objProxy.realmSet$imageUrl((String) json.getString("imageUrl"));
            }
        }
        if (json.has("shareableUrl")) {
            if (json.isNull("shareableUrl")) {
                objProxy.realmSet$shareableUrl(null);
            } else {
                objProxy.realmSet$shareableUrl((String) json.getString("shareableUrl"));
            }
        }
        if (json.has("originalUrl")) {
            if (json.isNull("originalUrl")) {
                objProxy.realmSet$originalUrl(null);
            } else {
                objProxy.realmSet$originalUrl((String) json.getString("originalUrl"));
            }
        }
        // A nested JSON object is turned into a Description by the Description proxy, using the
        // same realm and update flag, and only then linked.
        if (json.has("description")) {
            if (json.isNull("description")) {
                objProxy.realmSet$description(null);
            } else {
                com.dalbetec.android.sevenfriday.db.model.nft.Description descriptionObj = com_dalbetec_android_sevenfriday_db_model_nft_DescriptionRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("description"), update);
                objProxy.realmSet$description(descriptionObj);
            }
        }
        if (json.has("specificName")) {
            if (json.isNull("specificName")) {
                objProxy.realmSet$specificName(null);
            } else {
                objProxy.realmSet$specificName((String) json.getString("specificName"));
            }
        }
        return obj;
    }

    /**
     * Reads one JSON object from the stream into an unmanaged AdditionalInfo, then copies it into
     * the realm at the end. A failure partway through therefore leaves nothing in the realm from
     * this object.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static com.dalbetec.android.sevenfriday.db.model.nft.AdditionalInfo createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // Created with new, so the setters below work on a plain unmanaged object, not on a row.
        final com.dalbetec.android.sevenfriday.db.model.nft.AdditionalInfo obj = new com.dalbetec.android.sevenfriday.db.model.nft.AdditionalInfo();
        com_dalbetec_android_sevenfriday_db_model_nft_AdditionalInfoRealmProxyInterface objProxy = (com_dalbetec_android_sevenfriday_db_model_nft_AdditionalInfoRealmProxyInterface) obj;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("productId")) {
                // The null token is consumed before the exception, so the reader is positioned
                // past it if the caller catches the exception and goes on.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'productId' to null.");
                } else {
                    objProxy.realmSet$productId((int) reader.nextInt());
                }
            } else if (name.equals("productNumber")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$productNumber(null);
                } else {
                    objProxy.realmSet$productNumber((String) reader.nextString());
                }
            } else if (name.equals("productReference")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$productReference(null);
                } else {
                    objProxy.realmSet$productReference((String) reader.nextString());
                }
            } else if (name.equals("name")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$name(null);
                } else {
                    objProxy.realmSet$name((String) reader.nextString());
                }
            } else if (name.equals("imageUrl")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$imageUrl(null);
                } else {
                    objProxy.realmSet$imageUrl((String) reader.nextString());
                }
            } else if (name.equals("shareableUrl")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$shareableUrl(null);
                } else {
                    objProxy.realmSet$shareableUrl((String) reader.nextString());
                }
            } else if (name.equals("originalUrl")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$originalUrl(null);
                } else {
                    objProxy.realmSet$originalUrl((String) reader.nextString());
                }
            } else if (name.equals("description")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$description(null);
                } else {
                    // The nested Description is parsed from the same reader. The reader therefore
                    // has to stand at the start of that nested object here, and the call consumes
                    // it.
                    com.dalbetec.android.sevenfriday.db.model.nft.Description descriptionObj = com_dalbetec_android_sevenfriday_db_model_nft_DescriptionRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$description(descriptionObj);
                }
            } else if (name.equals("specificName")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$specificName(null);
                } else {
                    objProxy.realmSet$specificName((String) reader.nextString());
                }
            } else {
                // Keys the model does not know are skipped together with their whole value,
                // including nested objects and arrays.
                reader.skipValue();
            }
        }
        reader.endObject();
        // Only this final copyToRealm makes the object managed, and the managed copy, not obj, is
        // what the caller receives.
        return realm.copyToRealm(obj);
    }

    /**
     * Returns the one instance built at class initialisation.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * A new AdditionalInfoColumnInfo is built on every call, reading handles from the schema that
     * is passed in.
     */
    public static AdditionalInfoColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new AdditionalInfoColumnInfo(schemaInfo);
    }

    /**
     * Matches the name used in the schema builder and in the ColumnInfo lookup.
     */
    public static String getSimpleClassName() {
        return "AdditionalInfo";
    }

    /**
     * The same internal class name as a compile-time constant.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "AdditionalInfo";
    }

    /**
     * Adds one row for the object and returns its row index. A managed object already in a realm
     * with this path returns its existing index, and no row is written.
     */
    public static long insert(Realm realm, com.dalbetec.android.sevenfriday.db.model.nft.AdditionalInfo object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.a(com.dalbetec.android.sevenfriday.db.model.nft.AdditionalInfo.class);
        long tableNativePtr = table.getNativePtr();
        AdditionalInfoColumnInfo columnInfo = (AdditionalInfoColumnInfo) realm.getSchema().c(com.dalbetec.android.sevenfriday.db.model.nft.AdditionalInfo.class);
        long rowIndex = OsObject.createRow(table);
        // The new row is cached before its values are filled in. A description graph that leads
        // back to this object then links to this row instead of inserting another.
        cache.put(object, rowIndex);
        // productId is written unconditionally. The string columns below are written only when
        // non-null, so a null leaves the newly created row's value in place.
        Table.nativeSetLong(tableNativePtr, columnInfo.a, rowIndex, ((com_dalbetec_android_sevenfriday_db_model_nft_AdditionalInfoRealmProxyInterface) object).realmGet$productId(), false);
        String realmGet$productNumber = ((com_dalbetec_android_sevenfriday_db_model_nft_AdditionalInfoRealmProxyInterface) object).realmGet$productNumber();
        if (realmGet$productNumber != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.b, rowIndex, realmGet$productNumber, false);
        }
        String realmGet$productReference = ((com_dalbetec_android_sevenfriday_db_model_nft_AdditionalInfoRealmProxyInterface) object).realmGet$productReference();
        if (realmGet$productReference != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.c, rowIndex, realmGet$productReference, false);
        }
        String realmGet$name = ((com_dalbetec_android_sevenfriday_db_model_nft_AdditionalInfoRealmProxyInterface) object).realmGet$name();
        if (realmGet$name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.d, rowIndex, realmGet$name, false);
        }
        String realmGet$imageUrl = ((com_dalbetec_android_sevenfriday_db_model_nft_AdditionalInfoRealmProxyInterface) object).realmGet$imageUrl();
        if (realmGet$imageUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.e, rowIndex, realmGet$imageUrl, false);
        }
        String realmGet$shareableUrl = ((com_dalbetec_android_sevenfriday_db_model_nft_AdditionalInfoRealmProxyInterface) object).realmGet$shareableUrl();
        if (realmGet$shareableUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.f, rowIndex, realmGet$shareableUrl, false);
        }
        String realmGet$originalUrl = ((com_dalbetec_android_sevenfriday_db_model_nft_AdditionalInfoRealmProxyInterface) object).realmGet$originalUrl();
        if (realmGet$originalUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.g, rowIndex, realmGet$originalUrl, false);
        }

        com.dalbetec.android.sevenfriday.db.model.nft.Description descriptionObj = ((com_dalbetec_android_sevenfriday_db_model_nft_AdditionalInfoRealmProxyInterface) object).realmGet$description();
        // A Description that was already inserted in this operation is linked by its cached row
        // index. Any other is inserted through the Description proxy first. A null description
        // leaves the link column as it was created.
        if (descriptionObj != null) {
            Long cacheDescription = cache.get(descriptionObj);
            if (cacheDescription == null) {
                cacheDescription = com_dalbetec_android_sevenfriday_db_model_nft_DescriptionRealmProxy.insert(realm, descriptionObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.h, rowIndex, cacheDescription, false);
        }
        String realmGet$specificName = ((com_dalbetec_android_sevenfriday_db_model_nft_AdditionalInfoRealmProxyInterface) object).realmGet$specificName();
        if (realmGet$specificName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.i, rowIndex, realmGet$specificName, false);
        }
        return rowIndex;
    }

    /**
     * Batch form of insert that resolves the table, its native pointer and the column handles once
     * for all objects.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.a(com.dalbetec.android.sevenfriday.db.model.nft.AdditionalInfo.class);
        long tableNativePtr = table.getNativePtr();
        AdditionalInfoColumnInfo columnInfo = (AdditionalInfoColumnInfo) realm.getSchema().c(com.dalbetec.android.sevenfriday.db.model.nft.AdditionalInfo.class);
        com.dalbetec.android.sevenfriday.db.model.nft.AdditionalInfo object = null;
        while (objects.hasNext()) {
            object = (com.dalbetec.android.sevenfriday.db.model.nft.AdditionalInfo) objects.next();
            // Objects already in the cache, from this loop or from an earlier call that shares the
            // map, are skipped entirely.
            if(!cache.containsKey(object)) {
                // A managed object in the same realm is recorded with its existing row index and
                // not rewritten, so later links to it resolve without writing a new row.
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                long rowIndex = OsObject.createRow(table);
                cache.put(object, rowIndex);
                Table.nativeSetLong(tableNativePtr, columnInfo.a, rowIndex, ((com_dalbetec_android_sevenfriday_db_model_nft_AdditionalInfoRealmProxyInterface) object).realmGet$productId(), false);
                String realmGet$productNumber = ((com_dalbetec_android_sevenfriday_db_model_nft_AdditionalInfoRealmProxyInterface) object).realmGet$productNumber();
                if (realmGet$productNumber != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.b, rowIndex, realmGet$productNumber, false);
                }
                String realmGet$productReference = ((com_dalbetec_android_sevenfriday_db_model_nft_AdditionalInfoRealmProxyInterface) object).realmGet$productReference();
                if (realmGet$productReference != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.c, rowIndex, realmGet$productReference, false);
                }
                String realmGet$name = ((com_dalbetec_android_sevenfriday_db_model_nft_AdditionalInfoRealmProxyInterface) object).realmGet$name();
                if (realmGet$name != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.d, rowIndex, realmGet$name, false);
                }
                String realmGet$imageUrl = ((com_dalbetec_android_sevenfriday_db_model_nft_AdditionalInfoRealmProxyInterface) object).realmGet$imageUrl();
                if (realmGet$imageUrl != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.e, rowIndex, realmGet$imageUrl, false);
                }
                String realmGet$shareableUrl = ((com_dalbetec_android_sevenfriday_db_model_nft_AdditionalInfoRealmProxyInterface) object).realmGet$shareableUrl();
                if (realmGet$shareableUrl != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.f, rowIndex, realmGet$shareableUrl, false);
                }
                String realmGet$originalUrl = ((com_dalbetec_android_sevenfriday_db_model_nft_AdditionalInfoRealmProxyInterface) object).realmGet$originalUrl();
                if (realmGet$originalUrl != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.g, rowIndex, realmGet$originalUrl, false);
                }

                com.dalbetec.android.sevenfriday.db.model.nft.Description descriptionObj = ((com_dalbetec_android_sevenfriday_db_model_nft_AdditionalInfoRealmProxyInterface) object).realmGet$description();
                if (descriptionObj != null) {
                    Long cacheDescription = cache.get(descriptionObj);
                    if (cacheDescription == null) {
                        cacheDescription = com_dalbetec_android_sevenfriday_db_model_nft_DescriptionRealmProxy.insert(realm, descriptionObj, cache);
                    }
                    // Sets the link through the Table object here, whereas the single-object
                    // insert uses the static native setter.
                    table.setLink(columnInfo.h, rowIndex, cacheDescription, false);
                }
                String realmGet$specificName = ((com_dalbetec_android_sevenfriday_db_model_nft_AdditionalInfoRealmProxyInterface) object).realmGet$specificName();
                if (realmGet$specificName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.i, rowIndex, realmGet$specificName, false);
                }
            }
        }
    }

    /**
     * Like insert, but every string column gets an explicit value, with null written as null, and
     * a null description clears the link. No column keeps the value it had when the row was
     * created.
     */
    public static long insertOrUpdate(Realm realm, com.dalbetec.android.sevenfriday.db.model.nft.AdditionalInfo object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.a(com.dalbetec.android.sevenfriday.db.model.nft.AdditionalInfo.class);
        long tableNativePtr = table.getNativePtr();
        AdditionalInfoColumnInfo columnInfo = (AdditionalInfoColumnInfo) realm.getSchema().c(com.dalbetec.android.sevenfriday.db.model.nft.AdditionalInfo.class);
        long rowIndex = OsObject.createRow(table);
        cache.put(object, rowIndex);
        // productId has no null case, since the getter returns a primitive int.
        Table.nativeSetLong(tableNativePtr, columnInfo.a, rowIndex, ((com_dalbetec_android_sevenfriday_db_model_nft_AdditionalInfoRealmProxyInterface) object).realmGet$productId(), false);
        String realmGet$productNumber = ((com_dalbetec_android_sevenfriday_db_model_nft_AdditionalInfoRealmProxyInterface) object).realmGet$productNumber();
        if (realmGet$productNumber != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.b, rowIndex, realmGet$productNumber, false);
        } else {
            // The explicit null here is the difference from insert, which leaves the column
            // untouched when the value is null.
            Table.nativeSetNull(tableNativePtr, columnInfo.b, rowIndex, false);
        }
        String realmGet$productReference = ((com_dalbetec_android_sevenfriday_db_model_nft_AdditionalInfoRealmProxyInterface) object).realmGet$productReference();
        if (realmGet$productReference != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.c, rowIndex, realmGet$productReference, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.c, rowIndex, false);
        }
        String realmGet$name = ((com_dalbetec_android_sevenfriday_db_model_nft_AdditionalInfoRealmProxyInterface) object).realmGet$name();
        if (realmGet$name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.d, rowIndex, realmGet$name, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.d, rowIndex, false);
        }
        String realmGet$imageUrl = ((com_dalbetec_android_sevenfriday_db_model_nft_AdditionalInfoRealmProxyInterface) object).realmGet$imageUrl();
        if (realmGet$imageUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.e, rowIndex, realmGet$imageUrl, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.e, rowIndex, false);
        }
        String realmGet$shareableUrl = ((com_dalbetec_android_sevenfriday_db_model_nft_AdditionalInfoRealmProxyInterface) object).realmGet$shareableUrl();
        if (realmGet$shareableUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.f, rowIndex, realmGet$shareableUrl, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.f, rowIndex, false);
        }
        String realmGet$originalUrl = ((com_dalbetec_android_sevenfriday_db_model_nft_AdditionalInfoRealmProxyInterface) object).realmGet$originalUrl();
        if (realmGet$originalUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.g, rowIndex, realmGet$originalUrl, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.g, rowIndex, false);
        }

        com.dalbetec.android.sevenfriday.db.model.nft.Description descriptionObj = ((com_dalbetec_android_sevenfriday_db_model_nft_AdditionalInfoRealmProxyInterface) object).realmGet$description();
        if (descriptionObj != null) {
            Long cacheDescription = cache.get(descriptionObj);
            if (cacheDescription == null) {
                // Unlike insert, the linked Description goes through the Description proxy's
                // insertOrUpdate, so the same write rules apply to the linked object.
                cacheDescription = com_dalbetec_android_sevenfriday_db_model_nft_DescriptionRealmProxy.insertOrUpdate(realm, descriptionObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.h, rowIndex, cacheDescription, false);
        } else {
            // A null description clears the link instead of leaving it as created.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.h, rowIndex);
        }
        String realmGet$specificName = ((com_dalbetec_android_sevenfriday_db_model_nft_AdditionalInfoRealmProxyInterface) object).realmGet$specificName();
        if (realmGet$specificName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.i, rowIndex, realmGet$specificName, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.i, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate, looking up the table, pointer and column handles once for all
     * objects.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.a(com.dalbetec.android.sevenfriday.db.model.nft.AdditionalInfo.class);
        long tableNativePtr = table.getNativePtr();
        AdditionalInfoColumnInfo columnInfo = (AdditionalInfoColumnInfo) realm.getSchema().c(com.dalbetec.android.sevenfriday.db.model.nft.AdditionalInfo.class);
        com.dalbetec.android.sevenfriday.db.model.nft.AdditionalInfo object = null;
        while (objects.hasNext()) {
            object = (com.dalbetec.android.sevenfriday.db.model.nft.AdditionalInfo) objects.next();
            // Skips objects already in the cache, the same as the batch insert, so each object in
            // the iterator is written at most once per shared map.
            if(!cache.containsKey(object)) {
                // A managed object in the same realm contributes only its existing row index to
                // the cache.
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                long rowIndex = OsObject.createRow(table);
                cache.put(object, rowIndex);
                Table.nativeSetLong(tableNativePtr, columnInfo.a, rowIndex, ((com_dalbetec_android_sevenfriday_db_model_nft_AdditionalInfoRealmProxyInterface) object).realmGet$productId(), false);
                String realmGet$productNumber = ((com_dalbetec_android_sevenfriday_db_model_nft_AdditionalInfoRealmProxyInterface) object).realmGet$productNumber();
                if (realmGet$productNumber != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.b, rowIndex, realmGet$productNumber, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.b, rowIndex, false);
                }
                String realmGet$productReference = ((com_dalbetec_android_sevenfriday_db_model_nft_AdditionalInfoRealmProxyInterface) object).realmGet$productReference();
                if (realmGet$productReference != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.c, rowIndex, realmGet$productReference, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.c, rowIndex, false);
                }
                String realmGet$name = ((com_dalbetec_android_sevenfriday_db_model_nft_AdditionalInfoRealmProxyInterface) object).realmGet$name();
                if (realmGet$name != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.d, rowIndex, realmGet$name, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.d, rowIndex, false);
                }
                String realmGet$imageUrl = ((com_dalbetec_android_sevenfriday_db_model_nft_AdditionalInfoRealmProxyInterface) object).realmGet$imageUrl();
                if (realmGet$imageUrl != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.e, rowIndex, realmGet$imageUrl, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.e, rowIndex, false);
                }
                String realmGet$shareableUrl = ((com_dalbetec_android_sevenfriday_db_model_nft_AdditionalInfoRealmProxyInterface) object).realmGet$shareableUrl();
                if (realmGet$shareableUrl != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.f, rowIndex, realmGet$shareableUrl, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.f, rowIndex, false);
                }
                String realmGet$originalUrl = ((com_dalbetec_android_sevenfriday_db_model_nft_AdditionalInfoRealmProxyInterface) object).realmGet$originalUrl();
                if (realmGet$originalUrl != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.g, rowIndex, realmGet$originalUrl, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.g, rowIndex, false);
                }

                com.dalbetec.android.sevenfriday.db.model.nft.Description descriptionObj = ((com_dalbetec_android_sevenfriday_db_model_nft_AdditionalInfoRealmProxyInterface) object).realmGet$description();
                if (descriptionObj != null) {
                    Long cacheDescription = cache.get(descriptionObj);
                    if (cacheDescription == null) {
                        cacheDescription = com_dalbetec_android_sevenfriday_db_model_nft_DescriptionRealmProxy.insertOrUpdate(realm, descriptionObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.h, rowIndex, cacheDescription, false);
                } else {
                    // Clears the link when the object has no description, keeping the row
                    // consistent with the source object.
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.h, rowIndex);
                }
                String realmGet$specificName = ((com_dalbetec_android_sevenfriday_db_model_nft_AdditionalInfoRealmProxyInterface) object).realmGet$specificName();
                if (realmGet$specificName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.i, rowIndex, realmGet$specificName, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.i, rowIndex, false);
                }
            }
        }
    }
}
