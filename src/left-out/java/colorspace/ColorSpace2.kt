/*
 * Abstract color space identified by a non-empty name, an id in -1..63 and a packed model value,
 * with equality based on all three.
 */
package colorspace

abstract class ColorSpace2 (
    val name: String,
    val id: Int,
    val model: Long
) {
    init {
        require(name.isNotEmpty()) {
            "The name of a color space cannot be null and must contain " +
                    "at least 1 character"
        }
        // Any id outside -1..63, for example 64, fails construction with IllegalArgumentException.
        require(id in -1..63) { "The id must be between -1 and 63" }
    }
    abstract fun getComponentMin(component: Int): Float
    abstract fun getComponentMax(component: Int): Float
    open fun isWideGamut() = false
    abstract fun toLuminance(r: Float, g: Float, b: Float,): Float
    abstract fun convert(
        r: Float,
        g: Float, b: Float, a: Float,
        destination: ColorSpace2
    ):Long
    abstract fun packRgb(r: Float, g: Float, b: Float,): Long

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact same runtime class, so two different subclasses with equal fields are
        // still unequal.
        if (other == null || javaClass != other.javaClass) return false
        val colorSpace = other as ColorSpace2?
        return id == colorSpace!!.id && name == colorSpace.name && ColorModels.areEqual(
            model,
            colorSpace.model
        )
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + model.hashCode()
        result = 31 * result + id
        return result
    }
    final override fun toString(): String {
        // Declared final, so every subclass prints in this fixed name, id and model form.
        return "$name (id=$id, model=${ColorModels.nameOf(model)})"
    }
}
