/*
 * Backs an expandable list with the two structures that setheaderItens receives: header strings in
 * display order, and a map from each header to its child strings. Counts and items are looked up
 * through the header at a position. Rows are HeaderViewDialog and ItemViewDialog views, reused
 * from convertView when the type matches or built with the generated build methods.
 */
package talvotra.br.tvdiario.views.vc_na_tvdiario;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import java.util.HashMap;
import java.util.List;

import org.androidannotations.annotations.EBean;

import talvotra.br.tvdiario.views.vc_na_tvdiario.View.HeaderViewDialog;
import talvotra.br.tvdiario.views.vc_na_tvdiario.View.HeaderViewDialog_;
import talvotra.br.tvdiario.views.vc_na_tvdiario.View.ItemViewDialog;
import talvotra.br.tvdiario.views.vc_na_tvdiario.View.ItemViewDialog_;

/**
 * Adapter of the media chooser: one header per source (camera, gallery, audio), each with the
 * children listed under its header text. setheaderItens must run before the list asks for views.
 */
@EBean
public class AdapterItemViewDialog extends BaseExpandableListAdapter {

    /**
     * Used only to build row views, so it must be set before the first getGroupView or
     * getChildView.
     */
    Context context;
    List<String> listDataHeader;
    /**
     * Keyed by the header text itself, so two equal headers share one child list.
     */
    HashMap<String, List<String>> listDataChild;

    public void setheaderItens(Context context, List<String> listDataHeader, HashMap<String, List<String>> listDataChild) {
        this.context = context;
        this.listDataHeader = listDataHeader;
        this.listDataChild = listDataChild;
        // Tells the attached list to query counts and views again.
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        // Zero groups before setheaderItens, so an attached list shows nothing instead of failing.
        return listDataHeader == null ? 0 : listDataHeader.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A header with no entry in the map counts as having no children. Example: headers [A, B]
        // with only A mapped to three items give 3 for group 0 and 0 for group 1.
        List<String> filhos = listDataChild.get(listDataHeader.get(groupPosition));
        return filhos == null ? 0 : filhos.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return listDataHeader.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Has no null guard; it relies on the list asking only for positions below
        // getChildrenCount.
        return listDataChild.get(listDataHeader.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are just positions; with hasStableIds false, the list does not rely on them across
        // data changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        HeaderViewDialog headerViewDialog;
        // Recycles convertView only when it is already a header row; otherwise it builds a new one
        // so the layout is inflated and bound.
        if (convertView instanceof HeaderViewDialog) {
            headerViewDialog = (HeaderViewDialog) convertView;
        } else {
            headerViewDialog = HeaderViewDialog_.build(context);
        }
        // Rebinds on every call, because a recycled view still shows its previous group.
        headerViewDialog.settext((String) getGroup(groupPosition), groupPosition, isExpanded);
        return headerViewDialog;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ItemViewDialog itemViewDialog;
        if (convertView instanceof ItemViewDialog) {
            itemViewDialog = (ItemViewDialog) convertView;
        } else {
            itemViewDialog = ItemViewDialog_.build(context);
        }
        // Likewise rebinds the recycled row to this child's text.
        itemViewDialog.setItem((String) getChild(groupPosition, childPosition));
        return itemViewDialog;
    }

    /**
     * Children must be selectable, or the list never reports a child click.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
