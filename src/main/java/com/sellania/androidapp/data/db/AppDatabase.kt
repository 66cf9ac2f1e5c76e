/*
 * Defines a Room database over four entity tables and opens it with a chain of hand-written schema
 * migrations. buildDatabase creates the database file from the application context and registers
 * every step from 1→2 through 8→9. An installed copy at any earlier version is therefore upgraded
 * one step at a time to version 9, rather than Room refusing to open it. Each step is a private
 * Migration object exposed through a public getter, and Room supplies the bodies of the three
 * abstract accessors.
 */
package com.sellania.androidapp.data.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import app.chat.store.BillingDataSource
import app.chat.store.ChatDataSource
import app.chat.store.FanDataSource

/**
 * The version must equal the end version of the last registered migration; raising it without
 * adding the matching Migration to buildDatabase leaves existing installs with no upgrade path.
 */
@Database(entities = [TUser::class, TMessage::class, TChatData::class, TFan::class], version = 9)
abstract class AppDatabase: RoomDatabase() {

    /**
     * Room generates the implementations of these abstract getters, so callers reach the tables
     * only through the returned objects.
     */
    abstract fun getUserDao(): BillingDataSource
    abstract fun getMessageDao(): ChatDataSource
    abstract fun getFanDao(): FanDataSource

    companion object {

        /**
         * Uses the application context so the database does not keep an Activity alive; each call
         * builds a new instance, and nothing here caches it.
         */
        fun buildDatabase(context: Context): AppDatabase {
            return Room.databaseBuilder(context.applicationContext, AppDatabase::class.java,
                "main_database.db")
                .addMigrations(
                    migration1To2,
                    migration2To3,
                    migration3To4,
                    migration4To5,
                    migration5To6,
                    migration6To7,
                    migration7To8,
                    migration8To9
                ).build()
        }

        /**
         * SQLite's ALTER TABLE adds one column per statement, and a NOT NULL column can only be
         * added with a non-null DEFAULT, which is also the value every existing row receives.
         */
        private val MIGRATION_1_2: Migration = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE `user` ADD `followed` INTEGER NOT NULL DEFAULT 0")
                database.execSQL("ALTER TABLE `user` ADD `avatar` TEXT NOT NULL DEFAULT ''")
                database.execSQL("ALTER TABLE `user` ADD `video` TEXT NOT NULL DEFAULT ''")
                database.execSQL("ALTER TABLE `user` ADD `countryCode` TEXT NOT NULL DEFAULT ''")
                database.execSQL("ALTER TABLE `user` ADD `flag` TEXT NOT NULL DEFAULT ''")
                database.execSQL("ALTER TABLE `user` ADD `model` INTEGER NOT NULL DEFAULT 0")
                // Existing message rows are filled with fileType 'image' rather than an empty
                // string.
                database.execSQL("ALTER TABLE `message` ADD `fileType` TEXT NOT NULL DEFAULT 'image'")
                database.execSQL("ALTER TABLE `message` ADD `duration` INTEGER NOT NULL DEFAULT 0")
                database.execSQL("ALTER TABLE `message` ADD `giftId` INTEGER NOT NULL DEFAULT 0")
                database.execSQL("ALTER TABLE `message` ADD `giftAmount` INTEGER NOT NULL DEFAULT 0")
                database.execSQL("ALTER TABLE `message` ADD `resolution` TEXT NOT NULL DEFAULT ''")
                database.execSQL("ALTER TABLE `message` ADD `translatedText` TEXT NOT NULL DEFAULT ''")
            }
        }

        /**
         * Returns the same Migration instance on every access.
         */
        val migration1To2: Migration
            get() = MIGRATION_1_2

        private val MIGRATION_2_3: Migration = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE `user` ADD `chatOnly` INTEGER NOT NULL DEFAULT 0")
            }
        }

        val migration2To3: Migration
            get() = MIGRATION_2_3

        private val MIGRATION_3_4: Migration = object : Migration(3, 4) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE `user` ADD `cover` TEXT NOT NULL DEFAULT ''")
            }
        }

        val migration3To4: Migration
            get() = MIGRATION_3_4

        private val MIGRATION_4_5: Migration = object : Migration(4, 5) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Builds chat_sync directly; its columns, types and primary key must match what
                // Room expects for the entity mapped to this table, because Room checks the table
                // layout after migrating and fails to open otherwise.
                database.execSQL("CREATE TABLE `chat_sync` (`id` TEXT NOT NULL PRIMARY KEY  DEFAULT '', `chatInit` INTEGER NOT NULL DEFAULT 0, `lastSynchronize` INTEGER NOT NULL DEFAULT 0)")
            }
        }

        val migration4To5: Migration
            get() = MIGRATION_4_5

        private val MIGRATION_5_6: Migration = object : Migration(5, 6) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE `message` ADD `amount` INTEGER NOT NULL DEFAULT 0")
                database.execSQL("ALTER TABLE `message` ADD `fromBot` INTEGER NOT NULL DEFAULT 0")
                // Unlike the other message columns added here, intimacy defaults to 1, so every
                // pre-existing row starts at 1.
                database.execSQL("ALTER TABLE `message` ADD `intimacy` INTEGER NOT NULL DEFAULT 1")
                database.execSQL("ALTER TABLE `message` ADD `firstMessageInChat` INTEGER NOT NULL DEFAULT 0")
            }
        }

        val migration5To6: Migration
            get() = MIGRATION_5_6

        private val MIGRATION_6_7: Migration = object : Migration(6, 7) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // The fan table is keyed on productID, so it holds at most one row per product id.
                database.execSQL("CREATE TABLE `fan` (`productID` TEXT NOT NULL PRIMARY KEY  DEFAULT '', `modelId` TEXT NOT NULL DEFAULT '', `paymentId` TEXT NOT NULL DEFAULT '', `token` TEXT NOT NULL DEFAULT '')")
            }
        }

        val migration6To7: Migration
            get() = MIGRATION_6_7

        private val MIGRATION_7_8: Migration = object : Migration(7, 8) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE `user` ADD `blurredChat` INTEGER NOT NULL DEFAULT 0")
            }
        }

        val migration7To8: Migration
            get() = MIGRATION_7_8

        private val MIGRATION_8_9: Migration = object : Migration(8, 9) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE `user` ADD `modelBot` INTEGER NOT NULL DEFAULT 0")
            }
        }

        /**
         * Last step in the chain; moving to version 10 needs a new Migration registered in
         * buildDatabase.
         */
        val migration8To9: Migration
            get() = MIGRATION_8_9
    }
}
