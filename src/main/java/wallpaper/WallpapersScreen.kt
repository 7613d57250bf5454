/*
 * Draws the wallpapers screen from WallpapersViewModel's state: a title bar with a back button,
 * then either a two-column grid of thumbnails or an error message with a retry button. On first
 * composition it dispatches Load and then listens for effects, calling onBack when Done arrives
 * after a tapped wallpaper is set. Each thumbnail downloads and decodes its own image on the IO
 * dispatcher, so a cell stays a plain coloured box until its bitmap arrives.
 */
package wallpaper

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import java.io.IOException
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The wallpapers screen (ScreenLambda index 0 and ContentLambda mode 0, written with the public
 * Compose API): a grid of the wallpapers, or the error with a retry button. A tapped wallpaper is
 * set, then the screen closes.
 */
@Composable
fun WallpapersScreen(viewModel: WallpapersViewModel, onBack: () -> Unit) {
    // Each new state recomposes the screen; only wallpapers and error are read from it.
    val state by viewModel.state.collectAsState()
    val context = LocalContext.current
    // Keyed on viewModel, so Load is sent once per view model rather than on every recomposition.
    // collect does not return while the effect runs, so the dispatch has to come before it.
    LaunchedEffect(viewModel) {
        viewModel.dispatch(WallpapersEvent.Load)
        viewModel.effects.collect { effect ->
            when (effect) {
                WallpapersEffect.Done -> onBack()
            }
        }
    }
    Column(Modifier.fillMaxSize().background(Color(0xFFF4F1E8))) {
        Row(Modifier.fillMaxWidth().background(Color(0xFF1E5B4F)).padding(4.dp), verticalAlignment = Alignment.CenterVertically) {
            IconButton(onBack) { Icon(Icons.Default.ArrowBack, "back", tint = Color.White) }
            Text("Wallpapers", Modifier.weight(1f), color = Color.White, fontSize = 20.sp)
        }
        val error = state.error
        // A null or empty error shows the grid; any other text shows the error view instead.
        if (error == null || error.length == 0) {
            LazyVerticalGrid(
                GridCells.Fixed(2),
                Modifier.weight(1f),
                contentPadding = androidx.compose.foundation.layout.PaddingValues(16.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // Each tap sends the wallpaper's URL together with the composition's context,
                // which the view model passes on to set the wallpaper.
                items(state.wallpapers) { url ->
                    Box(
                        Modifier.aspectRatio(0.6f).clip(RoundedCornerShape(8.dp)).background(Color(0xFFD8D2C0))
                            .clickable { viewModel.dispatch(WallpapersEvent.Wallpaper(url, context)) },
                    ) { WallpaperImage(url) }
                }
            }
        } else {
            Column(
                Modifier.fillMaxSize().padding(16.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text("Could not load the wallpapers", color = Color(0xFF1E5B4F), fontSize = 20.sp)
                // Shown as given; the view model fills it with an exception message or, for HTTP
                // errors without one, a text like "HTTP 404".
                Text(error, color = Color(0xFF5A5A5A))
                Button({ viewModel.dispatch(WallpapersEvent.Load) }) { Text("Retry") }
            }
        }
    }
}

/** The image at [url], decoded off the main thread; nothing while it loads or when it can't be had. */
@Composable
private fun WallpaperImage(url: String) {
    // Keyed on url: a cell given another URL starts again from null and loads the new image, and
    // leaving the composition cancels the load.
    val bitmap by produceState<Bitmap?>(null, url) {
        value = withContext(Dispatchers.IO) {
            try {
                // decodeStream returns null for data it can't decode, which leaves the cell empty
                // just like a failed read.
                URL(url).openStream().use { BitmapFactory.decodeStream(it) }
            } catch (e: IOException) {
                null
            }
        }
    }
    bitmap?.let { Image(it.asImageBitmap(), "wallpaper", Modifier.fillMaxSize(), contentScale = ContentScale.Crop) }
}
