/*
 * Kodein type reference capturing SnapshotApi, letting Kodein resolve it by type.
 */
package com.sellania.androidapp

import app.network.SnapshotApi
import org.kodein.di.TypeReference

class FlagTypeToken : TypeReference<SnapshotApi>()
