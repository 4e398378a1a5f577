/*
 * Pager adapter that shows one image page per model, and each page's view also serves as its key
 * object.
 */
package com.belvalix.magicballwidget.settings

import android.content.Context
import android.support.v4.view.PagerAdapter
import android.support.v7.widget.AppCompatImageView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.belvalix.magicballwidget.R

class ViewPagerAdapter(
    private val context: Context
) : PagerAdapter() {
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // The view is inflated without attaching it and then added by hand, because
        // instantiateItem must add the page to the container itself.
        LayoutInflater.from(context).inflate(R.layout.item_page, container, false).apply {
            findViewById<AppCompatImageView>(R.id.ivImage).apply {
                setImageDrawable(data[position].image)
            }
            container.addView(this)
            return this
        }
    }

    /**
     * Comparing by identity works because instantiateItem returns the page view itself as the key.
     */
    override fun isViewFromObject(view: View, obj: Any): Boolean = view == obj

    override fun getCount(): Int = data.size

    private val data: ArrayList<ImagePresentModel> = arrayListOf()

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    /**
     * Replaces the whole list, and notifyDataSetChanged makes the pager read getCount again.
     */
    fun setData(models: List<ImagePresentModel>) {
        data.clear()
        data.addAll(models)
        notifyDataSetChanged()
    }
}
