/*
 * Realm migration whose migrate method makes no schema change for any pair of old and new version
 * numbers.
 */
package com.iflytek.zhiying.dp.migration;

import io.realm.DynamicRealm;
import io.realm.RealmMigration;

/**
 * 数据库迁移（表版本：2）
 */
public class CustomMigration implements RealmMigration {

    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
        // 目前没有需要迁移的字段；结构不兼容时由deleteRealmIfMigrationNeeded重建
    }
}
