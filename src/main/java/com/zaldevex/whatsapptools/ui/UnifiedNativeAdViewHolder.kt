/*
 * Holds a RecyclerView row showing a native ad and exposes its template view for an adapter to
 * fill.
 */
package com.zaldevex.whatsapptools.ui

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.google.android.ads.nativetemplates.TemplateView
import com.zaldevex.whatsapptools.R

class UnifiedNativeAdViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val adTemplateView: TemplateView = view.findViewById(R.id.my_template)
}
