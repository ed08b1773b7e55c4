/*
 * Binds the form that starts an innings under a NestedScrollView: three auto-complete fields for
 * striker, non-striker and bowler, two text views, a content container, an error text and a start
 * button. inflate builds the view tree from R.layout.layout_start_inning and hands it to bind.
 * bind finds the eight children by id and either builds the binding or throws, naming the first
 * missing id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;

import com.calratix.scorer.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class StartInningBinding implements ViewBinding {
   public final AppCompatButton btnStartMatch;

   public final AppCompatAutoCompleteTextView etBowler;

   public final AppCompatAutoCompleteTextView etNonStriker;

   public final AppCompatAutoCompleteTextView etStriker;

   public final LinearLayout llContent;

   public final AppCompatTextView textViewNonStriker;

   public final AppCompatTextView textViewStriker;

   public final AppCompatTextView tvError;

   private final NestedScrollView rootView;

   private StartInningBinding(NestedScrollView rootView,
            AppCompatButton btnStartMatch,
            AppCompatAutoCompleteTextView etBowler,
            AppCompatAutoCompleteTextView etNonStriker,
            AppCompatAutoCompleteTextView etStriker,
            LinearLayout llContent,
            AppCompatTextView textViewNonStriker,
            AppCompatTextView textViewStriker,
            AppCompatTextView tvError) {
        this.rootView = rootView;
        this.btnStartMatch = btnStartMatch;
        this.etBowler = etBowler;
        this.etNonStriker = etNonStriker;
        this.etStriker = etStriker;
        this.llContent = llContent;
        this.textViewNonStriker = textViewNonStriker;
        this.textViewStriker = textViewStriker;
        this.tvError = tvError;
   }

   /**
    * Lookups follow the constructor's order. For example, if etStriker is missing, btnStartMatch,
    * etBowler and etNonStriker are found first, then id equals R.id.etStriker when control drops
    * to the throw.
    */
   public static StartInningBinding bind(View view) {
        int id = R.id.btnStartMatch;
        final AppCompatButton btnStartMatch = ViewBindings.findChildViewById(view, R.id.btnStartMatch);
       if (btnStartMatch != null) {
           id = R.id.etBowler;
           final AppCompatAutoCompleteTextView etBowler = ViewBindings.findChildViewById(view, R.id.etBowler);
          if (etBowler != null) {
              id = R.id.etNonStriker;
              final AppCompatAutoCompleteTextView etNonStriker = ViewBindings.findChildViewById(view, R.id.etNonStriker);
             if (etNonStriker != null) {
                 id = R.id.etStriker;
                 final AppCompatAutoCompleteTextView etStriker = ViewBindings.findChildViewById(view, R.id.etStriker);
                if (etStriker != null) {
                   id = R.id.llContent;
                   final LinearLayout llContent = ViewBindings.findChildViewById(view, R.id.llContent);
                   if (llContent != null) {
                     id = R.id.text_view_non_striker;
                     final AppCompatTextView textViewNonStriker = ViewBindings.findChildViewById(view, R.id.text_view_non_striker);
                     if (textViewNonStriker != null) {
                       id = R.id.text_view_striker;
                       final AppCompatTextView textViewStriker = ViewBindings.findChildViewById(view, R.id.text_view_striker);
                       if (textViewStriker != null) {
                         id = R.id.tvError;
                         final AppCompatTextView tvError = ViewBindings.findChildViewById(view, R.id.tvError);
                         if (tvError != null) {
                           // The root must be a NestedScrollView, or this cast throws
                           // ClassCastException.
                           return new StartInningBinding((NestedScrollView)view, btnStartMatch, etBowler, etNonStriker, etStriker, llContent, textViewNonStriker, textViewStriker, tvError);
                         }
                       }
                     }
                   }
                }
             }
          }
       }
     final String missingId = view.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
   /**
    * Inflates first and binds second, so a layout missing a view fails in bind after the inflated
    * view may already have been added to parent.
    */
   public static StartInningBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // parent is passed with attach set to false so LayoutInflater can build layout params from
        // it without adding the view; any attaching is done by hand below.
        final View inflate = inflater.inflate(R.layout.layout_start_inning, parent, false);
        // When attachToParent is true, parent must be non-null, or the addView call throws
        // NullPointerException.
        if (attachToParent) {
           parent.addView(inflate);
        }
        // Because attach was false, the inflated view rather than parent is what gets bound and
        // later returned by getRoot.
        return StartInningBinding.bind(inflate);
    }

   /**
    * Returns the NestedScrollView set in bind, which is the same view inflate may have added to
    * parent.
    */
   public NestedScrollView getRoot() {
      return this.rootView;
   }
}
