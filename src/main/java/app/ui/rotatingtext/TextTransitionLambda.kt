/*
 * Supplies two stateless function objects. TextTransitionLambda gives a crossfade for
 * AnimatedContent<String>, and LanguageKeyLambda maps an ApplicationLanguages to a key. Each
 * exposes one shared INSTANCE that callers can reuse instead of building a new lambda.
 */
package app.ui.rotatingtext

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import kotlin.jvm.internal.Lambda
import ru.pelranex.appsmilekit_core.presentation.screens.ApplicationLanguages

class TextTransitionLambda : Lambda<ContentTransform>(1), (AnimatedContentTransitionScope<String>) -> ContentTransform {
    override fun invoke(value: AnimatedContentTransitionScope<String>): ContentTransform {
        // The scope argument is ignored, so every text change gets the same transform. The new
        // text fades in while the old one fades out, both over 1000 ms, so they end together.
        return fadeIn(
            animationSpec = tween(
                durationMillis = 1000,
            ),
        ) togetherWith fadeOut(
            animationSpec = tween(
                durationMillis = 1000,
            ),
        )
    }

    companion object {
        val INSTANCE: TextTransitionLambda = TextTransitionLambda()
    }
}

// Uses the hash of the language's locale as its key.
class LanguageKeyLambda : Lambda<Any>(1), (ApplicationLanguages) -> Any {
    override fun invoke(languages: ApplicationLanguages): Any {
        // Languages whose locales have equal hash codes get equal keys.
        return languages.locale.hashCode()
    }

    companion object {
        val INSTANCE: LanguageKeyLambda = LanguageKeyLambda()
    }
}
