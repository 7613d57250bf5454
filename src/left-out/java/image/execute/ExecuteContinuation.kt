/*
 * Continuation state for ImageEngine.execute. Its fields keep locals across suspension, and
 * invokeSuspend stores the resumed result, marks the label and calls execute again with this
 * continuation.
 */
package image.execute

import kotlin.jvm.internal.Ref
import request.ImageRequest
import suspending.ContinuationImpl

/**
 * [ImageEngine.execute] 的续体，保存挂起时的局部变量
 */
class ExecuteContinuation(val engine: ImageEngine, completion: ContinuationImpl?) : ContinuationImpl(completion) {

    public var result: Any? = null

    public var process: ImageEngine? = null

    public var init: ImageRequest? = null

    public var _plusAssign: Any? = null

    public var from: Any? = null

    public var runCatching: Ref.ObjectRef<Any?>? = null

    public var http: Ref.ObjectRef<Any?>? = null

    public var delete: Ref.ObjectRef<Any?>? = null

    public var pending: Ref.ObjectRef<Any?>? = null

    /**
     * 状态标签，最高位表示正在恢复
     */
    public var feature: Int = 0

    public override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // Setting the sign bit flags a resume, which keeps the saved label in the lower bits.
        this.feature = feature or Int.MIN_VALUE
        // Passes null for the other arguments, while the saved fields hold the state.
        return ImageEngine.execute(engine, null, null, null, null, this)
    }

}
