/*
 * Wraps another file system and passes most calls straight to it, but changes three of them:
 * directory listings come back sorted, metadata is rebuilt into a new o_2 when its d field is set,
 * and opening a file for l first calls b on the file's parent. The other operations return the
 * delegate's result unchanged. Callers only see this class through p_2.
 */
package app.filesystem

import U9.A_2
import U9.H_2
import U9.J
import U9.o_2
import U9.p_2
import U9.v_2
import U9.w_2

class ForwardingFileSystem(
    private val delegate: w_2,
) : p_2() {
    override fun a(source: A_2, target: A_2) {
        delegate.a(source, target)
    }

    override fun c(path: A_2) {
        delegate.c(path)
    }

    override fun d(path: A_2) {
        delegate.d(path)
    }

    override fun g(dir: A_2): List<A_2> {
        // The listing is copied into a fresh list so that sorting never changes the list the
        // delegate returned.
        val results = ArrayList<A_2>()
        for (item in delegate.g(dir)) {
            results.add(item)
        }
        // Sorts by the natural order of A_2, so the order of the result does not depend on the
        // order the delegate gave.
        results.sort()
        return results
    }

    override fun i(path: A_2): o_2? {
        // A null from the delegate is passed on as null, and metadata whose d is null is returned
        // as the same object.
        val metadata = delegate.i(path) ?: return null
        val symlink = metadata.d
        if (symlink == null) {
            return metadata
        }
        // Builds a new o_2 from the same eight values, with d taken from the local copy.
        return o_2(
            metadata.b,
            metadata.c,
            symlink,
            metadata.e,
            metadata.f,
            metadata.g,
            metadata.h,
            metadata.i,
        )
    }

    override fun j(file: A_2): v_2 =
        delegate.j(file)

    override fun k(file: A_2): v_2 =
        delegate.k(file)

    override fun l(file: A_2, mustCreate: Boolean): H_2 {
        // Missing parent directories are created before the file is opened.
        val parent = file.d()
        // A path with no parent, where d() returns null, skips the call to b and goes straight to
        // the delegate.
        if (parent != null) {
            b(parent)
        }
        return delegate.l(file, mustCreate)
    }

    override fun m(file: A_2): J =
        delegate.m(file)

    /**
     * For example, this gives ForwardingFileSystem followed by the delegate's own string in
     * brackets.
     */
    override fun toString(): String =
        "${this::class.simpleName}($delegate)"
}
