/*
 * Shows a list of ChildMenu entries as a two-level expandable list: each entry in groupItems is a
 * group, and the entries in its own childMenu are that group's children. Both view methods reuse
 * the row view they are given and inflate a layout only when none is passed in. Group rows show
 * the title in bold with an expand arrow when the group has children, and in plain style with no
 * arrow when it has none. Tapping a group's jump-to icon opens ProductByCategoryDetailActivity
 * with that group's id.
 */
package app.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import app.util.IntentKeys
import com.normerix.gyapu.R
import com.normerix.gyapu.activity.ProductByCategoryDetailActivity
import com.normerix.gyapu.model.categorymodel.ChildMenu

/**
 * Every method uses groupPosition as a direct index into groupItems, so group positions are the
 * list's own order.
 */
class CategoryExpandableAdapter(
    private val context: Context,
    private val groupItems: List<ChildMenu>
) : BaseExpandableListAdapter() {

    /**
     * Null when childMenu is empty or null. Otherwise childPosition indexes childMenu directly,
     * so it must be below getChildrenCount for that group.
     */
    override fun getChild(groupPosition: Int, childPosition: Int): Any? {
        val menu: ChildMenu? = groupItems[groupPosition]
        return if (menu?.childMenu != null && menu.childMenu!!.isEmpty())
            null
        else
            menu?.childMenu?.get(childPosition)
    }

    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        return 0
    }

    @SuppressLint("ViewHolder")
    override fun getChildView(
        groupPosition: Int,
        childPosition: Int,
        isLastChild: Boolean,
        convertView: View?,
        parent: ViewGroup?
    ): View {
        // The layout is inflated with a null parent, so the list view supplies layout params when
        // it adds the row.
        val convertView = convertView ?: run {
            val infalInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)
                    as LayoutInflater
            infalInflater.inflate(R.layout.layout_dropdown_item, null)
        }
        val tv_item_title = convertView.findViewById<TextView>(R.id.tv_dropdown_item_title)
        val linear_item_container = convertView.findViewById<LinearLayout>(R.id.container_child_item)
        // childPosition indexes the group's childMenu directly, so it stays in range only while it
        // is below getChildrenCount for that group.
        val menu: ChildMenu? = groupItems[groupPosition]?.childMenu?.get(childPosition)
        tv_item_title.text = menu?.title

        return convertView
    }


    override fun getChildrenCount(groupPosition: Int): Int {
        // A group whose childMenu is null counts as having no children, just like one with an
        // empty list.
        return groupItems[groupPosition]?.childMenu?.size ?: 0
    }

    override fun getGroup(groupPosition: Int): Any {
        return TODO("not implemented")
    }

    override fun getGroupCount(): Int {
        return groupItems.size
    }

    override fun getGroupId(groupPosition: Int): Long {
        return 0
    }

    @SuppressLint("ViewHolder")
    override fun getGroupView(
        groupPosition: Int,
        isExpanded: Boolean,
        convertView: View?,
        parent: ViewGroup?
    ): View {
        val convertView = convertView ?: run {
            val infalInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            infalInflater.inflate(R.layout.layout_item_group, null)
        }
        val tv_item_title = convertView.findViewById<TextView>(R.id.tv_item_group_title)
        val iv_expand = convertView.findViewById<ImageView>(R.id.iv_groupitem_expand)
        val linear_item_container = convertView.findViewById<RelativeLayout>(R.id.container_group_item)
        val iv_item_jumpto =  convertView.findViewById<ImageView>(R.id.iv_groupitem_jumpto)
        // A new listener replaces the old one on every bind, so a recycled row opens the category
        // it currently shows; the lambda captures this bind's groupPosition.
        iv_item_jumpto.setOnClickListener {
            val menu: ChildMenu? = groupItems[groupPosition]
            val id = menu?.id
            val intent = Intent(context, ProductByCategoryDetailActivity::class.java)
            // The id is taken from the group entry itself, not from any of its children, and it
            // may be null when the entry is null.
            intent.putExtra(IntentKeys.CATEGORY_ID, id)
            context.startActivity(intent)
        }

        // Menu
        val menu: ChildMenu? = groupItems[groupPosition]
        val size = menu?.childMenu?.size ?: 0
        // For example, a group with 3 children gets a bold title and a visible arrow, while one
        // with 0 children or a null childMenu gets a normal title and no arrow. Both branches set
        // the style and visibility, so a recycled row does not keep the previous group's look.
        if (size > 0) {
            tv_item_title.setTypeface(tv_item_title.typeface, Typeface.BOLD)
            // arrow icon
            iv_expand.visibility = View.VISIBLE
            // The arrow points up while the group is expanded and down while it is collapsed;
            // isExpanded comes from the list view on each bind.
            iv_expand.setImageResource(if (isExpanded) R.drawable.ic_arrow_drop_up else R.drawable.ic_arrow_drop_down)
        } else {
            iv_expand.visibility = View.GONE
            tv_item_title.setTypeface(tv_item_title.typeface, Typeface.NORMAL)
        }
        // A missing title becomes an empty string, so a recycled row never keeps the text of
        // another group.
        tv_item_title.text = menu?.title ?: ""

        return convertView

    }

    override fun hasStableIds(): Boolean {
        return true
    }

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        // Only children of a group whose childMenu is an empty list report as not selectable; a
        // null childMenu still returns true.
        val menu: ChildMenu? = groupItems[groupPosition]
        return if (menu?.childMenu != null && menu.childMenu!!.isEmpty())
            false
        else
            true
    }

}
