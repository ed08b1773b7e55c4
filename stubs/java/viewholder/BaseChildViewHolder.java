// Stand-in for thoughtbot expandablerecyclerview's ChildViewHolder (served only on the old support library), on androidx RecyclerView; see README.md.
package viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A child row of an expanded group. */
public class BaseChildViewHolder extends RecyclerView.ViewHolder {

    public BaseChildViewHolder(View itemView) {
        super(itemView);
    }
}
