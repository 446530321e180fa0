package com.galmelio.client;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;

/**
 * A list adapter that shows a placeholder view while the
 * wrapped adapter is empty.
 */
public class EmptyPlaceholderAdapter implements ListAdapter
{
        /**
         * the view shown while the delegate is empty
         */
        private TextView emptyView;

        /**
         * a list adapter
         */
        private final ListAdapter delegate;

        /**
         * 
         * @param result A list adapter
         * @param emptyView A text view
         */
        public EmptyPlaceholderAdapter(
                final ListAdapter result,
                final TextView emptyView)
        {
                super();

                this.delegate = result;
                this.emptyView = emptyView;
        }

        /**
         * 
         * @return whether the delegate has all items enabled
         */
        public boolean areAllItemsEnabled()
        {
                return delegate.areAllItemsEnabled();
        }

        /**
         * 
         * @return the number or items or 1.
         */
        public int getCount()
        {
                // Never below 1, so the list keeps one row for the placeholder. With 3 delegate
                // rows the count stays 3.
                return Math.max(
                        1,
                        this.delegate.getCount());
        }

        /**
         * 
         * @param position the positiojn
         * @return the item at position or null if empty.
         */
        public Object getItem(
                final int position)
        {
                // With an empty delegate, position 0 is the placeholder row, which has no item.
                return this.delegate.isEmpty()
                        ? null
                        : this.delegate.getItem(
                                position);
        }

        /**
         * 
         * @param position the position
         * @return the id of the item at that position or 0 if
         * adapter empty.
         */
        public long getItemId(
                final int position)
        {
                return this.delegate.isEmpty()
                        ? 0
                        : this.delegate.getItemId(
                                position);
        }

        /**
         * 
         * @param position the position
         * @return The view type of the item or 0 if empty.
         */
        public int getItemViewType(
                final int position)
        {
                // Type 0 stays within the single view type reported while empty.
                return this.delegate.isEmpty()
                        ? 0
                        : this.delegate.getItemViewType(
                                position);
        }

        /**
         * 
         * @param position the position
         * @param convertView a converted view
         * @param parent the parent of this view
         * @return The view of the item or the text view for
         * empty.
         */
        public View getView(
                final int position,
                final View convertView,
                final ViewGroup parent)
        {
            final View result;
            // Checked on every call, so the placeholder gives way as soon as the delegate has
            // items and the list redraws.
            if (this.delegate.isEmpty())
            {
                // The same placeholder instance is returned every time, and convertView is not
                // used.
                result = this.emptyView;
            }
            else
            {
                View realConvertView = null;

                // never hand the placeholder to the delegate for reuse
                if (convertView != this.emptyView)
                {
                    realConvertView = convertView;
                }

                result = this.delegate.getView(
                    position,
                    realConvertView,
                    parent);
            }

            return result;
        }

        /**
         * 
         * @return the delegates view count.
         */
        public int getViewTypeCount()
        {
                // Must cover every value getItemViewType returns, including index 0 while empty.
                // The list reads this only on attach, so it must not depend on emptiness.
                return this.delegate.getViewTypeCount();
        }

        public boolean hasStableIds()
        {
            return this.delegate.hasStableIds();
        }

        /**
         * 
         * @return always true
         */
        public boolean isEmpty()
        {
            return true;
        }

        /**
         * 
         * @param position the position
         * @return if the position is enabled and not empty.
         */
        public boolean isEnabled(final int position)
        {
            // The placeholder row is never enabled, so it cannot be clicked or selected.
            return this.delegate.isEmpty()
                ? false
                : this.delegate.isEnabled(position);
        }

        /**
         * 
         * @param listener the listener
         */
        public void registerDataSetObserver(
                final DataSetObserver listener)
        {
            // Observers go to the delegate, so its data changes also refresh the list showing this
            // adapter.
            this.delegate.registerDataSetObserver(listener);
        }

        /**
         * 
         * @param listener the listener to remove
         */
        public void unregisterDataSetObserver(
                final DataSetObserver listener)
        {
            this.delegate.unregisterDataSetObserver(listener);
        }
}
