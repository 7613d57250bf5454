package ru.pelranex.renrovio_app.di

import adprovider.AdProviderInitializer
import adsettings.AdSettingsRepository
import coresettings.CoreSettingsRepository
import org.koin.dsl.module

val coreModule = module {
    single { CoreSettingsRepository(get()) }
    single { AdSettingsRepository(get()) }
    single { AdProviderInitializer(get()) }
}
