/*
 * Shows a list of settings in a RecyclerView, picks each row's layout from the setting's type, and
 * sends clicks to one listener. getItemViewType returns a layout resource id, which
 * onCreateViewHolder inflates directly, so the view type and the layout are the same value. The
 * holder looks up every view it might use and keeps the optional ones nullable, since each layout
 * has only some of them. bind then attaches the listener to the sign-in button, the logout button
 * or the whole row, depending on type.
 */
package app.settings.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.calratix.scorer.R
import com.calratix.scorer.models.Setting

class SettingsAdapter(
    private val settings: List<Setting>,
    private val clickListener: (Setting) -> Unit
) : RecyclerView.Adapter<SettingsAdapter.SettingViewHolder>() {

    class SettingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Every row layout must contain this title view, or the !! throws when the holder is
         * created.
         */
        private val titleView: AppCompatTextView = itemView.findViewById<AppCompatTextView>(R.id.text_view_setting_item_title)!!
        /**
         * The description and the two buttons may be missing from a given layout, and safe calls
         * skip them when they are.
         */
        private val descriptionView: AppCompatTextView? = itemView.findViewById(R.id.text_view_setting_item_description)
        private val googleLoginButton: AppCompatButton? = itemView.findViewById(R.id.button_login_with_google)
        private val logoutButton: AppCompatButton? = itemView.findViewById(R.id.button_logout)

        fun bind(setting: Setting, clickListener: (Setting) -> Unit) {
            titleView.text = setting.title
            when (setting.type) {
                // Guest user item: only the Google sign-in button reacts to clicks
                Setting.TYPE_GUEST_USER -> {
                    googleLoginButton?.setOnClickListener {
                        clickListener(setting)
                    }
                }

                // Registered user item: only the logout button reacts to clicks
                Setting.TYPE_GOOGLE_USER -> {
                    descriptionView?.text = setting.description
                    logoutButton?.setOnClickListener {
                        clickListener(setting)
                    }
                }

                else -> {
                    descriptionView?.text = setting.description
                    if (setting.type == Setting.TYPE_GOOGLE_USER || setting.type == Setting.TYPE_ABOUT
                        || setting.type == Setting.TYPE_LICENSES || setting.type == Setting.TYPE_MATCH_SETTINGS
                        || setting.type == Setting.TYPE_BACKUP
                    ) {
                        // Holders are recycled, so visibility is set in both branches and a reused
                        // row never keeps the state of its previous setting.
                        descriptionView?.visibility = View.VISIBLE
                    } else {
                        descriptionView?.visibility = View.GONE
                    }
                    itemView.setOnClickListener {
                        clickListener(setting)
                    }
                }
            }
        }
    }

    override fun onBindViewHolder(holder: SettingViewHolder, position: Int) {
        // Each bind sets a new click listener, replacing the one left from the row this holder
        // showed before.
        holder.bind(settings[position], clickListener)
    }

    override fun getItemCount(): Int {
        return settings.size
    }

    /**
     * Guest and registered-user rows get their own layouts, and every other type shares the
     * default setting layout.
     */
    override fun getItemViewType(position: Int): Int {
        return when (settings[position].type) {
            Setting.TYPE_GUEST_USER -> R.layout.layout_guest_user_item
            Setting.TYPE_GOOGLE_USER -> R.layout.layout_registered_user_item
            else -> R.layout.layout_setting_item
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SettingViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // attachToRoot is false because RecyclerView attaches the row itself.
        val inflatedLayout = layoutInflater.inflate(viewType, parent, false)
        return SettingViewHolder(inflatedLayout)
    }
}
