package com.sellania.androidapp

import app.network.SnapshotApi
import ro.a0_2

/**
 * Type token naming SnapshotApi, captured as this subclass's generic type argument.
 */
class FlagTypeToken : a0_2<SnapshotApi>()
