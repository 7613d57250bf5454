package ayah

/**
 * An action the ayah reader's view model handles.
 */
abstract class AyahAction
