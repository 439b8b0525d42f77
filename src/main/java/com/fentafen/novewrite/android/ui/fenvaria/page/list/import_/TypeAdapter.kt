/*
 * Supplies spinner rows for a fixed array of labels, using custom_spinner for the closed spinner
 * and sitetype_spinner_dropdown for the open list. Both views reuse convertView when given and set
 * android.R.id.text1 to the label at the position.
 */
package com.fentafen.novewrite.android.ui.fenvaria.page.list.import_

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.fentafen.novewrite.R

class TypeAdapter(
    context: Context,
    private val items: Array<String>,
) : ArrayAdapter<String>(context, R.layout.custom_spinner, items) {

    private val inflater = LayoutInflater.from(context)

    override fun getDropDownView(
        position: Int,
        convertView: View?,
        parent: ViewGroup,
    ): View {
        val view = convertView ?: inflater.inflate(R.layout.sitetype_spinner_dropdown,
            parent,
            false)
        // The drop-down layout must contain text1, sasie and ruby; any missing id throws on the
        // !!.
        val text1 = view.findViewById<TextView>(android.R.id.text1)!!
        text1.text = items[position]
        // Hidden on every bind so that only the label shows in each drop-down row.
        view.findViewById<TextView>(R.id.sasie)!!.visibility = View.GONE
        view.findViewById<TextView>(R.id.ruby)!!.visibility = View.GONE
        return view
    }

    override fun getView(
        position: Int,
        convertView: View?,
        parent: ViewGroup,
    ): View {
        val view = convertView ?: inflater.inflate(R.layout.custom_spinner, parent, false)
        // The custom_spinner layout must contain android.R.id.text1, or the !! throws.
        val text1 = view.findViewById<TextView>(android.R.id.text1)!!
        text1.text = items[position]
        return view
    }

}
