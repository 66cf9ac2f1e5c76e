/*
 * Kodein type reference capturing ProfileRepository, letting Kodein resolve it by type.
 */
package com.sellania.androidapp

import app.chat2.ProfileRepository
import org.kodein.di.TypeReference

class ResolverTypeToken : TypeReference<ProfileRepository>()
