/*
 * Binds one Category and its adapter to a row click, so the adapter's delete or edit handler
 * receives the exact item the listener was built with.
 */
package com.garvedex.ui.settings.fragments;

import android.view.View;

import com.garvedex.data.entities.Category;

public final class CategoryClickListener implements View.OnClickListener {
    // Selects which handler onClick calls.
    public final int action;
    public final CategoriesFragment.CategoriesAdapter adapter;
    public final Category category;

    public CategoryClickListener(CategoriesFragment.CategoriesAdapter categoriesAdapter, Category category, int action) {
        this.action = action;
        this.adapter = categoriesAdapter;
        this.category = category;
    }

    @Override
    public final void onClick(View view) {
        // Code 0 deletes and every other value edits. The category is fixed at construction, so
        // each row needs a listener built with its own item.
        switch (action) {
            case 0:
                CategoriesFragment.CategoriesAdapter.onDeleteClick(adapter, category, view);
                return;
            default:
                CategoriesFragment.CategoriesAdapter.onEditClick(adapter, category, view);
                return;
        }
    }
}
