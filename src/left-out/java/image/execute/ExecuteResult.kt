/*
 * Value holder for an image execution result, with field-by-field equality, hashing and text form.
 */
package image.execute

import coil3.decode.DataSource
import images.Image

/**
 * 图像执行结果
 */
class ExecuteResult(
    val image: Image,
    val isSampled: Boolean,
    val dataSource: DataSource,
    val diskCacheKey: String?
) {

    /**
     * Equal only when all four fields are equal; a diskCacheKey that is null on both sides counts
     * as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ExecuteResult) return false

        if (image != other.image) return false
        if (isSampled != other.isSampled) return false
        if (dataSource != other.dataSource) return false
        if (diskCacheKey != other.diskCacheKey) return false

        return true
    }

    /**
     * Combines the four fields with the usual multiplier of 31. A null diskCacheKey contributes 0,
     * which keeps hashing consistent with equals.
     */
    override fun hashCode(): Int {
        var result = image.hashCode()
        result = 31 * result + isSampled.hashCode()
        result = 31 * result + dataSource.hashCode()
        result = 31 * result + (diskCacheKey?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ExecuteResult(image=$image, isSampled=$isSampled, dataSource=$dataSource, diskCacheKey=$diskCacheKey)"
    }

}
