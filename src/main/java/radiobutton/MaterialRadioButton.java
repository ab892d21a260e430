package radiobutton;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

import com.google.android.gms.internal.ads.ff0;
import com.google.android.gms.internal.measurement.u6_2;
import com.karumi.dexter.R;

import overlay.ThemeOverlay;

import res.ResourceUtils;

import theme.ThemeAttrs;

import widget.CompoundButtons;

public final class MaterialRadioButton extends AppCompatRadioButton {
    /**
     * Each row pairs with the colour at the same index in the tint list. A negative entry means
     * that state must be absent. The first matching row wins, so row order matters.
     */
    public static final int[][] STATES = {new int[]{16842910, 16842912}, new int[]{16842910, -16842912}, new int[]{-16842910, 16842912}, new int[]{-16842910, -16842912}};
    public ColorStateList materialThemeColorsTintList;
    public boolean useMaterialThemeColors;

    public MaterialRadioButton(Context context, AttributeSet attributeSet) {
        // The context is wrapped before the super call, so the theme overlay is already in effect
        // when the view resolves its attributes.
        super(ThemeOverlay.wrap(context, attributeSet, R.attr.radioButtonStyle, com.galtenia.allvideodownloader.R.style.Widget_MaterialComponents_CompoundButton_RadioButton), attributeSet);
        Context themedContext = getContext();
        TypedArray attributes = ThemeAttrs.obtainStyledAttributes(themedContext, attributeSet, ff0.R, R.attr.radioButtonStyle, com.galtenia.allvideodownloader.R.style.Widget_MaterialComponents_CompoundButton_RadioButton);
        // A tint is set only when the attribute is present, so a button without one keeps its
        // inherited tint.
        if (attributes.hasValue(0)) {
            CompoundButtons.setButtonTintList(this, ResourceUtils.getColorStateList(themedContext, attributes, 0));
        }
        this.useMaterialThemeColors = attributes.getBoolean(1, false);
        // The typed array is recycled only after both values are read from it.
        attributes.recycle();
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Theme colours are applied only when no tint is already set, so an explicit tint takes
        // precedence.
        if (this.useMaterialThemeColors && CompoundButtons.getButtonTintList(this) == null) {
            setUseMaterialThemeColors(true);
        }
    }

    /**
     * Built once and cached, so it reflects the theme at the first call. Later theme changes are
     * not picked up.
     */
    private ColorStateList getMaterialThemeColorsTintList() {
        if (this.materialThemeColorsTintList == null) {
            int colorControlActivated = u6_2.c(this, R.attr.colorControlActivated);
            int colorOnSurface = u6_2.c(this, com.galtenia.allvideodownloader.R.attr.colorOnSurface);
            int colorSurface = u6_2.c(this, com.galtenia.allvideodownloader.R.attr.colorSurface);
            int[] colors = new int[4];
            colors[0] = u6_2.e(1.0f, colorSurface, colorControlActivated);
            colors[1] = u6_2.e(0.54f, colorSurface, colorOnSurface);
            colors[2] = u6_2.e(0.38f, colorSurface, colorOnSurface);
            // The last two states use the same colour.
            colors[3] = u6_2.e(0.38f, colorSurface, colorOnSurface);
            this.materialThemeColorsTintList = new ColorStateList(STATES, colors);
        }
        return this.materialThemeColorsTintList;
    }

    public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
        this.useMaterialThemeColors = useMaterialThemeColors;
        // Passing null clears the tint entirely rather than restoring any earlier one.
        CompoundButtons.setButtonTintList(this, useMaterialThemeColors ? getMaterialThemeColorsTintList() : null);
    }
}
