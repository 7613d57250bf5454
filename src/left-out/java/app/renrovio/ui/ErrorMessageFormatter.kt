/*
 * Turns a Throwable into a line prefixed with " - ". DETAILED also inserts a ParsingException's b
 * field before the text from d9.a_2.g, while SIMPLE never does.
 */
package app.renrovio.ui

import com.yandex.div.json.ParsingException

class ErrorMessageFormatter private constructor(private val kind: Int) : kotlin.jvm.internal.m_2(1),
	b9.c_2<Throwable, CharSequence> {
	override fun invoke(e: Throwable): CharSequence {
		return if (kind == 0) {
			if (e is ParsingException) " - " + e.b + ": " + d9.a_2.g(e)
			else " - " + d9.a_2.g(e)
		} else {
			" - " + d9.a_2.g(e)
		}
	}

	companion object {
		val DETAILED = ErrorMessageFormatter(0)
		val SIMPLE = ErrorMessageFormatter(1)
	}
}
