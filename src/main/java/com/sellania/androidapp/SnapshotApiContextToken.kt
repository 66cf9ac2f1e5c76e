/*
 * Context type key that SnapshotApiProvider hands to SnapshotApi.createService.
 */
package com.sellania.androidapp

import android.content.Context
import org.kodein.di.TypeReference

class SnapshotApiContextToken : TypeReference<Context>()
