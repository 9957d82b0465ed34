package com.landelin.superstore.app.weight;

public interface AdapterClickListener<T> {
    /**
     * position is the clicked adapter position and s is its item.
     */
    void onClick(int position, T s);
}
