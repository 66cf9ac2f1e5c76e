package com.sellania.androidapp

import network.Endpoint
import ro.a0

/**
 * Type argument is Endpoint; ViewModule passes it as ProfileDataProcessor's first argument.
 */
internal class ViewKeyA : a0<Endpoint>()
