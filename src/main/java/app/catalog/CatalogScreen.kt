/*
 * Draws the sura list from the view model's suras StateFlow under a title bar with a heart button.
 * A tap on a row passes that sura's id to openSura, and the heart calls openFavorites. The screen
 * recomposes on each new list; CatalogViewModel seeds the flow with an empty list, so the list is
 * blank until the repository first emits.
 */
package app.catalog

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * The catalog tab (ComposableDestinations kind 2, written with the public Compose API): the suras
 * with their names and ayah counts; a row opens the reader at the sura, the heart the favourites.
 */
@Composable
fun CatalogScreen(viewModel: CatalogViewModel, openSura: (Int) -> Unit, openFavorites: () -> Unit) {
    // A StateFlow always holds a value, so the first frame already has a list to show.
    val suras by viewModel.suras.collectAsState()
    Column(Modifier.fillMaxSize().background(Color(0xFFF4F1E8))) {
        Row(Modifier.fillMaxWidth().background(Color(0xFF1E5B4F)).padding(4.dp), verticalAlignment = Alignment.CenterVertically) {
            // weight(1f) takes the free width of the bar and pushes the heart button to its end.
            Text("Suras", Modifier.weight(1f).padding(start = 12.dp), color = Color.White, fontSize = 20.sp)
            IconButton(openFavorites) { Icon(Icons.Default.Favorite, "favourites", tint = Color.White) }
        }
        // weight(1f) gives the list all the height left under the bar.
        LazyColumn(Modifier.weight(1f)) {
            // Keying by id keeps each row tied to its sura when the list changes, and ids must be
            // unique because LazyColumn rejects duplicate keys. The outer 8dp padding is a gap
            // that can't be clicked, while the inner 12dp padding lies inside the clickable area.
            items(suras, key = { it.id }) { sura ->
                Row(
                    Modifier.fillMaxWidth().padding(8.dp)
                        .background(Color.White, RoundedCornerShape(8.dp)).clickable { openSura(sura.id) }.padding(12.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The number shown is the sura's id, the same value openSura receives.
                    Text("${sura.id}", Modifier.padding(end = 12.dp), color = Color(0xFF1E5B4F))
                    // weight(1f) gives the names the width between the number and the Arabic name.
                    Column(Modifier.weight(1f)) {
                        Text(sura.name, color = Color.Black, fontSize = 18.sp)
                        Text("${sura.ayahCount} ayahs", color = Color(0xFF5A5A5A))
                    }
                    Text(sura.nameArab, color = Color(0xFF1E5B4F), fontSize = 18.sp)
                }
            }
        }
    }
}
