package testsupport

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.navigation.NavDestination.Companion.hasRoute
import kotlin.reflect.KClass
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration
import ru.pelranex.renrovio_app.ui.MainActivity

// What the screen tests share: reading and tapping a Robolectric activity's Compose semantics
// tree, waiting for background work, and saving a window as a PNG under target/.

private val launched = mutableListOf<ActivityController<*>>()

/** Builds an activity of [type] and takes it to resumed and visible; [closeActivities] ends it. */
fun <T : Activity> launch(type: Class<T>): ActivityController<T> =
    Robolectric.buildActivity(type).also { launched.add(it) }.setup()

/**
 * Ends the activities that [launch] started, then runs the main looper on. Compose's main
 * dispatcher is one per JVM and posts its work to the main looper once, until that work has run:
 * work still queued when Robolectric empties the looper for the next test is lost, and the
 * dispatcher then runs nothing again (no effect starts, no state change is composed). Closing the
 * windows ends their compositions and their timers, so nothing is posted after this.
 */
fun closeActivities() {
    // Cleared so the next test does not close these controllers again.
    launched.forEach { it.close() }
    launched.clear()
    // 5 steps of 100 ms let the work posted by the closing windows run before Robolectric empties
    // the looper.
    idleMain(5)
}

/** Runs the main looper on in 100 ms steps, [steps] times. */
fun idleMain(steps: Int) = repeat(steps) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }

/** The first Compose root at or under [view]. */
fun composeRoot(view: View): RootForTest? {
    // Depth first: the first RootForTest found in child order wins.
    if (view is RootForTest) return view
    if (view is ViewGroup) {
        for (i in 0 until view.childCount) composeRoot(view.getChildAt(i))?.let { return it }
    }
    return null
}

/** [node] and every node under it, depth first. */
fun subtree(node: SemanticsNode, out: MutableList<SemanticsNode> = mutableListOf()): List<SemanticsNode> {
    out.add(node)
    node.children.forEach { subtree(it, out) }
    return out
}

/**
 * Every node of [root], after its pending measure and layout: Robolectric runs no draw pass, so a
 * change that Compose only invalidates (instead of requesting a layout) is measured here, as
 * Compose's own test rule does before it reads the tree.
 */
@OptIn(ExperimentalComposeUiApi::class)
fun allNodes(root: RootForTest): List<SemanticsNode> {
    // Any pending measure and layout run before the tree is read, so the nodes match the latest
    // state.
    root.measureAndLayoutForTest()
    return subtree(root.semanticsOwner.unmergedRootSemanticsNode)
}

/**
 * Throws when the window holds no Compose root.
 */
fun allNodes(activity: Activity): List<SemanticsNode> = allNodes(composeRoot(activity.window.decorView)!!)

/**
 * Nodes without text give an empty list, not null.
 */
fun SemanticsNode.texts(): List<String> = config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }

fun texts(nodes: List<SemanticsNode>): List<String> = nodes.flatMap { it.texts() }

fun texts(activity: Activity): List<String> = texts(allNodes(activity))

fun hasText(text: String): (SemanticsNode) -> Boolean = { text in it.texts() }

fun hasDescription(description: String): (SemanticsNode) -> Boolean =
    { description in it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() }

/** The clickable nodes of [nodes] that hold a node [match] takes, outermost first. */
fun clickables(nodes: List<SemanticsNode>, match: (SemanticsNode) -> Boolean): List<SemanticsNode> =
    nodes.filter { it.config.contains(SemanticsActions.OnClick) && subtree(it).any(match) }

fun assertCurrent(activity: MainActivity, route: KClass<*>) {
    val destination = activity.navigator.currentBackStackEntry?.destination
    assertTrue("current ${destination?.route}, expected ${route.simpleName}", destination?.hasRoute(route) == true)
}

fun SemanticsNode.tap() {
    // config[] throws if the node has no OnClick, and a null action throws too.
    config[SemanticsActions.OnClick].action!!.invoke()
}

/**
 * The first non-null answer of [probe], asked after each [idle] and [pauseMs] apart; throws once
 * [timeoutMs] have gone, with [describe] in the message.
 */
fun <T : Any> await(
    timeoutMs: Long = 10_000,
    idle: () -> Unit = { shadowOf(Looper.getMainLooper()).idle() },
    pauseMs: Long = 10,
    describe: () -> String = { "" },
    probe: () -> T?,
): T {
    // Measured in wall-clock time, not looper time. The probe runs before the check, so there is
    // at least one probe even when timeoutMs is 0.
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        idle()
        probe()?.let { return it }
        check(System.currentTimeMillis() < end) { "timed out ${describe()}" }
        Thread.sleep(pauseMs)
    }
}

/** Draws [activity]'s window into target/[name].png and returns the bitmap. */
fun screenshot(activity: Activity, name: String): Bitmap {
    val view = activity.window.decorView
    // Sized to the decor view. A width or height of 0 makes createBitmap throw.
    val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
    view.draw(Canvas(bitmap))
    // target/ is relative to the working directory of the test run.
    File("target").mkdirs()
    // PNG is lossless, so the quality of 100 has no effect on it.
    File("target/$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    return bitmap
}
