/*
 * Routes two category-screen clicks to CategoriesFragment: code 0 to adding a category and every
 * other code to toggling sections.
 */
package com.garvedex.ui.settings.fragments;

import android.view.View;

public final class CategoriesClickListener implements View.OnClickListener {
    // Selects which handler onClick calls.
    public final int action;
    public final CategoriesFragment fragment;

    public CategoriesClickListener(CategoriesFragment categoriesFragment, int action) {
        this.action = action;
        this.fragment = categoriesFragment;
    }

    @Override
    public final void onClick(View view) {
        // Only 0 is tested, so 1 and any other value reach onToggleSectionsClick.
        switch (action) {
            case 0:
                CategoriesFragment.onAddCategoryClick(fragment, view);
                return;
            default:
                CategoriesFragment.onToggleSectionsClick(fragment, view);
                return;
        }
    }
}
