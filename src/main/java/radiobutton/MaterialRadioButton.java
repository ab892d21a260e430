/*
 * A radio button that can tint its button with colours taken from the current Material theme. The
 * constructor wraps the context in a theme overlay, applies an explicit button tint from the
 * styleable attributes if one is set, and stores a flag. On attach, the theme tint is applied only
 * when that flag is on and no tint is set yet. The theme tint list is built once from theme
 * colours and then cached.
 */
package radiobutton;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

import androidx.core.widget.CompoundButtonCompat;

import com.google.android.material.color.MaterialColors;
import com.google.android.material.internal.ThemeEnforcement;
import com.google.android.material.resources.MaterialResources;
import com.google.android.material.theme.overlay.MaterialThemeOverlay;
import androidx.appcompat.R;

public final class MaterialRadioButton extends AppCompatRadioButton {
    /**
     * The state sets are in match order: enabled checked, enabled unchecked, disabled checked and
     * disabled unchecked. Each pairs with the colour at the same index in
     * getMaterialThemeColorsTintList, and the first set a state fits wins.
     */
    public static final int[][] STATES = {new int[]{android.R.attr.state_enabled, android.R.attr.state_checked}, new int[]{android.R.attr.state_enabled, -android.R.attr.state_checked}, new int[]{-android.R.attr.state_enabled, android.R.attr.state_checked}, new int[]{-android.R.attr.state_enabled, -android.R.attr.state_checked}};
    public ColorStateList materialThemeColorsTintList;
    public boolean useMaterialThemeColors;

    public MaterialRadioButton(Context context, AttributeSet attributeSet) {
        super(MaterialThemeOverlay.wrap(context, attributeSet, R.attr.radioButtonStyle, com.galtenia.allvideodownloader.R.style.Widget_MaterialComponents_CompoundButton_RadioButton), attributeSet);
        Context themedContext = getContext();
        TypedArray attributes = ThemeEnforcement.obtainStyledAttributes(themedContext, attributeSet, com.galtenia.allvideodownloader.R.styleable.MaterialRadioButton, R.attr.radioButtonStyle, com.galtenia.allvideodownloader.R.style.Widget_MaterialComponents_CompoundButton_RadioButton);
        // Index 0 of the styleable array holds an optional button tint; index 1, read below, holds
        // the flag, which defaults to false.
        if (attributes.hasValue(0)) {
            CompoundButtonCompat.setButtonTintList(this, MaterialResources.getColorStateList(themedContext, attributes, 0));
        }
        this.useMaterialThemeColors = attributes.getBoolean(1, false);
        attributes.recycle();
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // This step waits for attach so that theme colours are read from the attached view, and an
        // explicit tint always wins over the theme one.
        if (this.useMaterialThemeColors && CompoundButtonCompat.getButtonTintList(this) == null) {
            setUseMaterialThemeColors(true);
        }
    }

    private ColorStateList getMaterialThemeColorsTintList() {
        if (this.materialThemeColorsTintList == null) {
            int colorControlActivated = MaterialColors.getColor(this, R.attr.colorControlActivated);
            int colorOnSurface = MaterialColors.getColor(this, com.galtenia.allvideodownloader.R.attr.colorOnSurface);
            int colorSurface = MaterialColors.getColor(this, com.galtenia.allvideodownloader.R.attr.colorSurface);
            int[] colors = new int[4];
            // Each colour is layered over colorSurface. Enabled and checked is
            // colorControlActivated fully opaque, enabled and unchecked is colorOnSurface at 54
            // percent alpha, and both disabled states share colorOnSurface at 38 percent.
            colors[0] = MaterialColors.layer(colorSurface, colorControlActivated, 1.0f);
            colors[1] = MaterialColors.layer(colorSurface, colorOnSurface, 0.54f);
            colors[2] = MaterialColors.layer(colorSurface, colorOnSurface, 0.38f);
            colors[3] = MaterialColors.layer(colorSurface, colorOnSurface, 0.38f);
            this.materialThemeColorsTintList = new ColorStateList(STATES, colors);
        }
        return this.materialThemeColorsTintList;
    }

    public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
        this.useMaterialThemeColors = useMaterialThemeColors;
        // Passing false sets the tint list to null, which also clears a tint that came from the
        // attributes.
        CompoundButtonCompat.setButtonTintList(this, useMaterialThemeColors ? getMaterialThemeColorsTintList() : null);
    }
}
