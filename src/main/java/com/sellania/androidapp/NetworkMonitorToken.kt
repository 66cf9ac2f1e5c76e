package com.sellania.androidapp

import billing.NetworkMonitor
import ro.a0_2

class NetworkMonitorToken : a0_2<NetworkMonitor>()
