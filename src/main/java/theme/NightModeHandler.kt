package theme

import ru.pelranex.appsmilekit_core.NightMode

/** Takes the night mode picked in the night-mode sheet. */
typealias NightModeHandler = (NightMode) -> Unit
