package com.sellania.androidapp

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.TTOf
import org.kodein.di.direct
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppTest {

    @Test
    fun startsAndResolvesEveryBinding() {
        val app = RuntimeEnvironment.getApplication() as App
        val bindings = app.kodein.container.tree.bindings.keys
        assertTrue(bindings.isNotEmpty())
        for (key in bindings) {
            val instance = app.kodein.direct.Instance(key.type, key.tag)
            assertTrue("${key.type} resolves to its type", key.type.getRaw()!!.isAssignableFrom(TTOf(instance)))
        }
        assertTrue("no licence is held here", !app.isLicenseValid())
    }
}
