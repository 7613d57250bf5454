/*
 * Lists the ad providers the app can choose, plus NONE.
 */
package ru.pelranex.ads.base

enum class AdProvider { Google, Yandex, NONE }
