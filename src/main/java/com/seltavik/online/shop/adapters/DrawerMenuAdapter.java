/*
 * Backs an expandable drawer menu. Top-level DrawerMenu entries are the groups, and each group's
 * children are found in the map using that group entry as the key. Group rows show the entry name
 * and an expand or collapse icon. Child rows show the name and report a click to ItemClick with
 * both the parent and the child entry. Both row types are recycled through holders kept in the
 * view tag.
 */
package com.seltavik.online.shop.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.seltavik.online.shop.R;
import com.seltavik.online.shop.listeners.ItemClick;
import com.seltavik.online.shop.model.DrawerMenu;

import java.util.HashMap;
import java.util.List;

/**
 * Adapter class for Drawer Menu
 */
public class DrawerMenuAdapter extends BaseExpandableListAdapter {

    private Context context;
    private List<DrawerMenu> drawerMenuItemList;
    /**
     * Lookups use the group DrawerMenu as key, so they depend on DrawerMenu's equals and hashCode;
     * a group with no key has no children.
     */
    private HashMap<DrawerMenu, List<DrawerMenu>> drawerMenuChildListHashMap;
    private ItemClick itemClick;

    public DrawerMenuAdapter(Context context,
                             List<DrawerMenu> drawerMenuItemList,
                             HashMap<DrawerMenu, List<DrawerMenu>> drawerMenuChildListHashMap,
                             ItemClick itemClick) {
        this.context = context;
        this.drawerMenuItemList = drawerMenuItemList;
        this.drawerMenuChildListHashMap = drawerMenuChildListHashMap;
        this.itemClick = itemClick;
    }

    @Override
    public int getGroupCount() {
        return drawerMenuItemList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null map or a missing key both give 0 children. For example, with map {A: [x, y]},
        // group A reports 2 and group B reports 0.
        if (drawerMenuChildListHashMap != null) {
            if (drawerMenuChildListHashMap.get(drawerMenuItemList.get(groupPosition)) == null)
                return 0;
            return drawerMenuChildListHashMap.get(this.drawerMenuItemList.get(groupPosition)).size();
        }
        return 0;
    }

    @Override
    public DrawerMenu getGroup(int groupPosition) {
        return drawerMenuItemList.get(groupPosition);
    }

    @Override
    public DrawerMenu getChild(int groupPosition, int childPosition) {
        // There is no null check here; this relies on the list asking only for child positions
        // below getChildrenCount, which is 0 whenever the map or key is missing.
        return drawerMenuChildListHashMap.get(this.drawerMenuItemList.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions and change when the lists change, which matches hasStableIds
        // returning false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Only the child position is used, so children at the same index in different groups share
        // an id.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ParentMenuHolder parentMenuHolder;

        // A holder is built once per inflated row and stored as its tag; recycled rows take it
        // back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.layout_drawer_menu_category, parent, false);
            parentMenuHolder = new ParentMenuHolder(convertView);
            parentMenuHolder.parentView.setTag(parentMenuHolder);
        } else {
            parentMenuHolder = (ParentMenuHolder) convertView.getTag();
        }

        DrawerMenu drawerMenu = getGroup(groupPosition);
        parentMenuHolder.parentBind(drawerMenu, isExpanded);
        return parentMenuHolder.parentView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildMenuHolder childMenuHolder;

        if (convertView == null) {
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.layout_drawer_menu_sub_category, parent, false);
            childMenuHolder = new ChildMenuHolder(convertView);
            childMenuHolder.childView.setTag(childMenuHolder);
        } else {
            childMenuHolder = (ChildMenuHolder) convertView.getTag();
        }
        DrawerMenu parentMenu = getGroup(groupPosition);
        DrawerMenu drawerMenu = getChild(groupPosition, childPosition);
        // The parent entry is passed along so that a click reports which group the child belongs
        // to.
        childMenuHolder.childBind(drawerMenu, parentMenu, itemClick);
        return childMenuHolder.childView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    private class ChildMenuHolder {

        private View childView;

        private AppCompatTextView acTvMenuSubCategoryName;

        ChildMenuHolder(View itemView) {
            this.childView = itemView;
            acTvMenuSubCategoryName = itemView.findViewById(R.id.ac_tv_menu_sub_category_name);
        }

        private void childBind(final DrawerMenu drawerMenu,
                               DrawerMenu parentMenu, final ItemClick itemClick) {

            acTvMenuSubCategoryName.setText(drawerMenu.getMenuName());
            // The listener is replaced on every bind, so a recycled row reports the entry it
            // currently shows.
            childView.setOnClickListener(v -> itemClick.onItemClicked(parentMenu, drawerMenu));
        }

    }

    private class ParentMenuHolder {

        private View parentView;
        private AppCompatImageView acIvGroupIndicator;
        private AppCompatTextView acTvMenuCategoryName;

        ParentMenuHolder(View itemView) {
            this.parentView = itemView;
            acTvMenuCategoryName = itemView.findViewById(R.id.ac_tv_menu_category_name);
            acIvGroupIndicator = itemView.findViewById(R.id.ac_iv_group_indicator);
        }

        private void parentBind(DrawerMenu drawerMenu, boolean isExpanded) {

            acTvMenuCategoryName.setText(drawerMenu.getMenuName());
            // Only entries flagged as groups get an icon, picked from the current expanded state;
            // other entries clear it, also on a recycled row.
            if (drawerMenu.isGroup()) {
                if (isExpanded) {
                    acIvGroupIndicator.setImageResource(R.drawable.ic_collapse);
                } else {
                    acIvGroupIndicator.setImageResource(R.drawable.ic_expand);
                }
            } else {
                acIvGroupIndicator.setImageDrawable(null);
            }
        }
    }

}
