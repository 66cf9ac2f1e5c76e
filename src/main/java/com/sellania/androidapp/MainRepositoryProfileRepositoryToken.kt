/*
 * ProfileRepository type key, the second argument MainRepositoryProvider passes to MainRepository.
 */
package com.sellania.androidapp

import app.chat2.ProfileRepository
import org.kodein.di.TypeReference

class MainRepositoryProfileRepositoryToken : TypeReference<ProfileRepository>()
