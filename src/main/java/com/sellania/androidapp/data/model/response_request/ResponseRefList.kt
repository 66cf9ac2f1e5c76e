package com.sellania.androidapp.data.model.response_request

import com.sellania.androidapp.data.model.RefUser

import java.util.ArrayList

import rg.c_2

class ResponseRefList {
    var code: String = ""
    var list: ArrayList<RefUser> = ArrayList()
    @c_2("has_income")
    var hasIncome: Int = 0
    /**
     * With the default of 0, an instance that was never filled reports no pages.
     */
    @c_2("total_pages")
    var totalPages: Int = 0
}
