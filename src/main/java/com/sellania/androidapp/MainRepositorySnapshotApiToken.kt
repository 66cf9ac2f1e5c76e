package com.sellania.androidapp

import app.network.SnapshotApi
import ro.a0_2

/**
 * MainRepositoryProvider uses this for MainRepository's fourth argument. It has the same type
 * argument as the SnapshotApi built by SnapshotApiProvider.
 */
class MainRepositorySnapshotApiToken : a0_2<SnapshotApi>()
