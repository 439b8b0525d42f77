/*
 * Writes edited text into the ThemeListAdapter theme at the holder's bindingAdapterPosition: kind
 * 0 sets its name, any other kind its content.
 */
package app.fenvaria.theme

import com.fentafen.novewrite.android.ui.fenvaria.themelist.ThemeListAdapter

class ThemeNameEditor(
    val adapter: ThemeListAdapter,
    val holder: ThemeListAdapter.Holder,
    val kind: Int, // 0 name 1 note
) : (String) -> Unit {
    override fun invoke(value: String) {
        when (kind) {
            0 -> {
                adapter.themes[holder.bindingAdapterPosition].let {
                    // Only a changed value is stored, and onThemeClick then receives the edited
                    // theme itself.
                    if (it.name != value) {
                        it.name = value
                        adapter.onThemeClick.invoke(it)
                    }
                }
            }
            else -> {
                adapter.themes[holder.bindingAdapterPosition].let {
                    // Kind 1 and every other nonzero kind land here.
                    if (it.content != value) {
                        it.content = value
                        adapter.onThemeClick.invoke(it)
                    }
                }
            }
        }
        
    }

}
