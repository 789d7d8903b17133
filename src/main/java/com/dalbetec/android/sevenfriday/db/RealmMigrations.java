package com.dalbetec.android.sevenfriday.db;

import io.realm.DynamicRealm;
import io.realm.FieldAttribute;
import io.realm.RealmMigration;
import io.realm.RealmFieldType;
import io.realm.RealmObjectSchema;
import io.realm.RealmSchema;

/**
 * Brings an older Realm file up to the current schema. Apart from the version 0 block, every step
 * checks whether a class or field already exists, so it can run again without effect.
 */
public class RealmMigrations implements RealmMigration {

    @Override
    public void migrate (DynamicRealm realm, long oldVersion, long newVersion) {
        RealmSchema schema = realm.getSchema();

        // This block has no existence checks. It assumes that a version 0 file has no ImageFile or
        // Receipt class.
        if (oldVersion == 0) {
            // Receipt model with purchase date and image
            RealmObjectSchema imageFileSchema = schema.create("ImageFile")
                    .addField("url", String.class)
                    .addField("thumbnailUrl", String.class);

            RealmObjectSchema receiptFileSchema = schema.create("Receipt")
                    .addField("purchasedAt", Long.class)
                    .addRealmObjectField("image", imageFileSchema);

            // If ProductUnitModel is absent, Receipt is still created but nothing links to it.
            RealmObjectSchema productUnitSchema = schema.get("ProductUnitModel");
            if (productUnitSchema != null) {
                productUnitSchema.addField("id",Integer.class)
                        .addRealmObjectField("receipt", receiptFileSchema);
            }
        }

        // Runs for versions 0, 1 and 2. The hasField check keeps it a no-op when nameZh is already
        // there.
        if (oldVersion <= 2) {
            RealmObjectSchema unlinkReasonSchema = schema.get("UnlinkReason");
            if (unlinkReasonSchema != null) {
                if (!unlinkReasonSchema.hasField("nameZh")) {
                    unlinkReasonSchema.addField("nameZh",String.class);
                }
            }
        }

        // Called for every oldVersion, and newVersion is never read, so each change inside must be
        // guarded.
        updateUser(schema);

    }

    /**
     * Returns the existing Emoji class or creates it, so callers may invoke it on every run.
     */
    private RealmObjectSchema createEmojisSchema(RealmSchema schema) {
        RealmObjectSchema emojis = schema.get("Emoji");
        if (emojis == null) {
            emojis = schema
                    .create("Emoji")
                    .addField("imageUrl",String.class)
                    .addField("label",String.class);
        }
        return emojis;
    }

    private RealmObjectSchema createIconItemSchema(RealmSchema schema) {
        RealmObjectSchema iconItem = schema.get("IconItem");
        if (iconItem == null) {
            iconItem = schema
                    .create("IconItem")
                    .addField("icon",String.class)
                    .addField("text",String.class);
        }
        return iconItem;
    }

    private RealmObjectSchema createDescriptionSchema(RealmSchema schema) {
        // IconItem must exist before Description can declare its list of IconItem.
        RealmObjectSchema iconItem = createIconItemSchema(schema);
        RealmObjectSchema description = schema.get("Description");
        if (description == null) {
            description = schema
                    .create("Description")
                    .addField("intro", String.class)
                    .addRealmListField("list", iconItem);
        }
        return description;
    }

    private RealmObjectSchema createBlockedAccountSchema(RealmSchema schema) {
        RealmObjectSchema blockedAccount = schema.get("BlockedAccountModel");
        if (blockedAccount == null) {
            blockedAccount = schema.create("BlockedAccountModel")
                    .addField("id", Integer.class)
                    .addField("nickname",String.class)
                    .addField("name",String.class);
        }
        return blockedAccount;
    }


    private RealmObjectSchema createSpecialButtonSchema(RealmSchema schema) {
        RealmObjectSchema specialButton = schema.get("SpecialButton");
        if (specialButton == null) {
            specialButton = schema.create("SpecialButton")
                    .addField("id", String.class, FieldAttribute.PRIMARY_KEY, FieldAttribute.REQUIRED)
                    .addField("label", String.class)
                    .addField("tag", String.class)
                    .addField("icon", String.class)
                    .addField("url", String.class);
        }
        return specialButton;
    }

    /**
     * The user argument is not read here.
     */
    private RealmObjectSchema createMySpecialImagesSchema(RealmObjectSchema user, RealmSchema schema) {
        RealmObjectSchema mySpecialImage = schema.get("MySpecialImage");
        if (mySpecialImage == null) {
            mySpecialImage = schema
                    .create("MySpecialImage")
                    .addField("id", String.class, FieldAttribute.PRIMARY_KEY, FieldAttribute.REQUIRED)
                    .addField("type",String.class)
                    .addField("filename",String.class)
                    .addField("url",String.class)
                    .addField("shareableUrl",String.class)
                    .addField("originalUrl",String.class)
                    .addField("thumbnailUrl",String.class);
        }
        return mySpecialImage;
    }

    private RealmObjectSchema createTravelBookEntriesSchema(RealmObjectSchema user, RealmSchema schema) {
        RealmObjectSchema travelBookEntry = schema.get("TravelBookEntry");
        RealmObjectSchema emojis = createEmojisSchema(schema);
        if (travelBookEntry == null) {
            travelBookEntry = schema.create("TravelBookEntry")
                    .addField("id", int.class, FieldAttribute.PRIMARY_KEY, FieldAttribute.REQUIRED)
                    .addField("productId", int.class)
                    .addField("productName",String.class)
                    .addField("accountId",int.class)
                    .addField("accountName",String.class)
                    .addField("accountNickName",String.class)
                    .addField("accountLevel",int.class)
                    .addField("accountProfilePicture",String.class)
                    .addField("countryId",Integer.class)
                    .addField("countryName",String.class)
                    .addField("countryIsoCode",String.class)
                    .addField("text",String.class)
                    .addField("isLiked",boolean.class)
                    .addField("likesCount",int.class)
                    .addField("commentsCount",int.class)
                    .addField("dateOfTravel",String.class)
                    .addField("thumbnailUrl",String.class)
                    .addField("createdAt",String.class)
                    .addField("url",String.class)
                    .addRealmListField("accountEmojis", emojis);
        } else {
            // Reached when TravelBookEntry exists but User has no travelBookEntries link yet.
            if (!travelBookEntry.hasField("accountEmojis")) {
                travelBookEntry.addRealmListField("accountEmojis", emojis);
            }
            if (!travelBookEntry.hasField("accountNickName")) {
                travelBookEntry.addField("accountNickName", String.class);
            }
        }
        return travelBookEntry;
    }

    /**
     * Here we need to add new fields whenever data model structure changed on existing model
     *
     * @param schema RealmSchema object associated with realm
     */
    private void updateUser(RealmSchema schema) {

        // Without a User class, the User fields are skipped. CountryObject, MyProduct and Product
        // are still updated below.
        RealmObjectSchema user = schema.get("User");
        if (user != null) {
            if (!user.hasField("newsletter")) {
                user.addField("newsletter", Boolean.class);
            }

            if (!user.hasField("isWhitelisted")) {
                user.addField("isWhitelisted", Boolean.class);
            }

            if (!user.hasField("type")) {
                user.addField("type", String.class);
            }

            if (!user.hasField("adminPushStatus")) {
                user.addField("adminPushStatus", Boolean.class);
            }

            if (!user.hasField("travelBookStats")) {
                 // TravelBookStat is created together with the field. This step only checks the
                 // field on User, not whether the class already exists.
                 RealmObjectSchema stats = schema.create("TravelBookStat")
                        .addField("allCountriesCount", int.class)
                        .addField("accountCountriesCount", int.class)
                        .addField("rank", int.class);
                 user.addRealmObjectField("travelBookStats",stats);
            }

            // Fetched before the travelBookEntries check because the same Emoji schema is reused
            // when accountEmojis is added below.
            RealmObjectSchema emojis = createEmojisSchema(schema);
            if (!user.hasField("emojis")) {
                user.addRealmListField("emojis",emojis);
            }

            if (!user.hasField("travelBookEntries")) {
                RealmObjectSchema travelBookEntry = createTravelBookEntriesSchema(user,schema);
                user.addRealmListField("travelBookEntries", travelBookEntry);
            } else {
                RealmObjectSchema travelBookEntry = schema.get("TravelBookEntry");
                if (travelBookEntry != null) {
                    if (!travelBookEntry.hasField("accountEmojis")) {
                        travelBookEntry.addRealmListField("accountEmojis", emojis);
                    }
                }
                if (travelBookEntry != null) {
                    if (!travelBookEntry.hasField("accountNickName")) {
                        travelBookEntry.addField("accountNickName", String.class);
                    }
                }
            }

            if (!user.hasField("level")) {
                user.addField("level",int.class);
            }

            if (!user.hasField("nickName")) {
                user.addField("nickName",String.class);
            }

            // Runs whenever User exists, so the AvailableNft upgrades in that helper apply on each
            // migration, not only when allNFTs is added.
            RealmObjectSchema availableNFT = createAvailableNFTSchema(user, schema);
            if (!user.hasField("allNFTs")) {
                user.addRealmListField("allNFTs", availableNFT);
            }

            if (!user.hasField("mySpecialImages")) {
                RealmObjectSchema mySpecialImage = createMySpecialImagesSchema(user, schema);
                user.addRealmListField("mySpecialImages", mySpecialImage);
            } else {
                RealmObjectSchema mySpecialImage = schema.get("MySpecialImage");
                if (mySpecialImage != null) {
                    // Both fields are added only when neither exists. If just one is present,
                    // nothing is added.
                    if (!mySpecialImage.hasField("shareableUrl") && !mySpecialImage.hasField("originalUrl")) {
                        mySpecialImage.addField("shareableUrl", String.class);
                        mySpecialImage.addField("originalUrl", String.class);
                    }
                }
            }

            if (!user.hasField("specialButtons")) {
                RealmObjectSchema specialButton = createSpecialButtonSchema(schema);
                user.addRealmListField("specialButtons", specialButton);
            }

            if (!user.hasField("blockedAccounts")) {
                RealmObjectSchema blockedAccount = createBlockedAccountSchema(schema);
                user.addRealmListField("blockedAccounts", blockedAccount);
            }
        }

        RealmObjectSchema countryObject = schema.get("CountryObject");
        if (countryObject != null) {
            if (countryObject.hasField("sortname")) {
                // Removing the column discards its stored values.
                countryObject.removeField("sortname");
            }
        }

        RealmObjectSchema myProduct = schema.get("MyProduct");
        if (myProduct != null) {
            if (myProduct.hasField("nft")) {
                myProduct.removeField("nft");
            }

            if (!myProduct.hasField("productIdForImages")) {
                myProduct.addField("productIdForImages", Integer.class);
            }

            if (!myProduct.hasField("availableNFTs")) {
                // The helper does not read its user argument, so a null user here has no effect.
                RealmObjectSchema availableNFT = createAvailableNFTSchema(user, schema);
                myProduct.addRealmListField("availableNFTs", availableNFT);
            } else {
                // These upgrades, and the speciality field below, happen only when MyProduct
                // already had availableNFTs before this run.
                RealmObjectSchema additionalInfo = schema.get("AdditionalInfo");
                if (additionalInfo != null) {
                    if (!additionalInfo.hasField("shareableUrl")) {
                        additionalInfo.addField("shareableUrl",String.class);
                    }
                    if (!additionalInfo.hasField("originalUrl")) {
                        additionalInfo.addField("originalUrl",String.class);
                    }
                }
                RealmObjectSchema availableNFT = schema.get("AvailableNft");
                if (availableNFT != null) {
                    if (!availableNFT.hasField("androidSku")) {
                        availableNFT.addField("androidSku",String.class);
                    }
                    if (!availableNFT.hasField("image")) {
                        availableNFT.addField("image",String.class);
                    }
                    // Dropping and re-adding makes a non-nullable timeLeft a nullable Integer
                    // column. Its existing values are lost and read back as null.
                    if (availableNFT.hasField("timeLeft") && !availableNFT.isNullable("timeLeft")) {
                        availableNFT.removeField("timeLeft");
                        availableNFT.addField("timeLeft",Integer.class);
                    }
                }

                if (!myProduct.hasField("speciality")) {
                    myProduct.addField("speciality", String.class);
                }
            }
        }

        // Product is updated independently of MyProduct, so each class gets speciality and
        // productIdForImages on its own.
        RealmObjectSchema product = schema.get("Product");
        if (product != null) {
            if (!product.hasField("speciality")) {
                product.addField("speciality", String.class);
            }
            if (!product.hasField("productIdForImages")) {
                product.addField("productIdForImages", Integer.class);
            }
        }
    }

    private RealmObjectSchema createAvailableNFTSchema(RealmObjectSchema user, RealmSchema schema) {
        // Linked classes are resolved in dependency order: Description, then AdditionalInfo, then
        // Nft, then AvailableNft. Each one references the one before it.
        RealmObjectSchema descriptionSchema = createDescriptionSchema(schema);
        RealmObjectSchema additionalInfoSchema = schema.get("AdditionalInfo");
        if (additionalInfoSchema == null) {
            additionalInfoSchema = schema
                    .create("AdditionalInfo")
                    .addField("productId",int.class)
                    .addField("productNumber",String.class)
                    .addField("productReference",String.class)
                    .addField("imageUrl",String.class)
                    .addField("shareableUrl",String.class)
                    .addField("originalUrl",String.class)
                    .addField("specificName",String.class)
                    .addRealmObjectField("description",descriptionSchema)
                    .addField("name",String.class);
        } else {
            // specificName and description are added only when both are missing. If only one
            // exists, neither is added.
            if (!additionalInfoSchema.hasField("specificName") && !additionalInfoSchema.hasField("description")) {

                additionalInfoSchema.addField("specificName", String.class);
                additionalInfoSchema.addRealmObjectField("description", descriptionSchema);
            }
        }

        RealmObjectSchema nftSchema = schema.get("Nft");
        if (nftSchema == null) {
            nftSchema = schema
                    .create("Nft")
                    .addField("id", int.class)
                    .addField("collection", String.class)
                    .addField("smartContractAddress",String.class)
                    .addField("tokenId",String.class)
                    .addField("metadataUrl",String.class)
                    .addField("metadata",String.class)
                    .addRealmObjectField("additionalInfo",additionalInfoSchema)
                    .addField("mintedAt",String.class)
                    .addField("createdAt",String.class);
        }

        RealmObjectSchema availableNFT = schema.get("AvailableNft");
        if (availableNFT == null) {
            availableNFT = schema
                    .create("AvailableNft")
                    .addField("collection",String.class)
                    .addField("name",String.class)
                    .addField("deadline",String.class)
                    .addField("androidSku",String.class)
                    .addField("image",String.class)
                    .addField("price",Integer.class)
                    .addRealmObjectField("nft",nftSchema)
                    .addField("productAccountId",int.class)
                    .addField("timeLeft", Integer.class)
                    .addRealmObjectField("description", descriptionSchema);

        } else {
            // timeLeft is recreated as a nullable Integer only when it is missing or not yet a
            // nullable Integer column; in that case its stored values are cleared.
            if (!availableNFT.hasField("timeLeft")
                    || availableNFT.getFieldType("timeLeft") != RealmFieldType.INTEGER
                    || !availableNFT.isNullable("timeLeft")) {
                if (availableNFT.hasField("timeLeft")) {
                    availableNFT.removeField("timeLeft");
                }
                availableNFT.addField("timeLeft", Integer.class);
            }
            if (!availableNFT.hasField("description")) {
                availableNFT.addRealmObjectField("description", descriptionSchema);
            }
        }
        return availableNFT;
    }

}
