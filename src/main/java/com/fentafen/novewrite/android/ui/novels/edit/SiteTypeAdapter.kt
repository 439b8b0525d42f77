/*
 * Supplies the rows for a SiteType spinner. The closed spinner shows only the name through
 * custom_spinner. Each dropdown row also shows or hides the sasie and ruby views from that entry's
 * leadingSpace and trailingSpace flags.
 */
package com.fentafen.novewrite.android.ui.novels.edit

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.fentafen.novewrite.R
import com.fentafen.novewrite.model.SiteType

class SiteTypeAdapter(
    context: Context,
    private val items: List<SiteType>
) : ArrayAdapter<SiteType>(context, R.layout.custom_spinner, items) {
    private val inflater = LayoutInflater.from(context)

    override fun getDropDownView(
        position: Int,
        convertView: View?,
        parent: ViewGroup
    ): View {
        // A recycled row is reused as is; otherwise the dropdown layout is inflated. That layout
        // must contain text1, sasie and ruby, or the !! lookups below throw.
        val view = convertView ?: inflater.inflate(R.layout.sitetype_spinner_dropdown,parent, false)

        val textView = view.findViewById<TextView>(android.R.id.text1)!!
        textView.text = items[position].name
        val sasie = view.findViewById<TextView>(R.id.sasie)!!
        sasie.visibility = if (items[position].leadingSpace) View.VISIBLE else View.GONE

        //ルビ表示
        val ruby = view.findViewById<TextView>(R.id.ruby)!!
        if (items[position].trailingSpace) {
            // Both format arguments are the same sample word, so a format with two %s placeholders
            // shows it twice.
            val rubyFormat = String.format(items[position].rubyFormat, "ルビ", "ルビ")
            ruby.text = rubyFormat
            ruby.visibility = View.VISIBLE
        }else{
            ruby.visibility = View.GONE
        }


        return view

    }

    override fun getView(
        position: Int,
        convertView: View?,
        parent: ViewGroup
    ): View {
        val view = convertView ?: inflater.inflate(R.layout.custom_spinner,parent, false)

        val textView = view.findViewById<TextView>(android.R.id.text1)!!
        textView.text = items[position].name
        return view
    }
}
