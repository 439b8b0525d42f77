/*
 * Spinner adapter for an array of novels. The closed view shows only the novel's name. Each
 * drop-down row also shows or hides two extra labels based on the novel's SiteType. Both views
 * reuse convertView when one is given and inflate a layout otherwise.
 */
package com.fentafen.novewrite.android.ui.fenvaria.page.list

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.fentafen.novewrite.R
import com.fentafen.novewrite.model.Novel
import com.fentafen.novewrite.model.SiteType

internal class NovelAdapter(context: Context, private val items: Array<Novel>) :
    ArrayAdapter<Novel>(context, R.layout.custom_spinner, items) {

    private val inflater: LayoutInflater = LayoutInflater.from(context)

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = convertView ?: inflater.inflate(
            R.layout.sitetype_spinner_dropdown, parent, false
        )

        val siteNameView = view.findViewById<TextView>(android.R.id.text1)!!
        siteNameView.text = items[position].name

        // An unknown targetSite falls back to SiteType.NOTHING, so the row still renders.
        val itemSiteType = SiteType.findById(items[position].targetSite) ?: SiteType.NOTHING
        view.findViewById<TextView>(R.id.sasie)!!.visibility = if (itemSiteType.leadingSpace) View.VISIBLE else View.GONE
        view.findViewById<TextView>(R.id.ruby)!!.let {
            it.visibility = if (itemSiteType.trailingSpace) View.VISIBLE else View.GONE
            // rubyFormat is given the same sample word twice. The text is set only when the label
            // is visible, so a recycled view may keep earlier text while the label is hidden.
            if (itemSiteType.trailingSpace) it.text = itemSiteType.rubyFormat.format("ルビ", "ルビ")
        }

        return view
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = convertView ?: inflater.inflate(R.layout.custom_spinner, parent, false)

        val siteNameView = view.findViewById<TextView>(android.R.id.text1)!!
        siteNameView.text = items[position].name

        return view
    }
}
