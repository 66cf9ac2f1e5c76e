package com.sellania.androidapp

import android.app.Application
import android.content.Context
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.instance

/** App's Kodein container: binds each binding body of this package to the type it builds. */
fun appKodein(app: App): Kodein = Kodein.lazy {
    bind<Context>() with instance(app)
    bind<Application>() with instance(app)
}
