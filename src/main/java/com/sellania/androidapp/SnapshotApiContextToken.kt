package com.sellania.androidapp

import android.content.Context
import ro.a0_2

/**
 * SnapshotApiProvider uses this as the only argument to SnapshotApi.create.
 */
class SnapshotApiContextToken : a0_2<Context>()
