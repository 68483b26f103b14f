/*
 * Holder base that keeps the inflated row view and calls the subclass's connectViewItems from its
 * constructor. That call runs before any subclass field initialisers.
 */
package BaseRecyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class baseViewHolder extends RecyclerView.ViewHolder
{
    public View mainView;
    public Context ctx;
    public abstract void connectViewItems();
    public baseViewHolder(View itemView)
    {
        super(itemView);
        mainView = itemView;
        connectViewItems();
    }
}
