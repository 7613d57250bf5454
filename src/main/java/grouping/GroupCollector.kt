/*
 * Maps each emitted list of sura entities to domain suras through the repository in the given
 * language, filters their ayahs by the groups map and passes the result to the wrapped collector.
 * The kind field is not read here.
 */
package grouping

import app.velvevio.SuraRepository
import dc.AyahItem
import dc.Sura
import entity.SuraEntity
import kotlinx.coroutines.flow.FlowCollector
import result.Result
import ru.pelranex.appsmilekit_core.presentation.screens.ApplicationLanguages

/**
 * Collector of GroupingFlow (mode 1): each list of sura rows becomes the suras holding only their
 * grouped (favorite) ayahs, marked favorite, wrapped in Success.
 */
class GroupCollector(
    private val emitter: FlowCollector<Any?>,
    private val repository: SuraRepository,
    private val language: ApplicationLanguages,
    private val groups: Map<Int, List<Int>>,
    private val kind: Int,
) : FlowCollector<Any?> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        // Emitted values must be lists of SuraEntity. Anything else fails on this cast or when an
        // element is first used.
        val suras = (value as List<SuraEntity>).map { entity ->
            val ayahIds = groups[entity.id].orEmpty()
            val sura = repository.convert(entity, language)
            // An ayah is kept only when its ayahNumber is among its sura's grouped ids. A sura
            // missing from groups stays in the list with no ayahs. Example: groups {2: [5, 7]}
            // keeps ayahs 5 and 7 of sura 2.
            Sura(
                sura.id,
                sura.name,
                sura.nameArab,
                sura.subtitle,
                sura.locale,
                sura.ayah.filter { it.ayahNumber in ayahIds }.map { AyahItem.copyWithFavorite(it, true) },
            )
        }
        // Each input list, even an empty one, yields exactly one Success.
        emitter.emit(Result.Success(suras))
    }
}
