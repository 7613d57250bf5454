/*
 * A singleton factory whose b ignores extras: it converts modelClass with b_2.H and returns the
 * result of b_2.v for it.
 */
package app.scope

import A1.c_2
import androidx.lifecycle.X_2
import androidx.lifecycle.Z_2
import com.google.android.play.core.appupdate.b_2
import kotlin.jvm.internal.e_2

object LifecycleScopeFactory : Z_2 {
	override fun b(
		modelClass: e_2,
		extras: c_2
	): X_2 {
		val javaType = b_2.H(modelClass)
		return b_2.v(javaType)
	}
}
