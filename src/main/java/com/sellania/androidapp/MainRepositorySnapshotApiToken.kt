/*
 * SnapshotApi type key, the fourth argument MainRepositoryProvider resolves for MainRepository.
 */
package com.sellania.androidapp

import app.network.SnapshotApi
import org.kodein.di.TypeReference

class MainRepositorySnapshotApiToken : TypeReference<SnapshotApi>()
