/*
 * Host-supplied delivery step; any exception it throws causes a retry ten seconds later.
 */
package com.cyvebex.atribution

import com.cyvebex.atribution.response.ResponseAttribution

import java.util.SortedMap

interface ResultCallback {
  suspend fun send(params: SortedMap<String, String>): ResponseAttribution
}
