// Stand-in for the support library's RecyclerView: the platform GridView, whose column count the
// layout manager sets.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class RecyclerView extends GridView {

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only the column count is used; the real RecyclerView lets its manager lay out the children.
     */
    public void setLayoutManager(LinearLayoutManager layoutManager) {
        setNumColumns(layoutManager.spanCount);
    }
}
