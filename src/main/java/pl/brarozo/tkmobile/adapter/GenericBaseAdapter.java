/*
 * Base for adapters whose items implement AdapterOneRowInterface: it sorts the given list by each
 * item's row text, keeps a copy of the full sorted list, and filters that copy by case-insensitive
 * substring. Subclasses build rows in getMyView, to which getView forwards. Publishing a filter
 * result replaces the list field, so getCount and getItem see only the matches while the copy
 * stays whole for the next search.
 */
package pl.brarozo.tkmobile.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import pl.brarozo.tkmobile.model.AdapterOneRowInterface;

public abstract class GenericBaseAdapter<T> extends BaseAdapter implements Filterable {

    protected Context ctx;
    protected List<T> list;
    protected List<T> lsAll;

    public GenericBaseAdapter(Context ctx, List<T> list) {
        this.ctx = ctx;
        this.list = list;
        // Data is sorted only once during instantiation
        Collections.sort(this.list, new Comparator<T>(){
            @Override
            public int compare(T o1, T o2) {
                return ((AdapterOneRowInterface) o1).getRowData().compareTo(((AdapterOneRowInterface)o2).getRowData());
            }
        });
        // The copy is taken after sorting, so filtered results keep the sorted order.
        this.lsAll = new ArrayList<>(this.list);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so an item's id shifts when filtering removes rows before
        // it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getMyView(position, convertView, parent);
    }

    protected Filter mFilter = null;

    @Override
    public Filter getFilter() {
        if (mFilter == null) {
            mFilter = new Filter() {
                @SuppressWarnings("unchecked")
                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    list = (List<T>) results.values;
                    notifyDataSetChanged();
                }

                @Override
                protected FilterResults performFiltering(CharSequence phrase) {
                    // Both sides are lowercased and compared with contains, so "kow" matches
                    // "Kowalski" and an empty phrase matches every item.
                    String searchCriterium = phrase.toString().toLowerCase();
                    T tmpItem = null;
                    List<T> filteredList = new ArrayList<T>();
                    for (int i = 0; i < lsAll.size(); i++) {
                        tmpItem = lsAll.get(i);
                        if (((AdapterOneRowInterface) tmpItem).getRowData().toLowerCase().contains(searchCriterium)) {
                            filteredList.add(tmpItem);
                        }
                    }
                    FilterResults results = new FilterResults();
                    results.count = filteredList.size();
                    results.values = filteredList;
                    return results;

                }

            };
        }
        return mFilter;
    }

    public abstract View getMyView(final int position, View convertView, final ViewGroup parent);

}
