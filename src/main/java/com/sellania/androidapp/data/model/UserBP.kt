package com.sellania.androidapp.data.model

import json.JsonKey

class UserBP {
    var age = 0
    var id = ""
    var name = ""
    var avatar = ""
    var cover = ""

    /**
     * Read from dialog_type; starts as "private".
     */
    @JsonKey("dialog_type")
    var type = "private"
    @JsonKey("dialog_id")
    var dialogId = ""
}
