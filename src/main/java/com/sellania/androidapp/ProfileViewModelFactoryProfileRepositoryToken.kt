/*
 * ProfileRepository type key; ProfileViewModelFactoryProvider passes it first to its factory.
 */
package com.sellania.androidapp

import app.chat2.ProfileRepository
import org.kodein.di.TypeReference

class ProfileViewModelFactoryProfileRepositoryToken : TypeReference<ProfileRepository>()
