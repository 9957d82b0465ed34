package com.landelin.superstore.app.weight;

public interface AdapterClickListener<T> {
    /**
     * position is the clicked adapter position and item is the item there.
     */
    void onClick(int position, T item);
}
