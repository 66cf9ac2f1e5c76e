/*
 * Checks that the app's Room database opens a file left at schema version 6 without losing its
 * rows, and that the fan table then works. The test builds the version-6 tables and one user row
 * by hand through SQLiteDatabase and sets the file's version. Only after that does it ask the DI
 * container for AppDatabase, so Room meets the old file on its first open and has to upgrade it.
 * Every read and write then runs through offMain, because Room rejects them on the test thread.
 */
package com.sellania.androidapp.data

import android.database.sqlite.SQLiteDatabase
import com.sellania.androidapp.Host
import com.sellania.androidapp.data.db.AppDatabase
import com.sellania.androidapp.data.model.Fan
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.kodein.di.direct
import org.kodein.di.generic.instance
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
class AppDatabaseTest {

    /**
     * A getter, so the application is looked up on every use rather than captured when the test
     * class is built.
     */
    private val context get() = Host.app
    /** The database the app's container binds (opened on first use). */
    private fun appDatabase() = context.kodein.direct.instance<AppDatabase>()

    // Room refuses queries on the main thread, which is the test's thread under Robolectric.
    private fun <T> offMain(block: () -> T): T = Executors.newSingleThreadExecutor().submit(block).get()

    @Test
    fun migratesAVersion6DatabaseKeepingItsRowsAndCreatingTheFanTable() {
        // This is the file name the container's database opens, so Room finds these hand-made
        // tables. getDatabasePath only builds the path and does not create the folder, which is
        // why mkdirs follows.
        val file = context.getDatabasePath("main_database.db")
        file.parentFile!!.mkdirs()
        // The old schema is created table by table with the columns of version 6. use closes this
        // connection before Room opens the same file.
        SQLiteDatabase.openOrCreateDatabase(file, null).use { old ->
            old.execSQL("CREATE TABLE `history` (`_id` TEXT NOT NULL, `type` TEXT NOT NULL, `timestampStart` INTEGER NOT NULL, `timestampEnd` INTEGER NOT NULL, `userId` TEXT NOT NULL, PRIMARY KEY(`_id`))")
            old.execSQL("CREATE TABLE `user` (`id` TEXT NOT NULL, `location` TEXT NOT NULL, `distance` INTEGER NOT NULL, `matched` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `followed` INTEGER NOT NULL, `favorite` INTEGER NOT NULL, `timestampRead` INTEGER NOT NULL, `unreadMessageAmount` INTEGER NOT NULL, `hasChat` INTEGER NOT NULL, `hasHistory` INTEGER NOT NULL, `hasMessage` INTEGER NOT NULL, `chatOnly` INTEGER NOT NULL, `status` TEXT NOT NULL, `country` TEXT NOT NULL, `name` TEXT NOT NULL, `age` INTEGER NOT NULL, `about` TEXT NOT NULL, `gender` INTEGER NOT NULL, `images` TEXT NOT NULL, `avatar` TEXT NOT NULL, `video` TEXT NOT NULL, `countryCode` TEXT NOT NULL, `flag` TEXT NOT NULL, `cover` TEXT NOT NULL, `model` INTEGER NOT NULL, PRIMARY KEY(`id`))")
            old.execSQL("CREATE TABLE `message` (`id` TEXT NOT NULL, `chatId` TEXT NOT NULL, `idFrom` TEXT NOT NULL, `idTo` TEXT NOT NULL, `message` TEXT NOT NULL, `image` TEXT NOT NULL, `imageLocal` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `fileType` TEXT NOT NULL, `duration` INTEGER NOT NULL, `translatedText` TEXT NOT NULL, `giftId` INTEGER NOT NULL, `giftAmount` INTEGER NOT NULL, `resolution` TEXT NOT NULL, `isNeedSend` INTEGER NOT NULL, `sendPosition` INTEGER NOT NULL, `replyMessageId` TEXT NOT NULL, `amount` INTEGER NOT NULL, `fromBot` INTEGER NOT NULL, `intimacy` INTEGER NOT NULL, `firstMessageInChat` INTEGER NOT NULL, `blured` INTEGER NOT NULL, `isBlured` INTEGER NOT NULL, PRIMARY KEY(`id`))")
            old.execSQL("CREATE TABLE `chat_sync` (`id` TEXT NOT NULL, `chatInit` INTEGER NOT NULL, `lastSynchronize` INTEGER NOT NULL, PRIMARY KEY(`id`))")
            old.execSQL("CREATE TABLE `billing_purchase_details` (`purchase_token` TEXT NOT NULL, `order_id` TEXT NOT NULL, `sku_id` TEXT NOT NULL, `purchase_time` INTEGER NOT NULL, `original_json` TEXT NOT NULL, PRIMARY KEY(`purchase_token`))")
            old.execSQL("CREATE INDEX `index_billing_purchase_details_sku_id` ON `billing_purchase_details` (`sku_id`)")
            old.execSQL("CREATE TABLE `billing_sku_details` (`sku_id` TEXT NOT NULL, `sku_type` TEXT NOT NULL, `sku_price` TEXT NOT NULL, `original_json` TEXT NOT NULL, PRIMARY KEY(`sku_id`))")
            old.execSQL("CREATE INDEX `index_billing_sku_details_sku_id` ON `billing_sku_details` (`sku_id`)")
            // Holds one user row with id u7, whose name column is read back after the upgrade. The
            // values follow the column order of the user table created above.
            old.execSQL("INSERT INTO `user` VALUES ('u7', '', 0, 0, 0, 0, 0, 0, 0, 1, 0, 0, 0, '', '', 'Eve', 30, '', 0, '[]', '', '', '', '', '', 0)")
            // Writes SQLite's user_version. Room compares it with its own schema version to decide
            // whether to upgrade on open.
            old.version = 6
        }
        // This is the first use of the container's binding, so Room opens and upgrades the file
        // only here, after the old connection is closed.
        val db = appDatabase()
        val fans = offMain {
            // The row written before the upgrade must still be readable through the message DAO.
            assertEquals("Eve", db.getMessageDao().getUserById("u7")?.name)
            val dao = db.getFanDao()
            // Succeeds only if the fan table exists with the columns Fan maps. modelId points at
            // the migrated user.
            dao.insertFan(Fan().apply { productID = "p1"; modelId = "u7" })
            // first() takes the flow's first emission, which is the table after the insert.
            // runBlocking lets it run on the executor thread.
            runBlocking { dao.observeFans().first() }
        }
        assertEquals(listOf("u7"), fans.map { it.modelId })
    }
}
