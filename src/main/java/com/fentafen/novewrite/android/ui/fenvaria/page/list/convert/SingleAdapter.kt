/*
 * Shows a fixed string array in a spinner: the closed spinner uses the custom_spinner layout, and
 * drop-down rows reuse the site type row layout with its sasie and ruby fields hidden.
 */
package com.fentafen.novewrite.android.ui.fenvaria.page.list.convert

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.fentafen.novewrite.R

class SingleAdapter(context: Context, private val items: Array<String>) :
    ArrayAdapter<String>(context, R.layout.custom_spinner, items) {

    private val inflater: LayoutInflater = LayoutInflater.from(context)

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = convertView ?: inflater.inflate(
            R.layout.sitetype_spinner_dropdown,
            parent,
            false
        )

        // A recycled view is reused as given, so its text and visibility are set again on every
        // call; a layout without these ids makes the !! throw.
        view.findViewById<TextView>(android.R.id.text1)!!.text = items[position]
        view.findViewById<TextView>(R.id.sasie)!!.visibility = View.GONE
        view.findViewById<TextView>(R.id.ruby)!!.visibility = View.GONE

        return view
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = convertView ?: inflater.inflate(R.layout.custom_spinner, parent, false)
        view.findViewById<TextView>(android.R.id.text1)!!.text = items[position]
        return view
    }
}
