/*
 * RecyclerView adapter that maps each item's type number to a layout and holder class. It inflates
 * that layout, builds the holder by reflection through its constructor that takes a single View,
 * and then asks the item at the bound position to fill the holder itself. Type registrations are
 * collected only once, in the constructor, from the list as it stands then.
 */
package BaseRecyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;

public class baseRecyclerViewAdapter extends RecyclerView.Adapter<baseViewHolder>
{
    ArrayList<baseRecyclerviewItem> items;
    /**
     * Keyed by type number. The first item seen with a number decides the layout and holder class,
     * and later items reusing that number are not consulted, even if they report a different
     * layout.
     */
    private HashMap<Integer, itemType> itemsTypes = new HashMap<>();

    public baseRecyclerViewAdapter(ArrayList<baseRecyclerviewItem> Items)
    {
        items = Items;
        collectHolderTypes();
    }

    private void collectHolderTypes()
    {
        if (items != null)
        {
            for (baseRecyclerviewItem item : items)
            {
                if (!itemsTypes.containsKey(item.getItemType())) {
                    itemsTypes.put(item.getItemType(), new itemType(item.getViewHolderType(), item.getLayoutID()));
                }
            }
        }
    }

    @Override
    public baseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType)
    {
        baseViewHolder holder = null;
        try {
            if (itemsTypes.containsKey(viewType)) {
                LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
                itemType type = itemsTypes.get(viewType);
                View view = inflater.inflate(type.layoutID, viewGroup, false);
                // The holder class needs a constructor taking exactly one View. Any failure here
                // is printed and leaves the holder null.
                holder = (baseViewHolder) type.viewHolderType.getDeclaredConstructor(View.class).newInstance(view);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(baseViewHolder holder, int position)
    {
        // Positions past the end of the list, or null entries, are skipped, so the holder keeps
        // whatever it showed before.
        if (items != null && items.size() > position) {
            baseRecyclerviewItem item = items.get(position);
            if (item != null)
                item.bindToView(holder);
        }
    }

    @Override
    public int getItemCount()
    {
        return items.size();
    }

    @Override
    public int getItemViewType(int position)
    {
        // Out-of-range positions report -1, which finds a layout only if some item itself reports
        // type -1.
        return (items != null && items.size() > position) ? items.get(position).getItemType() : -1;
    }
    private static class itemType
    {
        public Class viewHolderType;
        public int layoutID;
        public itemType(Class HolderType, int LayoutID)
        {
            viewHolderType  = HolderType;
            layoutID        = LayoutID;
        }
    }
}
