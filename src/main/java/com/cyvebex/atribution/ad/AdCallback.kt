/*
 * Callback with a single success hook, invoked once an asynchronous task has finished.
 */
package com.cyvebex.atribution.ad

interface AdCallback {
   fun success()
}
