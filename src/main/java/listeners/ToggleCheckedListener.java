package listeners;

import com.google.android.material.button.MaterialButtonToggleGroup;

/**
 * A MaterialButtonToggleGroup listener whose callback is named onCheckedChanged: the group's
 * onButtonChecked is handed on to it unchanged.
 */
public interface ToggleCheckedListener extends MaterialButtonToggleGroup.OnButtonCheckedListener {
    void onCheckedChanged(MaterialButtonToggleGroup group, int checkedId, boolean isChecked);

    @Override
    default void onButtonChecked(MaterialButtonToggleGroup group, int checkedId, boolean isChecked) {
        onCheckedChanged(group, checkedId, isChecked);
    }
}
