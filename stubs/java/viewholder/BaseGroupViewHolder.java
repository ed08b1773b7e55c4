// Stand-in for thoughtbot expandablerecyclerview's GroupViewHolder (served only on the old support library), on androidx RecyclerView; see README.md.
package viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.thoughtbot.expandablerecyclerview.listeners.OnGroupClickListener;

/**
 * The row of a group: a click on it goes to the adapter, which expands or collapses the group.
 * onExpanded/onCollapsed (the library's expand/collapse) tell the row its group's state on every
 * bind and toggle.
 */
public abstract class BaseGroupViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private OnGroupClickListener listener;

    public BaseGroupViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int position = getBindingAdapterPosition();
        if (listener != null && position != RecyclerView.NO_POSITION) {
            // The library's GroupViewHolder calls expand or collapse from this result. Here the
            // result is dropped, and the rebind that follows sets the row's state.
            listener.onGroupClick(position);
        }
    }

    public void setOnGroupClickListener(OnGroupClickListener listener) {
        this.listener = listener;
    }

    public void onExpanded() {
    }

    public void onCollapsed() {
    }
}
