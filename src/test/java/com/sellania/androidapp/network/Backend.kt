package com.sellania.androidapp.network

import app.network.ServiceInterceptor
import app.network.UserApi
import backend.BackendStandIn
import com.sellania.androidapp.data.model.Profile
import kotlinx.coroutines.runBlocking

/** One backend stand-in per test JVM on a loopback port, with the app's host setting pointing at it. */
object Backend {
    val standIn: BackendStandIn by lazy { BackendStandIn().start().pointApp() }

    /** Signs a new user up through the app's UserApi and returns the profile the backend made. */
    fun signUp(name: String, gender: Int = 1, age: Int = 25, country: String = "US"): Profile = runBlocking {
        standIn
        UserApi.createService(ServiceInterceptor()).signUpUser(Profile().apply {
            this.name = name; this.gender = gender; this.age = age; countryCode = country
        })
    }
}
