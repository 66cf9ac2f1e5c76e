/*
 * Widget provider that inherits all of its behaviour from OnlineWidgetProvider and overrides
 * nothing.
 */
package com.sellania.androidapp.widget

import widget.OnlineWidgetProvider

class BigAppWidgetProvider : OnlineWidgetProvider() {
}
