/*
 * Row contract: a type number, plus the layout and holder built for it and self-binding.
 */
package BaseRecyclerview;

public abstract class baseRecyclerviewItem
{
    public abstract int getItemType();
    public abstract int getLayoutID();
    public abstract Class getViewHolderType();
    public abstract void bindToView(baseViewHolder holder);
}
