// Stand-in for thoughtbot expandablerecyclerview's MultiTypeExpandableRecyclerViewAdapter (served only as 1.0, built on the old support library): the same adapter on androidx RecyclerView; see README.md.
package expandable;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.thoughtbot.expandablerecyclerview.ExpandCollapseController;
import com.thoughtbot.expandablerecyclerview.listeners.ExpandCollapseListener;
import com.thoughtbot.expandablerecyclerview.listeners.OnGroupClickListener;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.thoughtbot.expandablerecyclerview.models.ExpandableList;
import com.thoughtbot.expandablerecyclerview.models.ExpandableListPosition;

import java.util.List;

import viewholder.BaseChildViewHolder;
import viewholder.BaseGroupViewHolder;

/**
 * A list of groups, each shown as a group row followed, while the group is expanded, by its child
 * rows. Groups start collapsed; a click on a group row expands or collapses it. The library's own
 * (served) ExpandableList and ExpandCollapseController keep the expanded state and map flat
 * positions to group and child positions.
 *
 * <p>Names against the library: getGroupItemViewType/getChildItemViewType = getGroupViewType/
 * getChildViewType, isGroupViewType/isChildViewType = isGroup/isChild.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public abstract class BaseExpandableAdapter<GVH extends BaseGroupViewHolder, CVH extends BaseChildViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements ExpandCollapseListener, OnGroupClickListener {

    protected final ExpandableList expandableList;
    private final ExpandCollapseController expandCollapseController;

    public BaseExpandableAdapter(List<? extends ExpandableGroup> groups) {
        this.expandableList = new ExpandableList(groups);
        this.expandCollapseController = new ExpandCollapseController(expandableList, this);
    }

    public abstract GVH onCreateGroupViewHolder(ViewGroup parent, int viewType);

    public abstract CVH onCreateChildViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindGroupViewHolder(GVH holder, int flatPosition, ExpandableGroup group);

    public abstract void onBindChildViewHolder(CVH holder, int flatPosition, ExpandableGroup group, int childIndex);

    /** View type of a child row; by default the library's CHILD type. */
    public int getChildItemViewType(int position, ExpandableGroup group, int childIndex) {
        return ExpandableListPosition.CHILD;
    }

    /** View type of a group row; by default the library's GROUP type. */
    public int getGroupItemViewType(int position, ExpandableGroup group) {
        return ExpandableListPosition.GROUP;
    }

    public boolean isGroupViewType(int viewType) {
        return viewType == ExpandableListPosition.GROUP;
    }

    public boolean isChildViewType(int viewType) {
        return viewType == ExpandableListPosition.CHILD;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (isGroupViewType(viewType)) {
            GVH holder = onCreateGroupViewHolder(parent, viewType);
            holder.setOnGroupClickListener(this);
            return holder;
        } else if (isChildViewType(viewType)) {
            return onCreateChildViewHolder(parent, viewType);
        }
        throw new IllegalArgumentException("viewType is not valid");
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ExpandableListPosition listPosition = expandableList.getUnflattenedPosition(position);
        ExpandableGroup group = expandableList.getExpandableGroup(listPosition);
        int viewType = getItemViewType(position);
        if (isGroupViewType(viewType)) {
            onBindGroupViewHolder((GVH) holder, position, group);
            if (isGroupExpanded(group)) {
                ((GVH) holder).onExpanded();
            } else {
                ((GVH) holder).onCollapsed();
            }
        } else if (isChildViewType(viewType)) {
            onBindChildViewHolder((CVH) holder, position, group, listPosition.childPos);
        }
    }

    @Override
    public int getItemCount() {
        return expandableList.getVisibleItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        ExpandableListPosition listPosition = expandableList.getUnflattenedPosition(position);
        ExpandableGroup group = expandableList.getExpandableGroup(listPosition);
        switch (listPosition.type) {
            case ExpandableListPosition.GROUP:
                return getGroupItemViewType(position, group);
            case ExpandableListPosition.CHILD:
                return getChildItemViewType(position, group, listPosition.childPos);
            default:
                return listPosition.type;
        }
    }

    public boolean isGroupExpanded(ExpandableGroup group) {
        return expandCollapseController.isGroupExpanded(group);
    }

    /** A click on the group row at flatPosition: expands or collapses that group. */
    @Override
    public boolean onGroupClick(int flatPosition) {
        // Unlike the library's adapter, which first passes the click to an OnGroupClickListener
        // set with setOnGroupClickListener, this only toggles the group.
        return expandCollapseController.toggleGroup(flatPosition);
    }

    /** The group row sits just before its first child: it is redrawn, then the children come in. */
    @Override
    public void onGroupExpanded(int positionStart, int itemCount) {
        // The library's adapter also tells a GroupExpandCollapseListener which group expanded, and
        // in onGroupCollapsed which one collapsed; this stub has no such listener.
        notifyItemChanged(positionStart - 1);
        if (itemCount > 0) {
            notifyItemRangeInserted(positionStart, itemCount);
        }
    }

    @Override
    public void onGroupCollapsed(int positionStart, int itemCount) {
        notifyItemChanged(positionStart - 1);
        if (itemCount > 0) {
            notifyItemRangeRemoved(positionStart, itemCount);
        }
    }
}
