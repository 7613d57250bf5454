package source

/** A sura of the downloads list under ProcessResultCoroutine's name. */
typealias Page = dc.SuraInfo
